/*
 * Measures and wipes the app's storage on the device: cache directories, databases, shared
 * preferences, the files directory and any extra paths. getFolderSize adds up sizes recursively,
 * and formatFileSize turns the total into a readable string. Clearing goes through one of two
 * routes. emptyDirectory keeps the given directory and passes each child to deleteRecursively.
 * deleteRecursively, called directly, also removes the directory itself. Work on external storage
 * runs only while external storage reports mounted.
 */
package com.obvato.idealhome.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
	/**
	 * 获取缓存的大小
	 * 
	 * @param context
	 * @return
	 */
	public static String getCacheSize(Context context) {

		// The internal cache is always counted. The external cache is added only when storage is
		// mounted, so an unmounted card adds zero instead of failing.
		long fileSize = 0;
		// 获取内部存储卡缓存
		File file = context.getCacheDir();
		fileSize += getFolderSize(file);
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 获取外部存储卡缓存
			file = context.getExternalCacheDir();
			long size = getFolderSize(file);
			fileSize += size;
		}
		return formatFileSize(fileSize);
	}

	public static void clearInternalCache(Context context) {
		File file = context.getCacheDir();
		emptyDirectory(file);
	}

	public static void clearDatabases(Context context) {
		// The databases folder is found under the app's data directory. Emptying it removes the
		// files directly rather than going through deleteDatabase.
		String path = context.getApplicationInfo().dataDir + "/databases";
		File databasesDir = new File(path);
		emptyDirectory(databasesDir);
	}

	/**
	 * 清除SharedPreferences的内容，所有配置文件的内容
	 * 
	 * @param context
	 */
	public static void clearSharedPrefs(Context context) {
		String path = context.getApplicationInfo().dataDir + "/shared_prefs";
		File prefsDir = new File(path);
		emptyDirectory(prefsDir);
	}

	/**
	 * 根据名字清除某个数据库
	 * 
	 * @param context
	 * @param databaseName 数据库名字
	 */
	public static void deleteDatabaseByName(Context context, String databaseName) {
		// Unlike the directory-clearing methods, this lets the platform delete the named database
		// by name.
		context.deleteDatabase(databaseName);
	}

	/**
	 * 清除应用的/data/data/{包名}/files/目录
	 * 
	 * @param context
	 */
	public static void clearFilesDir(Context context) {
		File file = context.getFilesDir();
		emptyDirectory(file);
	}

	public static void clearExternalCache(Context context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File file = context.getExternalCacheDir();
			emptyDirectory(file);
		}
	}

	/**
	 * 清空某一个目录
	 * 
	 * @param dirPath
	 */
	public static void clearDirectory(String dirPath) {
		File file = new File(dirPath);
		emptyDirectory(file);
	}

	/**
	 * 清除缓存的内容，包括内部存储卡和外部存储卡的缓存，数据库，SharedPreferences配置文件，以及/data/data/
	 * {包名}/files/目录和其他指定目录的内容
	 * 
	 * @param context
	 */
	public static void clearAllCache(Context context, String... otherPaths) {
		// This runs first and removes the cache directories themselves. The calls after it empty
		// whatever cache paths exist at that point. The order after that is: external cache,
		// databases, preferences, a fixed folder on external storage, the files directory, then
		// each extra path in the order given.
		clearInternalAndExternalCache(context);
		// 删除内部存储卡缓存的内容
		clearInternalCache(context);
		// 删除外部存储卡缓存的内容
		clearExternalCache(context);

		// 删除数据库
		clearDatabases(context);

		// 删除SharedPreferences配置文件
		clearSharedPrefs(context);

		// 删除wtimage目录下的图片
		String picPath = Environment.getExternalStorageDirectory().toString() + "/wtimage/";
		clearDirectory(picPath);

		// 删除/data/data/{包名}/files/目录
		clearFilesDir(context);

		// 清除其他指定的目录
		for (String otherPath : otherPaths) {
			// If the varargs array is empty, no extra paths are cleared.
			clearDirectory(otherPath);
		}
	}


	/**
	 * 清除应用缓存，包括内部和外部缓存
	 * 
	 * @param context
	 */
	public static void clearInternalAndExternalCache(Context context) {
		deleteRecursively(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断是否挂载
			deleteRecursively(context.getExternalCacheDir());
		}
	}

	/**
	 * @param directory 递归的删除某个目录的下的所有文件和文件夹
	 */
	private static boolean deleteRecursively(File directory) {
		boolean success = false;
		// A plain file skips the loop and goes straight to delete. A directory is emptied child by
		// child first, because delete on a non-empty directory fails.
		if (directory != null && directory.isDirectory()) {
			String[] children = directory.list();
			for (int i = 0; i < children.length; i++) {
				success = deleteRecursively(new File(directory, children[i]));
				// The first child that cannot be deleted stops the walk and false is returned. The
				// directory and any children not yet visited stay in place.
				if (!success) {
					return success;
				}
			}
		}
		success = directory.delete();
		return success;
	}

	/**
	 * 清空某个文件目录下的所有内容，但是不会删除目录本身
	 * 
	 * @param directory
	 */
	private static void emptyDirectory(File directory) {
		// Each child is deleted, and subdirectories are removed together with their content.
		if (directory != null && directory.exists() && directory.isDirectory()) {
			File[] listFiles = directory.listFiles();
			for (File file : listFiles) {
				deleteRecursively(file);
			}
		}
	}

	/**
	 * 获取文件夹的大小
	 * 
	 * @param file
	 * @return
	 */
	public static long getFolderSize(File file) {
		long size = 0;
		try {
			// For a plain file, listFiles returns null. The exception raised when the loop reads
			// its length is caught, so the method returns what was summed so far, which here is 0.
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				// 如果下面还有文件
				if (fileList[i].isDirectory()) {
					// Subfolders are summed recursively, and only regular files add their byte
					// length.
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * 根据大小格式化Size
	 */
	public static String formatFileSize(double fileSize) {
		String fileSizeString;
		// Each unit step divides by 1024, and the first quotient below 1 picks the unit before it.
		// Example: 1536 bytes gives kiloByte 1.5, which is under 1024 KB, so the result is
		// "1.50KB". 500 bytes stays in the first branch and prints as "500.0Byte", because
		// fileSize is a double.
		double kiloByte = fileSize / 1024;
		if (kiloByte < 1) {
			fileSizeString = fileSize + "Byte";
		} else {
			double megaByte = kiloByte / 1024;
			if (megaByte < 1) {
				// Values are rounded HALF_UP to two decimal places, and toPlainString keeps
				// exponent notation out of the result.
				fileSizeString = new BigDecimal(Double.toString(kiloByte))
						.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
			} else {
				double gigaByte = megaByte / 1024;
				if (gigaByte < 1) {
					fileSizeString = new BigDecimal(Double.toString(megaByte))
							.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
				} else {
					double teraBytes = gigaByte / 1024;
					if (teraBytes < 1) {
						fileSizeString = new BigDecimal(Double.toString(gigaByte))
								.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
					} else {
						fileSizeString = new BigDecimal(teraBytes)
								.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
					}
				}
			}
		}
		return fileSizeString;
	}
}
