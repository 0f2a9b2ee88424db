/*
 * Static helpers for external storage state and paths, and for free space on the external or data
 * partition measured with StatFs.
 */
package com.obvato.idealhome.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**   
 * 描述: 存储设备操作工具类
 */
public class StorageUtils {
	private StorageUtils() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}
	
	/**
	 * 描述: 检查外部存储卡是否可用
	 */
	public static boolean isExternalStorageMounted() {
		// Only MEDIA_MOUNTED counts; a read-only mount returns false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 描述: 获取外部存储卡文件路径
	 */
	public static String getExternalStoragePath() {
		File sdcardFile = Environment.getExternalStorageDirectory();
		// The trailing separator lets getAvailableSpace use startsWith to match only paths inside
		// this directory.
		return sdcardFile.getAbsolutePath() + File.separator;
	}
	
	/**
	 * 描述: 获取外部存储卡可用空间
	 */
	public static long getExternalStorageAvailableSize() {
		long size = 0;
		
		if (isExternalStorageMounted()) {
			StatFs fs = new StatFs(getExternalStoragePath());
			// Four blocks are held back: with 1000 free blocks of 4096 bytes, the result is 996 ×
			// 4096 = 4,079,616. Fewer than four free blocks gives a negative size.
			size = (fs.getAvailableBlocks() - 4L) * fs.getBlockSize();
		}
		
		return size;
	}
	
	/**
	 * 描述: 获取存储分区可用空间
	 */
	public static long getAvailableSpace(String filePath) {
		long size = 0;
		
		final String absPathData = Environment.getDataDirectory().getAbsolutePath();
		final String sdPath = getExternalStoragePath();
		
		// Any path outside external storage is measured on the data partition.
		if (filePath.startsWith(sdPath)) {
			filePath = sdPath;
		} else { // 获取data分区路径
			filePath = absPathData;
		}
		
		StatFs fs = new StatFs(filePath);
		size = (fs.getAvailableBlocks() - 4L) * fs.getBlockSize();
		
		return size;
	}

	/**
	 * 描述: 获取根目录路径
	 */
	public static String getRootPath() {
		File rootFile = Environment.getRootDirectory();		
		return rootFile.getAbsolutePath();
	}
}
