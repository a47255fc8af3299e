/*
 * Handles the advert-list response. On HTTP 200 it parses the body into a ResultWrapper and runs
 * the code check, then the signature check. It then decodes the data field with DesUtil and builds
 * AdvertResult objects from the JSON array. In scene 1 the list refreshes the account-center
 * dialog; in other scenes a non-empty list opens the advert dialog. Each failure path, and an
 * empty list outside scene 1, calls tryShowBindingHome and reports the end of the advert flow to
 * AdvertManager with an empty string.
 */
package com.zalrezo.pay.callback;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.AdvertManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.AdvertResult;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.telmerio.ysdk.CLog;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.net.NetUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告列表回调
 */
public final class AdvertListCallback implements NetUtil.HttpCallback {

	private Context mContext = null;
	
	/**
	 * Scene selector read by both onHttpResult and tryShowBindingHome: 1 routes the list into the
	 * account center, and only 2 lets a failure raise the binding dialog.
	 */
	private int scene;

	public AdvertListCallback(Context ctx, int advertScene) {

		scene = advertScene;
		mContext = ctx;
	}

	@Override
	public final void onHttpResult(int resultCode, String info) {
		if (resultCode == HttpURLConnection.HTTP_OK) {// 根据错误码判断错误类型
			LogUtil.d("advertlist", "请求成功接口返回:" + info);
			try {
				ResultWrapper rw = HttpToolkit.dataSwitch(info, ResultWrapper.class);
				// A failed code check stops here, before the signature is checked or any data is
				// decoded.
				if (!CheckUtil.checkCode(rw, mContext)) {
					tryShowBindingHome();
					AdvertManager.getInstance().onAdvertFinish(mContext, "");
				} else {
					if (!HttpToolkit.checkSign(rw, mContext)) {
						ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_msg_data_check_err"), mContext);
						tryShowBindingHome();
						AdvertManager.getInstance().onAdvertFinish(mContext, "");
						return;
					} else {
						if (rw.getData() == null) {
							tryShowBindingHome();
							AdvertManager.getInstance().onAdvertFinish(mContext, "");
							return;
						}
						// Only code 1 counts as success; any other code ends the flow and toasts
						// the server's msg.
						if (rw.getCode().intValue() == 1) {
							ArrayList<AdvertResult> advertList = new ArrayList<AdvertResult>();
							String advertMsg = DesUtil.decode(rw.getData().toString());
							CLog.d("advert", "广告列表: " + advertMsg);
							if (rw.getData() != null) {
								JSONArray obj = new JSONArray(advertMsg);
								for (int i = 0; i < obj.length(); i++) {
									AdvertResult advert = new AdvertResult();
									JSONObject subObj = obj.getJSONObject(i);
									// getString throws if any of these six keys is missing, so one
									// incomplete entry discards the whole list through the catch
									// branch; adverttype and adcontent use optString and default
									// to an empty string.
									advert.setAdid(subObj.getString("adid"));
									advert.setPid(subObj.getString("pid"));
									advert.setAdimg(subObj.getString("adimg"));
									advert.setAdname(subObj.getString("adname"));
									advert.setAdurl(subObj.getString("adurl"));
									advert.setPosition(subObj.getString("position"));
									
									advert.setAdverttype(subObj.optString("adverttype"));
									advert.setAdcontent(subObj.optString("adcontent"));
									advertList.add(advert);
								}
								// 场景 1: 账户中心内刷新广告
								if( scene == 1){
									DialogManager.getInstance().refreshAccountCenterDialogAdvert(advertList);
								}else{
									CLog.d("advert", "开始弹出广告:" + advertList);
									// Outside scene 1, an empty array counts as a failure, so the
									// finish and binding checks still run. In scene 1 an empty
									// list is still passed on to refresh the dialog.
									if (advertList.size() > 0)
										DialogManager.getInstance().showAdvertDialog(mContext, advertList);
									else{
										tryShowBindingHome();
										AdvertManager.getInstance().onAdvertFinish(mContext, "");
									}
								}
								
							} else {
								tryShowBindingHome();
								AdvertManager.getInstance().onAdvertFinish(mContext, "");
								ToastUtil.showToast(rw.getMsg(), mContext);
							}
						} else {
							tryShowBindingHome();
							AdvertManager.getInstance().onAdvertFinish(mContext, "");
							ToastUtil.showToast(rw.getMsg(), mContext);
						}
					}
				}
			} catch (Exception e) {
				// Any parse, decode or JSON error lands here and is treated like a server failure.
				tryShowBindingHome();
				AdvertManager.getInstance().onAdvertFinish(mContext, "");
			}
		} else {
			LogUtil.d("advertlist", resultCode + "请求失败接口返回:" + info);
			AdvertManager.getInstance().onAdvertFinish(mContext, "");
			tryShowBindingHome();
		}
	}
	
	private void tryShowBindingHome() {
		if(scene == 2
				&& UserUtil.getLoginResult() != null
				&& (TextUtils.isEmpty(UserUtil.getLoginResult().getEmail()) || UserUtil.getLoginResult().getEmail().endsWith("@mail.example"))
				&& TextUtils.isEmpty(UserUtil.getLoginResult().getTele())) {
			if(!PayConstants.KP_TIANTIAN_LAUNCHER){
				DialogManager.getInstance().showBindingHomeDialog(mContext);
			}
		}
	}
}
