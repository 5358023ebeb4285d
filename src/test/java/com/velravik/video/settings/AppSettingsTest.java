/*
 * Tests the app-wide settings reached from the main page's menu, for a freshly logged-in account.
 * open() starts MainActivity, clicks the settings row and builds SettingsActivity from the Intent
 * that click started. Row values are read from each row's tv_value, directly or by polling with
 * awaitRow when the value loads later. Screens chosen from the settings are built from the Intents
 * the settings page starts; changes are then checked on the platform's user record and on reopened
 * screens.
 */
package com.velravik.video.settings;

import android.app.Activity;
import android.view.View;

import com.momentum.video.R;
import com.momentum.video.testing.StandIns;
import com.velravik.host.platform.PlatformState;
import com.velravik.video.mainpage.main.MainActivity;
import com.velravik.video.settings.system.AboutUsActivity;
import com.velravik.video.settings.system.MessagePushActivity;
import com.velravik.video.settings.system.SetAutoPlayActivity;
import com.velravik.video.settings.system.SettingsActivity;
import com.velravik.video.settings.system.VersionUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static com.velravik.video.settings.Screens.awaitToast;
import static com.velravik.video.settings.Screens.click;
import static com.velravik.video.settings.Screens.next;
import static com.velravik.video.settings.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * App settings, from the main page's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    /**
     * The platform's user record for the logged-in account; tests set or read its pushStatus.
     */
    private PlatformState.User ann;

    @Before
    public void setUp() {
        StandIns.fresh();
        ann = StandIns.account("ann@example.com", "secret1");
        StandIns.login("ann@example.com", "secret1");
    }

    @Test
    public void settingsShowVersionAutoPlayAndPushState() {
        // A pushStatus of 0 shows as Off on the message row, which loads later, so that row is
        // awaited.
        ann.pushStatus = 0;

        SettingsActivity settings = open().get();

        awaitRow(settings, R.id.message, "Off");
        assertEquals("1.0", row(settings, R.id.version));
        // With nothing chosen yet, auto play shows the Wi-Fi option.
        assertEquals(settings.getString(R.string.wifi), row(settings, R.id.autoplay));
    }

    @Test
    public void autoPlayChosenIsKeptAndShown() {
        ActivityController<SettingsActivity> settings = open();

        click(settings.get(), R.id.autoplay);
        Activity choose = Robolectric.buildActivity(SetAutoPlayActivity.class,
                shadowOf(settings.get()).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(View.VISIBLE, choose.findViewById(R.id.img_wifiautoright).getVisibility());
        click(choose, R.id.offLayout);
        // Pausing and resuming the settings makes them show the stored choice; a new
        // SetAutoPlayActivity also ticks Off, so the choice outlives the screen that made it.
        settings.pause().resume();

        assertEquals("Off", row(settings.get(), R.id.autoplay));
        assertEquals(View.VISIBLE, Robolectric.buildActivity(SetAutoPlayActivity.class).setup().get()
                .findViewById(R.id.img_offright).getVisibility());
    }

    @Test
    public void pushSwitchedOffOnScreenIsOffOnPlatform() {
        final MessagePushActivity push = next(click(open().get(), R.id.message), MessagePushActivity.class);
        // Waits for the Off tick to be hidden, meaning the push state has loaded as on, before
        // switching it off.
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return push.findViewById(R.id.img_offselect).getVisibility() == View.INVISIBLE;
            }
        });

        click(push, R.id.offLayout);

        awaitToast(R.string.set_success);
        // A pushStatus of 0 on the platform's user shows the change reached the platform, not only
        // the screen.
        assertEquals(0, ann.pushStatus);
        assertEquals(View.VISIBLE, push.findViewById(R.id.img_offselect).getVisibility());
    }

    @Test
    public void versionAndAboutRowsOpenTheirScreens() {
        SettingsActivity settings = open().get();

        VersionUpdateActivity version = next(click(settings, R.id.version), VersionUpdateActivity.class);
        // The version screen puts the current_version text in front of the version 1.0.
        assertEquals(settings.getString(R.string.current_version) + "1.0", text(version, R.id.tvCurrVersion));
        AboutUsActivity about = next(click(settings, R.id.about), AboutUsActivity.class);
        assertEquals(settings.getString(R.string.about), text(about, R.id.tv_titlebar_title));
    }

    /** The settings that the main page's menu opens. */
    private ActivityController<SettingsActivity> open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_menu_settings_rl);
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity());
        // setup() runs create, start and resume and makes the screen visible.
        settings.setup();
        return settings;
    }

    private static String row(Activity screen, int row) {
        // Each row id names a container whose tv_value child holds the shown value.
        return ((android.widget.TextView) screen.findViewById(row).findViewById(R.id.tv_value)).getText().toString();
    }

    private static void awaitRow(final Activity screen, final int row, final String expected) {
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(row(screen, row));
            }
        });
    }
}
