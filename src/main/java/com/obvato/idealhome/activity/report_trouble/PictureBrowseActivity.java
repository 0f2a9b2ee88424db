/*
 * Shows a swipeable gallery of ImageInfo entries passed in an Intent, with a row of dots marking
 * the current page. newIntent packs the list and starting index as extras. onCreate inflates the
 * layout, then initViews2 finds the pager and dots container and registers the activity as page
 * listener. loadImages then reads the extras, drops entries with no image source, sets the adapter
 * and selects the start page. Every page change calls updateDots, which rebuilds the dots from the
 * adapter's count, so the adapter must be set before any dot update.
 */
package com.obvato.idealhome.activity.report_trouble;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obvato.idealhome.R;
import com.brabevel.common.basepage.BaseActivity;
import com.brabevel.common.utils.DensityUtils;
import com.brabevel.common.utils.ImageLoader;
import com.brabevel.common.utils.StringUtils;
import com.brabevel.common.utils.pictureBrowse.ImageInfo;
import com.brabevel.common.widget.photoview.ImageViewPager;
import com.brabevel.common.widget.photoview.PhotoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureBrowseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	public static final String KEY_IMAGE_PATH = "image_path";
	public static final String KEY_CURRENT_INDEX = "current_index";
	public static final String KEY_TITLE_NAME = "title_name";
	private ImageViewPager viewPager;
	private ImagePagerAdapter adapter;
	private ArrayList<ImageInfo> images;
	private LinearLayout dotsLayout;
	private int currentIndex = 0;
	private RelativeLayout mainView;

	/**
	 * The list goes in as a Serializable extra, so the caller's List must be serializable;
	 * loadImages casts it back to ArrayList. KEY_TITLE_NAME is not set here, so the default title
	 * applies unless the caller adds that extra itself.
	 */
	public static Intent newIntent(Context context, List<ImageInfo> images, int firstIndex){
		Intent intent = new Intent(context, PictureBrowseActivity.class);
		intent.putExtra(KEY_IMAGE_PATH, (Serializable) images);
		intent.putExtra(KEY_CURRENT_INDEX, firstIndex);
		return intent;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_browse);
		getWindow().setWindowAnimations(R.style.PicScanAnimation);
		mainView = (RelativeLayout) findViewById(R.id.main_view);
		// initViews2 must run first: loadImages uses viewPager, and updateDots uses dotsLayout.
		initViews2();
		loadImages();
	}

	@Override
	protected boolean isHeadBarShown() {
		return false;
	}

	protected void initViews2() {
		// An absent or empty title extra falls back to the fixed default title.
		String tittle = getIntent().getStringExtra(KEY_TITLE_NAME);
		setHeadTitle(TextUtils.isEmpty(tittle) ? "图片查看" : tittle);
		viewPager = (ImageViewPager) findViewById(R.id.viewpager);
		dotsLayout = (LinearLayout) findViewById(R.id.layout_dots);
		viewPager.addOnPageChangeListener(this);
	}

	protected void loadImages(){
		images = (ArrayList<ImageInfo>) getIntent().getSerializableExtra(KEY_IMAGE_PATH);
		// An entry is dropped only when it has no local path, no network path and getNo() is -1.
		// After a removal, i is decremented so the element shifted into slot i is tested too. For
		// example, with [A, empty, empty, B], removing index 1 moves the second empty entry to
		// index 1, where it is checked again.
		for (int i = 0; i < images.size(); i++) {
			if (StringUtils.isEmpty(images.get(i).getMoiblePath()) && StringUtils.isEmpty(images.get(i).getNetPath()) &&  images.get(i).getNo() == -1) {
				images.remove(i);
				i--;
			}
		}
		currentIndex = getIntent().getIntExtra(KEY_CURRENT_INDEX, 0);
		if (images == null || images.size() == 0) {
			return;
		}
		adapter = new ImagePagerAdapter(images);
		viewPager.setAdapter(adapter);
		// A start index beyond the filtered list, for example 5 when only 3 images remain, resets
		// to the first page.
		currentIndex = currentIndex < adapter.getCount() ? currentIndex : 0;
		viewPager.setCurrentItem(currentIndex);
		// Draws the dots for the starting page directly, so they appear even if no page-change
		// callback follows.
		updateDots(currentIndex);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		updateDots(arg0);
	}

	private void updateDots(int idx) {
		// Every call removes all dots and rebuilds one per adapter item, so their count always
		// follows getCount(). The dot at idx gets the blue drawable and the rest get the grey one.
		dotsLayout.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			ImageView img = new ImageView(this);
			if (idx == i) {
				img.setImageResource(R.drawable.gz_dot_bg_blue);
			} else {
				img.setImageResource(R.drawable.gz_dot_bg_gary);
			}
			// Every dot except the first gets a 5 dp left margin, spacing the dots without a
			// leading gap; three dots give two gaps.
			if (i != 0) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(DensityUtils.dpToPx(5.0F, PictureBrowseActivity.this),
						0, 0, 0);
				img.setLayoutParams(params);
			}
			dotsLayout.addView(img);
		}
	}

	/**
	 * Creates one zoomable PhotoView per ImageInfo on demand and removes it when the pager
	 * discards the page. The view itself is the page key, and isViewFromObject compares it by
	 * identity.
	 */
	public class ImagePagerAdapter extends PagerAdapter {

		private List<ImageInfo> imageList;

		public ImagePagerAdapter(List<ImageInfo> image) {
			this.imageList = image;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(PictureBrowseActivity.this);
			if (!TextUtils.isEmpty(imageList.get(position).getMoiblePath())) {
				ImageLoader.loadImageWithCache(PictureBrowseActivity.this, "file://" + imageList.get(position).getMoiblePath().trim(), photoView, DiskCacheStrategy.NONE);
			} else {
				ImageLoader.loadImageFull(PictureBrowseActivity.this, DiskCacheStrategy.RESULT, imageList.get(position).getNetPath(),
						photoView, R.mipmap.bg_loading_big_img, R.mipmap.bg_loading_big_img);
			}
			container.addView(photoView);
			return photoView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
