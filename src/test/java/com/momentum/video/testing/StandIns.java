package com.momentum.video.testing;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velravik.host.device.DeviceState;
import com.velravik.host.platform.PlatformServer;
import com.velravik.host.platform.PlatformState;
import com.velravik.host.platform.ShadowDanaPush;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.VideoDispatcher;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.push.DanaPushManager;
import com.velravik.video.account.model.LoginModelImpl;
import com.velravik.video.jni.DanaPush;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * What every job test starts from: the platform stand-in with empty state (the SDK pointed at it through the
 * velravik.platform setting), the device stand-ins reset, and the SDK's process-wide caches and push empty.
 */
public final class StandIns {

    private StandIns() {
    }

    public static PlatformState fresh() {
        PlatformServer.stop();
        DeviceState.reset();
        restartVideoDispatch();
        resetPush();
        logOut();
        forget(DeviceCache.class);
        // ButterKnife takes no click until the main looper has run its re-enable; an earlier test may have ended first
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // it would keep delivering to the first test's application
        org.robolectric.util.ReflectionHelpers.setStaticField(android.support.v4.content.LocalBroadcastManager.class, "mInstance", null);
        return PlatformServer.start().state;
    }

    /**
     * An earlier test's video consumers (a card's thumbnail task) may still be handed frames after its end, and one
     * that fails there ends the SDK's process-wide dispatch loop: they are dropped, and the loop starts anew.
     */
    private static void restartVideoDispatch() {
        VideoDispatcher videos = SdkManager.get().cbDispatcher().videoDispatcher();
        videos.unregisterEveryThing();
        Object loop = ReflectionHelpers.getField(videos, "mThread");
        ExecutorService pool = ReflectionHelpers.getField(videos, "mPool");
        if (loop != null) {
            ReflectionHelpers.callInstanceMethod(loop, "stop");
            pool.shutdown();
            try {
                pool.awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ((java.util.Collection<?>) ReflectionHelpers.getField(videos, "mBuffer")).clear();
        ReflectionHelpers.setField(videos, "mThread", null);
        ReflectionHelpers.setField(videos, "mPool", null);
    }

    /** Push as a new app process has it: no session, no listener, no cached account. */
    private static void resetPush() {
        ShadowDanaPush.reset();
        DanaPush.setPushServiceStarted(false);
        DanaPush.setPushListener(null);
        ReflectionHelpers.setStaticField(DanaPushManager.class, "instance", null);
    }

    /**
     * Empties the SDK's user cache in place: the SDK's service singletons keep the instance they were built with,
     * so a new one would never see the next test's login.
     */
    private static void logOut() {
        UserCache cache = UserCache.getCache();
        org.robolectric.util.ReflectionHelpers.setField(cache, "mUser", new com.velravik.sdk.platform.cache.User());
        org.robolectric.util.ReflectionHelpers.setField(cache, "mAutoPay", false);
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
    public static PlatformState.Device device(PlatformState.User owner, String id, DeviceType type, String... productTypes) {
        PlatformState.Device device = state().registerDevice(id, type.intVal(), productTypes);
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

    /** The list's row at the position, once the list (laid out at a phone's size) shows it. */
    public static View row(final RecyclerView list, final int position) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
                return list.getChildCount() > position;
            }
        });
        return list.getChildAt(position);
    }
}
