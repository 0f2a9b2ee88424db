package com.obvato.idealhome.utils;

/**
 * 输入校验：手机号、金额、数字、非空
 */
public class ValidateUtils {

    /**
     * 大陆手机号：11 位，13~19 开头
     */
    public static boolean isMobileNumber(String str) {
        return UiUtils.isPhoneNumber(str);
    }

    /**
     * 大于 0 的金额，最多两位小数
     */
    public static boolean isAmount(String str) {
        return StringUtils.isValidAmount(str) && Double.parseDouble(str) > 0;
    }

    /**
     * 只含数字
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("\\d+");
    }

    /**
     * 去掉首尾空白后不为空
     */
    public static boolean isValidInput(String str) {
        return str != null && str.trim().length() > 0;
    }
}
