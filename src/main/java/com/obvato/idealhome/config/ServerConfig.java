package com.obvato.idealhome.config;

/**
 * 服务器地址；HOST_URL 由 agent/agent 的 proServer 更新（不以 / 结尾）
 */
public class ServerConfig {

    public static String HOST_URL = AppConstants.BASE_URL.replaceAll("/+$", "");

    private static final ServerConfig instance = new ServerConfig();

    public static ServerConfig getInstance() {
        return instance;
    }

    public static String getApiUrl() {
        return HOST_URL + "/app/api/v2/";
    }

    public static String getApiV5Url() {
        return HOST_URL + "/app/api/v5/";
    }

    public static String getApiBaseUrl() {
        return getApiUrl();
    }

    public static String getBaseUrl() {
        return getApiUrl();
    }

    public static String getServerUrl() {
        return getApiUrl();
    }

    public static String getImageUrl() {
        return getApiV5Url();
    }
}
