/*
 * Turns an error code string from the server into a Chinese message for display. Codes match
 * exactly as text, so leading zeros matter: "0001" has a message but "1" does not. Any code not
 * listed here returns an empty string.
 */
package com.obvato.idealhome.utils;

public class ErrorCodeMessages {
    /**
     * errorCode must not be null, because a switch on a null String throws NullPointerException.
     */
    public static String getErrorMessage(final String errorCode){
        String errorMessage="";
        switch (errorCode) {
            // Codes 0001 to 0006 cover request-level failures: the signature check, bad
            // parameters, an unsupported version or product, a wrong verification code and a
            // generic failure.
            case "0001":
                errorMessage="通信签名验证不通过";
                break;
            case "0002":
                errorMessage="传入参数有错误";
                break;
            case "0003":
                errorMessage="版本不被支持，请检查软件版本。";
                break;
            case "0004":
                errorMessage="产品不被支持，请检查产品ID。";
                break;
            case "0005":
                errorMessage="验证码错误";
                break;
            case "0006":
                errorMessage="操作失败";
                break;
            // The 101x codes concern property registration and whether the user owns the property.
            case "1011":
                errorMessage="房产已被注册";
                break;
            case "1012":
                errorMessage="房产不存在";
                break;
            case "1013":
                errorMessage="用户不是业主";
                break;
            // The 500x codes report a missing session, an unknown error and an unknown business
            // type.
            case "5005":
                errorMessage="会话不存在";
                break;
            case "5006":
                errorMessage="未知错误";
                break;
            case "5007":
                errorMessage="未知的业务类型";
                break;
            // The 60xx codes cover accounts, login, password and identity checks, service errors,
            // whether a bank card is supported, and balance.
            case "6000":
                errorMessage="用户名已存在";
                break;
            case "6001":
                errorMessage="手机号已被绑定";
                break;
            case "6004":
                errorMessage="用户名或密码错误";
                break;
            case "6005":
                errorMessage="用户未登录";
                break;
            case "6006":
                errorMessage="原密码错误";
                break;
            case "6007":
                errorMessage="不合法的用户名或授权";
                break;
            case "6008":
                errorMessage="身份信息验证错误";
                break;
            case "6009":
                errorMessage="身份信息验证过期";
                break;
            case "6010":
                errorMessage="服务异常";
                break;
            case "6011":
                errorMessage="账号因用户原因暂停使用";
                break;
            case "6016":
                errorMessage="该银行或银行卡暂不支持此业务";
                break;
            case "6017":
                errorMessage="余额不足";
                break;
            // 7103 reports a visitor who already exists. The 09xx codes cover missing registration
            // data, a login from elsewhere and an exceeded claim status.
            case "7103":
                errorMessage="该访客已存在";
                break;
            case "0911":
                errorMessage="该用户尚未提交注册资料";
                break;
            case "0912":
                errorMessage="用户已在别处登录";
                break;
            case "0922":
                errorMessage="超出领取状态";
                break;
            // Codes not listed keep the empty string set at the start.
            default:
                break;
        }
        return errorMessage;

    }
}
