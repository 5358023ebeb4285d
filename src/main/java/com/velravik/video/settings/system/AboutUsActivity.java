/*
 * Shows the about layout with ButterKnife-bound title bar views; the title is set to the about
 * string and tapping the left title-bar image closes the screen.
 */
package com.velravik.video.settings.system;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.video.base.context.BaseActivity;
import com.momentum.video.R;

/**
 * Static screen with the app's name and logo.
 */
public class AboutUsActivity extends BaseActivity {

	@BindView(R.id.titlebar)
	RelativeLayout titleBar;
	@BindView(R.id.tv_titlebar_title)
	TextView tvTitle;
	@BindView(R.id.img_titlebar_left)
	ImageView imgTitleLeft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		// Binding must follow setContentView because it looks the views up in that layout; tvTitle
		// is null until then.
		ButterKnife.bind(this);
		tvTitle.setText(R.string.about);
	}

	@OnClick(R.id.img_titlebar_left)
	void onClickTitleLeft() {
		finish();
	}
}
