/*
 * Shows the logged-in user's account and portrait, reading both from UserCache again on every
 * resume, so edits made elsewhere appear on return. One click listener routes the back, portrait,
 * QR and logout taps by view id. Logout shows a loading state; whatever the platform answers, it
 * then hides that state, opens the login page and finishes this screen.
 */
package com.velravik.video.personalcenter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.result.v5.userlogin.UserLogoutResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.video.account.view.login.LoginActivity;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.personalcenter.view.setportrait.SetPortraitActivity;
import com.velravik.video.widget.QRDialog;
import com.momentum.video.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The logged-in user: portrait (opens SetPortraitActivity), account, personal QR card that others
 * scan to share devices with this account, and log out.
 */
public class PersonalCenterActivity extends BaseActivity {

    /**
     * qr_type of a personal QR card, as the share scanner reads it.
     */
    private static final int QR_TYPE_USER = 1;

    private ImageView mHead;
    private TextView mAccount;

    /**
     * Starts the screen with no extras; it reads everything it needs from UserCache.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PersonalCenterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        ((TextView) findViewById(R.id.tv_middle)).setText(R.string.personal_center);
        mHead = (ImageView) findViewById(R.id.iv_personal_head);
        mAccount = (TextView) findViewById(R.id.tv_personal_account);
        // The main page's menu head animates into this view.
        if (Build.VERSION.SDK_INT >= 21) {
            // setTransitionName exists only from API 21, hence the version check; older devices
            // get no shared-element animation.
            mHead.setTransitionName("headView");
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_left:
                        onBackPressed();
                        break;
                    case R.id.iv_personal_head:
                        Intent intent = new Intent(PersonalCenterActivity.this, SetPortraitActivity.class);
                        // The setting screen gets the portrait URL as it is now; a change made
                        // there reaches this screen only through onResume.
                        intent.putExtra("portraitUrl", UserCache.getCache().getUser().getPhotoUrl());
                        startActivity(intent);
                        break;
                    case R.id.tv_personal_qr:
                        String account = UserCache.getCache().getUser().getAccountName();
                        new QRDialog(PersonalCenterActivity.this).createQrDialog()
                                .setQrInfo(account, account, QR_TYPE_USER).show();
                        break;
                    case R.id.tv_personal_logout:
                        logout();
                        break;
                    default:
                        break;
                }
            }
        };
        // All four views share the one listener; a new clickable view needs both a case above and
        // a registration here.
        findViewById(R.id.iv_left).setOnClickListener(listener);
        mHead.setOnClickListener(listener);
        findViewById(R.id.tv_personal_qr).setOnClickListener(listener);
        findViewById(R.id.tv_personal_logout).setOnClickListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        User user = UserCache.getCache().getUser();
        mAccount.setText(user.getAccountName());
        // default_header shows while loading, and also when the URL is null or fails to load.
        Glide.with(this).load(user.getPhotoUrl()).error(R.drawable.default_header)
                .placeholder(R.drawable.default_header).into(mHead);
    }

    /**
     * The SDK drops the session whether the platform answers or not; then the login page shows.
     */
    private void logout() {
        // The loading state shown here is cleared in toLogin, which both outcomes call.
        loading();
        AccountService.getService().logout(72)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserLogoutResult>() {
                    @Override
                    public void call(UserLogoutResult userLogoutResult) {
                        toLogin();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        toLogin();
                    }
                });
    }

    private void toLogin() {
        cancelLoading();
        LoginActivity.toLoginActivityClearTop(this);
        // Finishing removes this screen, so back from the login page cannot return to it.
        finish();
    }
}
