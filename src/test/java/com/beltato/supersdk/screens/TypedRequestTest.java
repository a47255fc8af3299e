package com.beltato.supersdk.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.beltato.stub.server.LogEndpoint;
import com.beltato.stub.server.PlatformServer;
import com.beltato.supersdk.components.NetworkApi;
import com.beltato.supersdk.utils.NetAddressUriSetting;
import com.beltato.supersdk.utils.net.typer.TypeUtil;
import com.beltato.supersdk.utils.net.typer.tag.NoSignParam;
import com.beltato.supersdk.utils.net.typer.tag.RequestTag;
import com.beltato.supersdk.utils.net.typer.tag.SignParam;
import com.beltato.supersdk.utils.net.typer.tag.UrlParam;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TypedRequestTest {

    public interface Api {
        @RequestTag(RequestTag.HttpType.HTTP_POST)
        String post(@UrlParam String url, @SignParam("logtype") String type, @NoSignParam("extra") String extra);

        @RequestTag(RequestTag.HttpType.HTTP_GET)
        String get(@UrlParam String url, @SignParam("logtype") String type);

        String untagged(@UrlParam String url, @SignParam("logtype") String type);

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
    }
}
