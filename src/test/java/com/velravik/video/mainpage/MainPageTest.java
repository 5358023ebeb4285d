/*
 * Exercises the main screen with Robolectric: the category list, the device cards of one category,
 * the empty and error pages, pull-to-refresh, the side menu, the update offer and the background
 * LAN search. Each test builds platform state with StandIns, logs in through openMain and then
 * waits with awaitShown until the flattened text of the visible views, built by shown(), contains
 * an expected run of labels, so assertions match what a user reads in layout order. page() and
 * list() look up the fragment currently in the main frame on every call, since tapping a category
 * replaces it. platformFails swaps one command handler in PlatformServer's static map and tearDown
 * puts the saved handler back, so a failure set in one test does not reach the next.
 */
package com.velravik.video.mainpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.momentum.video.R;
import com.momentum.video.testing.StandIns;
import com.velravik.host.platform.PlatformServer;
import com.velravik.host.platform.PlatformState;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.host.device.DeviceState;
import com.velravik.video.adddevice.util.DevInfoEntityCache;
import com.velravik.video.location.baidu.LocationService;
import com.velravik.video.location.baidu.SearchLanDevIntentService;
import com.velravik.video.mainpage.main.MainActivity;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main page: the device list by category, pull-to-refresh, the cards, the side menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    /**
     * Platform state returned by StandIns.fresh; aNewerAppVersionIsOffered writes the offered
     * version into it.
     */
    private PlatformState state;
    private PlatformState.User ann;
    /**
     * The activity under test; page() and list() read from it, so tests that build a second
     * MainActivity assign it here.
     */
    private MainActivity main;
    /**
     * Set by platformFails and run by tearDown; stays null in tests that do not fail a command.
     */
    private Runnable restore;

    @Before
    public void setUp() {
        // Every test starts from fresh state with one account and no devices.
        state = StandIns.fresh();
        ann = StandIns.account("ann@example.com", "secret1");
    }

    private MainActivity openMain() {
        StandIns.login("ann@example.com", "secret1");
        // setup() takes the activity through create, start and resume before this returns.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    /** The texts of the visible views under root, each as "[text]", in layout order. */
    static String shown(View root) {
        StringBuilder out = new StringBuilder();
        // A view that is not VISIBLE drops out together with its whole subtree.
        if (root.getVisibility() == View.VISIBLE) {
            // Empty texts are skipped so blank labels add no "[]".
            if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
                // Each text is written as a space and the bracketed text, so two labels read "
                // [Camera] [2 devices]".
                out.append(" [").append(((TextView) root).getText()).append(']');
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    // Depth-first in child order, so the string follows the order of views in the
                    // layout.
                    out.append(shown(((ViewGroup) root).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    static String shown(Activity activity) {
        // Starts at the activity's decor view, so dialogs in their own windows are not included;
        // dialog() reads those separately.
        return shown(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows the text (in shown()'s "[text]" form). */
    private static void awaitShown(final Activity activity, final String text) {
        // A failed wait from StandIns.await is rethrown with the text that was on screen, so a
        // failure shows what appeared instead.
        try {
            StandIns.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return shown(activity).contains(text);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("not shown: " + text + " in " + shown(activity));
        }
    }

    private Fragment page() {
        // Looked up on every call because the fragment in the main frame changes when a category
        // is opened or closed.
        return main.getSupportFragmentManager().findFragmentById(R.id.velravik_main_fragment_frame);
    }

    /** The list of the page on top. */
    private ListView list() {
        // Found inside the current fragment's view, so after a category tap it is the card list
        // rather than the category list.
        return (ListView) page().getView().findViewById(R.id.velravik_main_list_lv);
    }

    /** Makes the platform answer the command with an error code until the test ends. */
    @SuppressWarnings("unchecked")
    private void platformFails(String cmd, final int code) throws Exception {
        // HANDLERS is reached by reflection so that the handler in place before the swap can be
        // saved and restored.
        Field field = PlatformServer.class.getDeclaredField("HANDLERS");
        field.setAccessible(true);
        final Map<String, PlatformServer.Handler> handlers = (Map<String, PlatformServer.Handler>) field.get(null);
        final String failing = cmd;
        final PlatformServer.Handler original = handlers.get(cmd);
        // Captures the map, the command and the old handler so tearDown can put the old handler
        // back.
        restore = new Runnable() {
            @Override
            public void run() {
                handlers.put(failing, original);
            }
        };
        // The replacement ignores the request and the state and answers every call of the command
        // with the error code.
        PlatformServer.on(cmd, new PlatformServer.Handler() {
            @Override
            public JsonObject handle(JsonObject request, PlatformState state) {
                return PlatformServer.error(code);
            }
        });
    }

    @After
    public void tearDown() {
        // Null unless platformFails ran in this test.
        if (restore != null) {
            restore.run();
        }
    }

    private Intent nextStarted() {
        // Takes the next activity intent the application started, or null when none is left; each
        // call consumes one intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homePageListsTheCategoriesOfTheAccountsDevices() {
        // All three devices share DeviceType.IPC, yet the expected text sorts them by product: ipc
        // and nvr under Camera, smart_socket under Smart socket.
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        StandIns.device(ann, "cam2", DeviceType.IPC, "nvr");
        StandIns.device(ann, "plug1", DeviceType.IPC, "smart_socket");

        awaitShown(openMain(), "[Camera] [2 devices] [Smart socket] [1 devices]");
    }

    @Test
    public void homePageOfOneCategoryIsItsDeviceListAndOfNoneTheEmptyPage() {
        // With a single category the home page shows that category's cards directly, with no
        // category list.
        StandIns.device(ann, "plug1", DeviceType.IPC, "smart_socket").alias = "Kettle";
        awaitShown(openMain(), "[Kettle] [Online]");

        // A second account with no devices gets the empty page.
        StandIns.account("bob@example.com", "secret2");
        StandIns.login("bob@example.com", "secret2");
        awaitShown(Robolectric.buildActivity(MainActivity.class).setup().get(), "[No devices yet]");
    }

    @Test
    public void homePageShowsTheErrorPageWhenTheListCannotBeHad() throws Exception {
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        // The device list command answers with error 500, so the page shows its error text.
        platformFails("UserDeviceList", 500);
        awaitShown(openMain(), "[Could not load your devices. Pull down to try again.]");
    }

    @Test
    public void openSideMenuTakesTheTapsOnItsWholeAreaAndBackClosesIt() {
        // Two devices of each of six products give six categories, enough rows for the category
        // list to lie under the open menu.
        for (String type : new String[] {"ipc", "smart_socket", "smart_light", "smart_curtain", "temperature_control", "doorbell"}) {
            StandIns.device(ann, type + "1", DeviceType.IPC, type);
            StandIns.device(ann, type + "2", DeviceType.IPC, type);
        }
        awaitShown(openMain(), "[Thermostat] [2 devices]");
        // Kept to check afterwards that no tap fell through and opened a category.
        Fragment categories = page();
        main.findViewById(R.id.velravik_main_titlebar_menu).performClick();
        // Idles the main looper for a second so the work the menu posts, delayed by up to that
        // time, has run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // a tap on the menu's empty part below its last row, where the category list lies underneath
        View settings = main.findViewById(R.id.main_menu_settings_rl);
        int[] at = new int[2];
        settings.getLocationInWindow(at);
        View window = main.getWindow().getDecorView();
        long now = android.os.SystemClock.uptimeMillis();
        int x = at[0] + 10;
        // A point 10 pixels right of the settings row's left edge and 10 pixels below its bottom,
        // in window coordinates.
        int y = at[1] + settings.getHeight() + 10;
        // Sent to the decor view as a down and up pair, so the tap goes through normal dispatch to
        // whatever view lies at that point.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The same category fragment is still on top, so the tap did not reach the list
        // underneath.
        assertEquals(categories, page());

        // Back closes the menu and leaves the category list in place.
        main.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, main.findViewById(R.id.velravik_main_menu).getVisibility());
        assertEquals(categories, page());
    }

    @Test
    public void categoryTapOpensItsCardsACardItsDevicePageAndBackTheCategories() {
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        StandIns.device(ann, "plug1", DeviceType.IPC, "smart_socket").alias = "Kettle";
        StandIns.device(ann, "plug2", DeviceType.IPC, "smart_switch").alias = "Lamp";
        awaitShown(openMain(), "[Smart socket] [2 devices]");

        // Row 1 is the socket category, which the expected text counts as 2 devices with both the
        // socket and the switch.
        list().performItemClick(list().getChildAt(1), 1, 1);
        awaitShown(main, "[Smart socket] [Kettle] [Online] [Lamp] [Online]");
        // With two devices in the category, tapping a card starts that device's own activity.
        list().performItemClick(list().getChildAt(0), 0, 0);
        assertEquals("com.velravik.video.socket.SocketActivity", nextStarted().getComponent().getClassName());

        // From a category page the title-bar button leads back to the category list, as the
        // expected text shows.
        main.findViewById(R.id.velravik_main_titlebar_menu).performClick();
        awaitShown(main, "[Momentum Video] [+] [Camera] [1 devices]");
    }

    @Test
    public void pullingTheListDownShowsDevicesAddedMeanwhile() {
        StandIns.device(ann, "plug1", DeviceType.IPC, "smart_socket").alias = "Kettle";
        StandIns.device(ann, "plug2", DeviceType.IPC, "smart_socket").alias = "Lamp";
        awaitShown(openMain(), "[Lamp] [Online]");

        StandIns.device(ann, "plug3", DeviceType.IPC, "smart_switch").alias = "Fan";
        // The pull gesture is sent to the list's parent, not to the list.
        pullDown((View) list().getParent());
        awaitShown(main, "[Fan] [Online]");

        // the camera cards, whose first load kept two album names
        PlatformState.User bob = StandIns.account("bob@example.com", "secret2");
        StandIns.device(bob, "cam1", DeviceType.IPC, "ipc");
        StandIns.device(bob, "cam2", DeviceType.IPC, "ipc");
        StandIns.login("bob@example.com", "secret2");
        // A new MainActivity for the second account replaces main, so list() follows it.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitShown(main, "[cam2]");
        StandIns.device(bob, "cam3", DeviceType.IPC, "ipc");
        pullDown((View) list().getParent());
        // The count reaching 3 shows the refresh brought in the third camera.
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list().getCount() == 3;
            }
        });
        // Scrolls so that the third card is laid out, since shown() reads only existing child
        // views.
        list().setSelection(2);
        awaitShown(main, "[cam3]");
    }

    @Test
    public void pullingTheEmptyPageDownShowsADeviceAddedElsewhere() {
        awaitShown(openMain(), "[No devices yet]");

        StandIns.device(ann, "plug1", DeviceType.IPC, "smart_socket").alias = "Kettle";
        SwipeRefreshLayout empty = (SwipeRefreshLayout) main.findViewById(R.id.velravik_main_empty_refresh_swl);
        pullDown(empty);
        // The pull alone starts the refreshing state.
        assertTrue(empty.isRefreshing());
        // The layout tells its listener, the page, once its spinner animation ends, which no drawing runs here.
        ((SwipeRefreshLayout.OnRefreshListener) page()).onRefresh();
        awaitShown(main, "[Kettle] [Online]");
    }

    @Test
    public void offlineCardsOpenSettingsAndALoneOnlineDeviceItsPage() {
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        // plug1 gets onlineType 0 and its card later reads Offline, while Lamp keeps the default
        // and is Online.
        StandIns.device(ann, "plug1", DeviceType.IPC, "smart_socket").onlineType = 0;
        StandIns.device(ann, "plug2", DeviceType.IPC, "smart_socket").alias = "Lamp";
        awaitShown(openMain(), "[Smart socket] [2 devices]");

        // Row 0 is the camera category with a single device, and tapping it starts that camera's
        // video activity directly.
        list().performItemClick(list().getChildAt(0), 0, 0);
        assertEquals("com.velravik.video.player.category.ipc.VideoActivity", nextStarted().getComponent().getClassName());

        // The socket category holds two devices, so tapping it opens its cards.
        list().performItemClick(list().getChildAt(1), 1, 1);
        awaitShown(main, "[plug1] [Offline]");
        // Row 1 of the card list is plug1; its card starts the settings activity for that device.
        list().performItemClick(list().getChildAt(1), 1, 1);
        Intent settings = nextStarted();
        assertEquals("com.velravik.video.settings.SettingActivity", settings.getComponent().getClassName());
        // The device id is checked through the Bundle's string form, without naming the extra key.
        assertTrue(settings.getExtras().toString().contains("plug1"));
    }

    @Test
    public void deletingTheLastDeviceOfACategoryLeavesTheOtherCategorysList() {
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        StandIns.device(ann, "plug1", DeviceType.IPC, "smart_socket").onlineType = 0;
        // Logs in and builds the activity by hand so that its controller can be kept for newIntent
        // below.
        StandIns.login("ann@example.com", "secret1");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        main = home.get();
        awaitShown(main, "[Smart socket] [1 devices]");
        list().performItemClick(list().getChildAt(1), 1, 1);
        awaitShown(main, "[plug1] [Offline]");
        // With its only device offline the socket category shows the card; tapping it starts
        // settings for plug1.
        list().performItemClick(list().getChildAt(0), 0, 0);

        // The settings screen is built from the intent the card started.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, nextStarted()).setup().get();
        settings.findViewById(R.id.velravik_setting_iot_delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        // One-element array so the anonymous Callable can hand back the intent it found.
        final Intent[] back = new Intent[1];
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll consumes one started intent; intents without the delete flag are
                // dropped.
                back[0] = nextStarted();
                return back[0] != null && back[0].getBooleanExtra("delete", false);
            }
        });
        // Delivers the delete intent to the same MainActivity through its controller, as returning
        // to it would.
        home.newIntent(back[0]);
        // With the socket category gone, the lone camera is shown as its card.
        awaitShown(main, "[cam1] [(IPC)]");
    }

    @Test
    public void onWifiTheTopCameraCardPlaysInline() {
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        // Set before openMain, so the active network is already Wi-Fi when the page builds its
        // cards.
        onWifi();
        openMain();
        awaitShown(main, "[cam1]");

        // the card's player starts a moment after the list settles
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll advances the main looper by 100 ms so delayed posts get to run.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                // The top card's thumbnail is hidden once the inline player shows.
                return list().getChildAt(0).findViewById(R.id.video_thumbnail).getVisibility() == View.GONE;
            }
        });
        // A non-null videoChans field on the camera's DeviceState is taken as the sign that video
        // was opened to it.
        assertTrue(ReflectionHelpers.getField(DeviceState.of("cam1"), "videoChans") != null);
    }

    @Test
    public void offlineCameraCardOpensReNetworkingMessagesSharingAndSettings() {
        // The camera is created with onlineType 0, so its card is the offline one.
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc").onlineType = 0;
        awaitShown(openMain(), "[cam1]");
        View card = list().getChildAt(0);

        // Each tap starts one activity and nextStarted consumes it, so the checks must stay in tap
        // order.
        card.findViewById(R.id.video_card_offline_link).performClick();
        Intent wifi = nextStarted();
        assertEquals("com.velravik.video.adddevice.activity.WifiSettingActivity", wifi.getComponent().getClassName());
        assertEquals("cam1", wifi.getStringExtra("device_id"));
        card.findViewById(R.id.video_message).performClick();
        assertEquals("com.velravik.video.message.WarningMessageActivity", nextStarted().getComponent().getClassName());
        card.findViewById(R.id.video_share).performClick();
        // Sharing is checked only through the device_id extra.
        assertEquals("cam1", nextStarted().getStringExtra("device_id"));
        // On this offline card the thumbnail tap starts the device's settings activity.
        card.findViewById(R.id.video_thumbnail).performClick();
        assertEquals("com.velravik.video.settings.SettingActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void sideMenuShowsTheAliasAndAccountAndOpensSettings() {
        // likeName is the name the menu shows above the account's email.
        ann.likeName = "Ann";
        StandIns.device(ann, "plug1", DeviceType.IPC, "smart_socket");
        awaitShown(openMain(), "[plug1]");

        main.findViewById(R.id.velravik_main_titlebar_menu).performClick();
        awaitShown(main, "[Ann] [ann@example.com]");
        assertEquals(View.VISIBLE, main.findViewById(R.id.velravik_main_menu).getVisibility());

        // The system SettingsActivity, not the device SettingActivity that cards open.
        main.findViewById(R.id.main_menu_settings_rl).performClick();
        assertEquals("com.velravik.video.settings.system.SettingsActivity", nextStarted().getComponent().getClassName());

        // The first back closes the open menu; the second, with the menu closed, raises the quit
        // dialog.
        main.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, main.findViewById(R.id.velravik_main_menu).getVisibility());
        main.onBackPressed();
        assertNotNull(dialog("[Quit the app?]"));
    }

    @Test
    public void aNewerAppVersionIsOffered() {
        // The platform offers version name 1.1 with code 2 and a download url.
        state.appVersion.addProperty("version_code", 2);
        state.appVersion.addProperty("version_name", "1.1");
        state.appVersion.addProperty("url", "https://example.com/app");
        openMain();

        // The offer arrives asynchronously, so the dialog is polled for.
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialog("[New version 1.1]") != null;
            }
        });
        Dialog offer = dialog("[New version 1.1]");
        // OK starts an intent whose data string is the offered url.
        offer.findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        assertEquals("https://example.com/app", nextStarted().getDataString());
    }

    @Test
    public void anOnlineCameraCardSavesAThumbnailOfItsPicture() {
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        openMain();

        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-null path for the camera's first thumbnail is taken as proof one was
                // saved.
                return FileUtil.getDeviceThumbAbsolutePath("ann@example.com", "cam1", 0) != null;
            }
        });
    }

    @Test
    public void backgroundLanSearchSendsThePositionOfOwnDevicesFound() throws Exception {
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        // cam2 belongs to a second account, so the search can find it even though the logged-in
        // account does not own it.
        StandIns.device(StandIns.account("bob@example.com", "secret2"), "cam2", DeviceType.IPC, "ipc");
        // Both cameras answer the LAN search.
        DeviceState.of("cam1").onLan = true;
        DeviceState.of("cam2").onLan = true;
        awaitShown(openMain(), "[cam1]");

        Intent started;
        // Skips the services started before the search service; each getNextStartedService call
        // consumes one intent.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(SearchLanDevIntentService.class.getName()));
        // Builds the IntentService without running it, so its work can run on a thread of its own.
        final SearchLanDevIntentService service = Robolectric.buildIntentService(SearchLanDevIntentService.class, started).create().get();
        Thread search = new Thread(new Runnable() {
            @Override
            public void run() {
                // onHandleIntent is protected, so it is called by reflection; it runs on the new
                // thread so StandIns.await below can keep polling meanwhile.
                ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
                        ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()));
            }
        });
        search.start();
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Once cam2's info is cached the search has reached both cameras.
                return DevInfoEntityCache.getInstance().getDeviceInfoEntity("cam2") != null;
            }
        });
        // Interrupts the search thread and waits up to 5 seconds for it to end before the started
        // services are read.
        search.interrupt();
        search.join(5000);
        Intent location;
        do {
            location = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!location.getComponent().getClassName().equals(LocationService.class.getName()));
        // Only cam1, owned by the logged-in account, is sent for positioning, although cam2 was
        // found too.
        assertEquals(Arrays.asList("cam1"), location.getStringArrayListExtra("device_ids"));
    }

    private static void onWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as a connected Wi-Fi network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The dialog on screen that shows the text, null if none. */
    private static Dialog dialog(String text) {
        // Shown dialogs can include ones since dismissed, so isShowing filters them; the text is
        // matched in shown()'s bracketed form.
        for (Dialog shownDialog : ShadowDialog.getShownDialogs()) {
            if (shownDialog.isShowing() && shown(shownDialog.getWindow().getDecorView()).contains(text)) {
                return shownDialog;
            }
        }
        return null;
    }

    /** A finger pulling the view down from its top. */
    private static void pullDown(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        // Down at (10, 10), then moves to y = 200 and y = 600 and lifts there, 50 ms apart: a long
        // downward drag from the top.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 10, 200, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 10, 600, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, 10, 600, 0));

    }
}
