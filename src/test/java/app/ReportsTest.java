/*
 * Tests that app reports reach the "Tracker" log tag. Opening pages and clicking add-device
 * choices start AnalysisService intents, which runAnalysis runs by hand because Robolectric only
 * records started services. awaitHit polls the log for a piece of text. The crash test throws on a
 * worker thread and expects three results: one saved file holding the message, a Crash category
 * hit, and a restart at SplashActivity.
 */
package app;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galnovel.AnalysisService;
import com.momentum.video.R;
import com.momentum.video.testing.StandIns;
import com.velravik.host.platform.PlatformState;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.video.account.view.SplashActivity;
import com.velravik.video.adddevice.activity.AddConnectionModeActivity;
import com.velravik.video.light.LightActivity;
import com.velravik.video.mainpage.main.model.MainModelImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Analytics (screens and events reach the analytics stand-in through AnalysisService) and crash capture.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandIns.fresh();
        PlatformState.User ann = StandIns.account("ann@example.com", "secret1");
        StandIns.device(ann, "light1", DeviceType.Unknown_type, "smart_light");
        StandIns.login("ann@example.com", "secret1");
        new MainModelImpl().getDevices(true).toBlocking().first();
    }

    /** Runs the analytics service for every report started so far, as the system would. */
    private void runAnalysis() {
        Intent started;
        // Each getNextStartedService call takes one intent off the recorded queue, so the loop
        // drains it until null; intents for other services are dropped.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (AnalysisService.class.getName().equals(started.getComponent().getClassName())) {
                // The service is created and then given one start command with flags 0 and start
                // id 1, as one system start would be.
                Robolectric.buildService(AnalysisService.class, started).create().startCommand(0, 1);
            }
        }
    }

    /** Waits until the analytics stand-in took a hit containing the text. */
    private static void awaitHit(final String text) {
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
                    // This is a plain substring match, so "action=Add Device Total" may appear
                    // anywhere in the message.
                    if (item.msg.contains(text)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void openingTheLightPageReportsItsScreen() {
        Robolectric.buildActivity(LightActivity.class, new Intent(app, LightActivity.class)
                .putExtra(LightActivity.class.getName() + ".KEY_DEVICEID", "light1")).setup();

        runAnalysis();

        // The expected screen name, two spaces included, has to match the message exactly.
        awaitHit("screen=Smart Home --  Light");
    }

    @Test
    public void choosingWifiToAddADeviceReportsBothAddDeviceEvents() {
        AddConnectionModeActivity page = Robolectric.buildActivity(AddConnectionModeActivity.class).setup().get();
        // One click on the wifi button is expected to give both the total and the wireless event.
        page.findViewById(R.id.imgbtn_wifi).performClick();

        runAnalysis();

        awaitHit("action=Add Device Total");
        awaitHit("action=Add Device Wireless");
    }

    @Test
    public void crashIsSavedReportedAndTheAppRestartsAtTheSplash() throws Exception {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                // The exception is not caught on the worker, so it goes to the thread's
                // uncaught-exception handling.
                throw new IllegalStateException("boom");
            }
        }, "worker");
        worker.start();
        worker.join();
        // Idling the main looper runs any work the crash handling posted there before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // listFiles returns null when the crash dir does not exist, which would fail this line
        // with NullPointerException.
        File[] saved = new File(app.getFilesDir(), "crash").listFiles();
        assertEquals(1, saved.length);
        assertTrue(new String(Files.readAllBytes(saved[0].toPath()), "UTF-8").contains("boom"));
        awaitHit("category=Crash");
        // The restart is expected to be the next activity started.
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
    }
}
