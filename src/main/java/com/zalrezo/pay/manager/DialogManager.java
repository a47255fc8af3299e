package com.zalrezo.pay.manager;

import android.app.AlertDialog;
import android.content.Context;

import com.beltato.log.LogUtil;
import com.zalrezo.pay.dialog.custom.UpdateUsernameDialog;
import com.zalrezo.pay.model.response.AdvertResult;
import com.zalrezo.pay.model.response.VouchersResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Plain stand-in for the platform's dialogs: each show* shows a plain dialog with the data given,
 * close* dismisses it, refresh* updates it, or shows it with that text when none is open (or the
 * user closed it); each logs what it shows. showResetUsernameDialog opens the rename screen, UpdateUsernameDialog.
 */
public class DialogManager {
    private static DialogManager instance = new DialogManager();
    private static final String TAG = "DialogManager";
    private final HashMap<String, AlertDialog> dialogs = new HashMap<String, AlertDialog>();
    /**
     * The host's screen (SdkManager.init), where a refresh shows its dialog when none is open.
     */
    private Context mContext;

    public static DialogManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        mContext = context;
    }

    private void show(Context context, String name, String text) {
        close(name);
        LogUtil.d(TAG, name + ": " + text);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(name).setMessage(text)
                .setPositiveButton(android.R.string.ok, null).create();
        dialogs.put(name, dialog);
        dialog.show();
    }

    private void close(String name) {
        AlertDialog dialog = dialogs.remove(name);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void refresh(String name, String text) {
        AlertDialog dialog = dialogs.get(name);
        if (dialog == null || !dialog.isShowing()) {
            show(mContext, name, text);
        } else {
            LogUtil.d(TAG, name + ": " + text);
            dialog.setMessage(text);
        }
    }

    public void showLoginDialog(Context context) {
        show(context, "login", "");
    }

    public void showResetUsernameDialog(Context context) {
        new UpdateUsernameDialog(context).customShow();
    }

    public void showBindingHomeDialog(Context context) {
        show(context, "bindingHome", "");
    }

    public void showRegisterSuccessDialog(Context context, String account, String pwd) {
        show(context, "registerSuccess", account + "\n" + pwd);
    }

    public void showVouchersTipsDialog(Context context, List<VouchersResult> list) {
        StringBuilder text = new StringBuilder();
        for (VouchersResult voucher : list) {
            text.append(voucher.getVcode()).append(' ').append(voucher.getResidual()).append('\n');
        }
        show(context, "vouchersTips", text.toString().trim());
    }

    public void showAdvertDialog(Context context, ArrayList<AdvertResult> list) {
        show(context, "advert", advertText(list));
    }

    public void refreshAccountCenterDialogAdvert(ArrayList<AdvertResult> list) {
        refresh("accountCenter", advertText(list));
    }

    private static String advertText(ArrayList<AdvertResult> list) {
        StringBuilder text = new StringBuilder();
        for (AdvertResult advert : list) {
            text.append(advert.getAdname()).append('\n');
        }
        return text.toString().trim();
    }

    public void refreshRegisterByNameStatus(int status, String code) {
        refresh("registerByName", status + " " + code);
    }

    public void refreshRegisterByTelStatus(int status) {
        refresh("registerByTel", "" + status);
    }

    public void refreshDownLoadApkStatus(int status, String msg) {
        refresh("downLoadApk", status + " " + msg);
    }

    public void closeProgressDialog() {
        close("progress");
    }

    public void closeLoginLoadingDialog() {
        close("loginLoading");
    }

    public void closeLoginDialog() {
        close("login");
    }

    public void closeLoginAllWayDialog() {
        close("loginAllWay");
    }

    public void closeLoginByNameDialog() {
        close("loginByName");
    }

    public void closeRegisterDialog() {
        close("register");
    }

    public void closeRegisterByNameDialog() {
        close("registerByName");
    }

    public void closeRegisterByTelDialog() {
        close("registerByTel");
    }

    public void closeAllDialog() {
        for (AlertDialog dialog : dialogs.values()) {
            dialog.dismiss();
        }
        dialogs.clear();
    }
}
