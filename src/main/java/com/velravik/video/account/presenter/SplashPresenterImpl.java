/*
 * Decides at the splash screen whether to sign in automatically from the most recently logged-in
 * user kept in UserCache, and performs that sign-in. A caller is expected to call checkAutoLogin
 * first and call autoLogin only when it returns true, because autoLogin reads the latest user
 * without a null check. The result reaches the view through notifyAutoLoginResult about a second
 * later.
 */
package com.velravik.video.account.presenter;

import android.os.Handler;

import app.VelravikApplication;

import com.velravik.sdk.cloud.v5.AutoPayHelper;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.push.DanaPushService;
import com.velravik.video.account.model.LoginModelImpl;
import com.velravik.video.account.view.ISplashView;

public class SplashPresenterImpl implements ISplashPresenter {
    private ISplashView splashView;
    private LoginModelImpl loginModel;


    public SplashPresenterImpl(ISplashView splashView) {
        this.splashView = splashView;
        loginModel = new LoginModelImpl();
    }

    @Override
    public boolean checkAutoLogin() {
        // True only when a latest login user exists and is flagged as logged in.
        if (UserCache.getCache().getLastestLoginUser() != null && UserCache.getCache().getLastestLoginUser().isLogin()){
            // When the current user is not marked logged in, it is rebuilt from the latest user's
            // token, account name, password and user token, with true as the last argument.
            if (!UserCache.getCache().getUser().isLogin()){
                User user = UserCache.getCache().getLastestLoginUser();
                UserCache.getCache().saveUser(user.getToken(), user.getAccountName(), user.getPassword(), user.getUserToken(), true);
            }
            return true;
        }
        else{
            return false;
        }
    }

    @Override
    public void autoLogin() {
        AutoPayHelper.checkAutoPay();
        // The Handler binds to the calling thread's Looper, so the Runnable runs on that thread
        // after 1001 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                User lastest = UserCache.getCache().getLastestLoginUser();
                // The latest user is saved again, registered with SdkManager and the push service
                // is started before the view is told "SUCCESS", so the next screen sees a
                // signed-in state.
                UserCache.getCache().saveUser(lastest.getToken(),lastest.getAccountName(), lastest.getPassword(), lastest.getUserToken(), true);
                SdkManager.get().setUser(lastest.getUserToken(), lastest.getAccountName(), lastest.getPassword());
                DanaPushService.startService(VelravikApplication.get());
                splashView.notifyAutoLoginResult("SUCCESS");
            }
        }, 1001);
    }

}
