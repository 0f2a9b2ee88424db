/*
 * Shows a retry screen for when no server address is known. Tapping the refresh text hides it,
 * shows the progress view and posts a request to the agent endpoint. The base class hands the
 * reply to onSuccess or onFailure. A usable reply saves the address to preferences under "SERVER",
 * copies it into ServerConfig.HOST_URL and opens TestMainActivity. Any other result shows an error
 * toast and brings the refresh text back for another try.
 */
package com.obvato.idealhome.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.ServiceUrlBean;
import com.obvato.idealhome.config.AppConstants;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.config.ApiPaths;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.ToastUtils;
import com.brabevel.common.basepage.BaseActivity;
import com.brabevel.common.utils.JSONHelper;
import com.brabevel.common.utils.StringUtils;
import com.brabevel.common.widget.Progressly;

import java.util.Map;

public class NoneNetworkActivity extends BaseActivity {
    private TextView refreshText;
    private Progressly progressView;
    /**
     * Assigned in onSuccess rather than onCreate, just before the Intent that needs it.
     */
    private Context context;
    @Override
    public void onCreate(Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_none_network);
        refreshText = (TextView) findViewById(R.id.tv_refresh);
        progressView = (Progressly) findViewById(R.id.progress);
        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the text removes the only trigger, so a second tap cannot post a
                // duplicate request while one is pending.
                refreshText.setVisibility(View.GONE);
                progressView.setProgressView(true);
                requestServerAddress();
            }
        });
    }

    @Override
    protected boolean isHeadBarShown() {
        return false;
    }

    private void requestServerAddress(){
        Map<String, String> params = ApiRequestParams.buildParams(this);
        // The same gmode parameter and agent path as the launch request in StartPageActivity, so
        // both screens receive the same kind of reply.
        params.put("gmode", ApiPaths.DEFAULT_TYPE);
        String url =  AppConstants.BASE_URL + "agent/agent";
        postRequest(url, params);
    }

    @Override
    protected void onSuccess(String response, String msg) {
        super.onSuccess(response, msg);
        context = this;
        progressView.setProgressView(false);
        // A null bean means the response could not be parsed into ServiceUrlBean; it is handled
        // the same way as a network failure.
        ServiceUrlBean bean = JSONHelper.getObject(response, ServiceUrlBean.class);
        if (bean == null) {
            ToastUtils.showShortToast(this,"获取数据失败，请稍后重试");
            refreshText.setVisibility(View.VISIBLE);
        } else {
            // A reply that parses but has no data, or an empty proServer, counts as a failure too,
            // so an empty address is never stored.
            if (bean.getData() == null || StringUtils.isEmpty(bean.getData().getProServer())) {
                ToastUtils.showShortToast(this,"获取数据失败，请稍后重试");
                refreshText.setVisibility(View.VISIBLE);
            } else {
                // Persisted under the key StartPageActivity reads at launch, so later starts can
                // skip this request and go straight to TestMainActivity.
                com.obvato.idealhome.utils.PrefsUtils.putString(this,"SERVER",
                        bean.getData().getProServer());
                ServerConfig.HOST_URL = bean.getData().getProServer();
                startActivity(new Intent(context,TestMainActivity.class));
                // Finishing removes this screen from the back stack, so Back from the main screen
                // does not return here.
                finish();
            }
        }
    }
    @Override
    protected void onFailure(String response, String msg) {
        super.onFailure(response, msg);
        ToastUtils.showShortToast(this,"获取数据失败，请稍后重试");
        refreshText.setVisibility(View.VISIBLE);
        // The progress view is stopped on every path, success or failure, so it never keeps
        // spinning after a reply.
        progressView.setProgressView(false);
    }
}
