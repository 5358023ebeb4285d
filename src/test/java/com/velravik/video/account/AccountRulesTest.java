/*
 * Checks the account screens' refusals and error paths. Input that is empty, malformed or out of
 * range shows a message from the app's strings in the tv_illegal row and is checked right after
 * the click. Errors the platform returns show PlatformApiError's description for their code and
 * are polled with awaitError, because they arrive after the click returns. Each test gets a fresh
 * PlatformState and reuses AccountJobsTest's static helpers to open and follow screens. It then
 * asserts that no next screen was started and that the cache or platform was left as it was.
 */
package com.velravik.video.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.momentum.video.R;
import com.momentum.video.testing.StandIns;
import com.velravik.host.platform.PlatformState;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.account.view.InputVerifycodeActivity;
import com.velravik.video.account.view.SetPasswordActivity;
import com.velravik.video.account.view.SplashActivity;
import com.velravik.video.account.view.forgotpwd.ForgotPasswordActivity;
import com.velravik.video.account.view.login.LoginActivity;
import com.velravik.video.account.view.register.RegistActivity;
import com.velravik.video.mainpage.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

import static com.velravik.video.account.AccountJobsTest.app;
import static com.velravik.video.account.AccountJobsTest.expireSession;
import static com.velravik.video.account.AccountJobsTest.follow;
import static com.velravik.video.account.AccountJobsTest.registerUpToCode;
import static com.velravik.video.account.AccountJobsTest.started;
import static com.velravik.video.account.AccountJobsTest.startedScreens;
import static com.velravik.video.account.AccountJobsTest.text;
import static com.velravik.video.account.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules and error paths of the account screens: what each refuses and what the user then reads, and when
 * a session counts.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * Platform state for the current test, read to check that refused steps left no code or user
     * behind.
     */
    private PlatformState platform;

    @Before
    public void setUp() {
        platform = StandIns.fresh();
    }

    @Test
    public void loginNamesEmptyFieldsAndRefusedCredentials() {
        StandIns.account("ann@example.com", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Nothing typed: refused at once with the empty-account message.
        submit(login);
        assertEquals(app().getString(R.string.acc_null), text(login, R.id.tv_illegal));
        type(login, R.id.edt_enter_account, "ann@example.com");
        submit(login);
        assertEquals(app().getString(R.string.pwd_null), text(login, R.id.tv_illegal));
        type(login, R.id.edt_enter_pwd, "wrong12");
        submit(login);
        // A known account with the wrong password gets the platform's password error.
        awaitError(login, PlatformState.ERR_PASSWORD);
        // The same wrong password against an unknown account gives the no-account error instead.
        type(login, R.id.edt_enter_account, "nobody@example.com");
        submit(login);
        awaitError(login, PlatformState.ERR_NO_ACCOUNT);

        // None of the four attempts started a screen or left a session.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(UserCache.getCache().getUser().isLogin());
    }

    @Test
    public void registrationRefusesMalformedAndTakenAccounts() {
        StandIns.account("ann@example.com", "secret1");
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();

        // An account without a full domain is refused at once with acc_illegal.
        type(regist, R.id.edt_create_account, "ann@example");
        submit(regist);
        assertEquals(app().getString(R.string.acc_illegal), text(regist, R.id.tv_illegal));
        type(regist, R.id.edt_create_account, "ann@example.com");
        submit(regist);
        // A well-formed but taken account is refused by the platform.
        awaitError(regist, PlatformState.ERR_ACCOUNT_EXISTS);

        assertNull(shadowOf(app()).getNextStartedActivity());
        // Neither refusal got a code sent for the account.
        assertNull(platform.code("ann@example.com"));
    }

    @Test
    public void resetNeedsAnExistingAccount() {
        // The account comes in the username extra, so the screen opens already filled with an
        // unknown name.
        Intent intent = new Intent(app(), ForgotPasswordActivity.class).putExtra("username", "nobody@example.com");
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
        submit(forgot);

        awaitError(forgot, PlatformState.ERR_NO_ACCOUNT);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void wrongCodeIsRefusedUntilTheSentOneIsTyped() {
        InputVerifycodeActivity input = registerUpToCode("bob@example.com");
        String code = platform.code("bob@example.com");

        // Picks a six-digit code that cannot equal the sent one, whatever that one is.
        type(input, R.id.edt_enter_code, code.equals("111111") ? "222222" : "111111");
        submit(input);
        awaitError(input, PlatformState.ERR_VERIFY_CODE);
        assertNull(shadowOf(app()).getNextStartedActivity());
        type(input, R.id.edt_enter_code, code);
        // Typing again hides the error row before the next submit.
        assertFalse(input.findViewById(R.id.ilegal_layout).isShown());
        submit(input);
        assertEquals(SetPasswordActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void newPasswordMustHave6To20Characters() {
        InputVerifycodeActivity input = registerUpToCode("bob@example.com");
        type(input, R.id.edt_enter_code, platform.code("bob@example.com"));
        submit(input);
        SetPasswordActivity setPwd = follow(started(), SetPasswordActivity.class);

        // Empty, 5 and 21 characters each get their own message; 20 characters is the upper bound
        // accepted below.
        submit(setPwd);
        assertEquals(app().getString(R.string.pwd_null), text(setPwd, R.id.tv_illegal));
        type(setPwd, R.id.edt_set_pwd, "12345");
        submit(setPwd);
        assertEquals(app().getString(R.string.pwd_less6), text(setPwd, R.id.tv_illegal));
        type(setPwd, R.id.edt_set_pwd, "123456789012345678901");
        submit(setPwd);
        assertEquals(app().getString(R.string.pwd_more20), text(setPwd, R.id.tv_illegal));
        // No refused password created the account.
        assertNull(platform.user("bob@example.com"));

        // Exactly 20 characters is accepted and stored as typed.
        type(setPwd, R.id.edt_set_pwd, "12345678901234567890");
        submit(setPwd);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("12345678901234567890", platform.user("bob@example.com").pass);
    }

    @Test
    public void withoutNetworkSavedSessionWaitsAndLoginSaysSo() {
        StandIns.account("ann@example.com", "secret1");
        StandIns.login("ann@example.com", "secret1");
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees the phone as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // Even with a saved session, the splash goes on to login while offline.
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        final LoginActivity login = follow(started(), LoginActivity.class);
        // Only the password is typed; the account field keeps what the login screen filled in.
        type(login, R.id.edt_enter_pwd, "secret1");
        submit(login);

        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app().getString(R.string.network_error0).equals(text(login, R.id.tv_illegal));
            }
        });
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void mainPageWithoutSessionGoesBackToSplash() {
        // Nobody is logged in for this test, so the main page has no session.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(main.isFinishing());
        // startedScreens drains every started intent, so the splash may be any of them.
        assertTrue(startedScreens().contains(SplashActivity.class.getName()));
    }

    @Test
    public void logoutEndsLocalSessionEvenWhenPlatformRefuses() {
        StandIns.account("ann@example.com", "secret1");
        StandIns.login("ann@example.com", "secret1");
        expireSession();

        // A logout that returns normally also passes; if it throws, the error must be the token
        // error.
        try {
            AccountService.getService().logout(1).toBlocking().first();
        } catch (PlatformApiError expected) {
            assertEquals(PlatformState.ERR_TOKEN, expected.getCode());
        }
        // Either way, both the current and the latest user end logged out on the phone.
        assertFalse(UserCache.getCache().getUser().isLogin());
        assertFalse(UserCache.getCache().getLastestLoginUser().isLogin());
    }

    /** Clicks the screen's commit button, letting ButterKnife's debounce pass first. */
    private static void submit(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.commit).performClick();
    }

    /** Waits until the screen's error row shows the text of the platform's error code. */
    private static void awaitError(final Activity activity, int code) {
        // The expected text is PlatformApiError's own description for the code, so the test
        // follows any change to those texts.
        final String expected = new PlatformApiError(code).getErrorDescription();
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both must hold: the matching text and the visible error row.
                return expected.equals(text(activity, R.id.tv_illegal)) && activity.findViewById(R.id.ilegal_layout).getVisibility() == View.VISIBLE;
            }
        });
    }
}
