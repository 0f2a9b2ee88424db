/*
 * First-run guide screen: a ViewPager shows four full-screen guide images, and tapping the fourth
 * leaves the guide. The page views are built once in initViews and kept in the pages list, which
 * the inner adapter reads for its count and for adding and removing views. viewPager is filled in
 * by the generated view binder, and it must be set before initViews gives it the adapter. Leaving
 * goes to the no-network screen or the main screen, depending on connectivity and a stored server
 * setting.
 */
package com.obvato.idealhome.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.utils.NetworkUtils;
import com.obvato.idealhome.utils.PrefsUtils;
import com.brabevel.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页的activity
 */
public class GuidePagesActivity extends BaseActivity {

    /**
     * The four guide ImageViews in display order; the adapter keeps no copy of its own.
     */
    List<ImageView> pages;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_pages);
    }

    /**
     * Asks for READ_PHONE_STATE only when it is not yet granted; 144 is the request code passed
     * with that request.
     */
    private void requestPhonePermission() {
        // 未授予读取手机状态权限时发起请求
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    144);
        }
    }

    @Override
    protected void initViews() {

        ImageView image1 = new ImageView(this);
        image1.setImageResource(R.mipmap.guide_f_1);
        image1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageView image2 = new ImageView(this);
        image2.setImageResource(R.mipmap.guide_f_2);
        image2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageView image3 = new ImageView(this);
        image3.setImageResource(R.mipmap.guide_f_3);
        image3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageView image4 = new ImageView(this);
        image4.setImageResource(R.mipmap.guide_f_4);
        image4.setScaleType(ImageView.ScaleType.CENTER_CROP);
        pages = new ArrayList<>();
        pages.add(image1);
        pages.add(image2);
        pages.add(image3);
        pages.add(image4);
        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Only the last page reacts to taps; it is the exit from the guide.
        image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String SERVER =  PrefsUtils.getString(GuidePagesActivity.this, "SERVER");
                // The no-network screen opens when the network is unavailable or when the stored
                // "SERVER" preference is empty; otherwise the main screen opens.
                if (!NetworkUtils.isNetworkAvailable((Context) GuidePagesActivity.this)||!StringUtils.isNotEmpty(SERVER)) {
                    openActivity(NoneNetworkActivity.class);
                } else {
                    openActivity(TestMainActivity.class);
                }
                // Finishing removes the guide from the back stack.
                finish();
            }
        });
        requestPhonePermission();
    }

    @Override
    protected void initData() {

    }

    /**
     * Adapter over the pages list; each page is the view itself, so isViewFromObject compares by
     * identity.
     */
    public class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * With getCount equal to pages.size(), position % size leaves positions 0 to 3 unchanged;
         * the modulo only matters for a position outside that range.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position % pages.size()));
        }

        /**
         * Adds the page view at child index 0 and returns the same view as the page key.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position % pages.size()), 0);
            return pages.get(position % pages.size());
        }
    }


}
