/*
 * A half-screen bottom popup that fetches the visitor list from the server and lets the user tick
 * extra visitors to add to an already selected set. Fetched visitors are wrapped into allVisitors,
 * and refreshVisitorList copies those not in selectedVisitors into candidateVisitors, which the
 * adapter shows. Ticks and unticks from the adapter arrive through VisitorSelectionListener and
 * wait in pendingVisitors until Confirm merges them into selectedVisitors and passes that list to
 * the VisitorDialogListener. setSelectedVisitors must be called before refreshVisitorList, Confirm
 * or any tick, because those read selectedVisitors directly.
 */
package com.obvato.idealhome.activity.open.c;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.open.b.VisitorActionListener;
import com.obvato.idealhome.activity.open.b.VisitorDialogListener;
import com.obvato.idealhome.adapter.CheckableVisitorAdapter;
import com.obvato.idealhome.bean.CheckableVisitorBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.VisitorBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.JsonParser;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 访客选择
 * 1、记录当前选中的所有访客
 * 2、刷新备选列表时，从所有访客中找出不包含在当前访客中的备选访客
 */

public class VisitorSelectionPopup extends PopupWindow implements View.OnClickListener {
    private Context context;

    private TextView cancelButton;
    private TextView confirmButton;
    private TextView addVisitorButton;
    private ListView visitorListView;
    private View popupView;

    private VisitorDialogListener listener;
    private CheckableVisitorAdapter adapter;

    /**
     * 所有访客记录
     */
    private List<CheckableVisitorBean> allVisitors = new ArrayList<>();
    /**
     * 选择未被选中的所有访客备选
     */
    private List<CheckableVisitorBean> candidateVisitors = new ArrayList<>();

    /**
     * 正在选择的访客
     */
    private List<VisitorBean> selectedVisitors;
    /**
     * 等待选择的访客
     */
    private List<VisitorBean> pendingVisitors = new ArrayList<>();

    /**
     * The Handler is bound to the Looper of the thread that builds the popup, so the visibility
     * change after a load runs on that thread whatever thread the HTTP callback uses.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 访客列表加载成功
                case 16:
                    // The check uses the full fetched list: 3 fetched visitors show both buttons,
                    // and 0 hides them, which leaves the add button.
                    if(allVisitors.size() > 0){
                        cancelButton.setVisibility(View.VISIBLE);
                        confirmButton.setVisibility(View.VISIBLE);
                    }else {
                        cancelButton.setVisibility(View.GONE);
                        confirmButton.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * Builds the views, wires the adapter and starts the server fetch at once; rows only appear
     * after refreshVisitorList.
     */
    public VisitorSelectionPopup(Context context, VisitorDialogListener listener, List<VisitorBean> visitors) {
        this.context = context;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.dialog_popup_visitor, null);
        cancelButton = (TextView) popupView.findViewById(R.id.tv_cancel);
        confirmButton = (TextView) popupView.findViewById(R.id.tv_ok);
        addVisitorButton = (TextView) popupView.findViewById(R.id.tv_add_new_visiotr);
        visitorListView = (ListView) popupView.findViewById(R.id.lv_visitors);

        adapter = new CheckableVisitorAdapter(context, new VisitorSelectionListener());
        // candidateVisitors is empty at this point; refreshVisitorList fills it and hands it to
        // setBeans again.
        adapter.setBeans(candidateVisitors);
        visitorListView.setAdapter(adapter);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        addVisitorButton.setOnClickListener(this);

        this.setContentView(popupView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() / 2);
        this.setFocusable(true);
        this.setAnimationStyle(R.anim.bottom_in);
        this.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.white_FFFFFF));
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();

        loadVisitors();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel leaves pendingVisitors as it is; the next refreshVisitorList clears it.
            case R.id.tv_cancel:
                VisitorSelectionPopup.this.dismiss();
                break;
            case R.id.tv_ok:
                // 此时已选访客是原有 + 新选
                for (VisitorBean visitorBean : pendingVisitors) {
                    // The merge goes into the same list object given to setSelectedVisitors, so
                    // the caller's list grows in place; contains relies on VisitorBean equality.
                    // E.g. pending [A, A] with selected [B] gives [B, A].
                    if (!selectedVisitors.contains(visitorBean)) {
                        selectedVisitors.add(visitorBean);
                    }
                }
                // The listener gets the merged list before the pending picks are cleared, and the
                // popup closes last.
                this.listener.onVisitorsConfirmed(selectedVisitors);
                pendingVisitors.clear();
                this.dismiss();
                break;
            case R.id.tv_add_new_visiotr:
                this.listener.onAddNewVisitor();
                // Asking for a new visitor drops the pending picks without merging them.
                pendingVisitors.clear();
                this.dismiss();
                break;
        }
    }

    /**
     * 添加和删除操作均在手机本地缓存
     */
    public class VisitorSelectionListener implements VisitorActionListener {

        @Override
        public void onVisitorAdd(VisitorBean visitor) {
            // Only visitors not already selected are queued; ticking the same one twice queues it
            // twice, and the Confirm merge absorbs that.
            if (!selectedVisitors.contains(visitor)) {
                pendingVisitors.add(visitor);
            }
        }

        @Override
        public void onVisitorRemove(VisitorBean visitor) {
            // remove drops one queued occurrence; unticking a visitor that was never queued does
            // nothing.
            if (pendingVisitors.contains(visitor)) {
                pendingVisitors.remove(visitor);
            }
        }

        @Override
        public void onVisitorEdit(VisitorBean visitor, int position) {
            // The position is the adapter's index into candidateVisitors; the caller can pass it
            // back to updateVisitor after editing.
            listener.onVisitorUpdated(visitor, position);
            dismiss();
        }
    }

    public void loadVisitors() {
        String url = ServerConfig.getApiUrl() + "visitor/visitorList";
        // Request parameters are built from the context; on failure a toast appears and
        // allVisitors stays unchanged.
        HttpUtils.post(url, ApiRequestParams.buildParams(context), new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast(context, "网络不好，请重新连接网络");
            }

            @Override
            public void onSuccess(JsonResult response) {
                if (response != null) {
                    String event = response.getEvent();
                    // Only the event "0000" takes the success branch; any other event shows the
                    // server's message and keeps the old list.
                    if (event.equals("0000")) {
                        // The visitors are read from the array named "list" inside the response
                        // data.
                        List<VisitorBean> beans = (List<VisitorBean>) JsonParser.parseNamedArray("list", response.getData(), VisitorBean.class);
                        // The list is cleared just before refilling, so a repeated load replaces
                        // it: two loads of 5 visitors leave 5, not 10.
                        allVisitors.clear();
                        for (VisitorBean visitorBean : beans) {
                            CheckableVisitorBean checkableVisitorBean = new CheckableVisitorBean();
                            checkableVisitorBean.setVisitorBean(visitorBean);
                            allVisitors.add(checkableVisitorBean);
                        }
                        // Loading does not rebuild candidateVisitors; only the button visibility
                        // is updated through the handler.
                        Message message = Message.obtain();
                        message.what = 16;
                        handler.sendMessage(message);
                    } else {
                        ToastUtils.showShortToast(context, response.getMsg());
                    }
                } else {
                    ToastUtils.showShortToast(context, "服务器异常");
                }
            }
        });
    }

    /**
     * The caller's list is stored by reference, and later Confirms add to it in place.
     */
    public void setSelectedVisitors(List<VisitorBean> selectedVisitors) {
        this.selectedVisitors = selectedVisitors;
    }

    /**
     * Rebuilds candidates as allVisitors minus the selected visitors and discards pending picks.
     * E.g. all [A, B, C] with selected [B] gives [A, C] and shows both buttons; selected [A, B, C]
     * gives an empty list and hides Cancel and Confirm.
     */
    public void refreshVisitorList() {
        candidateVisitors.clear();
        pendingVisitors.clear();

        for (int i = 0; i < allVisitors.size(); i++) {
            VisitorBean visitorBean = allVisitors.get(i).getVisitorBean();
            if (!selectedVisitors.contains(visitorBean)) {
                candidateVisitors.add(allVisitors.get(i));
            }
        }

        if(candidateVisitors.size() > 0){
            cancelButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
        }else {
            cancelButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
        }
        // Passing the rebuilt list to the adapter makes the rows redraw.
        this.adapter.setBeans(candidateVisitors);
    }

    /**
     * position must still index candidateVisitors as it stood at onVisitorEdit; a refresh in
     * between can shift it.
     */
    public void updateVisitor(VisitorBean visitorBean, int position){
        for (CheckableVisitorBean checkableVisitorBean : allVisitors) {
            // Entries are matched by visitorId against the candidate at that position; every entry
            // of allVisitors with that id gets the four edited fields copied in.
            if(candidateVisitors.get(position).getVisitorBean().getVisitorId().equals(checkableVisitorBean.getVisitorBean().getVisitorId())){
                // The candidate entries are the same CheckableVisitorBean objects held in
                // allVisitors, so the candidate row also shows the edit.
                checkableVisitorBean.getVisitorBean().setName(visitorBean.getName());
                checkableVisitorBean.getVisitorBean().setPhoneNumber(visitorBean.getPhoneNumber());
                checkableVisitorBean.getVisitorBean().setCarNumber(visitorBean.getCarNumber());
                checkableVisitorBean.getVisitorBean().setPayType(visitorBean.getPayType());
            }
        }
        // Resetting the beans makes the adapter redraw the edited row.
        this.adapter.setBeans(candidateVisitors);
    }
}
