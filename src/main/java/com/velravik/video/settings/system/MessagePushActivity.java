/*
 * Lets the user switch message push on or off. The presenter is built with this activity as its
 * MessagePushView, and each onResume asks it for the current status; onGetPushStatus then shows
 * the matching check image. Tapping either row sends the new status to the presenter and flips the
 * images at once. onSetPushStatus only reports the outcome by toast.
 */
package com.velravik.video.settings.system;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.platform.constant.push.PushStatus;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.system.presenter.MessagePushPresenterImpl;
import com.velravik.video.settings.system.view.MessagePushView;
import com.velravik.video.util.ToastUtil;
import com.momentum.video.R;

public class MessagePushActivity extends BaseActivity implements MessagePushView {



	/**
	 * Used by SettingsActivity's message row; the intent carries no extras.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, MessagePushActivity.class);
		context.startActivity(intent);
	}

	@BindView(R.id.tv_titlebar_title)
	TextView tvTitle;
	@BindView(R.id.img_titlebar_left)
	ImageView imgTitleBack;

	@BindView(R.id.img_openselect)
	ImageView imgOpen;
	@BindView(R.id.img_offselect)
	ImageView imgOff;

	private MessagePushPresenterImpl messagePushPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_push);

		ButterKnife.bind(this);

		tvTitle.setText(R.string.message);
		messagePushPresenter = new MessagePushPresenterImpl(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Querying on every resume, not only on create, keeps the images in step if the status
		// changed while this screen was in the background.
		messagePushPresenter.getMsgPushStatus();
	}

	@Override
	public void onGetPushStatus(PushStatus status) {
		// Only CLOSE counts as off; any other status, null included, shows the open image.
		if (status == PushStatus.CLOSE) {// close
			imgOpen.setVisibility(View.INVISIBLE);
			imgOff.setVisibility(View.VISIBLE);
		} else {
			imgOpen.setVisibility(View.VISIBLE);
			imgOff.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onSetPushStatus(String result) {
		// result must not be null, since equals is called on it. Any text other than success is
		// shown to the user as it stands.
		if (result.equals("success")) {
			ToastUtil.showToast(getApplicationContext(), R.string.set_success);
		} else {
			ToastUtil.showToast(getApplicationContext(), result);
		}
	}

	@OnClick(R.id.img_titlebar_left)
	void onClickTitleBack() {
		finish();
	}

	@OnClick(R.id.openLayout)
	void onClickOpen() {
		messagePushPresenter.setMsgPushStatus(PushStatus.OPEN);
		// The images change before any reply arrives and are not reverted when onSetPushStatus
		// reports a failure.
		imgOpen.setVisibility(View.VISIBLE);
		imgOff.setVisibility(View.INVISIBLE);
	}

	@OnClick(R.id.offLayout)
	void onClickOff() {
		messagePushPresenter.setMsgPushStatus(PushStatus.CLOSE);
		imgOpen.setVisibility(View.INVISIBLE);
		imgOff.setVisibility(View.VISIBLE);

	}

}
