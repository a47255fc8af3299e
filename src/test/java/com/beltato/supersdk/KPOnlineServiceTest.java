package com.beltato.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.beltato.stub.server.PlatformServer;
import com.beltato.stub.server.SuperSdkEndpoint;
import com.beltato.supersdk.service.KPOnlineService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class KPOnlineServiceTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PlatformServer.start(app);
        SuperSdkEndpoint.RECEIVED.clear();
        SuperSdkEndpoint.heartBeatInterval = 1;
    }

    @After
    public void tearDown() {
        PlatformServer.stop();
        SuperSdkEndpoint.heartBeatStatus = "1";
    }

    private ServiceController<KPOnlineService> start() {
        Intent intent = new Intent(app, KPOnlineService.class).putExtra("timestamp", "t0");
        return Robolectric.buildService(KPOnlineService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void statusOnBeatsWithLastStampsUntilDestroyed() throws Exception {
        ServiceController<KPOnlineService> service = start();
        final List<Map<String, String>> beats = SuperSdkEndpoint.received(SuperSdkEndpoint.HEART_BEAT);
        assertTrue(Waits.until(() -> beats.size() >= 3, 8000));
        assertEquals(1, SuperSdkEndpoint.received(SuperSdkEndpoint.HEART_BEAT_CONFIG).size());
        assertEquals("t0", beats.get(0).get("stamps"));
        assertEquals("", beats.get(0).get("regtime")); // a login without regtime sends none
        assertEquals("1", beats.get(0).get("intervals"));
        // later beats carry the stamps the server returned, not the starting one
        assertTrue(beats.get(2).get("stamps").matches("\\d{13}"));

        service.destroy();
        int count = beats.size();
        Waits.until(() -> false, 2500);
        // at most the one already on its way when the service stopped
        assertTrue(beats.size() <= count + 1);
    }

    @Test
    public void statusOffSendsNoBeats() throws Exception {
        SuperSdkEndpoint.heartBeatStatus = "0";
        start();
        assertTrue(Waits.until(() -> SuperSdkEndpoint.received(SuperSdkEndpoint.HEART_BEAT_CONFIG).size() == 1, 5000));
        Waits.until(() -> false, 2500);
        assertTrue(SuperSdkEndpoint.received(SuperSdkEndpoint.HEART_BEAT).isEmpty());
    }
}
