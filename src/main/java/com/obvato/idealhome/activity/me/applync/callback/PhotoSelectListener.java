/*
 * Callback for a chosen photo source or resident, each with its house and room ids, or for
 * cancellation.
 */
package com.obvato.idealhome.activity.me.applync.callback;

import com.obvato.idealhome.bean.Residents;

public interface PhotoSelectListener {
    void onSourceSelected(int source,int ownerId,int houseId, int roomId);
    void onResidentSelected(Residents resident,int houseId,int roomId);
    void onCancel();
}
