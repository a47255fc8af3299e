package com.beltato.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.beltato.supersdk.utils.FileUtil;
import com.beltato.supersdk.utils.ImageUtils;
import com.beltato.supersdk.utils.InterfaceStatsParams;
import com.beltato.supersdk.utils.InterfaceStatsParams.InterfaceAct;
import com.beltato.supersdk.utils.ToastUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StatsAndHelpersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private File write(String name, byte[] bytes) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void statsCountByEventAndMoveOldDaysToHistory() {
        InterfaceStatsParams stats = InterfaceStatsParams.getStats(app);
        stats.getNowAllCount(true);
        stats.getHistoryCount(true);
        stats.saveAct(InterfaceAct.PAY_SUCCESS);
        stats.saveAct("5");
        stats.saveAct(InterfaceAct.SUPER_LOGIN_FAIL);
        Map<String, String> now = stats.getNowAllCount(false);
        assertEquals("2", now.get("5"));
        assertEquals("1", now.get("11"));
        assertFalse(now.containsKey(InterfaceStatsParams.KEY_DATE));

        stats.testSetDate("2020-01-01");
        stats.saveAct(InterfaceAct.PAY_FAIL);
        Map<String, String> day = stats.getHistoryCount(true).get("history2020-01-01");
        assertEquals("2", day.get("5"));
        assertEquals("1", day.get("11"));
        assertEquals("{7=1}", stats.getNowAllCount(true).toString());
        assertTrue(stats.getNowAllCount(false).isEmpty());
        assertTrue(stats.getHistoryCount(false).isEmpty());
    }

    @Test
    public void toastFallsBackToAPlainOneWithoutItsLayout() {
        ToastUtil.showToast(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "android";
            }
        }, "无布局", Toast.LENGTH_LONG);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("无布局", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileUtilRules() throws Exception {
        assertEquals(".00B", FileUtil.getFormetFileSize(0));
        assertEquals("500.00B", FileUtil.getFormetFileSize(500));
        assertEquals("1.50K", FileUtil.getFormetFileSize(1536));
        assertEquals("5.00MB", FileUtil.getFormetFileSize(5 * 1048576));
        assertEquals("2.00G", FileUtil.getFormetFileSize(2L * 1073741824));

        // crash files: the first line as JSON, the rest joined into content
        JSONObject json = FileUtil.openCrashFileToJson(write("c1", "{\"appid\":\"1\",\"content\":\"old\"}\nat a\nat b".getBytes()).getPath());
        assertEquals("1", json.getString("appid"));
        assertEquals("at aat b", json.getString("content"));
        assertEquals("not jsonrest", FileUtil.openCrashFileToJson(write("c2", "not json\nrest".getBytes()).getPath()).getString("content"));
        assertEquals("{\"content\":\"\"}", FileUtil.openCrashFileToJson(write("c3", new byte[0]).getPath()).toString());
        assertNull(FileUtil.openCrashFileToJson(new File(app.getCacheDir(), "none").getPath()));

        // the channel from META-INF/Channel.ini inside the APK; no row for a content uri: no path
        final File apk = new File(app.getCacheDir(), "game.apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("META-INF/Channel.ini"));
        zip.write("ChannelKey=ysdk".getBytes());
        zip.close();
        assertEquals("ysdk", FileUtil.getChannelByMetaInfo(new ContextWrapper(app) {
            @Override
            public ApplicationInfo getApplicationInfo() {
                ApplicationInfo info = new ApplicationInfo();
                info.sourceDir = apk.getPath();
                return info;
            }
        }));
        assertNull(FileUtil.getFilePathFromUri(app, Uri.parse("content://nothing/1")));
    }

    @Test
    public void imageUtilsScaleByTheLongerSideAndCropThumbnails() throws Exception {
        Bitmap wide = ImageUtils.ratio(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888), 480, 480);
        assertEquals(500, wide.getWidth());
        assertEquals(250, wide.getHeight());
        assertEquals(500, ImageUtils.ratio(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888), 480, 480).getWidth());

        FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "p.png"));
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Bitmap thumb = ImageUtils.getThumbnail(new File(app.getCacheDir(), "p.png").getPath(), 80, 80);
        assertEquals(80, thumb.getWidth());
        assertEquals(80, thumb.getHeight());
    }
}
