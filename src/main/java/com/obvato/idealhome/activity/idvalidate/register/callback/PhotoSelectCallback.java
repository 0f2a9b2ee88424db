/*
 * Reports a selection result: a resident or a photo source, each tagged with building, unit and
 * floor, or a cancel.
 */
package com.obvato.idealhome.activity.idvalidate.register.callback;

import com.obvato.idealhome.bean.Residents;

public interface PhotoSelectCallback {
    public void onResidentSelected(Residents resident, int buildingNo, int unitNo, int floorNo);

    public void onSourceSelected(int source, int buildingNo, int unitNo, int floorNo, int roomNo);

    public void onCancel();
}
