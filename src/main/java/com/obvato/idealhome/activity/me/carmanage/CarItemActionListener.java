/*
 * Callback through which a car row reports a position and an operation code.
 */
package com.obvato.idealhome.activity.me.carmanage;

/**
 * 车辆操作接口
 */
public interface CarItemActionListener {

    void onItemAction(int position, int operation);
}
