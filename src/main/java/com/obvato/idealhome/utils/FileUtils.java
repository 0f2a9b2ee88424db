package com.obvato.idealhome.utils;

import android.util.Base64;

/**
 * 字节与字符串转换
 */
public class FileUtils {

    /**
     * 字节数组转为 Base64 字符串（不换行）
     */
    public static String decodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
