package com.zalrezo.pay.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beltato.log.LogUtil;
import com.zalrezo.pay.model.response.ResultWrapper;

public class CheckUtil {

	/** True when the reply was parsed and carries a code; the caller then reads the code itself. */
	public static boolean checkCode(ResultWrapper rw, Context context) {
		if (rw == null || rw.getCode() == null) {
			LogUtil.d("CheckUtil", "reply without a code");
			return false;
		}
		return true;
	}

	public static boolean checkNetworkConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** True when the text holds a Chinese character. */
	public static boolean isChianese(String text) {
		if (text == null) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			if (Character.UnicodeScript.of(text.codePointAt(i)) == Character.UnicodeScript.HAN) {
				return true;
			}
		}
		return false;
	}
}
