/*
 * Recharge screen that loads the user's bank cards into a spinner, limits amount input to two
 * decimals, and checks the amount against 0.1 to 50000 when next is pressed. A bottom pay-password
 * dialog then collects the password, and submitRecharge posts the amount, the encrypted card
 * number and the encrypted password to purse/recharge. The success code "0000" goes through the
 * handler as message 16, which opens RechargeSuccessActivity with the entered amount and closes
 * this screen. Code 6004 reopens the password dialog, and other codes show toasts. selectedCardNo
 * is shared state: the card-loading task and the spinner listener set it, and submitRecharge reads
 * it.
 */
package com.obvato.idealhome.activity.wallet.recharge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.callback.OnStringCallback;
import com.obvato.idealhome.activity.wallet.dialog.RechargeErrorDialog;
import com.obvato.idealhome.activity.wallet.dialog.WalletApi;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.BankCard;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.DesPayloadEncryptor;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.StringUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.view.paypwd.PayPasswordDialog;
import com.obvato.idealhome.view.paypwd.PayPasswordListener;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.squareup.okhttp.Request;
import com.brabevel.common.widget.LoadingDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RechargeActivity extends BaseActivity {


	@BindView(R.id.tv_tab_back) TextView tvTabBack;
	@BindView(R.id.tv_tab_title) TextView tvTabTitle;
	@BindView(R.id.btn_wallet_recandcash_next) Button btnWalletRecandcashNext;
	@BindView(R.id.tv_wallet_recandcash_t1) TextView tvWalletRecandcashT1;
	@BindView(R.id.ed_wallet_recandcash_money) EditText edWalletRecandcashMoney;
	@BindView(R.id.tv_wallet_recandcash_t2) TextView tvWalletRecandcashT2;
	@BindView(R.id.sp_bank_card) MaterialSpinner spBankCard;


	private RechargeErrorDialog errorDialog;
	private PayPasswordDialog payPasswordDialog;
	private List<String> bankCardLabels = new ArrayList<>();    //可选银行卡卡号
	private List<String> bankCardNos = new ArrayList<>();
	private List<BankCard> bankCards = new ArrayList<>();
	/**
	 * Stays empty until cards load, and also when no card is eligible.
	 */
	private String selectedCardNo = "";
	private WalletApi walletApi;
	private LoadingDialog loadingDialog;
	private List<BankCard> bankCardList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_chongzhi);
	}

	@Override
	protected void initViews() {
		// initViews uses the bound view fields, so it depends on binding having happened before it
		// runs.
		errorDialog = new RechargeErrorDialog(this);

		// loadBankCards shows loadingDialog, so the dialog must exist before that call below.
		loadingDialog = new LoadingDialog(this);
		tvTabTitle.setText("充值");
		tvWalletRecandcashT1.setText("请选择持卡人本人的银行卡");
		tvWalletRecandcashT2.setText("该卡本次最多可充值50，000.00");
		loadBankCards();

		// The filter caps digits after the decimal point at two; see amountFilter for the trace.
		edWalletRecandcashMoney.setFilters(new InputFilter[] { amountFilter });
		edWalletRecandcashMoney.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start,
			                              int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
			                          int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The button only tracks whether the field is non-empty; the amount itself is
				// checked on click.
				if (!TextUtils.isEmpty(s.toString())) {
					enableNextButton();
				} else {
					disableNextButton();
				}
			}
		});

	}

	private void enableNextButton(){
		btnWalletRecandcashNext.setEnabled(true);
		btnWalletRecandcashNext.setBackgroundResource(R.drawable.border_corner_orange_bg);
	}
	private void disableNextButton(){
		btnWalletRecandcashNext.setBackgroundResource(R.drawable.border_corner_gray_bg);
		btnWalletRecandcashNext.setEnabled(false);
	}
	@Override
	protected void initData() {

	}
	/**
	 * Builds a title-less dialog with a white background and the password-input layout, shows it
	 * immediately and returns it so the caller can dismiss it.
	 */
	public Dialog createPwdInputDialog(Context context) {
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = loadingDialog.getWindow();
		window.setBackgroundDrawableResource(R.color.white_FFFFFF);
		window.setContentView(R.layout.dialog_pwd_input);
		loadingDialog.show();
		return loadingDialog;
	}


	@OnClick({R.id.tv_tab_back, R.id.btn_wallet_recandcash_next})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_tab_back:
				finish();
				break;
			case R.id.btn_wallet_recandcash_next:
				// Only text accepted by isValidAmount is parsed. Both bounds are inclusive: 0.1
				// and 50000 pass, while 0.05 and 50000.01 are rejected with a toast.
				if (StringUtils.isValidAmount(edWalletRecandcashMoney.getText().toString().trim())) {
					double sum = Double.valueOf(edWalletRecandcashMoney.getText().toString().trim());
					if (0.1 > sum) {
						Toast.makeText(appContext, "您的充值金额需大于0.1元", Toast.LENGTH_SHORT).show();
					} else if (50000 < sum) {
						Toast.makeText(appContext, "您的充值金额不能大于50000元", Toast.LENGTH_SHORT).show();
					} else {
						InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						// The keyboard is toggled and then explicitly hidden from the window, so
						// the bottom dialog is not covered by it.
						manager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);

						payPasswordDialog = new PayPasswordDialog(RechargeActivity.this, new PayPasswordListener() {
							@Override
							public void onPasswordEntered(String pwd) {
								// The dialog is dismissed before submitting, so the loading dialog
								// shown by submitRecharge is not behind it.
								payPasswordDialog.dismiss();
								submitRecharge(pwd);
							}
						});
						manager.hideSoftInputFromWindow(
								getWindow().getDecorView().getWindowToken(), 0);
						payPasswordDialog.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
						payPasswordDialog.showAtLocation(getWindow().getDecorView(),Gravity.BOTTOM,0,0);
					}
				}else{
					Toast.makeText(appContext, "金额输入不合法", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	/**
	 * The amount is read again from the field as raw text, and only the card number and password
	 * pass through DesPayloadEncryptor.
	 */
	private void submitRecharge(String password){
		loadingDialog.show();
		String requestUrl = ServerConfig.getApiUrl() + "purse/recharge";
		String recAmt = edWalletRecandcashMoney.getText().toString();
		Map<String,String> params = ApiRequestParams.buildParams(getApplicationContext());
		params.put("amt", recAmt);
		params.put("bankCardNo", DesPayloadEncryptor.encryptPayload(selectedCardNo));
		params.put("password", DesPayloadEncryptor.encryptPayload(password));
		HttpUtils.request(requestUrl, params,  new HttpUtils.HttpCallback<JsonResult> () {
			@Override
			public void onFailure(Request request, Exception e) {
				// The loading dialog is dismissed on both the failure and success paths before any
				// message is shown.
				loadingDialog.dismissDialog();
				ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
			}

			@Override
			public void onSuccess(JsonResult s) {
				loadingDialog.dismissDialog();
				String code =s.getEvent();
				// "0000" is not a switch case, so a successful response also reaches default and
				// toasts the server message after message 16 is queued.
				if(code.equals("0000")){
					Message msg = Message.obtain();
					msg.what = 16;
					// Success is handed to the handler, whose case 16 starts the success screen
					// and finishes this one.
					handler.sendMessage(msg);
				}
				switch (code)
				{
					case "6004":
						Toast.makeText(appContext, s.getMsg(), Toast.LENGTH_SHORT).show();
						payPasswordDialog = new PayPasswordDialog(RechargeActivity.this, new PayPasswordListener() {
							@Override
							public void onPasswordEntered(String pwd) {
								payPasswordDialog.dismiss();
								submitRecharge(pwd);
							}
						});
						// The new dialog is anchored to a freshly inflated copy of the screen
						// layout rather than to the window's decor view.
						payPasswordDialog.showAtLocation(getLayoutInflater().inflate(R.layout.activity_wallet_chongzhi, null),Gravity.BOTTOM,0,0);
						break;
					case "6017":
						Toast.makeText(appContext, "余额不足", Toast.LENGTH_SHORT).show();
						break;
					case "6010":
						Toast.makeText(appContext, "服务异常", Toast.LENGTH_SHORT).show();
						break;
					case "6011":
						Toast.makeText(appContext, "账号因用户原因暂停使用", Toast.LENGTH_SHORT).show();
						break;
					case "6016":
						Toast.makeText(appContext, "该银行或银行卡暂不支持此业务", Toast.LENGTH_SHORT).show();
						break;
					//其他的按照正常的规则返回
					default:
						Toast.makeText(appContext, s.getMsg(), Toast.LENGTH_SHORT).show();
						break;
				}
			}

		});

	}
	/**
	 * The task receives the URL first and the parameter map second, and runInBackground reads them
	 * in that order.
	 */
	private void loadBankCards() {
		loadingDialog.show();
		Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
		String mybanks = ServerConfig.getApiUrl() + "purse/myBankCards";

		RechargeActivity.MyBankCardsTask myBankCardsTask = new RechargeActivity.MyBankCardsTask(this);
		myBankCardsTask.execute(mybanks, params);
	}


	public class MyBankCardsTask extends BaseAsyncTask<Object, Integer, String, Context> {

		public MyBankCardsTask(Context context){
			super(context);
		}
		@Override
		protected String runInBackground(Context context, Object... params) {

			String response = "";
			Object url = params[0];
			Map<String, String> formParams = (Map<String,String>)params[1];
			try {
				response = HttpUtils2.postSync(RechargeActivity.this, url.toString(), formParams);//post请求返回结果
				RequestUtils.cancel(url);//取消请求
			} catch (IOException e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onTargetPostExecute(Context context, String response) {
			super.onTargetPostExecute(context,response);
			try {
				// Dismissing first means the loading dialog closes even when the parsing below
				// throws.
				loadingDialog.dismissDialog();
				JsonResult jsonResult = JSON.parseObject(response, JsonResult.class);
				if("0000".equals(jsonResult.getEvent())){
					Log.e("GetMyBanksTask", "jsonResult.getData():" + jsonResult.getData());
					// The data is serialised back to JSON text so fastjson can parse it as a list
					// of BankCard.
					bankCards = JSON.parseArray(JSON.toJSONString(jsonResult.getData()), BankCard.class);
					Log.i("我的银行卡信息:", bankCards.toString());
					selectedCardNo = "";
					//main 为 "2" 的卡不加入卡列表
					for (int i = 0; i<bankCards.size(); i++){
						if(!"2".equals(bankCards.get(i).getMain())){
							//默认选中列表中的第一张卡
							if (bankCardLabels.isEmpty()) {
								selectedCardNo = bankCards.get(i).getBankCardNo();
							}
							// Each label is the bank name followed by the card number masked
							// through StringUtils.mask with 4, in the same order as the eligible
							// cards.
							bankCardLabels.add(bankCards.get(i).getBankName()+ StringUtils.mask(bankCards.get(i).getBankCardNo(),4));
						}
					}
					spBankCard.setItems(bankCardLabels);
					spBankCard
							.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener () {
								@Override
								public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
									// The chosen label is masked the same way and compared with
									// each card number's mask. If several cards match, the last
									// one wins; if none match, selectedCardNo keeps its previous
									// value.
									String cardId = StringUtils.mask(bankCardLabels.get(position),4);

									for(int i = 0; i<bankCards.size(); i++) {
										if(cardId.equals(StringUtils.mask(bankCards.get(i).getBankCardNo(),4))) {
											selectedCardNo = bankCards.get(i).getBankCardNo();
										}
									}
								}


							});
				}

			}catch (Exception e){
				e.printStackTrace();
				ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
			}
		}
	}



	/**
	 * Forwards a password string straight to submitRecharge.
	 */
	private class PasswordInputListener implements OnStringCallback {

		@Override
		public void onResult(String value) {
			submitRecharge(value);
		}

	}



	/**
	 * Returning null accepts the typed text unchanged. Limits apply only when the existing text
	 * has a decimal part and the cursor is after the point. For "12.3" plus "4", the decimal
	 * length is 1 and the trim is 0, giving "12.34". For "12.34" plus "5", the trim is 1, so the
	 * 1-char source becomes "" and the keystroke is dropped. Deletions have an empty source and
	 * are always accepted.
	 */
	InputFilter amountFilter = new InputFilter () {

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
		                           Spanned dest, int dstart, int dend) {
			CharSequence value = null;
			if (!"".equals(source.toString())) {
				String masterStr = dest.toString();
				String[] amountStr = masterStr.split("\\.");
				if (amountStr.length > 1 && dstart > masterStr.indexOf('.')) {
					String deciamlStr = amountStr[1];
					int deciamlLength = deciamlStr.length() + 1 - 2;
					if (deciamlLength > 0) {
						value = source.subSequence(start, end - deciamlLength);
					}
				}
			}
			return value;
		}
	};
	/**
	 * The handler is created on the activity's thread, so its cases touch views and start
	 * activities there. Case 16 passes the field's current text as the "amt" extra before
	 * finishing.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 16:
					Intent intent = new Intent(RechargeActivity.this, RechargeSuccessActivity.class);
					intent.putExtra("amt", edWalletRecandcashMoney.getText().toString());
					startActivity(intent);
					finish();
					break;
				case 17:
					errorDialog.show();
					ToastUtils.showShortToast(appContext, "充值异常");
					break;
			}
		}
	};

}
