package com.obvato.idealhome.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象缓存：序列化到缓存目录的文件，可设保存秒数
 */
public class DataCache {

    private File dir;

    private DataCache(Context context) {
        dir = new File(context.getCacheDir(), "DataCache");
        dir.mkdirs();
    }

    public static DataCache get(Context context) {
        return new DataCache(context);
    }

    public static DataCache getInstance(Context context) {
        return get(context);
    }

    public void put(String key, Serializable value) {
        put(key, value, -1);
    }

    /**
     * @param saveTime 保存秒数，小于 0 为不过期
     */
    public void put(String key, Serializable value, int saveTime) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeLong(saveTime < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + saveTime * 1000L);
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getAsObject(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            if (in.readLong() < System.currentTimeMillis()) {
                file.delete();
                return null;
            }
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Object get(String key) {
        return getAsObject(key);
    }

    public void remove(String key) {
        new File(dir, key).delete();
    }
}
