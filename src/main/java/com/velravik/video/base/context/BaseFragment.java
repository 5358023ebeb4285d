/*
 * Base for fragments: on each start it reports the screen's module and name to AnalysisService,
 * keyed by the concrete class's simple name. It tracks whether it is paused and owns a loading
 * dialog that is shown only while resumed and dismissed on pause. Runtime permission requests
 * route each result to onGranted or onDenied.
 */
package com.velravik.video.base.context;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.galnovel.AnalysisService;
import com.galnovel.util.ScreenInfoHelper;
import com.velravik.video.permission.IPermission;
import com.velravik.video.permission.PermissionHelper;
import com.velravik.video.tip.LoadingDialog;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseFragment extends Fragment implements IPermission{

    private PermissionHelper mPermissionHelper;
    /**
     * Shared by all fragments and pre-incremented, so each new loading dialog gets a fresh id
     * starting at 1.
     */
    private static int loadId = 0;
    private LoadingDialog loadingDialog;
    /**
     * Set in onResume and onPause and read by loading.
     */
    private volatile boolean isActivityPaused;

    @Override
    public void onStart() {
        super.onStart();
        AnalysisService.collectScreenInfo(
                ScreenInfoHelper.getInstance().getModule(this.getClass().getSimpleName()),
                ScreenInfoHelper.getInstance().getScreenName(this.getClass().getSimpleName()));
    }

    @Override
    public void onResume() {
        super.onResume();
        isActivityPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActivityPaused = true;
        cancelLoading();
    }

    /**
     * loading通过继承实现来控制
     */
    protected void loading() {
        if (!isActivityPaused){
            // Any earlier dialog is dismissed before the reference is replaced, so at most one
            // dialog is shown.
            cancelLoading();
            loadingDialog = LoadingDialog.create(getActivity(), ++loadId, null);
            loadingDialog.show();
        }
    }

    protected void cancelLoading() {
        // Acts only on the dialog this fragment created most recently.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void checkPermission(int tipsStyle, String... permissions) {
        // Built on the host activity, so the fragment must be attached. subscribeOn makes the
        // request start on the main thread.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        mPermissionHelper = new PermissionHelper();
        rxPermissions.requestEach(permissions)
                .subscribeOn(AndroidSchedulers.mainThread())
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
                            onDenied(getActivity(),permission,tipsStyle);
                        }
                    }
                });
    }

    @Override
    public void onDenied(Context context, Permission permission, int tipsStyle) {
        // 1: toast, 3: snackbar, 5: finish
        if (tipsStyle == 1){
            mPermissionHelper.showToastOnDenied(context, permission.name);
        }else if (tipsStyle == 3){
            mPermissionHelper.showSnackBarOnDenied(context);
        }else if (tipsStyle == 5){
            getActivity().finish();
        }
    }

    @Override
    public void onGranted(Permission permission) {

    }

}
