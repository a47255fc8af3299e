package com.zalrezo.pay.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.beltato.log.LogUtil;
import com.zalrezo.pay.constants.DownLoadConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the apps the platform offers into the download folder of DownLoadConstants.
 */
public class ApkDownloadManager {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Downloads url off the main thread, under the last segment of its path; a part file is
     * renamed once complete. A silent download shows nothing and installs nothing.
     */
    public static void download(final Context context, final String url, final boolean silent) {
        new Thread() {
            @Override
            public void run() {
                File apk = new File(DownLoadConstants.getGameDownloadPath(context,
                        Uri.parse(url).getLastPathSegment()));
                File part = new File(apk.getPath() + ".temp");
                HttpURLConnection conn = null;
                try {
                    apk.getParentFile().mkdirs();
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(part);
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    out.close();
                    in.close();
                    part.renameTo(apk);
                    LogUtil.d("akpinfo", "下载完成:" + apk.getAbsolutePath() + " silent:" + silent);
                } catch (Exception e) {
                    part.delete();
                    LogUtil.d("akpinfo", "下载失败:" + e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }
}
