package com.beltato.supersdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltato.supersdk.download.DownloadInfo;
import com.beltato.supersdk.manager.DownloadManager;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.sun.net.httpserver.HttpServer;
import com.telmerio.ysdk.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

    private static final byte[] APK = new byte[5 * 1024 * 1024 + 123];

    private final List<String> ranges = new CopyOnWriteArrayList<String>();
    /** The host sends no byte at or past this until the test moves it; cut ends held whole-file responses there. */
    private volatile int allowed = APK.length / 2;
    private volatile boolean cut;
    private volatile boolean stopped;
    private HttpServer files;
    private Activity activity;
    private DownloadInfo info;
    private File apk;

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(APK);
        // the update package's host: serves the file from the Range asked for, up to what the test allows
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.setExecutor(Executors.newCachedThreadPool());
        files.createContext("/game.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
            exchange.sendResponseHeaders(range == null ? 200 : 206, APK.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int at = from; at < APK.length && !stopped; ) {
                    if (at >= allowed) {
                        if (cut && range == null) {
                            return;
                        }
                        Thread.sleep(10);
                        continue;
                    }
                    int end = Math.min(allowed, APK.length);
                    out.write(APK, at, end - at);
                    out.flush();
                    at = end;
                }
            } catch (Exception e) {
                // the client stopped reading
            }
        });
        files.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File dir = new File(activity.getCacheDir(), "update");
        apk = new File(dir, "game.apk");
        info = new DownloadInfo("Example Game", "http://127.0.0.1:" + files.getAddress().getPort() + "/game.apk", dir.getPath(), "game.apk");
    }

    @After
    public void tearDown() {
        stopped = true;
        files.stop(0);
    }

    private DialogFragment dialog(String tag) {
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isAdded() ? (DialogFragment) fragment : null;
    }

    private View view(String tag, String id) {
        return ReflectResource.getInstance(activity).getWidgetView(dialog(tag).getView(), id);
    }

    private void setWifi(boolean wifi) {
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    private void assertInstalled() throws Exception {
        assertTrue(Waits.until(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null, 20000));
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        assertNull(dialog("UpdateLoadingDialog"));
    }

    @Test
    public void startShowsNameAndSizeThenDownloadsAfterMobileDataIsAccepted() throws Exception {
        setWifi(false);
        DownloadManager.getInstance().startUpdate(activity, info);
        assertTrue(Waits.until(() -> ((TextView) view("UpdataStartDialog", "app_info_text_tv")).getText().toString()
                .contains("《Example Game》(5MB)"), 5000));

        view("UpdataStartDialog", "kp_up_step_one_tv").performClick();
        Waits.until(() -> true, 0);
        view("WifiDownloadDialog", "kp_btn_download_ok").performClick();
        Waits.until(() -> true, 0);
        assertNull(dialog("UpdataStartDialog"));
        final ProgressBar bar = (ProgressBar) view("UpdateLoadingDialog", "kp_download_pb");
        assertTrue(Waits.until(() -> bar.getProgress() > 0, 10000));
        allowed = APK.length;
        assertInstalled();
        assertEquals(100, bar.getProgress());
    }

    @Test
    public void closeIconsCancelAndPartialFileResumesOnWifi() throws Exception {
        setWifi(true);
        DownloadManager.getInstance().startUpdate(activity, info);
        Waits.until(() -> true, 0);
        view("UpdataStartDialog", "kp_start_down_close_iv").performClick();
        Waits.until(() -> true, 0);
        assertNull(dialog("UpdataStartDialog"));

        DownloadManager.getInstance().startUpdate(activity, info);
        Waits.until(() -> true, 0);
        view("UpdataStartDialog", "kp_up_step_one_tv").performClick();
        Waits.until(() -> true, 0);
        final File temp = new File(apk.getPath() + ".temp");
        assertTrue(Waits.until(() -> temp.length() == APK.length / 2, 10000));
        view("UpdateLoadingDialog", "kp_stop_down_iv").performClick();
        cut = true;
        Waits.until(() -> true, 0);
        assertNull(dialog("UpdateLoadingDialog"));
        assertFalse(apk.exists());

        // the start finds the partial file and resumes it at once on Wi-Fi
        DownloadManager.getInstance().startUpdate(activity, info);
        assertTrue(Waits.until(() -> dialog("UpdateLoadingDialog") != null, 5000));
        allowed = APK.length;
        assertInstalled();
        assertTrue(ranges.toString(), ranges.contains("bytes=" + APK.length / 2 + "-"));
        assertFalse(temp.exists());
    }

    @Test
    public void noNetworkStartsNothingAndAFailedDownloadTellsTheUser() throws Exception {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DownloadManager.getInstance().startUpdate(activity, info);
        Waits.until(() -> true, 0);
        view("UpdataStartDialog", "kp_up_step_one_tv").performClick();
        Waits.until(() -> true, 0);
        view("WifiDownloadDialog", "kp_btn_download_ok").performClick();
        assertFalse(Waits.until(() -> new File(apk.getPath() + ".temp").exists(), 500));
        assertNull(dialog("UpdateLoadingDialog"));
        assertEquals("网络不可用,请检查网络", toast());

        // a file the host does not have (404)
        setWifi(true);
        DownloadManager.getInstance().startUpdate(activity, new DownloadInfo("Example Game", info.getUrl().replace("game", "none"), apk.getParent(), "none.apk"));
        Waits.until(() -> true, 0);
        view("UpdataStartDialog", "kp_up_step_one_tv").performClick();
        assertTrue(Waits.until(() -> toast().equals("下载失败,请稍后重试"), 5000));
        assertNull(dialog("UpdateLoadingDialog"));
    }

    private String toast() {
        return ((TextView) ReflectResource.getInstance(activity).getWidgetView(ShadowToast.getLatestToast().getView(), "pay_toast_message_tv")).getText().toString();
    }
}
