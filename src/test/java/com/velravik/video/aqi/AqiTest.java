package com.velravik.video.aqi;

import android.content.Intent;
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

import static org.junit.Assert.assertEquals;

/**
 * J80: the air quality monitor's page, from the account's device list.
 */
@RunWith(RobolectricTestRunner.class)
public class AqiTest {

    @Test
    public void airQualityPageShowsTheMonitorOnline() {
        StandIns.fresh();
        PlatformState.User ann = StandIns.account("ann@example.com", "secret1");
        StandIns.device(ann, "air1", DeviceType.Unknown_type, "sylph").alias = "Living room air";
        StandIns.login("ann@example.com", "secret1");
        new MainModelImpl().getDevices(true).toBlocking().first();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AqiMainActivity.class).putExtra("device_id", "air1");
        AqiMainActivity page = Robolectric.buildActivity(AqiMainActivity.class, intent).setup().get();

        assertEquals("Living room air", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(page.getString(R.string.main_card_online), ((TextView) page.findViewById(R.id.device_state_tv)).getText().toString());
    }
}
