/*
 * Shows a dialog with a user's alias, ID, avatar and a QR code that encodes a small JSON object.
 * createQrDialog must be called first, since it inflates the layout and binds the view fields.
 * Only after that can hideHead and setQrInfo be used. setQrInfo picks between family and member
 * text and avatar by the type value, then builds the QR bitmap and posts it to the image view. Any
 * touch that reaches the dialog dismisses it.
 */
package com.velravik.video.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.VelravikApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.video.util.QRCreateUtil;
import com.momentum.video.R;

import org.json.JSONException;
import org.json.JSONObject;

public class QRDialog extends Dialog {

	private Context mContext;
	private TextView usernameTV;
	private TextView accountTV;
	private TextView qrTipTv;
	private ImageView mHead;
	private ImageView QrPicture;
	private Bitmap QRbitmap;
	private int type;
	/**
	 * A type equal to this value selects the family text and the default avatar; any other value
	 * is treated as a member.
	 */
	private final int FAMILY_TYPE = 2;

	public QRDialog(Context context) {
		// The dialog_style theme is applied here, while the layout itself is attached later in
		// createQrDialog.
		super(context, R.style.dialog_style);
		mContext = context;

	}

	public QRDialog hideHead() {
		mHead.setVisibility(View.GONE);
		return this;
	}

	public QRDialog setQrInfo(String mAlias, String mAccount, int type) {
		this.type = type;
		usernameTV.setText(mAlias);
		accountTV.setText("ID: " + mAccount);
		// For the family case the avatar is always the default header; in every other case the
		// current cached user's photo is loaded asynchronously.
		if (type == FAMILY_TYPE) {
			qrTipTv.setText(R.string.family_qr_tip);
			mHead.setImageResource(R.drawable.default_header);
		} else {
			loadLocalPic(mAccount);
			qrTipTv.setText(R.string.member_qr_tip);
		}

		// The QR code encodes the JSON built from the account and type, not the account alone.
		creatQR(setQrJson(mAccount, type));
		return this;
	}

	/**
	 * Builds a string such as {"qr_type":1,"qr_content":"abc"}; a JSONException is only printed,
	 * and the string is still returned with whatever keys were added.
	 */
	public String setQrJson(String AccName, int type) {
		String qrContent = AccName;
		JSONObject userQrJson = new JSONObject();
		try {
			userQrJson.put("qr_type", type);

			userQrJson.put("qr_content", qrContent);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return userQrJson.toString();

	}

	private void loadFamilyPic(String uri) {
		Glide.with(mContext)
				.load("file://" + uri)
				.crossFade()
				.error(R.drawable.default_header)
				.placeholder(R.drawable.default_header)
				.into(mHead);

	}

	private void loadLocalPic(String account) {
		Glide
				.with(VelravikApplication.mContext)
				.load(UserCache.getCache().getUser().getPhotoUrl())
				.asBitmap()
				.into(new SimpleTarget<Bitmap>() {

					@Override
					public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
						mHead.setImageBitmap(resource);
					}
				});

	}

	/**
	 * 创建自定义对话框
	 * 
	 * @return
	 */
	public QRDialog createQrDialog() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_display_qrmar, null);
		// set the dialog content
		mHead = (ImageView) layout.findViewById(R.id.qr_head);
		QrPicture = (ImageView) layout.findViewById(R.id.qr_display_mar);
		usernameTV = (TextView) layout.findViewById(R.id.qr_username);
		accountTV = (TextView) layout.findViewById(R.id.qr_account);
		qrTipTv = (TextView) layout.findViewById(R.id.qr_tip);
		// The empty drawable replaces the window's default background, leaving only the inflated
		// layout visible.
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		setContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public void creatQR(String username) {
		// Encodes the given text into a 256 by 256 pixel QR bitmap.
		QRbitmap = QRCreateUtil.CreateQRImage(username, 256, 256);
		// Posting sets the bitmap through the view's message queue, so the change runs on the UI
		// thread.
		QrPicture.post(new Runnable() {

			@Override
			public void run() {
				QrPicture.setImageBitmap(QRbitmap);
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Dialog receives only touches that no view consumed, and each of them closes the dialog;
		// returning true marks the event as handled.
		if (isShowing()) {
			this.dismiss();
		}

		return true;
	}
}
