/*
 * Stores strings, ints and longs in one private SharedPreferences file whose name is fixed in the
 * constructor. Each call fetches that file again through the saved Context, and every write uses
 * commit().
 */
package com.eldedor.util;

import android.content.Context;

public final class PrefsStore {

    private String name;
    private Context context;

    public PrefsStore(Context context) {
        this.name = "eldedor~!#@#@woieldEFes23ee";
        this.context = context;
    }

    public final void putString(String key, String value){
        // commit() writes synchronously on the calling thread, and its success flag is dropped.
        context.getSharedPreferences(name, context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    public final String getString(String key){
        // A missing key yields an empty string.
        return context.getSharedPreferences(name, context.MODE_PRIVATE)
                .getString(key, "");
    }

    public final void putLong(String key, long value){
        context.getSharedPreferences(name, context.MODE_PRIVATE)
                .edit().putLong(key, value).commit();
    }

    public final long getLong(String key){
        // A missing key yields -1, which looks the same as a stored -1.
        return context.getSharedPreferences(name, context.MODE_PRIVATE)
                .getLong(key, -1);
    }

    public final void remove(String key){
        context.getSharedPreferences(name, context.MODE_PRIVATE)
                .edit().remove(key).commit();
    }

    public final void putInt(String key, int value){
        context.getSharedPreferences(name, context.MODE_PRIVATE)
                .edit().putInt(key, value).commit();
    }

    public final int getInt(String key){
        // Uses the same -1 default as getLong.
        return context.getSharedPreferences(name, context.MODE_PRIVATE)
                .getInt(key, -1);
    }
    /**
     * 删除某一个key
     *
     * @param key
     */
    public final void clearKey(String key) {
        // Has the same effect as remove(key).
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
                .edit().remove(key).commit();
    }
}
