/*
 * On a reply that passes the code and signature checks and has code 1 with data, DES-decodes the
 * data into a JSON object. It then shows a QrCodeTipDialog on the main thread with the "sdkqrcode"
 * value and one of two point texts. A non-200 state is only logged, and every other failure is
 * silent, with no callback or toast.
 */
package com.zalrezo.pay.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.beltato.supersdk.utils.DesUtil;
import com.zalrezo.pay.dialog.tip.QrCodeTipDialog;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.net.NetUtil;

import org.json.JSONObject;

public final class IosPayTipCallback implements NetUtil.HttpCallback{
    private Context mContext = null;
    /**
     * Public and writable; it is read when the posted runnable runs and picks "paypoints" when
     * true, "loginpoints" otherwise.
     */
    public boolean isPay = false;

    public IosPayTipCallback(Context context, boolean isPay) {
        mContext = context;
        this.isPay = isPay;
    }

    @Override
    public final void onHttpResult(int state, String returnMessage) {
            if (state != 200) {
                LogUtil.d("iospaytip", state + "请求失败接口返回:" + returnMessage);
            } else {
                LogUtil.d("iospaytip", "请求成功接口返回:" + returnMessage);
                try {
                    ResultWrapper wrapper = HttpToolkit.dataSwitch(returnMessage, ResultWrapper.class);
                    if (CheckUtil.checkCode(wrapper, mContext)) {
                        if (HttpToolkit.checkSign(wrapper, mContext)) {
                            if (wrapper.getCode() == 1) {
                                if (wrapper.getData() != null) {
                                    // A non-String data value throws ClassCastException, which
                                    // the empty catch swallows.
                                    JSONObject object = new JSONObject(DesUtil.decode((String) wrapper.getData()));

                                    // optString does not throw on a missing key, so a partial
                                    // object still shows the dialog.
                                    final String qrCode = object.optString("sdkqrcode");
                                    final String loginPoints = object.optString("loginpoints");
                                    final String payPoints = object.optString("paypoints");

                                    // Posting without delay moves the dialog onto the UI thread,
                                    // because this reply may arrive on another thread.
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            QrCodeTipDialog.showTip(mContext, qrCode, isPay?payPoints:loginPoints);
                                        }
                                    });
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
    }
}
