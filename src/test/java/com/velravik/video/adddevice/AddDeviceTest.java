/*
 * Exercises adding a device through the real screens. The test sets up both the platform's records
 * (PlatformState) and each device's own state (DeviceState). setUp creates two accounts, logs ann
 * in, puts the phone on the Wi-Fi network "home" and routes RxJava's computation scheduler to a
 * TestScheduler, so timed polls only move when a test calls tick. tearDown removes that hook and
 * stops DanaAirLink. Tests open a screen, act on its views and read the next started intent, often
 * by polling with await, which names the screen's described contents when the wait fails. Helpers
 * at the end feed camera frames and manually typed IDs to the scanner.
 */
package com.velravik.video.adddevice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.Surface;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.momentum.video.R;
import com.momentum.video.Start;
import com.momentum.video.testing.StandIns;
import com.velravik.host.device.DeviceState;
import com.velravik.host.platform.PlatformState;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.video.adddevice.activity.AddDeviceActivity;
import com.velravik.video.adddevice.activity.AddDeviceTipsActivity;
import com.velravik.video.adddevice.activity.ApplyShareDevActivity;
import com.velravik.video.adddevice.activity.ConnectDevActivity;
import com.velravik.video.adddevice.activity.OtherWaysToAddActivity;
import com.velravik.video.adddevice.activity.SearchDevActivity;
import com.velravik.video.adddevice.activity.WifiSettingActivity;
import com.velravik.video.adddevice.entity.WifiInfoEntity;
import com.velravik.video.adddevice.model.ICheckDevStatusModel;
import com.velravik.video.adddevice.util.DevInfoEntityCache;
import com.velravik.video.jni.DanaAirLink;
import com.velravik.video.mainpage.main.MainActivity;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.qrcodescan.zbar.CameraPreview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a device: the start, Wi-Fi, LAN search, air-link, QR scan, binding, a device
 * owned by someone else, re-networking. The search and online polls run on a test clock.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    /**
     * Nothing scheduled on this scheduler runs, not even with zero delay, until tick advances it.
     */
    private final TestScheduler clock = new TestScheduler();
    private PlatformState state;
    /**
     * ann is the logged-in user; bob owns the devices that count as taken.
     */
    private PlatformState.User ann;
    private PlatformState.User bob;

    @Before
    public void setUp() {
        state = StandIns.fresh();
        ann = StandIns.account("ann@example.com", "secret1");
        bob = StandIns.account("bob@example.com", "secret2");
        StandIns.login("ann@example.com", "secret1");
        onWifi("home");
        // The hook applies to every later call of Schedulers.computation() and to operators that
        // default to it, such as interval and timer.
        RxJavaHooks.setOnComputationScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return clock;
            }
        });
    }

    @After
    public void tearDown() {
        // Null restores the default scheduler for later tests.
        RxJavaHooks.setOnComputationScheduler(null);
        // a screen left in front keeps broadcasting the network
        DanaAirLink.stop();
    }

    /** The phone on the Wi-Fi network, or on none for null. */
    private static void onWifi(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // For null the active network is removed, and the WifiInfo installed below then carries no
        // SSID.
        if (ssid != null) {
            shadowOf(wifi).setSSID(ssid);
            // A connected network of type TYPE_WIFI, which is what the screens read as being on
            // Wi-Fi.
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        } else {
            shadowOf(connectivity).setActiveNetworkInfo(null);
        }
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    /** A device the factory registered: free, and in the state the platform and the device hold. */
    private PlatformState.Device factoryDevice(String id, boolean online) {
        PlatformState.Device device = state.registerDevice(id, DeviceType.IPC.intVal(), "ipc");
        // The platform's onlineType (1 or 0) and the device's own online flag are set together so
        // both sides agree at the start.
        device.onlineType = online ? 1 : 0;
        DeviceState.of(id).online = online;
        return device;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertStarted(Class<?> screen, Intent intent) {
        // A missing intent compares as null against the class name, so the failure message names
        // the expected screen.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    private static void await(Callable<Boolean> condition, Activity screen) {
        try {
            StandIns.await(condition);
        } catch (AssertionError e) {
            // On failure the message quotes Start.describe for the screen in place of StandIns'
            // own message.
            throw new AssertionError("not reached; the screen shows " + Start.describe(screen));
        }
    }

    private static void awaitShown(final Activity screen, final String text) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Start.describe(screen).contains(text);
            }
        }, screen);
    }

    /** Waits until the program starts the screen, and returns its intent. */
    private static Intent awaitStarted(final Class<?> screen, Activity from) {
        // A one-element array lets the anonymous Callable hand out the intent it found.
        final Intent[] next = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll consumes one started intent, so intents for other screens are dropped
                // while waiting and can't be read afterwards.
                next[0] = started();
                return next[0] != null && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(screen.getName());
            }
        }, from);
        return next[0];
    }

    private void tick(long seconds) {
        // Runs every task on the test scheduler that falls due within these seconds.
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void addButtonLeadsToWifiSettingsOrWithoutWifiToTheTips() {
        MainActivity main = open(MainActivity.class, new Intent());
        // On Wi-Fi the add button leads to Wi-Fi settings.
        main.findViewById(R.id.velravik_main_titlebar_add).performClick();
        assertStarted(WifiSettingActivity.class, started());

        onWifi(null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.velravik_main_titlebar_add).performClick();
        assertStarted(AddDeviceTipsActivity.class, started());
    }

    @Test
    public void wifiSettingsTakeThePhonesNetworkAndGoOnToTheSearch() {
        // The extras tell the screen how the device connects and why it was opened; it fills the
        // SSID from the phone's network.
        WifiSettingActivity wifi = open(WifiSettingActivity.class, new Intent().putExtra("connection_mode", ConnectionMode.WIFI)
                .putExtra("scan_type", IntentType.ADD_DEVICE));
        assertEquals("home", ((EditText) wifi.findViewById(R.id.et_ssid)).getText().toString());
        ((EditText) wifi.findViewById(R.id.et_wifi_psd)).setText("pass1234");

        wifi.findViewById(R.id.btn_next).performClick();
        Intent search = started();
        assertStarted(SearchDevActivity.class, search);
        // The search screen receives the network as a serializable WifiInfoEntity.
        WifiInfoEntity sent = (WifiInfoEntity) search.getSerializableExtra("wifi_info");
        assertEquals("home", sent.getSsid());
        assertEquals("pass1234", sent.getPassword());
    }

    @Test
    public void wifiSettingsRefuseAnEmptyNameAndAPhoneOffWifi() throws Exception {
        WifiSettingActivity wifi = open(WifiSettingActivity.class, new Intent().putExtra("connection_mode", ConnectionMode.WIFI)
                .putExtra("scan_type", IntentType.ADD_DEVICE));
        ((EditText) wifi.findViewById(R.id.et_ssid)).setText("");
        wifi.findViewById(R.id.btn_next).performClick();
        assertEquals("Enter the Wi-Fi name", ShadowToast.getTextOfLatestToast());
        assertNull(started());

        onWifi(null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) wifi.findViewById(R.id.et_ssid)).setText("home");
        wifi.findViewById(R.id.btn_next).performClick();
        // dialogShows checks only once, so the dialog must already be showing when the click
        // returns.
        assertTrue(dialogShows("Check your network connection.").call());
        assertNull(started());
    }

    @Test
    public void searchListsTheDevicesOnTheLanAndAddsAFreeOneThatTheAirLinkJoined() {
        // lan1 is free and in set-up mode; lan2 is online, on the LAN and owned by bob.
        factoryDevice("lan1", false);
        DeviceState.of("lan1").setupMode = true;
        PlatformState.Device taken = factoryDevice("lan2", true);
        taken.owner = bob.id;
        DeviceState.of("lan2").onLan = true;
        ActivityController<SearchDevActivity> screen = Robolectric.buildActivity(SearchDevActivity.class, new Intent()
                .putExtra("connection_mode", ConnectionMode.WIFI).putExtra("wifi_info", new WifiInfoEntity("home", "pass1234", null)));
        SearchDevActivity search = screen.setup().get();

        // Waits until the LAN search has put both devices into the shared DevInfoEntityCache.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                DevInfoEntityCache found = DevInfoEntityCache.getInstance();
                return found.getDeviceInfoEntity("lan1") != null && found.getDeviceInfoEntity("lan2") != null;
            }
        }, search);
        // Ten seconds on the test clock run the search's timed steps before the count is read.
        tick(10);
        awaitShown(search, "[2 devices found]");
        RecyclerView list = (RecyclerView) search.findViewById(R.id.rv_search_result);
        // Row 0 is expected to be the free device lan1.
        View free = StandIns.row(list, 0);
        assertTrue(Start.describe(search).contains("[lan1] [VK-100] [Stand-in Factory]"));
        // Taken devices show the owner's e-mail masked, here "bob" kept only as its first and last
        // letters.
        assertTrue(Start.describe(search).contains("[b*b@example.com]"));

        // On a free row the status text acts as the add button.
        free.findViewById(R.id.tv_dev_status).performClick();
        Intent add = started();
        assertStarted(AddDeviceActivity.class, add);
        assertEquals("lan1", add.getStringExtra("device_id"));
        screen.pause();
    }

    /** The connect screen sending the home network to a new device in set-up mode. */
    private ConnectDevActivity connectOverAirLink(String id) {
        // Free, offline and in set-up mode, so the only way the phone reaches it is the air link.
        factoryDevice(id, false);
        DeviceState.of(id).setupMode = true;
        return open(ConnectDevActivity.class, new Intent()
                .putExtra("connection_mode", ConnectionMode.WIFI).putExtra("wifi_info", new WifiInfoEntity("home", "pass1234", null))
                .putExtra("device_id", id).putExtra("scan_type", IntentType.ADD_DEVICE));
    }

    @Test
    public void airLinkBringsTheDeviceOnlineAndGoesOnToNamingIt() {
        ConnectDevActivity connect = connectOverAirLink("new1");
        // The model line shows once the platform's device information has loaded.
        awaitShown(connect, "[Model: VK-100]");

        // Waits until the device has taken the network name the air link sent.
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "home".equals(DeviceState.of("new1").wifiSsid);
            }
        });
        // Two seconds on the test clock let the scheduled online check run and find the device
        // online.
        tick(2);
        Intent add = awaitStarted(AddDeviceActivity.class, connect);
        assertEquals("new1", add.getStringExtra("device_id"));
    }

    @Test
    public void aFailedOnlineCheckIsFollowedByTheNextOne() {
        ConnectDevActivity connect = connectOverAirLink("new1");
        // the first check meets a network error, the later ones ask the platform
        Object presenter = ReflectionHelpers.getField(connect, "mCheckOnlinePrestener");
        final ICheckDevStatusModel platform = ReflectionHelpers.getField(presenter, "mCheckStatusModel");
        // Wraps the real model: the first call fails with an IOException and every later call
        // delegates to the platform.
        ReflectionHelpers.setField(presenter, "mCheckStatusModel", new ICheckDevStatusModel() {
            private boolean failed;

            @Override
            public Observable<DeviceAddedOnlineInfoV4> checkDeviceState(String deviceId) {
                if (failed) {
                    return platform.checkDeviceState(deviceId);
                }
                failed = true;
                return Observable.error(new IOException("network unreachable"));
            }
        });
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DeviceState.of("new1").online;
            }
        });

        // The first two seconds reach the check that fails; six more must bring the next check,
        // which now asks the platform.
        tick(2);
        tick(6);
        assertEquals("new1", awaitStarted(AddDeviceActivity.class, connect).getStringExtra("device_id"));
    }

    @Test
    public void scanningAFreeOnlineDevicesCodeGoesOnToNamingIt() throws Exception {
        factoryDevice("qr1", true);
        // Without the camera permission the scanner would not open the camera that showToCamera
        // feeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        QrScanActivity scan = open(QrScanActivity.class, new Intent()
                .putExtra("scan_type", QrScanActivity.ScanType.ADD_DEVICE).putExtra("connection_mode", ConnectionMode.WIFI));

        // Feeds one preview frame that holds the QR code for qr1.
        showToCamera(scan, "qr1");
        Intent add = awaitStarted(AddDeviceActivity.class, scan);
        assertEquals("qr1", add.getStringExtra("device_id"));
        // The scanner finishes itself once it hands over to the next screen.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void leavingTheScannerBeforeItsRescanLeavesTheCameraStopped() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // In share mode the scanned text is no account code, so the scanner stays put and later
        // scans again; the test leaves before that.
        ActivityController<QrScanActivity> scan = Robolectric.buildActivity(QrScanActivity.class, new Intent()
                .putExtra("scan_type", QrScanActivity.ScanType.SHARE_DEVICE).putExtra("device_id", "cam1")).setup();
        showToCamera(scan.get(), "no account code");
        Camera camera = ReflectionHelpers.getField(scan.get(), "mCamera");

        // Tears the screen down, then idles a second so a delayed restart of the preview would
        // have its chance to run.
        scan.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(shadowOf(camera).isPreviewing());
    }

    @Test
    public void typedIdsOfUnknownOwnedOrOfflineDevicesLeadElsewhere() {
        // qr2 is online but owned by bob; qr3 is free but offline.
        factoryDevice("qr2", true).owner = bob.id;
        factoryDevice("qr3", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Wired mode: an offline device is refused here rather than sent on to Wi-Fi set-up.
        QrScanActivity scan = open(QrScanActivity.class, new Intent()
                .putExtra("scan_type", QrScanActivity.ScanType.ADD_DEVICE).putExtra("connection_mode", ConnectionMode.WIRE));

        typeId(scan, "nosuch");
        // dialogShows dismisses each dialog it matches, so the next typeId starts with none
        // showing.
        await(dialogShows("No such device"), scan);

        typeId(scan, "qr3");
        await(dialogShows("The device is offline"), scan);

        typeId(scan, "qr2");
        Intent owned = awaitStarted(ApplyShareDevActivity.class, scan);
        // The owner's full e-mail goes to the next screen in the owner_name extra.
        assertEquals("bob@example.com", owned.getStringExtra("owner_name"));

        // In Wi-Fi mode the same offline device leads to Wi-Fi settings for it instead.
        QrScanActivity wifiScan = open(QrScanActivity.class, new Intent()
                .putExtra("scan_type", QrScanActivity.ScanType.ADD_DEVICE).putExtra("connection_mode", ConnectionMode.WIFI));
        typeId(wifiScan, "qr3");
        assertEquals("qr3", awaitStarted(WifiSettingActivity.class, wifiScan).getStringExtra("device_id"));
    }

    @Test
    public void namingTheDeviceBindsItToTheAccountAndTheMainPageShowsIt() {
        factoryDevice("cam5", true);
        // The main page is built first so the later intent can be delivered to this same instance.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        awaitShown(main.get(), "[No devices yet]");
        AddDeviceActivity add = open(AddDeviceActivity.class, new Intent()
                .putExtra("device_id", "cam5").putExtra("connection_mode", ConnectionMode.WIFI));
        ((EditText) add.findViewById(R.id.ev_dev_alias)).setText("Porch");
        add.findViewById(R.id.btn_add_device).performClick();

        // Binding ends by starting MainActivity, and the platform now lists ann as the owner.
        Intent back = awaitStarted(MainActivity.class, add);
        assertEquals(ann.id, state.devices.get("cam5").owner);
        assertEquals("Device added", ShadowToast.getTextOfLatestToast());
        // Delivering the intent to the open main screen makes it show the new device under its
        // alias.
        main.newIntent(back);
        awaitShown(main.get(), "[Porch]");
    }

    @Test
    public void namingFailsWithoutANameOrForADeviceTakenMeanwhile() {
        factoryDevice("cam6", true);
        AddDeviceActivity add = open(AddDeviceActivity.class, new Intent()
                .putExtra("device_id", "cam6").putExtra("connection_mode", ConnectionMode.WIFI));
        // With no name typed the click is refused by a toast.
        add.findViewById(R.id.btn_add_device).performClick();
        assertEquals("Enter a device name", ShadowToast.getTextOfLatestToast());

        // bob takes the device while the naming screen is open.
        state.devices.get("cam6").owner = bob.id;
        ((EditText) add.findViewById(R.id.ev_dev_alias)).setText("Porch");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        add.findViewById(R.id.btn_add_device).performClick();
        // The second toast follows the platform's answer, so the test waits for the count to reach
        // two.
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() == 2;
            }
        });
        // The failure toast shows the platform's error code, no screen starts, and ownership stays
        // with bob.
        assertEquals("Request failed (error 3002).", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        assertEquals(bob.id, state.devices.get("cam6").owner);
    }

    @Test
    public void aDeviceOwnedByAnotherShowsItsModelAndMaskedOwner() {
        factoryDevice("cam8", true).owner = bob.id;
        ApplyShareDevActivity owned = open(ApplyShareDevActivity.class, new Intent()
                .putExtra("device_id", "cam8").putExtra("owner_name", "bob@example.com"));
        awaitShown(owned, "[Model: VK-100] [Maker: Stand-in Factory]");
        // The owner's e-mail is shown masked and in quotes.
        assertTrue(Start.describe(owned).contains("[This device was added by] [\"b*b@example.com\"]"));
    }

    @Test
    public void otherWaysOpenTheScanInTheirModeOrTheWifiSettings() {
        OtherWaysToAddActivity ways = open(OtherWaysToAddActivity.class, new Intent());
        ways.findViewById(R.id.layout_add_wired).performClick();
        // The wired entry passes WIRE in connection_mode to the screen it starts.
        assertEquals(ConnectionMode.WIRE, started().getSerializableExtra("connection_mode"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ways.findViewById(R.id.layout_update_wifi).performClick();
        assertStarted(WifiSettingActivity.class, started());
    }

    @Test
    public void reNetworkingAnOfflineDeviceEndsWhenItIsOnlineAgain() {
        // Already ann's, offline and in set-up mode: the re-networking case.
        factoryDevice("cam9", false).owner = ann.id;
        DeviceState.of("cam9").setupMode = true;
        // CONFIG_NET plus a device_id open the settings for re-networking rather than for adding.
        ActivityController<WifiSettingActivity> wifiScreen = Robolectric.buildActivity(WifiSettingActivity.class, new Intent()
                .putExtra("connection_mode", ConnectionMode.WIFI).putExtra("scan_type", IntentType.CONFIG_NET)
                .putExtra("device_id", "cam9")).setup();
        ((EditText) wifiScreen.get().findViewById(R.id.et_wifi_psd)).setText("pass1234");
        wifiScreen.get().findViewById(R.id.btn_next).performClick();
        Intent connectIntent = started();
        assertStarted(ConnectDevActivity.class, connectIntent);

        // The connect screen is opened with the very intent that Wi-Fi settings started.
        ConnectDevActivity connect = open(ConnectDevActivity.class, connectIntent);
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DeviceState.of("cam9").online;
            }
        });
        tick(2);
        final Activity screen = connect;
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        }, connect);
        // The connect screen finishes with RESULT_OK once the device is back online.
        assertEquals(Activity.RESULT_OK, shadowOf(connect).getResultCode());
        assertEquals(1, state.devices.get("cam9").onlineType);
        // Handing that result back makes the Wi-Fi settings screen finish as well.
        shadowOf(wifiScreen.get()).receiveResult(connectIntent, Activity.RESULT_OK, null);
        assertTrue(wifiScreen.get().isFinishing());
    }

    private static Callable<Boolean> dialogShows(final String message) {
        // Returns a single check, not a wait; await is what polls it.
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.app.Dialog latest = ShadowDialog.getLatestDialog();
                // Only a showing support AlertDialog counts; its text sits in the view
                // android.R.id.message.
                if (latest instanceof android.support.v7.app.AlertDialog && latest.isShowing()) {
                    android.widget.TextView text = (android.widget.TextView) latest.findViewById(android.R.id.message);
                    if (text != null && message.equals(text.getText().toString())) {
                        // Dismissed on a match, so a later check can't match the same dialog
                        // twice.
                        latest.dismiss();
                        return true;
                    }
                }
                return false;
            }
        };
    }

    /** Types the id into the scan screen's manual input and goes on. */
    private static void typeId(QrScanActivity scan, String id) {
        // Idling a second first lets earlier delayed work on the main looper run before the button
        // is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        scan.findViewById(R.id.imgbtn_manaul_input).performClick();
        // The latest dialog is taken to be the input dialog just opened by the click.
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_dev_id)).setText(id);
        input.findViewById(R.id.tv_next).performClick();
        // Dismissed after next in case the screen leaves it open.
        input.dismiss();
    }

    /** The camera sees the QR code of the text: its surface comes up and it delivers one frame. */
    private static void showToCamera(QrScanActivity scan, String text) throws Exception {
        // One size for both the preview and the QR image, so each image pixel maps onto one frame
        // pixel.
        int size = 240;
        CameraPreview preview = (CameraPreview) ((FrameLayout) scan.findViewById(R.id.fl_camera_preview)).getChildAt(0);
        // A fake holder whose getSurface returns a real Surface on a SurfaceTexture instead of
        // none.
        ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            private final Surface surface = new Surface(new SurfaceTexture(0));

            @Override
            public Surface getSurface() {
                return surface;
            }
        };
        // The screen's own camera, read by its field name mCamera.
        Camera camera = ReflectionHelpers.getField(scan, "mCamera");
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(size, size);
        camera.setParameters(parameters);
        // No real surface is ever created, so the surface callbacks are called by hand to start
        // the preview.
        preview.surfaceCreated(holder);
        preview.surfaceChanged(holder, 0, size, size);

        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // A YUV 4:2:0 frame: 240×240 luma bytes (57600) plus half as many chroma bytes, 86400 in
        // all.
        byte[] frame = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Only the luma plane is written: dark modules become 0, light ones 255, and the
                // chroma bytes stay 0.
                frame[y * size + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // Delivers the frame to the preview callback the screen set on the camera.
        shadowOf(camera).invokePreviewCallback(frame);
    }
}
