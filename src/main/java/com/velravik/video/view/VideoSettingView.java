/*
 * Builds in code a dimmed overlay with a column at the end edge holding a title, HD and SD options
 * and a line showing the camera's image orientation. Tapping HD or SD recolours the options and
 * stores the quality on the Device object and in the VIDEO_CONFIG preferences under the device id.
 * setVideoQuality must run before such a tap, because the taps reuse the device it stored.
 * syncFlips reads the orientation of the channel given by setChannel, so setChannel must come
 * first unless the channel is 0.
 */
package com.velravik.video.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.momentum.video.R;
import com.velravik.player.content.MediaController;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.player.bean.VideoQualityExtendData;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Landscape panel for picture quality (HD or SD, used from the next start of the video) and the
 * camera's image orientation. A tap outside the panel hides it.
 */
public class VideoSettingView extends FrameLayout implements View.OnClickListener {

    /**
     * Anything at or above QUALITY_HD counts as HD in setVideoQuality.
     */
    private static final int QUALITY_HD = 60;
    private static final int QUALITY_SD = 30;

    private TextView mHdTv;
    private TextView mSdTv;
    private TextView mFlipTv;
    private Device mDevice;
    private int mChannel;

    public VideoSettingView(Context context) {
        super(context);
        setBackgroundColor(0x66000000);
        // The overlay itself listens for taps, so a tap on the dim area hides the view.
        setOnClickListener(this);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xCC222222);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        panel.setPadding(pad, pad, pad, pad);
        // The clickable panel consumes taps on its own area, so they do not reach the overlay and
        // hide it.
        panel.setClickable(true);

        TextView title = text(context, R.string.video_quality);
        mHdTv = text(context, R.string.video_quality_hd);
        mSdTv = text(context, R.string.video_quality_sd);
        // The orientation line starts as upright until syncFlips reads the device's value.
        mFlipTv = text(context, R.string.video_flip_upright);
        // The orientation line gets no listener; it only displays.
        mHdTv.setOnClickListener(this);
        mSdTv.setOnClickListener(this);
        panel.addView(title);
        panel.addView(mHdTv);
        panel.addView(mSdTv);
        panel.addView(mFlipTv);

        // The panel fills the height and sits at the end edge, which is the right in left-to-right
        // layouts.
        addView(panel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    private TextView text(Context context, int resId) {
        TextView tv = new TextView(context);
        tv.setText(resId);
        tv.setTextColor(Color.WHITE);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /**
     * Shows quality as chosen; with save it also becomes the device's quality for its next start.
     */
    public void setVideoQuality(Device device, int quality, boolean save) {
        mDevice = device;
        // Threshold test: 60 or more is HD, so a stored 45 highlights SD.
        boolean hd = quality >= QUALITY_HD;
        mHdTv.setTextColor(hd ? getResources().getColor(R.color.base_selected) : Color.WHITE);
        mSdTv.setTextColor(hd ? Color.WHITE : getResources().getColor(R.color.base_selected));
        if (save) {
            // Saving attaches the value to the in-memory device and persists it per device id, so
            // it outlasts the process.
            device.setExtendData(new VideoQualityExtendData(quality));
            getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE)
                    .edit().putInt(device.getDeviceId(), quality).apply();
        }
    }

    /**
     * The channel whose image orientation syncFlips reads (0 for a camera).
     */
    public void setChannel(int channel) {
        mChannel = channel;
    }

    /**
     * Reads the image orientation of the channel from the device.
     */
    public void syncFlips(Device device) {
        GetFlipRequest request = new GetFlipRequest();
        // mChannel is whatever setChannel stored, 0 if it was never called.
        request.setCh_no(mChannel);
        SdkManager.get().command()
                .getFlip(MediaController.setupCmdDeviceInfo(device), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MediaController.DefaultSubscriber<GetFlipResponse>() {
                    @Override
                    public void onNext(GetFlipResponse response) {
                        // A null orientation is shown as upright, like UPRIGHT itself.
                        FlipType type = response.getFlip_type();
                        mFlipTv.setText(type == null || type == FlipType.UPRIGHT
                                ? R.string.video_flip_upright : R.string.video_flip_flipped);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v == mHdTv) {
            setVideoQuality(mDevice, QUALITY_HD, true);
        } else if (v == mSdTv) {
            setVideoQuality(mDevice, QUALITY_SD, true);
        } else if (v == this) {
            // HD and SD taps leave the panel open; only a tap on the dim area hides it.
            setVisibility(GONE);
        }
    }
}
