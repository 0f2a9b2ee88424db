package com.obvato.idealhome.view.searchpicker.util;

import android.text.TextUtils;

/**
 * The index letter of a pinyin name.
 */
public class PinyinHelper {

    /** The recommended row, whose entry has no pinyin, heads the index. */
    public static final String RECOMMENDED = "推荐";

    /** The upper-case first letter; "#" for a name starting otherwise, RECOMMENDED for none. */
    public static String getInitial(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return RECOMMENDED;
        }
        char first = Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
