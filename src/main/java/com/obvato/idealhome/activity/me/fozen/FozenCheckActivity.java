/*
 * Collects a real name and ID number, asks the server to check them, and on success forwards both
 * to FozenConfirmActivity. The type extra read in onCreate is passed through, using the meanings
 * in the type field's comment. checkNextClicked stores the trimmed inputs in realName and idNo,
 * then submitCheck starts a CheckUserTask. When the task finishes, its post-execute step reads
 * those same fields and type, so they must be set before the request is sent. Event code 0000
 * opens the confirm screen and closes this one, and 6008 reports bad input.
 */
package com.obvato.idealhome.activity.me.fozen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.UiUtils;

import java.io.IOException;
import java.util.Map;

public class FozenCheckActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tv_tab_title;
    @BindView(R.id.et_me_fozen_name)
    EditText etName;
    @BindView(R.id.et_me_fozen_num)
    EditText etNum;
    @BindView(R.id.btn_me_fozen_check_next)
    TextView btnNext;

    int type = 1;//1冻结钱包 2解冻钱包 3申请补卡

    /**
     * Declared but not read or written anywhere on this screen.
     */
    int checkStatus;

    String realName;
    String idNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_fozenwallet_check);
        ButterKnife.bind(this);
        // A missing extra leaves type at 1.
        type = getIntent().getIntExtra("type", 1);


    }

    @Override
    protected void initViews() {
        tv_tab_title.setText(getResources().getString(R.string.t_fozen_check));


    }

    /**
     * 点击跳转到下一步
     */
    @OnClick(R.id.btn_me_fozen_check_next)
    void checkNextClicked() {

        realName = etName.getText().toString().trim();
        idNo = etNum.getText().toString().trim();
        // Because both values are trimmed first, input made only of spaces also counts as empty
        // and stops here.
        if ("".equals(realName) || "".equals(idNo)) {
            Toast.makeText(FozenCheckActivity.this, "您的信息未填写完整", Toast.LENGTH_SHORT).show();
            return;
        }
        submitCheck(realName, idNo);

    }

    @Override
    protected void initData() {
    }


    /**
     * 验证用户
     */
    private void submitCheck(String name, String id) {
        
        // Base parameters come from ApiRequestParams, and the name and ID are added to that map as
        // entered.
        Map<String, String> paramsMap = ApiRequestParams.buildParams(getApplicationContext());
        paramsMap.put("realName", name);
        paramsMap.put("idNo", id);
        String ur = ServerConfig.getApiUrl() + "user/checkUserInfo";
        // The URL goes in first and the map second, which is the order runInBackground reads them
        // from params.
        CheckUserTask task = new CheckUserTask(this);
        task.execute(ur, paramsMap);
    }


    /**
     * 返回
     */
    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        finish();
    }

    /**
     * 验证用户接口
     */
    public class CheckUserTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public CheckUserTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context target, Object... params) {
            Object url = params[0];
            // Unchecked cast that relies on submitCheck passing a String map as the second
            // argument.
            Map<String, String> paramsMap = (Map<String, String>) params[1];
            // Starts empty so that a request throwing IOException returns an empty string, which
            // onTargetPostExecute reports as a network failure.
            String responseJson = "";
            try {
                responseJson = HttpUtils2.request(FozenCheckActivity.this, url.toString(),
                        paramsMap);
                // Only reached when the request did not throw.
                RequestUtils.onRequestFinished(url);
                return responseJson;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseJson;
        }

        @Override
        protected void onTargetPostExecute(Context target, String responseStr) {
            super.onTargetPostExecute(target, responseStr);
            // The empty string here is the IOException result from runInBackground.
            if (responseStr == null || "".equals(responseStr)) {
                UiUtils.showToast(target, "网络请求失败，请稍后重试");
                return;
            }
            try {
                JsonResult jsonResult = JSON.parseObject(responseStr, JsonResult.class);
                // Only 0000 and 6008 are handled; any other event code ends silently with the
                // screen left as it is.
                if ("0000".equals(jsonResult.getEvent())) {
                    // Each branch sends the same name and ID. Any type other than 1 or 2 is
                    // forwarded as 3, so an extra of 5 would open the confirm screen as a card
                    // replacement.
                    if (1 == type) {
                        startActivity(new Intent(FozenCheckActivity.this, FozenConfirmActivity.class)
                                .putExtra("type", 1)
                                .putExtra("name", realName)
                                .putExtra("id", idNo));
                        finish();
                    } else if (2 == type) {
                        startActivity(new Intent(FozenCheckActivity.this, FozenConfirmActivity.class)
                                .putExtra("type", 2)
                                .putExtra("name", realName)
                                .putExtra("id", idNo));
                        finish();
                    } else {
                        startActivity(new Intent(FozenCheckActivity.this, FozenConfirmActivity.class)
                                .putExtra("type", 3)
                                .putExtra("name", realName)
                                .putExtra("id", idNo));
                        finish();
                    }
                    finish();
                } else if("6008".equals(jsonResult.getEvent())){
                    Toast.makeText(target, "信息输入有误",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // A parse failure or any other runtime error is shown to the user as a toast with
                // the exception's message.
                e.printStackTrace();
                UiUtils.showToast(target, e.getMessage());
            }
        }
    }
}
