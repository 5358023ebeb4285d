/*
 * Drives the hub page through Robolectric and checks its sub-device list and its pairing flow
 * against the platform state that StandIns builds. setUp creates an account that owns a hub and
 * one sub-device, logs in and loads the device list once, so the hub "hub1" can be found in
 * DeviceCache before any test opens the page. Each test reads the hub's pairing state back through
 * a fresh HubFunc on the cached hub, as a second client would, and waits with StandIns.await for
 * the page to react, because the answers arrive asynchronously.
 */
package com.velravik.video.hub;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.momentum.video.R;
import com.momentum.video.testing.StandIns;
import com.velravik.host.platform.PlatformState;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.iotdevice.func.hub.HubFunc;
import com.velravik.sdk.iotdevice.func.hub.MakePairState;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.hub.view.HubActivity;
import com.velravik.video.mainpage.main.model.MainModelImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * A hub's page lists its sub-devices and pairs new ones, against the platform's IoT stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HubTest {

    /**
     * Account that owns every device the tests create; subDevice adds its devices to it.
     */
    private PlatformState.User ann;

    @Before
    public void setUp() {
        // Resets the shared platform state so that devices from an earlier test do not carry over.
        StandIns.fresh();
        ann = StandIns.account("ann@example.com", "secret1");
        StandIns.device(ann, "hub1", DeviceType.Unknown_type, "hub");
        // The sub-device the page should list first; its alias is what alias(list, 0) reads.
        subDevice("sensor1", "human_body_sensor").alias = "Hall sensor";
        StandIns.login("ann@example.com", "secret1");
        // Blocks on the first emission of the device list, so the load has finished before a test
        // opens the page or looks up hub1.
        new MainModelImpl().getDevices(true).toBlocking().first();
    }

    private PlatformState.Device subDevice(String id, String productType) {
        PlatformState.Device device = StandIns.device(ann, id, DeviceType.Unknown_type, productType);
        // Setting hubId to hub1 is what places the device under that hub.
        device.hubId = "hub1";
        return device;
    }

    private static MakePairState pairing() throws Exception {
        HubFunc func = new HubFunc();
        func.install(DeviceCache.getInstance().getDevice("hub1"));
        // Blocks on the first answer and unwraps its pair state, so the assertions compare against
        // what the platform holds rather than what the page shows.
        return func.obtainMakePairState(0).toBlocking().first().getMakePairState();
    }

    private static String alias(RecyclerView list, int position) {
        // Reads the alias text of the row at the given position.
        return ((TextView) StandIns.row(list, position).findViewById(R.id.sub_device_alias)).getText().toString();
    }

    @Test
    public void hubPageListsItsSubDevicesAndPairsANewOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HubActivity.class).putExtra("device_id", "hub1");
        HubActivity page = Robolectric.buildActivity(HubActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycview_sub_list);
        // The sub-device created in setUp fills the first row.
        assertEquals("Hall sensor", alias(list, 0));

        final Button add = (Button) page.findViewById(R.id.btn_add_sub_dev);
        add.performClick();
        // The label changes to the cancel text once pairing has started; waiting on it keeps the
        // following query from racing the page's own request.
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                return add.getText().toString().equals(add.getContext().getString(R.string.hub_cancel_subdev));
            }
        });
        assertEquals(MakePairState.MAKING_PAIR, pairing());
        // Added while the hub is pairing and before the cancel, so the reload after pairing ends
        // can list it.
        subDevice("door1", "door_magnet").alias = "Front door";
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The label goes back to the add text once the stop has been handled.
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                return add.getText().toString().equals(add.getContext().getString(R.string.hub_add_subdev));
            }
        });

        // Cancelling through the dialog's negative button must also stop pairing on the hub, and
        // the reloaded list shows the new device as the second row.
        assertEquals(MakePairState.STOP, pairing());
        assertEquals("Front door", alias(list, 1));
    }

    @Test
    public void hubThatEndsPairingByItselfClosesTheDialogAndShowsWhatItPaired() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HubActivity.class).putExtra("device_id", "hub1");
        HubActivity page = Robolectric.buildActivity(HubActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycview_sub_list);
        page.findViewById(R.id.btn_add_sub_dev).performClick();
        // Waits on the hub's state rather than on the button, because this test ends pairing from
        // outside the page.
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return pairing() == MakePairState.MAKING_PAIR;
            }
        });

        subDevice("door1", "door_magnet").alias = "Front door";
        // A second HubFunc ends pairing directly, so the page has to notice the end without any
        // tap.
        HubFunc hub = new HubFunc();
        hub.install(DeviceCache.getInstance().getDevice("hub1"));
        hub.controlMakePair(0, false).toBlocking().first();
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                // The pairing dialog closing shows that the page has seen pairing end.
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });

        assertEquals("Front door", alias(list, 1));
    }

    @Test
    public void pairingARefusedHubLeavesTheButtonAsItWas() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HubActivity.class).putExtra("device_id", "hub1");
        HubActivity page = Robolectric.buildActivity(HubActivity.class, intent).setup().get();
        // The owner changes after the page has opened, so the pairing request the tap sends is
        // made for a hub the account no longer owns.
        StandIns.state().devices.get("hub1").owner = "someone else";

        final Button add = (Button) page.findViewById(R.id.btn_add_sub_dev);
        add.performClick();
        // The dialog closes once the request has failed.
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });

        // After the refusal the label is still the add text, not the cancel text.
        assertEquals(page.getString(R.string.hub_add_subdev), add.getText().toString());
    }
}
