package com.velravik.sdk.push;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.momentum.video.R;
import com.momentum.video.testing.StandIns;
import com.velravik.host.platform.PlatformState;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.platform.service.ShareService;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.platform.share.UserDeviceShareRequestV4;
import com.velravik.video.jni.DanaPush;
import com.velravik.video.mainpage.main.MainActivity;
import com.velravik.video.player.category.doorbell.DoorBellLockScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push service started at login hands the platform's alarms and system messages to the app's broadcast,
 * which the main page hears.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A CopyOnWriteArrayList, because broadcasts may be added while awaitHeard reads its size.
     */
    private final List<Intent> heard = new CopyOnWriteArrayList<>();
    /**
     * The push service the current test started. Tests set it to null after destroying it
     * themselves or when they leave it running on purpose, so tearDown does not destroy it.
     */
    private ServiceController<DanaPushService> service;

    @Before
    public void setUp() {
        StandIns.fresh();
        PlatformState.User ann = StandIns.account("ann@example.com", "secret1");
        StandIns.device(ann, "bell1", DeviceType.RING, "doorbell");
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        StandIns.account("bob@example.com", "secret2");
        // Registered before any login, so no push broadcast sent during login is missed.
        listen();
    }

    /** Hears the app's push broadcasts, as the main page does. */
    private void listen() {
        IntentFilter filter = new IntentFilter(DanaPushManager.ACTION_ALARM_MSG);
        filter.addAction(DanaPushManager.ACTION_SYS_MSG);
        // Each call adds another receiver that writes into the same heard list.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, filter);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    /** Logs in, opens the main page and runs the push service the login started, until its session is up. */
    private MainActivity loginAndPush(String name, String password) {
        StandIns.login(name, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Activities started while the main page opened are discarded, so getNextStartedActivity
        // later returns only those a push started.
        shadowOf(app).clearNextStartedActivities();
        Intent start;
        // Skips other started services until the push service's intent. If the queue runs out,
        // getNextStartedService returns null and the loop throws on it.
        do {
            start = shadowOf(app).getNextStartedService();
        } while (!DanaPushService.class.getName().equals(start.getComponent().getClassName()));
        // The intent issued at login is replayed into a Robolectric service, which is created and
        // given one start command with flags 0 and start id 1.
        service = Robolectric.buildService(DanaPushService.class, start).create().startCommand(0, 1);
        // Returns only after DanaPush reports the push session started, so alarms added afterwards
        // can be delivered.
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                return DanaPush.isPushServiceStarted();
            }
        });
        return main;
    }

    /**
     * Blocks until at least count broadcasts have been heard.
     */
    private void awaitHeard(final int count) {
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                return heard.size() >= count;
            }
        });
    }

    @Test
    public void doorbellRingPushedByThePlatformOpensTheRingScreen() {
        loginAndPush("ann@example.com", "secret1");

        // A doorbell push for bell1 must start DoorBellLockScreenActivity, passing the device id
        // as the "device_id" extra.
        StandIns.state().addAlarm("bell1", 0, PushMsgType.DOOR_BELL_PUSH.getType(), 1, "Someone is at the door");
        awaitHeard(1);

        Intent ring = shadowOf(app).getNextStartedActivity();
        assertEquals(DoorBellLockScreenActivity.class.getName(), ring.getComponent().getClassName());
        assertEquals("bell1", ring.getStringExtra("device_id"));
    }

    @Test
    public void aLaunchAfterAnotherInTheSameProcessGetsItsOwnAccountsAlarms() {
        loginAndPush("ann@example.com", "secret1");
        // the first launch ends with its push session running
        service = null;

        // The reset and the second launch run in the same process while the first push session is
        // still up. An alarm for the second account's cam2 must still arrive, as an alarm
        // broadcast.
        StandIns.fresh();
        StandIns.account("ann@example.com", "secret1");
        StandIns.device(StandIns.account("bob@example.com", "secret2"), "cam2", DeviceType.IPC, "ipc");
        // A receiver is registered again for the second launch.
        listen();
        loginAndPush("bob@example.com", "secret2");
        StandIns.state().addAlarm("cam2", 0, PushMsgType.MOTION.getType(), 1, "Motion");
        awaitHeard(1);

        assertEquals(DanaPushManager.ACTION_ALARM_MSG, heard.get(0).getAction());
    }

    @Test
    public void motionAlarmOnlyLightsTheMainPageMessageDot() {
        MainActivity main = loginAndPush("ann@example.com", "secret1");
        // The message dot starts hidden. A motion alarm must make it visible and, unlike the
        // doorbell push, start no activity.
        final View dot = main.findViewById(R.id.velravik_main_menu_msg_dot_iv);
        assertEquals(View.GONE, dot.getVisibility());

        StandIns.state().addAlarm("cam1", 0, PushMsgType.MOTION.getType(), 1, "Motion");
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                return dot.getVisibility() == View.VISIBLE;
            }
        });

        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void deviceSharedWhileAwayArrivesAsASystemMessageAtLogin() {
        // The second account shares its cam2, with the alias "Bob's porch", while the first
        // account is away, so the share is already waiting when the first account logs in.
        StandIns.device(StandIns.state().user("bob@example.com"), "cam2", DeviceType.IPC, "ipc").alias = "Bob's porch";
        StandIns.login("bob@example.com", "secret2");
        UserDeviceShareRequestV4.Share share = new UserDeviceShareRequestV4.Share();
        share.user_name = "ann@example.com";
        share.device_id = "cam2";
        share.action = 1;
        ShareService.getInstance().shareOrCancelDevices(1, Collections.singletonList(share)).toBlocking().first();
        // Clears the services started by the second account's login, so loginAndPush picks up the
        // first account's push service intent.
        shadowOf(app).clearStartedServices();

        loginAndPush("ann@example.com", "secret1");
        awaitHeard(1);

        // The message arrives as a serializable extra under EXTRA_MSG and carries the device id,
        // the sender's name and the device alias.
        SdkShareSysMsg msg = (SdkShareSysMsg) heard.get(0).getSerializableExtra(DanaPushManager.EXTRA_MSG);
        assertEquals("cam2", msg.deviceId);
        assertEquals("bob@example.com", msg.senderName);
        assertEquals("Bob's porch", msg.deviceName);
    }

    @Test
    public void afterLogoutTheServiceStopsAndAlarmsNoLongerArrive() throws Exception {
        loginAndPush("ann@example.com", "secret1");

        // Logout must stop the push service. The test then destroys the Robolectric instance
        // itself and waits until DanaPush reports the session down.
        AccountService.getService().logout(72).toBlocking().first();
        assertEquals(DanaPushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        service = null;
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                return !DanaPush.isPushServiceStarted();
            }
        });
        // a later host lookup no longer reaches the stopped service
        DnsManager.getInstance().parse();
        // The 300 ms sleep and the looper idle give any broadcast time to arrive, so an empty
        // heard shows that nothing came after logout.
        StandIns.state().addAlarm("cam1", 0, PushMsgType.MOTION.getType(), 1, "Motion");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, heard.size());
    }

    @Test
    public void loginOnAnotherPhoneStopsTheService() {
        loginAndPush("ann@example.com", "secret1");

        // the push library reports that the account logged in on another phone
        ReflectionHelpers.callStaticMethod(DanaPush.class, "nativeReceiveMsg",
                ReflectionHelpers.ClassParameter.from(int.class, 1252),
                ReflectionHelpers.ClassParameter.from(DanaPush.PushMsgInfo.class, null));

        // After the push library's report, the service must have called stopSelf on itself.
        assertEquals(true, shadowOf(service.get()).isStoppedBySelf());
    }
}
