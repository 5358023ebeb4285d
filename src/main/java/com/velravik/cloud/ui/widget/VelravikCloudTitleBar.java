package com.velravik.cloud.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.momentum.video.R;

/**
 * Title bar of the cloud pages: back arrow, title, and a text button on the right (the free
 * service). Taps are passed to the listener; without one the back arrow closes the activity.
 */
public class VelravikCloudTitleBar extends LinearLayout implements View.OnClickListener {

    public enum TitleBarView {
        LEFT_IMAGE_VIEW,
        TITLE_TEXT_VIEW,
        RIGHT_TEXT_VIEW
    }

    public interface OnTitleViewClickListener {
        void onTitleBarClick(TitleBarView view);
    }

    private final ImageView mLeft;
    private final TextView mTitle;
    private final TextView mRight;
    private OnTitleViewClickListener mListener;

    public VelravikCloudTitleBar(Context context) {
        this(context, null);
    }

    public VelravikCloudTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        mLeft = new ImageView(context);
        mLeft.setImageResource(R.drawable.icon_return);
        mLeft.setPadding(pad, pad, pad, pad);
        mTitle = new TextView(context);
        mTitle.setText(R.string.cloud_service_title);
        mTitle.setGravity(Gravity.CENTER);
        mRight = new TextView(context);
        mRight.setText(R.string.cloud_free_service);
        mRight.setPadding(pad, pad, pad, pad);
        addView(mLeft);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mRight);
        mLeft.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mRight.setOnClickListener(this);
    }

    public void setOnTitleViewClickListener(OnTitleViewClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        TitleBarView view = v == mLeft ? TitleBarView.LEFT_IMAGE_VIEW
                : v == mRight ? TitleBarView.RIGHT_TEXT_VIEW : TitleBarView.TITLE_TEXT_VIEW;
        if (mListener != null) {
            mListener.onTitleBarClick(view);
        } else if (view == TitleBarView.LEFT_IMAGE_VIEW && getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
