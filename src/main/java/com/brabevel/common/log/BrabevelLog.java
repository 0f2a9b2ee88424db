/*
 * Static front for android.util.Log that writes every message under one fixed tag, and only while
 * the public enabled flag is true. The flag defaults to false and can be changed through
 * setEnabled or by direct assignment, which all methods read on each call.
 */
package com.brabevel.common.log;

import android.util.Log;

/**
 * 日志工具类
 */
public final class BrabevelLog
{
    /**
     * 日志标签
     */
    private static final String TAG = "brabevel";
    
    /**
     * 开关，默认为false
     */
    public static boolean enabled = false;
    
    public static void log(String msg)
    {
        if (enabled)
        {
            // log writes at INFO level through info, which checks the flag a second time.
            BrabevelLog.info(msg);
        }
    }
    
    public static void info(String msg)
    {
        if (enabled)
        {
            Log.i(TAG, msg);
        }
    }
    
    public static void error(String msg)
    {
        if (enabled)
        {
            Log.e(TAG, msg);
        }
    }
    
    public static void verbose(String msg)
    {
        if (enabled)
        {
            Log.v(TAG, msg);
        }
    }
    
    public static void debug(String msg)
    {
        if (enabled)
        {
            Log.d(TAG, msg);
        }
    }
    
    public static void warn(String msg)
    {
        if (enabled)
        {
            Log.w(TAG, msg);
        }
    }
    
    public static void wtf(String msg)
    {
        if (enabled)
        {
            Log.wtf(TAG, msg);
        }
    }
    
    public static void setEnabled(boolean flag)
    {
        enabled = flag;
    }
    
}
