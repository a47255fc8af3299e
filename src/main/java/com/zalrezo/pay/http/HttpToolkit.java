package com.zalrezo.pay.http;

import android.content.Context;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.MD5Util;
import com.beltato.supersdk.utils.net.NetUtil;
import com.google.gson.Gson;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.model.response.ResultWrapper;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Posts platform requests and reads the platform's signed replies.
 */
public class HttpToolkit {

	private static final HttpToolkit INSTANCE = new HttpToolkit();

	public static HttpToolkit getInstance() {
		return INSTANCE;
	}

	/** Posts the form on the calling thread; returns the body, or "timeout" when the server took too long. */
	public String doPost(String url, List<NameValuePair> params) throws BaseException {
		try {
			StringBuilder form = new StringBuilder();
			for (NameValuePair pair : params) {
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(pair.getName(), "UTF-8"))
						.append('=').append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
			NetUtil.Response response = NetUtil.send(url, form.toString());
			if (response.status != 200) {
				throw new BaseException("HTTP " + response.status);
			}
			return response.body;
		} catch (SocketTimeoutException e) {
			return "timeout";
		} catch (IOException e) {
			throw new BaseException(e);
		}
	}

	/** Reads the reply into the wrapper class given (ResultWrapper when null); data stays as sent. */
	public static ResultWrapper dataSwitch(String json, Class<? extends ResultWrapper> cls) {
		ResultWrapper rw = new Gson().fromJson(json, cls == null ? ResultWrapper.class : cls);
		if (rw != null) {
			rw.setSignedData(rw.getData() == null ? "" : rw.getData().toString());
		}
		return rw;
	}

	/** Reads the reply and decodes its DES-coded data into an object of the class given. */
	public static ResultWrapper dataSwitchAndDecodeData(String json, Class<?> cls) throws Exception {
		ResultWrapper rw = dataSwitch(json, null);
		if (rw != null && rw.getData() != null) {
			rw.setData(new Gson().fromJson(DesUtil.decode(rw.getSignedData()), cls));
		}
		return rw;
	}

	/** True when the reply's sign is MD5(data + r + keys[r]). */
	public static boolean checkSign(ResultWrapper rw, Context context) {
		if (rw == null || rw.getSign() == null || rw.getR() < 0 || rw.getR() >= KPSuperConstants.keys.length) {
			return false;
		}
		String data = rw.getSignedData() == null ? "" : rw.getSignedData();
		return rw.getSign().equals(MD5Util.MD5(data + rw.getR() + KPSuperConstants.keys[rw.getR()]));
	}
}
