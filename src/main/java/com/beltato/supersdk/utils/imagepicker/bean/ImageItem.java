package com.beltato.supersdk.utils.imagepicker.bean;

/**
 * 图片信息
 */
public class ImageItem {
	public String name; // 图片名
	public String path; // 图片路径
}
