package com.beltato.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.beltato.stub.server.PlatformServer;
import com.beltato.stub.server.SuperSdkEndpoint;
import com.beltato.supersdk.receiver.UserOnlineActiveReceiver;
import com.beltato.supersdk.utils.KPAppSetting;
import com.beltato.supersdk.utils.NetAddressUriSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UserOnlineActiveReceiverTest {

    private static final long MINUTE = 60 * 1000;

    private Application app;
    private KPAppSetting setting;
    private String reportUrl;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        setting = KPAppSetting.getInstance(app);
        reportUrl = NetAddressUriSetting.getInstance(app).loadKey(NetAddressUriSetting.USER_ONLINE_ACTIVE_KEY);
        PlatformServer.start(app);
        SuperSdkEndpoint.RECEIVED.clear();
    }

    @After
    public void tearDown() {
        PlatformServer.stop();
        NetAddressUriSetting.getInstance(app).saveKey(NetAddressUriSetting.USER_ONLINE_ACTIVE_KEY, reportUrl);
    }

    /** Stores the last report's state, ticks once, and checks whether a report was made (its callback moves the end time). */
    private void assertTick(boolean reports, boolean success, final long star, final long end) throws Exception {
        setting.saveBooleanKey("analys_status", success);
        setting.saveLongKey("status_time_star", star);
        setting.saveLongKey("status_time_end", end);
        UserOnlineActiveReceiver.getInstance().onReceive(app, new Intent(Intent.ACTION_TIME_TICK));
        assertEquals("star " + star + " end " + end, reports,
                Waits.until(() -> setting.loadLongKey("status_time_end", 0) != end, reports ? 5000 : 600));
    }

    @Test
    public void reportsOnFreshInstallThenHalfHourlyAndMarksFailures() throws Exception {
        long now = System.currentTimeMillis();
        assertTick(true, false, 0, 0);
        assertEquals(1, SuperSdkEndpoint.received(SuperSdkEndpoint.ONLINE_ACTIVE).size());
        assertTrue(setting.loadBooleanKey("analys_status", false));

        assertTick(false, true, now - 10 * MINUTE, now - 10 * MINUTE);
        assertTick(true, true, now - 31 * MINUTE, now - 31 * MINUTE);

        // a failure after a success starts a new failure run
        NetAddressUriSetting.getInstance(app).saveKey(NetAddressUriSetting.USER_ONLINE_ACTIVE_KEY, reportUrl + "-gone");
        assertTick(true, true, now - 40 * MINUTE, now - 31 * MINUTE);
        assertFalse(setting.loadBooleanKey("analys_status", true));
        assertTrue(setting.loadLongKey("status_time_star", 0) >= now);
    }

    @Test
    public void failureRetriesFollowTheirTiers() throws Exception {
        long now = System.currentTimeMillis();
        // run shorter than 1 min: retry between 1 and 2 min after its start
        assertTick(true, false, now - 90 * 1000, now - 60 * 1000);
        assertTick(false, false, now - 30 * 1000, now - 20 * 1000);
        // run of 1-2 min: between 2 and 3 min; run of 2-3 min: between 3 and 13 min
        assertTick(true, false, now - 150 * 1000, now - 60 * 1000);
        assertTick(true, false, now - 5 * MINUTE, now - 150 * 1000);
        assertTick(false, false, now - 15 * MINUTE, now - 13 * MINUTE + 30 * 1000);
        // run of 13-23 min: between 23 and 33 min; run of 23-33 min: from 33 min on
        assertTick(true, false, now - 25 * MINUTE, now - 10 * MINUTE);
        assertTick(true, false, now - 60 * MINUTE, now - 35 * MINUTE);
        // longer runs: every half hour after the last report
        assertTick(true, false, now - 80 * MINUTE, now - 31 * MINUTE);
        assertTick(false, false, now - 50 * MINUTE, now - 10 * MINUTE);
    }

    @Test
    public void unregistersItselfWhenThePackageIsNotRunning() throws Exception {
        app.registerReceiver(UserOnlineActiveReceiver.getInstance(), new IntentFilter(Intent.ACTION_TIME_TICK));
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Waits.until(() -> true, 0);
        assertNull(UserOnlineActiveReceiver.getUserOnlineActiveReceiver());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK)).isEmpty());
        assertTrue(SuperSdkEndpoint.received(SuperSdkEndpoint.ONLINE_ACTIVE).isEmpty());
    }
}
