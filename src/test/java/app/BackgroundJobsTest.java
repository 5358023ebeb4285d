/*
 * Robolectric tests of app-wide background behaviour. Each test resets StandIns, creates ann with
 * an account and logs her in. The tests then set up devices, drive the system through connectivity
 * changes, activity lifecycle steps or local broadcasts, and poll with StandIns.await until the
 * app reacts. The cases cover the no-network snackbar of LightActivity, and closing only
 * suspendable single-connection cameras when the app goes to the background. They also cover
 * moving a captured thumbnail into ann's cache dir, and passing a screenshot broadcast to a
 * CaptureReceiver listener.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;

import com.momentum.video.testing.StandIns;
import com.velravik.host.device.DeviceState;
import com.velravik.host.platform.PlatformState;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.light.LightActivity;
import com.velravik.video.mainpage.main.model.MainModelImpl;
import com.velravik.video.player.listener.OnCaptureBroadcastListener;
import com.velravik.video.player.receiver.CaptureReceiver;
import com.velravik.video.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Network monitoring and background tidy-up and capture relay.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PlatformState.User ann;

    @Before
    public void setUp() {
        StandIns.fresh();
        ann = StandIns.account("ann@example.com", "secret1");
        StandIns.login("ann@example.com", "secret1");
    }

    private void devices() {
        // Blocks on the first result of getDevices(true), so the devices registered for ann are
        // loaded before the test goes on.
        new MainModelImpl().getDevices(true).toBlocking().first();
    }

    @Test
    public void lostNetworkShowsTheSnackbarAndItsReturnHidesIt() {
        StandIns.device(ann, "light1", DeviceType.Unknown_type, "smart_light");
        devices();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network before the page opens, so the page should start with the snackbar
        // shown.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        final LightActivity page = Robolectric.buildActivity(LightActivity.class,
                new Intent(app, LightActivity.class).putExtra(LightActivity.class.getName() + ".KEY_DEVICEID", "light1")).setup().get();
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                // The snackbar is read by reflection from the private field "snackbar"; renaming
                // that field breaks this test.
                Snackbar bar = ReflectionHelpers.getField(page, "snackbar");
                return bar != null && bar.isShown();
            }
        });
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Changing the shadow network alone tells nobody; the CONNECTIVITY_ACTION broadcast is
        // what the page reacts to.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                Snackbar bar = ReflectionHelpers.getField(page, "snackbar");
                // No null check is needed here because the first wait already saw a shown
                // snackbar.
                return !bar.isShown();
            }
        });
    }

    @Test
    public void appGoingToTheBackgroundClosesOnlySuspendingSingleConnectionCameras() {
        PlatformState.Device sleepy = StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        // Only cam1 gets both support_suspend and single_conn; cam2 gets neither, so it is the one
        // that must stay connected.
        sleepy.features.add("support_suspend");
        sleepy.features.add("single_conn");
        StandIns.device(ann, "cam2", DeviceType.IPC, "ipc");
        devices();
        DeviceState.of("cam1").connected = true;
        DeviceState.of("cam2").connected = true;

        // Taking the only activity through pause and stop puts the app in the background.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                return !DeviceState.of("cam1").connected;
            }
        });

        // This check runs after cam1 has closed, so the background handling has already run when
        // cam2 is looked at.
        assertTrue(DeviceState.of("cam2").connected);
    }

    @Test
    public void thumbnailCaptureReplacesTheCameraCardThumbnail() throws Exception {
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        devices();
        // The receiver has a null listener and listens for the action the player's screenshot
        // broadcast uses.
        LocalBroadcastManager.getInstance(app).registerReceiver(new CaptureReceiver(null), new IntentFilter("Action_Screent_Shot"));
        // the player's snapshot of a card: saved under a temporary thumbnail name, then announced
        FileUtil.saveDeviceThumb("ann@example.com", "cam1", 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), true);
        // The same arguments as the save, so this names the file the broadcast points at.
        File capture = new File(FileUtil.getDeviceThumbAbsolutePath("ann@example.com", "cam1", 0, true));

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("Action_Screent_Shot").putExtra("Extra_File_Path", capture.getPath()));
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                return !DeviceCache.getInstance().getDevice("cam1").getThumbUrls().isEmpty();
            }
        });

        // The cache now lists the thumbnail; the checks below prove it was moved, not copied: the
        // new file exists, the capture is gone, and it sits in ann's cache dir.
        File thumb = new File(DeviceCache.getInstance().getDevice("cam1").getThumbUrls().get(0));
        assertTrue(thumb.exists());
        assertFalse(capture.exists());
        assertEquals(FileUtil.getCacheDir("ann@example.com"), thumb.getParentFile());
    }

    @Test
    public void screenshotOfThePlayerGoesToItsListener() {
        final List<String> told = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new CaptureReceiver(new OnCaptureBroadcastListener() {
            @Override
            public void onCaptureBroadcastBack(String path) {
                told.add(path);
            }
        }), new IntentFilter("Action_Screent_Shot"));

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("Action_Screent_Shot").putExtra("Extra_File_Path", "/sdcard/shot.png"));
        // Local broadcasts arrive on the main looper, which has to be idled before the listener
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("/sdcard/shot.png", told.get(0));
    }
}
