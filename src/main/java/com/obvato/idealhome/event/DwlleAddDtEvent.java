package com.obvato.idealhome.event;

import com.obvato.idealhome.bean.UpDwellHouseBean;

/**
 * 添加/修改住户：type "4" 添加，"5" 修改
 */
public class DwlleAddDtEvent {

    private String type;
    private UpDwellHouseBean upDwellHouseBean;

    public DwlleAddDtEvent(String type, UpDwellHouseBean upDwellHouseBean) {
        this.type = type;
        this.upDwellHouseBean = upDwellHouseBean;
    }

    public String getType() {
        return type;
    }

    public UpDwellHouseBean getUpDwellHouseBean() {
        return upDwellHouseBean;
    }
}
