/*
 * Supplies the rows of the recommended company block that CompanyPickerAdapter embeds at the top
 * of its list, showing each company's name and logo. The list is kept by reference and never
 * changed here, and a null list yields zero rows. Items are looked up by position through
 * getCompany.
 */
package com.obvato.idealhome.view.searchpicker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.view.searchpicker.model.LogisticCompanyBean;
import com.brabevel.common.utils.ImageLoader;

import java.util.List;

/**
 * 推荐公司适配器
 */

public class RecommendCompanyAdapter extends BaseAdapter {

    private Context context;
    private List<LogisticCompanyBean> companies;

    public RecommendCompanyAdapter(Context context, List<LogisticCompanyBean> companies) {
        this.context = context;
        this.companies = companies;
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
     * Reuses the convert view's holder when one is passed, so the name and logo are rebound on
     * every call and no value is left over from a recycled row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RecommendCompanyViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_company_gridview, parent, false);
            viewHolder = new RecommendCompanyViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_recommend_company_name);
            viewHolder.logoImage = (ImageView) convertView.findViewById(R.id.iv_logo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecommendCompanyViewHolder) convertView.getTag();
        }
        viewHolder.nameText.setText(companies.get(position).getLogisticName());
        // Each branch issues its own ImageLoader call for the logo view, with the zy_logo resource
        // as its fallback image, so a recycled row always gets a fresh image request.
        if (!TextUtils.isEmpty(companies.get(position).getLogisticImage())) {
            ImageLoader.loadTransformedImageLoading(context, companies.get(position).getLogisticImage(), viewHolder.logoImage, R.mipmap.zy_logo, R.mipmap.zy_logo);
        } else {
            ImageLoader.loadTransformedImageWithSize(context, "", viewHolder.logoImage, R.mipmap.zy_logo);
        }

        return convertView;
    }


    public static class RecommendCompanyViewHolder {
        TextView nameText;
        ImageView logoImage;
    }
}
