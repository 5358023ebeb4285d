/*
 * Exercises the camera page end to end: each test builds the owner's cameras, opens the page
 * through the shared helpers, acts on its buttons or touch events, then waits with until for the
 * device state, the views or a started intent to change. Device state is set before the page
 * starts when the page must read it at start, and after it opens when the test covers a change
 * during play. Each test begins from the fresh account that setUp builds.
 */
package com.velravik.video.player;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.VelravikApplication;
import com.momentum.video.R;
import com.velravik.host.device.DeviceState;
import com.velravik.player.SPlayer;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.video.localfile.FileUtils;
import com.velravik.video.localfile.GalleryExplore;
import com.velravik.video.player.category.ipc.VideoActivity;
import com.velravik.video.player.category.local_alarm.LocalAlarmRecordActivity;
import com.velravik.video.player.constant.VideoDataType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.concurrent.Callable;

import static com.velravik.video.player.Players.enabled;
import static com.velravik.video.player.Players.holds;
import static com.velravik.video.player.Players.image;
import static com.velravik.video.player.Players.playing;
import static com.velravik.video.player.Players.streaming;
import static com.velravik.video.player.Players.toast;
import static com.velravik.video.player.Players.until;
import static com.velravik.video.player.Players.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera page: live video, listen and talk, record, split, PTZ, the quality/flip panel, and what the
 * page does when the camera is off line or the page is left.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoTest {

    @Before
    public void setUp() {
        // Resets all device and account state before each test, so cameras, files and flags from
        // an earlier test do not leak in.
        Players.owner();
        // The alias is what the page title must show, as cardTapShowsTheCameraLive checks.
        Players.device("cam1", DeviceType.IPC, "ipc").alias = "Porch";
    }

    /** The camera page as a card tap opens it, once its video runs. */
    private static VideoActivity open(String id) {
        // Login also lists the devices, so the page finds cam1 by its id.
        Players.login();
        VideoActivity page = Players.start(VideoActivity.class, new Intent().putExtra("device_id", id)
                .putExtra("from_list", VideoActivity.FROM_OTHER));
        // An enabled capture button is the sign that the video runs; until polls the main looper
        // in 20 ms steps for at most 10 s.
        until(enabled(page.findViewById(R.id.video_capture)));
        return page;
    }

    @Test
    public void cardTapShowsTheCameraLive() {
        VideoActivity page = open("cam1");

        assertEquals("Porch", ((TextView) page.findViewById(com.velravik.video.player.R.id.title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.video_thumbnail).getVisibility());
        // streaming reads the device's channel array, which is null when nothing streams.
        assertNotNull(streaming("cam1"));
    }

    @Test
    public void audioButtonPlaysTheCameraSound() {
        VideoActivity page = open("cam1");
        page.findViewById(R.id.video_audio).performClick();

        // The device flag and the button image are each awaited, since both change only after the
        // looper has run.
        until(holds("cam1", "audioOn", true));
        until(image(page.findViewById(R.id.video_audio), R.drawable.voice));
    }

    @Test
    public void talkButtonSendsTheMicrophoneToTheCamera() {
        // Without the microphone permission the talk button would not start sending, so it is
        // granted before the page opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VideoActivity page = open("cam1");
        Players.tap(page.findViewById(R.id.video_talk));

        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any byte that reaches the device counts as talk having started.
                return DeviceState.of("cam1").getTalkBytes() > 0;
            }
        });
        assertTrue(page.findViewById(R.id.video_talk).isSelected());
    }

    @Test
    public void recordButtonSavesAVideoThatItsThumbnailPlays() {
        VideoActivity page = open("cam1");
        View record = page.findViewById(R.id.video_record);
        record.performClick();
        // The record timer showing marks the start of recording.
        until(visible(page.findViewById(R.id.layout_video_record_time_layout), View.VISIBLE));
        final File dir = FileUtils.getRecordDir(Players.OWNER);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                File[] files = dir.listFiles();
                // Waits for exactly one non-empty file, so saved[0] below is the recording made by
                // this test.
                return files != null && files.length == 1 && files[0].length() > 0;
            }
        });
        // The second click stops the recording; the timer is then hidden.
        record.performClick();
        until(visible(page.findViewById(R.id.layout_video_record_time_layout), View.GONE));
        View thumbnail = page.findViewById(R.id.screen_fl);
        // shown steps the looper one task at a time, because the thumbnail may appear and fade out
        // within one longer looper run.
        Players.shown(thumbnail);

        File[] saved = dir.listFiles();
        assertTrue(saved[0].getName().endsWith(".mp4"));
        thumbnail.performClick();
        // Robolectric records started intents, so the thumbnail tap can be checked without running
        // the next page.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LocalAlarmRecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(VideoDataType.RECORD, next.getSerializableExtra("data_type"));
        assertEquals(saved[0].getAbsolutePath(), next.getStringExtra("file_path"));
    }

    @Test
    public void captureButtonSavesAPictureThatItsThumbnailOpensInTheGallery() {
        VideoActivity page = open("cam1");
        page.findViewById(R.id.video_capture).performClick();
        // The same one-task-at-a-time wait as for the recording thumbnail.
        Players.shown(page.findViewById(R.id.screen_fl));

        File[] saved = FileUtils.getSnapshotDir(Players.OWNER).listFiles();
        // A decodable file proves that the picture was written as an image and is more than an
        // empty file.
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
        page.findViewById(R.id.screen_fl).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GalleryExplore.class.getName(), next.getComponent().getClassName());
        // The gallery reads its list from a static cache, so the saved picture must be its first
        // item.
        assertEquals(Uri.fromFile(saved[0]), VelravikApplication.cachedMedias.get(0).getUri());
    }

    @Test
    public void splitButtonPlaysFourCamerasAtOnce() throws Exception {
        // A second camera must exist for the split view to have another stream to play.
        Players.device("cam2", DeviceType.IPC, "ipc");
        VideoActivity page = open("cam1");
        page.findViewById(R.id.video_switch).performClick();

        until(playing("cam2", true));
        assertNotNull(streaming("cam1"));
        // isIntegrate being false is how the player reports the split layout.
        assertFalse(((SPlayer) page.findViewById(R.id.video_player)).isIntegrate());
        // call() checks the icon once, with no waiting, after cam2 is already streaming.
        assertTrue(image(page.findViewById(R.id.video_switch), R.drawable.voice_single).call());
    }

    @Test
    public void doubleTapInTheSplitViewPlaysThatCameraAlone() {
        Players.device("cam2", DeviceType.IPC, "ipc").alias = "Garden";
        final VideoActivity page = open("cam1");
        page.findViewById(R.id.video_switch).performClick();
        until(playing("cam2", true));
        // screens lists the player's screens in layout order; the second holds cam2. doubleTap
        // sends two down/up pairs 60 ms apart.
        Players.doubleTap(Players.screens(page.findViewById(R.id.video_player)).get(1));

        // cam1 stopping shows that the split view has ended, and the title switches to cam2's
        // alias.
        until(playing("cam1", false));
        assertNotNull(streaming("cam2"));
        assertEquals("Garden", ((TextView) page.findViewById(com.velravik.video.player.R.id.title)).getText().toString());
    }

    @Test
    public void swipeOnTheVideoTurnsTheCamera() {
        VideoActivity page = open("cam1");
        // A swipe from x=10 to x=300 moves rightwards, and the camera is expected to turn
        // MOVE_LEFT.
        Players.swipe(Players.screens(page.findViewById(R.id.video_player)).get(0), 10, 300);

        until(holds("cam1", "lastPtz", PTZ.MOVE_LEFT.intVal()));
    }

    @Test
    public void morePanelShowsTheCameraImageAndTakesAQuality() {
        // Set before the page opens, so the page reads it at start.
        DeviceState.of("cam1").setting("Flip").addProperty("flip_type", 3);
        VideoActivity page = open("cam1");
        page.findViewById(R.id.video_land_more).performClick();
        final String flipped = page.getString(R.string.video_flip_flipped);
        final View panel = page.getWindow().getDecorView();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // text searches the whole window for a view showing the flipped label, so the
                // panel is found wherever it is attached.
                return Players.text(panel, flipped) != null;
            }
        });
        Players.text(panel, page.getString(R.string.video_quality_sd)).performClick();

        // The chosen quality is marked by the selected colour on its own label.
        assertEquals(page.getResources().getColor(R.color.base_selected),
                Players.text(panel, page.getString(R.string.video_quality_sd)).getCurrentTextColor());
    }

    // ---- rules and error paths

    @Test
    public void offlineCameraSaysTheVideoFailedAndKeepsTheControlsOff() {
        // Offline before the page starts; the intent has no from_list extra.
        DeviceState.of("cam1").online = false;
        Players.login();
        VideoActivity page = Players.start(VideoActivity.class, new Intent().putExtra("device_id", "cam1"));

        // Only the latest toast is compared, so an earlier toast does not match.
        until(toast(page.getString(R.string.video_start_failure)));
        assertFalse(page.findViewById(R.id.video_capture).isEnabled());
    }

    @Test
    public void leavingThePageStopsTheStream() {
        Players.login();
        // Built by hand to keep the controller, which lets the test drive pause().
        ActivityController<VideoActivity> page = Robolectric.buildActivity(VideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("device_id", "cam1")).setup();
        until(enabled(page.get().findViewById(R.id.video_capture)));
        page.pause();

        // After pause the device must report no streamed channels.
        until(playing("cam1", false));
    }

    @Test
    public void swipeOnAnUpsideDownCameraTurnsItTheWayThePictureMoves() {
        // The same flip setting as in the panel test, set before opening.
        DeviceState.of("cam1").setting("Flip").addProperty("flip_type", 3);
        VideoActivity page = open("cam1");
        // Lets 200 ms of real time pass with the main-looper clock before the swipe.
        Players.pause(200);
        Players.swipe(Players.screens(page.findViewById(R.id.video_player)).get(0), 10, 300);

        // The same swipe as in swipeOnTheVideoTurnsTheCamera is expected to give the opposite
        // direction, MOVE_RIGHT.
        until(holds("cam1", "lastPtz", PTZ.MOVE_RIGHT.intVal()));
    }

    @Test
    public void soundThatARecordingTurnedOnGoesOffWithIt() throws Exception {
        VideoActivity page = open("cam1");
        View record = page.findViewById(R.id.video_record);
        record.performClick();
        // Recording alone turns the camera's audio on, with no audio button click.
        until(holds("cam1", "audioOn", true));
        until(visible(page.findViewById(R.id.layout_video_record_time_layout), View.VISIBLE));
        // The audio icon still shows voice_off even though the device audio is on.
        assertTrue(image(page.findViewById(R.id.video_audio), R.drawable.voice_off).call());
        record.performClick();
        // Stopping the recording turns that audio off again.
        until(holds("cam1", "audioOn", false));
    }

    @Test
    public void halfDuplexCameraHearsThePhoneOnlyWhileTheButtonIsHeld() {
        // Only cam2 has the real_time_talk feature; cam1 keeps the tap-to-talk behaviour.
        Players.device("cam2", DeviceType.IPC, "ipc").features.add("real_time_talk");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VideoActivity page = open("cam2");
        View talk = page.findViewById(R.id.video_talk);
        long now = android.os.SystemClock.uptimeMillis();
        // A down with no up holds the button; talking must start and the visualizer show while it
        // is held.
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        until(holds("cam2", "talking", true));
        assertEquals(View.VISIBLE, page.findViewById(R.id.visualizer_layout).getVisibility());
        // The up comes 500 ms after the down and ends the talk.
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 1, 1, 0));

        until(holds("cam2", "talking", false));
        assertEquals(View.GONE, page.findViewById(R.id.visualizer_layout).getVisibility());
    }

    @Test
    public void talkToACameraThatWentAwaySaysItFailed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VideoActivity page = open("cam1");
        // The camera goes offline after the video is running, so only the talk start fails.
        DeviceState.of("cam1").online = false;
        Players.tap(page.findViewById(R.id.video_talk));

        until(toast(page.getString(R.string.talk_start_failure)));
        // A failed talk leaves the button unselected.
        assertFalse(page.findViewById(R.id.video_talk).isSelected());
    }
}
