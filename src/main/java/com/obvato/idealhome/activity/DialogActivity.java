/*
 * Transparent host activity that shows one popup, chosen by the int extra "TYPE". Type 1 shows a
 * CommonDialog built from a serialized DialogType, and this activity handles its confirm and
 * cancel. Type 3 shows a holiday purchase notice from a serialized HolidayPurchaseNotifyBean in a
 * ViewDialog. The notice's OK button opens BannerWbActivity with a URL built by openBannerPage.
 * Any other type finishes at once, and every path that closes the popup also finishes the
 * activity.
 */
package com.obvato.idealhome.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.home.BannerWbActivity;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.HolidayPurchaseNotifyBean;
import com.obvato.idealhome.core.dialog.DialogHost;
import com.obvato.idealhome.core.dialog.ViewDialog;
import com.obvato.idealhome.dialog.DialogType;
import com.obvato.idealhome.view.CommonDialog;
import com.brabevel.common.basepage.BaseActivity;
import com.brabevel.common.utils.ImageLoader;

public class DialogActivity extends BaseActivity implements CommonDialog.DialogButtonListener {

    private CommonDialog typeDialog;
    private DialogType dialogType;
    private Context context;
    private int type;
    /**
     * The notice read from the "HOLIDAY" extra in the type 3 branch; the dialog host callbacks and
     * openBannerPage read it later.
     */
    HolidayPurchaseNotifyBean holidayNotify;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
       context = this;
        // A tap on the root view outside the dialog closes the whole activity.
        findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing extra gives 0, which falls through to the final branch and finishes.
        type = getIntent().getIntExtra("TYPE",0);

        if(type==1){
            dialogType = (DialogType) getIntent().getSerializableExtra("DIALOG_TYPE");
            typeDialog = new CommonDialog(this,dialogType);
            typeDialog.setDialogButtonListener(this);
            // The dialog is built and its listener set even when the extra is absent, but it is
            // shown only when a DialogType was passed.
            if(dialogType!=null) {
                typeDialog.show();
            }
        }else if(type == 3){
            holidayNotify = (HolidayPurchaseNotifyBean)getIntent().getSerializableExtra("HOLIDAY");
            // The host decides the layout and fills in its views once the dialog is created; the
            // dialog is shown further below.
            ViewDialog builder = new ViewDialog.Builder(this)
                    .setHost(new DialogHost() {

                        @Override
                        public void onDialogStarted(ViewDialog dialog) {
                        }

                        @Override
                        public int getLayoutId() {
                            // Type "1" uses the common purchase layout; every other type value
                            // uses the 2050 layout.
                            return holidayNotify.getType().equals("1")? R.layout.dialog_purchase_common:R.layout.dialog_purchase2050;
                        }

                        @Override
                        public void onDialogCreated(final ViewDialog dialog) {
                            // Only the common layout has a user-name view, so the name is set just
                            // for type "1".
                            if("1".equals(holidayNotify.getType())){
                                dialog.setText(R.id.tv_name,holidayNotify.getBannerParamBean().getUserName());
                            }
                            dialog.setText(R.id.tv_content,holidayNotify.getContent());
                            ImageLoader.loadImageWithPlaceholder(context,holidayNotify.getImg(), (ImageView) dialog.findView(R.id.sdv_activity_img), R.mipmap.place_holder_image);

                            dialog.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the banner page first, then dismisses the dialog and
                                    // finishes so that only the web page remains.
                                    openBannerPage(holidayNotify);
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            dialog.setOnClickListener(R.id.tv_close, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });


                        }
                    })
                    .create();


            // Without a notice nothing is shown, and the activity stays open until the root view
            // is tapped.
            if(holidayNotify!=null) {
                builder.show();
            }
        }else{
            // Covers 0 and any type other than 1 or 3.
            finish();
        }

    }

    @Override
    protected boolean isHeadBarShown() {
        return false;
    }

    /**
     * Builds the extras for BannerWbActivity from the notice and starts it. Each branch sets
     * "title", "url" and "hide" = "1". A type other than "1" or "2" still starts the page, with an
     * empty bundle.
     */
    private void openBannerPage(HolidayPurchaseNotifyBean holidayPurchaseNotifyBean){
        Bundle bundle = new Bundle();
        // For type "1" the query string is added to the notice URL: a URL of "page" becomes
        // "page?token=T&host=H&villageId=V&userId=U&userName=N&productId=P". The values come from
        // BaseApplication's static token and community id and from the notice's banner parameters,
        // and they are appended as they are.
        if("1".equals(holidayPurchaseNotifyBean.getType())){
            StringBuffer sb = new StringBuffer();
            sb.append(holidayPurchaseNotifyBean.getUrl()).append("?")
                    .append("token=").append(BaseApplication.token)
                    .append("&host=").append(holidayPurchaseNotifyBean.getBannerParamBean().getHost())
                    .append("&villageId=").append(BaseApplication.COMUNITYIDID)
                    .append("&userId=").append(holidayPurchaseNotifyBean.getBannerParamBean().getUserId())
                    .append("&userName=").append(holidayPurchaseNotifyBean.getBannerParamBean().getUserName())
                    .append("&productId=").append(holidayPurchaseNotifyBean.getBannerParamBean().getProductId());
            bundle.putString("title", holidayPurchaseNotifyBean.getTitle());
            bundle.putString("url", sb.toString());
            bundle.putString("hide","1");
        }else if("2".equals(holidayPurchaseNotifyBean.getType())){
            bundle.putString("title", holidayPurchaseNotifyBean.getTitle());
            bundle.putString("url", holidayPurchaseNotifyBean.getUrl());
            bundle.putString("hide","1");
        }

        // The explicit intent targets the banner web page; context is this activity, set in
        // onCreate.
        Intent intent = new Intent();
        intent.setClass(context, BannerWbActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onConfirm() {
        // Confirm on the type 1 dialog also opens the main screen; in every case the activity then
        // finishes.
        if(type==1){
            Intent intent = new Intent(this,TestMainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onCancel() {
        finish();
    }

}
