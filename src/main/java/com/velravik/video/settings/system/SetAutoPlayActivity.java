/*
 * Lets the user pick when videos auto-play. The choice lives in GlobalPrefs under the int key
 * AutoType: 1 for ALL_AUTO, 2 for WIFI_AUTO and 3 for OFF. initData reads it, and each row click
 * passes the new type to chooseAutoWay, which shows one check image and writes the matching number
 * back. SettingsActivity reads the same key to label its row.
 */
package com.velravik.video.settings.system;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.preference.GlobalPrefs;
import com.velravik.video.settings.model.AutoType;
import com.momentum.video.R;

public class SetAutoPlayActivity extends BaseActivity {

	@BindView(R.id.titlebar)
	RelativeLayout titleBar;
	@BindView(R.id.tv_titlebar_title)
	TextView tvTitle;
	@BindView(R.id.img_titlebar_left)
	ImageView imgTitleLeft;

	@BindView(R.id.allautoLayout)
	RelativeLayout allautoLayout;
	@BindView(R.id.img_allautoright)
	ImageView imgAllAuto;

	@BindView(R.id.wifiautoLayout)
	RelativeLayout wifiautoLayout;
	@BindView(R.id.img_wifiautoright)
	ImageView imgWifAuto;

	@BindView(R.id.offLayout)
	RelativeLayout offLayout;
	@BindView(R.id.img_offright)
	ImageView imgOff;


	private AutoType currentType = AutoType.OFF;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_auto_play);
		ButterKnife.bind(this);

		initData();
	}




	private void initData() {
		tvTitle.setText(R.string.vedio_playback);

		// A missing key reads as 2, so a first visit selects WIFI_AUTO, and chooseAutoWay then
		// stores that 2 explicitly. For example, a stored 3 fails the first two tests and selects
		// OFF. A stored value outside 1 to 3 matches no branch and leaves the check images as the
		// layout set them.
		if (GlobalPrefs.getPreferences(this).getInt("AutoType", 2).intValue() == 1){
			chooseAutoWay(AutoType.ALL_AUTO);
		}else if (GlobalPrefs.getPreferences(this).getInt("AutoType", 2).intValue() == 2){
			chooseAutoWay(AutoType.WIFI_AUTO);
		}else if (GlobalPrefs.getPreferences(this).getInt("AutoType", 2).intValue() == 3){
			chooseAutoWay(AutoType.OFF);
		}

	}

	@OnClick(R.id.img_titlebar_left)
	void onClickTitleLeft() {
		this.finish();
	}

	@OnClick(R.id.allautoLayout)
	void onClickAllAuto() {
		chooseAutoWay(AutoType.ALL_AUTO);
	}

	@OnClick(R.id.wifiautoLayout)
	void onClickWifiAuto() {
		chooseAutoWay(AutoType.WIFI_AUTO);
	}

	@OnClick(R.id.offLayout)
	void onClickOff() {
		chooseAutoWay(AutoType.OFF);
	}


	/**
	 * Each branch makes exactly one check image visible and stores the type's number. A null or
	 * unlisted type matches no branch and changes nothing.
	 */
	void chooseAutoWay(AutoType type) {
		if (type == AutoType.ALL_AUTO) {
			imgAllAuto.setVisibility(View.VISIBLE);
			imgWifAuto.setVisibility(View.INVISIBLE);
			imgOff.setVisibility(View.INVISIBLE);
			GlobalPrefs.getPreferences(this).putInt("AutoType", 1);


		} else if (type == AutoType.WIFI_AUTO) {
			imgAllAuto.setVisibility(View.INVISIBLE);
			imgWifAuto.setVisibility(View.VISIBLE);
			imgOff.setVisibility(View.INVISIBLE);
			GlobalPrefs.getPreferences(this).putInt("AutoType", 2);

		} else if (type == AutoType.OFF) {
			imgAllAuto.setVisibility(View.INVISIBLE);
			imgWifAuto.setVisibility(View.INVISIBLE);
			imgOff.setVisibility(View.VISIBLE);
			GlobalPrefs.getPreferences(this).putInt("AutoType", 3);


		}
	}
}
