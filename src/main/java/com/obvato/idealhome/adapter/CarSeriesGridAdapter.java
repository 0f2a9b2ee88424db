/*
 * Shows car series in a list where each adapter position is a row of three labels, reusing the
 * brand row layout. The constructor fixes the row count from the list size, so the list must keep
 * that size for getCount to stay correct. getView maps row i to series indexes i*3 through i*3+2
 * and hides cells past the end. Each visible cell gets a listener that passes its series to the
 * SeriesCallback.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.car.upgrade.listener.SeriesCallback;
import com.obvato.idealhome.bean.CarSeriesBean;

import java.util.ArrayList;
import java.util.List;

public class CarSeriesGridAdapter extends BaseAdapter {
    private static final int COLUMN_COUNT = 3;
    private List<CarSeriesBean> series = new ArrayList<>();
    private int rowCount = 0;
    private int remainderCount = 0;
    private Context context;
    private SeriesCallback callback;

    public CarSeriesGridAdapter(Context context, List<CarSeriesBean> series, SeriesCallback callback) {
        this.series = series;
        this.context = context;
        this.callback = callback;
        // Example: 5 series give rowCount 1 and remainderCount 2, so getCount returns 2 rows and
        // the second row shows two series.
        this.rowCount = series.size() / COLUMN_COUNT;
        this.remainderCount = series.size() % COLUMN_COUNT;
    }

    @Override
    public int getCount() {
        return remainderCount > 0 ? rowCount + 1 : rowCount;
    }

    @Override
    public Object getItem(int i) {
        // A position is a row of up to three series, so no single item is returned; a series is
        // chosen through SeriesClickListener instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup group) {
        SeriesViewHolder holder;
        // The row is inflated once and its three TextViews are kept in the tag so that recycled
        // rows skip findViewById.
        if (convertView == null) {
            holder = new SeriesViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_upgrade_brand, null);
            holder.firstView = (TextView) convertView.findViewById(R.id.tv_item_car_upgrade_brand_1);
            holder.secondView = (TextView) convertView.findViewById(R.id.tv_item_car_upgrade_brand_2);
            holder.thirdView = (TextView) convertView.findViewById(R.id.tv_item_car_upgrade_brand_3);
            convertView.setTag(holder);
        } else {
            holder = (SeriesViewHolder) convertView.getTag();
        }
        // The cell index is row*3 + column. With 5 series, row 1 tests indexes 3, 4 and 5, so only
        // the third cell is hidden.
        if (i * COLUMN_COUNT + 0 < series.size()) {
            holder.firstView.setVisibility(View.VISIBLE);
            holder.firstView.setText((series.get(i * COLUMN_COUNT + 0)).getNodename());
            holder.firstView.setOnClickListener(new SeriesClickListener(i * COLUMN_COUNT + 0));
        } else {
            // Hiding clears a label left over from the row this view showed before; INVISIBLE
            // keeps the cell's width in the row.
            holder.firstView.setVisibility(View.INVISIBLE);
        }
        if (i * COLUMN_COUNT + 1 < series.size()) {
            holder.secondView.setVisibility(View.VISIBLE);
            holder.secondView.setText((series.get(i * COLUMN_COUNT + 1)).getNodename());
            holder.secondView.setOnClickListener(new SeriesClickListener(i * COLUMN_COUNT + 1));
        } else {
            holder.secondView.setVisibility(View.INVISIBLE);
        }
        if (i * COLUMN_COUNT + 2 < series.size()) {
            holder.thirdView.setVisibility(View.VISIBLE);
            holder.thirdView.setText((series.get(i * COLUMN_COUNT + 2)).getNodename());
            holder.thirdView.setOnClickListener(new SeriesClickListener(i * COLUMN_COUNT + 2));
        } else {
            holder.thirdView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the absolute series index, so a click passes series.get(position) to the callback.
     */
    private class SeriesClickListener implements View.OnClickListener {

        private int position;

        public SeriesClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            callback.onSeriesSelected(series.get(position));
        }
    }

    class SeriesViewHolder {
        TextView firstView;
        TextView secondView;
        TextView thirdView;
    }
}
