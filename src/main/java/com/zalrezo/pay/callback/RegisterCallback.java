package com.zalrezo.pay.callback;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.AdvertManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.SdkManager;
import com.zalrezo.pay.model.response.RegisterResult;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.store.AccountStore;
import com.telmerio.ysdk.CLog;
import com.beltato.supersdk.utils.ReYunUtil;
import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.net.NetUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import org.json.JSONObject;

public final class RegisterCallback implements NetUtil.HttpCallback {

    /**
     * 上下文
     */
    private Context mContext = null;
    /**
     * 账号
     */
    private String account;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 手机号注册
     */
    private String phone;
    /**
     * 密码
     */
    private String pwd;

    public RegisterCallback(Context Context, String userName,
            String phoneNumber, String password, String confirmPwd) {
        mContext = Context;
        pwd = password;
        this.userName = userName;
        this.phone = phoneNumber;
    }

    @Override
    public final void onHttpResult(int resultCode, String result) {
        if (resultCode != 200) {
            LogUtil.d("registuser", resultCode + "请求失败接口返回:" + result);
            if (SdkManager.getInstance().getRegisterListener() != null) {
                SdkManager.getInstance().getRegisterListener().onRegisterFailed();
            }
            if (!TextUtils.isEmpty(userName))
                DialogManager.getInstance().refreshRegisterByNameStatus(0, "");
            else if (!TextUtils.isEmpty(phone))
                DialogManager.getInstance().refreshRegisterByTelStatus(0);

            ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_register_failed"), mContext);
            DialogManager.getInstance().closeProgressDialog();
            return;
        }

        LogUtil.d("registuser", "请求成功接口返回:" + result);

        try {
            ResultWrapper wrapper = HttpToolkit.dataSwitch(result,
                    ResultWrapper.class);

            if (HttpToolkit.checkSign(wrapper, mContext) && wrapper.getCode() == 1
                    && wrapper.getData() != null) {
                RegisterResult rs = new RegisterResult();
                LogUtil.out("注册返回： " + DesUtil.decode(wrapper.getData().toString()));
                JSONObject jsonObject = new JSONObject(
                        DesUtil.decode(wrapper.getData().toString()));
                rs.setResultcode(jsonObject.optInt("resultcode"));
                rs.setDescription(jsonObject.optString("description"));
                rs.setUsername(jsonObject.optString("username"));
                rs.setUserid(jsonObject.optString("userid"));
                rs.setCode(jsonObject.optString("code"));
                int code = rs.getResultcode();
                if (code != 1 && !TextUtils.isEmpty(rs.getDescription())) {
                    ToastUtil.showToast(rs.getDescription(), mContext);
                }
                switch (code) {
                    case 1: // 操作成功
                        // 注册成功后，传递用用户ID给瑞云接口
                        ReYunUtil.setRegisterWithAccountID(rs.getUserid());
                        if (SdkManager.getInstance().getRegisterListener() != null) {
                            SdkManager.getInstance().getRegisterListener().onRegisterSuccess(rs);
                        }
                        account = rs.getUsername();
                        if (!TextUtils.isEmpty(userName)
                                && TextUtils.isEmpty(phone)) {
                            DialogManager.getInstance()
                                    .refreshRegisterByNameStatus(2, "");
                            AdvertManager.getInstance().autoLogin(mContext, userName, pwd);
                        } else if (TextUtils.isEmpty(userName)
                                && !TextUtils.isEmpty(phone)) {
                            DialogManager.getInstance()
                                    .refreshRegisterByTelStatus(2);
                            AdvertManager.getInstance().autoLogin(mContext, phone, pwd);
                        } else {
                            AccountStore.saveAccount(mContext,
                                    "login_from_name", account,
                                    DesUtil.encode(pwd));
                            DialogManager.getInstance()
                                    .showRegisterSuccessDialog(mContext,
                                            account, pwd);
                        }
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        if (!TextUtils.isEmpty(userName))
                            DialogManager.getInstance()
                                    .refreshRegisterByNameStatus(0, "");
                        else if (!TextUtils.isEmpty(phone))
                            DialogManager.getInstance()
                                    .refreshRegisterByTelStatus(0);
                        // 前台状态转变通知
                        break;
                    case 6:
                        CLog.d("regist", "注册太频繁");
                        DialogManager.getInstance()
                                .refreshRegisterByNameStatus(3, rs.getCode());
                        break;
                    case 7: // 验证码错误
                        if (!TextUtils.isEmpty(userName))
                            DialogManager.getInstance()
                                    .refreshRegisterByNameStatus(0, "");
                        else if (!TextUtils.isEmpty(phone))
                            DialogManager.getInstance()
                                    .refreshRegisterByTelStatus(0);
                        ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_check_code_failed"),
                                mContext);
                        break;
                    default:
                        break;
                }
            } else {
                // 一般的失败, 返回信息有可能为空
                if (!TextUtils.isEmpty(userName))
                    DialogManager.getInstance().refreshRegisterByNameStatus(0, "");
                else if (!TextUtils.isEmpty(phone))
                    DialogManager.getInstance().refreshRegisterByTelStatus(0);

                if (TextUtils.isEmpty(wrapper.getMsg())) {
                    ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_register_failed"),
                            mContext);
                } else {
                    ToastUtil.showToast(wrapper.getMsg(), mContext);
                }
            }

        } catch (Exception e) {
            if (!TextUtils.isEmpty(userName))
                DialogManager.getInstance().refreshRegisterByNameStatus(0, "");
            else if (!TextUtils.isEmpty(phone))
                DialogManager.getInstance().refreshRegisterByTelStatus(0);
            return;
        }

    }
}
