/*
 * Callback with one argument-free method for a generic action.
 */
package com.obvato.idealhome.activity.open.b;

/**
 * 简单的动作监听器
 */

public interface SimpleActionListener {
    void onAction();
}
