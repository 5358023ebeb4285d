package com.velravik.player;

import android.app.Activity;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvotra.fisheye.render.FishEyeRender;
import com.momentum.video.R;
import com.momentum.video.testing.StandIns;
import com.velravik.host.device.DeviceState;
import com.velravik.host.platform.PlatformState;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.player.window.ScreenBit;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.sdk.player.ShowMode;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;
import com.velravik.video.view.opengl.VelravikRenderer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player library's SPlayer on stand-in cameras, also through the fisheye screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SPlayerTest {

    /** Every state each source has reported (a state may pass quickly, as a failed start that is retried). */
    private final Map<Object, Set<MediaState>> states = new ConcurrentHashMap<>();

    @Before
    public void setUp() {
        StandIns.fresh();
        // The account and its five devices exist on the platform before login, so the device list
        // the helper fetches holds all of them.
        PlatformState.User ann = StandIns.account("ann@example.com", "secret1");
        for (String id : new String[]{"cam1", "cam2", "cam3", "cam4"}) {
            StandIns.device(ann, id, DeviceType.IPC, "ipc");
        }
        StandIns.device(ann, "fish1", DeviceType.FISH_EYE_IPC, "ipc");
        StandIns.login("ann@example.com", "secret1");
    }

    @Test
    public void cameraReachesRunningAndShowsItsFrames() {
        SPlayer player = player(ScreenType.One, "cam1");
        player.startVideo(new UniqueId.DeviceId("cam1"));

        await("cam1", MediaState.RUNNING);
        VelravikPlayer screen = (VelravikPlayer) player.getPlayer(0);
        assertEquals(640, screen.getVideoWidth());
        assertEquals(360, screen.getVideoHeight());
        // Once frames arrive, no progress bar is left showing.
        assertFalse(shown(player, ProgressBar.class, null));
    }

    @Test
    public void captureSavesAPicture() {
        SPlayer player = runningFisheye();
        final File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "capture.jpg");
        player.capture(new UniqueId.DeviceId("fish1"), picture.getPath(), true, false);
        // GL draws no frames on the JVM: draw one by hand, as the GL thread would
        VelravikRenderer renderer = fisheyeView(player).getRenderer();
        // Driven in the order the GL thread calls it, create, size, draw, with null GL arguments
        // and a 320 by 320 surface.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 320, 320);
        renderer.onDrawFrame(null);
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The picture is written asynchronously, so the test waits for a non-empty file.
                return picture.length() > 0;
            }
        });
    }

    @Test
    public void fisheyeConfigTextReadsBackAndIllegalTextIsRefused() {
        final SPlayer player = runningFisheye();
        final UniqueId fish = new UniqueId.DeviceId("fish1");
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The configuration text arrives with the stream, so the test waits for its first
                // value before changing it.
                return "640_360_0_0".equals(player.getCurrConfigText(fish));
            }
        });

        player.setFishConfigure(fish, FishEyeRender.DataSourceType.REAL_TIME, "640_360_1_1");
        assertEquals("640_360_1_1", player.getCurrConfigText(fish));
        assertEquals(FishEyeRender.DisplayScene.DOME_HORIZONTAL, player.getFishEyeOrientation(fish));
        // This text is refused, so the configuration set just before stays in place.
        player.setFishConfigure(fish, FishEyeRender.DataSourceType.REAL_TIME, "640_360_7_0");
        assertEquals("640_360_1_1", player.getCurrConfigText(fish));
    }

    @Test
    public void splitIntoFourWindowsPlaysFourCameras() {
        SPlayer player = player(ScreenType.Four, "cam1", "cam2", "cam3", "cam4");
        // split comes before startGroup(0), so all four windows play at once.
        player.split();
        player.startGroup(0);

        for (String id : new String[]{"cam1", "cam2", "cam3", "cam4"}) {
            await(id, MediaState.RUNNING);
        }
        assertFalse(player.isIntegrate());
    }

    @Test
    public void maximisingAnotherCameraShowsItsScreen() {
        SPlayer player = player(ScreenType.Four, "cam1", "cam2", "cam3", "cam4");
        player.startGroup(0);
        await("cam2", MediaState.RUNNING);
        player.integrate(new UniqueId.DeviceId("cam1"));
        // Maximising cam1 and then cam2 must leave only cam2's screen visible; sources are cam1 to
        // cam4 in order, so cam2 is index 1.
        player.integrate(new UniqueId.DeviceId("cam2"));

        for (View view : views(player)) {
            if (view instanceof ScreenBit) {
                int index = ((ScreenBit) view).getScreenBitIndex();
                assertEquals("screen " + index, index == 1 ? View.VISIBLE : View.GONE, view.getVisibility());
            }
        }
        assertTrue(shown(player, TextureView.class, null));
    }

    @Test
    public void offlineCameraFailsAndOffersARetry() {
        DeviceState.of("cam1").online = false;
        final SPlayer player = player(ScreenType.One, "cam1");
        player.startVideo(new UniqueId.DeviceId("cam1"));

        // START_FAIL stays in the recorded set even if the player moves on to another state.
        await("cam1", MediaState.START_FAIL);
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(player, TextView.class, player.getContext().getString(R.string.player_retry));
            }
        });
    }

    /** A fisheye camera playing on one screen. */
    private SPlayer runningFisheye() {
        SPlayer player = player(ScreenType.One, "fish1");
        player.startVideo(new UniqueId.DeviceId("fish1"));
        await("fish1", MediaState.RUNNING);
        return player;
    }

    /** An SPlayer on a screen, bound and given the devices as the camera page does. */
    private SPlayer player(ScreenType type, String... ids) {
        List<Device> devices = new ArrayList<>();
        for (String id : ids) {
            // The first page of up to 10 platform devices is fetched once per id, and matches are
            // added in the order of ids, which the index check in the maximise test relies on.
            for (Device device : Velravik.get().getPlatformDeviceService().getDeviceList(1, 1, 10).toBlocking().first().getDeviceList()) {
                if (device.getDeviceId().equals(id)) {
                    devices.add(device);
                }
            }
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SPlayer player = new SPlayer(activity);
        // The player becomes the activity's content before it is bound and given sources.
        activity.setContentView(player);
        player.bindScreen(type);
        player.setSource(devices);
        player.setOnMediaStateChangedListener(new OnMediaStateChangedListener() {
            @Override
            public void OnVideoStateChanged(UniqueId uniqueId, MediaState mediaState) {
                // Keyed by the unique id's value, which await looks up with the plain device id
                // string.
                Set<MediaState> seen = states.get(uniqueId.getUniqueId());
                if (seen == null) {
                    // Synchronised because states may be reported from other threads while the
                    // test reads them.
                    seen = Collections.synchronizedSet(EnumSet.noneOf(MediaState.class));
                    states.put(uniqueId.getUniqueId(), seen);
                }
                seen.add(mediaState);
            }

            @Override
            public void OnAudioStateChanged(UniqueId uniqueId, MediaState mediaState) {
            }

            @Override
            public void OnCaptureStateChanged(UniqueId uniqueId, MediaState mediaState) {
            }

            @Override
            public void OnTalkStateChanged(UniqueId uniqueId, MediaState mediaState) {
            }

            @Override
            public void OnVideoRecordStateChanged(UniqueId uniqueId, MediaState mediaState) {
            }
        });
        return player;
    }

    private void await(final String id, final MediaState state) {
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the player reports the first picture 50 ms after it on the main looper's clock
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return states.containsKey(id) && states.get(id).contains(state);
            }
        });
    }

    /** Whether a view of the type (showing the text, if given) is on screen under root. */
    private static boolean shown(View root, Class<? extends View> type, String text) {
        for (View view : views(root)) {
            // When text is given the view is cast to TextView, so text may only come with a
            // TextView type; isShown also needs every ancestor visible.
            if (view.isShown() && type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
                return true;
            }
        }
        return false;
    }

    private static VelravikGlSurfaceView fisheyeView(View root) {
        for (View view : views(root)) {
            // The fisheye screen is the GL view whose show mode is not NORMAL; null when there is
            // none.
            if (view instanceof VelravikGlSurfaceView && ((VelravikGlSurfaceView) view).getShowMode() != ShowMode.NORMAL) {
                return (VelravikGlSurfaceView) view;
            }
        }
        return null;
    }

    private static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        // Depth first, each parent before its children, root included.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return all;
    }
}
