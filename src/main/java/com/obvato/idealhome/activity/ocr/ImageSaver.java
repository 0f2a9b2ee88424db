/*
 * Draws a source bitmap onto a fixed-size RGB_565 canvas and writes that canvas out as a JPEG. The
 * constructor sizes the canvas and binds it. saveBitmap then draws sourceBitmap at the origin,
 * creates the folder if needed, replaces any existing file, and returns the written path, or an
 * empty string if writing throws.
 */
package com.obvato.idealhome.activity.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;

public class ImageSaver {
	/** 图片宽度 */
	int width = 1024;
	/** 图片高度 */
	int height = 768;
	/** 图片剪切宽度 */
	int cropWidth;
	/** 图片剪切高度 */
	int cropHeight;
	Matrix matrix = new Matrix();
	// 横向偏移
	int offsetX = 0;
	// 纵向偏移
	int offsetY = 0;
	// 画布
	Canvas canvas = null;
	// 画布图片
	Bitmap canvasBitmap = null;
	// 源图片
	Bitmap sourceBitmap = null;


	/**
	 * 构造函数
	 */
	public ImageSaver(Context context, int width, int height) {
		this.width = width;
		this.height = height;
		canvasBitmap = Bitmap.createBitmap(this.width, this.height,Bitmap.Config.RGB_565);
		canvas = new Canvas();
		canvas.setBitmap(canvasBitmap);
	}

	/**
	 * 保存图片，失败时返回空字符串
	 */
	private String saveBitmap(String filename, String filefolder) {
		String filePath = "";
		canvas.drawBitmap(sourceBitmap, 0,0, null); 
		File imageFolder = new File(filefolder); 
		if (!imageFolder.exists()) { 
			imageFolder.mkdirs(); 
		} 
		// The folder is joined with no separator, so it must end in one: folder "/a/b/" and name
		// "x" give "/a/b/x.jpg".
		filePath = filefolder + filename + ".jpg";
		try {
			// 创建文件
			File myCaptureFile = new File(filePath); 
			if(myCaptureFile.exists()) {
				myCaptureFile.delete();
			}
			FileOutputStream fos = new FileOutputStream(new File(filePath));
			canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close(); 
		}catch (Exception e) { 
			filePath = "";
			e.printStackTrace(); 
		} 
		return filePath;
	}
}
