/*
 * Defines one envelope for server replies: a status string in event, a payload in data typed as
 * Object that each caller converts to its own type, and a text message, with the known status
 * codes as constants. A caller compares event against these codes with equals. The codes are
 * strings, so "0922" keeps its leading zero. The fixed serialVersionUID keeps older serialized
 * copies readable after compatible field changes.
 */
package com.obvato.idealhome.bean;

import java.io.Serializable;

/**
 * 功能:service后台返回统一的数据类型
 */
public class JsonResult implements Serializable {

    private static final long serialVersionUID = -2337329169197276766L;
    public static final String SUCCESS = "0000"; // 成功
    public static final String TOKEN_ERROR = "0001";// token为空错误
    public static final String SESSION_ERROR = "5005";// session过期
    public static final String PARAM_ERROR = "0002";// 参数异常错误
    public static final String VERSION_ERROR = "0003";// 版本异常错误
    public static final String PRODUCT_ERROR = "0004";// 写入卡号出现异常
    public static final String CCAPTCHA_ERROR = "0005";// 验证码异常
    public static final String OPERATION_FAIL = "0006";//操作失败
    public static final String DISABLE_SUPPORT2 = "0006";//操作失败
    public static final String UNKNOWN_ERROR = "5006";// 未知错误
    public static final String SERVER_EXCEPTIONS = "6010";//服务器异常错误
    public static final String USER_EXCEPTIONS = "6011";//用户异常
    public static final String IDENTITY_CHECK_TIMEOUT = "6006";// 身份核实超时
    public static final String USER_LOGGED = "6005";//判断用户是否已有手机号
    public static final String IDENTITY_CHECK_ERROR = "6005";//身份核实错误
    public static final String DISABLE_ACTIVATE = "6015";// 未备案
    public static final String DISABLE_SUPPORT = "6016";//暂不支持，敬请期待
    public static final String BALANCE_SHORT = "6017";// 余额不足,请充值.
    public static final String MAXIMUN = "0922";//业主已到上限，不能再支持

    public String event;// 事件类型
    /**
     * data starts as an empty string, not null, so an envelope whose payload was never set yields
     * "", and casting it to a bean type throws ClassCastException.
     */
    public Object data = "";          // 数据(返回数据,后续解析对应类型)
    public String message = "";       // 信息

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }


    public String getMsg() {
        return message;
    }

    public void setMsg(String message) {
        this.message = message;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
