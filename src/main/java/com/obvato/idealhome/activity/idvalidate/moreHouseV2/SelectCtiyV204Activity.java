/*
 * Runs the same drill-down one level further. It lists the GainCtiy4Bean nodes from the previous
 * screen and opens SelectCtiyV205Activity for an entry whose getDistrictBeen5 list is non-empty;
 * otherwise it fetches the community detail for the tapped node. Here the request only starts
 * after a network check, runs in CommunityDetailTask, and is covered by a RequestHelper loading
 * indicator. On event "0000" the parsed roodList and message 16 reach the handler field, which
 * hides the loader and opens SelectRoodV2Activity with roodList, type, and the tapped node's name
 * as cityName.
 */
package com.obvato.idealhome.activity.idvalidate.moreHouseV2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.NodeAdapter4;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.GainCtiy2Bean;
import com.obvato.idealhome.bean.GainCtiy4Bean;
import com.obvato.idealhome.bean.GainCtiy5Bean;
import com.obvato.idealhome.bean.GainCtiy6Bean;
import com.obvato.idealhome.bean.GetRoodBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.JsonParser;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectCtiyV204Activity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_idvaldate_select_city)
    TextView tvIdvaldateSelectCity;
    @BindView(R.id.ll_idvaldate_select_city)
    LinearLayout llIdvaldateSelectCity;
    @BindView(R.id.lv_idvaldata_select_city)
    ListView lvIdvaldataSelectCity;
    private List<GainCtiy2Bean> gainCtiy2List;
    /**
     * This list is shown, and click positions index into it.
     */
    private ArrayList<GainCtiy4Bean> gainCtiy4List;
    private ArrayList<GainCtiy5Bean> gainCtiy5List;
    private ArrayList<GainCtiy6Bean> gainCtiy6List;
    /**
     * Set from the tapped entry on click. The handler reads it later, when it starts the next
     * screen.
     */
    private String cityName;
    //加载提示
    private RequestHelper loader;
    //定一个要装获取到的小区集合
    private List<GetRoodBean> roodList = new ArrayList<>();
    //定一个接收Item数据
    private NodeAdapter4 adapter;
    //定义一个与认证关系的标识
    private String relation;
    private String type = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvaldate_select_city);
        ButterKnife.bind(this);
        ActivityStack.addActivity(this);
    }

    @Override
    protected void initViews() {
        //获取上个界面传过来的数据
        gainCtiy4List = (ArrayList<GainCtiy4Bean>) getIntent().getSerializableExtra("gainCtiy4BeanList");
        // Extras must exist: relation, type and name are read from them without a null check.
        Bundle bundle = getIntent().getExtras();
        //取出与认证关系的标识
        relation = bundle.getString("relation");
        //取出更多认证的请求标识
        type = bundle.getString("type");
        //取出上一级的名字
        tvIdvaldateSelectCity.setText(bundle.getString("name"));

        //适配器
        adapter = new NodeAdapter4(appContext);
        // The adapter holds the same list onItemClick indexes, so row p is gainCtiy4List.get(p).
        adapter.setNodes(gainCtiy4List);

        lvIdvaldataSelectCity.setAdapter(adapter);

        // The click handler uses the loader, so initViews must have run before any click.
        loader = new RequestHelper(this);

        tvTabTitle.setText("住户认证");

    }

    @Override
    protected void initData() {

        //给Item加入点击事件
        lvIdvaldataSelectCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, an entry with 2 nodes in getDistrictBeen5() opens the next level
                // with those 2. An entry with 0 nodes takes the else branch. The list must not be
                // null, since size() is called on it.
                gainCtiy5List = (ArrayList<GainCtiy5Bean>) gainCtiy4List.get(position).getDistrictBeen5();
                //这里表示判断是否嵌套的数据为空了如果没空就显示
                if (gainCtiy5List.size() != 0) {
                    Intent intent = new Intent(appContext, SelectCtiyV205Activity.class);
                    Bundle bundle = new Bundle();
                    //这里传回相应点击的哪一项的数据
                    bundle.putSerializable("gainCtiy5BeanList", gainCtiy5List);

                    //传送关系标识
                    bundle.putString("relation", relation);
                    //传送请求识别
                    bundle.putString("type", type);
                    //设置名字
                    bundle.putString("name", gainCtiy4List.get(position).getNodeName());

                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    //获取去点击Item得id
                    String nodeId = gainCtiy4List.get(position).getNodeid().toString();
                    //获取cityName
                    cityName = gainCtiy4List.get(position).getNodeName().toString();
                    // With no network, nothing is sent and no loader appears. Otherwise the loader
                    // is shown first and stays up until the task's result is handled.
                    if (loader.checkNetwork()) {
                        loader.showLoading();
                        requestCommunityDetail(nodeId);
                    }
                }
            }
        });
    }

    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        finish();
    }

    //请求配置小区的详情
    private void requestCommunityDetail(String id) {
        String url = ServerConfig.getApiUrl() + "address/communityHouseDetail";

        Map<String, String> params = ApiRequestParams.buildParams(appContext);

        //这里加进小区id
        params.put("id", id);

        // url and params are passed as two Object arguments. runInBackground reads them back as
        // obj[0] and obj[1], in that order.
        new CommunityDetailTask(this).execute(url, params);

    }

    /**
     * An inner class, so it reaches the activity's loader, roodList and handler directly.
     */
    public class CommunityDetailTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public CommunityDetailTask(Context activity) {
            super(activity);

        }

        @Override
        protected String runInBackground(Context activity, Object... obj) {
            // Stays an empty string when the post throws IOException.
            String result = "";
            String url = obj[0].toString();
            try {
                // A blocking post: the reply body becomes the task's result.
                result = HttpUtils2.postSync(SelectCtiyV204Activity.this, url, (Map<String, String>) obj[1]);
                RequestUtils.cancelRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
                // The toast is posted to the UI thread because this code runs in the task's
                // background step.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                    }
                });
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context activity, String result) {
            super.onTargetPostExecute(activity, result);

            try {
                // If parsing fails or gives no object, the exception lands in the catch. This
                // covers the empty result left by a failed post, and the catch hides the loader
                // and shows a toast.
                JsonResult urlResult = JSON.parseObject(result, JsonResult.class);
                // The constant comes first, so a null event goes to the else branch instead of
                // throwing.
                if ("0000".equals(urlResult.getEvent())) {
                    roodList = JsonParser.parseNamedArray("area", urlResult.getData(), GetRoodBean.class);
                    // 16 is the only code the handler below acts on.
                    Message message = Message.obtain();
                    message.what = 16;
                    handler.sendMessage(message);
                } else {
                    // Any other event only hides the loader. No toast appears and the user stays
                    // on this screen.
                    loader.hideLoading();
                }
            } catch (Exception e) {
                loader.hideLoading();
                e.printStackTrace();
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }
        }

    }


    /**
     * Created as a field while the activity is built on the main thread. It therefore belongs to
     * the main looper, and handleMessage runs on the UI thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16:
                    Intent intent = new Intent(appContext, SelectRoodV2Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("getRoodBeenList", (ArrayList<GetRoodBean>) roodList);
                    //传送请求类型
                    bundle.putString("type", type);

                    bundle.putString("cityName", cityName);
                    intent.putExtras(bundle);
                    // The loader shown at click time is hidden just before the next screen starts.
                    loader.hideLoading();
                    startActivity(intent);
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }
}
