/*
 * Exercises the thermostat page, TemperatureMainActivity, and its schedule list against temp1, a
 * device owned by ann. func installs a new TemperatureControllerFunc on the cached device to read
 * or set the thermostat from outside the page. Tests use it both to set up a state before opening
 * and to check what the page sent. open stores its ActivityController in screen so the @After
 * method can pause the page and end its 3-s poll. Tests then wait for text the poll writes into
 * views; schedule tests build TemperatureTimeTaskListActivity and check the device's definite-time
 * task list.
 */
package com.velravik.video.temperature;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.momentum.video.R;
import com.momentum.video.testing.StandIns;
import com.velravik.host.platform.PlatformState;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.TemperatureControllerFunc;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.video.mainpage.main.model.MainModelImpl;
import com.velravik.video.temperature.timetask.TemperatureTimeTaskListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The thermostat page (3-s poll, switch, mode, setpoint) and its timed tasks, against the platform's IoT
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TemperatureTest {

    private PlatformState.User ann;
    /**
     * Set only by open(); stays null in tests that build no thermostat page, which leave() checks
     * for.
     */
    private ActivityController<TemperatureMainActivity> screen;

    @Before
    public void setUp() throws Exception {
        StandIns.fresh();
        ann = StandIns.account("ann@example.com", "secret1");
        StandIns.device(ann, "temp1", DeviceType.Unknown_type, "temperature_control");
        StandIns.login("ann@example.com", "secret1");
        // Loads the device list so DeviceCache holds temp1 before func() or the page look it up.
        new MainModelImpl().getDevices(true).toBlocking().first();
    }

    /** The thermostat as another phone reaches it through the platform. */
    private static TemperatureControllerFunc func() throws Exception {
        // Each call makes a new instance, so these reads and commands don't go through the page's
        // own instance.
        TemperatureControllerFunc func = new TemperatureControllerFunc();
        func.install(DeviceCache.getInstance().getDevice("temp1"));
        return func;
    }

    private ActivityController<TemperatureMainActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemperatureMainActivity.class).putExtra("Device_Id", "temp1");
        screen = Robolectric.buildActivity(TemperatureMainActivity.class, intent).setup();
        return screen;
    }

    /** Leaving the page ends its 3-s poll. */
    @After
    public void leave() {
        // Skipped when the page is already paused, as after the pause, stop and destroy in
        // leavingBeforeTheThermostatAnsweredKeepsTheAppAlive.
        if (screen != null && !screen.get().isActivityPaused()) {
            screen.pause();
        }
    }

    private static void awaitText(final View view, final String text) {
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(((TextView) view).getText().toString());
            }
        });
    }

    @Test
    public void userSwitchesOnAndRaisesTheHeatSetpoint() throws Exception {
        TemperatureMainActivity page = open().get();
        // The thermostat starts at 20.0 indoors, a 20.0 heat setpoint and power off; seeing these
        // means the first poll has filled the page.
        awaitText(page.findViewById(R.id.tv_indoor_temp), "Indoor 20.0\u00B0C");
        awaitText(page.findViewById(R.id.temp_view_first), "20.0\u00B0C");
        awaitText(page.findViewById(R.id.temp_view_switch), page.getString(R.string.off));

        // Switch on, then one plus tap: the setpoint goes from 20.0 to 20.5, so one step is 0.5.
        page.findViewById(R.id.temp_view_switch).performClick();
        page.findViewById(R.id.temp_view_first_plus).performClick();
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return func().obtainTemperature(0).toBlocking().first().getCurrentTemperature() == 20.5;
            }
        });
        assertEquals(Switch.OPEN, func().obtainSwitch(0).toBlocking().first().getCurrentSwitch());
        assertEquals("20.5\u00B0C", ((TextView) page.findViewById(R.id.temp_view_first)).getText().toString());
    }

    @Test
    public void userPicksCoolInTheModePopup() throws Exception {
        TemperatureMainActivity page = open().get();
        final View mode = page.findViewById(R.id.tv_mode);
        awaitText(mode, page.getString(R.string.temp_mode_heat));

        mode.performClick();
        // The popup isn't in the activity's view tree, so the private field tempOptsWindow is read
        // by reflection; option 1 is cool.
        PopupWindow popup = ReflectionHelpers.getField(page, "tempOptsWindow");
        ViewGroup options = (ViewGroup) popup.getContentView().findViewById(R.id.temp_opts_ll);
        options.getChildAt(1).performClick();
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Cool on the page is sent as Mode.REFRIGETATION.
                return func().obtainMode(0).toBlocking().first().getCurrentMode() == Mode.REFRIGETATION;
            }
        });

        assertEquals(page.getString(R.string.temp_mode_cool), ((TextView) mode).getText().toString());
    }

    @Test
    public void inHeatAndCoolRaisingTheCoolSetpointSendsBothKeepingHeat() throws Exception {
        // Switched on and in AUTO before the page opens, so it shows both setpoints: heat 20.0 in
        // the first view, cool 26.0 in the second.
        func().controlSwitch(0, Switch.OPEN).toBlocking().first();
        func().controlMode(0, Mode.AUTO).toBlocking().first();
        TemperatureMainActivity page = open().get();
        awaitText(page.findViewById(R.id.temp_view_second), "26.0\u00B0C");
        assertEquals("20.0\u00B0C", ((TextView) page.findViewById(R.id.temp_view_first)).getText().toString());

        page.findViewById(R.id.temp_view_second_plus).performClick();
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return func().obtainAutoModeTemperature(0).toBlocking().first().getCurrentRefrigeraTemperature() == 26.5;
            }
        });

        // Raising cool to 26.5 also sends the heat setpoint, which must stay 20.0.
        assertEquals(20.0, func().obtainAutoModeTemperature(0).toBlocking().first().getCurrentHeatingTemperature(), 0);
    }

    @Test
    public void fanOnlyModeRefusesSchedules() throws Exception {
        // BLAST mode shows as the aeration label, and in it the schedule button only toasts and
        // starts no activity.
        func().controlMode(0, Mode.BLAST).toBlocking().first();
        TemperatureMainActivity page = open().get();
        awaitText(page.findViewById(R.id.tv_mode), page.getString(R.string.temp_mode_aeration));

        page.findViewById(R.id.tv_schedule).performClick();

        assertEquals(page.getString(R.string.not_support_time_tip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void switchTheThermostatRefusesFallsBackToOff() {
        TemperatureMainActivity page = open().get();
        View power = page.findViewById(R.id.temp_view_switch);
        awaitText(power, page.getString(R.string.off));
        // Giving temp1 another owner after the first load makes the platform refuse ann's next
        // command.
        StandIns.state().devices.get("temp1").owner = "someone else";

        power.performClick();
        // The label turns on at once, before the reply; after the refusal the poll or the error
        // brings it back to off.
        assertEquals(page.getString(R.string.on), ((TextView) power).getText().toString());

        awaitText(power, page.getString(R.string.off));
    }

    @Test
    public void leavingBeforeTheThermostatAnsweredKeepsTheAppAlive() {
        // The owner is changed before opening, so the page's first requests fail; the test passes
        // if the pause, stop and destroy below throw nothing.
        StandIns.state().devices.get("temp1").owner = "someone else";
        open();
        shadowOf(Looper.getMainLooper()).idle();

        screen.pause().stop().destroy();
    }

    @Test
    public void userAddsAScheduleThatSwitchesTheThermostatOn() throws Exception {
        TemperatureMainActivity page = open().get();
        awaitText(page.findViewById(R.id.tv_mode), page.getString(R.string.temp_mode_heat));
        page.findViewById(R.id.tv_schedule).performClick();
        // The schedule list is started for a result; its intent carries the extras the list needs.
        Intent schedules = shadowOf(page).getNextStartedActivityForResult().intent;
        TemperatureTimeTaskListActivity list = Robolectric.buildActivity(TemperatureTimeTaskListActivity.class, schedules).setup().get();

        list.findViewById(R.id.time_task_list_add).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 6:45 is stored as minutes of day: 6 × 60 + 45 = 405.
        time.updateTime(6, 45);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog action = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(action.getListView()).populateItems();
        // Item 0 of the action list is on, checked below as PowerStatus.ON.
        action.getListView().performItemClick(action.getListView().getChildAt(0), 0, 0);
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return func().obtainDefiniteTime(0).toBlocking().first().getTaskList().size() == 1;
            }
        });

        assertEquals(6 * 60 + 45, func().obtainDefiniteTime(0).toBlocking().first().getTaskList().get(0).getMinutesOfDay());
        assertEquals(PowerStatus.ON, func().obtainDefiniteTime(0).toBlocking().first().getTaskList().get(0).getTaskAction());
    }

    @Test
    public void aNewTimeBackedOutOfBeforeOnOrOffIsNotSentWithTheNextToggle() throws Exception {
        // One existing task at 6:00, 360 minutes of day, weekday mask 0x7F, action on, enabled,
        // written to the device before the list opens.
        SmartSocketTimeTask early = new SmartSocketTimeTask();
        early.setMinutesOfDay(6 * 60);
        early.setWeekdays(0x7F);
        early.setTaskAction(PowerStatus.ON);
        early.setTaskEnable(true);
        func().controlDefiniteTime(0, new ArrayList<>(Arrays.asList(early))).toBlocking().first();
        Intent schedules = new Intent(RuntimeEnvironment.getApplication(), TemperatureTimeTaskListActivity.class).putExtra("deviceId", "temp1");
        final ListView rows = Robolectric.buildActivity(TemperatureTimeTaskListActivity.class, schedules).setup().get().getListView();
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter().getCount() == 1;
            }
        });
        shadowOf(rows).populateItems();

        // Tapping the row edits its time; picking 21:15 and then cancelling the on/off dialog
        // backs out of the edit.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(21, 15);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowDialog.getLatestDialog().cancel();
        // The toggle disables the task and sends the list again, which is where a held-over edited
        // time could slip in.
        rows.getChildAt(0).findViewById(R.id.time_task_item_toggle).performClick();
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return !func().obtainDefiniteTime(0).toBlocking().first().getTaskList().get(0).isTaskEnable();
            }
        });

        // The time must still be 360, not 21 × 60 + 15 = 1275, so the abandoned time was not sent
        // with the toggle.
        assertEquals(6 * 60, func().obtainDefiniteTime(0).toBlocking().first().getTaskList().get(0).getMinutesOfDay());
    }
}
