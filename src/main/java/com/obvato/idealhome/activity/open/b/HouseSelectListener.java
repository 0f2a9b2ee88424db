/*
 * Callback that receives one chosen house entry; HouseSelectPopup passes it to its adapter.
 */
package com.obvato.idealhome.activity.open.b;

import com.obvato.idealhome.bean.UserInformationBean;

public interface HouseSelectListener {
    void onHouseSelected(UserInformationBean.DataBean.HouseinfolistBean houseBean);
}
