package com.zalrezo.pay.constants;

import android.content.Context;

import java.io.File;

/**
 * Where the platform's downloads go.
 */
public class DownLoadConstants {

    /**
     * The file name in the app's download folder (external files when there are any, else
     * internal).
     */
    public static String getGameDownloadPath(Context context, String name) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(new File(dir, "download"), name).getAbsolutePath();
    }
}
