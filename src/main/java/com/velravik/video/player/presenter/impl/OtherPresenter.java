/*
 * Drives screenshot feedback and two clocks for a player view. showMask flashes a mask, then
 * showThumbnail shows the saved image in a panel that dismissThumbnail fades out. The shared alpha
 * animator lets a new thumbnail, or dismissThumbnailWithNoAnim, cut the old fade short. startTimer
 * and stopTimer move a playback timestamp forward once a second, and getPhoneTime and
 * cancelPhoneTime do the same for the wall clock; both run on java.util.Timer threads and post
 * their updates to the UI thread.
 */
package com.velravik.video.player.presenter.impl;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.VelravikApplication;

import com.bumptech.glide.Glide;
import com.velravik.video.player.presenter.IOtherPresenter;
import com.velravik.video.player.view.IOtherView;
import com.velravik.video.util.DateTimeUtil;
import com.momentum.video.R;

import java.util.Timer;
import java.util.TimerTask;

public class OtherPresenter implements IOtherPresenter {


    /**
     * Current fade-out animator of the thumbnail panel, or null before the first thumbnail.
     */
    ObjectAnimator alpha;

    IOtherView otherView;

    public OtherPresenter(IOtherView iOtherView) {
        otherView = iOtherView;
    }

    public void setThumbnail(String filePath, ImageView imageView) {
        Glide.with(VelravikApplication.get())
                .load("file://"+filePath)
                .dontAnimate()
                .error(R.drawable.video_default_diagram)
                .into(imageView);
    }

    @Override
    public void showMask(final ImageView mScreenShotMask) {
        mScreenShotMask.setVisibility(View.VISIBLE);
        // Fades in and back out over 300 ms; the mask stays VISIBLE but ends fully transparent.
        ObjectAnimator.ofFloat(mScreenShotMask, "alpha", 0f, 1f, 0f).setDuration(300).start();
    }

    @Override
    public void showThumbnail(final String filePathAndName, final View mScreenVideoV, final View mScreenV, final ImageView mScreenShotIv, final boolean isCapture) {
        // new Handler() binds to the calling thread's looper, so this must be called from a looper
        // thread such as the UI thread; the 300 ms delay equals the length of the mask flash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mScreenVideoV.setVisibility(isCapture ? View.GONE : View.VISIBLE);

                // Cancelling a running fade also fires its onAnimationEnd, which sets the panel
                // GONE, so the isShown check below then fades it back in.
                if (alpha != null) {
                    alpha.cancel();
                }

                if (!mScreenV.isShown()) {
                    mScreenV.setVisibility(View.VISIBLE);
                    ObjectAnimator.ofFloat(mScreenV, "alpha", 0f, 1f).setDuration(100).start();
                }

                setThumbnail(filePathAndName, mScreenShotIv);

                dismissThumbnail(mScreenV);
            }
        }, 300);
    }

    @Override
    public void dismissThumbnail(final View mScreenV) {
        alpha = ObjectAnimator.ofFloat(mScreenV, "alpha", 1f, 0f).setDuration(2000);
        // The panel stays fully visible for 3 s and then fades over 2 s, so it is gone about 5 s
        // after this call.
        alpha.setStartDelay(3000);
        alpha.start();

        alpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mScreenV.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void dismissThumbnailWithNoAnim() {
        if (alpha != null) {
            alpha.cancel();
        }
    }

    TimerTask timerTask;
    Timer timer;
    int count = 0;
    @Override
    public long startTimer(final long startStamp) {
        // The task and timer are created only once; a call made while they run keeps the
        // startStamp of the first call, and every call returns 0.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    count++;
                    sendTimeProgress(startStamp);
                }
            };
        }

        if (timer == null) {
            timer = new Timer();
            timer.schedule(timerTask, 1000, 1000);
        }

        return 0L;
    }

    private void sendTimeProgress(long startStamp) {
        // For example, startStamp 1,000,000 after the third tick gives 1,000,000 + 3*1000 =
        // 1,003,000.
        final long timestamp = startStamp + count*1000;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (otherView != null) {
                    otherView.showTimeProgress(timestamp);
                }
            }
        });
    }

    @Override
    public void stopTimer() {
        // Resetting count means the first tick after the next startTimer reports its startStamp
        // plus 1000.
        if (timerTask != null) {
            timerTask.cancel();
            timer.cancel();
            timerTask = null;
            timer = null;
            count = 0;
        }
    }

    TimerTask phoneTimerTask;
    Timer phoneTimer;
    String phoneTime;
    @Override
    public void getPhoneTime(final Activity context) {
        // Only the first call starts the clock; it ticks once a second after a 1 s delay and shows
        // the formatted time with a GMT prefix together with the week string.
        if (phoneTimerTask == null) {
            phoneTimerTask = new TimerTask() {
                @Override
                public void run() {
                    phoneTime = DateTimeUtil.getTimeString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                    if (otherView !=null){
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String week = DateTimeUtil.getWeekOfDate(context,null);
                                otherView.showPhoneTime("GMT "+phoneTime,week);
                            }
                        });
                    }
                }
            };

            phoneTimer = new Timer();
            phoneTimer.schedule(phoneTimerTask, 1000, 1000);
        }
    }

    @Override
    public void cancelPhoneTime() {
        // Calling this when no clock is running does nothing.
        if (phoneTimer != null) {
            phoneTimerTask.cancel();
            phoneTimer.cancel();
            phoneTimerTask = null;
            phoneTimer = null;
        }
    }
}
