package com.beltato.supersdk.model;

import android.graphics.Bitmap;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服反馈选中图片的瞬时数据
 */
public class PictrueData {

	private static PictrueData INSTANCE = null;

	private final List<PhotoModel> lists = new ArrayList<PhotoModel>();
	private String premierid; // 当前显示的图片id

	public static synchronized PictrueData getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new PictrueData();
		}
		return INSTANCE;
	}

	public List<PhotoModel> getLists() {
		return lists;
	}

	public void add(PhotoModel model) {
		lists.add(model);
	}

	public void remove(String imageid) {
		lists.remove(getPhotoModel(imageid));
	}

	public void clear() {
		lists.clear();
		premierid = null;
	}

	/**
	 * 是否已选过该路径的图片
	 */
	public boolean contains(String path) {
		for (PhotoModel model : lists) {
			if (model.getImagepath() != null && model.getImagepath().equals(path)) {
				return true;
			}
		}
		return false;
	}

	public PhotoModel getPhotoModel(String imageid) {
		for (PhotoModel model : lists) {
			if (model.getImageid().equals(imageid)) {
				return model;
			}
		}
		return null;
	}

	public String getPremierid() {
		return premierid;
	}

	public void setPremierid(String premierid) {
		this.premierid = premierid;
	}

	/**
	 * 缩略图集合 [{imageid: 图片id, imagebase: 缩略图base64}]
	 */
	public String getJsonFromPictrueData() {
		JSONArray array = new JSONArray();
		try {
			for (PhotoModel model : lists) {
				JSONObject object = new JSONObject();
				object.put("imageid", model.getImageid());
				object.put("imagebase", model.getImagebase());
				array.put(object);
			}
		} catch (Exception e) {
		}
		return array.toString();
	}

	public static class PhotoModel {
		private Bitmap bitmap; // 缩略图
		private Bitmap originalImg; // 原图
		private String imageid;
		private String imagebase;
		private String imagepath;
		private String imagename;
		private String imageExtension;

		public Bitmap getBitmap() {
			return bitmap;
		}

		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		public Bitmap getOriginalImg() {
			return originalImg;
		}

		public void setOriginalImg(Bitmap originalImg) {
			this.originalImg = originalImg;
		}

		public String getImageid() {
			return imageid;
		}

		public void setImageid(String imageid) {
			this.imageid = imageid;
		}

		public String getImagebase() {
			return imagebase;
		}

		public void setImagebase(String imagebase) {
			this.imagebase = imagebase;
		}

		public String getImagepath() {
			return imagepath;
		}

		public void setImagepath(String imagepath) {
			this.imagepath = imagepath;
		}

		public void setImagename(String imagename) {
			this.imagename = imagename;
		}

		public String getImageExtension() {
			return imageExtension;
		}

		public void setImageExtension(String imageExtension) {
			this.imageExtension = imageExtension;
		}
	}
}
