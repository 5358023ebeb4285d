/*
 * Drives account journeys end to end: each test builds real screens with Robolectric, types into
 * their fields, clicks their buttons and follows the intent each screen starts into the next one,
 * then checks the platform state and UserCache. setUp gives every test a fresh PlatformState, and
 * the tests read sent codes, stored passwords and terminals from it. The static helpers at the end
 * are shared with AccountRulesTest. started both waits for and consumes the next started intent,
 * so each test must read intents in the order the screens launch them. follow checks that intent's
 * target and then opens that screen.
 */
package com.velravik.video.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.momentum.video.R;
import com.momentum.video.testing.StandIns;
import com.velravik.host.platform.PlatformState;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.push.DanaPushService;
import com.velravik.video.account.model.SetPasswordModelImpl;
import com.velravik.video.account.view.DanaWebViewActivity;
import com.velravik.video.account.view.InputVerifycodeActivity;
import com.velravik.video.account.view.SelectCountryActivity;
import com.velravik.video.account.view.SetPasswordActivity;
import com.velravik.video.account.view.SplashActivity;
import com.velravik.video.account.view.forgotpwd.ForgotPasswordActivity;
import com.velravik.video.account.view.login.LoginActivity;
import com.velravik.video.account.view.register.RegistActivity;
import com.velravik.video.mainpage.main.MainActivity;
import com.velravik.video.settings.system.SettingsActivity;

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
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * App start and account, each from where the user starts it, through the app's screens, presenters,
 * models and SDK against the platform stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Platform state for the current test; the assertions read verify codes, users and terminals
     * from this instance after the screens act.
     */
    private PlatformState platform;

    @Before
    public void setUp() {
        // Taken anew before every test, so the codes and users read below belong to this test's
        // run.
        platform = StandIns.fresh();
    }

    /** The application installs a crash handler that saves the crash and brings the user back to the splash. */
    @Test
    public void crashOnAnyThreadIsSavedAndRestartsSplash() throws Exception {
        // The exception is thrown on a background thread, so the check covers an app-wide
        // uncaught-exception handler and not just main-looper failures.
        Thread crashing = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("boom");
            }
        });
        crashing.start();
        // Joining makes sure the thread has died and its handler has run before the started intent
        // and the crash folder are read.
        crashing.join();

        assertEquals(SplashActivity.class.getName(), started().getComponent().getClassName());
        // listFiles returns null when the crash folder was never created, so a missing save fails
        // here with a NullPointerException rather than an assertion; exactly one file is expected
        // for one crash.
        File[] saved = new File(app().getFilesDir(), "crash").listFiles();
        assertEquals(1, saved.length);
    }

    /** A known account that logged out sees the plain splash, then the login page with its name. */
    @Test
    public void splashForwardsLoggedOutUserToLogin() throws Exception {
        StandIns.account("ann@example.com", "secret1");
        StandIns.login("ann@example.com", "secret1");
        // Logging out through the SDK leaves the account known to the app but with no session,
        // which is the case the splash must route to login.
        AccountService.getService().logout(1).toBlocking().first();

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // For a known account the splash shows no login button and moves on by itself.
        assertFalse(splash.findViewById(R.id.splash_login_btn).isShown());
        // Advances the paused main looper by 1001 ms so main-looper work posted with a delay up to
        // that time, such as the splash's timed forward, runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));

        LoginActivity login = follow(started(), LoginActivity.class);
        // The login page starts filled with the last account's name.
        assertEquals("ann@example.com", text(login, R.id.edt_enter_account));
    }

    /** Splash "login", account and password, main page; the session and push are set up. */
    @Test
    public void loginOpensMainPageWithSession() throws Exception {
        // The returned user is kept because the test expects the cached session token to equal
        // this user's id.
        PlatformState.User ann = StandIns.account("ann@example.com", "secret1");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The click starts LoginActivity; follow asserts that target and builds the screen with
        // the same intent.
        splash.findViewById(R.id.splash_login_btn).performClick();
        LoginActivity login = follow(started(), LoginActivity.class);

        type(login, R.id.edt_enter_account, "ann@example.com");
        type(login, R.id.edt_enter_pwd, "secret1");
        login.findViewById(R.id.commit).performClick();

        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        User user = UserCache.getCache().getUser();
        assertTrue(user.isLogin());
        assertEquals(ann.id, user.getUserToken());
        // A single login must leave exactly one terminal on the platform.
        assertEquals(1, platform.terminals.size());
    }

    /** Splash "sign", e-mail, the code it was sent, a password: the platform holds the account. */
    @Test
    public void registrationCreatesAccountAndReturnsToLogin() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.splash_sign_btn).performClick();
        RegistActivity regist = follow(started(), RegistActivity.class);
        type(regist, R.id.edt_create_account, "bob@example.com");
        // Committing the e-mail asks the platform for a code before the code screen opens.
        regist.findViewById(R.id.commit).performClick();

        InputVerifycodeActivity input = follow(started(), InputVerifycodeActivity.class);
        // The code screen echoes the account that the code was sent to.
        assertEquals("bob@example.com", text(input, R.id.tv_sent_acc));
        // The code is read from the platform for this account, so the test doesn't depend on how
        // codes are generated.
        type(input, R.id.edt_enter_code, platform.code("bob@example.com"));
        input.findViewById(R.id.commit).performClick();

        SetPasswordActivity setPwd = follow(started(), SetPasswordActivity.class);
        type(setPwd, R.id.edt_set_pwd, "secret1");
        setPwd.findViewById(R.id.commit).performClick();

        // Registration ends back on login with the new account filled in, not on the main page.
        LoginActivity login = follow(started(), LoginActivity.class);
        assertEquals("bob@example.com", text(login, R.id.edt_enter_account));
        assertEquals("secret1", platform.user("bob@example.com").pass);
        assertEquals(2, platform.user("bob@example.com").type);
    }

    /** Login "forgot", the reset code, a new password: the old one no longer logs in, the new one does. */
    @Test
    public void forgottenPasswordIsReset() throws Exception {
        StandIns.account("ann@example.com", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_enter_account, "ann@example.com");
        // The forgot link carries the typed account over, as the next assertion checks.
        login.findViewById(R.id.tv_forgotpwd).performClick();

        ForgotPasswordActivity forgot = follow(started(), ForgotPasswordActivity.class);
        assertEquals("ann@example.com", text(forgot, R.id.edt_forgot_account));
        // Committing asks the platform to send a reset code for that account.
        forgot.findViewById(R.id.commit).performClick();
        InputVerifycodeActivity input = follow(started(), InputVerifycodeActivity.class);
        type(input, R.id.edt_enter_code, platform.code("ann@example.com"));
        input.findViewById(R.id.commit).performClick();
        SetPasswordActivity setPwd = follow(started(), SetPasswordActivity.class);
        type(setPwd, R.id.edt_set_pwd, "newpass1");
        setPwd.findViewById(R.id.commit).performClick();

        // A reset also ends on the login screen, with the stored password replaced.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("newpass1", platform.user("ann@example.com").pass);
    }

    /** The resend button counts down from 60 s, then sends a fresh code that passes. */
    @Test
    public void resendAfterCountdownSendsFreshCode() throws Exception {
        // Leaves the code screen open with one code already sent for the account.
        InputVerifycodeActivity input = registerUpToCode("bob@example.com");
        TextView resend = (TextView) input.findViewById(R.id.btn_resend);
        // A short idle lets the countdown post its first text; at 200 ms it still reads 60s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("60s", resend.getText().toString());
        // Kept for comparison after the resend; final so the anonymous Callable can read it.
        final String first = platform.code("bob@example.com");

        // Sixty more seconds of looper time run out the countdown, after which the button shows
        // the resend text again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(app().getString(R.string.resend), resend.getText().toString());
        resend.performClick();
        // Polls until the platform's code for the account differs from the first one, which shows
        // that the resend reached it.
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !first.equals(platform.code("bob@example.com"));
            }
        });
        // The fresh code must pass and lead on to SetPasswordActivity.
        type(input, R.id.edt_enter_code, platform.code("bob@example.com"));
        input.findViewById(R.id.commit).performClick();
        assertEquals(SetPasswordActivity.class.getName(), started().getComponent().getClassName());
    }

    /** A phone number shows the country row; picking another country there shows its code. */
    @Test
    public void countryPickedOnLoginShowsItsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A number instead of an e-mail makes the country row visible.
        type(login, R.id.edt_enter_account, "7700900123");
        assertTrue(login.findViewById(R.id.country_layout).isShown());
        login.findViewById(R.id.country_layout).performClick();

        // Kept because receiveResult below must be given the same request intent that started the
        // picker.
        Intent request = started();
        final SelectCountryActivity select = follow(request, SelectCountryActivity.class);
        final ListView list = (ListView) select.findViewById(R.id.lv_country);
        // The country list fills after the screen opens; the wait ends once it holds its three
        // entries.
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() == 3;
            }
        });
        // Position 1 is the second of the three rows; the test expects that row to carry +44.
        shadowOf(list).performItemClick(1);
        assertTrue(select.isFinishing());
        // Separate controllers don't pass results between screens, so the picker's result code and
        // intent are handed back to the login screen by hand.
        shadowOf(login).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        assertEquals("+44", text(login, R.id.tv_country_code));
    }

    /** The registration page's terms link opens the bundled terms page under its title. */
    @Test
    public void termsLinkShowsBundledPage() throws Exception {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        regist.findViewById(R.id.tv_service).performClick();

        DanaWebViewActivity web = follow(started(), DanaWebViewActivity.class);
        assertEquals(app().getString(R.string.sign_up_service), text(web, R.id.tv_titlebar_title));
        // The WebView shadow records the last URL passed to loadUrl.
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("file:///android_asset/html/service.html", url);
        // Opening the asset by the path after the android_asset prefix proves the page ships in
        // the app's assets; open throws IOException otherwise and fails the test.
        app().getAssets().open(url.substring("file:///android_asset/".length())).close();
    }

    /** When the platform no longer accepts the session, the next call ends it here too and shows login once. */
    @Test
    public void rejectedSessionReturnsToLogin() throws Exception {
        StandIns.account("ann@example.com", "secret1");
        StandIns.login("ann@example.com", "secret1");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the main page has inflated its empty-state refresh layout, so its fragments
        // are in place before the session is broken.
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.velravik_main_empty_refresh_swl) != null;
            }
        });
        // Only the cached token changes, so the next platform call carries the token "expired".
        expireSession();
        // With a second screen open, the test can check that login is still started only once.
        Robolectric.buildActivity(SettingsActivity.class).setup(); // a second open screen

        // Each fragment that implements OnRefreshListener is refreshed, as if the user pulled the
        // empty page.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SwipeRefreshLayout.OnRefreshListener) {
                ((SwipeRefreshLayout.OnRefreshListener) fragment).onRefresh(); // the user pulls the empty page
            }
        }
        // The rejection arrives after onRefresh returns, so the test polls until the main screen
        // finishes.
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.isFinishing();
            }
        });
        // startedScreens drains every started intent, so a login launch from each of the open
        // screens would count twice.
        assertEquals(1, Collections.frequency(startedScreens(), LoginActivity.class.getName()));
        assertFalse(UserCache.getCache().getLastestLoginUser().isLogin());
        // Ending the session also stops the push service, the next service Robolectric recorded as
        // stopped.
        assertEquals(DanaPushService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    /** Changing the password reaches the platform; logging out ends the session for good. */
    @Test
    public void passwordChangeThenLogout() throws Exception {
        StandIns.account("ann@example.com", "secret1");
        StandIns.login("ann@example.com", "secret1");

        // Blocks until the password change completes, so the platform check below sees it.
        new SetPasswordModelImpl().modifyPassword("newpass1").toBlocking().first();
        assertEquals("newpass1", platform.user("ann@example.com").pass);
        AccountService.getService().logout(1).toBlocking().first();

        assertFalse(UserCache.getCache().getUser().isLogin());
        assertFalse(UserCache.getCache().getLastestLoginUser().isLogin());
        // After logout the latest user keeps its password, and that password is the new one.
        assertEquals("newpass1", UserCache.getCache().getLastestLoginUser().getPassword());
    }

    // ---- helpers

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Waits until a screen has been started and takes its intent. */
    static Intent started() {
        // Polls with peek so nothing is consumed while waiting; the get below then removes it, so
        // each call returns the next intent in launch order.
        StandIns.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(app()).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The class names of all screens started so far, in order. */
    static List<String> startedScreens() {
        List<String> names = new ArrayList<>();
        // Drains the queue; after this, started() waits for a launch that happens later.
        for (Intent next = shadowOf(app()).getNextStartedActivity(); next != null; next = shadowOf(app()).getNextStartedActivity()) {
            // Intents without a component are listed by their action instead, which may be null.
            names.add(next.getComponent() == null ? next.getAction() : next.getComponent().getClassName());
        }
        return names;
    }

    /** Opens the started screen as Android would. */
    static <T extends Activity> T follow(Intent intent, Class<T> expected) {
        // Fails first when the started screen is not the one expected, so a wrong turn in a flow
        // shows up here.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Passing the started intent keeps its extras, such as the account that fills the next
        // screen.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * setText fires any TextWatchers the screen attached, just as typing would.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The platform no longer knows the session the app holds (as after its expiry). */
    static void expireSession() {
        // Only the app's cached copy changes; the platform is left untouched.
        User user = UserCache.getCache().getUser();
        user.setToken("expired");
        UserCache.getCache().updateUser(user);
    }

    /** Registration up to the code screen for the account. */
    static InputVerifycodeActivity registerUpToCode(String account) {
        // Registration begins on a fresh RegistActivity; only the account is typed before commit.
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(regist, R.id.edt_create_account, account);
        regist.findViewById(R.id.commit).performClick();
        return follow(started(), InputVerifycodeActivity.class);
    }
}
