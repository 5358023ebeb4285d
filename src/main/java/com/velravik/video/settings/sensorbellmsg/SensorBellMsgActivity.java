/*
 * Opened through startActivity with a device id in the intent. As soon as it is created, the
 * screen asks MessageService for one page of that device's messages and shows a loading state
 * until a result or an error arrives. It then fills a plain ListView with one text row per
 * message. The subscription is kept so onDestroy can cancel a request still running when the
 * screen closes.
 */
package com.velravik.video.settings.sensorbellmsg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.message.v3.GetDevMsgListResult;
import com.velravik.sdk.platform.service.MessageService;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.util.DateTimeUtil;
import com.momentum.video.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The newest messages of a sensor bell (its presses), newest first, each as time and title.
 */
public class SensorBellMsgActivity extends BaseActivity {
    /**
     * Prefixed with the class name to keep this extra key distinct from other screens' keys.
     */
    private static final String KEY_DEVICE_ID = SensorBellMsgActivity.class.getName() + ".KEY_DEVICE_ID";
    /**
     * At most this many messages are requested; only this first page is ever loaded.
     */
    private static final int PAGE_SIZE = 30;

    private Subscription msgSubscription;

    public static void startActivity(Context context, String deviceId) {
        Intent i = new Intent(context, SensorBellMsgActivity.class);
        i.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor_bell_msg);
        findViewById(R.id.velravik_socket_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loading();
        // The arguments 1, the intent's device id, 0 and PAGE_SIZE are passed as given; delivery
        // is moved to the main thread because showMessages touches views.
        msgSubscription = MessageService.getService().getDevMsgList(1, getIntent().getStringExtra(KEY_DEVICE_ID), 0, PAGE_SIZE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDevMsgListResult>() {
                    @Override
                    public void call(GetDevMsgListResult result) {
                        cancelLoading();
                        showMessages(result.getPushMsgList());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        cancelLoading();
                        // The throwable's toString, class name included, becomes the toast text.
                        Toast.makeText(SensorBellMsgActivity.this, throwable.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps a late result from running its callbacks against a destroyed
        // activity.
        if (msgSubscription != null) {
            msgSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void showMessages(List<PushMsg> messages) {
        List<String> rows = new ArrayList<>();
        if (messages != null) {
            for (PushMsg msg : messages) {
                // A row is the formatted creation time, two spaces, then the title; a message with
                // a null title falls back to the sensor bell press text.
                rows.add(DateTimeUtil.getTimeStringDefaultPattern(msg.getCreateTime()) + "  "
                        + (msg.getMsgTitle() == null ? getString(R.string.warn_message_sensorbell_press) : msg.getMsgTitle()));
            }
        }
        // The empty-state text shows only when no rows were built, which covers both a null and an
        // empty message list.
        findViewById(R.id.sensor_bell_msg_empty_tv).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        ((ListView) findViewById(R.id.sensor_bell_msg_lv))
                .setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
