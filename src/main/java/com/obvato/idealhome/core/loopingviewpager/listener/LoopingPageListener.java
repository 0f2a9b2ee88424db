package com.obvato.idealhome.core.loopingviewpager.listener;

/**
 * Tap on a page of a looping image pager.
 */
public interface LoopingPageListener {
    void onPageClick(int position);
}
