/*
 * Static helpers that create, copy, delete, Base64-encode and measure files on Android storage,
 * plus an instance part that resolves relative paths against the external storage root. Most
 * static methods catch their own failures and report a false or null result, a log line or a
 * printed stack trace. The Base64, string and bitmap writers pass IOException on to the caller.
 * saveStream builds on the instance methods: it calls createDir, then createFile with directory
 * and name joined, then copies the stream into that file. initApkFile sets the public static
 * fields downloading and apkFile for callers to read afterwards.
 */
package com.brabevel.common.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;

/**
 * 文件工具类
 */
public final class FileUtil {
    private final static String TAG = "FileUtil";
    /**
     * Upper bound of 102400 bytes on each transferTo call in copyFile; the last chunk carries
     * whatever remains.
     */
    private final static int CHUNK_SIZE = 1024 * 100;
    /**
     * Set true by initApkFile when external storage is available. It drops back to false when
     * storage is unavailable or the apk file cannot be created; nothing in this class resets it
     * after a successful call.
     */
    public static boolean downloading = false;

    /**
     * Assigned by initApkFile to <external storage>/brabevel/download/<name>.apk. It is null until
     * that runs.
     */
    public static File apkFile;

    /**
     * 创建.nomedia文件
     *
     * @param dir 目录
     * @return 文件是否存在或创建成功
     */
    public static boolean createNoMediaFile(File dir) {
        // Starts false so that any exception while creating the file, for instance in an
        // unwritable dir, is swallowed and reported as false.
        boolean result = false;
        try {
            File nomediaFile = new File(dir, ".nomedia");
            if (!nomediaFile.exists()) {
                result = nomediaFile.createNewFile();
            } else {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 关闭文件流
     *
     * @param io Stream
     */
    public static void closeQuietly(Closeable io) {
        // A null stream is skipped and an IOException from close is dropped, so finally blocks can
        // pass streams that were never opened, as copyFile does.
        if (io != null) {
            try {
                io.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 判断外存储空间是否可用
     *
     * @return 可否使用
     */
    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        // Storage counts as usable when it is mounted, or when the primary storage is built in
        // (not removable), whatever its reported state.
        return Environment.MEDIA_MOUNTED.equals(state) || !Environment.isExternalStorageRemovable();
    }

    /**
     * 判断文件是否存在
     *
     * @param path 文件路径
     * @return 是否存在
     */
    public static boolean fileExists(String path) {
        // A null or empty path returns false before any File is built.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    /**
     * 删除文件
     *
     * @param filePath 文件路径
     */
    public static void deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            File file = new File(filePath);
            if (file.exists()) {
                // If the immediate delete fails, the file is scheduled for removal when the VM
                // exits instead; the caller gets no signal either way.
                boolean deleted = file.delete();
                if (!deleted) {
                    file.deleteOnExit();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "deleteFile error", e);
        }
    }

    /**
     * 路径为文件时删除该文件，否则递归处理其子项
     *
     * @param path 路径
     * @return 操作结果
     */
    public static boolean createDirectory(String path) {
        boolean result = true;
        File f = new File(path);
        if (f.isDirectory() && !f.exists()) {
            result = f.mkdirs();
        } else if (f.isFile()) {
            // Only this branch can make the result false. A directory or a missing path returns
            // true whatever happens to its children.
            result = f.delete();
        } else {
            // listFiles returns null for a missing path or an I/O error, so such a path does no
            // work. The result of each recursive call is discarded.
            File[] files = f.listFiles();
            if (files != null) {
                for (File file : files) {
                    createDirectory(file.getAbsolutePath());
                }
            }
        }
        return result;
    }

    /**
     * 递归删除文件或文件夹
     *
     * @param fileOrDirectory 文件或文件夹
     */
    public static void deleteRecursively(File fileOrDirectory) {
        // A path that is neither a file nor a directory, such as a missing one, is left untouched.
        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
        } else if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            // A null listing or an empty folder goes straight to deleting the directory itself.
            if (files == null || files.length == 0) {
                fileOrDirectory.delete();
            } else {
                // Children go depth-first before their parent because File.delete fails on a
                // non-empty directory; delete results are ignored, so a child that stays keeps its
                // parents in place without any report.
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
                fileOrDirectory.delete();
            }
        }
    }

    /**
     * 复制文件(路径存在创建文件、路径不存在创建路径)
     *
     * @param srcFile 源文件
     * @param desFile 目标文件
     * @return boolean 操作结果
     */
    public static boolean copyFile(File srcFile, File desFile) {
        if (srcFile == null || desFile == null) {
            return false;
        }
        boolean result = false;
        // A missing target gets its parent directory and an empty file first. If the directory can
        // neither be found nor made, or createNewFile throws, the copy fails with false before any
        // stream opens.
        if (!desFile.exists()) {
            // 路径存在则创建文件
            File dir = desFile.getParentFile();
            if (dir.exists() || dir.mkdirs()) {
                try {
                    desFile.createNewFile();
                } catch (Exception e) {
                    return false;
                }
            } else {
                return false;
            }
        }
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            // Opening FileOutputStream truncates an existing target, so the copy replaces its
            // content rather than appending.
            out = new FileOutputStream(desFile);
            FileChannel src = in.getChannel();
            FileChannel des = out.getChannel();
            // transferTo with an explicit position does not move the channel, so the loop advances
            // the position itself. A 250000-byte source goes as 102400, 102400, then 45200 bytes
            // and stops when position equals size. An empty source stops at once and still returns
            // true.
            for (; ; ) {
                long index = src.position();
                if (index == src.size()) {
                    break;
                }
                long remain = src.size() - src.position();
                int size = (remain < CHUNK_SIZE) ? (int) remain : CHUNK_SIZE;
                src.transferTo(index, size, des);
                src.position(index + size);
            }
            result = true;
        } catch (Exception e) {
            // Any exception while streaming yields false; both streams are closed in finally
            // either way.
            result = false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        return result;
    }

    /**
     * 移除扩展名
     *
     * @param filePath 文件路径
     * @return 文件路径
     */
    public static String removeExtension(String filePath) {
        // Cuts at the last dot anywhere in the path: "photo.jpg" becomes "photo" and "a/b.c/file"
        // becomes "a/b". A null path, an empty path or one with no dot comes back unchanged.
        if (!TextUtils.isEmpty(filePath)) {
            // Remove the extension.
            int extensionPos = filePath.lastIndexOf('.');
            if (extensionPos > -1 && extensionPos < filePath.length()) {
                return filePath.substring(0, extensionPos);
            }
        }
        return filePath;
    }

    /**
     * 文件转Base64
     *
     * @param path 文件路径
     * @return base64 字符
     * @throws IOException
     */
    public static String fileToBase64(String path) throws IOException {
        // The buffer is sized from file.length() cast to int and filled by one read call. NO_WRAP
        // keeps line breaks out of the result, and an empty file gives an empty string.
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        try {
            inputFile.read(buffer);
        } finally {
            inputFile.close();
        }
        return Base64.encodeToString(buffer, Base64.NO_WRAP);
    }

    /**
     * Produces the same result as fileToBase64(path).
     */
    public static String base64OfFile(String path, String file) throws IOException {
        File readfile = new File(path);
        FileInputStream inputFile = new FileInputStream(readfile);

        byte[] buffer = new byte[(int) readfile.length()];
        try {
            inputFile.read(buffer);
        } finally {
            inputFile.close();
        }

        return Base64.encodeToString(buffer, Base64.NO_WRAP);
    }

    /**
     * Base64转文件
     *
     * @param base64Code Base64 字符
     * @param targetPath 目标文件路径
     * @throws IOException
     */
    public static void base64ToFile(String base64Code, final String targetPath) throws IOException {
        // Decodes with NO_WRAP to match the encoders above; malformed input makes decode throw
        // IllegalArgumentException before the target is opened. An existing target is truncated
        // and rewritten.
        byte[] buffer = Base64.decode(base64Code, Base64.NO_WRAP);

        FileOutputStream out = new FileOutputStream(targetPath);
        try {
            out.write(buffer);
        } finally {
            out.close();
        }
    }

    /**
     * 字符串写入文件
     *
     * @param content  内容
     * @param fileName 文件路径
     * @throws IOException
     */
    public static void stringToFile(String content, String fileName)
            throws IOException {
        // getBytes uses the platform default charset, which is UTF-8 on Android; the target is
        // overwritten, not appended to.
        byte[] buffer = content.getBytes();

        FileOutputStream out = new FileOutputStream(fileName);
        try {
            out.write(buffer);
        } finally {
            out.close();
        }
    }

    /**
     * External storage root plus a trailing slash, read once when the instance is constructed;
     * every relative path in the instance methods is appended to it as given.
     */
    private String rootDir = Environment.getExternalStorageDirectory() + "/";

    public String getRootDir() {
        return rootDir;
    }

    /**
     * 创建文件
     *
     * @param path /temp/image.png
     * @throws IOException
     */
    public File createFile(String path) throws IOException {
        // The boolean from createNewFile is ignored, so an existing file is returned as is; a
        // missing parent directory makes it throw IOException.
        File file = new File(rootDir + path);
        file.createNewFile();
        return file;
    }

    /**
     * 创建目录
     *
     * @param path /temp/images
     */
    public File createDir(String path) {
        // mkdir creates only the last path segment, so its parent must already exist; the result
        // is ignored and the File is returned either way.
        File dir = new File(rootDir + path);
        dir.mkdir();
        return dir;
    }

    public boolean existsInRoot(String path) {
        File file = new File(rootDir + path);
        return file.exists();
    }

    /**
     * 将输入流保存为文件
     *
     * @param dirPath   例如/temp/receipt_imgs
     * @param fileName  文件名
     * @param inputFile 输入流
     */
    public File saveStream(String dirPath, String fileName, InputStream inputFile) {
        // The directory and file name are joined with no separator added, so dirPath must end with
        // "/" or fileName must start with one. inputFile is never closed here and stays owned by
        // the caller.
        OutputStream ops = null;
        File file = null;
        try {
            createDir(dirPath);
            file = createFile(dirPath + fileName);
            ops = new FileOutputStream(file);

            byte[] buffer = new byte[4096];
            int byteread;
            // Copies 4096-byte blocks until read returns -1, writing only the bytes each read
            // filled.
            while ((byteread = inputFile.read(buffer)) != -1) {
                ops.write(buffer, 0, byteread);
            }
            ops.flush();
        } catch (Exception e) {
            // Failures are only printed: the method returns null if createFile threw, or else the
            // File, possibly partly written.
            e.printStackTrace();
        } finally {
            try {
                ops.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 保存图片
     *
     * @param bitmap  图片
     * @param path    目录
     * @param bitName 文件名
     * @return 文件路径，文件已存在时为 null
     * @throws IOException
     */
    public static String saveBitmap(Bitmap bitmap, String path, String bitName) throws IOException {

        File file = new File(path + "/" + bitName);
        if (file.exists()) {
            return null;
        } else {
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(file));
                // Always JPEG at quality 80, whatever extension bitName has.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
                bos.close();
            } catch (NullPointerException e) {
                e.printStackTrace();
                closeQuietly(bos);
                file.delete();
                throw new IOException(e);
            } finally {
                closeQuietly(bos);
            }
        }
        return file.getPath();
    }

    /**
     * 取得文件夹大小
     *
     * @param f 文件夹
     * @return 字节数
     */
    public static long getFolderSize(File f) {
        // Sums the lengths of regular files at any depth; directory entries add nothing
        // themselves. If listFiles returns null, for example when f is a plain file, the exception
        // is printed and what was summed so far is returned, so a plain file yields 0.
        long size = 0;
        try {
            File[] files = f.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size = size + getFolderSize(files[i]);
                } else {
                    size = size + files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides by 1024 for each unit and rounds half-up to two places: 1536 gives size 1.5 and
     * "1.50 KB". Below 1024 the raw double is concatenated, so 500 gives "500.0 字节".
     */
    public static String formatFileSize(double l) {
        double size = l / 1024;
        String fileSize = null;
        if (size < 1) {
            fileSize = l + " 字节";
        } else if ((size / 1024) < 1) {
            fileSize = new BigDecimal(Double.toString(size)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " KB";
        } else if ((size / 1024 / 1024) < 1) {
            fileSize = new BigDecimal(Double.toString(size / 1024)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " MB";
        } else if ((size / 1024 / 1024 / 1024) < 1) {
            fileSize = new BigDecimal(Double.toString(size / 1024 / 1024)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        } else {
            fileSize = new BigDecimal(size / 1024 / 1024 / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
        }
        return fileSize;
    }

    /**
     * 删除文件,如果是文件夹,删除子元素和文件夹
     *
     * @param str       路径
     * @param deleteDir 是否删除该路径本身
     */
    public static void deleteFiles(String str, boolean deleteDir) {
        // Children are always removed with deleteDir true, so the flag only applies to the top
        // path: false empties a folder but keeps it.
        if (TextUtils.isEmpty(str))
            return;
        try {
            File file = new File(str);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFiles(files[i].getAbsolutePath(), true);
                }
            }
            if (deleteDir) {
                if (!file.isDirectory()) {
                    file.delete();
                } else if (file.listFiles().length == 0) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * apkFile is assigned whenever storage is available, even if creation fails afterwards. An
     * existing apk file is kept, not truncated. The mkdirs result is unchecked, so a failure there
     * only surfaces as the IOException from createNewFile.
     */
    public static void initApkFile(String name) {
        if (FileUtil.isExternalStorageAvailable()) {
            downloading = true;
            File dir = new File(Environment.getExternalStorageDirectory() + "/brabevel/download");

            FileUtil.apkFile = new File(dir + "/" + name + ".apk");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!FileUtil.apkFile.exists()) {
                try {
                    FileUtil.apkFile.createNewFile();
                } catch (IOException e) {
                    downloading = false;
                    e.printStackTrace();
                }
            }
        } else {
            downloading = false;
        }
    }

}
