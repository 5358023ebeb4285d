package com.velravik.video.settings;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.momentum.video.R;
import com.momentum.video.testing.StandIns;
import com.velravik.host.device.DeviceState;
import com.velravik.host.platform.PlatformState;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.extend.TemperatureExtendData;
import com.velravik.video.settings.aqinight.AqiNightActivity;
import com.velravik.video.settings.init.InitDeviceActivity;
import com.velravik.video.settings.lan.LanSettingActivity;
import com.velravik.video.settings.network.SettingNetworkActivity;
import com.velravik.video.settings.rom.FirmwareActivity;
import com.velravik.video.settings.time.TimeSettingActivity;
import com.velravik.video.settings.time.devicetime.DeviceTimeActivity;
import com.velravik.video.settings.unit.UnitSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.Calendar;

import static com.velravik.video.settings.Screens.await;
import static com.velravik.video.settings.Screens.awaitChecked;
import static com.velravik.video.settings.Screens.awaitToast;
import static com.velravik.video.settings.Screens.click;
import static com.velravik.video.settings.Screens.configure;
import static com.velravik.video.settings.Screens.dialogText;
import static com.velravik.video.settings.Screens.idle;
import static com.velravik.video.settings.Screens.loadDevices;
import static com.velravik.video.settings.Screens.next;
import static com.velravik.video.settings.Screens.open;
import static com.velravik.video.settings.Screens.openLoaded;
import static com.velravik.video.settings.Screens.text;
import static com.velravik.video.settings.Screens.toggle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules, branches and error paths under the device settings: rows by type and ownership, the
 * per-device alarm list, refusals of the platform and of offline devices, and the values the
 * pickers hand on.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    /**
     * Fresh for each test, from setUp.
     */
    private PlatformState state;
    private PlatformState.User ann;
    private PlatformState.User bob;

    @Before
    public void setUp() {
        // New platform state for each test, so devices and shares from one test cannot reach
        // another.
        state = StandIns.fresh();
        ann = StandIns.account("ann@example.com", "secret1");
        bob = StandIns.account("bob@example.com", "secret2");
    }

    @Test
    public void rowsFollowTypeAndOwnership() {
        StandIns.device(ann, "smoke1", DeviceType.Unknown_type, "smoke_detector");
        StandIns.device(ann, "aqi1", DeviceType.Unknown_type, "sylph");
        StandIns.device(ann, "hub1", DeviceType.Unknown_type, "hub");
        // A door magnet tied to hub1, expected to show no optional rows at all.
        StandIns.device(ann, "door1", DeviceType.Unknown_type, "door_magnet").hubId = "hub1";
        // Bob owns this camera and shares it with the first account, which sees it as shared and
        // not owned.
        shareToAnn(StandIns.device(bob, "cam9", DeviceType.IPC, "ipc"));
        loadDevices();

        assertRows(openLoaded("smoke1").get(), R.id.velravik_setting_iot_alarm_rl, R.id.velravik_setting_iot_firmware_rl,
                R.id.velravik_setting_iot_network_rl);
        assertRows(openLoaded("aqi1").get(), R.id.velravik_setting_iot_firmware_rl, R.id.velravik_setting_iot_network_rl,
                R.id.velravik_setting_aqi_sn_rl, R.id.velravik_setting_aqi_night_mode_rl, R.id.velravik_setting_aqi_set_time_rl);
        assertRows(openLoaded("door1").get());
        SettingActivity shared = openLoaded("cam9").get();
        assertRows(shared, R.id.velravik_setting_iot_alarm_rl);
        // On a shared device the name row shows but cannot be used, since only the owner may
        // rename.
        assertFalse(shared.findViewById(R.id.velravik_setting_iot_name_rl).isEnabled());
    }

    @Test
    public void alarmSwitchOfOneDeviceLeavesTheOthers() {
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        StandIns.device(ann, "cam2", DeviceType.IPC, "ipc");
        loadDevices();

        toggle(openLoaded("cam1").get(), R.id.velravik_setting_iot_alarm_stb).performClick();
        toggle(openLoaded("cam2").get(), R.id.velravik_setting_iot_alarm_stb).performClick();
        toggle(openLoaded("cam1").get(), R.id.velravik_setting_iot_alarm_stb).performClick();

        assertTrue(toggle(openLoaded("cam1").get(), R.id.velravik_setting_iot_alarm_stb).isChecked());
        assertFalse(toggle(openLoaded("cam2").get(), R.id.velravik_setting_iot_alarm_stb).isChecked());
    }

    @Test
    public void alarmSwitchMatchesWholeDeviceIds() {
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        StandIns.device(ann, "cam12", DeviceType.IPC, "ipc");
        loadDevices();

        toggle(openLoaded("cam12").get(), R.id.velravik_setting_iot_alarm_stb).performClick();
        SettingActivity cam1 = openLoaded("cam1").get();
        assertTrue(toggle(cam1, R.id.velravik_setting_iot_alarm_stb).isChecked());
        toggle(cam1, R.id.velravik_setting_iot_alarm_stb).performClick();
        // Two more clicks on cam1 bring it back to checked, while cam12 stays off.
        toggle(openLoaded("cam1").get(), R.id.velravik_setting_iot_alarm_stb).performClick();

        assertTrue(toggle(openLoaded("cam1").get(), R.id.velravik_setting_iot_alarm_stb).isChecked());
        assertFalse(toggle(openLoaded("cam12").get(), R.id.velravik_setting_iot_alarm_stb).isChecked());
    }

    @Test
    public void firmwareRowOpensUpgradeOnlyForNewFirmwareOfOnlineDevice() {
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        StandIns.device(ann, "cam2", DeviceType.IPC, "ipc").onlineType = 0;
        StandIns.device(ann, "cam3", DeviceType.IPC, "ipc").romVersion = state.latestRom;
        loadDevices();

        SettingActivity newer = openLoaded("cam1").get();
        await(newer, R.id.velravik_setting_iot_firmware_tv, "New");
        next(click(newer, R.id.velravik_setting_iot_firmware_rl), FirmwareActivity.class);

        SettingActivity offline = openLoaded("cam2").get();
        // An offline device still shows the new-firmware label, and only the click is refused.
        await(offline, R.id.velravik_setting_iot_firmware_tv, "New");
        click(offline, R.id.velravik_setting_iot_firmware_rl);
        // The refusal is a toast, and no screen is started.
        assertEquals(offline.getString(R.string.dev_is_offline), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(offline).getNextStartedActivity());

        SettingActivity latest = openLoaded("cam3").get();
        // At the latest version the row shows the current version text, and a click opens a dialog
        // in place of the upgrade screen.
        await(latest, R.id.velravik_setting_iot_firmware_tv, latest.getString(R.string.cur_rom_ver, state.latestRom));
        click(latest, R.id.velravik_setting_iot_firmware_rl);
        assertNull(shadowOf(latest).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusedDeleteKeepsDeviceAndSaysSo() {
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        SettingActivity settings = open("cam1").get();
        // The owner is changed after the screen opens, so the screen still offers delete but the
        // platform refuses it.
        state.device("cam1").owner = bob.id;

        click(settings, R.id.velravik_setting_iot_delete_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();

        awaitToast(R.string.delete_dev_fail);
        assertNull(shadowOf(settings).getNextStartedActivity());
        // A refused delete must leave the device in the cache.
        assertNotNull(DeviceCache.getInstance().getDevice("cam1"));
    }

    @Test
    public void leavingSharedDeviceEndsTheShareOnly() {
        shareToAnn(StandIns.device(bob, "cam9", DeviceType.IPC, "ipc"));
        SettingActivity settings = open("cam9").get();

        click(settings, R.id.velravik_setting_iot_delete_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();

        // Waits for the screen that follows a successful leave, then checks that only the share
        // went and bob still owns the camera.
        Screens.awaitStarted(settings);
        assertTrue(state.shares.isEmpty());
        assertEquals(bob.id, state.device("cam9").owner);
    }

    @Test
    public void offlineDeviceRefusesRebootAndResetRestoresFactorySettings() {
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        DeviceState device = DeviceState.of("cam1");
        // Motion detection is set to 3, so the reset has to bring it back to 0.
        device.setting("Alarm").addProperty("motion_detection", 3);
        InitDeviceActivity init = next(click(configure("cam1"), R.id.velravik_configure_init_rl), InitDeviceActivity.class);

        // The device goes offline only after the init screen opened, so the restart request is
        // refused.
        device.online = false;
        click(init, R.id.velravik_restart_device_rl);
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        idle();
        // Only checks that the success text is absent, since the refusal text is not pinned here.
        assertFalse(init.getString(R.string.restart_device_success).equals(dialogText()));

        device.online = true;
        click(init, R.id.velravik_reset_rl);
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        idle();
        assertEquals(init.getString(R.string.reset_device_success), dialogText());
        assertEquals(0, device.setting("Alarm").get("motion_detection").getAsInt());
    }

    @Test
    public void lanWithEmptyFieldSendsNothing() {
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        LanSettingActivity lan = next(click(next(click(configure("cam1"), R.id.velravik_configure_network_rl),
                SettingNetworkActivity.class), R.id.velravik_setting_setlocalnet_rl), LanSettingActivity.class);
        await(lan, R.id.velravik_setting_ip_address_tv, "192.168.1.64");

        ((EditText) lan.findViewById(R.id.velravik_setting_ip_address_tv)).setText("192.168.1.90");
        ((EditText) lan.findViewById(R.id.velravik_setting_gateway_et)).setText("");
        click(lan, R.id.velravik_setting_lan_setting_btn);

        assertEquals("192.168.1.64", DeviceState.of("cam1").setting("NetInfo").get("ipaddr").getAsString());
        assertFalse(lan.isFinishing());
    }

    @Test
    public void lanPortTooLongForNumberIsSentAsDefault() {
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        // A stored port of 8080 shows that the later 80 comes from the fallback and not from what
        // was loaded.
        DeviceState.of("cam1").setting("NetInfo").addProperty("http_port", 8080);
        LanSettingActivity lan = next(click(next(click(configure("cam1"), R.id.velravik_configure_network_rl),
                SettingNetworkActivity.class), R.id.velravik_setting_setlocalnet_rl), LanSettingActivity.class);
        await(lan, R.id.velravik_setting_httpport_et, "8080");

        ((EditText) lan.findViewById(R.id.velravik_setting_httpport_et)).setText("99999999999");
        click(lan, R.id.velravik_setting_lan_setting_btn);

        assertEquals(80, DeviceState.of("cam1").setting("NetInfo").get("http_port").getAsInt());
        assertTrue(lan.isFinishing());
    }

    @Test
    public void dateAndTimePickedAreSetOnDeviceClock() {
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        TimeSettingActivity time = next(click(configure("cam1"), R.id.velravik_configure_time_rl), TimeSettingActivity.class);
        // The zone text shows once the device time has loaded.
        await(time, R.id.velravik_setting_device_zone_tv, "GMT+00:00");

        click(time, R.id.velravik_setting_device_time_rl);
        // The picker is started for a result, and this intent is what receiveResult below pairs
        // the reply with.
        Intent pick = shadowOf(time).getNextStartedActivityForResult().intent;
        DeviceTimeActivity clock = Robolectric.buildActivity(DeviceTimeActivity.class, pick).setup().get();
        click(clock, R.id.velravik_setting_device_time_date_rl);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2024, Calendar.MARCH, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(clock, R.id.velravik_setting_device_time_time_rl);
        TimePickerDialog hour = (TimePickerDialog) ShadowDialog.getLatestDialog();
        hour.updateTime(10, 30);
        hour.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(clock, R.id.velravik_socket_title_back);
        // The picker's result intent is handed back by hand, as the test drives both screens
        // itself.
        shadowOf(time).receiveResult(pick, Activity.RESULT_OK, shadowOf(clock).getResultIntent());
        // Date and time together give 2024-03-15 10:30:00 in the time row before it is confirmed.
        assertEquals("2024-03-15 10:30:00", text(time, R.id.velravik_setting_device_time_tv));
        click(time, R.id.velravik_socket_title_ensure);

        Calendar picked = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, so picked is exactly 10:30:00 on 2024-03-15
        // in the phone's time zone.
        picked.clear();
        picked.set(2024, Calendar.MARCH, 15, 10, 30);
        final DeviceState device = DeviceState.of("cam1");
        StandIns.await(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The offset starts at 0, so a non-zero value means the device clock was set.
                return device.clockOffset != 0;
            }
        });
        // Device time is phone time plus the offset in seconds. It must lie within 5 seconds of
        // the picked moment to allow for the time the test took.
        long deviceNow = System.currentTimeMillis() / 1000 + device.clockOffset;
        assertTrue(Math.abs(deviceNow - picked.getTimeInMillis() / 1000) < 5);
    }

    @Test
    public void syncWithPhoneSetsDeviceClockToPhoneTime() {
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        final DeviceState device = DeviceState.of("cam1");
        // The device clock starts one hour (3600 s) ahead of the phone.
        device.clockOffset = 3600;
        TimeSettingActivity time = next(click(configure("cam1"), R.id.velravik_configure_time_rl), TimeSettingActivity.class);
        await(time, R.id.velravik_setting_device_zone_tv, "GMT+00:00");

        click(time, R.id.velravik_setting_sync_phone_rl);
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();

        StandIns.await(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After syncing, the device clock is within 5 seconds of phone time.
                return Math.abs(device.clockOffset) < 5;
            }
        });
    }

    @Test
    public void refusedUnitChangePutsMarkerBack() {
        StandIns.device(ann, "temp1", DeviceType.Unknown_type, "temperature_control");
        loadDevices();
        // The cached device is given Celsius with both units offered, so the unit screen shows the
        // Celsius mark.
        TemperatureExtendData left = new TemperatureExtendData();
        left.setUnit(TemperatureUnit.CENTIGRADE);
        left.setUnitList(Arrays.asList(TemperatureUnit.CENTIGRADE, TemperatureUnit.FAHRENHEIT));
        DeviceCache.getInstance().getDevice("temp1").setExtendData(left);
        SettingActivity settings = openLoaded("temp1").get();
        click(settings, R.id.velravik_setting_iot_unit_rl);
        final UnitSettingActivity unit = Robolectric.buildActivity(UnitSettingActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        // The owner changes after the unit screen opened, so choosing Fahrenheit is refused.
        state.device("temp1").owner = bob.id;

        click(unit, R.id.velravik_unit_f_rl);

        StandIns.await(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After the refusal the Celsius mark shows again, the Fahrenheit mark is gone and
                // the screen stays open.
                return unit.findViewById(R.id.tv_unit_c).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, unit.findViewById(R.id.tv_unit_f).getVisibility());
        assertFalse(unit.isFinishing());
    }

    @Test
    public void refusedNightModePutsSwitchBack() {
        StandIns.device(ann, "aqi1", DeviceType.Unknown_type, "sylph");
        AqiNightActivity night = next(click(open("aqi1").get(), R.id.velravik_setting_aqi_night_mode_rl), AqiNightActivity.class);
        // Lets the night screen finish loading before the owner changes, so the click is the
        // request that gets refused.
        idle();
        state.device("aqi1").owner = bob.id;

        toggle(night, R.id.aqi_night_mode_stb).performClick();

        awaitToast(R.string.set_fail);
        // A refused change shows set_fail and turns the switch back off.
        awaitChecked(toggle(night, R.id.aqi_night_mode_stb), false);
    }

    // ---- helpers

    private void shareToAnn(PlatformState.Device device) {
        // Share's constructor is called by reflection with the owner, the device id and the first
        // account's id as recipient.
        PlatformState.Share share = ReflectionHelpers.callConstructor(PlatformState.Share.class,
                ClassParameter.from(String.class, device.owner), ClassParameter.from(String.class, device.id),
                ClassParameter.from(String.class, ann.id));
        // The share gets state 1 before it is added to the platform's shares.
        share.state = 1;
        state.shares.add(share);
    }

    /**
     * Every optional row that the settings screen may show or hide, and assertRows checks each
     * one.
     */
    private static final int[] ROWS = {R.id.velravik_setting_iot_alarm_rl, R.id.velravik_setting_iot_location_rl,
            R.id.velravik_setting_iot_configure_rl, R.id.velravik_setting_iot_security_rl,
            R.id.velravik_setting_iot_motion_rl, R.id.velravik_setting_iot_unit_rl, R.id.velravik_setting_iot_firmware_rl,
            R.id.velravik_setting_iot_network_rl, R.id.velravik_setting_aqi_sn_rl, R.id.velravik_setting_aqi_night_mode_rl,
            R.id.velravik_setting_aqi_set_time_rl, R.id.velravik_ipchub_security_rl, R.id.velravik_sensor_bell_msg_rl,
            R.id.velravik_setting_hub_security_rl};

    /** The name row, the delete button and exactly the given optional rows show. */
    private static void assertRows(Activity settings, Integer... shown) {
        assertEquals(View.VISIBLE, settings.findViewById(R.id.velravik_setting_iot_name_rl).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.velravik_setting_iot_delete_btn).getVisibility());
        // Each row in ROWS must be visible exactly when listed in shown. The Integer varargs let
        // contains match the boxed int row, and the entry name tells which row failed.
        for (int row : ROWS) {
            assertEquals(settings.getResources().getResourceEntryName(row), Arrays.asList(shown).contains(row),
                    settings.findViewById(row).getVisibility() == View.VISIBLE);
        }
    }
}
