/*
 * Drives the message screens under Robolectric against the platform state that StandIns sets up,
 * and checks both what the lists show and what the platform holds afterwards. Every test first
 * runs setUp, where ann owns cam-1, is logged in and has fetched her device list once. A test then
 * logs in as the account its scenario needs before building an activity. Asynchronous results are
 * awaited with StandIns.await, which polls a condition, and list rows are read through
 * StandIns.row. The private helpers share or withdraw a device through ShareService, add a
 * cloud-service record, open an alarm list for a device id, simulate a drag and read a TextView.
 */
package com.velravik.video.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.VelravikApplication;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.momentum.video.R;
import com.momentum.video.testing.StandIns;
import com.velravik.host.platform.PlatformState;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.message.system.SdkPaySysMsg;
import com.velravik.sdk.platform.message.system.SdkSysMsgType;
import com.velravik.sdk.platform.message.system.SystemMessageService;
import com.velravik.sdk.platform.service.ShareService;
import com.velravik.sdk.platform.share.UserDeviceShareRequestV4;
import com.velravik.video.mainpage.main.MainActivity;
import com.velravik.video.mainpage.main.model.MainModelImpl;
import com.velravik.video.message.model.WarningMessage;
import com.velravik.video.message.presenter.SystemMessagePresenterImpl;
import com.velravik.video.player.category.local_alarm.LocalAlarmRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages: the message centre, a device's alarm list, system messages with a share invitation, red dots.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Platform state returned by StandIns.fresh(). Tests add alarms and cloud services to it, and
     * afterwards read its shares and viewers to see what an action changed on the platform side.
     */
    private PlatformState state;
    /**
     * Accounts created in setUp: ann owns cam-1, while bob has no device until a test adds one for
     * him or he receives a share.
     */
    private PlatformState.User ann;
    private PlatformState.User bob;

    @Before
    public void setUp() {
        state = StandIns.fresh();
        ann = StandIns.account("ann@example.com", "secret1");
        bob = StandIns.account("bob@example.com", "secret2");
        StandIns.device(ann, "cam-1", DeviceType.IPC, "ipc");
        StandIns.login("ann@example.com", "secret1");
        // Blocks on the first emission of ann's device list, so the fetch has finished before any
        // test body runs.
        new MainModelImpl().getDevices(true).toBlocking().first();
    }

    @Test
    public void invitedAccountAcceptsTheShareInItsSystemMessages() {
        // The share is made while ann is still logged in. The session then switches to bob, the
        // invited account, before the screen is built.
        share("cam-1", "bob@example.com");
        StandIns.login("bob@example.com", "secret2");
        SystemMessageActivity screen = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        // Row 0 is the newest system message, which here is the invitation ann has just sent.
        View row = StandIns.row((RecyclerView) screen.findViewById(R.id.recyclerview_system_msg), 0);
        assertEquals("ann@example.com shared cam-1 with you", text(row, R.id.tv_msg_content));

        row.findViewById(R.id.tv_msg_agree).performClick();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview_system_msg);
        // Acceptance reaches the platform asynchronously, so the test polls until row 0's state
        // label reads Accepted. The row is looked up again on each poll instead of reusing the
        // view fetched earlier.
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Accepted".equals(text(StandIns.row(list, 0), R.id.tv_msg_state));
            }
        });

        // Acceptance is checked in four places: the share record's state, the hidden agree button,
        // the viewer count of cam-1 and the app's device-refresh flag.
        assertEquals(1, state.shares.get(0).state);
        assertEquals(View.GONE, StandIns.row(list, 0).findViewById(R.id.tv_msg_agree).getVisibility());
        assertEquals(2, state.viewers(state.device("cam-1")).size());
        assertTrue(VelravikApplication.get().isNeedRefreshDevice());
    }

    @Test
    public void withdrawnInvitationShowsTheCancellationAndCannotBeAccepted() {
        share("cam-1", "bob@example.com");
        // Withdrawing right after sharing leaves bob with two messages: the cancellation at row 0
        // and the original invitation below it at row 1.
        cancelShare("cam-1", "bob@example.com");
        StandIns.login("bob@example.com", "secret2");
        SystemMessageActivity screen = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview_system_msg);
        View cancelled = StandIns.row(list, 0);
        assertEquals("ann@example.com stopped sharing cam-1 with you", text(cancelled, R.id.tv_msg_content));
        assertEquals("Cancelled", text(cancelled, R.id.tv_msg_state));

        // Agreeing to the withdrawn invitation at row 1 has to fail. The test waits for the error
        // toast and then checks that the platform keeps no share record.
        StandIns.row(list, 1).findViewById(R.id.tv_msg_agree).performClick();
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Request failed (error 5001).".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(state.shares.isEmpty());
    }

    @Test
    public void systemMessagesThatCannotBeLoadedTellTheUser() throws Exception {
        // the platform cannot be reached: the setting points at a closed port
        ServerSocket closed = new ServerSocket(0);
        // Port 0 asks the system for any free port. The port number is read into the property
        // before close(), so the address is left with nothing listening and connection attempts
        // are refused.
        System.setProperty(DnsManager.PLATFORM_PROPERTY, "127.0.0.1:" + closed.getLocalPort());
        closed.close();
        final SystemMessageActivity screen = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();

        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The expected toast comes from the network_error0 string resource rather than a
                // literal, so the check follows whatever that resource says.
                return screen.getString(R.string.network_error0).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void clearingSystemMessagesEmptiesTheListAndThePlatform() {
        share("cam-1", "bob@example.com");
        StandIns.login("bob@example.com", "secret2");
        final SystemMessageActivity screen = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        // Row 0 is fetched only so that the invitation is on screen before clearing. The returned
        // view is not used.
        StandIns.row((RecyclerView) screen.findViewById(R.id.recyclerview_system_msg), 0);

        // tv_right is the title-bar action that clears the system messages in this test.
        screen.findViewById(R.id.tv_right).performClick();
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE;
            }
        });
        // Queries the system message service directly and blocks for the first result, so the
        // clearing is checked on the platform and not only in the list.
        assertTrue(SystemMessageService.getService().getSysMsgListV5(1, Long.MAX_VALUE, 50).toBlocking().first().messages().isEmpty());
    }

    @Test
    public void chargeMessageShowsItsCardOrIsDroppedForAnUnknownPayMethod() {
        // sdkMsg2AppMsg is static, so the conversion is tested without any screen. With payMethod
        // credit_card, the content is built from money, serviceName and cardNumber.
        SdkPaySysMsg charge = new SdkPaySysMsg();
        charge.msgType = SdkSysMsgType.SUBSCRIBE_CHARGE_SUCCESS;
        charge.serviceName = "Camera cloud recording";
        charge.cardNumber = "**** 4242";
        charge.money = "$4.99";
        charge.payMethod = "credit_card";
        assertEquals("Paid $4.99 for Camera cloud recording with card **** 4242.",
                SystemMessagePresenterImpl.sdkMsg2AppMsg(charge).getContent());

        // The same message with a pay method the converter does not recognise comes back as null,
        // so a caller of sdkMsg2AppMsg has to handle a null result.
        charge.payMethod = "bank_transfer";
        assertNull(SystemMessagePresenterImpl.sdkMsg2AppMsg(charge));
    }

    @Test
    public void messageCentreShowsNewestSystemMessageAndEachDevicesNewestAlarm() {
        // bob owns cam-9 and shares it with ann, and then ann logs back in. As a result, the
        // newest system message in ann's centre is bob's invitation.
        StandIns.device(bob, "cam-9", DeviceType.IPC, "ipc");
        StandIns.login("bob@example.com", "secret2");
        share("cam-9", "ann@example.com");
        StandIns.login("ann@example.com", "secret1");
        // One motion alarm for cam-1 gives the centre a device row below the system-message row.
        state.addAlarm("cam-1", 1, PushMsgType.MOTION.getType(), 1, "motion");
        Activity screen = Robolectric.buildActivity(TotalMessageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview_total_msg);
        // In the centre, row 0 is the system-message summary and row 1 is the summary for cam-1's
        // newest alarm.
        View alarmRow = StandIns.row(list, 1);

        assertEquals("System messages", text(StandIns.row(list, 0), R.id.tv_msg_title));
        assertEquals("bob@example.com shared cam-9 with you", text(StandIns.row(list, 0), R.id.tv_msg_content));
        assertEquals("cam-1", text(alarmRow, R.id.tv_msg_title));
        assertEquals("Motion detected", text(alarmRow, R.id.tv_msg_content));
        // Tapping the device row starts WarningMessageActivity with the device id under the
        // DeviceId extra, the same key that alarmList uses.
        alarmRow.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WarningMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cam-1", next.getStringExtra("DeviceId"));
        // getNextStartedActivity takes intents off the queue one at a time, so each tap is checked
        // against the next intent in turn.
        StandIns.row(list, 0).performClick();
        assertEquals(SystemMessageActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alarmListPagesOlderMessagesAndOpensTheClipOfACloudDevice() throws Exception {
        paidCloudService("cam-1");
        // 35 alarms exceed the first page: the adapter holds 30 after the first load and 35 after
        // one pull for more. A 2 ms sleep separates each addition.
        for (int i = 0; i < 35; i++) {
            state.addAlarm("cam-1", 1, PushMsgType.MOTION.getType(), 1, "motion " + i);
            Thread.sleep(2);
        }
        WarningMessageActivity screen = alarmList("cam-1");
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview_warning_msg);
        StandIns.row(list, 0);
        assertEquals(30, ((WarningMessageRecyclerViewAdapter) list.getAdapter()).getDataSet().size());

        // The drag is sent only after scrolling to the last loaded position, because loading more
        // is driven by a pull at the end of the list.
        list.scrollToPosition(30);
        StandIns.row(list, 0);
        drag(list);
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((WarningMessageRecyclerViewAdapter) list.getAdapter()).getDataSet().size() == 35;
            }
        });
        // A second pull at position 35 finds nothing older. It ends with the No more messages
        // toast instead of growing the list.
        list.scrollToPosition(35);
        StandIns.row(list, 0);
        drag(list);
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "No more messages".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // With a cloud-service record present, tapping the first alarm opens
        // LocalAlarmRecordActivity. The device id is passed under device_id, a different key from
        // the DeviceId extra the alarm list itself receives.
        list.scrollToPosition(0);
        StandIns.row(list, 0).performClick();

        Intent clip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LocalAlarmRecordActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals("cam-1", clip.getStringExtra("device_id"));
    }

    @Test
    public void alarmListOfACloudDeviceFetchesTheThumbnailOfItsOnlyMessage() {
        paidCloudService("cam-1");
        state.addAlarm("cam-1", 1, PushMsgType.MOTION.getType(), 1, "motion");
        WarningMessageActivity screen = alarmList("cam-1");
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview_warning_msg);
        StandIns.row(list, 0);
        // The single message object is kept and polled until its thumbnail path is set and that
        // file exists, because the thumbnail arrives after the row is already shown.
        final WarningMessage only = ((WarningMessageRecyclerViewAdapter) list.getAdapter()).getDataSet().get(0);

        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return only.getThumbFilePath() != null && new File(only.getThumbFilePath()).exists();
            }
        });
    }

    @Test
    public void alarmOfADeviceWithoutCloudServiceOpensNoClip() {
        // paidCloudService is not called here, so cam-1 has no cloud record and the same tap
        // starts no activity.
        state.addAlarm("cam-1", 1, PushMsgType.MOTION.getType(), 1, "motion");
        WarningMessageActivity screen = alarmList("cam-1");
        StandIns.row((RecyclerView) screen.findViewById(R.id.recyclerview_warning_msg), 0).performClick();

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void unreadAlarmPutsRedDotsOnMenuAndCardUntilItsListIsOpened() {
        state.addAlarm("cam-1", 1, PushMsgType.MOTION.getType(), 1, "motion");
        DeviceCache.getInstance().release();   // as right after login
        // The alarm is added and the device cache released before MainActivity is built, so the
        // alarm is already on the platform when the page loads.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both dots are awaited together. The card dot is null-checked because findViewById can
        // return null until the device card exists.
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View card = main.findViewById(R.id.video_message_dot);
                return card != null && card.getVisibility() == View.VISIBLE
                        && main.findViewById(R.id.velravik_main_menu_msg_dot_iv).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_menu_message_red_iv).getVisibility());
        // Tapping the message menu hides its red dot at once and starts the message centre. The
        // platform's unread state is only checked as cleared after cam-1's alarm list has loaded.
        main.findViewById(R.id.main_menu_message_rl).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.main_menu_message_red_iv).getVisibility());
        assertEquals(TotalMessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        StandIns.row((RecyclerView) alarmList("cam-1").findViewById(R.id.recyclerview_warning_msg), 0);
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !new MainModelImpl().hasNewMessage().toBlocking().first();
            }
        });
    }

    @Test
    public void alarmListWithoutNetworkSaysSo() {
        state.addAlarm("cam-1", 1, PushMsgType.MOTION.getType(), 1, "motion");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the connectivity service reports the device as offline. The
        // alarm list then shows its network toast and keeps an empty adapter.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        final WarningMessageActivity screen = alarmList("cam-1");

        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Network error, try again".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recyclerview_warning_msg)).getAdapter().getItemCount());
    }

    @Test
    public void alarmListOfADeviceNoLongerOnTheAccountCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WarningMessageActivity.class);
        // The id is not on ann's account. alarmList is not used here because it runs the full
        // setup() sequence, whereas this test stops after create().
        intent.putExtra("DeviceId", "cam-gone");
        // Android goes on to onDestroy, not onResume, after finish() in onCreate.
        assertTrue(Robolectric.buildActivity(WarningMessageActivity.class, intent).create().get().isFinishing());
    }

    /**
     * Opens WarningMessageActivity for one device through the DeviceId extra and takes it through
     * Robolectric's full setup() lifecycle.
     */
    private static WarningMessageActivity alarmList(String deviceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WarningMessageActivity.class);
        intent.putExtra("DeviceId", deviceId);
        return Robolectric.buildActivity(WarningMessageActivity.class, intent).setup().get();
    }

    /** A paid cloud service of the device ending in a month (set by test code: billing answers unpaid). */
    private void paidCloudService(String deviceId) {
        // Times are in seconds, so expire_time is the start plus 30 × 24 × 3600 = 2,592,000 s,
        // which is thirty days. The record is stored in a one-element array keyed by device id.
        JsonObject service = new JsonObject();
        service.addProperty("device_id", deviceId);
        service.addProperty("service_type", 1);
        service.addProperty("chan_no", 1);
        service.addProperty("start_time", System.currentTimeMillis() / 1000);
        service.addProperty("expire_time", System.currentTimeMillis() / 1000 + 30 * 24 * 3600);
        JsonArray services = new JsonArray();
        services.add(service);
        state.cloudServices.put(deviceId, services);
    }

    /** The logged-in owner shares the device as the scanner does. */
    private static void share(String deviceId, String account) {
        // Sends a single share entry through ShareService and blocks for the first result, so the
        // platform holds the share before the caller goes on. This helper uses action 1, and
        // cancelShare sends action 2 to withdraw.
        UserDeviceShareRequestV4.Share share = new UserDeviceShareRequestV4.Share();
        share.user_name = account;
        share.device_id = deviceId;
        share.action = 1;
        ShareService.getInstance().shareOrCancelDevices(1, Arrays.asList(share)).toBlocking().first();
    }

    private static void cancelShare(String deviceId, String account) {
        UserDeviceShareRequestV4.Share share = new UserDeviceShareRequestV4.Share();
        share.user_name = account;
        share.device_id = deviceId;
        share.action = 2;
        ShareService.getInstance().shareOrCancelDevices(1, Arrays.asList(share)).toBlocking().first();
    }

    /** The user's finger pulls the list up and lets go. */
    private static void drag(View view) {
        // The gesture runs at x 240 from y 600 up to y 400, which is 200 pixels, and is released
        // 2000 ms after the down event. All three events carry the same down time, so the view
        // reads them as one gesture.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 240, 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 240, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, 240, 400, 0));
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView, and
     * NullPointerException if the row has no view with that id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
