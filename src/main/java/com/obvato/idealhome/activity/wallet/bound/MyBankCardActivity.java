/*
 * Lists the user's bank cards and lets the user unbind any card that is not the main card.
 * loadCardList posts to myBankCards.do through LoadCardsTask. On event "0000" the task replaces
 * cardList and sends handler message 1, which installs a new adapter. Tapping a non-main row
 * stores selectedCardNo and opens a confirmation dialog, and confirming runs CheckBankCardTask.
 * That task sends message 34 to ask for the pay password before unbindCard, or message 35 to call
 * unbindCard directly. unbindCard encrypts the card number and password, posts to purse/unbinding,
 * and reloads the list on success. An EventBus event with code 61 also reloads the list.
 */
package com.obvato.idealhome.activity.wallet.bound;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.base.BaseHandlerActivity;
import com.obvato.idealhome.bean.BankCard;
import com.obvato.idealhome.bean.BankCardBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.DreamLifeEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.DesPayloadEncryptor;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.StringUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.view.paypwd.PayPasswordDialog;
import com.obvato.idealhome.view.paypwd.PayPasswordListener;
import com.brabevel.common.widget.LoadingDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public	class	MyBankCardActivity	extends	BaseHandlerActivity	{

	@BindView(R.id.tv_tab_back)
	TextView tvTabBack;
	@BindView(R.id.tv_tab_title)
	TextView tvTabTitle;
	@BindView(R.id.rv_bank_card)
	RecyclerView rvBankCard;
	@BindView(R.id.ll_add_bank_card)
	LinearLayout llAddBankCard;

	/**
	 * Starts empty, so the adapter reports zero rows until a load succeeds; LoadCardsTask replaces
	 * it wholesale.
	 */
	private	List<BankCard> cardList	=	new ArrayList<BankCard>();
	private	LoadingDialog	loadingDialog;
	private PayPasswordDialog payPwdDialog;
	private	CardListAdapter	adapter;
	/**
	 * Set when a non-main row is tapped, then read by checkBankCard and unbindCard.
	 */
	private String selectedCardNo;

	@Override
	protected	void	onCreate(Bundle	savedInstanceState)	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_wallet_my_card);
		ButterKnife.bind(this);
		// Registration lets onDreamLifeEvent receive events on the main thread.
		EventBus.getDefault().register(this);
	}

	@Override
	protected	void	initViews()	{

		tvTabTitle.setText("我的银行卡");
		// Must exist before loadCardList, which shows it immediately.
		loadingDialog	=	new	LoadingDialog(this);
		loadCardList();
		rvBankCard.setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	protected	void	initData()	{
	}

	@Override
	protected void onHandleMessage(Message msg) {
		// Message 1 comes from LoadCardsTask; messages 34 and 35 come from CheckBankCardTask.
		switch (msg.what) {
			case 1:
				// A fresh adapter reads the newly replaced cardList, so no change notification is
				// needed.
				rvBankCard.setAdapter(adapter = new CardListAdapter());
				break;
			case 34:
				// ask for the pay password before unbinding
				payPwdDialog = new PayPasswordDialog(this, new PayPasswordListener() {
					@Override
					public void onPasswordEntered(String code) {
						payPwdDialog.dismiss();
						unbindCard(code);
					}
				});
				payPwdDialog.showAtLocation(rvBankCard, Gravity.BOTTOM, 0, 0);
				break;
			case 35:
				// This path skips the password prompt and passes a fixed value as the password.
				unbindCard("123");
				break;
		}
	}

	@OnClick({R.id.tv_tab_back, R.id.rv_bank_card, R.id.ll_add_bank_card})
	public void onClick(View view) {
		// The list view's own click has no case, so only back and add-card act here.
		switch (view.getId()) {
			case R.id.tv_tab_back:
				finish();
				break;
			case R.id.ll_add_bank_card:
				openActivity(BankCheckActivity.class);
				break;
		}
	}

	private void loadCardList() {
		loadingDialog.show();
		// Starts from the shared base parameters built by ApiRequestParams.
		Map<String,	String>	params	=	ApiRequestParams.buildParams(getApplicationContext());
		String url = ServerConfig.getApiUrl() + "purse/myBankCards.do";
		new LoadCardsTask(MyBankCardActivity.this).execute(url, params);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDreamLifeEvent(DreamLifeEvent event) {
		// Only code 61 reloads the list; other codes are ignored.
		switch (event.event) {
			case 61:
				loadCardList();
				break;
		}
	}

	/**
	 * Confirming dismisses the dialog and checks selectedCardNo, which the row tap set before
	 * opening it.
	 */
	public	Dialog showUnbindDialog(Context context, String number) {
		final Dialog dialog = new Dialog(context, R.style.loading_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = dialog.getWindow();

		WindowManager.LayoutParams lp = win.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.dimAmount = 0.5f; // 背景半透明度
		win.setAttributes(lp);
		win.setBackgroundDrawableResource(R.drawable.border_corner_white);
		win.setContentView(R.layout.dialog_relieve_bound);
		dialog.show();

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp2 = dialog.getWindow()
				.getAttributes();
		lp2.width = display.getWidth();
		dialog.getWindow().setAttributes(lp2);

		win.findViewById(R.id.ll_relieve_bound).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						checkBankCard();
					}
				});
		win.findViewById(R.id.ll_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});


		return dialog;
	}

	private void unbindCard(String password) {
		// Returns before the loading dialog is shown, so nothing is left on screen when no card is
		// selected.
		if (TextUtils.isEmpty(selectedCardNo)) return;
		loadingDialog.show();
		Map<String,	String>	params	=	ApiRequestParams.buildParams(getApplicationContext());
		// The card number and password are both passed through DesPayloadEncryptor before being
		// added.
		params.put("bankCardNo", DesPayloadEncryptor.encryptPayload(selectedCardNo));
		params.put("password", DesPayloadEncryptor.encryptPayload(password));
		String url = ServerConfig.getApiUrl() + "purse/unbinding";
		new UnbindCardTask(MyBankCardActivity.this).execute(url, params);
	}

	private void checkBankCard() {
		Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
		// The card number is sent as is, under the key "bankCard".
		params.put("bankCard", selectedCardNo);
		String url = ServerConfig.getApiUrl() + "purse/checkBankCard";
		new CheckBankCardTask(this).execute(url, params);
	}

	/**
	 * Reads the activity's cardList field directly at bind time.
	 */
	class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardViewHolder> {

		@Override
		public int getItemCount() {
			return cardList.size();
		}

		@Override
		public void onBindViewHolder(CardViewHolder holder, int position) {
			holder.tvBankName.setText(cardList.get(position).getBankName().toString());
			// The masked number is for display; the full number goes into a separate view that the
			// tap handler reads.
			holder.tvMaskedNumber.setText(StringUtils.maskCardNumber(cardList.get(position).getBankCardNo().toString()));
			holder.tvCardNumber.setText(cardList.get(position).getBankCardNo().toString());

			// A main flag of "1" gets the blue background and hidden flag "1"; anything else gets
			// pink and "0".
			if (cardList.get(position).getMain().equals("1")) {
				holder.llCardContainer.setBackgroundResource(R.drawable.border_corner_blue_bg);
				holder.tvMainFlag.setText("1");
			} else {
				holder.llCardContainer.setBackgroundResource(R.drawable.border_corner_pink_bg);
				holder.tvMainFlag.setText("0");
			}

		}

		@Override
		public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new CardViewHolder(LayoutInflater.from(MyBankCardActivity.this).inflate(R.layout.item_wallet_my_card, parent, false));
		}

		class CardViewHolder extends RecyclerView.ViewHolder {

			TextView tvBankName;
			TextView tvMaskedNumber;
			TextView tvCardNumber;
			LinearLayout llCardContainer;
			TextView tvMainFlag;
			TextView tvExtra;

			public CardViewHolder(View itemView) {
				super(itemView);
				tvBankName = (TextView)itemView.findViewById(R.id.tv_wallet_bank_card_name);
				tvMaskedNumber = (TextView)itemView.findViewById(R.id.tv_wallet_bank_end);
				tvCardNumber = (TextView)itemView.findViewById(R.id.tv_wallet_bank_card_number_hide);
				llCardContainer = (LinearLayout)itemView.findViewById(R.id.ll_wallet_my_card_all);
				tvMainFlag = (TextView)itemView.findViewById(R.id.tv_wallet_bank_card_hide);
				// Set once per holder; it reads the holder's current texts, so a recycled row acts
				// on the card it was last bound to.
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only rows flagged "0", meaning not the main card, can open the unbind
						// dialog.
						if ("0".equals(tvMainFlag.getText())) {
							selectedCardNo = tvCardNumber.getText().toString().trim();
							showUnbindDialog(MyBankCardActivity.this, selectedCardNo);
						} else {
							Toast.makeText(appContext, "主卡不能解除绑定", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}
	}

	/**
	 * 加载银行卡列表
	 */
	public class LoadCardsTask extends
			BaseAsyncTask<Object, Integer, String, Context> {

		public LoadCardsTask(Context target) {
			super(target);
		}

		@Override
		protected String runInBackground(Context target, Object... params) {
			Object	url	=	params[0];
			String	resultString	=	"";
			try	{
				// After an IOException the result stays empty; the parse below then fails, and the
				// catch reports it as a toast.
				resultString	=	HttpUtils2.post(MyBankCardActivity.this,	url.toString(),	(Map<String,	String>)	params[1]);
				RequestUtils.cancelRequest(url);
			}	catch	(IOException	e)	{
				e.printStackTrace();
			}

			return	resultString;
		}

		@Override
		protected void	onTargetPostExecute(Context	target,	String	result)	{
			super.onTargetPostExecute(target,	result);
			try	{
				// Dismissed first, so the dialog closes even when parsing throws.
				loadingDialog.dismissDialog();
				JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
				if("0000".equals(jsonResult.getEvent())) {
					// The data is serialized back to a JSON string so it can be parsed as a list
					// of BankCard.
					cardList = JSON.parseArray(JSON.toJSONString(jsonResult.getData()),BankCard.class);
					Log.d("GetBankCardTask", "cardList:" + cardList);
					// The adapter is installed through the handler in onHandleMessage.
					handler.sendEmptyMessage(1);

				}
			}	catch	(Exception	e)	{
				e.printStackTrace();
				UiUtils.showToast(target, e.getMessage());
			}
		}
	}

	public class	UnbindCardTask	extends BaseAsyncTask<Object, Integer, String, Context> {
		public	UnbindCardTask(Context	target)	{
			super(target);
		}

		@Override
		protected	String	runInBackground(Context	target,	Object...	params)	{
			Object	url	=	params[0];
			String	resultString	=	"";
			try	{
				resultString	=	HttpUtils2.post(MyBankCardActivity.this,	url.toString(),	(Map<String,	String>)	params[1]);
				RequestUtils.cancelRequest(url);
			}	catch	(IOException	e)	{
				e.printStackTrace();
			}
			return	resultString;
		}

		@Override
		protected	void	onTargetPostExecute(Context	target,	String	result)	{
			super.onTargetPostExecute(target,	result);
			try	{
				loadingDialog.dismissDialog();
				JsonResult	jsonResult	=	JSON.parseObject(result,	JsonResult.class);
				// Any event other than "0000" shows the server's message field.
				if	(!"0000".equals(jsonResult.getEvent())) {
					Toast.makeText(target, jsonResult.message, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(target, "解绑成功", Toast.LENGTH_SHORT).show();
					// Reloading brings the list up to date after the card is removed.
					loadCardList();
				}
			}	catch	(Exception	e)	{
				e.printStackTrace();
				UiUtils.showToast(target,	e.getMessage());
			}
		}
	}

	public class CheckBankCardTask extends BaseAsyncTask<Object, Integer, String, Context> {
		public CheckBankCardTask(Context target) {
			super(target);
		}
		@Override
		protected String runInBackground(Context target, Object... params) {
			Object url = params[0];
			String resultString = "";
			try{
				resultString = HttpUtils2.post(MyBankCardActivity.this, url.toString(), (Map<String,String>)params[1]);
				RequestUtils.cancelRequest(url);
			}catch (IOException e){
				e.printStackTrace();
			}
			return resultString;
		}

		@Override
		protected void onTargetPostExecute(Context target, String result) {
			super.onTargetPostExecute(target, result);
			try{
				// This task shows no loading dialog; a failure only produces a toast.
				JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
				if("0000".equals(jsonResult.getEvent())){
					BankCardBean cardBean = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), BankCardBean.class);
					// Card type "1" leads to the pay-password prompt (34); any other type leads to
					// message 35.
					if ("1".equals(cardBean.getBardType())){
						Message message = Message.obtain();
						message.what = 34;
						handler.sendMessage(message);
					} else {
						Message message = Message.obtain();
						message.what = 35;
						handler.sendMessage(message);
					}
				}
			} catch (Exception e){
				e.printStackTrace();
				UiUtils.showToast(target, e.getMessage());
			}
		}
	}
}
