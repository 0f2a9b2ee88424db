package com.obvato.idealhome.activity.me.info.listener;

/**
 * 拍照事件回调接口
 */

public interface PhotoPickListener {
    /**
     * 拍照事件
     */
    void onPhotograph();

    /**
     * 从相册选择图片事件
     */
    void onAlbumSelected();

}
