package com.velravik.cloud.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.momentum.video.R;
import com.velravik.sdk.cloud.v5.CloudServiceInterface;
import com.velravik.sdk.cloud.v5.GetFreeServiceStateRequest;
import com.velravik.sdk.cloud.v5.GetFreeServiceStateResponse;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.video.base.context.BaseActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Tells whether the account may still take the free cloud service.
 */
public class FreeServiceActivity extends BaseActivity {

    private TextView mStateTv;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, FreeServiceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_service);
        mStateTv = (TextView) findViewById(R.id.free_service_state);
        findViewById(R.id.free_service_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService()
                .getFreeServiceState(new GetFreeServiceStateRequest(9102))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetFreeServiceStateResponse>() {
                    @Override
                    public void call(GetFreeServiceStateResponse response) {
                        boolean available = response.body != null && response.body.state == 1;
                        mStateTv.setText(available ? R.string.free_service_available : R.string.free_service_none);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mStateTv.setText(R.string.free_service_check_fail);
                    }
                });
    }
}
