package com.velravik.video.curtain;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.momentum.video.R;
import com.momentum.video.testing.StandIns;
import com.velravik.host.platform.PlatformState;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.iotdevice.func.smartcurtain.CurtainTrack;
import com.velravik.sdk.iotdevice.func.smartcurtain.SmartCurtainFunc;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.curtain.view.CurtainActivity;
import com.velravik.video.curtain.view.CurtainCard;
import com.velravik.video.mainpage.main.model.MainModelImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The curtain page and the inline curtain card, against the platform's IoT stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CurtainTest {

    private PlatformState.User ann;

    @Before
    public void setUp() {
        StandIns.fresh();
        ann = StandIns.account("ann@example.com", "secret1");
        StandIns.device(ann, "cur1", DeviceType.Unknown_type, "smart_curtain");
        StandIns.login("ann@example.com", "secret1");
        new MainModelImpl().getDevices(true).toBlocking().first();
    }

    private static SmartCurtainFunc func() throws Exception {
        // Looks the device up in the cache that setUp filled; each call builds a fresh function
        // object from the SDK.
        return Velravik.get().getIotDeviceService().getSmartCurtainFunc(DeviceCache.getInstance().getDevice("cur1"));
    }

    /** The track value the curtain holds, as the platform answers another phone. */
    private static int held() throws Exception {
        // A fresh state query is answered by the platform, not the page; only the first track's
        // value is returned.
        return func().obtainCurtainState(0).toBlocking().first().getCurrentCurtainTrackList().get(0).getTrackStateValue();
    }

    private static CurtainActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurtainActivity.class)
                .putExtra(CurtainActivity.EXTRA_KEY, "cur1");
        return Robolectric.buildActivity(CurtainActivity.class, intent).setup().get();
    }

    @Test
    public void pageShowsTheTrackAndADragMovesTheCurtain() throws Exception {
        // Moves the curtain to 40 through the SDK before the page opens, so the page has to load
        // that value.
        func().controlCurtainState(0, 1, CurtainTrack.TrackState.OPEN, 40).toBlocking().first();

        CurtainActivity page = open();
        final SeekBar bar = (SeekBar) page.findViewById(R.id.seekBar);
        // The page loads the curtain state asynchronously, hence the wait for the bar to reach 40
        // before the hint is read.
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                return bar.getProgress() == 40;
            }
        });
        assertEquals("40%", ((TextView) page.findViewById(R.id.progress_hint)).getText().toString());

        bar.setProgress(70);
        // setProgress alone is only the drag; the stop-tracking callback is fired as a finished
        // touch would fire it, which the test expects to send the move.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });

        assertEquals(page.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
        // Reading back 70 from the platform confirms the move was stored, not just shown.
        assertEquals(70, held());
    }

    @Test
    public void aRefusedMoveTellsTheUserAndKeepsTheCurtain() throws Exception {
        CurtainActivity page = open();
        SeekBar bar = (SeekBar) page.findViewById(R.id.seekBar);
        // The owner is changed after the page has opened, so loading still works but the control
        // call is refused.
        StandIns.state().devices.get("cur1").owner = "someone else";

        bar.setProgress(55);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });

        assertEquals(page.getString(R.string.set_fail), ShadowToast.getTextOfLatestToast());
        // The owner is restored before held(), whose query would otherwise be refused too; a value
        // of 0 shows the curtain was never moved.
        StandIns.state().devices.get("cur1").owner = ann.id;
        assertEquals(0, held());
    }

    @Test
    public void pageOpenedWithoutADeviceClosesItself() {
        // Only create() runs, without the rest of setup, so finishing is checked right after
        // onCreate.
        CurtainActivity page = Robolectric.buildActivity(CurtainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CurtainActivity.class)).create().get();

        assertTrue(page.isFinishing());
    }

    @Test
    public void cardOfAnOfflineCurtainShowsTheNetworkTipsInsteadOfTheSlider() {
        // An online type of 2 stands for the offline case this test names; the device list is
        // reloaded so the cached device carries it.
        StandIns.state().devices.get("cur1").onlineType = 2;
        new MainModelImpl().getDevices(true).toBlocking().first();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The card is built and bound directly on a plain activity, with no list or adapter around
        // it.
        CurtainCard card = new CurtainCard(host);

        card.bind(host, DeviceCache.getInstance().getDevice("cur1"));

        assertEquals(View.GONE, card.findViewById(R.id.controller).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.bad_network_tips).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.tips_footer).getVisibility());
    }
}
