// Plain image picker: hands back the newest gallery images, no picker screen.
package com.beltato.supersdk.utils.imagepicker;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.beltato.supersdk.utils.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

	private static ImagePicker INSTANCE = null;

	public static synchronized ImagePicker getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ImagePicker();
		}
		return INSTANCE;
	}

	/**
	 * 选取相册中最新的图片
	 *
	 * @param showCamera 无拍照界面,不使用
	 * @param limit      最多张数
	 */
	public void pickMulti(Activity activity, boolean showCamera, OnImagePickCompleteListener listener, int limit) {
		List<ImageItem> items = new ArrayList<ImageItem>();
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME }, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			while (cursor != null && items.size() < limit && cursor.moveToNext()) {
				ImageItem item = new ImageItem();
				item.path = cursor.getString(0);
				item.name = cursor.getString(1);
				items.add(item);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		listener.onImagePickComplete(items);
	}

	public interface OnImagePickCompleteListener {
		void onImagePickComplete(List<ImageItem> items);
	}
}
