/*
 * Bitmap helpers that decode a file, cut a fixed-size thumbnail, downsample a bitmap by
 * round-tripping it through JPEG bytes, and turn a downsampled bitmap into Base64 JPEG text.
 * bitmapToString passes ratio's result on to compression. getThumbnail passes readBitmap's result
 * to ThumbnailUtils.
 */
package com.beltato.supersdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ImageUtils {
	/**
	 * bitmap缩放后转化为base64字符串
	 */
	public static String bitmapToString(Bitmap bm){
		// Null input returns null. Otherwise the bitmap is sampled down by ratio toward 480x480
		// and written as quality-100 JPEG. Base64.DEFAULT inserts line breaks into the output
		// text.
		String strTemp = null;
		Bitmap  bmTemp = null;
		ByteArrayOutputStream baoStream = null;
		if (bm != null) {
			bmTemp = ratio(bm,480,480);
			baoStream= new ByteArrayOutputStream();
			bmTemp.compress(Bitmap.CompressFormat.JPEG, 100, baoStream);
				
			byte[] byteTemp = baoStream.toByteArray();
			strTemp= Base64.encodeToString(byteTemp, Base64.DEFAULT);
		}
		return strTemp;
	} 
	
	 public static Bitmap getThumbnail(String uriStr, int width, int height) {    
	        Bitmap bitmap = null;    
	          
	        bitmap = readBitmap(uriStr); 
	        // extractThumbnail scales and centre-crops the decoded image to exactly width by
	        // height.
	        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height);    
	        return bitmap;    
	    } 
	
	 public static  Bitmap readBitmap(String path ){     
		 Bitmap bitmap = null; 
		   try {  
		            
		    // decodeFile reports a missing or undecodable file by returning null, so null is the
		    // usual failure result here.
		    bitmap = BitmapFactory.decodeFile(path);  
		  } catch (Exception e) {    
		  }     
		   return bitmap; 
		  }      
	 
	 
	 
	 /**
		 * 解析图片
		 */
		public static Bitmap ratio(Bitmap image, float pixelW, float pixelH) {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			image.compress(Bitmap.CompressFormat.JPEG, 100, os);// 100表示不压缩，流中为原始图片数据
			// Integer division means the 50-quality pass starts only at 1025 × 1024 = 1,049,600
			// bytes or more.
			if (os.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1MB,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
				os.reset();// 重置baos即清空baos
				image.compress(Bitmap.CompressFormat.JPEG, 50, os);// 这里压缩50%，把压缩后的数据存放到baos中
			}
			ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
			newOpts.inJustDecodeBounds = true;
			// RGB_565 takes effect in the second decode, giving two bytes per pixel and no alpha
			// channel.
			newOpts.inPreferredConfig = Bitmap.Config.RGB_565;

			// 只读取图片尺寸，此时返回的bitmap为null
			BitmapFactory.decodeStream(is, null, newOpts);
			// 计算缩放比
			newOpts.inJustDecodeBounds = false;
			int w = newOpts.outWidth;
			int h = newOpts.outHeight;
			int be = 1;// be=1表示不缩放
			// Only the longer side (either, for a square) is compared. The sample
			// factor is truncated: a 2000x1000 image against 480 gives 4, which decodes to
			// 500x250. The result can therefore exceed the target size.
			if (w >= h && w > pixelW) {// 如果宽度大的话根据宽度固定大小缩放
				be = (int) (newOpts.outWidth / pixelW);
			} else if (w < h && h > pixelH) {// 如果高度高的话根据高度固定大小缩放
				be = (int) (newOpts.outHeight / pixelH);
			}
			if (be <= 0)
				be = 1;
			newOpts.inSampleSize = be;// 设置缩放比例
			// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
			is = new ByteArrayInputStream(os.toByteArray());
			// Returns null if the bytes cannot be decoded.
			return BitmapFactory.decodeStream(is, null, newOpts);
		}

	
	
	
	
}
