package com.momentum.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.momentum.video.testing.StandIns;
import com.velravik.video.account.view.SplashActivity;
import com.velravik.video.mainpage.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Each test starts logged out with empty platform and device state, so an earlier test's
        // session cannot decide where the launch goes.
        StandIns.fresh();
    }

    @Test
    public void newUserSeesSplashWithLoginAndSignUp() throws Exception {
        Activity first = Start.launch();

        assertTrue(first instanceof SplashActivity);
        assertEquals(View.VISIBLE, first.findViewById(R.id.splash_login_btn).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.splash_sign_btn).getVisibility());
    }

    @Test
    public void newUserSeesBothLogosFadeIn() throws Exception {
        Activity first = Start.launch();
        // Runs 1100 ms of the main looper's clock; the fade, and in the last test the hand-off,
        // must both finish within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        assertEquals(1f, first.findViewById(R.id.img_splash_logo).getAlpha(), 0f);
        assertEquals(1f, first.findViewById(R.id.img_velravik).getAlpha(), 0f);
    }

    @Test
    public void savedSessionGoesToMainPage() throws Exception {
        StandIns.account("ann@example.com", "secret1");
        StandIns.login("ann@example.com", "secret1");

        Start.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        // Robolectric records the started intent rather than running that activity, so the test
        // reads where the splash sent the user.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
