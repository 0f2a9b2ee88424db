/*
 * Lets the user pick a logistics company of the type given in the launch extras. The full list is
 * fetched once into a letter-indexed picker, and typing a keyword fetches a filtered list shown
 * over it. Both requests go through loadCompanies. onSuccess parses each reply and uses the
 * keyword held at reply time to decide which list it fills. companyList keeps the latest parsed
 * reply and backs clicks in the result list, and a chosen company is handed back to the caller as
 * the activity result.
 */
package com.obvato.idealhome.activity.courier;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.view.searchpicker.adapter.CompanyPickerAdapter;
import com.obvato.idealhome.view.searchpicker.adapter.SearchResultAdapter;
import com.obvato.idealhome.view.searchpicker.model.CompanyListBean;
import com.obvato.idealhome.view.searchpicker.model.LogisticCompanyBean;
import com.obvato.idealhome.view.searchpicker.view.SideLetterBar;
import com.brabevel.common.basepage.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索物流公司
 */
public class SearchCompanyActivity extends BaseActivity implements View.OnClickListener {

	private Context context;

	/**
	 * Latest text in the search box. onSuccess reads it to route a reply, so it reflects the text
	 * when the reply is handled, not when the request was sent.
	 */
	private String keyword;

	private List<LogisticCompanyBean> logisticCompanies = new ArrayList<>();

	private EditText searchEdit;
	ImageView clearButton;

	ListView allCityListView;
	TextView letterOverlay;
	SideLetterBar sideLetterBar;

	ListView searchResultList;

	LinearLayout emptyView;

	/**
	 * Last parsed reply, overwritten by every successful load. Result-list clicks index into it,
	 * so a position only maps to the shown row while this matches what the search adapter holds.
	 */
	private CompanyListBean companyList;
	private String searchType;

	private CompanyPickerAdapter cityAdapter;
	private SearchResultAdapter searchResultAdapter;

	private RequestHelper loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView. Besides reading the type, it creates the search adapter that
		// initViews later attaches to the result list.
		readIntentExtras();
		setContentView(R.layout.activity_search_company);
		BaseApplication.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication.destroyActivityByActivityName(this);
	}

	@Override
	protected void init() {
		super.init();
		setHeadTitle("选择快递公司");
		context = this;
	}

	private void readIntentExtras() {
		searchResultAdapter = new SearchResultAdapter(this, null);
		Bundle bundle = getIntent().getExtras();
		// Without extras or with an empty search_type there is nothing to query, so the activity
		// finishes with a toast.
		if (null == bundle) {
			ToastUtils.showShortToast(this, "");
			finish();
		} else {
			searchType = bundle.getString("search_type", "");
			if (TextUtils.isEmpty(searchType)) {
				ToastUtils.showShortToast(this, "无类型");
				finish();
			}

		}

	}

	@Override
	protected void initViews() {
		super.initViews();
		loadingDialog = new RequestHelper(this);
		searchEdit = (EditText) findViewById(R.id.et_search);
		clearButton = (ImageView) findViewById(R.id.iv_search_clear);
		allCityListView = (ListView) findViewById(R.id.listview_all_city);
		letterOverlay = (TextView) findViewById(R.id.tv_letter_overlay);
		sideLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
		searchResultList = (ListView) findViewById(R.id.listview_search_result);
		emptyView = (LinearLayout) findViewById(R.id.empty_view);

		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				keyword = s.toString();
				// Empty text hides the result layer and reveals the picker again. Any non-empty
				// text, a single character included, sends a filtered request on each edit.
				if (TextUtils.isEmpty(keyword)) {
					clearButton.setVisibility(View.GONE);
					emptyView.setVisibility(View.GONE);
					searchResultList.setVisibility(View.GONE);
				} else {
					clearButton.setVisibility(View.VISIBLE);
					searchResultList.setVisibility(View.VISIBLE);
					loadCompanies(keyword);
				}
			}
		});

		sideLetterBar.setOverlay(letterOverlay);
		sideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
			@Override
			public void onLetterChanged(String letter) {
				// Null until the full-list reply has built the picker, so letter touches before
				// then do nothing.
				if (cityAdapter != null) {
					int position = cityAdapter.getPositionForLetter(letter);
					allCityListView.setSelection(position);

				}
			}
		});

		searchResultList.setAdapter(searchResultAdapter);

		searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// Looks the row up in companyList, the most recent parsed reply, rather than in
				// the adapter.
				returnResult(companyList.getResultList().get(position));
			}
		});

		clearButton.setOnClickListener(this);

		// Initial unfiltered request. Its reply builds the letter-indexed picker because keyword
		// is still unset.
		loadCompanies("");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_search_clear:
			// Setting empty text also fires afterTextChanged, which stores the empty keyword.
			searchEdit.setText("");
			clearButton.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			searchResultList.setVisibility(View.GONE);
			break;

		}
	}

	private void loadCompanies(String logisticName) {
		String url = ServerConfig.getApiUrl() + "courier/getLogisticCompanys";
		Map<String, String> params = ApiRequestParams.buildParams(this);
		// logisticType always carries the launch type, while logisticName is added only for a
		// non-empty filter, so an empty argument asks for the full list.
		params.put("logisticType", searchType);
		Log.e("TAG", searchType);
		if (!TextUtils.isEmpty(logisticName)) {
			params.put("logisticName", logisticName);
		}

		// only the full (unfiltered) list load shows the loading dialog
		if (TextUtils.isEmpty(logisticName)) {
			loadingDialog.showLoading();
		}

		postRequest(url, params);
	}

	@Override
	protected void onSuccess(String response, String url) {
		super.onSuccess(response, url);
		// A null reply only closes the dialog.
		if (response == null) {
			if (loadingDialog.isLoadingShowing())
				loadingDialog.hideLoading();
			return;
		}

		try {
			JsonResult jsonResult = JSON.parseObject(response, JsonResult.class);
			// Any event code other than "0000" is dropped without a message. The return still
			// passes through finally, which closes the dialog.
			if (!"0000".equals(jsonResult.getEvent())) {
				return;
			}

			// The untyped data is serialized back to JSON and parsed again to obtain a typed
			// CompanyListBean.
			companyList = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), CompanyListBean.class);
			// a keyword fills the search result list, otherwise the letter-indexed picker
			if (!TextUtils.isEmpty(keyword)) {

				// An empty result list shows the empty view. Either way the adapter gets the new
				// list, so earlier rows are replaced.
				if (response == null || companyList.getResultList().size() == 0) {
					emptyView.setVisibility(View.VISIBLE);
					searchResultAdapter.setCompanies(companyList.getResultList());
				} else {
					emptyView.setVisibility(View.GONE);
					searchResultAdapter.setCompanies(companyList.getResultList());
				}
			} else {
				// A fresh picker adapter is built for each unfiltered reply from both the result
				// and recommend lists, and picking from it returns that company.
				cityAdapter = new CompanyPickerAdapter(this, companyList.getResultList(), companyList.getRecommendtList());
				cityAdapter.setOnCompanySelectedListener(new CompanyPickerAdapter.OnCompanySelectedListener() {
					@Override
					public void onCompanySelected(LogisticCompanyBean company) {
						returnResult(company);
					}
				});
				allCityListView.setAdapter(cityAdapter);

			}
		} catch (Exception e) {
			// Parse failures, including a missing data or result list, land here and are reported
			// as a network problem.
			ToastUtils.showShortToast(context, "网络不好，请重新连接网络");
		} finally {
			// Runs on every path after parsing, the early return included. It closes the dialog
			// only if it is showing, since filtered loads never open it.
			if (loadingDialog.isLoadingShowing())
				loadingDialog.hideLoading();
		}
	}

	@Override
	protected void onFailure(String url, String response) {
		super.onFailure(url, response);
		loadingDialog.hideLoading();
	}

	private void returnResult(LogisticCompanyBean company) {
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		// The chosen company is packed as a Serializable extra under picked_city and returned with
		// RESULT_OK before finishing.
		bundle.putSerializable("picked_city", company);
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		finish();
	}

}
