/*
 * Shows one detail record's title, theme image and introduction, taken from the serializable
 * object that newInstance puts in the arguments. onCreateView inflates the layout and reads that
 * object only the first time, keeping rootView for later view creations, and onViewCreated fills
 * the bound views from it.
 */
package com.obvato.idealhome.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.VipChoiceNessBeanDetail;
import com.brabevel.common.utils.ImageLoader;

public class VipActDetailFragment extends Fragment {
    private View rootView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_theme)
    ImageView ivTheme;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;

    public static VipActDetailFragment newInstance(VipChoiceNessBeanDetail choiceBean) {
        VipActDetailFragment vipActDetailFragment = new VipActDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("choice_bean", choiceBean);
        vipActDetailFragment.setArguments(args);
        return vipActDetailFragment;
    }

    private VipChoiceNessBeanDetail choiceBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView lasts as long as the fragment instance, so a later onCreateView reuses it
        // without re-inflating or re-reading the arguments; binding still runs every time to
        // refresh the fields.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_vip_act_detail, container, false);
            loadChoiceBean();
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing choice_bean argument leaves choiceBean null and the views keep their layout
        // content; getArguments() itself must not be null, so the fragment needs newInstance.
        if (choiceBean != null) {
            tvTitle.setText(choiceBean.getTitle());
            ImageLoader.loadImageWithPlaceholder(getActivity(), choiceBean.getImg(), ivTheme, R.mipmap.place_holder_image);
            tvIntroduction.setText(choiceBean.getDesc());
        }
    }

    private void loadChoiceBean() {
        choiceBean = (VipChoiceNessBeanDetail) getArguments().getSerializable("choice_bean");
    }

}
