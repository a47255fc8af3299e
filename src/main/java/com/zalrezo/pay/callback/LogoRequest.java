package com.zalrezo.pay.callback;

import android.content.Context;

import com.beltato.supersdk.utils.DesUtil;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.LogoParamInfo;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.telmerio.ysdk.CLog;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.log.LogUtil;

import org.json.JSONObject;

/**
 * Logo参数动态
 * 
 */
public abstract class LogoRequest extends TaggedRequestCallback {
	private Context mContext = null;

	public LogoRequest(Context context) {
		super("logoparam");
		mContext = context;
	}

	@Override
	public void onHttpResult(int state, String message) {
		if (state == 200) {
			LogUtil.d("logoparam", "请求成功接口返回:" + message);
			try {
				ResultWrapper rw = HttpToolkit.dataSwitch(message, null);
				if (CheckUtil.checkCode(rw, mContext)
						&& HttpToolkit.checkSign(rw, mContext)) {
					if (rw.getCode() == 1) {
						CLog.d("logoParam", "参数列表:" + rw.getData());
						String jsonData = DesUtil.decode(rw.getData()
								.toString());
						CLog.d("logoParam", "解析的参数:" + jsonData);
						JSONObject json = new JSONObject(jsonData);
						LogoParamInfo result = new LogoParamInfo();
						result.setTitle(json.getString("title"));
						result.setActiondata(json.getString("actiondata"));
						result.setActiontype(json.getString("actiontype"));
						result.setActiontitle(json.getString("actiontitle"));
						result.setShownew(json.getString("shownew").equals("1"));
						result.setCount(json.getInt("count"));
						result.setTime(json.getInt("time"));
						onLogoParam(result);
					}
				}
			} catch (Exception e) {
				CLog.d("logoParam", "解析失败:" + e);
			}

		} else {
			LogUtil.d("logoparam", state + "请求失败接口返回:"
					+ message);
		}
	}

	/**
	 * 获取到Logo参数
	 * 
	 * @param result Logo参数
	 */
	public abstract void onLogoParam(LogoParamInfo result);
}
