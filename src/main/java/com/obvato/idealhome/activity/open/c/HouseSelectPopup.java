/*
 * A bottom popup that shows the given houses in a ListView through HouseSelectAdapter, filling the
 * screen width and half the display height. The HouseSelectListener is not called here; it goes to
 * the adapter together with this popup, so the adapter handles row taps and can reach the popup.
 * The houses list is handed to the adapter and also kept in a field.
 */
package com.obvato.idealhome.activity.open.c;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.open.b.HouseSelectListener;
import com.obvato.idealhome.adapter.HouseSelectAdapter;
import com.obvato.idealhome.bean.UserInformationBean;

import java.util.List;

public class HouseSelectPopup extends PopupWindow implements View.OnClickListener{
    private HouseSelectAdapter adapter;
    private Context context;
    private List<UserInformationBean.DataBean.HouseinfolistBean> houseList;
    public HouseSelectPopup(Context context, List<UserInformationBean.DataBean.HouseinfolistBean> houses, HouseSelectListener listener) {
        this.context = context;
        this.houseList = houses;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.common_list_gray, null);
        ListView lvHouses = (ListView) popView.findViewById(R.id.lv_common_list);
        adapter = new HouseSelectAdapter(context, listener, this);
        adapter.setHouses(houses);
        lvHouses.setAdapter(adapter);

        this.setContentView(popView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Half the default display height in pixels, e.g. 960 px on a 1920 px tall screen.
        this.setHeight(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() / 2);
        this.setFocusable(true);
        this.setAnimationStyle(R.anim.bottom_in);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        this.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.white_FFFFFF));
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
    }

    @Override
    public void onClick(View view) {
    }
}
