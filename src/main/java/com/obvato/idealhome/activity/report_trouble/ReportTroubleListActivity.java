/*
 * Lists the user's report orders in a pull-to-refresh list paged by currentPage. From it the user
 * can open an order's progress, comment on it, cancel it or add a new one. loadOrderList posts the
 * user's house, name and phone with the page number, and onSuccess and onFailure tell a list
 * response from a cancel response by comparing URLs. Pull-down, pull-up and the error view's
 * refresh all reload after the base paging hooks run, and RESULT_OK from the add or comment
 * screens reloads page 1.
 */
package com.obvato.idealhome.activity.report_trouble;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.ReportTroubleAdapter;
import com.obvato.idealhome.bean.ReportTroubleConfirmBean;
import com.obvato.idealhome.bean.ReportTroubleListBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.brabevel.common.basepage.BasePullToListViewWithProgressActivity;
import com.brabevel.common.utils.JSONHelper;
import com.brabevel.common.utils.StringUtils;
import com.brabevel.common.widget.Progressly;
import com.brabevel.common.widget.jazzylistview.JazzyListView;
import com.brabevel.common.widget.jazzylistview.effects.DefaultTransitionEffect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportTroubleListActivity extends BasePullToListViewWithProgressActivity implements AdapterView.OnItemClickListener,
		ReportTroubleAdapter.OnCommentClickListener, ReportTroubleAdapter.OnCancelClickListener, Progressly.RefreshClickListener {
	private Context context;
	private List<ReportTroubleListBean.ReportTroubleListData.ReportTroubleItem> reportList;
	private ReportTroubleAdapter adapter;
	private Progressly loadingView2;
	private TextView emptyView;
	/**
	 * Row index saved when the cancel dialog opens and removed in onSuccess once the server
	 * confirms. Only one is tracked, so opening a second dialog before the reply overwrites it.
	 */
	private int cancelPosition;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_report_trouble_list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setHeadTitle("报事报修");
		setRightIconButton(R.mipmap.ic_add_report, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AddBsbxTaskActivity.class);
				// Request codes 102 and 101 are not told apart in onActivityResult; any RESULT_OK
				// reloads page 1.
				startActivityForResult(intent, 102);
			}
		});
		reportList = new ArrayList<>();
		adapter = new ReportTroubleAdapter(context, reportList);
		emptyView = (TextView) findViewById(R.id.error_tv);
		adapter.setCancelListener(this);
		adapter.setCommentListener(this);
		pullListView.setAdapter(adapter);
		pullListView.setOnItemClickListener(this);
		JazzyListView jazzyList = (JazzyListView) getListView();
		jazzyList.setTransitionEffect(new DefaultTransitionEffect());
		loadingView2 = getProgressly();
		loadingView2.setOnRefreshClickListener(this);
		loadOrderList();

	}

	@Override
	protected void init() {
		super.init();
	}

	@Override
	protected boolean isHeaderPullEnabled() {
		return true;
	}

	@Override
	protected boolean isFooterPullEnabled() {
		return true;
	}

	@Override
	protected void resetPaging() {
		super.resetPaging();
		// Both paging overrides let the base class update its paging state first, then request
		// whatever page currentPage now holds.
		loadOrderList();
	}

	@Override
	protected void prepareLoadMore() {
		super.prepareLoadMore();
		loadOrderList();
	}

	/*
	 * 取消工单
	 * */
	@Override
	public void onCancelClick(int position) {
		cancelPosition = position;
		// String concatenation turns a null service name into the text "null" in the dialog.
		CancelOrderDialog cancelOrderDialog = new CancelOrderDialog(context, "" + reportList.get(position).getServiceName(), reportList.get(position).getOrderId());
		cancelOrderDialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The index into reportList is the adapter's item id for the clicked row, not the raw list
		// position.
		int clickId = (int) parent.getItemIdAtPosition(position);
		Intent intent = new Intent(this, ReportTroubleProgressActivity.class);
		intent.putExtra("order_id", "" + reportList.get(clickId).getOrderId());
		startActivity(intent);
	}

	/*
	 * 服务状态列表
	 * */
	private void loadOrderList() {

		Map params = ApiRequestParams.buildParams(context);
		// Session values are concatenated with "", so a null value is sent as the text "null".
		params.put("buildingId", "" + UserSession.getInstance(context).getUserInfoBean().getHouseid());
		params.put("linkName", "" + UserSession.getInstance(context).getUserInfoBean().getRealName());
		params.put("linkTel", "" + UserSession.getInstance(context).getUserInfoBean().getPhoneNumber());
		params.put("linkTel", "" + UserSession.getInstance(context).getUserInfoBean().getPhoneNumber());
		params.put("pageNum", "" + currentPage);
		String url = ServerConfig.getApiV5Url() + "rest/crmFeedBackInfoJoin/feedBackOrderList";
		postRequest(url, params);
	}

	protected boolean initPullMode() {
		return true;
	}


	@Override
	protected void onSuccess(String json, String url) {
		super.onSuccess(json, url);
		// This URL must match the one built in CancelOrderDialog exactly, or a cancel reply would
		// be parsed as a list page.
		if (url.equals(ServerConfig.getApiV5Url() + "rest/crmFeedBackInfoJoin/cancelOrder")) {

			if (StringUtils.isEmpty(json)) {
				ToastUtils.showShortToast(context, "取消报事失败");

			} else {
				ReportTroubleConfirmBean report = JSONHelper.getObject(json, ReportTroubleConfirmBean.class);
				if (report == null) {
					ToastUtils.showShortToast(context, "取消报事失败");
				} else {
					// A cancel counts as done only when event is "0000" and result is "1". The row
					// is removed locally at once, then page 1 is reloaded after 500 ms to resync
					// with the server.
					if (report.getEvent().equals("0000") && report.getData().getResult().equals("1")) {
						reportList.remove(cancelPosition);
						adapter.notifyDataSetChanged();
						currentPage = 1;
						completeRefreshDelayed();
						pullListView.postDelayed(new Runnable() {
							@Override
							public void run() {
								loadOrderList();
							}
						}, 500);
						ToastUtils.showShortToast(context, "已取消");
					} else {
						ToastUtils.showShortToast(context, "取消报事失败");
					}
				}
			}
		} else {
			// On page 1, an empty body, unparsable JSON or an event other than "0000" shows the
			// error view; on later pages the same cases leave the list untouched.
			if (StringUtils.isEmpty(json) && currentPage == 1) {
				loadingView2.showDataError();
			} else {
				ReportTroubleListBean report = JSONHelper.getObject(json, ReportTroubleListBean.class);
				if (report == null && currentPage != 1) {
					return;
				}
				if (report == null && currentPage == 1) {
					loadingView2.showDataError();
				} else {
					if (!report.getEvent().equals("0000") && currentPage != 1) {
						return;
					}
					if (!report.getEvent().equals("0000") && currentPage == 1) {
						loadingView2.showDataError();
					} else {
						if (currentPage == 1) {
							// Page 1 replaces the rows while later pages append, and an empty
							// later page only shows a toast.
							reportList.clear();
						}
						if (report.getData().getResult().size() == 0 && currentPage != 1) {
							ToastUtils.showShortToast(context, "没有更多了");
						}
						reportList.addAll(report.getData().getResult());
						// The empty view is shown here when page 1 is empty and hidden otherwise.
						if (currentPage == 1 && reportList.size() == 0) {
							emptyView.setVisibility(View.VISIBLE);
						} else if (currentPage == 1) {
							emptyView.setVisibility(View.GONE);
						}
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Override
	protected void onFailure(String json, String url) {
		// Stops the load indicator for both request kinds; only a failed first page reaches the
		// base failure handling, so a failed load-more keeps the rows already shown.
		completeLoadDelayed();
		if (url.equals(ServerConfig.getApiV5Url() + "rest/crmFeedBackInfoJoin/cancelOrder")) {
			ToastUtils.showShortToast(context, "取消报事失败，请检查网络连接");
		} else {
			if (currentPage == 1) {
				super.onFailure(json, url);
			}
		}
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		loadOrderList();
	}

	@Override
	public void onCommentClick(final int position) {
		Intent intent = new Intent(context, CommentTroubleActivity.class);
		intent.putExtra("order_id", "" + reportList.get(position).getOrderId());
		startActivityForResult(intent, 101);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns to page 1 and hides the empty view before reloading, so stale rows are replaced
		// rather than appended to.
		if (resultCode == RESULT_OK) {
			currentPage = 1;
			emptyView.setVisibility(View.GONE);
			loadOrderList();
		}
	}

	/**
	 * Confirmation dialog for cancelling one order, holding the service name and order id taken
	 * from the clicked row.
	 */
	private class CancelOrderDialog extends Dialog {
		private String serviceName;
		private String orderId;

		public CancelOrderDialog(Context context) {
			super(context);
		}

		public CancelOrderDialog(Context context, String serviceName, String orderId) {
			super(context);
			this.serviceName = serviceName;
			this.orderId = orderId;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			initView();
		}

		private void initView() {
			// context here is the activity's field, set in its onCreate.
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
			setContentView(view);
			setCanceledOnTouchOutside(true);
			TextView dialog_content_tv = (TextView) view
					.findViewById(R.id.dialog_content_tv);
			SpannableString ss = new SpannableString(serviceName);
			// The service name is coloured across its whole length and placed between the two
			// fixed message parts.
			ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_blue_text)), 0, serviceName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			dialog_content_tv.setText("确定要取消该");
			dialog_content_tv.append(ss);
			dialog_content_tv.append("事件吗？取消后，取消后物业将不跟进此事件。");

			Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
			btn_ok.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_common_yellow_btn));
			Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
			View center_line = view.findViewById(R.id.center_line);
			center_line.setVisibility(View.VISIBLE);
			btn_ok.setText("确定");
			btn_cancel.setText("关闭");
			btn_cancel.setVisibility(View.VISIBLE);
			btn_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Confirm posts through the activity's postRequest and closes; the reply
					// arrives in the activity's onSuccess or onFailure.
					Map params = ApiRequestParams.buildParams(context);
					params.put("orderId", "" + orderId);
					String url = ServerConfig.getApiV5Url() + "rest/crmFeedBackInfoJoin/cancelOrder";
					postRequest(url, params);
					dismiss();
				}
			});

			btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dismiss();
				}
			});
		}
	}
}
