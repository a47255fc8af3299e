package com.beltato.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.beltato.stub.server.PlatformServer;
import com.beltato.supersdk.utils.net.NetUtil;
import com.beltato.supersdk.utils.net.model.HttpRequestModel;
import com.zalrezo.pay.callback.HttpRetryCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.ResultWrapper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformHttpTest {

    static class Sample {
        String openid;
        int count;
    }

    static class Recorder implements NetUtil.HttpCallback {
        final List<Integer> states = new ArrayList<Integer>();

        @Override
        public void onHttpResult(int state, String returnMessage) {
            states.add(state);
        }

        void await() throws InterruptedException {
            for (int i = 0; i < 500 && states.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PlatformServer.start(app);
    }

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void replySignIsCheckedAndDataDecodedIntoClass() throws Exception {
        String reply = PlatformServer.reply(1, "ok", new JSONObject().put("openid", "u1").put("count", 3));

        ResultWrapper rw = HttpToolkit.dataSwitchAndDecodeData(reply, Sample.class);
        assertTrue(HttpToolkit.checkSign(rw, app));
        assertEquals("u1", ((Sample) rw.getData()).openid);
        assertEquals(3, ((Sample) rw.getData()).count);

        JSONObject forged = new JSONObject(reply).put("sign", "0123456789abcdef0123456789abcdef");
        assertFalse(HttpToolkit.checkSign(HttpToolkit.dataSwitch(forged.toString(), null), app));
    }

    @Test
    public void retryCallbackRetriesOnceOnTryHostAnIpHostOnItself() throws Exception {
        HttpRequestModel named = new HttpRequestModel();
        named.setUrl("http://localhost:" + PlatformServer.PORT + "/nowhere");
        Recorder delegate = new Recorder();
        NetUtil.doRequest(named, new HttpRetryCallback(named, delegate));
        delegate.await();
        assertEquals("http://trylocalhost:" + PlatformServer.PORT + "/nowhere", named.getUrl());
        assertEquals(1, delegate.states.size());
        assertTrue(delegate.states.get(0) != 200);

        HttpRequestModel ip = new HttpRequestModel();
        ip.setUrl("http://127.0.0.1:" + PlatformServer.PORT + "/nowhere");
        Recorder ipDelegate = new Recorder();
        NetUtil.doRequest(ip, new HttpRetryCallback(ip, ipDelegate));
        ipDelegate.await();
        assertEquals("http://127.0.0.1:" + PlatformServer.PORT + "/nowhere", ip.getUrl());
        assertEquals(Arrays.asList(404), ipDelegate.states);
    }
}
