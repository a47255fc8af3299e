package com.beltato.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.beltato.stub.server.PlatformServer;
import com.beltato.stub.server.SuperSdkEndpoint;
import com.beltato.supersdk.activity.CustomerServiceActivity;
import com.beltato.supersdk.model.PictrueData;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.NetAddressUriSetting;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceActivityTest {

    /** The device gallery: every image file in the cache folder. */
    public static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File file : getContext().getCacheDir().listFiles()) {
                if (file.getName().endsWith(".png")) {
                    cursor.addRow(new Object[] {file.getPath(), file.getName()});
                }
            }
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PlatformServer.start(app);
        SuperSdkEndpoint.RECEIVED.clear();
    }

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    private CustomerServiceActivity open() {
        Bundle data = new Bundle();
        data.putString("serverid", "s1");
        data.putString("servername", "一区");
        data.putString("roleid", "r9");
        data.putString("rolename", "hero");
        data.putString("avatar", "3");
        Intent intent = new Intent(app, CustomerServiceActivity.class).putExtra("data", data);
        return Robolectric.buildActivity(CustomerServiceActivity.class, intent).setup().get();
    }

    private static WebView web(CustomerServiceActivity activity) {
        return (WebView) ReflectResource.getInstance(activity).getWidgetView(activity.getWindow().getDecorView(), "kp_web_view");
    }

    @Test
    public void loadsSignedPageAndCloseTextFinishes() throws Exception {
        CustomerServiceActivity activity = open();
        String url = shadowOf(web(activity)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(NetAddressUriSetting.getInstance(app).loadKey("314") + "?"));
        JSONObject params = new JSONObject(DesUtil.decode(Uri.parse(url).getQueryParameter("data")));
        assertEquals(URLEncoder.encode("一区", "UTF-8"), params.getString("servername"));
        assertEquals("hero", params.getString("rolename"));
        assertEquals("r9", params.getString("roleid"));
        // links on the service's own site open in the page, where the bridge answers; others go to the browser
        WebViewClient client = shadowOf(web(activity)).getWebViewClient();
        String own = url.substring(0, url.indexOf('?')) + "/faq";
        client.shouldOverrideUrlLoading(web(activity), own);
        assertEquals(own, shadowOf(web(activity)).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(web(activity), "http://elsewhere.example/a"));
        assertEquals(own, shadowOf(web(activity)).getLastLoadedUrl());
        assertEquals(Uri.parse("http://elsewhere.example/a"), shadowOf(activity).getNextStartedActivity().getData());

        ReflectResource.getInstance(activity).getWidgetView(activity.getWindow().getDecorView(), "kp_service_close_tv").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void jsBridgePicksUploadsShowsDeletesAndClearsImages() throws Exception {
        for (int i = 0; i < 3; i++) {
            FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "shot" + i + ".png"));
            Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        Robolectric.buildContentProvider(Gallery.class).create("media");
        final CustomerServiceActivity activity = open();
        WebView web = web(activity);

        activity.OpenImages();
        String first = PictrueData.getInstance().getLists().get(0).getImageid();
        activity.OpenImages(); // two held: a new pick replaces them
        String thumbnails = shadowOf(web).getLastLoadedUrl();
        assertTrue(thumbnails.startsWith("javascript:CallbackImages("));
        assertEquals(2, PictrueData.getInstance().getLists().size());
        final String id = PictrueData.getInstance().getLists().get(0).getImageid();
        assertFalse(id.equals(first));
        assertTrue(thumbnails.contains(id));

        activity.UploadImages("[{\"feedbackid\":\"fb7\",\"images\":[\"" + id + "\"]}]");
        assertTrue(Waits.until(() -> !SuperSdkEndpoint.received(SuperSdkEndpoint.FEEDBACK_IMAGES).isEmpty(), 5000));
        Map<String, String> upload = SuperSdkEndpoint.received(SuperSdkEndpoint.FEEDBACK_IMAGES).get(0);
        assertEquals("fb7", upload.get("feedbackid"));
        JSONObject image = new JSONArray(upload.get("images")).getJSONObject(0);
        assertEquals(id, image.getString("imageid"));
        assertEquals("png", image.getString("filetype"));
        assertFalse(image.getString("imagebase").isEmpty());

        activity.OpenSizeImage(id, "[\"" + id + "\"]");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView delete = (TextView) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        assertEquals("javascript:CallbackDeleteImage(\"" + id + "\")", shadowOf(web).getLastLoadedUrl());
        assertFalse(dialog.isShowing());
        activity.OpenSizeImageUrl("http://127.0.0.1:" + PlatformServer.PORT + "/none.png");
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());

        activity.jsHandleMessage("已收到");
        Waits.until(() -> ShadowToast.getLatestToast() != null, 0);
        assertEquals("已收到", ((TextView) ReflectResource.getInstance(activity)
                .getWidgetView(ShadowToast.getLatestToast().getView(), "pay_toast_message_tv")).getText().toString());

        activity.ClearImg();
        assertTrue(PictrueData.getInstance().getLists().isEmpty());
    }
}
