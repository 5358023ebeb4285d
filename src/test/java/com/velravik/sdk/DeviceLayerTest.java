package com.velravik.sdk;

import com.momentum.video.testing.StandIns;
import com.velravik.host.device.DeviceState;
import com.velravik.sdk.device.Command;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.constant.UpgradeType;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.request.SetAlarmRequest;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.device.service.request.StopVideoRequest;
import com.velravik.sdk.device.upgrade.OnProgressListener;
import com.velravik.sdk.device.upgrade.OnUpgradeFailedListener;
import com.velravik.sdk.device.upgrade.Upgrade;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The device side: Command, the video dispatcher and phone-to-device upgrades against the
 * device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceLayerTest {

    /**
     * Fetched in setUp after the reset, so each test gets the command entry point of the current
     * SDK state.
     */
    private Command command;

    @Before
    public void setUp() {
        // The reset comes first because the tests rely on cam-1 being online and starting at ROM
        // version 1.0.0. A leftover offline or failUpgrade flag would break those checks.
        StandIns.fresh();
        command = Velravik.get().getDeviceSdk().command();
    }

    @Test
    public void liveStreamDeliversFramesToTheRegisteredCallbackAndStops() throws Exception {
        // A CopyOnWriteArrayList, because frames may be added while the test thread reads size()
        // and get().
        final List<AvData> frames = new CopyOnWriteArrayList<>();
        // The callback is registered before startVideo, so the opening frames are not missed; the
        // test expects the first frame to be an H.264 key frame.
        Velravik.get().getDeviceSdk().cbDispatcher().videoDispatcher().register("cam-1", new OnVideoDataCallback() {
            @Override
            public void onRecieve(String devId, MsgType type, AvData data) {
                frames.add(data);
            }
        });
        command.startVideo(info("cam-1"), new StartVideoRequest()).toBlocking().first();
        // Blocks until at least three frames have arrived, instead of sleeping for a fixed time.
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return frames.size() >= 3;
            }
        });
        // The stream must open with an H.264 frame whose key_frame flag is 1.
        assertEquals(DataCode.H264, frames.get(0).getData_code());
        assertEquals(1, frames.get(0).getKey_frame());

        command.stopVideo(info("cam-1"), new StopVideoRequest()).toBlocking().first();
        // The first 200 ms lets frames already in flight land before the count is taken. An
        // unchanged count after the second 200 ms shows that delivery stopped. Without the first
        // sleep, a late frame could fail the check.
        Thread.sleep(200);
        int stopped = frames.size();
        Thread.sleep(200);
        assertEquals(stopped, frames.size());
    }

    @Test
    public void alarmSettingReadsBackAsSet() {
        SetAlarmRequest set = new SetAlarmRequest();
        set.setMotion_detection(AlarmLevel.High);
        set.setOpensound_detection(AlarmLevel.Low);
        command.setAlarm(info("cam-1"), set).toBlocking().first();

        assertEquals(AlarmLevel.High, command.getAlarm(info("cam-1"), new GetAlarmRequest()).toBlocking().first().getMotion_detection());
        assertEquals(AlarmLevel.Low, command.getAlarm(info("cam-1"), new GetAlarmRequest()).toBlocking().first().getOpensound_detection());
    }

    @Test
    public void phoneToDeviceUpgradeReportsProgressAndCompletes() throws IOException {
        // Holds each reported current byte count, in order of arrival.
        final List<Long> progress = new CopyOnWriteArrayList<>();
        // Creates a LOCAL upgrade of cam-1 to 1.0.1 from the file on the phone; create is itself
        // asynchronous and yields the Upgrade.
        Upgrade upgrade = command.upgradeManager().create("cam-1", "1.0.1", UpgradeType.LOCAL, rom().getPath()).toBlocking().first();
        upgrade.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(long current, long total) {
                progress.add(current);
            }
        });
        // start sends the file and reports progress. The new version is only expected after
        // confirmUpgrade has also completed, and destroy then releases the upgrade.
        upgrade.start().toBlocking().first();
        upgrade.confirmUpgrade().toBlocking().first();
        upgrade.destroy();

        // More than one progress call, with a last value of 204800, the full length of rom(),
        // shows the file went out in pieces and all the way to the end.
        assertTrue(progress.size() > 1);
        assertEquals(rom().length(), (long) progress.get(progress.size() - 1));
        assertEquals(0, upgrade.getErrorNo());
        assertEquals("1.0.1", DeviceState.of("cam-1").romVersion);
    }

    @Test
    public void offlineDeviceAndFailedTransferEndInErrors() throws IOException {
        // With cam-2 marked offline, getAlarm must fail rather than answer, and its cause message
        // must start with "-".
        DeviceState.of("cam-2").online = false;
        try {
            command.getAlarm(info("cam-2"), new GetAlarmRequest()).toBlocking().first();
            fail("an offline device answered");
        } catch (RuntimeException e) {
            assertTrue(e.getCause().getMessage().startsWith("-"));
        }

        // Makes the next transfer to cam-1 fail, so start must throw instead of completing.
        DeviceState.of("cam-1").failUpgrade = true;
        final List<Boolean> failed = new CopyOnWriteArrayList<>();
        Upgrade upgrade = command.upgradeManager().create("cam-1", "1.0.1", UpgradeType.LOCAL, rom().getPath()).toBlocking().first();
        upgrade.setOnUpgradeFailedListener(new OnUpgradeFailedListener() {
            @Override
            public void onFailed() {
                failed.add(true);
            }
        });
        try {
            upgrade.start().toBlocking().first();
            fail("a failed transfer completed");
        } catch (RuntimeException e) {
            // The failure listener must have fired exactly once by the time start threw.
            assertEquals(1, failed.size());
        }
        upgrade.destroy();
        // The transfer failed and was never confirmed, so the device keeps version 1.0.0.
        assertEquals("1.0.0", DeviceState.of("cam-1").romVersion);
    }

    /**
     * Builds the minimal descriptor the commands take; only the device id is set.
     */
    private static CmdDeviceInfo info(String deviceId) {
        CmdDeviceInfo info = new CmdDeviceInfo();
        info.setDevice_id(deviceId);
        return info;
    }

    /** A firmware file on the phone, 200 KB. */
    private static File rom() throws IOException {
        // Written once into the app cache directory and reused while it exists: 200 * 1024 =
        // 204800 zero bytes, so rom().length() is 204800.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rom.bin");
        if (!file.exists()) {
            FileOutputStream out = new FileOutputStream(file);
            out.write(new byte[200 * 1024]);
            out.close();
        }
        return file;
    }
}
