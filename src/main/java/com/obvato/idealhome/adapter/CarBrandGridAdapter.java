/*
 * Shows car brands in a list where each adapter position is a row of three labels rather than a
 * single brand. The constructor works out the row count from the list size once, so later changes
 * to the list's size do not change getCount. getView maps row i to brand indexes i*3 through i*3+2
 * and hides cells that fall past the end. Each visible cell gets a listener that passes its brand
 * to the BrandCallback.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.car.upgrade.listener.BrandCallback;
import com.obvato.idealhome.bean.CarBrandBean;

import java.util.ArrayList;
import java.util.List;

public class CarBrandGridAdapter extends BaseAdapter {
    private static final int COLUMN_COUNT = 3;
    private List<CarBrandBean> brands = new ArrayList<>();
    private int rowCount = 0;
    private int remainderCount = 0;
    private Context context;
    private BrandCallback callback;

    public CarBrandGridAdapter(Context context, List<CarBrandBean> brands, BrandCallback callback) {
        this.brands = brands;
        this.context = context;
        this.callback = callback;
        // Example: 7 brands give rowCount 2 and remainderCount 1, so getCount returns 3 rows and
        // the last row holds one brand.
        this.rowCount = brands.size() / COLUMN_COUNT;
        this.remainderCount = brands.size() % COLUMN_COUNT;
    }

    @Override
    public int getCount() {
        return remainderCount > 0 ? rowCount + 1 : rowCount;
    }

    @Override
    public Object getItem(int i) {
        // A position stands for a whole row of up to three brands, so there is no single item to
        // return; a brand is chosen through BrandClickListener instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup group) {
        BrandViewHolder holder;
        // The row is inflated once and its three TextViews are cached in the tag; recycled rows
        // reuse the cached views instead of looking them up again.
        if (convertView == null) {
            holder = new BrandViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_upgrade_brand, null);
            holder.firstView = (TextView) convertView.findViewById(R.id.tv_item_car_upgrade_brand_1);
            holder.secondView = (TextView) convertView.findViewById(R.id.tv_item_car_upgrade_brand_2);
            holder.thirdView = (TextView) convertView.findViewById(R.id.tv_item_car_upgrade_brand_3);
            convertView.setTag(holder);
        } else {
            holder = (BrandViewHolder) convertView.getTag();
        }
        // The cell index is row*3 + column. For row 2 of 7 brands, indexes 6, 7 and 8 are tested;
        // only 6 exists, so the second and third cells are made INVISIBLE.
        if (i * COLUMN_COUNT + 0 < brands.size()) {
            holder.firstView.setVisibility(View.VISIBLE);
            holder.firstView.setText((brands.get(i * COLUMN_COUNT + 0)).getNodename());
            holder.firstView.setOnClickListener(new BrandClickListener(i * COLUMN_COUNT + 0));
        } else {
            // Hiding is needed because a recycled row can still show a label from the row it held
            // before; INVISIBLE keeps the cell's space in the layout.
            holder.firstView.setVisibility(View.INVISIBLE);
        }
        if (i * COLUMN_COUNT + 1 < brands.size()) {
            holder.secondView.setVisibility(View.VISIBLE);
            holder.secondView.setText((brands.get(i * COLUMN_COUNT + 1)).getNodename());
            holder.secondView.setOnClickListener(new BrandClickListener(i * COLUMN_COUNT + 1));
        } else {
            holder.secondView.setVisibility(View.INVISIBLE);
        }
        if (i * COLUMN_COUNT + 2 < brands.size()) {
            holder.thirdView.setVisibility(View.VISIBLE);
            holder.thirdView.setText((brands.get(i * COLUMN_COUNT + 2)).getNodename());
            holder.thirdView.setOnClickListener(new BrandClickListener(i * COLUMN_COUNT + 2));
        } else {
            holder.thirdView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the absolute brand index, not the row number, so onClick passes brands.get(position)
     * straight to the callback.
     */
    private class BrandClickListener implements View.OnClickListener {

        private int position;

        public BrandClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            callback.onBrandSelected(brands.get(position));
        }
    }

    class BrandViewHolder {
        TextView firstView;
        TextView secondView;
        TextView thirdView;
    }
}
