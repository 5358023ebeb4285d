/*
 * Test helpers that drive the settings screens under Robolectric. They load the first test
 * account's devices into the device cache, start SettingActivity from the same intent a device
 * page would build, click views, follow started activities and wait on screen or device state. The
 * main looper is drained after each setup and click, so work a screen posts has run before a test
 * reads it. Every wait hands its condition to StandIns.await as a Callable.
 */
package com.velravik.video.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galvotra.toggle.SmoothToggleButton;
import com.momentum.video.R;
import com.momentum.video.testing.StandIns;
import com.velravik.host.device.DeviceState;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.mainpage.main.model.MainModelImpl;
import com.velravik.video.settings.configure.ConfigureActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * How the settings tests reach and read screens: Ann's devices loaded as the main page loads them,
 * the settings screen a device's page opens, clicks, and waits for what a screen shows.
 */
final class Screens {

    /**
     * Only static helpers, so no instances are made.
     */
    private Screens() {
    }


    /** Ann's devices as the main page loads them (they fill the device cache). */
    static void loadDevices() {
        // The devices are listed only for a logged-in account, so the login comes first.
        StandIns.login("ann@example.com", "secret1");
        // toBlocking().first() blocks until the first list is emitted, so the cache is filled
        // before this returns.
        new MainModelImpl().getDevices(true).toBlocking().first();
    }

    /**
     * Logs in and loads only when the device is missing from the cache, so tests that already
     * loaded skip a second load and keep any cache edits they made.
     */
    static ActivityController<SettingActivity> open(String deviceId) {
        if (DeviceCache.getInstance().getDevice(deviceId) == null) {
            loadDevices();
        }
        return openLoaded(deviceId);
    }

    /** The settings screen that the device's page opens. */
    static ActivityController<SettingActivity> openLoaded(String deviceId) {
        // A bare activity stands in for the device page, so toSettingActivity builds the real
        // intent with the real extras.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        SettingActivity.toSettingActivity(page, deviceId);
        // The started intent is taken from the shadow, which removes it from the queue of started
        // activities.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the captured intent gives the screen exactly what the device page would
        // pass it.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, intent);
        controller.setup();
        // setup() runs the lifecycle up to resume, and idle() then runs the tasks queued
        // meanwhile, such as loads posted to the main thread.
        idle();
        return controller;
    }

    static ConfigureActivity configure(String deviceId) {
        // Opens the device settings, clicks the configure row and returns the configure screen
        // that click started.
        return next(click(open(deviceId).get(), R.id.velravik_setting_iot_configure_rl), ConfigureActivity.class);
    }

    /**
     * Returns the same screen so calls chain, as in next(click(screen, row), Type.class).
     */
    static Activity click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
        return screen;
    }

    static void idle() {
        // Runs every task queued on the paused main looper, which Robolectric would otherwise
        // leave pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started intent from the source screen, checks which class it targets and
     * starts that screen with the same intent.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent awaitStarted(final Activity from) {
        // A one-slot array, because the anonymous Callable can only capture final locals yet must
        // hand the intent back.
        final Intent[] started = new Intent[1];
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each check removes one started intent from the queue, so the intent that ends
                // the wait is the one returned.
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    static SmoothToggleButton toggle(Activity screen, int id) {
        return (SmoothToggleButton) screen.findViewById(id);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String dialogText() {
        // Reads the error text of the most recently shown dialog, which is where result messages
        // appear.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.velravik_error_tv)).getText().toString();
    }

    static void await(final Activity screen, final int id, final String expected) {
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // expected is the receiver of equals, so it must not be null.
                return expected.equals(text(screen, id));
            }
        });
    }

    static void awaitChecked(final SmoothToggleButton toggle, final boolean checked) {
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toggle.isChecked() == checked;
            }
        });
    }

    static void awaitToast(final int text) {
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // text is a string resource id, resolved against the application before it is
                // compared with the latest toast.
                return RuntimeEnvironment.getApplication().getString(text).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the view no longer shows, e.g. the other mark of a choice once the screen has loaded. */
    static void awaitHidden(final Activity screen, final int id) {
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(id).getVisibility() != View.VISIBLE;
            }
        });
    }

    static void awaitFinishing(final Activity screen) {
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    static void awaitSetting(final String deviceId, final String group, final String key, final String expected) {
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reads the stored device setting, so the wait ends only once the change has
                // reached device state rather than just the screen.
                return expected.equals(DeviceState.of(deviceId).setting(group).get(key).getAsString());
            }
        });
    }
}
