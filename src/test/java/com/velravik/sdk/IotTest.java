package com.velravik.sdk;

import com.momentum.video.testing.StandIns;
import com.velravik.host.platform.PlatformState;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.smartcurtain.CurtainTrack;
import com.velravik.sdk.iotdevice.func.smartcurtain.SmartCurtainFunc;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.TemperatureControllerFunc;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.velravik.sdk.PlatformServicesTest.devices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The SDK side of the smart devices: the IoT service and its Func classes, as the app's
 * screens drive them, against the platform stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class IotTest {

    @Before
    public void setUp() {
        StandIns.fresh();
        PlatformState.User ann = StandIns.account("ann@example.com", "secret1");
        // All three devices share DeviceType.Unknown_type; only the id and the product string
        // differ, and the thermostat is refused the socket Func further down.
        StandIns.device(ann, "socket-1", DeviceType.Unknown_type, "smart_socket");
        StandIns.device(ann, "thermo-1", DeviceType.Unknown_type, "temperature_control");
        StandIns.device(ann, "curtain-1", DeviceType.Unknown_type, "smart_curtain");
        // Logs in last, after all three devices exist on the platform.
        StandIns.login("ann@example.com", "secret1");
    }

    @Test
    public void socketSwitchedOnReadsBackOn() throws Exception {
        // Two separate getSmartSocketFunc calls: the power set through the first Func is read back
        // through a new one, so the state checked is the platform's and not the Func object's.
        Velravik.get().getIotDeviceService().getSmartSocketFunc(device("socket-1")).controlSocketPower(1, PowerStatus.ON, null)
                .toBlocking().first();
        assertEquals(PowerStatus.ON, Velravik.get().getIotDeviceService().getSmartSocketFunc(device("socket-1"))
                .obtainSocketOnOffStatus(2).toBlocking().first().getMainPowerStatus());
    }

    @Test
    public void thermostatTemperatureAndModeReadBack() throws Exception {
        // Built directly and bound with install instead of being fetched from the IoT service.
        // install must come before any control or obtain call.
        TemperatureControllerFunc func = new TemperatureControllerFunc();
        func.install(device("thermo-1"));
        func.controlTemperature(1, 23.5).toBlocking().first();
        func.controlMode(2, Mode.AUTO).toBlocking().first();

        // The temperature is a double, so it is compared with a 0.001 tolerance; 23.5 must come
        // back unchanged.
        assertEquals(23.5, func.obtainTemperature(3).toBlocking().first().getCurrentTemperature(), 0.001);
        assertEquals(Mode.AUTO, func.obtainMode(4).toBlocking().first().getCurrentMode());
    }

    @Test
    public void curtainMovedReportsItsNewPosition() throws Exception {
        SmartCurtainFunc func = Velravik.get().getIotDeviceService().getSmartCurtainFunc(device("curtain-1"));
        // Opens track 1 to 40. The control reply already lists the track's new state, and a
        // separate obtainCurtainState call must report the same value of 40.
        CurtainTrack moved = func.controlCurtainState(1, 1, CurtainTrack.TrackState.OPEN, 40).toBlocking().first()
                .getCurrentCurtainTrackList().get(0);
        assertEquals(1, moved.getTrackNo());
        assertEquals(40, moved.getTrackStateValue());
        assertEquals(40, func.obtainCurtainState(2).toBlocking().first().getCurrentCurtainTrackList().get(0).getTrackStateValue());
    }

    @Test
    public void funcOfAnotherProductIsRefused() {
        try {
            // Asking a thermostat for the socket function throws NotSupportFuncException at
            // lookup, before any request is made.
            Velravik.get().getIotDeviceService().getSmartSocketFunc(device("thermo-1"));
            fail("a thermostat took the socket function");
        } catch (NotSupportFuncException expected) {
            // the app shows its error dialog
        }
    }

    /**
     * Searches the full device list by id. An id that is not in the list fails the test with an
     * AssertionError rather than returning null.
     */
    private static Device device(String id) {
        for (Device device : devices()) {
            if (device.getDeviceId().equals(id)) {
                return device;
            }
        }
        throw new AssertionError(id + " not in the list");
    }
}
