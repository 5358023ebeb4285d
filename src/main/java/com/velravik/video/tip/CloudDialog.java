/*
 * Shows a fixed cloud promotion image with a close button. A tap on the image dismisses the dialog
 * and then calls the optional bind listener. A tap outside or on the close button only dismisses.
 */
package com.velravik.video.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.momentum.video.R;

public class CloudDialog extends Dialog implements View.OnClickListener {

	public interface OnBindClickListener {
		void onBindClick();
	}

	private OnBindClickListener mOnBindClickListener;

	private ImageView close;
	private ImageView content;

	public CloudDialog(Context context) {
		super(context, R.style.common_dialog_style);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.activity_service_dialog, null);
		setContentView(v);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		close = (ImageView) v.findViewById(R.id.close);
		content = (ImageView) v.findViewById(R.id.content);
		// The image is a fixed drawable set here, not loaded from a URL.
		content.setImageDrawable(context.getResources().getDrawable(R.drawable.cloud_popup_bd));
		close.setOnClickListener(this);
		content.setOnClickListener(this);
		// Unlike the ad dialog, touching outside cancels this one.
		setCanceledOnTouchOutside(true);
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == close.getId()) {
			dismiss();
		} else if (v.getId() == content.getId()) {
			// Dismisses first and then notifies the listener; without a listener the tap just
			// closes the dialog.
			dismiss();
			if (mOnBindClickListener != null) {
				mOnBindClickListener.onBindClick();
			}
		}
	}


	public void setOnBindClickListener(OnBindClickListener l) {
		mOnBindClickListener = l;
	}


}
