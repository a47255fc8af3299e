package com.beltato.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.beltato.stub.server.LogEndpoint;
import com.beltato.stub.server.PlatformServer;
import com.beltato.supersdk.components.NetworkApi;
import com.beltato.supersdk.utils.NetAddressUriSetting;
import com.beltato.supersdk.utils.net.typer.TypeUtil;
import com.beltato.supersdk.utils.net.typer.callback.NetResponseListener;
import com.beltato.supersdk.utils.net.typer.tag.NetCallback;
import com.beltato.supersdk.utils.net.typer.tag.NoSignParam;
import com.beltato.supersdk.utils.net.typer.tag.RequestTag;
import com.beltato.supersdk.utils.net.typer.tag.SignParam;
import com.beltato.supersdk.utils.net.typer.tag.TyperParam;
import com.beltato.supersdk.utils.net.typer.tag.UrlParam;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TypedRequestTest {

    public interface Api {
        @RequestTag(RequestTag.HttpType.HTTP_POST)
        String post(@UrlParam String url, @SignParam("logtype") String type, @NoSignParam("extra") String extra);

        @RequestTag(RequestTag.HttpType.HTTP_GET)
        String get(@UrlParam String url, @SignParam("logtype") String type);

        String untagged(@UrlParam String url, @SignParam("logtype") String type);

        @RequestTag(value = RequestTag.HttpType.HTTP_POST, url = "http://127.0.0.1:" + PlatformServer.PORT + "/log/collect")
        String tagged(@TyperParam("logtype") String type, @NetCallback NetResponseListener<String> listener);

        @RequestTag
        String other(@UrlParam String url, @SignParam("logtype") String type);
    }

    @After
    public void tearDown() {
        PlatformServer.stop();
        TypeUtil.translatorCallback = null;
    }

    @Test
    public void taggedMethodsSendThroughTheTranslatorAndNetUtilImpl() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        PlatformServer.start(app);
        LogEndpoint.RECEIVED.clear();
        TypeUtil.translatorCallback = model -> {
            NetworkApi.sign(app, model);
            return NetworkApi.createRequest(model);
        };
        TypeUtil.getTypeUtil().bind(Api.class);
        Api api = (Api) TypeUtil.getTypeUtil().getApi();
        String url = NetAddressUriSetting.getInstance(app).loadKey("354");

        // the server stand-in only accepts signed requests: code 1 shows the translator ran
        assertEquals(1, (int) NetworkApi.parseResult(api.post(url, "7", "x"), null).getCode());
        assertEquals(1, (int) NetworkApi.parseResult(api.get(url, "8"), null).getCode());
        assertEquals("7", LogEndpoint.RECEIVED.get(0).get("logtype"));
        assertEquals("8", LogEndpoint.RECEIVED.get(1).get("logtype"));

        assertNull(api.untagged(url, "9"));
        assertNull(api.other(url, "9"));
        assertEquals(2, LogEndpoint.RECEIVED.size());

        // the tag's URL, the typed parameter and the listener's answers
        List<String> heard = new ArrayList<String>();
        NetResponseListener<String> listener = new NetResponseListener<String>() {
            public void onFail(int code, String message) {
                heard.add("fail " + code);
            }

            public void onSuccess(String source, String data) {
                heard.addAll(Arrays.asList(source, data));
            }
        };
        api.tagged("6", listener);
        assertEquals("6", LogEndpoint.RECEIVED.get(2).get("logtype"));
        PlatformServer.stop();
        api.tagged("6", listener);
        assertEquals(1, (int) NetworkApi.parseResult(heard.get(0), null).getCode());
        assertEquals(Arrays.asList(heard.get(0), heard.get(0), "fail -1"), heard);
    }
}
