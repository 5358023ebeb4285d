/*
 * Shows the device search screen. It reads the Wi-Fi info and connection mode passed in by
 * startActivity. On each resume it starts a spinning placeholder, an AirLink broadcast of the
 * Wi-Fi info and a device search through two presenters, and on pause it stops all three. Results
 * come back through onSearchDeviceInfoResultBack, which drops devices that are not online. On the
 * first result it swaps the placeholder layout for a list inflated from a ViewStub, and later
 * results only refresh the adapter and the device count. initView and initData depend on
 * ButterKnife.bind having filled the annotated fields first.
 */
package com.velravik.video.adddevice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.video.adddevice.ConnectionMode;
import com.velravik.video.adddevice.adapter.SearchDevAdapter;
import com.velravik.video.adddevice.entity.DeviceInfoEntity;
import com.velravik.video.adddevice.entity.WifiInfoEntity;
import com.velravik.video.adddevice.presenter.AirLinkPresenterImpl;
import com.velravik.video.adddevice.presenter.IAirLinkPresenter;
import com.velravik.video.adddevice.presenter.ISearchDevPresenter;
import com.velravik.video.adddevice.presenter.SearchDevPresenterImpl;
import com.velravik.video.adddevice.view.ISearchDevView;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.util.ActivityUtil;
import com.velravik.video.view.ClickImageView;
import com.momentum.video.R;

import java.util.Iterator;
import java.util.List;

/**
 * 搜索设备
 */
public class SearchDevActivity extends BaseActivity implements ISearchDevView {

  @BindView(R.id.imgbtn_action_bar_left)
  ClickImageView mBackImgBtn;
  @BindView(R.id.imgbtn_action_bar_right)
  ClickImageView mFreshView;
  @BindView(R.id.tv_action_bar_title)
  TextView mTitle;
  @BindView(R.id.layout_start_searching)
  RelativeLayout mSearcingLayout; // 开始搜索时显示的布局
  @BindView(R.id.img_connect_rotate)
  ImageView mImgConnectRotate;
  @BindView(R.id.tips_no_device_found)
  TextView mTipsNoDeviceFound;
  /**
   * Stays null until loadRecycView inflates the stub; onSearchDeviceInfoResultBack treats null as
   * "list not shown yet", so this field must be assigned nowhere else.
   */
  RecyclerView mSearchResultRecycView;
  /**
   * Set only by loadRecycView, together with mAdapter, so it is non-null whenever mAdapter is.
   */
  private TextView mDevCountTv; // 显示搜索到设备的数量

  /**
   * Spins the action-bar right icon while results are listed; mRotateAnimation below spins the
   * placeholder image instead.
   */
  private RotateAnimation rotateAnimation;

  private ISearchDevPresenter mSearchPresenter;
  private IAirLinkPresenter mAirLinkPrestener;
  private SearchDevAdapter mAdapter;
  private ConnectionMode mMode;
  private WifiInfoEntity mWifiInfo;
  private RotateAnimation mRotateAnimation;

  /**
   * The extra keys here must match the ones initData reads back.
   */
  public static void startActivity(Activity context, WifiInfoEntity wifiInfo,
      ConnectionMode mode) {
    Intent it = new Intent(context, SearchDevActivity.class);
    it.putExtra("connection_mode", mode);
    it.putExtra("wifi_info", wifiInfo);
    context.startActivity(it);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_dev);

    // Must run before initView, which dereferences the bound views.
    ButterKnife.bind(this);
    initView();
    initData();
  }

  private void initView() {
    mBackImgBtn.setImageResource(R.drawable.icon_return);
    mBackImgBtn.setVisibility(View.VISIBLE);
    mFreshView.setImageResource(R.drawable.add_search);
    mTitle.setText(R.string.search_device);
  }

  private void initData() {
    mMode = (ConnectionMode) getIntent().getSerializableExtra("connection_mode");
    mWifiInfo = (WifiInfoEntity) getIntent().getSerializableExtra("wifi_info");
    // The presenter gets this activity as its view, so search results arrive in
    // onSearchDeviceInfoResultBack.
    mSearchPresenter = new SearchDevPresenterImpl(this);
    mAirLinkPrestener = new AirLinkPresenterImpl();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Rotates 7200 degrees (20 turns) around the image centre over 60 s, so one turn takes 3 s; it
    // is rebuilt on every resume.
    mRotateAnimation = new RotateAnimation(0, 7200, Animation.RELATIVE_TO_SELF, 0.5f, Animation
        .RELATIVE_TO_SELF, 0.5f);

    mRotateAnimation.setDuration(60 * 1000);
    mRotateAnimation.setStartOffset(200);
    // The linear interpolator keeps the speed constant, so the infinite repeats join without a
    // visible slowdown.
    mRotateAnimation.setInterpolator(new LinearInterpolator());
    mRotateAnimation.setRepeatCount(Animation.INFINITE);
    mImgConnectRotate.startAnimation(mRotateAnimation);

    // Both tasks restart on every resume and stop on pause, so coming back from another screen
    // begins a fresh broadcast and search.
    mAirLinkPrestener.startAirLink(mWifiInfo);
    mSearchPresenter.startSearchDevice();
  }

  @Override
  protected void onPause() {
    super.onPause();
    mAirLinkPrestener.stopAirLink();
    mSearchPresenter.stopSearchDevice();
    // Stops the placeholder spin; onResume creates a new animation next time.
    mImgConnectRotate.clearAnimation();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    stopLoadAnim();
  }

  /**
   * Called for every non-empty result, so each call replaces the icon's animation with a new
   * one-second, 360-degree endless spin.
   */
  private void startLoadAnim() {
    if (mFreshView != null) {
      rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation
          .RELATIVE_TO_SELF, 0.5f);
      rotateAnimation.setRepeatCount(Animation.INFINITE);
      rotateAnimation.setInterpolator(new LinearInterpolator());
      rotateAnimation.setDuration(1000);
      mFreshView.startAnimation(rotateAnimation);
    }
  }

  private void stopLoadAnim() {
    if (mFreshView != null) {
      // Cancels only an animation that has already started; before any result arrives,
      // rotateAnimation is null and nothing happens.
      if (rotateAnimation != null&&rotateAnimation.hasStarted()) {
        rotateAnimation.cancel();
        mFreshView.clearAnimation();
      }
    }
  }

  @OnClick(R.id.imgbtn_action_bar_left)
  void onClickBack() {
    onBackPressed();
  }

  @Override
  public void onSearchDeviceInfoResultBack(List<DeviceInfoEntity> infoEntityList) {
    // A null or empty list returns at once, leaving the placeholder or the current list as it was.
    // A list whose devices are all offline passes this check, is emptied by the filter, and still
    // reveals the list with a count of 0.
    if (infoEntityList == null || infoEntityList.isEmpty()) {
      return;
    } else {
      filterInvalidDevice(infoEntityList);
    }
    mFreshView.setVisibility(View.VISIBLE);
    startLoadAnim();
    // Only the first accepted result swaps the placeholder for the inflated list and changes the
    // title.
    if (mSearchResultRecycView == null) {
      mTitle.setText(R.string.device_list);
      loadRecycView();
      mSearcingLayout.setVisibility(View.GONE);
    }
    if (mAdapter != null) {
      // Example: three devices with one offline leave two entries, so the adapter shows two and
      // the count text is formatted with 2.
      mAdapter.updateDataSrc(infoEntityList);
      mDevCountTv.setText(getString(R.string.search_dev_count,
          infoEntityList != null ? infoEntityList.size() : 0));
    }
  }

  @Override
  public void onStartSearchingDevice() {
  }

  @Override
  public void onStopSearchingDevice() {
  }

  /**
   * Removes entries from the caller's own list through the iterator, which avoids
   * ConcurrentModificationException; the list must support remove.
   */
  private void filterInvalidDevice(List<DeviceInfoEntity> infoEntityList) {
    if (infoEntityList != null) {
      Iterator<DeviceInfoEntity> iterator = infoEntityList.iterator();
      while (iterator.hasNext()) {
        DeviceInfoEntity entity = iterator.next();
        if (entity.getOnlineType() != OnlineType.ONLINE) {
          iterator.remove();
        }
      }
    }
  }

  /**
   * 加载recycleview布局
   */
  private void loadRecycView() {
    // A ViewStub can be inflated only once, because it replaces itself in the layout; the null
    // check on mSearchResultRecycView keeps this to a single call.
    ViewStub stub = (ViewStub) findViewById(R.id.view_stub_search_layout);
    LinearLayout view = (LinearLayout) stub.inflate();
    mSearchResultRecycView = (RecyclerView) view.findViewById(R.id.rv_search_result);
    mDevCountTv = (TextView) view.findViewById(R.id.tv_search_dev_count);
    mSearchResultRecycView.setVisibility(View.VISIBLE);
    LinearLayoutManager lm = new LinearLayoutManager(this);
    lm.setOrientation(LinearLayoutManager.VERTICAL);
    mSearchResultRecycView.setLayoutManager(lm);
    mAdapter = new SearchDevAdapter(this);
    // Passes on the mode from the intent so the adapter can act on it when a device is chosen.
    mAdapter.setConnectionMode(mMode);
    mSearchResultRecycView.setAdapter(mAdapter);
  }

  @OnClick(R.id.tips_no_device_found)
  public void onClickOthers() {
    ActivityUtil.start(this, OtherWaysToAddActivity.class);
  }
}
