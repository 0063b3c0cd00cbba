/*
 * Shrinks a photo into a JPEG. It decodes the source subsampled so its longer side lands near 960
 * pixels, turns it upright using the orientation PictureUtils reports, and writes it to the target
 * path at quality 50. Nothing is written when either path is empty, when the target is an existing
 * directory or when decoding fails.
 */
package com.daldania.community.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.melverel.healthlibrary.util.IoUtils;
import com.melverel.healthlibrary.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片压缩类
 */
public final class ImageCompressor {
	
	// 图片方向
	private static int orientation = -1;
	
	public static void compressImage(Context context, String sourceFile, String targetFile) {  
		if (StringUtils.isEmpty(targetFile) || StringUtils.isEmpty(sourceFile)) {
			return ;
		}
		
		// 根据源图片路径，加载出图片数据
		Bitmap sourceBitmap = null;
		if (!StringUtils.isEmpty(sourceFile)) {
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode reads only the dimensions, without allocating pixels.
			options.inJustDecodeBounds = true;
			
			BitmapFactory.decodeFile(sourceFile, options);
			float sw = options.outWidth;
			float sh = options.outHeight;
 
            //图片分辨率以960x960为标准
            float hh = 960;
            
            // 缩放比例
            int be = 1;
            if (sh >= sw && sh > hh) {
                // Example: 2000 wide by 3000 high gives be = 3. 1500 by 1000 gives 1, since 1.56
                // truncates. Images within 960 keep 1.
                be = (int) (sh / hh);
            } else if (sh < sw && sw > hh) {
                be = (int) (sw / hh);
            }
            if (be <= 0) {
                be = 1;
            }
            
            // The decoder rounds the sample size down to a power of two, so 3 decodes like 2.
            options.inSampleSize = be;
            options.inJustDecodeBounds = false;
            
            // 重新读入图片，压缩成简单大小的位图
            sourceBitmap = BitmapFactory.decodeFile(sourceFile, options);
            
            if (sourceBitmap == null) {
            	sourceBitmap = null;
            }
		}
		
		// 目标路径为非文件或图片加载失败时，不压缩；
		if (!StringUtils.isEmpty(targetFile)) {
			File target = new File(targetFile);
			// An existing target must be a regular file; a missing one is created by the stream
			// below.
			if ((target.exists() && !target.isFile()) 
				|| sourceBitmap == null) {
				
				return ;
			}
		}
		
		// 获取原图的宽和高
        int w = sourceBitmap.getWidth();  
        int h = sourceBitmap.getHeight();  
  
        // 创建操作图片用的Matrix对象  
        Matrix matrix = new Matrix();
        
        // 先从路径下获取图片方向
        int orientationCode = PictureUtils.findOrientation(context, sourceFile, System.currentTimeMillis());
        // -1 means no orientation was found that way. The EXIF value is then parsed, and parseInt
        // throws if it is not a number.
        if (orientationCode == -1) {
        	String exifOrientation = PictureUtils.readExifOrientation(sourceFile);
        	orientationCode = Integer.parseInt(exifOrientation);
        }
        
        // 重设图像方向
        if (orientationCode == 3) {
        	matrix.postRotate(180);
        } else if (orientationCode == 6) {
        	matrix.postRotate(90);
        } else if (orientationCode == 8) {
        	matrix.postRotate(270);
        }
        
        // 创建新的图片
        Bitmap resizeBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, w, h, matrix, true);  
        
        // 压缩图片
        OutputStream outStream = null;
        try {
        	
        	// 图片文件路径用于存放地址；
        	File targetFileObj = new File(targetFile);
            outStream = new FileOutputStream(targetFileObj); 
            resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 50, outStream);
            outStream.flush();
            
        } catch (FileNotFoundException e) {
        	e.printStackTrace();
        	
        } catch (IOException e) {
        	e.printStackTrace();
        	
        } finally {
        	// Write failures are only logged; either way the stream is closed and the rotated copy
        	// is recycled.
        	IoUtils.close(outStream);
        	
        	// 释放新建的图片
        	recycleBitmap(resizeBitmap);
        }
	}
	
	/**
	 * 释放图片
	 */
	private static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
	
}
