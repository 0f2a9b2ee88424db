package com.android.audiotransceive.audio;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetCopier {
    /**
     * An existing destination file is kept as is, so a path is copied at most once.
     */
    public static void copyAsset(Context context, String from, String to, String dst) {
        String dstPath = to + "/" + dst;
        File fileDir = new File(to);
        if (!fileDir.exists()) {
            // mkdir creates only the last directory; if a parent is missing, the open below fails
            // into the catch.
            fileDir.mkdir();
        }
        int ASSET_BUFFER_SIZE = 1024 * 7;  //7k 储存空间
        try {
            if (new File(dstPath).exists()) {
                return;
            } else {
                try (InputStream in = context.getResources().getAssets().open(from);
                     FileOutputStream out = new FileOutputStream(dstPath)) {
                    byte[] buf = new byte[ASSET_BUFFER_SIZE];
                    int len = 0;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                }
            }
        } catch (Exception ex) {
            new File(dstPath).delete();
            ex.printStackTrace();
        }
    }

    public void copyTestAsset(Context context) {
        copyAsset(context, "test.txt", context.getFilesDir().getAbsolutePath(), "test.txt");
    }

}
