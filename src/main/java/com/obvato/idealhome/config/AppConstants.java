package com.obvato.idealhome.config;

/**
 * 应用常量；服务器地址取自系统属性 idealhome.server（默认本机）
 */
public class AppConstants {

    /** 服务器地址（以 / 结尾），agent/agent 由此查询 */
    public static String BASE_URL = System.getProperty("idealhome.server", "http://127.0.0.1:8090/");
}
