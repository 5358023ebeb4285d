/*
 * Tests per-device settings screens against the platform and device state. Each test adds one kind
 * of device to a fresh account and opens its settings, or a screen reached from them or from the
 * configure page. It acts on the views, then checks both the screen and what reached
 * PlatformState, DeviceState or the device cache. Screens that return results are built from the
 * started Intent and fed back with receiveResult, while await and StandIns.await poll until slow
 * loads land. ring() replays a doorbell push through the push service to see which screen it
 * opens.
 */
package com.velravik.video.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.momentum.video.R;
import com.momentum.video.testing.StandIns;
import com.velravik.host.device.DeviceState;
import com.velravik.host.platform.PlatformState;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.push.DanaPushService;
import com.velravik.video.mainpage.main.MainActivity;
import com.velravik.video.player.category.doorbell.DoorBellLockScreenActivity;
import com.velravik.video.settings.doorbell.MotionDetectActivity;
import com.velravik.video.settings.hubdefence.HubDefenceActivity;
import com.velravik.video.settings.hubsecurity.HubSecuritySettingActivity;
import com.velravik.video.settings.init.InitDeviceActivity;
import com.velravik.video.settings.lan.LanSettingActivity;
import com.velravik.video.settings.network.SettingNetworkActivity;
import com.velravik.video.settings.powerfreq.PowerFrequencyActivity;
import com.velravik.video.settings.product.SettingProductActivity;
import com.velravik.video.settings.rename.SettingRenameActivity;
import com.velravik.video.settings.security.SettingSecurityActivity;
import com.velravik.video.settings.time.TimeSettingActivity;
import com.velravik.video.settings.time.aqiseason.SelectSeasonActivity;
import com.velravik.video.settings.time.devicezone.DeviceTimeZoneActivity;
import com.velravik.video.settings.unit.UnitSettingActivity;
import com.velravik.video.settings.aqinight.AqiNightActivity;
import com.velravik.video.settings.sensorbellmsg.SensorBellMsgActivity;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.TemperatureControllerFunc;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.platform.entity.device.extend.TemperatureExtendData;
import com.galvotra.toggle.SmoothToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static com.velravik.video.settings.Screens.await;
import static com.velravik.video.settings.Screens.awaitChecked;
import static com.velravik.video.settings.Screens.awaitFinishing;
import static com.velravik.video.settings.Screens.awaitSetting;
import static com.velravik.video.settings.Screens.awaitStarted;
import static com.velravik.video.settings.Screens.awaitToast;
import static com.velravik.video.settings.Screens.awaitHidden;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Device settings: each from the settings screen that the device's page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {

    /**
     * Platform state from fresh(), used to check device owners and aliases and to add alarms.
     */
    private PlatformState state;
    /**
     * The account every device is added to; its id is the expected owner of the hub after a sensor
     * is deleted.
     */
    private PlatformState.User ann;

    @Before
    public void setUp() {
        state = StandIns.fresh();
        ann = StandIns.account("ann@example.com", "secret1");
    }

    @Test
    public void settingsOfOwnCameraShowAliasRowsAndSecurity() {
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc").alias = "Porch";
        // motion_detection 2 makes the security row read On.
        DeviceState.of("cam1").setting("Alarm").addProperty("motion_detection", 2);

        SettingActivity screen = open("cam1").get();

        await(screen, R.id.velravik_setting_security, "On");
        assertEquals("Porch", text(screen, R.id.velravik_setting_iot_device_name));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.velravik_setting_iot_configure_rl).getVisibility());
        // A camera shows the configure row but no unit row; the unit row appears for the
        // thermostat in temperatureUnitPickedIsSetOnThermostatAndShown.
        assertEquals(View.GONE, screen.findViewById(R.id.velravik_setting_iot_unit_rl).getVisibility());
    }

    @Test
    public void productInfoShowsOwnerIdProducerAndType() {
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");

        SettingProductActivity info = next(click(open("cam1").get(), R.id.velravik_setting_iot_enterprise_rl),
                SettingProductActivity.class);

        // The producer loads later, so it is awaited before the other rows, which show the owner's
        // account name, the device id and the IPC product type.
        await(info, R.id.velravik_setting_iot_product_producer, "Stand-in Factory");
        assertEquals("ann@example.com", text(info, R.id.velravik_setting_iot_product_owner_tv));
        assertEquals("cam1", text(info, R.id.velravik_setting_iot_product_deviceid));
        assertEquals(info.getString(R.string.product_ipc), text(info, R.id.velravik_setting_iot_product_product_type));
    }

    @Test
    public void renameSavesAliasOnPlatformAndSettingsShowIt() {
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc").alias = "Porch";
        ActivityController<SettingActivity> settings = open("cam1");

        SettingRenameActivity rename = next(click(settings.get(), R.id.velravik_setting_iot_name_rl),
                SettingRenameActivity.class);
        EditText name = (EditText) rename.findViewById(R.id.velravik_setting_iot_rename_tv);
        // The rename field starts with the current alias.
        assertEquals("Porch", name.getText().toString());
        name.setText("Garden");
        click(rename, R.id.velravik_setting_iot_rename_save);
        awaitFinishing(rename);
        // After the rename screen finishes, the settings are paused and resumed, and the row is
        // expected to show the new alias.
        settings.pause().resume();

        assertEquals("Garden", state.device("cam1").alias);
        await(settings.get(), R.id.velravik_setting_iot_device_name, "Garden");
    }

    @Test
    public void deleteOwnDeviceRemovesItAndReturnsToMainPage() {
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        SettingActivity settings = open("cam1").get();

        click(settings, R.id.velravik_setting_iot_delete_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();

        Intent main = awaitStarted(settings);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main page's Intent carries delete=true, and the device has lost its owner on the
        // platform and left the cache.
        assertTrue(main.getBooleanExtra("delete", false));
        assertNull(state.device("cam1").owner);
        assertNull(DeviceCache.getInstance().getDevice("cam1"));
    }

    @Test
    public void deleteSensorOfHubUnpairsItThroughTheHub() {
        StandIns.device(ann, "hub1", DeviceType.Unknown_type, "hub");
        StandIns.device(ann, "door1", DeviceType.Unknown_type, "door_magnet").hubId = "hub1";
        SettingActivity settings = open("door1").get();

        click(settings, R.id.velravik_setting_iot_delete_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();

        assertEquals(MainActivity.class.getName(), awaitStarted(settings).getComponent().getClassName());
        // The sensor loses its owner while the hub stays with the account, so only the sensor is
        // unpaired.
        assertNull(state.device("door1").owner);
        assertEquals(ann.id, state.device("hub1").owner);
    }

    @Test
    public void alarmToggleOffIsKeptForTheDeviceAndSilencesItsRing() {
        StandIns.device(ann, "bell1", DeviceType.RING, "doorbell");
        SettingActivity settings = open("bell1").get();
        Robolectric.buildActivity(MainActivity.class).setup(); // its receiver hears the alarm pushes
        SmoothToggleButton alarm = (SmoothToggleButton) settings.findViewById(R.id.velravik_setting_iot_alarm_stb);
        // Alarms start on for a new doorbell.
        assertTrue(alarm.isChecked());

        alarm.performClick();
        // A freshly opened settings screen for bell1 shows the saved state, and a ring now opens
        // nothing.
        assertEquals(false, toggle(open("bell1").get(), R.id.velravik_setting_iot_alarm_stb).isChecked());
        assertNull(ring("bell1"));

        alarm.performClick();
        assertEquals(true, toggle(open("bell1").get(), R.id.velravik_setting_iot_alarm_stb).isChecked());
        // Turning the toggle back on brings back the lock screen for a ring.
        assertEquals(DoorBellLockScreenActivity.class.getName(), ring("bell1").getComponent().getClassName());
    }

    /** The screen that the device's doorbell ring, as the push service broadcasts it, opens; null when none. */
    private static Intent ring(String deviceId) {
        // Clears earlier started activities, so the returned Intent, if any, comes from this push
        // alone.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        PushMsg push = new PushMsg();
        push.setDeviceId(deviceId);
        push.setMsgType(PushMsgType.DOOR_BELL_PUSH);
        // The service is created and handed a DOOR_BELL_PUSH for the device as if it had arrived;
        // idle() then runs what it posts.
        Robolectric.buildService(DanaPushService.class).create().get().handleReceivedPushMsg(push);
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void motionSensitivityChosenOnScreenIsSetOnDevice() {
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        // opensound_detection 1 shows as Low; motion_detection is not set and shows as Off.
        DeviceState.of("cam1").setting("Alarm").addProperty("opensound_detection", 1);

        SettingSecurityActivity security = next(click(open("cam1").get(), R.id.velravik_setting_iot_security_rl),
                SettingSecurityActivity.class);
        await(security, R.id.velravik_setting_security_sound_tv, "Low");
        assertEquals("Off", text(security, R.id.velravik_setting_security_motion_tv));
        security.findViewById(R.id.velravik_setting_security_motion_rl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.alarm_dialog_high).performClick();
        // Choosing High and confirming writes motion_detection 3 to the device, while the sound
        // level stays at 1.
        dialog.findViewById(R.id.alarm_dialog_ok).performClick();

        await(security, R.id.velravik_setting_security_motion_tv, "High");
        JsonObject alarm = DeviceState.of("cam1").setting("Alarm");
        assertEquals(3, alarm.get("motion_detection").getAsInt());
        assertEquals(1, alarm.get("opensound_detection").getAsInt());
    }

    @Test
    public void guardToggleOfCameraHubArmsTheHub() {
        // An IPC_HUB device with both the ipc and hub kinds gets the hub guard toggle on its
        // settings.
        StandIns.device(ann, "ih1", DeviceType.IPC_HUB, "ipc", "hub");
        final SettingActivity settings = open("ih1").get();

        toggle(settings, R.id.hub_security_mode_stb).performClick();
        // Waits for set_security_success before going on, so the hub is armed before the defence
        // screen reads it.
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return settings.getString(R.string.set_security_success).equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // Settings, then hub security, then mode control lead to the defence screen, whose toggle
        // must show the hub armed.
        HubDefenceActivity defence = next(click(next(click(settings, R.id.velravik_setting_hub_security_rl),
                HubSecuritySettingActivity.class), R.id.hub_security_mode_control_rl), HubDefenceActivity.class);
        awaitChecked(toggle(defence, R.id.hub_security_mode_stb), true);
    }

    @Test
    public void doorbellMotionPlanShownAndSavedOnDevice() {
        StandIns.device(ann, "bell1", DeviceType.RING, "doorbell");
        // One enabled plan, 08:30:00 to 18:00:00, on week day 1 only; week_count gives the number
        // of days in week.
        JsonObject plan = new JsonObject();
        plan.addProperty("plan_no", 1);
        plan.addProperty("status", 1);
        plan.addProperty("start_time", "08:30:00");
        plan.addProperty("end_time", "18:00:00");
        JsonArray week = new JsonArray();
        week.add(1);
        plan.add("week", week);
        plan.addProperty("week_count", 1);
        DeviceState.of("bell1").setting("MotimePlan").getAsJsonArray("plans").add(plan);
        // Devices are loaded before the screen opens, and a blank Activity serves as the screen
        // that starts it.
        loadDevices();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        MotionDetectActivity.startActivity(page, "bell1");
        MotionDetectActivity motion = next(page, MotionDetectActivity.class);
        idle();
        // The start time is shown without seconds, and day 1 marks Monday's button.
        assertEquals("08:30", text(motion, R.id.motion_detect_start_time));
        assertTrue(motion.findViewById(R.id.btn_motion_mon).isSelected());
        // Adding Saturday and saving rewrites the first plan: its week becomes [1,6], Monday 1 and
        // Saturday 6, and its start time is unchanged.
        click(motion, R.id.btn_motion_sat);
        click(motion, R.id.motion_title_save);

        JsonObject saved = DeviceState.of("bell1").setting("MotimePlan").getAsJsonArray("plans").get(0).getAsJsonObject();
        assertEquals("08:30:00", saved.get("start_time").getAsString());
        assertEquals("[1,6]", saved.get("week").toString());
    }

    @Test
    public void doorbellMotionDetectionOffOnDeviceIsShownOff() {
        StandIns.device(ann, "bell1", DeviceType.RING, "doorbell");
        // No plan is seeded here, so the device reports motion detection off.
        loadDevices();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        MotionDetectActivity.startActivity(page, "bell1");
        MotionDetectActivity motion = next(page, MotionDetectActivity.class);
        idle();
        assertFalse(((SmoothToggleButton) motion.findViewById(R.id.motion_detect_mode_stb)).isChecked());
        // With detection off, the sensitivity row is hidden.
        assertEquals(View.GONE, motion.findViewById(R.id.motion_detect_sensitivity_rl).getVisibility());
    }

    @Test
    public void formatMemoryCardEmptiesTheCard() {
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        DeviceState device = DeviceState.of("cam1");
        // Before the format, the card holds one record and has 100 free.
        device.addRecord(1000, 60);
        device.setting("BaseInfo").addProperty("sdc_free", 100);

        // The path runs from the configure page to the init screen, whose SD row asks for
        // confirmation.
        InitDeviceActivity init = next(click(configure("cam1"), R.id.velravik_configure_init_rl), InitDeviceActivity.class);
        click(init, R.id.velravik_init_sd_rl);
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        idle();

        // After the format the free space is 16384, the card's full size, and a dialog reports
        // success.
        assertEquals(16384, device.setting("BaseInfo").get("sdc_free").getAsInt());
        assertEquals(init.getString(R.string.format_sd_card_success), dialogText());
    }

    @Test
    public void staticAddressEnteredOnScreenIsSetOnDevice() {
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        SettingNetworkActivity network = next(click(configure("cam1"), R.id.velravik_configure_network_rl),
                SettingNetworkActivity.class);
        LanSettingActivity lan = next(click(network, R.id.velravik_setting_setlocalnet_rl), LanSettingActivity.class);
        // The address loads later, so it is awaited; the device starts on DHCP.
        await(lan, R.id.velravik_setting_ip_address_tv, "192.168.1.64");
        assertEquals("DHCP", text(lan, R.id.velravik_setting_ip_type_tv));

        click(lan, R.id.velravik_setting_ip_type_rl);
        ListView choices = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The type dialog is a support AlertDialog; clicking its item at position 1 picks the
        // second choice, stored on the device as ip_type 1.
        choices.performItemClick(null, 1, 1);
        ((EditText) lan.findViewById(R.id.velravik_setting_ip_address_tv)).setText("192.168.1.80");
        click(lan, R.id.velravik_setting_lan_setting_btn);

        JsonObject net = DeviceState.of("cam1").setting("NetInfo");
        assertEquals("192.168.1.80", net.get("ipaddr").getAsString());
        assertEquals(1, net.get("ip_type").getAsInt());
        // Saving writes the new address and type to NetInfo and closes the screen.
        assertTrue(lan.isFinishing());
    }

    @Test
    public void powerFrequencyPickedOnScreenIsSetOnDevice() {
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        // The device starts at 60 Hz.
        DeviceState.of("cam1").setting("PowerFreq").addProperty("freq", 60);

        PowerFrequencyActivity freq = next(click(configure("cam1"), R.id.velravik_configure_power_freq_rl),
                PowerFrequencyActivity.class);
        final ListView list = (ListView) freq.findViewById(R.id.velravik_setting_device_power_freq_lv);
        // Each poll measures and lays out the list, because its rows exist only after layout; it
        // waits until row 1, the 60 Hz row, shows its tick.
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(0, 0);
                list.layout(0, 0, 480, 800);
                return list.getChildAt(1).findViewById(R.id.time_zone_list_iv).getVisibility() == View.VISIBLE;
            }
        });
        // Clicking row 0 sets 50 Hz on the device and closes the screen.
        list.getChildAt(0).findViewById(R.id.time_zone_list_tv).performClick();
        idle();

        assertEquals(50, DeviceState.of("cam1").setting("PowerFreq").get("freq").getAsInt());
        assertTrue(freq.isFinishing());
    }

    @Test
    public void timeZonePickedIsSetOnDevice() {
        StandIns.device(ann, "cam1", DeviceType.IPC, "ipc");
        TimeSettingActivity time = next(click(configure("cam1"), R.id.velravik_configure_time_rl),
                TimeSettingActivity.class);
        // The zone loads as GMT+00:00 first.
        await(time, R.id.velravik_setting_device_zone_tv, "GMT+00:00");

        click(time, R.id.velravik_setting_time_zone_rl);
        Intent pick = shadowOf(time).getNextStartedActivityForResult().intent;
        DeviceTimeZoneActivity zones = Robolectric.buildActivity(DeviceTimeZoneActivity.class, pick).setup().get();
        ListView list = (ListView) zones.findViewById(R.id.velravik_setting_device_zone_lv);
        list.measure(0, 0);
        // A layout 4000 px tall creates enough rows for row 20 to exist; that row is GMT+08:00.
        list.layout(0, 0, 480, 4000);
        list.getChildAt(20).findViewById(R.id.time_zone_list_tv).performClick();
        // Results between separately built activities are passed by hand with receiveResult.
        shadowOf(time).receiveResult(pick, Activity.RESULT_OK, shadowOf(zones).getResultIntent());
        assertEquals("GMT+08:00", text(time, R.id.velravik_setting_device_zone_tv));
        click(time, R.id.velravik_socket_title_ensure);

        // Confirming writes the zone name, along with time_zone_num 8 for GMT+08:00.
        awaitSetting("cam1", "Time", "time_zone", "GMT+08:00");
        assertEquals(8, DeviceState.of("cam1").setting("Time").get("time_zone_num").getAsInt());
    }

    @Test
    public void airSensorSeasonPickedIsSetOnDevice() {
        StandIns.device(ann, "aqi1", DeviceType.Unknown_type, "sylph");
        TimeSettingActivity time = next(click(open("aqi1").get(), R.id.velravik_setting_aqi_set_time_rl),
                TimeSettingActivity.class);

        SelectSeasonActivity season = next(click(time, R.id.velravik_setting_aqi_season_rl), SelectSeasonActivity.class);
        // Winter is not ticked when the screen loads.
        awaitHidden(season, R.id.img_select_winter);
        click(season, R.id.velravik_winter_select_season_rl);
        awaitToast(R.string.success);

        // A reopened season screen must not tick summer once winter has been chosen.
        awaitHidden(next(click(time, R.id.velravik_setting_aqi_season_rl), SelectSeasonActivity.class), R.id.img_select_summer);
    }

    @Test
    public void temperatureUnitPickedIsSetOnThermostatAndShown() {
        StandIns.device(ann, "temp1", DeviceType.Unknown_type, "temperature_control");
        // Devices are loaded first, so the extend data set next lands on the cached device that
        // the settings read.
        loadDevices();
        // what the thermostat's page leaves on the device when it opens the settings
        TemperatureExtendData left = new TemperatureExtendData();
        left.setUnit(TemperatureUnit.CENTIGRADE);
        // Centigrade is current, with both units on offer; the row then shows C and is enabled.
        left.setUnitList(Arrays.asList(TemperatureUnit.CENTIGRADE, TemperatureUnit.FAHRENHEIT));
        DeviceCache.getInstance().getDevice("temp1").setExtendData(left);
        SettingActivity settings = openLoaded("temp1").get();
        assertEquals("C", text(settings, R.id.velravik_setting_iot_device_unit));
        assertTrue(settings.findViewById(R.id.velravik_setting_iot_unit_rl).isEnabled());

        click(settings, R.id.velravik_setting_iot_unit_rl);
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        UnitSettingActivity unit = Robolectric.buildActivity(UnitSettingActivity.class, pick).setup().get();
        click(unit, R.id.velravik_unit_f_rl);
        awaitFinishing(unit);
        // The unit screen's result is handed back by hand.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, shadowOf(unit).getResultIntent());

        assertEquals("F", text(settings, R.id.velravik_setting_iot_device_unit));
        // Reads the unit back through the thermostat function on channel 1 of the cached device,
        // to see that the change reached the device and not only the screen.
        TemperatureControllerFunc thermostat = new TemperatureControllerFunc();
        try {
            thermostat.install(DeviceCache.getInstance().getDevice("temp1"));
        } catch (NotSupportFuncException e) {
            // NotSupportFuncException is checked, so it is wrapped to fail the test.
            throw new AssertionError(e);
        }
        assertEquals(TemperatureUnit.FAHRENHEIT, thermostat.obtainTemperatureUnit(1).toBlocking().first().getCurrentTemperatureUnit());
    }

    @Test
    public void curtainCalibrationReportsSuccess() {
        StandIns.device(ann, "cur1", DeviceType.Unknown_type, "smart_curtain");
        SettingActivity settings = open("cur1").get();
        // The calibration row is expected to show for this curtain.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_curtain_check).getVisibility());

        click(settings, R.id.tv_curtain_check);

        // The success text comes from the R class of the cloud module.
        awaitToast(com.velravik.cloud.R.string.check_success);
    }

    @Test
    public void airSensorShowsSnAndNightModeSetOnItsScreen() {
        StandIns.device(ann, "aqi1", DeviceType.Unknown_type, "sylph");
        ActivityController<SettingActivity> settings = open("aqi1");
        // The SN row shows the device id, and night mode starts Off.
        await(settings.get(), R.id.velravik_setting_aqi_sn, "aqi1");
        await(settings.get(), R.id.velravik_setting_aqi_night_mode, "Off");

        AqiNightActivity night = next(click(settings.get(), R.id.velravik_setting_aqi_night_mode_rl), AqiNightActivity.class);
        idle();
        toggle(night, R.id.aqi_night_mode_stb).performClick();
        awaitToast(R.string.set_success);
        // After the night screen's success toast, pausing and resuming the settings must show
        // night_mode_open.
        settings.pause().resume();

        await(settings.get(), R.id.velravik_setting_aqi_night_mode, settings.get().getString(R.string.night_mode_open));
    }

    @Test
    public void sensorBellMessagesListPresses() {
        StandIns.device(ann, "hub1", DeviceType.Unknown_type, "hub");
        PlatformState.Device bell = StandIns.device(ann, "sb1", DeviceType.Unknown_type, "sensor_bell");
        bell.hubId = "hub1";
        bell.alias = "Gate bell";
        // One alarm for sb1 with the text pressed, which the message list must show.
        state.addAlarm("sb1", 1, 0, 0, "pressed");

        final SensorBellMsgActivity messages = next(click(open("sb1").get(), R.id.velravik_sensor_bell_msg_rl),
                SensorBellMsgActivity.class);

        final ListView list = (ListView) messages.findViewById(R.id.sensor_bell_msg_lv);
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the list has an adapter, which marks the messages as loaded.
                return list.getAdapter() != null;
            }
        });
        assertEquals(1, list.getAdapter().getCount());
        // The only row's text ends with the bell's alias, and the empty text is hidden.
        assertTrue(list.getAdapter().getItem(0).toString().endsWith("Gate bell"));
        assertEquals(View.GONE, messages.findViewById(R.id.sensor_bell_msg_empty_tv).getVisibility());
    }
}
