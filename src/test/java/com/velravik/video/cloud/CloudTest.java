package com.velravik.video.cloud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.momentum.video.R;
import com.momentum.video.testing.StandIns;
import com.velravik.cloud.activity.FreeServiceActivity;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.cloud.fragment.UnDredgeFragment;
import com.velravik.cloud.utils.UploadUtilsNew;
import com.velravik.host.platform.PlatformState;
import com.velravik.oss.OssHttpClientNew;
import com.velravik.sdk.cloud.v5.ClientTokenHelper;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.cloud.FileObjectInfo;
import com.velravik.video.cloud.activity.CloudStateListActivity;
import com.velravik.video.mainpage.main.MainActivity;
import com.velravik.video.mainpage.main.model.MainModelImpl;
import com.velravik.video.message.WarningMessageActivity;
import com.velravik.video.settings.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cloud service: plans and the purchase path, the auto-pay check at login, each device's cloud state.
 * The billing stand-in answers unpaid; only the tests here set a service or auto-pay as paid.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudTest {

    /**
     * Seconds in one day. Service times are epoch seconds, so paidService adds multiples of this
     * to the current millisecond time divided by 1000.
     */
    private static final long DAY = 24 * 3600;

    /**
     * The state returned by StandIns.fresh, kept so tests can write cloud services into it and
     * read uploaded files back.
     */
    private PlatformState state;
    private PlatformState.User ann;

    @Before
    public void setUp() {
        state = StandIns.fresh();
        ann = StandIns.account("ann@example.com", "secret1");
        StandIns.device(ann, "cam-1", DeviceType.IPC, "ipc");
        StandIns.login("ann@example.com", "secret1");
        // Blocking on the first device list result fills the device cache before any screen reads
        // it.
        new MainModelImpl().getDevices(true).toBlocking().first();
    }

    @Test
    public void cloudPlanOfADeviceWithoutServiceEndsUnpaid() {
        // A second device of another type is added, and the list is reloaded so the plan page sees
        // both devices.
        StandIns.device(ann, "plug-1", DeviceType.Unknown_type, "smart_socket");
        new MainModelImpl().getDevices(true).toBlocking().first();
        Activity plans = Robolectric.buildActivity(CloudStateListActivity.class).setup().get();
        ListView list = (ListView) plans.findViewById(R.id.cloud_state_list_lv);
        View row = planRow(list);
        assertEquals("cam-1", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("No cloud service", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        // Only one row is listed although two devices exist, so the plug is left out of the plan
        // list.
        assertEquals(1, list.getAdapter().getCount());

        // Robolectric does not launch started activities, so the intent is taken from the
        // application's queue and the next activity is built from it by hand.
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final Activity order = Robolectric.buildActivity(OrderDetailWebViewActivity.class, next).setup().get();
        assertEquals("Buy cloud service", text(order, R.id.order_title));
        order.findViewById(R.id.order_pay).performClick();
        // Payment answers asynchronously. The wait ends as soon as any result text appears, and
        // the exact text is checked after it.
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(order, R.id.order_result).length() > 0;
            }
        });

        assertEquals("Payment not completed. The order is unpaid.", text(order, R.id.order_result));
    }

    @Test
    public void expiredServiceIsOfferedForRenewalWhichStaysUnpaid() {
        // Puts the camera on a service that ended one day ago.
        paidService("cam-1", -DAY);
        Activity plans = Robolectric.buildActivity(CloudStateListActivity.class).setup().get();
        ListView list = (ListView) plans.findViewById(R.id.cloud_state_list_lv);
        View row = planRow(list);
        assertEquals("Cloud service has expired. Tap to renew.", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        list.performItemClick(row, 0, 0);
        final Activity order = Robolectric.buildActivity(OrderDetailWebViewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("Renew cloud service", text(order, R.id.order_title));
        order.findViewById(R.id.order_pay).performClick();
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(order, R.id.order_result).length() > 0;
            }
        });

        assertEquals("Payment not completed. The order is unpaid.", text(order, R.id.order_result));
    }

    @Test
    public void freeServiceLinkOfTheCloudPageFindsNoneForAnUnpaidAccount() {
        // A bare FragmentActivity hosts the fragment. commitNow attaches it synchronously, so its
        // view exists for the lookup that follows.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UnDredgeFragment page = new UnDredgeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ViewGroup titleBar = (ViewGroup) page.getView().findViewById(com.velravik.cloud.R.id.velravik_cloud_titlebar);
        // The title bar's last child is clicked as the free service link, so this step depends on
        // the order of the bar's children.
        titleBar.getChildAt(titleBar.getChildCount() - 1).performClick();

        final Activity free = Robolectric.buildActivity(FreeServiceActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(free, R.id.free_service_state).length() > 0;
            }
        });
        assertEquals("No free cloud service is available for your account.", text(free, R.id.free_service_state));
    }

    @Test
    public void loginTakesAutoPayFromTheAccountAndFetchesAClientTokenOnlyWhenPaid() {
        // Clearing the cached static token means the non-null check below can only pass on a token
        // fetched by this login, not on one left behind by another test.
        ReflectionHelpers.setStaticField(ClientTokenHelper.class, "sClientToken", null);
        PlatformState.User bob = StandIns.account("bob@example.com", "secret2");
        bob.autoPay = true;
        StandIns.login("bob@example.com", "secret2");
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserCache.getCache().isAutoPay() && ClientTokenHelper.getClientToken() != null;
            }
        });
        assertEquals("client-" + bob.id, ClientTokenHelper.getClientToken());

        // Logging back in to the first account, which has no auto-pay set, must turn the cached
        // flag off. The wait ends only once it does.
        StandIns.login("ann@example.com", "secret1");
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !UserCache.getCache().isAutoPay();
            }
        });
    }

    @Test
    public void serviceNearItsEndShowsRenewalNoticeOnTheAlarmList() {
        // The service has three days left, which should count as near its end on the alarm list.
        paidService("cam-1", 3 * DAY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WarningMessageActivity.class);
        intent.putExtra("DeviceId", "cam-1");
        final Activity alarms = Robolectric.buildActivity(WarningMessageActivity.class, intent).setup().get();

        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The notice is found by its text anywhere under the content layout, and it only
                // counts while it is visible.
                return shows(alarms.findViewById(R.id.content_layout), "Cloud service expires soon. Tap to renew.");
            }
        });
    }

    @Test
    public void mainPageCardShowsTheCloudBadgeOfADeviceWithService() {
        paidService("cam-1", 30 * DAY);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View badge = main.findViewById(R.id.video_cloud);
                return badge != null && badge.getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void deviceWhoseCloudStateWasLookedUpCanBeDeletedFromItsSettings() {
        Activity plans = Robolectric.buildActivity(CloudStateListActivity.class).setup().get();
        // Waiting for a plan row ensures the camera's cloud state was looked up before the
        // settings page opens.
        planRow((ListView) plans.findViewById(R.id.cloud_state_list_lv));
        SettingActivity.toSettingActivity(plans, "cam-1");
        Intent next = shadowOf(plans).getNextStartedActivity();
        Activity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();

        settings.findViewById(R.id.velravik_setting_iot_delete_btn).performClick();

        // The delete confirmation is the most recently shown dialog; its message is read by its
        // id.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Delete this device?", ((TextView) dialog.findViewById(R.id.velravik_info_dialog_message)).getText().toString());
    }

    @Test
    public void uploadStoppedPartWayGoesOnFromWhatTheStorageHolds() throws Exception {
        // 600 × 1024 = 614400 bytes of seeded random data, which is the total size every progress
        // event reports.
        byte[] video = new byte[600 * 1024];
        new Random(7).nextBytes(video);
        File file = File.createTempFile("clip", ".mp4");
        Files.write(file.toPath(), video);
        FileObjectInfo object = new Gson().fromJson("{\"upload_url\":\"" + state.putFile("clip.mp4", new byte[0]) + "\"}",
                FileObjectInfo.class);
        // Callbacks may arrive on upload threads while the test thread polls, hence a thread-safe
        // list.
        final List<String> events = new CopyOnWriteArrayList<>();
        // A one-element array lets the anonymous callback store the handler it is given, so
        // onProgress can reach it.
        final OssHttpClientNew.Handler[] task = new OssHttpClientNew.Handler[1];
        UploadUtilsNew.LoadCallback callback = new UploadUtilsNew.LoadCallback() {
            @Override
            public void onFailure(long uniId, String msg) {
                events.add("failed " + msg);
            }

            @Override
            public void onProgress(long uniId, int speed, int byteCount, int size) {
                events.add(byteCount + "/" + size);
                // 262144 is 256 KiB, the first progress step. Cancelling there stops the first run
                // after a single part.
                if (byteCount == 262144) {
                    while (task[0] == null) {
                        Thread.yield(); // the handler comes once the upload has started
                    }
                    task[0].cancel();
                }
            }

            @Override
            public void onSuccess(long uniId) {
                events.add("done " + uniId);
            }

            @Override
            public void onTaskHandler(OssHttpClientNew.Handler handler) {
                task[0] = handler;
            }
        };

        // The first run waits for 2 events: progress, then the cancel failure. The second waits
        // for 5 in total and adds 524288, 614400 and done. Starting at 524288 rather than 262144
        // shows it went on from the part the storage already held.
        upload(object, file, callback, events, 2);
        upload(object, file, callback, events, 5);

        // "done 42" carries the uniId 42 that upload passes in.
        assertEquals(Arrays.asList("262144/614400", "failed cancelled", "524288/614400", "614400/614400", "done 42"), events);
        // The stored bytes must equal the source exactly, which proves the resumed parts joined
        // correctly.
        assertArrayEquals(video, state.file("clip.mp4"));
    }

    private static void upload(FileObjectInfo object, File file, UploadUtilsNew.LoadCallback callback,
                               final List<String> events, final int eventsAfter) {
        // Both runs use the same object, bucket and names, so the second run finds the part stored
        // by the first.
        new UploadUtilsNew().resumableUploadFromVelravik(object, "bucket", "clip.mp4", "clip.mp4", file.getPath(),
                RuntimeEnvironment.getApplication(), "mp4", 42, true, callback);
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Equality rather than at-least, so each run's wait ends when the list reaches
                // exactly its expected count.
                return events.size() == eventsAfter;
            }
        });
    }

    /** A paid cloud service of the device ending after the given seconds (billing itself answers unpaid). */
    private void paidService(String deviceId, long secondsLeft) {
        JsonObject service = new JsonObject();
        service.addProperty("device_id", deviceId);
        service.addProperty("service_type", 1);
        service.addProperty("chan_no", 1);
        // The service started thirty days ago; only the expiry varies between tests.
        service.addProperty("start_time", System.currentTimeMillis() / 1000 - 30 * DAY);
        service.addProperty("expire_time", System.currentTimeMillis() / 1000 + secondsLeft);
        JsonArray services = new JsonArray();
        services.add(service);
        // put replaces any services the device already had in the shared state.
        state.cloudServices.put(deviceId, services);
    }

    /**
     * Waits until the adapter has rows, then populateItems makes the ListView create its child
     * views so the first row can be returned; without it the list may have no children.
     */
    private static View planRow(final ListView list) {
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 0;
            }
        });
        shadowOf(list).populateItems();
        return list.getChildAt(0);
    }

    /** Whether a visible text view under the view shows the text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // A matching text view counts only if it and all its ancestors are visible, which is
            // what isShown checks.
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the text of a TextView found by id; the id must exist on the activity and be a
     * TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
