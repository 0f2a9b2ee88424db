/*
 * Feeds the drop-down list under the search box, where each row shows only a company's logistics
 * name. Results are swapped through setCompanies, which notifies the list so it redraws. Rows are
 * looked up by position through getCompany, and a null list gives zero rows.
 */
package com.obvato.idealhome.view.searchpicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.view.searchpicker.model.LogisticCompanyBean;

import java.util.List;

/**
 * 搜索框下面下拉列表适配器
 */
public class SearchResultAdapter extends BaseAdapter {


    private Context context;
    private List<LogisticCompanyBean> companies;

    public SearchResultAdapter(Context context, List<LogisticCompanyBean> companies) {
        this.companies = companies;
        this.context = context;
    }

    /**
     * When a list is already held, its contents are replaced in place, so the list first passed to
     * the constructor is cleared and refilled. Only when none is held is the new list adopted by
     * reference.
     */
    public void setCompanies(List<LogisticCompanyBean> companies) {
        if (this.companies == null) {
            this.companies = companies;
        } else {
            this.companies.clear();
            this.companies.addAll(companies);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return getCompany(position);
    }


    @Override
    public int getCount() {
        return companies == null ? 0 : companies.size();
    }

    public LogisticCompanyBean getCompany(int position) {
        return companies == null ? null : companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * The holder pattern means only the name text is looked up once per inflated row; after that,
     * each call only sets the text.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        SearchResultViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_search_result_listview, parent, false);
            viewHolder = new SearchResultViewHolder();
            viewHolder.nameText = (TextView) view.findViewById(R.id.tv_item_result_listview_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SearchResultViewHolder) view.getTag();
        }
        viewHolder.nameText.setText(companies.get(position).getLogisticName());
        return view;
    }


    public static class SearchResultViewHolder {

        TextView nameText;
    }

}
