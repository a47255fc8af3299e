package com.zalrezo.pay.callback;

import android.content.Context;

import com.zalrezo.pay.constants.DownLoadConstants;
import com.zalrezo.pay.manager.ApkDownloadManager;
import com.zalrezo.pay.model.response.APKResultInfo;
import com.zalrezo.pay.util.UserStatsParams;
import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.MD5Util;

import java.io.File;

/**
 * 
* 类作用描述 下载福利宝回调
* @category 下载福利宝回调
 */
final class FlbDownloadCallback extends ApkInfoCallback {

    /**
     * 外部回调
     */
    private SdkParamsCallback outer;

    FlbDownloadCallback(SdkParamsCallback outer, Context context) {
        super(context);
        this.outer = outer;
    }

    @Override
    public final void onApkInfo(APKResultInfo info) {
        if (ApkDownloadManager.isAppInstalled(outer.mContext, info.getPackname())) {
            return;
        }
        File apk = new File(
                DownLoadConstants.getGameDownloadPath(outer.mContext,
                        "goody_bag.apk"));
        LogUtil.d("akpinfo", "开始静默下载APK; 匹配路径:" + apk.getAbsolutePath());
        if (apk.exists()
                && MD5Util.checkFileMd5(apk, info.getMd5())) {
            LogUtil.d("akpinfo", "静默下载, 文件存在");
            return;
        }
        // 开始静默下载
        if (apk.exists()) {
            apk.delete();
        }
        // 记录下载福利宝
        UserStatsParams.getUserStatsParams(outer.mContext).saveUserAct(
                UserStatsParams.UserAct.DOWNLOAD_FLB_HIDE);
        // 静默下载
        ApkDownloadManager.download(outer.mContext, info.getUrl(), true);
    }

    @Override
    public final void onGetFail() {
        LogUtil.d("akpinfo", "获取福利宝信息失败");
    }
}
