/*
 * Wraps the pull-to-refresh list in a Progressly widget that shows loading, empty or error states
 * over the list. onViewCreated finds the widget and registers this fragment as its retry-click
 * listener when isRetryable allows. onSuccess and onFailure first run the parent's paging
 * bookkeeping, then pass a warning flag and text to the widget. Subclasses steer the result
 * through the hooks hasData, isErrorViewEnabled, isRetryable and isLoadingInProgress.
 */
package com.brabevel.common.basepage;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.brabevel.common.R;
import com.brabevel.common.widget.Progressly;

/**
 * 带有进度界面的ListView
 * 1，实现progress loading effect界面
 * 2，实现error界面
 */
public class ProgressListFragment extends PullToRefreshListFragment implements
        Progressly.RefreshClickListener {

	protected Progressly progressly;

	/**
	 * Both stay null until onViewCreated runs, so the text getters below must not be called before
	 * the view exists.
	 */
	private Context context;
	private Resources resources;

    public Progressly getProgressly() {

        return progressly;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.base_pull_to_list_with_progress;
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs first so the parent has already found and set up the list view.
        super.onViewCreated(view, savedInstanceState);

		context = getActivity().getApplicationContext();

		resources = context.getResources();

		progressly = (Progressly) view.findViewById(R.id.progressly);
        // Going through the getter lets a subclass that overrides getProgressly choose which
        // widget is used.
        progressly = getProgressly();

        // The null check covers subclasses whose layout from getLayoutId has no progressly view.
        if(progressly != null && isRetryable()) {

            progressly.setOnRefreshClickListener(this);
        }
	}

    @Override
    protected void onSuccess(String tag, String message) {
        super.onSuccess(tag, message);

        // By default isLoadingInProgress is false, so a success always removes the retry click.
        if(!isLoadingInProgress())
        {
            progressly.setOnRefreshClickListener(null);
        }

        // Passes !hasData() as the flag, so with the default hasData of true the flag is false and
        // the empty text is not requested as a warning.
        progressly.showProgressWithWarning(!hasData(), getEmptyText());
    }

    @Override
    protected void onFailure(String tag, String message) {
        super.onFailure(tag, message);

        if(!isLoadingInProgress())
        {
            // The retry click is restored on failure whatever isRetryable returns.
            progressly.setOnRefreshClickListener(this);
        }

        progressly.showProgressWithWarning(isErrorViewEnabled(), getErrorText());
    }

    /**
     * Override to report whether the list has content; only onSuccess reads it.
     */
    protected boolean hasData(){
        return true;
    }

	protected boolean isErrorViewEnabled() {

		return true;
	}

	protected String getEmptyText() {

		return resources.getString(R.string.empty_data);
	}

	protected String getErrorText() {

		return getLoadFailedText();
	}

	/**
	 * Retryable pages get the load_again string and others get load_error, so the text matches
	 * whether tapping can retry.
	 */
	protected String getLoadFailedText() {

		return isRetryable() ? resources.getString(R.string.load_again) : resources
				.getString(R.string.load_error);
	}

	protected boolean isRetryable() {

		return true;
	}

	protected boolean isLoadingInProgress() {

		return false;
	}

	/**
	 * Call this after the isRetryable answer changes so the shown warning text follows it.
	 */
	public void updateWarnText() {

		progressly.setWarnTxt(getLoadFailedText());
	}

    @Override
    public void onRefresh() {

        // Only the widget changes here; this method starts no data request.
        progressly.setProgressLayoutVisible(false);
        progressly.showProgressOnly();
    }
}
