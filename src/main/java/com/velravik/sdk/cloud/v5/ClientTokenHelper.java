package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.utils.LogUtil;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Keeps the payment client token of the logged-in account, fetched from the cloud service.
 */
public class ClientTokenHelper {

    public interface OnClientTokenListener {
        void onClientToken(String clientToken);
    }

    private static volatile String sClientToken;

    public static String getClientToken() {
        return sClientToken;
    }

    /**
     * @param forceRefresh fetch again even when a token is kept
     * @param listener     told the token once it is known; may be null
     */
    public static void fetchClientToken(boolean forceRefresh, final OnClientTokenListener listener) {
        if (!forceRefresh && sClientToken != null) {
            if (listener != null) {
                listener.onClientToken(sClientToken);
            }
            return;
        }
        new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService()
                .getClientToken(new GetClientTokenRequest(1235))
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<GetClientTokenResponse>() {
                    @Override
                    public void call(GetClientTokenResponse response) {
                        sClientToken = response.body == null ? null : response.body.client_token;
                        if (listener != null) {
                            listener.onClientToken(sClientToken);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("ClientTokenHelper", "fetch client token error : " + throwable.getMessage());
                    }
                });
    }
}
