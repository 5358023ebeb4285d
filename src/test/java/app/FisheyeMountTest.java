/*
 * Tests FisherInstallTool with a proxy IVideoPresenter that records each setInstallOrientation
 * argument in scenes and ignores every other call. setUp creates ann with two fisheye devices and
 * a second account, bob, then logs ann in. It hosts the tool's icon in a FrameLayout on a plain
 * activity. Each check builds a new tool for the device, so an orientation seen later comes from
 * saved data, not from fields of an earlier tool. The tests show that a pick in the popup is
 * reused next time, and that another device, or the same device under bob, gets DOME_VERTICAL
 * instead.
 */
package app;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.galvotra.fisheye.render.FishEyeRender;
import com.momentum.video.R;
import com.momentum.video.testing.StandIns;
import com.velravik.host.platform.PlatformState;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.video.player.category.ipc.tool.FisherInstallTool;
import com.velravik.video.player.presenter.IVideoPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fisheye camera's mount orientation, picked in the player's popup and kept per account and device.
 */
@RunWith(RobolectricTestRunner.class)
public class FisheyeMountTest {

    /** The orientations the player was told, in order. */
    private final List<Object> scenes = new ArrayList<>();
    private final IVideoPresenter player = (IVideoPresenter) Proxy.newProxyInstance(IVideoPresenter.class.getClassLoader(),
            new Class[]{IVideoPresenter.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if ("setInstallOrientation".equals(method.getName())) {
                        scenes.add(args[0]);
                    }
                    // A null return is fine for void methods, but any proxied method with a
                    // primitive return type would throw NullPointerException on unboxing.
                    return null;
                }
            });
    private Activity screen;
    private ImageView icon;

    @Before
    public void setUp() {
        StandIns.fresh();
        PlatformState.User ann = StandIns.account("ann@example.com", "secret1");
        StandIns.device(ann, "fish1", DeviceType.FISH_EYE_IPC, "ipc");
        StandIns.device(ann, "fish2", DeviceType.FISH_EYE_IPC, "ipc");
        StandIns.account("bob@example.com", "secret2");
        StandIns.login("ann@example.com", "secret1");
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        icon = new ImageView(screen);
        FrameLayout zone = new FrameLayout(screen);
        zone.addView(icon);
        screen.setContentView(zone);
    }

    /** The tool as the live video page sets it up for a device. */
    private FisherInstallTool tool(String deviceId) {
        FisherInstallTool tool = new FisherInstallTool(screen, player);
        tool.prepareData(icon, (View) icon.getParent(), 0);
        tool.setDevice_id(deviceId);
        tool.initFisherLocation();
        return tool;
    }

    @Test
    public void ceilingMountPickedInThePopupIsUsedNextTime() {
        FisherInstallTool tool = tool("fish1");
        tool.showLocation(0, 0);
        // The popup is read by reflection from the private field "fisherPopupWindow".
        PopupWindow popup = ReflectionHelpers.getField(tool, "fisherPopupWindow");
        // While the popup is open, the icon is hidden.
        assertEquals(View.GONE, icon.getVisibility());

        // Picking fisher_first has to close the popup and bring the icon back.
        popup.getContentView().findViewById(R.id.fisher_first).performClick();

        assertFalse(popup.isShowing());
        assertEquals(View.VISIBLE, icon.getVisibility());
        // Clearing here means scenes.get(0) below is what the new tool sends, not what the pick
        // sent.
        scenes.clear();
        // A new tool for the same device must send DOME_HORIZONTAL and show ipc_front.
        tool("fish1").showFisherLocation(null);
        assertEquals(FishEyeRender.DisplayScene.DOME_HORIZONTAL, scenes.get(0));
        assertEquals(R.drawable.ipc_front, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void orientationIsKeptApartForEachAccountAndDevice() {
        FisherInstallTool tool = tool("fish1");
        tool.showLocation(0, 0);
        ((PopupWindow) ReflectionHelpers.getField(tool, "fisherPopupWindow")).getContentView().findViewById(R.id.fisher_first).performClick();
        scenes.clear();

        // First fish2 under ann is checked, then fish1 under bob; neither sees ann's pick for
        // fish1.
        tool("fish2").showFisherLocation(null);
        StandIns.login("bob@example.com", "secret2");
        tool("fish1").showFisherLocation(null);

        assertEquals(FishEyeRender.DisplayScene.DOME_VERTICAL, scenes.get(0));
        assertEquals(FishEyeRender.DisplayScene.DOME_VERTICAL, scenes.get(1));
    }
}
