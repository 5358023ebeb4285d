package com.momentum.video.testing;

import android.os.Looper;

import com.velravik.host.device.DeviceState;
import com.velravik.host.platform.PlatformServer;
import com.velravik.host.platform.PlatformState;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.video.account.model.LoginModelImpl;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * What every job test starts from: the platform stand-in with empty state (the SDK pointed at it through the
 * velravik.platform setting), the device stand-ins reset, and the SDK's process-wide caches empty.
 */
public final class StandIns {

    private StandIns() {
    }

    public static PlatformState fresh() {
        PlatformServer.stop();
        DeviceState.reset();
        forget(UserCache.class);
        forget(DeviceCache.class);
        return PlatformServer.start().state;
    }

    /** Drops a process-wide cache of the SDK, so that the next test's application builds it anew. */
    private static void forget(Class<?> singleton) {
        try {
            java.lang.reflect.Field instance = singleton.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static PlatformState state() {
        return PlatformServer.current().state;
    }

    /** An account the platform already holds, as after its registration. */
    public static PlatformState.User account(String name, String password) {
        return state().addUser(name, password, name.contains("@") ? 2 : 1);
    }

    /** A device of the platform added to the given account. */
    public static PlatformState.Device device(PlatformState.User owner, String id, DeviceType type, String productType) {
        PlatformState.Device device = state().registerDevice(id, type.intVal(), productType);
        device.owner = owner.id;
        return device;
    }

    /** Logs in through the app's own login model, as the login screen does. */
    public static void login(String name, String password) {
        new LoginModelImpl().login(name, password).toBlocking().first();
    }

    /** Runs the main looper until the condition holds (background work answers on real threads). */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not reached in 10 s");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
