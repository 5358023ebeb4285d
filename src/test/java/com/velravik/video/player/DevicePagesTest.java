/*
 * Drives the video device pages (VideoActivity, DoorBellActivity, DoorBellLockScreenActivity and
 * IpcHubActivity) under Robolectric through the Players helpers. After setUp calls
 * Players.owner(), a test adds a device of the type it covers, logs in and starts a page. It then
 * waits with until for a condition such as a device field holding values, a view's visibility or
 * enabled state, or an image resource. DeviceState.of(id) is read for talk bytes and switched
 * online, and the platform's alarm list is read by reflection from StandIns.state(). The last
 * split-NVR tests use an ActivityController so they can pause, resume or destroy the page.
 */
package com.velravik.video.player;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.momentum.video.R;
import com.momentum.video.testing.StandIns;
import com.velravik.host.device.DeviceState;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.video.hub.view.HubDetailFragment;
import com.velravik.video.player.category.doorbell.DoorBellActivity;
import com.velravik.video.player.category.doorbell.DoorBellFragment;
import com.velravik.video.player.category.doorbell.DoorBellLockScreenActivity;
import com.velravik.video.player.category.doorbell.service.AudioService;
import com.velravik.video.player.category.ipc.VideoActivity;
import com.velravik.video.player.category.ipc_hub.IpcHubActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;

import static com.velravik.video.player.Players.enabled;
import static com.velravik.video.player.Players.holds;
import static com.velravik.video.player.Players.image;
import static com.velravik.video.player.Players.playing;
import static com.velravik.video.player.Players.streaming;
import static com.velravik.video.player.Players.until;
import static com.velravik.video.player.Players.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pages of the other video devices: NVR channels, the garage door, the doorbell answered from a
 * visitor's ring and from the lock screen, the IPC hub.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicePagesTest {

    @Before
    public void setUp() {
        Players.owner();
    }

    /**
     * Drains the application's queue of started services and returns true at the first intent for
     * the given class. Intents before it are consumed along the way, and a false result leaves the
     * queue empty.
     */
    private static boolean started(Class<?> service) {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void nvrPagePlaysFourChannelsAndTheChosenGroup() {
        // With 8 channels, the page first plays channels 1 to 4. Tapping the entry labelled 5
        // selects the group 5 to 8.
        Players.device("nvr1", DeviceType.NVR, "nvr").channels = 8;
        Players.login();
        VideoActivity page = Players.start(VideoActivity.class, new Intent().putExtra("device_id", "nvr1"));
        until(holds("nvr1", "videoChans", new int[]{1, 2, 3, 4}));
        Players.text(page.findViewById(R.id.video_channel_page), "5").performClick();

        until(holds("nvr1", "selectedChans", new int[]{5, 6, 7, 8}));
    }

    @Test
    public void garageSwitchOpensTheDoor() {
        Players.device("gar1", DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA, "visual_garage_door");
        Players.login();
        VideoActivity page = Players.start(VideoActivity.class, new Intent().putExtra("device_id", "gar1"));
        // The garage switch is tapped only after the thumbnail overlay has become GONE.
        until(visible(page.findViewById(R.id.video_thumbnail), View.GONE));
        View door = page.findViewById(R.id.garage_switch);
        door.performClick();

        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // alarms is a private field of the platform state, so it is read through
                // ReflectionHelpers. After the tap, exactly one alarm with msg_type 11 must be
                // recorded.
                List<JsonObject> alarms = ReflectionHelpers.getField(StandIns.state(), "alarms");
                return alarms.size() == 1 && alarms.get(0).get("msg_type").getAsInt() == 11;
            }
        });
        // The switch background must be created from video_control_circle_green, and the device
        // must still report a stream.
        assertEquals(R.drawable.video_control_circle_green, shadowOf(door.getBackground()).getCreatedFromResId());
        assertNotNull(streaming("gar1"));
    }

    @Test
    public void visitorsRingIsAnsweredAndHungUp() {
        // RECORD_AUDIO is granted before the page starts, so talking proceeds without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Players.device("bell1", DeviceType.RING, "doorbell");
        Players.login();
        DoorBellActivity page = Players.start(DoorBellActivity.class, new Intent().putExtra("device_id", "bell1")
                .putExtra("from", DoorBellFragment.FROM_VISITOR));
        until(visible(page.findViewById(R.id.video_thumbnail), View.GONE));
        page.findViewById(R.id.video_talk).performClick();

        // Talk is confirmed on the device side by bytes arriving. The talk layout is then expected
        // hidden on this visitor call, and hanging up finishes the page.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DeviceState.of("bell1").getTalkBytes() > 0;
            }
        });
        assertEquals(View.GONE, page.findViewById(R.id.bell_talk_layout).getVisibility());
        page.findViewById(R.id.video_hand).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void bellSoundARecordingMutedIsUnmutedWhenTheRecordingEnds() throws Exception {
        Players.device("bell1", DeviceType.RING, "doorbell");
        Players.login();
        DoorBellActivity page = Players.start(DoorBellActivity.class, new Intent().putExtra("device_id", "bell1"));
        until(visible(page.findViewById(R.id.video_thumbnail), View.GONE));
        View record = page.findViewById(R.id.bell_record);
        View audio = page.findViewById(R.id.video_audio);
        // Starting a recording turns the device audio on, and stopping it turns the audio off. The
        // audio button then turns it on again and shows voice_white.
        record.performClick();
        until(holds("bell1", "audioOn", true));
        until(visible(page.findViewById(R.id.layout_video_record_time_layout), View.VISIBLE));
        record.performClick();
        until(holds("bell1", "audioOn", false));
        audio.performClick();
        until(holds("bell1", "audioOn", true));
        until(image(audio, R.drawable.voice_white));

        // The sound was unmuted when the first recording ended, so a tap in the next recording mutes it.
        record.performClick();
        until(visible(page.findViewById(R.id.layout_video_record_time_layout), View.VISIBLE));
        audio.performClick();
        // call() is run once with no waiting, so the muted image must already be shown right after
        // the tap.
        assertTrue(image(audio, R.drawable.voice_off_white).call());
    }

    @Test
    public void portraitBellTurnedToLandscapeAndBackShowsNoEmptyMessagePane() {
        // onConfigurationChanged is called directly with a copy of the current configuration,
        // turned to landscape and back, so the activity is never recreated.
        Players.device("bell1", DeviceType.RING, "doorbell").features.add("support_portrait");
        Players.login();
        DoorBellActivity page = Players.start(DoorBellActivity.class, new Intent().putExtra("device_id", "bell1"));
        Configuration turned = new Configuration(page.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        page.onConfigurationChanged(turned);
        turned.orientation = Configuration.ORIENTATION_PORTRAIT;
        page.onConfigurationChanged(turned);

        assertEquals(View.GONE, page.findViewById(R.id.door_bell_message_fragment).getVisibility());
    }

    @Test
    public void ringOverTheLockScreenOpensTheBellOnSee() {
        Players.device("bell1", DeviceType.RING, "doorbell").alias = "Front door";
        StandIns.login(Players.OWNER, "secret1");
        DoorBellLockScreenActivity ring = Players.start(DoorBellLockScreenActivity.class,
                new Intent().putExtra("device_id", "bell1"));
        View see = ring.findViewById(R.id.door_bell_see);
        // The ring starts AudioService at once, while the See button only becomes enabled later,
        // so it is awaited before the tap.
        assertTrue(started(AudioService.class));
        until(enabled(see));
        see.performClick();

        // See hands over to DoorBellActivity with from set to FROM_VISITOR, the same entry point
        // as a visitor's ring, and the lock-screen page finishes.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DoorBellActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("bell1", next.getStringExtra("device_id"));
        assertEquals(DoorBellFragment.FROM_VISITOR, next.getIntExtra("from", 0));
        assertTrue(ring.isFinishing());
    }

    @Test
    public void hubPagePlaysItsCameraAndShowsTheHubTab() {
        Players.device("hub1", DeviceType.IPC_HUB, "ipc");
        Players.login();
        IpcHubActivity page = Players.start(IpcHubActivity.class, new Intent().putExtra("device_id", "hub1"));
        until(playing("hub1", true));
        // After the hub title is tapped, the main looper is idled so the fragment transaction has
        // committed before fragment_content is looked up.
        Players.text(page.mTitleSwitch, page.getString(R.string.title_switch_hub)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof HubDetailFragment);
    }

    // ---- rules and error paths

    @Test
    public void splitNvrPlaysTheLayoutItReports() {
        // The device record reports 4 channels, and the page must play channels 1 to 4.
        Players.device("nvr2", DeviceType.NVR_SPLIT, "nvr").channels = 4;
        Players.login();
        Players.start(VideoActivity.class, new Intent().putExtra("device_id", "nvr2"));

        until(holds("nvr2", "videoChans", new int[]{1, 2, 3, 4}));
    }

    @Test
    public void splitNvrThatWasOfflinePlaysWhenThePageComesBack() {
        Players.device("nvr2", DeviceType.NVR_SPLIT, "nvr").channels = 4;
        // The device is offline while the page is first set up. After Players.pause(300) it comes
        // back online, and pausing and resuming the same page must start playback without building
        // a new page.
        DeviceState.of("nvr2").online = false;
        Players.login();
        ActivityController<VideoActivity> page = Robolectric.buildActivity(VideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("device_id", "nvr2")).setup();
        Players.pause(300);
        DeviceState.of("nvr2").online = true;
        page.pause().resume();

        until(holds("nvr2", "videoChans", new int[]{1, 2, 3, 4}));
    }

    @Test
    public void splitNvrPageOpensAgainAfterItsMorePanel() {
        Players.device("nvr2", DeviceType.NVR_SPLIT, "nvr").channels = 4;
        Players.login();
        ActivityController<VideoActivity> page = Robolectric.buildActivity(VideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("device_id", "nvr2")).setup();
        until(holds("nvr2", "videoChans", new int[]{1, 2, 3, 4}));
        // Double-tapping the first screen in the player enables the more button. After the more
        // panel is opened, the page is torn down with pause, stop and destroy, and a fresh page
        // for nvr2 must play again.
        Players.doubleTap(Players.screens(page.get().findViewById(R.id.video_player)).get(0));
        until(enabled(page.get().findViewById(R.id.video_land_more)));
        page.get().findViewById(R.id.video_land_more).performClick();
        page.pause().stop().destroy();
        Players.start(VideoActivity.class, new Intent().putExtra("device_id", "nvr2"));

        until(holds("nvr2", "videoChans", new int[]{1, 2, 3, 4}));
    }
}
