package com.velravik.video.player.category.doorbell.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.IBinder;

/**
 * Rings while the doorbell's call screen is up: started when it shows, stopped when it goes.
 */
public class AudioService extends Service {

    private ToneGenerator toneGenerator;

    @Override
    public void onCreate() {
        super.onCreate();
        toneGenerator = new ToneGenerator(AudioManager.STREAM_RING, ToneGenerator.MAX_VOLUME);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // the ringing cadence repeats until stopTone
        toneGenerator.startTone(ToneGenerator.TONE_SUP_RINGTONE);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        toneGenerator.stopTone();
        toneGenerator.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
