package com.velravik.video.aqi;

import android.content.Intent;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.momentum.video.R;
import com.momentum.video.testing.StandIns;
import com.velravik.host.platform.PlatformState;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.video.mainpage.main.model.MainModelImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * The air quality monitor's page, from the account's device list: its state and its readings of the last 24
 * hours, the time and value under the dash line following the chart as it scrolls.
 */
@RunWith(RobolectricTestRunner.class)
public class AqiTest {

    @Test
    public void airQualityPageShowsTheMonitorOnlineAndTheReadingUnderTheDashLine() {
        StandIns.fresh();
        PlatformState.User ann = StandIns.account("ann@example.com", "secret1");
        StandIns.device(ann, "air1", DeviceType.Unknown_type, "sylph").alias = "Living room air";
        StandIns.login("ann@example.com", "secret1");
        // Blocking on the first device list result fills the device cache with "air1" before the
        // activity looks it up by the id extra.
        new MainModelImpl().getDevices(true).toBlocking().first();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AqiMainActivity.class).putExtra("device_id", "air1");
        AqiMainActivity page = Robolectric.buildActivity(AqiMainActivity.class, intent).setup().get();

        assertEquals("Living room air", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(page.getString(R.string.main_card_online), ((TextView) page.findViewById(R.id.device_state_tv)).getText().toString());

        final TextView value = (TextView) page.findViewById(R.id.aqi_history_value_tv);
        final HistoryDataView chart = (HistoryDataView) page.findViewById(R.id.aqi_history_view);
        StandIns.await(new Callable<Boolean>() {
            public Boolean call() {
                // Robolectric runs no frame drawing, so the await keeps calling draw by hand until
                // the label carries the first reading.
                chart.draw(new Canvas()); // as the screen's next frame draws it
                return "00:00  12".equals(value.getText().toString());
            }
        });
        // One chart column is a label's width plus its padding, read from private fields. Five
        // columns, rounded up so the offset never falls short, should put the 05:00 reading under
        // the dash line.
        float step = (float) ReflectionHelpers.getField(chart, "textWidth") + (float) ReflectionHelpers.getField(chart, "textPadding");
        View scroll = page.findViewById(R.id.aqi_history_sv);
        scroll.scrollTo((int) Math.ceil(5 * step), 0);
        // Scroll listeners are fired by the view tree observer on a frame; dispatching by hand
        // delivers the scroll change that updates the label.
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged"); // as the next frame does

        assertEquals("05:00  9", value.getText().toString());
    }
}
