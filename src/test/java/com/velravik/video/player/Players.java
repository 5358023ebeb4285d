package com.velravik.video.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.momentum.video.testing.StandIns;
import com.velravik.host.device.DeviceState;
import com.velravik.host.platform.PlatformState;
import com.velravik.player.window.ScreenBit;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.DeviceType;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the player tests share: an owner whose devices the app has listed (as the main page lists them), screens
 * started with their own intents, and reading what a device and a screen then show.
 */
final class Players {
    static final String OWNER = "ann@example.com";

    private Players() {
    }

    /** Fresh stand-ins with the owner's account. */
    static void owner() {
        StandIns.fresh();
        StandIns.account(OWNER, "secret1");
    }

    /** A device of the owner. */
    static PlatformState.Device device(String id, DeviceType type, String productType) {
        return StandIns.device(StandIns.state().users.get(OWNER), id, type, productType);
    }

    /** Logs the owner in and lists the devices, as the login and the main page do. */
    static void login() {
        StandIns.login(OWNER, "secret1");
        Velravik.get().getPlatformDeviceService().getDeviceList(1, 1, Integer.MAX_VALUE).toBlocking().first();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Runs the main looper one task at a time until the view shows, for at most 10 s: a page's thumbnail may be
     * shown and faded out again within one longer run of the looper.
     */
    static void shown(View view) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (view.getVisibility() != View.VISIBLE) {
            if (System.nanoTime() > end) {
                throw new AssertionError("view not shown in 10 s");
            }
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /**
     * Runs the main looper until the condition holds, its clock moving on as the real one does (the players post
     * their news to it with short delays), for at most 10 s.
     */
    static void until(Callable<Boolean> condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        try {
            shadowOf(Looper.getMainLooper()).idle();
            while (!condition.call()) {
                if (System.nanoTime() > end) {
                    throw new AssertionError("condition not reached in 10 s");
                }
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets ms of real time pass, the main looper's clock with it. */
    static void pause(long ms) {
        final long end = System.nanoTime() + ms * 1_000_000L;
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.nanoTime() >= end;
            }
        });
    }

    static Callable<Boolean> enabled(final View view) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.isEnabled();
            }
        };
    }

    static Callable<Boolean> visible(final View view, final int visibility) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getVisibility() == visibility;
            }
        };
    }

    static Callable<Boolean> image(final View view, final int resId) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == resId;
            }
        };
    }

    /** The channels a device streams now, null when it streams none. */
    static int[] streaming(String id) {
        return ReflectionHelpers.getField(DeviceState.of(id), "videoChans");
    }

    static Callable<Boolean> playing(final String id, final boolean on) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (streaming(id) != null) == on;
            }
        };
    }

    /** A field of the device stand-in (audioOn, talking, lastPtz, selectedChans...) holds the value. */
    static Callable<Boolean> holds(final String id, final String field, final Object value) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Object now = ReflectionHelpers.getField(DeviceState.of(id), field);
                return value instanceof int[] ? Arrays.equals((int[]) value, (int[]) now) : value.equals(now);
            }
        };
    }

    static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** The player's screens, in layout order. */
    static List<ScreenBit> screens(View root) {
        List<ScreenBit> screens = new ArrayList<>();
        if (root instanceof ScreenBit) {
            screens.add((ScreenBit) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                screens.addAll(screens(((ViewGroup) root).getChildAt(i)));
            }
        }
        return screens;
    }

    static void swipe(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static void doubleTap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now + 60, now + 60, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now + 60, now + 80, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The first view of a type under root, in layout order. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible text view under root that shows text. */
    static TextView text(View root, CharSequence text) {
        if (root instanceof TextView && text.toString().equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
