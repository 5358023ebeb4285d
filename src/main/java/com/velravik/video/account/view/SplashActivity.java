/*
 * Entry screen that decides where the user goes at startup, based on the presenter's auto-login
 * check, network state and the user cache. When auto-login is enabled and the network is up, it
 * hides the buttons, asks SplashPresenterImpl to log in and then acts on the string passed back to
 * notifyAutoLoginResult. With no cached users it shows the login and sign-up buttons; otherwise it
 * waits about a second and opens LoginActivity. onResume repeats the checks to choose between a
 * fade-and-slide entrance and simply making the two images transparent.
 */
package com.velravik.video.account.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.video.account.presenter.SplashPresenterImpl;
import com.velravik.video.account.view.login.LoginActivity;
import com.velravik.video.account.view.register.RegistActivity;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.mainpage.main.MainActivity;
import com.velravik.video.tip.LoadingDialog;
import com.velravik.video.util.ToastUtil;
import com.momentum.video.R;

public class SplashActivity extends BaseActivity implements ISplashView {
    @BindView(R.id.img_splash_logo)
    ImageView imgSplashLogo;
    @BindView(R.id.img_velravik)
    ImageView imgVelravik;
    @BindView(R.id.activity_splash)
    RelativeLayout splashRl;
    @BindView(R.id.splash_login_btn)
    Button loginBtn;
    @BindView(R.id.splash_sign_btn)
    Button signBtn;

    private LoadingDialog mLoading;

    private SplashPresenterImpl splashPresenter;

    /**
     * Starts a new splash and finishes the calling activity, so the caller does not remain below
     * it on the back stack.
     */
    public static void reStartToSplashActivity(Activity activity) {
        Intent it = new Intent(activity, SplashActivity.class);
        activity.startActivity(it);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashPresenter = new SplashPresenterImpl(this);
        setContentView(R.layout.activity_splash);
        // Fills the @BindView fields; every view method below depends on this having run.
        ButterKnife.bind(this);

        // Both must hold. With auto-login enabled but no connection, the flow falls through to the
        // cached-user check instead.
        if (splashPresenter.checkAutoLogin() && NetStateBaseUtil.isConnected()) {
            showSplash();
            splashPresenter.autoLogin();
        } else {
            // Only a null result selects the guide with visible buttons; any non-null result, even
            // an empty one, takes the delayed login path.
            if (UserCache.getCache().findAllUser() == null) {
                showSplashGuide();
            } else {
                showSplash();
                // The Handler is created on the main thread, so the runnable runs there about 1001
                // ms later. It opens login and finishes the splash, so back does not return here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoginActivity.toLoginActivity(SplashActivity.this);
                        SplashActivity.this.finish();
                    }
                }, 1001);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unlike onCreate, this test ignores network state. With auto-login enabled, no connection
        // and no cached users, onCreate shows the guide buttons but this branch only makes the two
        // images transparent.
        if (!splashPresenter.checkAutoLogin() && UserCache.getCache().findAllUser() == null) {
            setSplashGuideLayoutAnim();
        } else {
            setSplashLayoutAnim();
        }
    }

    /**
     * Makes both images fully transparent and starts no animator, so they stay hidden while the
     * splash waits to redirect.
     */
    private void setSplashLayoutAnim() {
        imgSplashLogo.setAlpha(0f);
        imgVelravik.setAlpha(0f);
    }

    private void setSplashGuideLayoutAnim() {
        imgSplashLogo.setAlpha(0f);
        imgVelravik.setAlpha(0f);
        // The buttons start transparent so they do not flash before their animators run.
        loginBtn.setAlpha(0f);
        signBtn.setAlpha(0f);
        // translationY is in pixels. The logo fades in and rises 200 px over 1000 ms, imgVelravik
        // fades in and rises 120 px over 500 ms, and the login button rises 100 px over 300 ms;
        // all start together.
        final ObjectAnimator imglogAnim = ObjectAnimator.ofFloat(imgSplashLogo, "alpha", 0f, 1f).setDuration(1000);
        final ObjectAnimator imgglogAnimTran = ObjectAnimator.ofFloat(imgSplashLogo, "translationY", 0, -200).setDuration(1000);
        final ObjectAnimator imgdanaleAnim = ObjectAnimator.ofFloat(imgVelravik, "alpha", 0f, 1f).setDuration(500);
        final ObjectAnimator imgdanaleAnimTrans = ObjectAnimator.ofFloat(imgVelravik, "translationY", 0, -120).setDuration(500);
        final ObjectAnimator btnlogAnim = ObjectAnimator.ofFloat(loginBtn, "alpha", 0f, 1f).setDuration(300);
        final ObjectAnimator btnlogAnimTran = ObjectAnimator.ofFloat(loginBtn, "translationY", 0, -100).setDuration(300);
        final ObjectAnimator btnregAnim = ObjectAnimator.ofFloat(signBtn, "alpha", 0f, 1f).setDuration(300);
        final ObjectAnimator btnregAnimTran = ObjectAnimator.ofFloat(signBtn, "translationY", 0, -100).setDuration(300);
        imglogAnim.start();
        imgglogAnimTran.start();
        imgdanaleAnim.start();
        imgdanaleAnimTrans.start();
        btnlogAnimTran.start();
        btnlogAnim.start();
        // Chained to the end of the login fade, so the sign button starts about 300 ms later.
        // Adding the listener after start still works because the end callback fires on a later
        // frame.
        btnlogAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                btnregAnimTran.start();
                btnregAnim.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @OnClick(R.id.splash_login_btn)
    void OnClickLogin() {
        LoginActivity.toLoginActivity(SplashActivity.this);
    }

    @OnClick(R.id.splash_sign_btn)
    void OnClickSign() {
        RegistActivity.toRegistActivity(SplashActivity.this);
    }


    @Override
    public void showSplashGuide() {
        loginBtn.setVisibility(View.VISIBLE);
        signBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSplash() {
        loginBtn.setVisibility(View.INVISIBLE);
        signBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showloading() {
        // Built once and reused. The isShowing check keeps repeated calls from re-showing a dialog
        // that is already open.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this);
            mLoading.setCanceledOnTouchOutside(false);
        }
        if (!mLoading.isShowing()) mLoading.show();
    }

    @Override
    public void hideloading() {
        // Does nothing if showloading has never run.
        if (mLoading != null) mLoading.dismiss();
    }

    @Override
    public void notifyAutoLoginResult(String result) {
        // result must be non-null because equals is called on it. Only SUCCESS and NOAUTO leave
        // the splash; any other string is shown as a toast, and this method makes no further
        // redirect.
        if (result.equals("SUCCESS")) {
            MainActivity.toMainActivity(this);
            this.finish();
        } else if (result.equals("NOAUTO")) {
            LoginActivity.toLoginActivity(this);
            this.finish();
        } else {
            ToastUtil.showToast(getApplicationContext(), result);
        }
    }
}
