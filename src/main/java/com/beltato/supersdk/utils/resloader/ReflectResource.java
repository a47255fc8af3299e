package com.beltato.supersdk.utils.resloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Finds the SDK's layouts, views, strings and drawables by resource name.
 */
public class ReflectResource {

	private final Context mContext;

	private ReflectResource(Context context) {
		mContext = context;
	}

	/** Bound to the context given, so inflated views take that context's theme; nothing is kept. */
	public static ReflectResource getInstance(Context context) {
		return new ReflectResource(context);
	}

	public View getLayoutView(String name) {
		return LayoutInflater.from(mContext).inflate(id(name, "layout"), null);
	}

	public View getWidgetView(View parent, String name) {
		return parent.findViewById(id(name, "id"));
	}

	public String getString(String name) {
		return mContext.getString(id(name, "string"));
	}

	public Drawable getDrawable(String name) {
		return mContext.getResources().getDrawable(id(name, "drawable"), mContext.getTheme());
	}

	private int id(String name, String type) {
		return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
	}
}
