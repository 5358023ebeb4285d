// Replacement of the RxPermissions library (com.tbruyelle.rxpermissions): runtime permission checks
// and requests through the Android API, answered as RxJava 1 Observables.
package com.tbruyelle.rxpermissions;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;

public class RxPermissions {
    private static final String TAG = "RxPermissions";

    private final FragmentActivity mActivity;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Emits one Permission per name, in the order given, then completes. Permissions not yet
     * granted are asked of the user first (Android 6 and later); the answer comes once the
     * system's request dialog closes.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Func0<Observable<Permission>>() {
            @Override
            public Observable<Permission> call() {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (!isGranted(permission)) {
                        missing.add(permission);
                    }
                }
                // With no permissions given, this emits nothing and completes, whereas the library
                // throws IllegalArgumentException. Below Android 6, the stub reports
                // checkSelfPermission's answer, whereas the library reports every permission as
                // granted there.
                if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return Observable.from(answers(permissions, null, null));
                }
                return request(permissions, missing.toArray(new String[missing.size()]));
            }
        });
    }

    private Observable<Permission> request(final String[] permissions, final String[] missing) {
        return Observable.create(new Observable.OnSubscribe<Permission>() {
            @Override
            public void call(final Subscriber<? super Permission> subscriber) {
                fragment().request(missing, new RxPermissionsFragment.Callback() {
                    @Override
                    public void onResult(String[] asked, int[] grantResults) {
                        for (Permission permission : answers(permissions, asked, grantResults)) {
                            if (subscriber.isUnsubscribed()) {
                                return;
                            }
                            subscriber.onNext(permission);
                        }
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /** The user's answers where given, the current grant state for the rest. */
    private List<Permission> answers(String[] permissions, String[] asked, int[] grantResults) {
        List<Permission> result = new ArrayList<>();
        for (String permission : permissions) {
            boolean granted = isGranted(permission);
            for (int i = 0; asked != null && i < asked.length && i < grantResults.length; i++) {
                if (asked[i].equals(permission)) {
                    granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                }
            }
            result.add(new Permission(permission, granted));
        }
        return result;
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private RxPermissionsFragment fragment() {
        FragmentManager manager = mActivity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
