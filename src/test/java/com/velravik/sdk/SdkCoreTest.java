/*
 * Checks the SDK core's transport rules. It covers which host and port the platform API client is
 * built for, which failures raise the local force-logout and network-lost broadcasts, and how
 * UserCache keeps the saved session across logout and a new login. hostAndPort re-parses the DNS
 * setting and reads the base URL of a newly built client, so a changed system property shows at
 * once. errorCode runs a request to its end and returns the code of the PlatformApiError it
 * throws; PlatformServicesTest uses it too.
 */
package com.velravik.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.momentum.video.testing.StandIns;
import com.velravik.host.platform.PlatformServer;
import com.velravik.host.platform.PlatformState;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.forcelogout.Constant;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.AccountServiceInterface;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.throwable.NetworkDisconnectedError;
import com.velravik.sdk.throwable.PlatformApiError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Transport rules: host and port lookup, force-logout broadcast, the saved session.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {

    @Before
    public void setUp() {
        StandIns.fresh();
    }

    @Test
    public void lookupFollowsThePlatformSetting() {
        String setting = System.getProperty(DnsManager.PLATFORM_PROPERTY);
        assertEquals("127.0.0.1:" + PlatformServer.current().getPort(), hostAndPort());
        System.clearProperty(DnsManager.PLATFORM_PROPERTY);
        try {
            assertEquals("video-cms.example:443", hostAndPort());
        } finally {
            System.setProperty(DnsManager.PLATFORM_PROPERTY, setting);
            DnsManager.getInstance().parse();
        }
    }

    @Test
    public void onlyForceLogoutCodesAndALostNetworkAreBroadcast() {
        final List<String> heard = new ArrayList<>();
        IntentFilter filter = new IntentFilter(Constant.ACTION_FORCE_LOGOUT);
        filter.addAction(Constant.ACTION_NETWORK_DISCONNECTED);
        // One receiver hears both actions in the order they are sent, so the final check covers
        // both which broadcasts came and their order.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, filter);

        // The 2002 error must raise no broadcast. Only the 1001 token refusal and the lost network
        // below may add entries.
        assertEquals(2002, errorCode(Velravik.get().getAccountService().getUserInfo(1, "nobody@example.com")));
        // no session: the platform refuses the token with 1001
        assertEquals(1001, errorCode(Velravik.get().getPushStatusService().getMsgPushStatus(2)));
        // With no active network, the next request fails locally with a NetworkDisconnectedError
        // as its cause, and nothing is sent.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        try {
            Velravik.get().getAccountService().getUserInfo(3, "nobody@example.com").toBlocking().first();
            fail("a request went out without network");
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof NetworkDisconnectedError);
        }
        // Local broadcasts are delivered through the main looper, so it is idled before the list
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Constant.ACTION_FORCE_LOGOUT, Constant.ACTION_NETWORK_DISCONNECTED), heard);
    }

    @Test
    public void savedUserReadsBackAsLatestLoginUntilLogout() {
        UserCache cache = UserCache.getCache();
        assertNull(cache.getLastestLoginUser());
        // Two saves in a row: the later one becomes the latest login user, with its token, its
        // user token and a logged-in flag.
        cache.saveUser("token-a", "ann@example.com", "secret1", "u1", true);
        cache.saveUser("token-b", "bob@example.com", "secret2", "u2", true);

        User latest = cache.getLastestLoginUser();
        assertEquals("bob@example.com", latest.getAccountName());
        assertEquals("token-b", latest.getToken());
        assertEquals("u2", latest.getUserToken());
        assertTrue(latest.isLogin());

        // release logs the current user out. The latest login user keeps its account name, but is
        // marked logged out and its token is cleared.
        cache.release();
        assertFalse(cache.getUser().isLogin());
        assertEquals("bob@example.com", cache.getLastestLoginUser().getAccountName());
        assertFalse(cache.getLastestLoginUser().isLogin());
        assertNull(cache.getLastestLoginUser().getToken());
    }

    @Test
    public void portraitStaysWithTheAccountAfterLogoutAndLoginAgain() {
        PlatformState.User ann = StandIns.account("ann@example.com", "secret1");
        StandIns.login("ann@example.com", "secret1");
        Velravik.get().getAccountService().setPortrait(1, "cG9ydHJhaXQ=").toBlocking().first();
        UserCache cache = UserCache.getCache();
        String url = ann.photoUrl;
        assertFalse(url.isEmpty());
        assertEquals(url, cache.getUser().getPhotoUrl());

        cache.release();
        StandIns.login("ann@example.com", "secret1");
        assertEquals(url, cache.getLastestLoginUser().getPhotoUrl());
        assertEquals(url, cache.getUser().getPhotoUrl());
    }

    /**
     * Parses the setting again and then builds a new client, so the base URL reflects the setting
     * just read rather than one from an earlier client.
     */
    private static String hostAndPort() {
        DnsManager.getInstance().parse();
        HttpUrl url = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallRetrofit(AccountServiceInterface.class)
                .baseUrl();
        return url.host() + ":" + url.port();
    }

    /**
     * Other exceptions propagate and fail the test. A call that completes falls through to fail,
     * which throws, so the return after it is never reached.
     */
    static int errorCode(Observable<?> call) {
        try {
            call.toBlocking().first();
        } catch (PlatformApiError e) {
            return e.getCode();
        }
        fail("no PlatformApiError");
        return 0;
    }
}
