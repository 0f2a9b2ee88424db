/*
 * Lets the user build a list of residents for one house and submit them together. People arrive as
 * DwlleAddDtEvent posts on EventBus: type 4 appends a new entry and type 5 overwrites the entry
 * picked through the adapter's amend callback, while the adapter's delete callback removes one.
 * Every change is copied into dwellBean, which also carries the room id, and the list view is
 * refreshed. The next-step button sends dwellBean as JSON through SubmitPeopleTask, and on success
 * the activity posts HoAddperEvent and closes.
 */
package com.obvato.idealhome.activity.me.dwellmessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.OwnerAdapter;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.AddDwellBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.UpDwellHouseBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.DwlleAddDtEvent;
import com.obvato.idealhome.event.HoAddperEvent;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.ListViewHelper;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public
class HoAddperActivity extends BaseActivity
{
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.ll_default_house)
    LinearLayout llDefaultHouse;
    @BindView(R.id.lv_people)
    ListView lvPeople;
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_add_one_people)
    TextView tvAddOnePeople;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.ll_add_one_people)
    LinearLayout llAddOnePeople;
    @BindView(R.id.tv_tab_right)
    TextView tvTabRight;
    /**
     * Declared but never read in this activity.
     */
    private List<AddDwellBean> dwellBeans = new ArrayList<>();
    /**
     * The request payload: room id from the intent plus the current residents list, serialized
     * whole by submitPeopleInfo.
     */
    private AddDwellBean dwellBean = new AddDwellBean();
    /**
     * The residents shown in the list; positions here match the adapter rows used by delete and
     * amend.
     */
    private List<UpDwellHouseBean> upDwellHouses = new ArrayList<>();
    private OwnerAdapter peopleAdapter;

    /**
     * Receives the row actions from OwnerAdapter, with the row position as the index into
     * upDwellHouses.
     */
    private
    class PeopleItemCallback implements OwnerAdapter.OwnerActionListener
    {
        @Override
        public
        void onDelete(int position)
        {
            // The list is re-set on dwellBean after removal so the submitted payload matches what
            // is shown.
            upDwellHouses.remove(position);
            dwellBean.setUpDwellHouseList(upDwellHouses);
            refreshPeopleList();
            // When the last person is removed the screen returns to its empty state: the large add
            // entry shows and next step and the small add row hide.
            if (upDwellHouses.size() == 0)
            {
                tvAddOnePeople.setVisibility(View.VISIBLE);
                tvNextStep.setVisibility(View.GONE);
                llAddOnePeople.setVisibility(View.GONE);
            }
        }

        @Override
        public
        void onAmend(int position)
        {
            // Only records the row; the change itself is applied when a type 5 event arrives.
            selectedPosition = position;
        }
    }

    /**
     * Starts at 0 and changes only through onAmend, so a type 5 event edits whichever row was last
     * picked for amending.
     */
    private int selectedPosition;//选择的居住人下标
    private RequestHelper loadingDialog;

    @Override
    protected
    void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_dwellmessage_hoaddper);
        // Registered here and unregistered in onDestroy, so onDwellAddEvent receives posts only
        // while this screen exists.
        EventBus.getDefault().register(this);
        // Uses the "other" ActivityStack list, paired with removeOtherActivity in onDestroy.
        ActivityStack.addOtherActivity(this);
        ButterKnife.bind(this);
    }

    @Override
    protected
    void initViews()
    {
        tvTabTitle.setText("添加资料");
        tvTabRight.setText("退出");
        tvRoomName.setText(getIntent().getStringExtra("Housename"));
        // The house id from the intent becomes the room id in the submitted payload.
        dwellBean.setRoomId(getIntent().getStringExtra("houseId"));
        //加载请求
        loadingDialog = new RequestHelper(this);
        // Gives this layout the initial focus so no other view takes it when the screen opens.
        llDefaultHouse.setFocusable(true);
        llDefaultHouse.setFocusableInTouchMode(true);
        llDefaultHouse.requestFocus();
        // The adapter reports row deletes and amends back through PeopleItemCallback.
        peopleAdapter = new OwnerAdapter(appContext, new PeopleItemCallback());
        lvPeople.setAdapter(peopleAdapter);
    }

    @Override
    protected
    void initData()
    {

    }

    @OnClick({R.id.tv_tab_back, R.id.tv_next_step, R.id.ll_add_one_people, R.id.tv_add_one_people, R.id.tv_tab_right})
    public
    void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_tab_back:
                this.finish();
                break;
            case R.id.tv_add_one_people:
                // Both add entries open ProposerDataActivity with type 4.
                Intent in_add_house_people = new Intent(this, ProposerDataActivity.class);
                Bundle mBundle_add_house_people = new Bundle();
                mBundle_add_house_people.putString("type", "4");
                in_add_house_people.putExtras(mBundle_add_house_people);
                startActivity(in_add_house_people);
                break;
            case R.id.ll_add_one_people:
                Intent in = new Intent(this, ProposerDataActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("type", "4");
                in.putExtras(mBundle);
                startActivity(in);
                break;
            case R.id.tv_next_step:
                //检查网络
                if (loadingDialog.checkNetwork())
                {
                    //开启加载dialog
                    loadingDialog.showLoading();
                    // Submitting runs only after the network check passes, with loading shown; the
                    // task's result hides it again.
                    submitPeopleInfo();

                }

                break;
            case R.id.tv_tab_right:
                this.finish();
                break;
        }

    }

    //监听添加人物
    @Subscribe(threadMode = ThreadMode.MAIN)
    public
    void onDwellAddEvent(DwlleAddDtEvent event)
    {
        // Only types 4 and 5 are handled; any other type is ignored.
        switch (event.getType())
        {
            case "4":
                // The first added person switches the screen from its empty state to the list with
                // next step shown.
                tvAddOnePeople.setVisibility(View.GONE);
                tvNextStep.setVisibility(View.VISIBLE);
                llAddOnePeople.setVisibility(View.VISIBLE);
                // A type 4 event appends, so the same person sent twice appears twice.
                upDwellHouses.add(event.getUpDwellHouseBean());
                dwellBean.setUpDwellHouseList(upDwellHouses);
                refreshPeopleList();
                break;
            // A type 5 event edits the entry at selectedPosition in place instead of appending.
            case "5":
                updateSelectedPerson(event.getUpDwellHouseBean());
                dwellBean.setUpDwellHouseList(upDwellHouses);
                refreshPeopleList();
                break;
        }
    }

    /**
     * Copies every field of the incoming bean onto the selected entry so the list keeps the same
     * object; selectedPosition must index an existing entry or get throws.
     */
    private
    void updateSelectedPerson(UpDwellHouseBean bean)
    {
        upDwellHouses.get(selectedPosition).setName(bean.getName());
        upDwellHouses.get(selectedPosition).setRelation(bean.getRelation());
        upDwellHouses.get(selectedPosition).setPhoneNumber(bean.getPhoneNumber());
        upDwellHouses.get(selectedPosition).setIdType(bean.getIdType());
        upDwellHouses.get(selectedPosition).setIdNo(bean.getIdNo());
        upDwellHouses.get(selectedPosition).setIdCardFrontUrl(bean.getIdCardFrontUrl());
        upDwellHouses.get(selectedPosition).setIdCardReverseUrl(bean.getIdCardReverseUrl());
        upDwellHouses.get(selectedPosition).setAddress(bean.getAddress());
        upDwellHouses.get(selectedPosition).setValidDateTime(bean.getValidDateTime());
        upDwellHouses.get(selectedPosition).setSex(bean.getSex());
        upDwellHouses.get(selectedPosition).setNation(bean.getNation());
        upDwellHouses.get(selectedPosition).setBirth(bean.getBirth());
        upDwellHouses.get(selectedPosition).setHouse(bean.getHouse());
        upDwellHouses.get(selectedPosition).setValidDateTimeBegin(bean.getValidDateTimeBegin());
        upDwellHouses.get(selectedPosition).setValidDateTimeEnd(bean.getValidDateTimeEnd());
        upDwellHouses.get(selectedPosition).setCardHeadImgUrl(bean.getCardHeadImgUrl());
    }

    /**
     * Gives the adapter the current list, then has ListViewHelper set the list view height after
     * the data change.
     */
    private
    void refreshPeopleList()
    {
        peopleAdapter.setOwners(upDwellHouses);
        ListViewHelper.setListViewHeight(lvPeople);
    }

    @Override
    protected
    void onDestroy()
    {
        // Unregistering is guarded by isRegistered, and both clean-ups run before super.onDestroy.
        ActivityStack.removeOtherActivity(this);
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 提交居住人信息
     */
    private
    void submitPeopleInfo()
    {
        // Builds the common request parameters and adds the whole payload as one JSON string under
        // data.
        Map<String, String> SubmitPeopleparams = ApiRequestParams.buildParams(HoAddperActivity.this);
        String SubmitPeopleStr = ServerConfig.getApiV5Url() + "user/submitPeopleInfo";
        // Gson serializes dwellBean, including the room id and the residents list as last re-set.
        String dwellBeanss = new Gson().toJson(dwellBean);
        SubmitPeopleparams.put("data", dwellBeanss);
        new SubmitPeopleTask(this).execute(SubmitPeopleStr, SubmitPeopleparams);
    }

    public
    class SubmitPeopleTask extends BaseAsyncTask<Object, Integer, String, Context>
    {

        public
        SubmitPeopleTask(Context mActivity)
        {
            super(mActivity);
        }

        @Override
        protected
        String runInBackground(Context context, Object... arg0)
        {
            // On IOException the result stays empty, and onTargetPostExecute then takes its failure path.
            String result = "";
            Object url = arg0[0];
            // arg0[0] is the URL and arg0[1] the parameter map, in the order submitPeopleInfo
            // passes them.
            Map<String, String> params = (Map<String, String>) arg0[1];
            {
                try
                {
                    result = HttpUtils2.request(HoAddperActivity.this, url.toString(), params);
                    RequestUtils.logUrl(url);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            return result;
        }

        @Override
        protected
        void onTargetPostExecute(Context context, String result)
        {
            super.onTargetPostExecute(context, result);
            try
            {
                JsonResult e = JSON.parseObject(result, JsonResult.class);
                // Only event code 0000 counts as success; any other code shows the server's msg
                // and leaves the list as it is for a retry.
                if ("0000".equals(e.getEvent()))
                {
                    // Posts success before finishing so other screens can react to the added
                    // residents.
                    EventBus.getDefault().post(new HoAddperEvent("1"));
                    HoAddperActivity.this.finish();
                    //关闭加载dialog
                    loadingDialog.hideLoading();
                }
                else
                {
                    //关闭加载dialog
                    loadingDialog.hideLoading();
                    ToastUtils.showShortToast(appContext, e.getMsg());
                }
            }
            catch (Exception e1)
            {
                // A reply that cannot be parsed, or an empty one after a network error, hides
                // loading and shows a message.
                e1.printStackTrace();
                //关闭加载dialog
                loadingDialog.hideLoading();
                ToastUtils.showShortToast(appContext, "网络异常，请稍后重试");
            }
        }

    }
}
