/*
 * Checks SocketActivity for smart sockets and switches. Each test registers one device for ann
 * with an item_num outlet count in its product config, reloads the device list and opens the page
 * by device id. It then clicks the main power or an outlet row and waits until the UI, or the
 * device state read back through the IoT service, shows the change. rowsOf waits for the outlet
 * list to reach an expected size and creates its row views; image reports which drawable resource
 * an ImageView was built from. The last two tests tap the timer button, once on a switch before
 * the button hides and once on a socket with no timed tasks.
 */
package com.velravik.video.socket;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.momentum.video.R;
import com.momentum.video.testing.StandIns;
import com.velravik.host.platform.PlatformState;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ControlSocketPowerResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.video.mainpage.main.model.MainModelImpl;
import com.velravik.video.tip.ErrorDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The socket / switch page, its outlets and its timed tasks, against the platform's IoT stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketTest {

    private PlatformState.User ann;

    @Before
    public void setUp() {
        StandIns.fresh();
        ann = StandIns.account("ann@example.com", "secret1");
        StandIns.login("ann@example.com", "secret1");
    }

    /** A socket or switch with this many outlets beside its main power, in the device list. */
    private void device(String id, String productType, int outlets) {
        // item_num in the product config sets how many outlet rows the page lists; for example 2
        // gives the two rows rowsOf(page, 2) waits for.
        StandIns.device(ann, id, DeviceType.Unknown_type, productType).productConfig.addProperty("item_num", outlets);
        // Reloading the device list puts the new device in the cache the page and DeviceCache read
        // by id.
        new MainModelImpl().getDevices(true).toBlocking().first();
    }

    private static SocketActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocketActivity.class).putExtra("deviceId", id);
        return Robolectric.buildActivity(SocketActivity.class, intent).setup().get();
    }

    private static ListView rowsOf(SocketActivity page, final int count) {
        final ListView rows = (ListView) page.findViewById(R.id.velravik_socket_many_lv);
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                // Rows arrive only after the page's first load, so the adapter count is awaited
                // instead of read at once.
                return rows.getAdapter().getCount() == count;
            }
        });
        // Robolectric does not lay out the ListView on its own; populateItems creates the child
        // views so getChildAt returns rows.
        shadowOf(rows).populateItems();
        return rows;
    }

    private static int image(View view) {
        // Drawables can't be compared directly, so the resource id each was created from is
        // compared instead.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void userSwitchesTheSocketOnAndThenItsSecondOutlet() throws Exception {
        device("sock1", "smart_socket", 2);
        final SocketActivity page = open("sock1");
        ListView rows = rowsOf(page, 2);

        // Main power on; the switch icon turning selected_wireframe shows the page received the
        // new state.
        page.findViewById(R.id.velravik_socket_many_onoff_iv).performClick();
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                return image(page.findViewById(R.id.velravik_socket_many_switch_iv)) == R.drawable.selected_wireframe;
            }
        });
        // Position 1 is the second outlet; each poll looks the list up and populates it again, so
        // the latest row views are checked.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                ListView rows = (ListView) page.findViewById(R.id.velravik_socket_many_lv);
                shadowOf(rows).populateItems();
                return image(rows.getChildAt(1).findViewById(R.id.socket_item_state)) == R.drawable.selected_wireframe;
            }
        });

        // Reads the status the device holds through the SDK, not from the UI: main power ON and
        // outlets OFF, ON, so only the second outlet changed.
        ControlSocketPowerResult held = Velravik.get().getIotDeviceService().getSmartSocketFunc(DeviceCache.getInstance().getDevice("sock1"))
                .obtainSocketOnOffStatus(0).toBlocking().first();
        assertEquals(PowerStatus.ON, held.getMainPowerStatus());
        assertEquals(Arrays.asList(PowerStatus.OFF, PowerStatus.ON), held.getSubItemsStatus().subList(0, 2));
        // Outlet names are 1-based, so position 1 reads Outlet 2.
        assertEquals("Outlet 2", ((TextView) rows.getChildAt(1).findViewById(R.id.socket_item_name)).getText().toString().trim());
    }

    @Test
    public void switchHasNoTimedTasksAndItsWaysAreSentAsASwitch() throws Exception {
        device("sw1", "smart_switch", 3);
        SocketActivity page = open("sw1");
        ListView rows = rowsOf(page, 3);
        // Once the first load has run on a switch, the timer button is gone.
        assertEquals(View.GONE, page.findViewById(R.id.velravik_socket_many_time_iv).getVisibility());

        rows.performItemClick(rows.getChildAt(2), 2, 2);
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // A switch's outlets are read through getSmartSwitchFunc; outlet 2 turning ON
                // shows the click was sent as a switch command.
                return Velravik.get().getIotDeviceService().getSmartSwitchFunc(DeviceCache.getInstance().getDevice("sw1"))
                        .obtainSwitchOnOffStatus(0).toBlocking().first().getSubItemsStatus().get(2) == PowerStatus.ON;
            }
        });
    }

    @Test
    public void timerTappedOnASwitchBeforeItHidesShowsAnError() {
        device("sw1", "smart_switch", 1);
        SocketActivity page = open("sw1");

        // the timer shows until the first load hides it on a switch: a quick tap still reaches it
        page.findViewById(R.id.velravik_socket_many_time_iv).performClick();
        // The error comes from SmartSocketFunc refusing a switch device, and the page shows it in
        // an ErrorDialog.
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof ErrorDialog;
            }
        });

        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.velravik_error_tv);
        assertEquals("SmartSocketFunc does not serve device sw1", message.getText().toString());
    }

    @Test
    public void socketWithoutTimedTasksSaysSo() {
        device("sock1", "smart_socket", 1);
        SocketActivity page = open("sock1");
        // Waiting for the single row makes sure the first load finished before the timer is
        // tapped.
        rowsOf(page, 1);

        page.findViewById(R.id.velravik_socket_many_time_iv).performClick();
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });

        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // A socket with no timed tasks answers with a plain AlertDialog carrying
        // socket_no_time_task.
        assertEquals(page.getString(R.string.socket_no_time_task), message.getText().toString());
    }
}
