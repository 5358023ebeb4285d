/*
 * Drives voice talk for matching portrait and landscape layouts. In half-duplex mode it also shows
 * a recording level display and an elapsed-time counter. Call the constructor, prepareData and
 * then initView, which finds the visualizers and timer text views inside both layouts. doTalk
 * starts talking through the presenter. When a tab uses touch style 1, doTalk also links a
 * RecordingSampler to the visualizers for the current orientation and starts a one-second timer.
 * stopTalk undoes this, but only while one of the two tabs reports that it is talking.
 */
package com.velravik.video.player.category.ipc.tool;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velravik.video.player.half_talk.RecordingSampler;
import com.velravik.video.player.half_talk.VisualizerView;
import com.velravik.video.player.half_talk.VoiceTab;
import com.velravik.video.player.presenter.IVideoPresenter;
import com.velravik.video.player.presenter.impl.VideoPresenter;
import com.momentum.video.R;

import java.util.Timer;
import java.util.TimerTask;

public class TalkTool {
    Context context;
    IVideoPresenter videoPresenter;

    /**
     * Pushed into both tabs as touch style 1 when true and 0 when false.
     */
    boolean isHalfDuplex;
    VoiceTab.OnTalkListener onTalkListener;
    VoiceTab portraitTab;
    VoiceTab landscapeTab;
    View mPortraitVisualizerLayout;
    VisualizerView   mPortraitVisualizerLeft;  //半双工显示录音的左声道
    VisualizerView  mPortraitVisualizerRight; //半双工显示录音的右声道
    View mLandscapeVisualizerLayout;
    VisualizerView  mLandscapeVisualizerLeft;  //半双工显示录音的左声道
    VisualizerView  mLandscapeVisualizerRight; //半双工显示录音的右声道
    TextView mPortraitTalkTimerTV;  //半双工显示录音时间 名字是talk，实际是record时间
    TextView  mLandscapeTalkTimerTV;  //半双工显示录音时间 名字是talk，实际是record时间
    /**
     * Point at either the portrait or the landscape views, picked by doTalk; the timer task writes
     * into whichever mTalkTimerTV was picked.
     */
    private VisualizerView mVisualizerLeft;
    private VisualizerView mVisualizerRight;
    private TextView mTalkTimerTV;
    /**
     * Created on demand in doTalk and set back to null in stopTalk, because a cancelled
     * java.util.Timer cannot schedule new tasks.
     */
    private Timer mTalkRecordTimer;
    /**
     * Also discarded in stopTalk, since a cancelled TimerTask cannot be scheduled again.
     */
    private TimerTask task;
    /**
     * Created once and reused; doTalk links it to the chosen visualizers each time.
     */
    private RecordingSampler mRecordingSampler;


    public TalkTool(Context context, IVideoPresenter videoPresenter) {
        this.context = context;
        this.videoPresenter = videoPresenter;
    }

    public void prepareData(View mPortraitVisualizerLayout, View mLandscapeVisualizerLayout, VoiceTab portraitTab, VoiceTab landscapeTab, VoiceTab.OnTalkListener onTalkListener) {
        this.mPortraitVisualizerLayout=mPortraitVisualizerLayout;
        this.mLandscapeVisualizerLayout=mLandscapeVisualizerLayout;
        this.portraitTab=portraitTab;
        this.landscapeTab=landscapeTab;
        this.onTalkListener = onTalkListener;
    }

    /**
     * The null checks let this run before prepareData has supplied the tabs.
     */
    public void setHalfDuplex(boolean halfduplex) {
        this.isHalfDuplex = halfduplex;

        if (null != portraitTab) {
            portraitTab.setTouchStyle(halfduplex ? 1 : 0);
        }
        if (null != landscapeTab) {
            landscapeTab.setTouchStyle(halfduplex ? 1 : 0);
        }
    }

    /**
     * Needs prepareData first, since the tabs and layouts are used without null checks; it only
     * sets style 1 and never resets a tab to 0.
     */
    public void initView() {
        if (isHalfDuplex) {
            portraitTab.setTouchStyle(1);
            landscapeTab.setTouchStyle(1);
        }

        portraitTab.setOnTalkListener(onTalkListener);
        mPortraitVisualizerLeft = (VisualizerView) mPortraitVisualizerLayout.findViewById(R.id.visualizer_left);
        mPortraitVisualizerRight = (VisualizerView) mPortraitVisualizerLayout.findViewById(R.id.visualizer_right);
        mPortraitTalkTimerTV = (TextView) mPortraitVisualizerLayout.findViewById(R.id.talk_timer);

        // Only the portrait tab receives the talk listener; the landscape tab's listener is
        // cleared.
        landscapeTab.setOnTalkListener(null);
        mLandscapeVisualizerLeft = (VisualizerView) mLandscapeVisualizerLayout.findViewById(R.id.visualizer_left);
        mLandscapeVisualizerRight = (VisualizerView) mLandscapeVisualizerLayout.findViewById(R.id.visualizer_right);
        mLandscapeTalkTimerTV = (TextView) mLandscapeVisualizerLayout.findViewById(R.id.talk_timer);
        mLandscapeTalkTimerTV.setTextColor(Color.WHITE);

    }

    /**
     * Whether the visualizer and timer are torn down depends only on the portrait tab's touch
     * style.
     */
    public void stopTalk() {
        if((null!=portraitTab&&portraitTab.isTalking())||(null!=landscapeTab&&landscapeTab.isTalking() )) {
            videoPresenter.stopTalk();
            if (portraitTab.getTouchStyle() == 1) {
                mRecordingSampler.stopVisualizer();
                mPortraitVisualizerLayout.setVisibility(View.GONE);
                // Resets both counters to zero so the next session starts from a blank display.
                mPortraitTalkTimerTV.setText("00:00:00");
                mLandscapeVisualizerLayout.setVisibility(View.GONE);
                mLandscapeTalkTimerTV.setText("00:00:00");
                if (mTalkRecordTimer != null) {
                    mTalkRecordTimer.cancel();

                }

                if (task != null) {
                    task.cancel();
                }
                // Clearing both lets the next doTalk create a new Timer and a new task.
                task = null;
                mTalkRecordTimer =null;
            }
        }
    }

    public void doTalk() {
             // Without both tabs nothing happens, not even startTalk.
             if(null!=portraitTab&&landscapeTab!=null ) {
            if (portraitTab.getTouchStyle() == 1 || landscapeTab.getTouchStyle() == 1) {
                // True unless both tabs already report talking.
                if (!portraitTab.isTalking() || !landscapeTab.isTalking()) {
                    // The orientation at start decides which layout shows the level display and
                    // counter; rotating during a talk does not move them.
                    Configuration configuration = context.getResources().getConfiguration();
                    if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        mPortraitVisualizerLayout.setVisibility(View.VISIBLE);
                        mTalkTimerTV = mPortraitTalkTimerTV;
                        mVisualizerLeft = mPortraitVisualizerLeft;
                        mVisualizerRight = mPortraitVisualizerRight;
                    } else {
                        mLandscapeVisualizerLayout.setVisibility(View.VISIBLE);
                        mTalkTimerTV = mLandscapeTalkTimerTV;
                        mVisualizerLeft = mLandscapeVisualizerLeft;
                        mVisualizerRight = mLandscapeVisualizerRight;
                    }
                    if (mRecordingSampler == null) {
                        mRecordingSampler = new RecordingSampler();
                    }
                    mRecordingSampler.link(mVisualizerLeft);
                    mRecordingSampler.link(mVisualizerRight);
                    videoPresenter.setRecordCallback(mRecordingSampler);
                    if (mTalkRecordTimer == null) {
                        mTalkRecordTimer = new Timer();
                    }
                    // While an earlier task is still set, no second one is scheduled and the
                    // existing count continues.
                    if (task == null) {
                        task = new TimerTask() {
                            // Lives inside the task, so each new task after stopTalk counts from
                            // zero.
                            protected int recordTalkTime = 0; //计数：对话时所需要的时间

                            @Override
                            public void run() {
                                recordTalkTime++;
                                // The Timer runs on its own thread, so the text change is posted
                                // to the main looper, where views may be changed.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTalkTimerTV.setText(VideoPresenter.formatTimerTime(recordTalkTime));
                                    }
                                });
                            }
                        };
                        // First tick after one second and then every second, so after three ticks
                        // recordTalkTime is 3.
                        mTalkRecordTimer.schedule(task, 1000, 1000);
                    }
                }
            }
            // Runs for full duplex too, outside the visual setup.
            videoPresenter.startTalk();
        }
    }

    /**
     * False whenever either tab is missing, even if the other one is talking.
     */
    public boolean isTalking() {
        return null!=portraitTab&&landscapeTab!=null &&(portraitTab.isTalking()||landscapeTab.isTalking());
    }
}
