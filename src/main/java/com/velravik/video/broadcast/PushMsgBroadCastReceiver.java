package com.velravik.video.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.push.DanaPushManager;
import com.velravik.video.player.category.doorbell.DoorBellLockScreenActivity;
import com.velravik.video.preference.GlobalPrefs;

/**
 * Handles alarm and system messages from the push service: a doorbell ring opens the ring screen
 * over the lock screen, and every message tells the main page that there is something new. Alarms
 * of the devices whose alarm notifications are switched off are dropped.
 */
public class PushMsgBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DanaPushManager.ACTION_ALARM_MSG.equals(intent.getAction())) {
            Object extra = intent.getSerializableExtra(DanaPushManager.EXTRA_MSG);
            if (extra instanceof PushMsg) {
                PushMsg pushMsg = (PushMsg) extra;
                if (("," + GlobalPrefs.getPreferences(context).getCloseAlarmDeviceId()).contains("," + pushMsg.getDeviceId() + ",")) {
                    return;
                }
                if (pushMsg.getMsgType() == PushMsgType.DOOR_BELL_PUSH
                        && pushMsg.getDoorBellAction() != DoorbellAction.UNLOCK) {
                    Intent ring = new Intent(context, DoorBellLockScreenActivity.class);
                    ring.putExtra("device_id", pushMsg.getDeviceId());
                    ring.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(ring);
                }
            }
        }
        Intent newMsg = new Intent("INTENT_NEW_MSG");
        newMsg.setPackage(context.getPackageName());
        context.sendBroadcast(newMsg);
    }
}
