/*
 * Asks the cloud service on an IO thread whether the account supports subscription payment, then
 * handles the answer on the main thread. The answer is stored in the user cache, and a client
 * token is fetched only when support is true. Errors are only logged, so the cached flag keeps its
 * previous value.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.LogUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AutoPayHelper {
    public static void checkAutoPay() {
        CloudService.getInstance()
                .checkSupportAutoPay(1234)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AutoPaySupportResult>() {
                    @Override
                    public void call(AutoPaySupportResult autoPaySupportResult) {
                        LogUtil.e("AutoPayHelper", "the account support subscribe payment? " + autoPaySupportResult.support());
                        // Written for both true and false, so a later false answer replaces an
                        // earlier true one before any token fetch is considered.
                        UserCache.getCache().setAutoPay(autoPaySupportResult.support());
                        if (autoPaySupportResult.support()) {
                            ClientTokenHelper.fetchClientToken(true, null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("AutoPayHelper", "check the account support subscribe payment error : " + throwable.getMessage());

                    }
                });
    }
}
