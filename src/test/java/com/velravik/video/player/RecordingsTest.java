/*
 * Drives the recording screens in Robolectric against the platform and device state held by
 * StandIns, DeviceState and PlayersHandlers. Each test seeds records, cloud services, settings or
 * promotions there, opens a page with an Intent, and polls with until() until the screen reacts.
 * It then checks both the views and the state the page changed. The history page is reached
 * through history(), which logs in first and can switch to the SD tab; timeline() waits for the
 * loaded records before playFromTimeline() drags to play. Phone recordings run on
 * ShadowMediaPlayer, and the promotion picture comes from an HttpServer started on this machine
 * for that test.
 */
package com.velravik.video.player;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.momentum.video.R;
import com.momentum.video.testing.StandIns;
import com.velravik.host.device.DeviceState;
import com.velravik.host.platform.PlayersHandlers;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.localfile.FileUtils;
import com.velravik.video.player.category.cloud_sd.CloudAndSdActivity;
import com.velravik.video.player.category.ipc.VideoActivity;
import com.velravik.video.player.category.local_alarm.LocalAlarmRecordActivity;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.sdinfo_needchange.NewDeviceSdInfoActivity;
import com.velravik.video.tip.AdDialog;
import com.velravik.video.widget.timeline.TimeLineView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static com.velravik.video.player.Players.playing;
import static com.velravik.video.player.Players.streaming;
import static com.velravik.video.player.Players.until;
import static com.velravik.video.player.Players.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recordings: the SD card and cloud timelines and their playback, an alarm's clip, a recording on the
 * phone, the SD card's page and its format, and the cloud promotion on the camera page.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {
    /**
     * Milliseconds in an hour; records are placed at today() plus whole hours, so today() + 3 *
     * HOUR is 03:00 local time.
     */
    private static final long HOUR = 3600 * 1000L;

    /**
     * Runs before each test: cam1 is an IPC whose alias Porch becomes the alarm page's title and
     * part of the phone recording's file path.
     */
    @Before
    public void setUp() {
        Players.owner();
        Players.device("cam1", DeviceType.IPC, "ipc").alias = "Porch";
    }

    private static long today() {
        // Local midnight of the current day in epoch milliseconds; every field below the day is
        // cleared, so seeded records fall on the current day that the timeline tests count.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /**
     * Gives the camera a cloud service on channel 1 that expires 90 days from now; expire_time is
     * in seconds, so 90 * 24 * 3600 adds 7,776,000 s to the current second.
     */
    private static void paidCloud(String id) {
        JsonObject service = new JsonObject();
        service.addProperty("device_id", id);
        service.addProperty("chan_no", 1);
        service.addProperty("expire_time", System.currentTimeMillis() / 1000 + 90 * 24 * 3600);
        JsonArray services = new JsonArray();
        services.add(service);
        // Kept per device id; a camera with no entry here has no cloud, which
        // cameraWithoutCloudOffersToBuyIt relies on.
        StandIns.state().cloudServices.put(id, services);
    }

    /** The history page; the SD tab chosen when sd is set. */
    private static CloudAndSdActivity history(boolean sd) {
        Players.login();
        CloudAndSdActivity page = Players.start(CloudAndSdActivity.class, new Intent().putExtra("device_id", "cam1"));
        // The page opens on the cloud tab; clicking the right title switches it to SD, and idling
        // the main looper runs the work that switch posts before the caller checks anything.
        if (sd) {
            page.findViewById(R.id.title_center_right).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    /** Waits for the day's records on the timeline. */
    private static TimeLineView timeline(final CloudAndSdActivity page, final int records) {
        // Polls until the timeline exists and its private mRecords list, read by reflection, holds
        // exactly the expected number of entries; any other count keeps until() waiting.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TimeLineView timeline = Players.find(page.getWindow().getDecorView(), TimeLineView.class);
                return timeline != null && ((List<?>) ReflectionHelpers.getField(timeline, "mRecords")).size() == records;
            }
        });
        // Looked up again because the Callable cannot hand back the view it found.
        return Players.find(page.getWindow().getDecorView(), TimeLineView.class);
    }

    /** Drags the timeline a little and lets go: playing starts there. */
    private static void playFromTimeline(CloudAndSdActivity page, int records) {
        // The records must be loaded first, which timeline() waits for, so the drag lands on a
        // timeline that has data.
        Players.swipe(timeline(page, records), 100, 98);
    }

    @Test
    public void sdTabListsTheCardsRecordsAndPlaysThem() {
        // SD records take their start and length in seconds: one hour from 01:00 and ten minutes
        // from 03:00, so the timeline must hold two.
        DeviceState.of("cam1").addRecord((today() + HOUR) / 1000, 3600);
        DeviceState.of("cam1").addRecord((today() + 3 * HOUR) / 1000, 600);
        CloudAndSdActivity page = history(true);
        playFromTimeline(page, 2);

        // The thumbnail hiding marks playback as started; streaming() then must report an open
        // stream from cam1.
        until(visible(page.findViewById(R.id.video_thumbnail), View.GONE));
        assertNotNull(streaming("cam1"));
    }

    @Test
    public void cloudTabListsTheCloudRecordsAndPlaysThem() {
        paidCloud("cam1");
        // Cloud records take their start and length in milliseconds, unlike DeviceState.addRecord:
        // ten minutes from 01:00 today, on channel 1 of the service that paidCloud added.
        PlayersHandlers.addRecord(StandIns.state(), "cam1", 1, today() + HOUR, 10 * 60 * 1000L);
        CloudAndSdActivity page = history(false);
        playFromTimeline(page, 1);

        until(visible(page.findViewById(R.id.video_thumbnail), View.GONE));
        // Capture is checked only after the wait above has seen playback start.
        assertTrue(page.findViewById(R.id.video_capture).isEnabled());
    }

    @Test
    public void alarmClipPlaysWithTheCameraLiveBeside() {
        PushMsg alarm = new PushMsg();
        // addRecord returns the record's id, which the alarm carries as its push id; the record
        // and the alarm both date from one minute ago.
        alarm.setPushId(PlayersHandlers.addRecord(StandIns.state(), "cam1", 1, System.currentTimeMillis() - 60000, 10000));
        alarm.setDeviceId("cam1");
        alarm.setCreateTime(System.currentTimeMillis() - 60000);
        Players.login();
        LocalAlarmRecordActivity page = Players.start(LocalAlarmRecordActivity.class, new Intent()
                .putExtra("device_id", "cam1").putExtra("data_type", VideoDataType.CLOUD_SINGLE)
                .putExtra("push_msg", alarm).putExtra("channel", 1));

        until(visible(page.findViewById(R.id.video_thumbnail), View.GONE));
        // A one-minute-old alarm also brings cam1 up live, unlike the ten-minute-old one in
        // alarmClipOlderThanFiveMinutesPlaysWithoutTheLiveCamera.
        until(playing("cam1", true));
        assertEquals("Porch", page.title.getText().toString());
    }

    @Test
    public void phoneRecordingPlaysToItsEndAndCloses() throws IOException {
        Players.login();
        String path = FileUtils.getRecordFilePath(Players.OWNER, "Porch", 1, ".mp4");
        LocalAlarmRecordActivity page = playPhoneRecording(path);

        // 00:05 is the 5000 ms duration that playPhoneRecording registers; idling six seconds runs
        // past that end, so the finished playback closes the page.
        assertNotNull(Players.text(page.getWindow().getDecorView(), "00:05"));
        assertEquals(new File(path).getName(), page.title.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(page.isFinishing());
    }

    @Test
    public void phoneRecordingPlaysOnAnAccountWithoutCameras() throws IOException {
        // Removing the only camera leaves the account with no devices, yet the phone recording
        // must still play.
        StandIns.state().devices.remove("cam1");
        Players.login();
        LocalAlarmRecordActivity page = playPhoneRecording(FileUtils.getRecordFilePath(Players.OWNER, "Porch", 1, ".mp4"));

        assertNotNull(Players.text(page.getWindow().getDecorView(), "00:05"));
    }

    /** Opens a recording kept on the phone, as its list does, and lets it start. */
    private static LocalAlarmRecordActivity playPhoneRecording(String path) throws IOException {
        // Creates an empty file so the path exists; what the player reports about it comes from
        // the MediaInfo registered next.
        new FileOutputStream(path).close();
        // MediaInfo(5000, 0) gives this data source a 5000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Every MediaPlayer created after this point emulates a device on calls made in the wrong
        // state, instead of using the shadow's default.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer created, ShadowMediaPlayer shadow) {
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            }
        });
        ActivityController<LocalAlarmRecordActivity> controller = Robolectric.buildActivity(LocalAlarmRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocalAlarmRecordActivity.class)
                        .putExtra("data_type", VideoDataType.RECORD).putExtra("file_path", path));
        LocalAlarmRecordActivity page = controller.create().start().postCreate(null).resume().get();
        // a device's new MediaPlayer ignores the start() that the page's first resume sends it
        ShadowMediaPlayer player = shadowOf((MediaPlayer) ReflectionHelpers.getField(page.findViewById(R.id.video_player), "mMediaPlayer"));
        player.setState(ShadowMediaPlayer.State.IDLE);
        player.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.SILENT);
        // Only now is the window made visible; 400 ms of idle time lets the player prepare and
        // start before the caller checks the screen.
        controller.visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return page;
    }

    @Test
    public void sdCardPageShowsTheUseAndFormatsTheCard() {
        // With 4096 free the page shows 75% used, which fits a 16384 total: (16384 - 4096) / 16384
        // = 0.75; after the format, the free space equals that total and use drops to 0%.
        DeviceState.of("cam1").setting("BaseInfo").addProperty("sdc_free", 4096);
        DeviceState.of("cam1").addRecord((today() + HOUR) / 1000, 60);
        CloudAndSdActivity history = history(true);
        // Waits for the single record so the SD tab has loaded before the card button is clicked.
        timeline(history, 1);
        history.findViewById(R.id.cloud_sd_cloud).performClick();
        // The click only records the started Intent, so the SD info page is built from that Intent
        // by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewDeviceSdInfoActivity.class.getName(), intent.getComponent().getClassName());
        final NewDeviceSdInfoActivity page = Players.start(NewDeviceSdInfoActivity.class, intent);
        final TextView used = (TextView) page.findViewById(R.id.tv_val);
        until(textIs(used, "75%"));

        // The format button opens a confirm dialog; its positive button starts the format.
        page.findViewById(R.id.title_right_ge_shi_hua).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(textIs(used, "0%"));
        assertEquals(16384, DeviceState.of("cam1").setting("BaseInfo").get("sdc_free").getAsInt());
        assertEquals(page.getString(R.string.formatted_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoPayOwnerSeesTheCloudPromotionOnTheCameraPage() throws IOException {
        // The owner is marked as auto-pay, and the platform lists one promotion whose picture
        // points at the local server.
        StandIns.state().users.get(Players.OWNER).autoPay = true;
        JsonObject promotion = new JsonObject();
        promotion.addProperty("activity_id", "a1");
        HttpServer images = imageHost();
        promotion.addProperty("image_url", "http://127.0.0.1:" + images.getAddress().getPort() + "/promotion.png");
        StandIns.state().activities.add(promotion);
        Players.login();
        // Waits for the cached user to report auto-pay before the camera page opens.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserCache.getCache().isAutoPay();
            }
        });
        Players.start(VideoActivity.class, new Intent().putExtra("device_id", "cam1"));

        // Passes only when the latest dialog is an AdDialog and is on screen.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AdDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // Stops the server with no delay once the dialog has been seen.
        images.stop(0);
    }

    /** Where the platform keeps its promotion pictures: a server on this machine answering every path with a picture. */
    private static HttpServer imageHost() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40 x 20 RGB picture, encoded once as PNG; every request gets these same bytes.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] image = png.toByteArray();
        // Port 0 lets the system pick a free port, which the caller reads back through
        // getAddress(); a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every request path, so any image URL on this host gets the
        // picture.
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().add("Content-Type", "image/png");
                // Sending the exact length first gives the client a fixed-size body; close() then
                // ends the exchange.
                exchange.sendResponseHeaders(200, image.length);
                exchange.getResponseBody().write(image);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    // ---- rules and error paths

    @Test
    public void cameraWithoutACardShowsThatOnTheSdTab() {
        // An sdc_size of 0 makes the SD tab show its no-card stub.
        DeviceState.of("cam1").setting("BaseInfo").addProperty("sdc_size", 0);
        CloudAndSdActivity page = history(true);

        until(visible(page.findViewById(R.id.sd_not_exist_stub), View.VISIBLE));
    }

    @Test
    public void offlineCameraSdTabSaysSoAndAsksNothing() {
        // onlineType 0 marks cam1 offline on the platform; although it has a record, the SD tab
        // only toasts offline_tip and never connects, so connected stays false.
        StandIns.state().devices.get("cam1").onlineType = 0;
        DeviceState.of("cam1").addRecord((today() + HOUR) / 1000, 60);
        CloudAndSdActivity page = history(true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(page.getString(R.string.offline_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(DeviceState.of("cam1").connected);
    }

    @Test
    public void dayWithoutRecordsSaysSo() {
        // No records are seeded in this test, so today's SD timeline is empty.
        CloudAndSdActivity page = history(true);

        until(visible(page.findViewById(R.id.sd_no_record), View.VISIBLE));
    }

    @Test
    public void cameraWithoutCloudOffersToBuyIt() {
        // paidCloud is not called here, so cam1 has no cloud services and the tab offers the
        // purchase.
        final CloudAndSdActivity page = history(false);

        until(visible(page.findViewById(R.id.cloud_not_open_stub), View.VISIBLE));
        assertEquals(page.getString(R.string.purchase),
                ((TextView) page.findViewById(R.id.cloud_go_to_open)).getText().toString());
    }

    @Test
    public void formattingAnUnreachableCardFails() {
        Players.login();
        // The device cannot be reached, and the SD info page is started directly with total and
        // free sizes as long extras, instead of through the history page.
        DeviceState.of("cam1").online = false;
        NewDeviceSdInfoActivity page = Players.start(NewDeviceSdInfoActivity.class, new Intent()
                .putExtra("deviceId", "cam1").putExtra("totalSize", 16384L).putExtra("freeSize", 4096L));
        page.findViewById(R.id.title_right_ge_shi_hua).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Waits for the format button to show, then the toast must report failure.
        until(visible(page.findViewById(R.id.title_right_ge_shi_hua), View.VISIBLE));
        assertEquals(page.getString(R.string.formatted_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alarmClipOlderThanFiveMinutesPlaysWithoutTheLiveCamera() {
        PushMsg alarm = new PushMsg();
        // 600000 ms is ten minutes ago; at that age the clip plays without cam1 being connected,
        // while the one-minute-old alarm above does connect.
        alarm.setPushId(PlayersHandlers.addRecord(StandIns.state(), "cam1", 1, System.currentTimeMillis() - 600000, 10000));
        alarm.setDeviceId("cam1");
        alarm.setCreateTime(System.currentTimeMillis() - 600000);
        Players.login();
        LocalAlarmRecordActivity page = Players.start(LocalAlarmRecordActivity.class, new Intent()
                .putExtra("device_id", "cam1").putExtra("data_type", VideoDataType.CLOUD_SINGLE)
                .putExtra("push_msg", alarm).putExtra("channel", 1));

        until(visible(page.findViewById(R.id.video_thumbnail), View.GONE));
        assertFalse(DeviceState.of("cam1").connected);
    }

    /**
     * Condition for until(): true once the view's text equals the given text exactly.
     */
    private static Callable<Boolean> textIs(final TextView view, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        };
    }
}
