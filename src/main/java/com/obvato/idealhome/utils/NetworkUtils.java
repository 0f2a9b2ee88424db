package com.obvato.idealhome.utils;

/**
 * 网络状态（同公共库的 NetworkUtils）
 */
public class NetworkUtils extends com.brabevel.common.utils.NetworkUtils {
}
