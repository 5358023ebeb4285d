/*
 * Reads the installed version, asks the platform update service on the io scheduler whether a
 * newer build exists, and on the main thread shows a dialog whose OK button opens the returned
 * link with an ACTION_VIEW intent. Nothing is shown when the answer is not newer, the activity is
 * finishing, or the request fails.
 */
package com.velravik.video.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.momentum.video.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.app.AppUpdateCheckResult;
import com.velravik.video.tip.InfoDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Asks the platform for a newer app version and offers its download page.
 */
public class UpdateUtils {

    public static void checkUpdate(final Activity activity, int clientType) {
        final PackageInfo info;
        try {
            info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info there is no version to compare, so no check is made.
            return;
        }
        // The request runs on the io scheduler; the result is delivered on the main thread so the
        // dialog can be built there.
        Velravik.get().getAppUpdateService().checkAppUpdate(9103, info.versionName, info.versionCode, clientType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AppUpdateCheckResult>() {
                    @Override
                    public void call(final AppUpdateCheckResult result) {
                        // Only a strictly higher version code shows the dialog, e.g. installed 45
                        // and returned 46; an equal or lower code, or a finishing activity,
                        // returns without one.
                        if (result.getVersionCode() <= info.versionCode || activity.isFinishing()) {
                            return;
                        }
                        new InfoDialog(activity)
                                .setInfoTitle(activity.getString(R.string.app_update_title, result.getVersionName()))
                                .setInfoMessage(result.getDesc())
                                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                                    @Override
                                    public void onDialogClick(InfoDialog dialog, View view, InfoDialog.BUTTON button) {
                                        // Any button closes the dialog; only OK with a non-empty
                                        // link also opens the link.
                                        dialog.dismiss();
                                        if (button == InfoDialog.BUTTON.OK && !TextUtils.isEmpty(result.getUrl())) {
                                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.getUrl())));
                                        }
                                    }
                                }).show();
                    }
                }, new Action1<Throwable>() {
                    // Errors are swallowed, so a failed check shows nothing to the user.
                    @Override
                    public void call(Throwable throwable) {
                        // No answer: the check is tried again on the next start.
                    }
                });
    }
}
