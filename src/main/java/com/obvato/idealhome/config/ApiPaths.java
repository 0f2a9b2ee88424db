package com.obvato.idealhome.config;

/**
 * 接口参数常量
 */
public class ApiPaths {

    /** 查询服务器地址时的 gmode */
    public static final String DEFAULT_TYPE = "1";
}
