/*
 * Tests the player library directly and through the camera page: a bare SPlayer in an empty
 * Activity, the decoder behind the page, restart after a device reboot, and the frame-rate helper.
 * Each test logs in after setUp so that DeviceCache holds cam1, then waits with until on device
 * state or on the states the listener records. Recorder collects only video state changes into a
 * shared list that the has conditions poll.
 */
package com.velravik.video.player;

import android.app.Activity;
import android.content.Intent;

import com.momentum.video.R;
import com.velravik.host.device.DeviceState;
import com.velravik.player.SPlayer;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.service.request.DeviceRebootRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.video.player.category.ipc.VideoActivity;
import com.velravik.video.sdk.helper.FrameRateCalculateHelper;
import com.velravik.video.sdk.player.VelravikPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.velravik.video.player.Players.enabled;
import static com.velravik.video.player.Players.playing;
import static com.velravik.video.player.Players.streaming;
import static com.velravik.video.player.Players.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The player library as its callers use it and the decode engine behind it, with the rules they rest on.
 * The decoder's licence check refuses, so pictures come from the software decoder and, on card play, through the
 * TextureView path.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerLibraryTest {

    @Before
    public void setUp() {
        // Fresh account and one IPC camera before each test.
        Players.owner();
        Players.device("cam1", DeviceType.IPC, "ipc");
    }

    @Test
    public void cardPlayerStartsPausesAndStopsACamera() {
        // The device list that login loads fills DeviceCache, from which setSource takes the
        // cameras.
        Players.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SPlayer player = new SPlayer(host);
        host.setContentView(player);
        // One screen, so cam1 plays alone.
        player.bindScreen(ScreenType.One);
        player.setCardPlay(true);
        List<com.velravik.sdk.platform.entity.device.Device> cameras = DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC, false);
        player.setSource(cameras);
        // A copy-on-write list lets the listener add states while the test thread reads them.
        final List<MediaState> states = new CopyOnWriteArrayList<>();
        player.setOnMediaStateChangedListener(new Recorder(states));
        UniqueId cam = new UniqueId.DeviceId("cam1");
        player.startVideo(cam);
        // The first RUNNING state, not the last one, is what the wait looks for.
        until(has(states, MediaState.RUNNING));

        player.pause(cam);
        // Checked at once with no wait: pause must report PAUSE before it returns.
        assertEquals(MediaState.PAUSE, states.get(states.size() - 1));
        player.stopVideo(cam, true);
        until(has(states, MediaState.IDLE));
        // After stop, the device must be both disconnected and without streamed channels.
        assertFalse(DeviceState.of("cam1").connected);
        assertNull(streaming("cam1"));
    }

    @Test
    public void softDecoderShowsTheCamerasPictureSize() {
        // Set before the page starts, so the stream carries this size.
        DeviceState.of("cam1").width = 1280;
        DeviceState.of("cam1").height = 720;
        Players.login();
        VideoActivity page = Players.start(VideoActivity.class, new Intent().putExtra("device_id", "cam1"));
        until(enabled(page.findViewById(R.id.video_capture)));

        // Player 0 is the first screen's decoder.
        VelravikPlayer decoder = (VelravikPlayer) ((SPlayer) page.findViewById(R.id.video_player)).getPlayer(0);
        assertEquals(1280, decoder.getVideoWidth());
        assertEquals(720, decoder.getVideoHeight());
    }

    // ---- rules and error paths

    @Test
    public void cameraThatRestartsIsPlayedAgain() {
        Players.login();
        VideoActivity page = Players.start(VideoActivity.class, new Intent().putExtra("device_id", "cam1"));
        until(enabled(page.findViewById(R.id.video_capture)));
        DeviceRebootRequest reboot = new DeviceRebootRequest();
        // The reboot command is run through the SDK and blocked on until it answers.
        Velravik.get().getDeviceSdk().command().deviceReboot(DeviceCache.getInstance().getDevice("cam1").getCmdDeviceInfo(), reboot)
                .toBlocking().first();
        // The stream is gone right after the reboot, before the looper runs.
        assertNull(streaming("cam1"));

        // The page must start playing again on its own.
        until(playing("cam1", true));
    }

    @Test
    public void recordingFrameRateOfAStreamStartingAtZero() {
        FrameRateCalculateHelper rate = new FrameRateCalculateHelper(1, 50, 25);
        // A first value of 0 followed by 40 must still give a positive rate.
        rate.offer(0);
        rate.offer(40);

        assertTrue(rate.getFrameRate() > 0);
    }

    /**
     * Wraps a state check as a condition for until.
     */
    private static Callable<Boolean> has(final List<MediaState> states, final MediaState state) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return states.contains(state);
            }
        };
    }

    /** What a caller of the library hears of a stream. */
    private static class Recorder implements OnMediaStateChangedListener {
        /**
         * Shared with the test, which reads it while states are added.
         */
        private final List<MediaState> states;

        Recorder(List<MediaState> states) {
            this.states = states;
        }

        @Override
        public void OnVideoStateChanged(UniqueId id, MediaState state) {
            // Only video states are recorded; the other callbacks are left empty because no test
            // reads them.
            states.add(state);
        }

        @Override
        public void OnAudioStateChanged(UniqueId id, MediaState state) {
        }

        @Override
        public void OnCaptureStateChanged(UniqueId id, MediaState state) {
        }

        @Override
        public void OnTalkStateChanged(UniqueId id, MediaState state) {
        }

        @Override
        public void OnVideoRecordStateChanged(UniqueId id, MediaState state) {
        }
    }
}
