/*
 * Previews local image files in a pager whose top bar shows "n / total", lets the user delete
 * pages and returns the deleted positions to the caller. initViews decodes every path into an
 * ImageView up front, and initData feeds page changes into currentPosition and the counter. The
 * delete button opens ConfirmDeleteDialog, whose DeleteListener removes the current page. Back, by
 * button or key, ends through finishWithResult with result code 129 and the "del_pos" list, and
 * tapping an image toggles the bar.
 */
package com.obvato.idealhome.activity.report_trouble;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.community.callback.Callback;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.core.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PreviewImgActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_bar)
    RelativeLayout llBar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_number)
    TextView tvTabNumber;
    @BindView(R.id.tv_tab_delete)
    TextView tvTabDelete;
    /**
     * Page views in the order of imagePaths; its size is the total shown in the counter.
     */
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    private ArrayList<String> imagePaths;
    private int currentPosition = 0;
    private ImagePagerAdapter imageAdapter;
    private ConfirmDeleteDialog deleteDialog;
    /**
     * Each entry is the pager position at the moment of deletion, not an index into the original
     * imagePaths, so the same number can appear more than once.
     */
    private ArrayList<Integer> deletedPositions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager_preview_img);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // Reads the "index" and "img_path" extras by name. Each path is decoded with
        // BitmapFactory, scaled down towards the screen size, giving one ImageView per path.
        currentPosition = intent.getIntExtra("index", 0);
        imagePaths = intent.getStringArrayListExtra("img_path");
        // Every image is decoded eagerly here, so memory use grows with the number of paths.
        for (int i = 0; i < imagePaths.size(); i++) {
            ImageView imageView = new ImageView(appContext);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Bitmap bitmap = decodeSampledBitmap(imagePaths.get(i));
            imageView.setImageBitmap(bitmap);
            imageViews.add(imageView);
            // Image clicks fall into onClick's default branch, which toggles the bar.
            imageView.setOnClickListener(this);

        }
        imageAdapter = new ImagePagerAdapter(imageViews);
        viewpager.setAdapter(imageAdapter);
        updatePageNumber(currentPosition);
        deleteDialog = new ConfirmDeleteDialog(this, new DeleteListener());
        viewpager.setCurrentItem(currentPosition);
        updatePageNumber(currentPosition);
    }

    @Override
    protected void initData() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updatePageNumber(position);
                // currentPosition decides which page DeleteListener removes and what position is
                // recorded.
                currentPosition = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.tv_tab_back, R.id.tv_tab_delete})
    @Override
    public void onClick(View view) {
        // Only the back and delete ids are matched, so any other clicked view, such as a page
        // image, toggles the bar.
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finishWithResult();
                finish();
                break;
            case R.id.tv_tab_delete:
                deleteDialog.show();
                break;
            default:
                toggleBar(view);
                break;

        }

    }

    private class DeleteListener implements Callback {
        @Override
        public void start() {
            deletedPositions.add(currentPosition);
            imageAdapter.removeImage(imageViews.get(currentPosition));
            // Deleting the last image ends the activity with all recorded positions; otherwise the
            // counter is redrawn with the current position and the new total.
            if (imageViews.size() == 0) {
                finishWithResult();
                finish();
            } else {
                updatePageNumber(currentPosition);
            }
        }

        @Override
        public void cancel() {
        }
    }

    private void toggleBar(View view) {
        // Only GONE and VISIBLE are handled, so a bar left INVISIBLE stays unchanged.
        if (llBar.getVisibility() == View.GONE) {
            showBarAnimation(view);
            llBar.setVisibility(View.VISIBLE);

        } else if (llBar.getVisibility() == View.VISIBLE) {
            llBar.setVisibility(View.GONE);
        }
    }

    private void showBarAnimation(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_in);
        // Overrides the duration from the animation resource with 500 ms.
        animation.setDuration(500L);
        llBar.startAnimation(animation);
    }


    /**
     * A first pass with inJustDecodeBounds reads only the file's dimensions. The sample size then
     * doubles while halving again would still leave both sides at least the screen size. Take a
     * 4320×7680 file on a 1080×1920 screen: factor 2 gives 2160×3840 and factor 4 gives 1080×1920,
     * but factor 8 gives 540, so 4 is used. An unreadable file leaves the loop idle, and
     * decodeFile returns null.
     */
    private Bitmap decodeSampledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int reqWidth = getResources().getDisplayMetrics().widthPixels;
        int reqHeight = getResources().getDisplayMetrics().heightPixels;
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private void updatePageNumber(int number) {
        // The position is shown 1-based; position 0 of 3 images reads "1 / 3".
        tvTabNumber.setText((number + 1) + " / " + imageViews.size());
    }

    private void finishWithResult() {
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("del_pos", deletedPositions);
        Intent data = new Intent();
        data.putExtras(bundle);
        // The caller must check for result code 129 rather than RESULT_OK.
        setResult(129, data);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the deleted positions are returned instead of the default
        // back handling finishing without a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
