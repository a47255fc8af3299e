package com.zalrezo.pay.dialog.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltato.supersdk.base.BaseDialogFragment;
import com.beltato.supersdk.utils.NetAddressUriSetting;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.zalrezo.pay.api.request.RequestApi;
import com.zalrezo.pay.callback.RenameCallback;
import com.zalrezo.pay.manager.SdkManager;

/**
 * Lets a user who logs in with a phone number choose a user name; the new name is submitted with
 * RenameCallback, which answers SdkManager's rename listener: this screen. Accepted, it closes and
 * tells the user; refused, it shows the server's message and stays open for another name.
 */
@SuppressLint("ValidFragment")
public class UpdateUsernameDialog extends BaseDialogFragment implements SdkManager.RenameListener {

    private View contentView;

    @SuppressLint("ValidFragment")
    public UpdateUsernameDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("pay_update_username_dialog");
        return contentView;
    }

    @Override
    public void initListener() {
        super.initListener();
        final TextView nameText = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_et_new_username");
        ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_btn_update_username")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = nameText.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            return;
                        }
                        SdkManager.getInstance().setRenameListener(UpdateUsernameDialog.this);
                        RequestApi.post(mContext, NetAddressUriSetting.USER_RESET_NAME,
                                new RenameCallback(mContext, name), "newname", name);
                    }
                });
    }

    @Override
    public void onRenameSuccess(String newName) {
        dismiss();
        ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_update_username_success"),
                mContext);
    }

    @Override
    public void onRenameFail(String msg) {
        ToastUtil.showToast(msg, mContext);
    }
}
