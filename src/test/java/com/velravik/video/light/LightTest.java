/*
 * Tests the smart-light page and its timed-task screens with Robolectric, checking each change by
 * reading the light back from the platform through a separate SmartLightFunc. setUp creates one
 * light owned by a fresh account, logs in and loads the device list, so both the pages and func()
 * can find "light1" in DeviceCache. Screens are opened with open(), and flows across screens are
 * chained by hand: the test takes the intent a screen started for a result, opens that screen
 * itself, and hands its result back with receiveResult. Changes that arrive asynchronously are
 * waited for with await.
 */
package com.velravik.video.light;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.momentum.video.R;
import com.momentum.video.testing.StandIns;
import com.velravik.host.platform.PlatformState;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.iotdevice.func.entity.SmartLightTimeTask;
import com.velravik.sdk.iotdevice.func.smartlight.SmartLightFunc;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.extend.LightColor;
import com.velravik.video.light.model.LightModelImpl;
import com.velravik.video.light.timetask.LightTimeTaskActivity;
import com.velravik.video.light.timetask.list.LightTimeTaskChooseStatusActivity;
import com.velravik.video.light.timetask.list.LightTimeTaskListActivity;
import com.velravik.video.mainpage.main.model.MainModelImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The light page (power, brightness, colours) and its timed tasks, against the platform's IoT stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LightTest {

    /**
     * The light's platform record, kept so that a test can change it before reloading the list, as
     * offlineLightIsShownGrey does.
     */
    private PlatformState.Device light;

    @Before
    public void setUp() {
        StandIns.fresh();
        PlatformState.User ann = StandIns.account("ann@example.com", "secret1");
        light = StandIns.device(ann, "light1", DeviceType.Unknown_type, "smart_light");
        StandIns.login("ann@example.com", "secret1");
        // Blocks until the device list has loaded once, so light1 is cached before any screen
        // opens.
        new MainModelImpl().getDevices(true).toBlocking().first();
    }

    /** The light as another phone reads it from the platform. */
    private static SmartLightFunc func() throws Exception {
        // Looks light1 up in DeviceCache on each call, so it depends on the load done in setUp.
        return Velravik.get().getIotDeviceService().getSmartLightFunc(DeviceCache.getInstance().getDevice("light1"));
    }

    private static List<SmartLightTimeTask> tasksHeld() throws Exception {
        // Returns the task list the platform holds now, blocking on the first answer.
        return func().obtainLightTimeTask(0).toBlocking().first().getTaskList();
    }

    private static <A extends Activity> A open(Class<A> screen, Intent intent) {
        // setClass replaces any component already in the intent, so an intent captured from
        // getNextStartedActivityForResult can be opened as is, with its extras; setup() takes the
        // activity through create, start and resume.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static void await(final Callable<Boolean> condition) {
        // Shorter name for StandIns.await, used by every anonymous condition below.
        StandIns.await(condition);
    }

    @Test
    public void userTurnsTheLightOnDimsItAndPicksWarm() throws Exception {
        // The extra key is the activity's class name followed by ".KEY_DEVICEID".
        LightActivity page = open(LightActivity.class, new Intent().putExtra(LightActivity.class.getName() + ".KEY_DEVICEID", "light1"));
        final View seek = page.findViewById(R.id.light_activity_seek_ll);
        final View timer = page.findViewById(R.id.light_activity_timetask_iv);
        // a light that is off takes no brightness; it keeps timed tasks
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !seek.isEnabled() && timer.getVisibility() == View.VISIBLE;
            }
        });

        // Tapping power turns the light on; the slider becoming enabled shows the page has the new
        // state.
        page.findViewById(R.id.light_activity_power_iv).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return seek.isEnabled();
            }
        });
        SeekBar bar = (SeekBar) page.findViewById(R.id.light_activity_brightness);
        bar.setProgress(40);
        // The page is called as the slider's end-of-drag listener, with the progress already set
        // to 40.
        page.onStopTrackingTouch(bar);
        page.findViewById(R.id.light_activity_color_warm).performClick();
        // The warm colour resource is the value the platform should hold after the tap.
        final int warm = page.getResources().getColor(R.color.light_color_warm);
        await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Compares the colour int the platform returns with the resource colour.
                return func().obtainColor(0).toBlocking().first().getColor().getColor() == warm;
            }
        });

        assertEquals(PowerStatus.ON, func().obtainPowerStatus(0).toBlocking().first().getPowerStatus());
        assertEquals(40L, (long) func().obtainBrightness(0).toBlocking().first().getBrightness());
        // The colour image's alpha follows brightness as a fraction: progress 40 gives 40 / 100 =
        // 0.4.
        assertEquals(0.4f, page.findViewById(R.id.light_activity_light_color_iv).getAlpha(), 0.001f);
    }

    @Test
    public void offlineLightIsShownGrey() {
        // The light's onlineType changes before the list is reloaded, so the cached device carries
        // the new value when the page opens.
        light.onlineType = 2;
        new MainModelImpl().getDevices(true).toBlocking().first();

        LightActivity page = open(LightActivity.class, new Intent().putExtra(LightActivity.class.getName() + ".KEY_DEVICEID", "light1"));

        assertFalse(page.findViewById(R.id.light_activity_color_tabs_ll).isEnabled());
        // The colour image keeps full alpha 1, checked with zero tolerance, instead of one derived
        // from brightness.
        assertEquals(1f, page.findViewById(R.id.light_activity_light_color_iv).getAlpha(), 0f);
    }

    @Test
    public void userAddsATimedTaskFromTheList() throws Exception {
        final LightTimeTaskListActivity list = open(LightTimeTaskListActivity.class, new Intent().putExtra("deviceId", "light1"));
        final ListView rows = (ListView) list.findViewById(R.id.time_task_list_lv);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the list screen has set an adapter on its list.
                return rows.getAdapter() != null;
            }
        });

        list.findViewById(R.id.time_task_list_add).performClick();
        // The add button starts the editor for a result; the test takes that intent and opens the
        // editor itself.
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        final LightTimeTaskActivity editor = open(LightTimeTaskActivity.class, add);
        TimePicker picker = (TimePicker) editor.findViewById(R.id.light_time_task_tp);
        // 7:30 is 7 × 60 + 30 = 450 minutes of the day, the value checked below.
        picker.setCurrentHour(7);
        picker.setCurrentMinute(30);
        editor.findViewById(R.id.light_time_task_save).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Saving finishes the editor; waiting for that lets the save complete before the
                // list is handed the result.
                return editor.isFinishing();
            }
        });
        // Hands the list the editor's OK result, as returning from the editor would, so the list
        // reloads its tasks.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        // Robolectric does not create ListView rows on its own; populateItems builds the children
        // that are read below.
        shadowOf(rows).populateItems();

        assertEquals(450, tasksHeld().get(0).getMinutesOfDay());
        assertEquals(1, rows.getAdapter().getCount());
        // The row shows the time zero-padded as hours and minutes.
        assertEquals("07:30", ((TextView) rows.getChildAt(0).findViewById(R.id.time_task_item_time)).getText().toString());
    }

    @Test
    public void userChangesATaskToSwitchTheLightOff() throws Exception {
        // Seeds the platform with one task at 06:00 through the app's own model before the list
        // opens.
        new LightModelImpl().setTimeTasks("light1", new ArrayList<>(Arrays.asList(task(6 * 60)))).toBlocking().first();
        LightTimeTaskListActivity list = open(LightTimeTaskListActivity.class, new Intent().putExtra("deviceId", "light1"));
        final ListView rows = (ListView) list.findViewById(R.id.time_task_list_lv);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter() != null && rows.getAdapter().getCount() == 1;
            }
        });
        shadowOf(rows).populateItems();

        // Tapping a row opens the editor for that task, again for a result.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        final LightTimeTaskActivity editor = open(LightTimeTaskActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
        editor.findViewById(R.id.light_time_task_status).performClick();
        Intent choose = shadowOf(editor).getNextStartedActivityForResult().intent;
        LightTimeTaskChooseStatusActivity status = open(LightTimeTaskChooseStatusActivity.class, choose);
        status.findViewById(R.id.light_choose_status_off_rl).performClick();
        // Back on the status screen sets its result; the shadow then hands that code and intent to
        // the editor.
        status.onBackPressed();
        shadowOf(editor).receiveResult(choose, shadowOf(status).getResultCode(), shadowOf(status).getResultIntent());
        // The editor shows the chosen status before anything is saved.
        assertEquals(editor.getString(R.string.off), ((TextView) editor.findViewById(R.id.light_time_task_status)).getText().toString());
        editor.findViewById(R.id.light_time_task_save).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return editor.isFinishing();
            }
        });

        // Editing replaces the task rather than adding one: there is still one task, now switching
        // the light off, at the same 360 minutes.
        assertEquals(1, tasksHeld().size());
        assertEquals(PowerStatus.OFF, tasksHeld().get(0).getTaskAction());
        assertEquals(6 * 60, tasksHeld().get(0).getMinutesOfDay());
    }

    @Test
    public void switchingOffOneTaskAndDeletingAnotherSendTheWholeList() throws Exception {
        // Two tasks at 6 × 60 = 360 and 22 × 60 = 1320 minutes; the toggle and the delete touch
        // different ones.
        SmartLightTimeTask early = task(6 * 60);
        SmartLightTimeTask late = task(22 * 60);
        new LightModelImpl().setTimeTasks("light1", new ArrayList<>(Arrays.asList(early, late))).toBlocking().first();
        LightTimeTaskListActivity list = open(LightTimeTaskListActivity.class, new Intent().putExtra("deviceId", "light1"));
        final ListView rows = (ListView) list.findViewById(R.id.time_task_list_lv);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter() != null && rows.getAdapter().getCount() == 2;
            }
        });
        shadowOf(rows).populateItems();

        // The toggle on the second row is for the 22:00 task.
        rows.getChildAt(1).findViewById(R.id.time_task_item_toggle).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return !tasksHeld().get(1).isTaskEnable();
            }
        });
        // The listener is called directly with the first row, as a long press would call it.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        // Confirming the dialog deletes the 06:00 task.
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return tasksHeld().size() == 1;
            }
        });

        // The remaining task is the 22:00 one, still disabled and still at brightness 80, so the
        // list sent for the delete also carried the earlier toggle.
        assertEquals(22 * 60, tasksHeld().get(0).getMinutesOfDay());
        assertFalse(tasksHeld().get(0).isTaskEnable());
        assertEquals(80, tasksHeld().get(0).getBrightness());
    }

    /**
     * Builds an enabled task that turns the light on at brightness 80 at the given minute of the
     * day.
     */
    private static SmartLightTimeTask task(int minutes) {
        SmartLightTimeTask task = new SmartLightTimeTask();
        task.setMinutesOfDay(minutes);
        task.setWeekdays(0x7F);
        task.setTaskAction(PowerStatus.ON);
        task.setBrightness(80);
        task.setTaskEnable(true);
        LightColor color = new LightColor();
        color.setColor(0xFFFFC46B);
        task.setColor(color);
        return task;
    }
}
