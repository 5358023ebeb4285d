/*
 * Drives the device-sharing screens through Robolectric against a shared PlatformState. Each test
 * starts with ann logged in and owning cam-1, bob as a second account, and her device list loaded.
 * Shares are either typed into the scanner's manual-entry dialog or created directly through
 * ShareService. The friend list, the friend's device list and the device picker are then built
 * from the intents each screen starts. Replies come back asynchronously, so tests wait on toasts,
 * finishing activities or view state, then check state.shares, the list of shares the platform
 * recorded.
 */
package com.velravik.video.sharedevice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.momentum.video.R;
import com.momentum.video.testing.StandIns;
import com.velravik.host.platform.PlatformState;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.service.ShareService;
import com.velravik.sdk.platform.share.UserDeviceShareRequestV4;
import com.velravik.video.mainpage.main.model.MainModelImpl;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.sharedevice.model.FriendInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a device with a second account: the invitation, the people and devices shared with.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDeviceTest {

    /**
     * The object returned by StandIns.fresh(); assertions read its shares list to see what the app
     * actually sent, not what the UI shows.
     */
    private PlatformState state;
    private PlatformState.User ann;
    private PlatformState.User bob;

    @Before
    public void setUp() {
        // Called before any account or device is added, and its result is the state every
        // assertion in this class inspects.
        state = StandIns.fresh();
        ann = StandIns.account("ann@example.com", "secret1");
        bob = StandIns.account("bob@example.com", "secret2");
        // Only ann owns a device, so every share in these tests goes from ann to another account.
        StandIns.device(ann, "cam-1", DeviceType.IPC, "ipc");
        StandIns.login("ann@example.com", "secret1");
        // A forced refresh (true), blocked on its first emission, loads the device list before any
        // screen is built, so later screens start with cam-1 present.
        new MainModelImpl().getDevices(true).toBlocking().first();
    }

    /** The share icon of a device's card opens the scanner; the owner types the friend's account. */
    private Activity typeAccountOnShareScanner(String deviceId, String account) {
        // The same extras the device card passes: an empty list of earlier sharers, the device id,
        // and SHARE_DEVICE, which makes the typed text act as an account to share with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrScanActivity.class);
        intent.putExtra("Old_Sharers", new ArrayList<FriendInfo>());
        intent.putExtra("device_id", deviceId);
        intent.putExtra("scan_type", QrScanActivity.ScanType.SHARE_DEVICE);
        final Activity scanner = Robolectric.buildActivity(QrScanActivity.class, intent).setup().get();
        // The manual input button opens a dialog rather than scanning;
        // ShadowDialog.getLatestDialog returns that dialog on the next line.
        scanner.findViewById(R.id.imgbtn_manaul_input).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dev_id)).setText(account);
        // tv_next submits the account, but the answer arrives later, so callers wait on the
        // returned scanner or on toasts rather than asserting here.
        dialog.findViewById(R.id.tv_next).performClick();
        return scanner;
    }

    @Test
    public void typedAccountGetsInvitationToTheDevice() {
        final Activity scanner = typeAccountOnShareScanner("cam-1", "bob@example.com");
        // The scanner finishes only after the share request has been answered, so isFinishing
        // marks the end of the round trip.
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return scanner.isFinishing();
            }
        });

        assertEquals("Invitation sent", ShadowToast.getTextOfLatestToast());
        assertEquals(1, state.shares.size());
        PlatformState.Share share = state.shares.get(0);
        assertEquals("cam-1", share.deviceId);
        assertEquals(bob.id, share.target);
        // A freshly sent invitation is recorded with state 0, for cam-1, targeting bob's id.
        assertEquals(0, share.state);
    }

    @Test
    public void ownOrUnknownAccountIsRefusedOnTheScanner() {
        // Sharing with the logged-in account itself is refused with a toast, and so is an account
        // the platform doesn't know.
        typeAccountOnShareScanner("cam-1", "ann@example.com");
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "You cannot share with yourself".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // getTextOfLatestToast returns the newest toast, so this wait passes only once the second
        // scanner's own message appears.
        typeAccountOnShareScanner("cam-1", "nobody@example.com");
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "No such user".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // Neither refusal may leave a share behind.
        assertTrue(state.shares.isEmpty());
    }

    @Test
    public void accountTypedFromTheFriendListLeadsToThePickerOrToTheFriendsDevices() {
        // carol exists but has nothing shared, while bob already has cam-1, so the same dialog
        // must lead to two different screens.
        StandIns.account("carol@example.com", "secret3");
        share("cam-1", "bob@example.com");
        SharedFriendListActivity friends = Robolectric.buildActivity(SharedFriendListActivity.class).setup().get();
        StandIns.row((RecyclerView) friends.findViewById(R.id.recyclerview_share_friend), 0);
        friends.findViewById(R.id.tv_add_user).performClick();
        // The friend list's add button starts the scanner; building the scanner from this intent
        // gives it the extras the friend list supplies.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(QrScanActivity.class, scan).setup().get().findViewById(R.id.imgbtn_manaul_input).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        ((EditText) dialog.findViewById(R.id.et_dev_id)).setText("carol@example.com");
        dialog.findViewById(R.id.tv_next).performClick();
        // For carol, who has no shares yet, the scanner opens SelectDeviceShareActivity listing
        // devices not yet shared with her: here only cam-1.
        Intent picker = nextStarted();
        assertEquals(SelectDeviceShareActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("carol@example.com", picker.getStringExtra("Friend_Account"));
        assertEquals(Arrays.asList("cam-1"), picker.getStringArrayListExtra("Not_Shared_Device_Id"));

        ((EditText) dialog.findViewById(R.id.et_dev_id)).setText("bob@example.com");
        dialog.findViewById(R.id.tv_next).performClick();
        Intent devices = nextStarted();
        assertEquals(SharedDeviceListActivity.class.getName(), devices.getComponent().getClassName());
        assertEquals("bob@example.com", ((FriendInfo) devices.getSerializableExtra("FriendInfo")).getAccount());
    }

    @Test
    public void friendListShowsTheFriendAndLongPressRemovesThem() {
        share("cam-1", "bob@example.com");
        SharedFriendListActivity screen = Robolectric.buildActivity(SharedFriendListActivity.class).setup().get();
        View row = StandIns.row((RecyclerView) screen.findViewById(R.id.recyclerview_share_friend), 0);
        assertEquals("bob@example.com", ((TextView) row.findViewById(R.id.tv_user_alias)).getText().toString());

        // A long press only asks for confirmation; the ok button of that dialog sends the removal.
        row.findViewById(R.id.rl_user_item).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        // rl_share_hint becomes visible once the list has no friend left, which signals that the
        // delete reply was handled.
        final View hint = screen.findViewById(R.id.rl_share_hint);
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hint.getVisibility() == View.VISIBLE;
            }
        });

        assertTrue(state.shares.isEmpty());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void friendsDeviceListCancelsAShareAndOffersTheDeviceAgain() {
        share("cam-1", "bob@example.com");
        SharedDeviceListActivity screen = friendsDevices();
        View row = StandIns.row((RecyclerView) screen.findViewById(R.id.recyclerview_share_device), 0);
        assertEquals("cam-1", ((TextView) row.findViewById(R.id.tv_device_alias)).getText().toString());
        final TextView commit = (TextView) screen.findViewById(R.id.tv_commit);
        // cam-1 is ann's only device and is already shared with bob, so nothing is left to offer
        // and commit starts disabled.
        assertFalse(commit.isEnabled());

        row.findViewById(R.id.rl_device_item).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        // After the cancel, cam-1 can be offered again, so commit turns enabled, and the
        // shared-device list drops to zero rows.
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return commit.isEnabled();
            }
        });

        assertTrue(state.shares.isEmpty());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recyclerview_share_device)).getAdapter().getItemCount());
    }

    @Test
    public void twoCancelsConfirmedBeforeEitherReplyRemoveBothDevices() {
        // A second device gives bob two shares, so two rows can be cancelled in a row.
        StandIns.device(ann, "cam-2", DeviceType.IPC, "ipc");
        new MainModelImpl().getDevices(true).toBlocking().first();
        share("cam-1", "bob@example.com");
        share("cam-2", "bob@example.com");
        SharedDeviceListActivity screen = friendsDevices();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview_share_device);
        // Both row views are taken while the list still holds two items, so the second long press
        // acts on the original second row.
        View first = StandIns.row(list, 0);
        View second = StandIns.row(list, 1);

        // the second cancel is confirmed before the main looper has delivered the first reply
        first.findViewById(R.id.rl_device_item).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        second.findViewById(R.id.rl_device_item).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each cancel reply shows one toast, so a count of two means both replies were
                // delivered.
                return ShadowToast.shownToastCount() == 2;
            }
        });

        assertTrue(state.shares.isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void pickedDevicesAreSharedWithTheFriend() {
        StandIns.device(ann, "cam-2", DeviceType.IPC, "ipc");
        new MainModelImpl().getDevices(true).toBlocking().first();
        share("cam-1", "bob@example.com");
        // Commit is enabled because cam-2 is not shared with bob; the picker it opens lists only
        // unshared devices, so row 0 is cam-2.
        friendsDevices().findViewById(R.id.tv_commit).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final SelectDeviceShareActivity picker = Robolectric.buildActivity(SelectDeviceShareActivity.class, next).setup().get();

        View row = StandIns.row((RecyclerView) picker.findViewById(R.id.recyclerview_share_device), 0);
        assertEquals("cam-2", ((TextView) row.findViewById(R.id.tv_device_alias)).getText().toString());
        row.findViewById(R.id.rl_device_item).performClick();
        picker.findViewById(R.id.tv_commit).performClick();
        // the picker closes a moment after the platform has answered the share
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Advancing the main looper 100 ms on each poll lets the delayed finish run;
                // without it the picker would never report isFinishing.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return picker.isFinishing();
            }
        });

        // cam-1 comes from share() and cam-2 from the picker, appended after it at index 1.
        assertEquals(2, state.shares.size());
        assertEquals("cam-2", state.shares.get(1).deviceId);
        assertEquals(bob.id, state.shares.get(1).target);
    }

    private static Intent nextStarted() {
        // A one-element array lets the anonymous Callable pass the intent back out, since it can
        // only capture effectively final locals.
        final Intent[] next = new Intent[1];
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity consumes each intent it returns, so every poll looks at
                // the next started activity.
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // the scanner's camera permission request is no screen of the app
                return next[0] != null && next[0].getComponent() != null;
            }
        });
        return next[0];
    }

    /** The friend list's row of the only friend opens the devices shared with them. */
    private SharedDeviceListActivity friendsDevices() {
        // Tapping row 0's rl_user_item starts SharedDeviceListActivity; building it from that
        // intent gives it the friend the list passed.
        SharedFriendListActivity friends = Robolectric.buildActivity(SharedFriendListActivity.class).setup().get();
        StandIns.row((RecyclerView) friends.findViewById(R.id.recyclerview_share_friend), 0).findViewById(R.id.rl_user_item).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(SharedDeviceListActivity.class, next).setup().get();
    }

    /** The owner's share of a device, as the scanner sends it. */
    private static void share(String deviceId, String account) {
        // Goes straight to ShareService, bypassing the UI, with the same field values the scanner
        // sends; toBlocking().first() waits until the platform has answered.
        UserDeviceShareRequestV4.Share share = new UserDeviceShareRequestV4.Share();
        share.user_name = account;
        share.device_id = deviceId;
        share.action = 1;
        ShareService.getInstance().shareOrCancelDevices(1, Arrays.asList(share)).toBlocking().first();
    }
}
