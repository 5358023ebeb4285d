package com.velravik.player.window;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.momentum.video.R;
import com.velravik.player.listener.OnConnectListener;

/**
 * Frame that lays a stream's state over its picture: a thumbnail with a spinner while loading, a
 * retry button after a timeout, a note when there is nothing to play. The views are made on
 * first use and brought to the front when shown.
 */
public class Attacher extends FrameLayout {

    protected ImageView mThumbView;
    protected View mLoadingView;
    protected TextView mRetryButton;
    protected TextView mNoDataView;

    public Attacher(Context context) {
        super(context);
    }

    public Attacher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Attacher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void ensureViews() {
        if (mLoadingView != null) {
            return;
        }
        Context context = getContext();
        mThumbView = new ImageView(context);
        mThumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mThumbView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoadingView = new ProgressBar(context);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mRetryButton = statusText(R.string.player_retry);
        mNoDataView = statusText(R.string.player_no_video);
        clear();
    }

    private TextView statusText(int textRes) {
        TextView text = new TextView(getContext());
        text.setText(textRes);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return text;
    }

    private static void show(View view, boolean shown) {
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            view.bringToFront();
        }
    }

    /**
     * Shows the spinner over the thumbnail at thumbPath (a URL or a file), or hides both.
     */
    public void onLoad(String thumbPath, boolean isLoading) {
        ensureViews();
        clear();
        if (isLoading) {
            if (!TextUtils.isEmpty(thumbPath)) {
                Glide.with(getContext()).load(thumbPath).into(mThumbView);
                show(mThumbView, true);
            }
            show(mLoadingView, true);
        }
    }

    public void onPlaying() {
        ensureViews();
        clear();
    }

    /**
     * Tells the listener of the timeout and shows the retry button; a tap on it hands the index
     * to onRetry.
     */
    public void onTimeout(final int index, final OnConnectListener listener) {
        ensureViews();
        clear();
        show(mRetryButton, true);
        mRetryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show(mRetryButton, false);
                if (listener != null) {
                    listener.onRetry(index);
                }
            }
        });
        if (listener != null) {
            listener.onTimeout(index);
        }
    }

    public void onNoDataView() {
        ensureViews();
        clear();
        show(mNoDataView, true);
    }

    public void clear() {
        if (mLoadingView == null) {
            return;
        }
        show(mThumbView, false);
        show(mLoadingView, false);
        show(mRetryButton, false);
        show(mNoDataView, false);
    }
}
