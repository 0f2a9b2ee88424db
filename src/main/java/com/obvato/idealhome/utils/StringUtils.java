package com.obvato.idealhome.utils;

/**
 * 字符串判断、截取与脱敏（判空等同公共库的 StringUtils）
 */
public class StringUtils extends com.brabevel.common.utils.StringUtils {

    /**
     * 是否为数字（可带小数）
     */
    public static boolean isNumber(String str) {
        return str != null && str.matches("\\d+(\\.\\d+)?");
    }

    /**
     * 是否为金额（最多两位小数）
     */
    public static boolean isValidAmount(String str) {
        return str != null && str.matches("\\d+(\\.\\d{1,2})?");
    }

    /**
     * 从 start 处截取到末尾
     */
    public static String cutString(String str, int start) {
        return str.substring(start);
    }

    /**
     * 手机号中间四位显示为 *，如 138****5678
     */
    public static String formatPhoneNumber(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 银行卡号每四位空一格
     */
    public static String formatBankCardNo(String cardNo) {
        return cardNo.replaceAll("(.{4})(?=.)", "$1 ");
    }

    /**
     * yyyy-MM-dd 日期中的一段：0 年，1 月，2 日
     */
    public static String formatTime(String date, int field) {
        return date.split("-")[field];
    }

    /**
     * 末尾 count 位
     */
    public static String takeLast(String str, int count) {
        return str.length() <= count ? str : str.substring(str.length() - count);
    }

    /**
     * 只显示末尾 count 位，前面为 ****
     */
    public static String mask(String str, int count) {
        return "****" + takeLast(str, count);
    }

    /**
     * 银行卡号只显示末四位，如 **** **** **** 1234
     */
    public static String maskCardNumber(String cardNo) {
        return "**** **** **** " + takeLast(cardNo, 4);
    }

    /**
     * 证件号只显示末四位，其余为 *
     */
    public static String maskIdCard(String idNo) {
        return stars(idNo.length() - 4) + takeLast(idNo, 4);
    }

    /**
     * 四位及以下的证件号全部显示为 *
     */
    public static String maskIdCardShort(String idNo) {
        return stars(idNo.length());
    }

    private static String stars(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append('*');
        }
        return sb.toString();
    }
}
