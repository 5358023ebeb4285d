/*
 * Shows the help screen: onCreate inflates activity_help, lets ButterKnife fill the three
 * title-bar fields and attach the back-click handler, then sets the title text.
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

public class HelpActivity extends BaseActivity {


	@BindView(R.id.titlebar)
	RelativeLayout titleBar;
	@BindView(R.id.tv_titlebar_title)
	TextView tvTitle;
	@BindView(R.id.img_titlebar_left)
	ImageView imgTitleLeft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		// This must run after setContentView, because the bindings search the content view just
		// set, and initData relies on tvTitle being filled.
		ButterKnife.bind(this);

		initData();
	}

	private void initData() {
		tvTitle.setText(R.string.help);
	}

	@OnClick(R.id.img_titlebar_left)
	void onClickTitleLeft() {
		finish();
	}
}
