/*
 * Base for activities: tracks paused and destroyed state, keeps each instance in ActivityStack
 * from onCreate to onDestroy, and wraps the base context with Calligraphy. While resumed it
 * listens through LocalBroadcastManager for network-lost and network-restored actions and, except
 * on LoginActivity, for a force-logout action. onPause removes those receivers and dismisses the
 * loading dialog. It also offers a progress dialog, a loading dialog, a network snackbar, and a
 * runtime permission check whose results go to onGranted or onDenied.
 */
package com.velravik.video.base.context;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velravik.video.account.view.login.LoginActivity;
import com.velravik.video.broadcast.ForceLogoutBroadcastReceiver;
import com.velravik.video.broadcast.NetworkStateBroadCastReceiver;
import com.velravik.video.permission.IPermission;
import com.velravik.video.permission.PermissionHelper;
import com.velravik.video.tip.LoadingDialog;
import com.velravik.video.util.ActivityStack;
import com.momentum.video.R;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscriber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends FragmentActivity implements IPermission{
    private ProgressDialog mDialog;
    /**
     * Starts as getIntent and is replaced in onNewIntent, so getCurrentIntent returns the newest
     * intent delivered.
     */
    private Intent currentIntent;
    private volatile boolean isActivityDestroyed;
    /**
     * Volatile so reads from other threads see the latest value written in onResume and onPause.
     */
    protected volatile boolean isActivityPaused;
    private NetworkStateBroadCastReceiver mNetworkDisconnectedReceiver;
    private ForceLogoutBroadcastReceiver mforceLogoutReceiver;
    private Snackbar snackbar;
    private String TAG = "isBackground";
    private PermissionHelper mPermissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActivityDestroyed = false;
        currentIntent = getIntent();
        ActivityStack.add(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityPaused = false;
        // LoginActivity skips the force-logout receiver, and onPause applies the same test so
        // registration and removal stay paired.
        if (!(this instanceof LoginActivity))
            registerForceLogoutBroadCast();
        registerNetDisconnectedBroadCast();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityPaused = true;
        // Dismisses whatever dialog LoadingDialog.getDialog returns as the activity leaves the
        // foreground.
        cancelLoading();
        if (!(this instanceof LoginActivity))
            unRegisterForceLogoutBroadCast();
        unRegisterNetDisconnectedBroadCast();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        currentIntent = intent;
    }

    public Intent getCurrentIntent() {
        return currentIntent;
    }

    protected void showProgress(boolean canCancel) {
        // The dialog is built once, so canCancel takes effect only on the first call; later calls
        // reuse the dialog with its original setting.
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            mDialog.setIndeterminate(true);
            if (canCancel){
                mDialog.setCancelable(true);
            }else{
                mDialog.setCancelable(false);
            }
        }
        mDialog.show();
    }

    protected void hideProgress() {
        if (mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }


    protected void loading() {
        // Skipped while paused, so no loading dialog appears after onPause has cleared it.
        if (!isActivityPaused)
            LoadingDialog.createDefault(this).show();
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so isActivityDestroyed already reads true during teardown.
        isActivityDestroyed = true;
        super.onDestroy();
        ActivityStack.remove(this);
    }

    public boolean isActivityDestroyed(){
        return isActivityDestroyed;
    }

    public boolean isActivityPaused() {
        return isActivityPaused;
    }

    private void registerForceLogoutBroadCast() {
        Log.e("FORCRLOGOUT", "regist broadcast");
        // Each resume creates a fresh receiver and overwrites the field, and the next pause
        // unregisters that same instance.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.velravik.video.force_logout");
        mforceLogoutReceiver = new ForceLogoutBroadcastReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(mforceLogoutReceiver, intentFilter);
    }

    private void registerNetDisconnectedBroadCast(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.velravik.video.network_disconnected");
        intentFilter.addAction("com.velravik.video.network_recover");
        mNetworkDisconnectedReceiver = new NetworkStateBroadCastReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(mNetworkDisconnectedReceiver,intentFilter);
    }

    private void unRegisterForceLogoutBroadCast(){
        // The null check covers a pause when no receiver was ever registered.
        if (mforceLogoutReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mforceLogoutReceiver);
    }

    private void unRegisterNetDisconnectedBroadCast(){
        if(mNetworkDisconnectedReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mNetworkDisconnectedReceiver);
    }


    protected void cancelLoading() {
        LoadingDialog dialog = LoadingDialog.getDialog();
        if (dialog != null)
            dialog.dismiss();
    }

    public void showNetworkDisconnectedSnackbar(){
        // Indefinite length keeps the bar up until its action or hideNetworkDisconnectedSnackbar
        // dismisses it. Each call replaces the field, so hide reaches only the latest bar.
        snackbar  = Snackbar.make(getWindow().getDecorView().getRootView(),
                R.string.net_disconnected_alert,Snackbar.LENGTH_INDEFINITE);
        TextView tv = (TextView) snackbar.getView().findViewById(com.velravik.sdk.R.id.snackbar_text);
        tv.setTextColor(getResources().getColor(R.color.white));
        // The action opens the system settings screen, then dismisses the bar.
        snackbar.setAction(R.string.main_menu_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setAction(Settings.ACTION_SETTINGS);
                startActivity(it);
                snackbar.dismiss();
            }
        });
        snackbar.show();

    }

    public void hideNetworkDisconnectedSnackbar(){
        if(snackbar != null && snackbar.isShown()){
            snackbar.dismiss();
        }
    }

    @Override
    public void checkPermission(int tipsStyle, String... permissions) {
        // A new helper is made on each call and kept for onDenied. requestEach emits one
        // Permission per requested name, and completion and errors trigger nothing.
        RxPermissions rxPermissions = new RxPermissions(this);
        mPermissionHelper = new PermissionHelper();
        rxPermissions.requestEach(permissions)
                .subscribe(new Subscriber<Permission>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted){
                            onGranted(permission);
                        }else{
                            onDenied(BaseActivity.this,permission,tipsStyle);
                        }
                    }
                });
    }

    @Override
    public void onDenied(Context context, Permission permission,int tipsStyle) {
        // 1: toast, 3: snackbar, 5: finish, 2: dialog
        if (tipsStyle == 1){
            mPermissionHelper.showToastOnDenied(context, permission.name);
        }else if (tipsStyle == 3){
            mPermissionHelper.showSnackBarOnDenied(context);
        }else if (tipsStyle == 5){
            finish();
        }else if (tipsStyle == 2){
            mPermissionHelper.showDialogOnDenied(context);
        }
    }

    @Override
    public void onGranted(Permission permission) {

    }
}
