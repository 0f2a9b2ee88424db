/*
 * Shows a screen where the user picks a lease or stay end date for one household member and
 * submits it. initViews reads the house, member and member type from the launching intent and
 * builds a date dialog whose callback writes the chosen date into tvTime. Clicking the date row
 * fills the dialog with a wheel picker whose year range depends on the member type. Clicking done
 * sends the date through ChangeAuthorizationTask, whose results, along with network errors from
 * its background step, go as numbered messages to the handler, which hides the loading dialog and,
 * on success, closes every stacked activity and opens AffirmVerifiedActivity.
 */
package com.obvato.idealhome.activity.me.dwellmessage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.dwellmessage.dialog.WheelDatePickerDialog;
import com.obvato.idealhome.activity.me.info.listener.TextResultListener;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.view.wheelpicker.widget.curved.WheelDatePicker;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

public
class DwellDeadlineActivity extends BaseActivity
{
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.btn_me_fozen_done)
    Button btnMeFozenDone;
    @BindView(R.id.ll_select_data)
    LinearLayout llSelectData;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private String houseId;
    private String memberType;
    private String memberId;
    private String memberName;
    /**
     * Parses the date string the dialog returns, which checks that it has the year-month-day form.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private WheelDatePickerDialog dateDialog;//选择时间的控件

    private int padding;
    private int textSizeLarge;
    private int itemSpace;

    private RequestHelper loadingDialog;//显示加载的控件
    /**
     * Created as the activity is built on the main thread, so its messages run there even when
     * sent from the task's background step.
     */
    Handler handler = new Handler()
    {
        @Override
        public
        void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Message 2 means the server accepted the change.
                case 2:
                    //关闭加载dialog
                    loadingDialog.hideLoading();
                    // All activities tracked by ActivityStack are finished before the confirmation
                    // screen opens.
                    ActivityStack.finishAllActivities();
                    openActivity(AffirmVerifiedActivity.class);
                    break;
                // Message 3 is every failure case; it only hides the loading dialog and leaves the
                // user on this screen.
                case 3:
                    //关闭加载dialog
                    loadingDialog.hideLoading();
                    break;
            }
        }
    };

    @Override
    protected
    void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_dwell_deadline);
        ButterKnife.bind(this);
        // Registered here and removed in onDestroy, so finishAllActivities on success also closes
        // this screen.
        ActivityStack.addActivity(this);


    }

    @Override
    protected
    void initViews()
    {
        tvTabTitle.setText("居住期限");
        // The member type read here picks the picker's year range and the memberType sent to the
        // server.
        Bundle extra = getIntent().getExtras();
        memberType = extra.getString("memberType");
        houseId = extra.getString("houseId");
        memberId = extra.getString("memberId");
        memberName = extra.getString("name");
        tvName.setText(memberName + "的租约或居住");
        // Pixel sizes are read once here and reused each time a new wheel picker is built.
        padding = getResources().getDimensionPixelSize(R.dimen.WheelPadding);
        textSizeLarge = getResources().getDimensionPixelSize(R.dimen.TextSizeLarge);
        itemSpace = getResources().getDimensionPixelSize(R.dimen.ItemSpaceLarge);
        //初始化提交加载dialog
        loadingDialog = new RequestHelper(this);
        //选择时间dialog控件
        dateDialog = new WheelDatePickerDialog(DwellDeadlineActivity.this, new TextResultListener()
        {
            @Override
            public
            void onResult(String result)
            {
                try
                {
                    Calendar calendar0 = Calendar.getInstance();
                    Calendar calendar1 = Calendar.getInstance();
                    // A result that fails to parse is logged and leaves tvTime unchanged, so done
                    // keeps treating the date as unchosen.
                    calendar0.setTime(dateFormat.parse(result));
                    tvTime.setText(result);
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected
    void initData()
    {

    }

    @OnClick({R.id.tv_tab_back, R.id.btn_me_fozen_done, R.id.ll_select_data})
    public
    void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_tab_back:
                this.finish();
                break;
            case R.id.btn_me_fozen_done:
                // tvTime still holds its prompt text until a date is picked, so matching it means
                // no date has been chosen and nothing is sent.
                if ("请选择到期日期".equals(tvTime.getText().toString().trim()))
                {
                    ToastUtils.showShortToast(appContext, "请选择到期日期");
                }
                else
                {
                    //检查网络
                    if (loadingDialog.checkNetwork())
                    {
                        //开启加载dialog
                        loadingDialog.showLoading();

                        // Runs only when the network check passes, with the loading dialog already
                        // shown; the handler hides it again on every outcome.
                        changeAuthorization(memberType);

                    }
                }

                break;
            case R.id.ll_select_data:
                //日期选择器
                final WheelDatePicker picker = new WheelDatePicker(DwellDeadlineActivity.this);
                picker.setPadding(padding, 0, padding, 0);
                picker.setBackgroundColor(ContextCompat.getColor(appContext, R.color.white_FFFFFF));
                picker.setTextColor(ContextCompat.getColor(appContext, R.color.colorSecondary));
                picker.setCurrentTextColor(ContextCompat.getColor(appContext, R.color.colorRoutine));
                picker.setLabelColor(ContextCompat.getColor(appContext,R.color.colorRoutine));
                picker.setTextSize(textSizeLarge);
                picker.setItemSpace(itemSpace);
                Calendar calendar = Calendar.getInstance();
                // Member type 2 can choose from this year through two years ahead.
                if ("2".equals(memberType))
                {
                    picker.setYearRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 2);
                }
                else if ("3".equals(memberType))
                {
                    // Counts the months left after the current one; when six or fewer remain next
                    // year is allowed too. In July, MONTH is 6, so 12 - 7 = 5 and the range is
                    // this year and next; in January, 12 - 1 = 11, so only this year is offered.
                    if (6 >= 12 - (calendar.get(Calendar.MONTH) + 1))
                    {
                        picker.setYearRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1);
                    }
                    else
                    {
                        picker.setYearRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR));
                    }
                }
                // Calendar months start at 0, so one is added to preselect today in 1-to-12 terms.
                picker.setSelectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                dateDialog.setContentView(picker);
                // The dialog is told the member type, so it can apply the same member-type rules
                // as the picker.
                dateDialog.setDateType(memberType);
                dateDialog.show();
                break;
        }
    }

    /**
     * 提交授权时间
     */
    private
    void changeAuthorization(String memberType)
    {
        // Builds the request from the common parameters plus house, member, member type and the
        // chosen date.
        String changeAuthorization = ServerConfig.getApiUrl() + "house/changeAuthorization";
        Map<String, String> changeAuthorizationParams = ApiRequestParams.buildParams(appContext);
        changeAuthorizationParams.put("houseId", houseId);
        changeAuthorizationParams.put("memberId", memberId);
        // memberType is only sent when it is 2 or 3; any other value adds no memberType entry.
        if ("2".equals(memberType))
        {
            changeAuthorizationParams.put("memberType", "2");
        }
        else if ("3".equals(memberType))
        {
            changeAuthorizationParams.put("memberType", "3");
        }
        // validTime is the text the dialog callback wrote after a successful parse.
        changeAuthorizationParams.put("validTime", tvTime.getText().toString().trim());
        // The URL and parameter map are passed in that order, matching how runInBackground reads
        // arg0.
        new ChangeAuthorizationTask(DwellDeadlineActivity.this).execute(changeAuthorization, changeAuthorizationParams);

    }



    /**
     * Sends the change on a background thread, then reads the JSON reply in onTargetPostExecute.
     */
    public
    class ChangeAuthorizationTask extends BaseAsyncTask<Object, Integer, String, Context>
    {

        public
        ChangeAuthorizationTask(Context mActivity)
        {
            super(mActivity);
        }

        @Override
        protected
        String runInBackground(Context context, Object... arg0)
        {
            String result = "";
            Object url = arg0[0];
            // arg0[0] is the URL and arg0[1] the parameter map, as passed by changeAuthorization.
            Map<String, String> params = (Map<String, String>) arg0[1];
            {
                try
                {
                    result = HttpUtils2.request(DwellDeadlineActivity.this, url.toString(), params);
                    RequestUtils.logUrl(url);
                }
                catch (IOException e)
                {
                    e.printStackTrace();

                    // A network error hides the loading dialog at once through the handler,
                    // because the result then stays an empty string.
                    Message msg = Message.obtain();
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            }
            // The empty string after an IOException still reaches onTargetPostExecute.
            return result;
        }

        @Override
        protected
        void onTargetPostExecute(Context context, String result)
        {
            super.onTargetPostExecute(context, result);
            try
            {
                // The reply is read as a JsonResult, whose event code marks success and whose msg
                // carries the server's error text.
                JsonResult e = JSON.parseObject(result, JsonResult.class);
                // Only event code 0000 counts as success.
                if ("0000".equals(e.getEvent()))
                {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
                else
                {
                    // Server-side rejections show the returned message before the loading dialog
                    // is closed.
                    UiUtils.showToast(context, e.getMsg());
                    Message msg = Message.obtain();
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
                UiUtils.showToast(context, e1.getMessage());

                Message msg = Message.obtain();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        }

    }

    @Override
    protected
    void onDestroy()
    {
        super.onDestroy();
        // Takes the activity off ActivityStack so later finishAllActivities calls no longer reach
        // it.
        ActivityStack.removeActivity(this);
    }
}
