// Stand-in for lzy okhttputils' FileCallback (no registry serves the library): writes the body into
// destFileDir/destFileName, reporting downloadProgress on the main thread.
package com.lzy.okhttputils.callback;

import android.os.Handler;

import com.lzy.okhttputils.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        final long totalSize = response.body().contentLength();
        final long start = System.currentTimeMillis();
        Handler delivery = OkHttpUtils.getInstance().getDelivery();
        byte[] buffer = new byte[8192];
        long sum = 0;
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                sum += len;
                final long currentSize = sum;
                final long networkSpeed = currentSize * 1000 / Math.max(1, System.currentTimeMillis() - start);
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadProgress(currentSize, totalSize, currentSize * 1.0f / totalSize, networkSpeed);
                    }
                });
            }
        }
        return file;
    }
}
