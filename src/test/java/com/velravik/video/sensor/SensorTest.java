/*
 * Checks the body sensor page for a logged-in account that owns a hub and a sensor attached to it.
 * setUp loads the account's devices into the cache before any page opens, and open() builds
 * SensorActivity for pir1 through its full start-up.
 */
package com.velravik.video.sensor;

import android.content.Intent;
import android.widget.TextView;

import com.momentum.video.R;
import com.momentum.video.testing.StandIns;
import com.velravik.host.platform.PlatformState;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.mainpage.main.model.MainModelImpl;
import com.velravik.video.sensor.view.SensorActivity;
import com.velravik.video.settings.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The body sensor's page, from the account's device list.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorTest {

    @Before
    public void setUp() {
        StandIns.fresh();
        PlatformState.User ann = StandIns.account("ann@example.com", "secret1");
        StandIns.device(ann, "hub1", DeviceType.Unknown_type, "hub");
        PlatformState.Device sensor = StandIns.device(ann, "pir1", DeviceType.Unknown_type, "human_body_sensor");
        sensor.hubId = "hub1";
        sensor.alias = "Hall";
        // onlineType 2 shows on the page as main_card_offline, as the first test checks.
        sensor.onlineType = 2;
        StandIns.login("ann@example.com", "secret1");
        // Fetches the devices once, blocking on the first result, so pir1 is loaded before any
        // page opens.
        new MainModelImpl().getDevices(true).toBlocking().first();
    }

    private static ActivityController<SensorActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SensorActivity.class).putExtra("device_id", "pir1");
        return Robolectric.buildActivity(SensorActivity.class, intent).setup();
    }

    @Test
    public void sensorPageShowsItsStateAndOpensItsSettings() {
        SensorActivity page = open().get();
        assertEquals("Hall", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(page.getString(R.string.main_card_offline), ((TextView) page.findViewById(R.id.device_state_tv)).getText().toString());

        page.findViewById(R.id.imgbtn_settings).performClick();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void sensorDeletedInItsSettingsClosesThePageOnReturn() {
        ActivityController<SensorActivity> screen = open();
        // Stopping the page, then removing pir1 from the cache as a delete in its settings would,
        // must make the page finish when it comes back.
        screen.pause().stop();
        DeviceCache.getInstance().removeDevice("pir1");

        screen.restart().start().resume();

        assertTrue(screen.get().isFinishing());
    }
}
