package com.obvato.idealhome.tinker.patch;

import android.app.Application;
import android.content.Context;

/**
 * 保存应用的 Application 与 Context，供补丁相关代码使用
 */
public class AppContextHolder {

    public static Application application;

    public static Context context;
}
