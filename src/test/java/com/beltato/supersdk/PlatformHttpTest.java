package com.beltato.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.beltato.stub.server.LogEndpoint;
import com.beltato.stub.server.PlatformServer;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.utils.NetAddressUriSetting;
import com.beltato.supersdk.utils.net.NetUtil;
import com.beltato.supersdk.utils.net.model.HttpRequestModel;
import com.telmerio.ysdk.http.BaseRequestSuper;
import com.zalrezo.pay.callback.HttpRetryCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.ResultWrapper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformHttpTest {

    static class Sample {
        String openid;
        int count;
    }

    static class Recorder implements NetUtil.HttpCallback {
        final List<Integer> states = new ArrayList<Integer>();
        boolean onMain;

        @Override
        public void onHttpResult(int state, String returnMessage) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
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
        LogEndpoint.RECEIVED.clear();
    }

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void serverAcceptsSignedRequestAndRefusesWrongSign() throws Exception {
        BaseRequestSuper<String> request = new BaseRequestSuper<String>(app);
        request.setData(null);
        request.params.add(new BasicNameValuePair("logtype", "5"));
        request.sendRequest();
        String url = NetAddressUriSetting.getInstance(app).loadKey("354");

        ResultWrapper ok = HttpToolkit.dataSwitch(HttpToolkit.getInstance().doPost(url, request.params), null);
        assertEquals(1, ok.getCode().intValue());
        assertEquals(1, LogEndpoint.RECEIVED.size());
        assertEquals(KPSuperConstants.APPID, LogEndpoint.RECEIVED.get(0).get("appid"));
        assertEquals("ysdk", LogEndpoint.RECEIVED.get(0).get("channelname"));

        List<NameValuePair> forged = new ArrayList<NameValuePair>();
        for (NameValuePair pair : request.params) {
            forged.add(pair.getName().equals("sign") ? new BasicNameValuePair("sign", "0123456789abcdef0123456789abcdef") : pair);
        }
        ResultWrapper refused = HttpToolkit.dataSwitch(HttpToolkit.getInstance().doPost(url, forged), null);
        assertTrue(refused.getCode() != 1);
        assertEquals(1, LogEndpoint.RECEIVED.size());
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
    public void doRequestAnswersOnMainLooperWithFailedStatus() throws Exception {
        HttpRequestModel model = new HttpRequestModel();
        model.setUrl("http://127.0.0.1:" + PlatformServer.PORT + "/nowhere");
        Recorder recorder = new Recorder();
        NetUtil.doRequest(model, recorder);
        recorder.await();
        assertEquals(404, recorder.states.get(0).intValue());
        assertTrue(recorder.onMain);
    }

    @Test
    public void retryCallbackRetriesOnceOnTryHostButNotForIpHost() throws Exception {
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
        assertNull(ip.getUrl());
        assertEquals(1, ipDelegate.states.size());
    }
}
