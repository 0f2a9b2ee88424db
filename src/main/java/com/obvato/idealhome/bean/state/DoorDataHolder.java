/*
 * Wraps one DoorDataBean that is set at construction and can be replaced through the setter.
 */
package com.obvato.idealhome.bean.state;

import com.obvato.idealhome.adapter.DoorDataBean;

public class DoorDataHolder {
    private DoorDataBean doorDataBean;

    /**
     * No null check is made, so a null argument leaves the holder empty until setDoorDataBean is
     * called.
     */
    public DoorDataHolder(DoorDataBean dataBean){
        this.doorDataBean = dataBean;
    }
    public DoorDataBean getDoorDataBean() {
        return doorDataBean;
    }

    public void setDoorDataBean(DoorDataBean doorDataBean) {
        this.doorDataBean = doorDataBean;
    }
}
