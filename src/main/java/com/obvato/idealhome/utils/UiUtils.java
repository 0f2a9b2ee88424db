package com.obvato.idealhome.utils;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * Phone number check and short messages to the user.
 */
public class UiUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** A mainland mobile number: 11 digits, starting 13 to 19. */
    public static boolean isPhoneNumber(String number) {
        return number != null && PHONE.matcher(number).matches();
    }

    public static void showToast(Context context, String message) {
        ToastUtils.showShortToast(context, message);
    }
}
