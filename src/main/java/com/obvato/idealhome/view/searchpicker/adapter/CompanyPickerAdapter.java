/*
 * Backs the alphabetical logistics company picker list. Position 0 is a placeholder row that
 * renders a nested list of recommended companies through RecommendCompanyAdapter. Every other
 * position is a company row that shows a letter header when its pinyin initial differs from the
 * row above. The same boundary rule builds a map from initial letter to first position, so a side
 * letter index can scroll the list through getPositionForLetter. Clicks in either part go to one
 * OnCompanySelectedListener.
 */
package com.obvato.idealhome.view.searchpicker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.view.CListView;
import com.obvato.idealhome.view.searchpicker.util.PinyinHelper;
import com.obvato.idealhome.view.searchpicker.model.LogisticCompanyBean;
import com.brabevel.common.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 快递公司选择
 */

public class CompanyPickerAdapter extends BaseAdapter {


    /**
     * Two types let ListView recycle the recommended block and company rows separately, so
     * getView's case 1 never receives a recommended-block view as its convert view.
     */
    private static final int VIEW_TYPE_COUNT = 2;
    private CompanyPickerAdapter.OnCompanySelectedListener listener;
    private Context context;
    private List<LogisticCompanyBean> companies;
    private RecommendCompanyAdapter recommendAdapter = null;
    private LayoutInflater inflater;
    /**
     * Maps a pinyin initial to the first position of its run. It is built in the constructor and
     * rebuilt in setCompanies.
     */
    private HashMap<String, Integer> indexByLetter;
    private String[] letters;

    /**
     * The passed list is used directly, not copied. Inserting the placeholder at index 0 therefore
     * changes the caller's list as well.
     */
    public CompanyPickerAdapter(Context context, List<LogisticCompanyBean> companies, List<LogisticCompanyBean> companies_recommend) {
        this.context = context;
        this.companies = companies;
        this.inflater = LayoutInflater.from(context);
        if (companies == null) {
            this.companies = companies = new ArrayList<>();
        }
        companies.add(0, new LogisticCompanyBean("", "推荐"));
        int size = companies.size();
        indexByLetter = new HashMap<>();
        letters = new String[size];
        // A letter is recorded where its initial differs from the previous row's. With company
        // initials A, A, B after the placeholder, A maps to 1 and B to 3. The list must already be
        // grouped by initial: if a letter reappears after a gap, put overwrites it with the later
        // run's start.
        for (int i = 0; i < size; i++) {
            String textPrevious = (i >= 1) ? PinyinHelper.getInitial(companies.get(i - 1).getPinyinName()) : "";
            String textCurrent = PinyinHelper.getInitial(companies.get(i).getPinyinName());
            if (!TextUtils.equals(textCurrent, textPrevious)) {
                indexByLetter.put(textCurrent, i);
                letters[i] = textCurrent;
            }
        }
        // The recommended list may be null; that adapter then reports zero rows.
        recommendAdapter = new RecommendCompanyAdapter(context, companies_recommend);
    }


    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Rows are replaced in place, so the caller's original list changes too. As in the
     * constructor, a placeholder is inserted at index 0 for the recommended block and the letter
     * index is built again.
     */
    public void setCompanies(List<LogisticCompanyBean> companies) {

        if (this.companies == null) {
            this.companies = companies;
        } else {
            this.companies.clear();
            this.companies.addAll(companies);
        }
        this.companies.add(0, new LogisticCompanyBean("", "推荐"));
        int size = this.companies.size();
        indexByLetter.clear();
        letters = new String[size];
        for (int i = 0; i < size; i++) {
            String textPrevious = (i >= 1) ? PinyinHelper.getInitial(this.companies.get(i - 1).getPinyinName()) : "";
            String textCurrent = PinyinHelper.getInitial(this.companies.get(i).getPinyinName());
            if (!TextUtils.equals(textCurrent, textPrevious)) {
                indexByLetter.put(textCurrent, i);
                letters[i] = textCurrent;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns -1 for a letter with no rows, so callers must check before scrolling.
     */
    public int getPositionForLetter(String letter) {
        Integer position = indexByLetter.get(letter);
        return position == null ? -1 : position;
    }

    @Override
    public Object getItem(int position) {
        return getCompany(position);
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0, the placeholder, gets type 0; every company row gets type 1.
        return (position >= 1) ? 1 : position;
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


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        switch (getItemViewType(position)) {

            case 0:
                // This block is inflated fresh on every call rather than reusing the convert view,
                // and its nested list gets the adapter and click listener again each time.
                view = inflater.inflate(R.layout.gv_recommend_company, parent, false);
                CListView listView = (CListView) view.findViewById(R.id.lv_recommend_company);
                listView.setAdapter(recommendAdapter);
                // The index here comes from the nested list, so it is looked up in the recommended
                // adapter rather than in companies.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        if (listener != null) {
                            listener.onCompanySelected(recommendAdapter.getCompany(i));
                        }
                    }

                });
                break;

            case 1:
                CompanyViewHolder viewHolder;
                if (view == null) {
                    view = inflater.inflate(R.layout.item_company_listview, parent, false);
                    viewHolder = new CompanyViewHolder();
                    viewHolder.letterText = (TextView) view.findViewById(R.id.tv_item_city_listview_letter);
                    viewHolder.nameText = (TextView) view.findViewById(R.id.tv_item_city_listview_name);
                    viewHolder.logoImage = (ImageView) view.findViewById(R.id.iv_logo);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (CompanyViewHolder) view.getTag();
                }
                if (position >= 1) {
                    viewHolder.nameText.setText(companies.get(position).getLogisticName());
                    if (!TextUtils.isEmpty(companies.get(position).getLogisticImage())) {
                        ImageLoader.loadTransformedImageLoading(context, companies.get(position).getLogisticImage(), viewHolder.logoImage, R.mipmap.zy_logo, R.mipmap.zy_logo);
                    } else {
                        ImageLoader.loadTransformedImageWithSize(context, "", viewHolder.logoImage, R.mipmap.zy_logo);
                    }

                    // The header test matches the one that built indexByLetter, so a header
                    // appears exactly at the position that getPositionForLetter returns for that
                    // letter. Row 1 is compared against the placeholder.
                    String textPrevious = (position >= 1) ? PinyinHelper.getInitial(companies.get(position - 1).getPinyinName()) : "";
                    String textCurrent = PinyinHelper.getInitial(companies.get(position).getPinyinName());
                    if (!TextUtils.equals(textCurrent, textPrevious)) {
                        viewHolder.letterText.setVisibility(View.VISIBLE);
                        viewHolder.letterText.setText(textCurrent);
                    } else {
                        viewHolder.letterText.setVisibility(View.GONE);
                    }
                    // Only the name text is clickable, not the whole row. The final position
                    // captured here selects the company shown at bind time.
                    viewHolder.nameText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (listener != null) {
                                listener.onCompanySelected(companies.get(position));
                            }
                        }
                    });
                }
                break;
        }

        return view;
    }

    /**
     * Until a listener is set, clicks in both the recommended block and the company rows do
     * nothing.
     */
    public void setOnCompanySelectedListener(CompanyPickerAdapter.OnCompanySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnCompanySelectedListener {
        void onCompanySelected(LogisticCompanyBean city);
    }


    public static class CompanyViewHolder {
        TextView letterText;

        TextView nameText;

        ImageView logoImage;
    }

}
