/*
 * Declares a start and a cancel operation for implementers to supply.
 */
package com.obvato.idealhome.activity.community.callback;

public interface Callback {

     void start();

    void cancel();

}
