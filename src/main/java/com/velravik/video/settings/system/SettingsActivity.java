/*
 * Shows the settings list and opens a sub-screen for each row. onCreate finds the title bar and
 * six rows by hand, fills their labels and the version, and then builds the push presenter with
 * this activity as its MessagePushView. Each onResume refreshes two value labels: the push status
 * comes in through onGetPushStatus, and the auto-play label is read from the AutoType preference
 * that SetAutoPlayActivity writes. Row clicks reach the @OnClick handlers through ButterKnife.
 */
package com.velravik.video.settings.system;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.platform.constant.push.PushStatus;
import com.velravik.video.account.view.DanaWebViewActivity;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.preference.GlobalPrefs;
import com.velravik.video.settings.system.presenter.MessagePushPresenterImpl;
import com.velravik.video.settings.system.view.MessagePushView;
import com.momentum.video.R;

public class SettingsActivity extends BaseActivity implements MessagePushView {

	private RelativeLayout titleBar;
	private TextView tvTitle;
	private ImageView imgTitleLaft;

	private RelativeLayout autoPlayLayout;
	private TextView tvAuto;
	private TextView tvAutoValue;

	private RelativeLayout serviceLayout;
	private TextView tvService;

	private RelativeLayout privacyLayout;
	private TextView tvPrivacy;

	private RelativeLayout versionLayout;
	private TextView tvVersion;
	private TextView tvVersionValue;

	private RelativeLayout messageRl;
	private TextView tvMessage;
	private TextView tvMsgTitle;

	private RelativeLayout aboutLayout;
	private TextView tvAbout;

	private MessagePushPresenterImpl messagePushPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		ButterKnife.bind(this);

		// initViews must run before initData, which writes into the TextViews it finds. The
		// presenter is created last, but still before onResume uses it.
		initViews();
		initData();
		messagePushPresenter = new MessagePushPresenterImpl(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		messagePushPresenter.getMsgPushStatus();
		getAutoPlayState();
	}

	private void initViews() {
		titleBar = (RelativeLayout) findViewById(R.id.titlebar);
		// The rows share child ids such as tv_acc_list_title and tv_value. Looking them up inside
		// each row picks that row's copy, not the first match on the screen.
		tvTitle = (TextView) titleBar.findViewById(R.id.tv_titlebar_title);
		imgTitleLaft = (ImageView) titleBar.findViewById(R.id.img_titlebar_left);

		autoPlayLayout = (RelativeLayout) findViewById(R.id.autoplay);
		tvAuto = (TextView) autoPlayLayout.findViewById(R.id.tv_acc_list_title);
		tvAutoValue = (TextView) autoPlayLayout.findViewById(R.id.tv_value);

		serviceLayout = (RelativeLayout) findViewById(R.id.service);
		tvService = (TextView) serviceLayout.findViewById(R.id.tv_acc_list_title);

		privacyLayout = (RelativeLayout) findViewById(R.id.privacy);
		tvPrivacy = (TextView) privacyLayout.findViewById(R.id.tv_acc_list_title);

		versionLayout = (RelativeLayout) findViewById(R.id.version);
		tvVersion = (TextView) versionLayout.findViewById(R.id.tv_acc_list_title);
		tvVersionValue = (TextView) versionLayout.findViewById(R.id.tv_value);

		aboutLayout = (RelativeLayout) findViewById(R.id.about);
		tvAbout = (TextView) aboutLayout.findViewById(R.id.tv_acc_list_title);

		messageRl = (RelativeLayout) findViewById(R.id.message);
		// In this row tv_value shows the push state, which onGetPushStatus fills in.
		tvMessage = (TextView) messageRl.findViewById(R.id.tv_value);
		tvMsgTitle = (TextView) messageRl.findViewById(R.id.tv_acc_list_title);
	}

	private void initData() {
		tvTitle.setText(R.string.settings);

		tvAuto.setText(R.string.vedio_list_auto_play);

		tvService.setText(R.string.terms_of_service);

		tvPrivacy.setText(R.string.privacy_policy);

		tvVersion.setText(R.string.version);
		tvVersionValue.setText(getVersion(this));

		tvMsgTitle.setText(R.string.message);
		tvAbout.setText(R.string.about);
	}

	/**
	 * Returns the versionName of this app's own package, or an empty string if the lookup throws.
	 * That empty string is then shown and passed on by onClickVersion.
	 */
	public String getVersion(Context context) {
		String version="";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	@OnClick(R.id.img_titlebar_left)
	void onClickTitleLeft() {
		finish();
	}

	@OnClick(R.id.autoplay)
	void onClickAutoPlay() {
		Intent intent = new Intent(this, SetAutoPlayActivity.class);
		// Request code 1001 is not checked in onActivityResult. The auto-play label is refreshed
		// instead by onResume when this screen comes back into view.
		startActivityForResult(intent, 1001);
	}

	@OnClick(R.id.service)
	void onClickService() {
		// 服务协议
		Intent intent = new Intent(this, DanaWebViewActivity.class);
		// The TITLE extra carries a page file name for DanaWebViewActivity; the privacy row passes
		// a different file under the same key.
		intent.putExtra("TITLE", "service.html");
		startActivity(intent);
	}

	@OnClick(R.id.privacy)
	void onClickPrivacy() {
		// 隐私政策
		Intent intent = new Intent(this, DanaWebViewActivity.class);
		intent.putExtra("TITLE", "private.html");
		startActivity(intent);
	}

	@OnClick(R.id.version)
	void onClickVersion() {
		// 版本更新
		Intent intent = new Intent(this, VersionUpdateActivity.class);
		// Passes the version text as shown, which is empty when getVersion failed.
		intent.putExtra("version", tvVersionValue.getText().toString());
		startActivity(intent);
	}

	@OnClick(R.id.about)
	void onClickAbout() {
		// 关于我们
		Intent intent = new Intent(this, AboutUsActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.message)
	void onClickMessage() {
		MessagePushActivity.startActivity(this);
	}

	@Override
	public void onGetPushStatus(PushStatus status) {
		// Any status other than CLOSE is labelled on.
		if (status == PushStatus.CLOSE) {// close
			tvMessage.setText(R.string.off);
		} else {
			tvMessage.setText(R.string.on);
		}
	}

	@Override
	public void onSetPushStatus(String result) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void getAutoPlayState(){
			// Uses the same mapping as SetAutoPlayActivity: a missing key reads as 2 and shows
			// R.string.wifi. A value outside 1 to 3 leaves the previous text in place.
			if (GlobalPrefs.getPreferences(this).getInt("AutoType", 2).intValue() == 1){
				tvAutoValue.setText(R.string.allauto);
			}else if (GlobalPrefs.getPreferences(this).getInt("AutoType", 2).intValue()  == 2){
				tvAutoValue.setText(R.string.wifi);
			}else if (GlobalPrefs.getPreferences(this).getInt("AutoType", 2).intValue()  == 3){
				tvAutoValue.setText(R.string.off);
			}
	}
}
