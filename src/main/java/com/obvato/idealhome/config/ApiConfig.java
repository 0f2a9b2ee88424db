package com.obvato.idealhome.config;

/**
 * 接口地址
 */
public class ApiConfig {

    public static String getBaseUrl() {
        return ServerConfig.getApiUrl();
    }
}
