/*
 * Shows a version screen with a title, the current version text taken from the launching intent,
 * and a commit button kept hidden. onCreate sets the layout before binding so the annotated views
 * exist, then initData fills them in.
 */
package com.velravik.video.settings.system;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.video.base.context.BaseActivity;
import com.momentum.video.R;

public class VersionUpdateActivity extends BaseActivity {

  @BindView(R.id.img_titlebar_left)
  ImageView imgTitleLeft;
  @BindView(R.id.titlebar)
  RelativeLayout titleBar;
  @BindView(R.id.tv_titlebar_title)
  TextView tvTitle;
  @BindView(R.id.tvCurrVersion)
  TextView tvCurrVersion;
  @BindView(R.id.tvlatestVersion)
  TextView tvlatestVersion;
  @BindView(R.id.commit)
  Button btnCommit;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_version_update);
    // Binding must follow setContentView, because the bound views are looked up in the layout that
    // call inflates.
    ButterKnife.bind(this);
    initData();
  }

  private void initData() {
    tvTitle.setText(R.string.version);
    // The label is joined to the "version" extra; if the extra is absent getStringExtra returns
    // null and string concatenation shows the text "null".
    String version = getString(R.string.current_version) +
        getIntent().getStringExtra("version");
    tvCurrVersion.setText(version);
    // INVISIBLE keeps the button's space in the layout, whereas GONE would let the neighbouring
    // views move into it.
    btnCommit.setVisibility(View.INVISIBLE);
  }

  @OnClick(R.id.img_titlebar_left)
  void onClickTitleLeft() {
    finish();
  }

  @OnClick(R.id.commit)
  void commit(){

  }
}
