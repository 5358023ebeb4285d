/*
 * Shows the user's video devices as a scrolling list of cards and keeps one card, the item at
 * currentPlayingItem, as the one whose inline video plays. showData sorts the devices and hands
 * them to the device-list and cloud presenters; their answers come back through showDevListItem,
 * showCurrentItem, showCloudInfoList, hasNewWarnMsg and onGetFirmwareUpdateState, which update the
 * items and redraw the adapter. Scrolling, taps, refresh and the return from the playing page all
 * move the same shared state (currentPlayingItem, currentIpcItem, firstVisibleItem, upToTop). The
 * adapter is then told to stop the old video before starting the new one.
 */
package com.velravik.video.mainpage.devicelist.card.ipc;

import android.app.SharedElementCallback;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.mainpage.adapter.IPCItem;
import com.velravik.video.mainpage.adapter.IpcListAdapter;
import com.velravik.video.mainpage.main.MainActivity;
import com.velravik.video.message.reddot.CheckHasNewMessagePresenter;
import com.velravik.video.message.reddot.HasNewMessageViewInterface;
import com.velravik.video.player.bean.GlideRequest;
import com.velravik.video.player.category.VideoListBaseFragment;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.listener.OnEnterPlayingPageListener;
import com.velravik.video.player.listener.OnTransitionReturnListener;
import com.velravik.video.player.presenter.ICloudAndSDPresenter;
import com.velravik.video.player.presenter.IDevListPresenter;
import com.velravik.video.player.presenter.impl.CloudAndSdPresenter;
import com.velravik.video.player.presenter.impl.DevListPresenter;
import com.velravik.video.player.receiver.CaptureReceiver;
import com.velravik.video.player.view.ICloudView;
import com.velravik.video.player.view.IDevListView;
import com.velravik.video.preference.GlobalPrefs;
import com.velravik.video.settings.model.AutoType;
import com.velravik.video.settings.rom.FirmwareActivity;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 设备卡片式的UI主页面
 */
public class IpcListFragment extends VideoListBaseFragment
    implements AbsListView.OnScrollListener, ICloudView, IDevListView,
    HasNewMessageViewInterface, OnEnterPlayingPageListener,
    OnTransitionReturnListener,IpcListAdapter.OnListPlaying {

  /**
   * Transition names indexed by list position, in step with ipcItems; addTransition reads the
   * entry at returnPosition to name the shared element.
   */
  List<GlideRequest> ALBUM_NAMES;
  List<IPCItem> ipcItems;
  /**
   * Adapter position of the item treated as playing, used as an index into ipcItems; starts at 0
   * each time a new adapter is built.
   */
  int currentPlayingItem;
  IPCItem currentIpcItem;

  /**
   * While true, onItemClick ignores taps; onRefresh sets it and showLoadedFailed or
   * showCurrentItem clears it.
   */
  boolean isRefreshing;

  ICloudAndSDPresenter cloudAndSDPresenter;
  IDevListPresenter devListPresenter;
  CheckHasNewMessagePresenter newMessagePresenter;
  /**
   * Updated only in onScroll and used to turn an adapter position into a child index for
   * getChildAt, e.g. position 7 with firstVisibleItem 5 is child 2.
   */
  private int firstVisibleItem;
  /**
   * Set by onEnterHistory and used once: the next showCurrentItem closes the device connection
   * before starting video, then resets it.
   */
  private boolean needCloseConn;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    cloudAndSDPresenter = new CloudAndSdPresenter(this, VideoDataType.CLOUD);
    newMessagePresenter = new CheckHasNewMessagePresenter(this);
    devListPresenter = new DevListPresenter(this);
    // The host activity must be a MainActivity or this cast throws.
    if (getActivity() != null) {
      ((MainActivity) getActivity()).setOnTransitionReturnListener(this);
      addTransition();
    }
  }

  @Override public void onRefresh() {
    super.onRefresh();
    // A refresh stops the current video and blocks taps until new data or a failure arrives.
    isRefreshing = true;
    if (ipcListAdapter != null) {
      ((IpcListAdapter) ipcListAdapter).setRefreshing(isRefreshing);
      ((IpcListAdapter) ipcListAdapter).stopVideo(currentIpcItem);
    }
  }

  @Override public void showLoadedFailed(String reason) {
    super.showLoadedFailed(reason);
    isRefreshing = false;
    if (ipcListAdapter != null) {
      ((IpcListAdapter) ipcListAdapter).setRefreshing(isRefreshing);
    }
  }

  @Override public void showData(List<Device> list) {
    LogUtil.d("showData", "showData");
    // Sorting first fixes the positions that ipcItems, ALBUM_NAMES and currentPlayingItem all
    // index by.
    DeviceHelper.sortVideoDevice(list, new DeviceHelper.DeviceComparator());
    devListPresenter.getDevList(list, ipcItems);
    cloudAndSDPresenter.getCloudStateList(list);
  }

  @Override public void showDevListItem(List<IPCItem> ipcItems,
      List<String> deviceIds, List<GlideRequest> album) {
    // The first load's album names stay; a longer list brings its new entries
    if (ALBUM_NAMES == null) {
      ALBUM_NAMES = album;
    } else if (album.size() > ALBUM_NAMES.size()) {
      // E.g. 3 stored names and 5 incoming append incoming entries 3 and 4; a shorter or equal
      // list changes nothing.
      ALBUM_NAMES.addAll(album.subList(ALBUM_NAMES.size(), album.size()));
    }
    this.ipcItems = ipcItems;
    // A new adapter is built on the first load or when mFromItemClick is set, and playback
    // restarts from item 0; otherwise the existing adapter just redraws.
    if (ipcListAdapter == null || mFromItemClick) {
      ipcListAdapter = new IpcListAdapter(getActivity(), this.ipcItems, ALBUM_NAMES);
      mListView.setOnScrollListener(this);
      mListView.setAdapter(ipcListAdapter);
      currentIpcItem = null;
      currentPlayingItem = 0;
      ((IpcListAdapter) ipcListAdapter).setOnEnterPlayingPageListener(this);
      ((IpcListAdapter) ipcListAdapter).setOnListPlaying(this);
    } else {
      ipcListAdapter.notifyDataSetChanged();
    }
    newMessagePresenter.checkHasNewWarnMsg(deviceIds);//检测所有设备的用户消息
    // Passes the current selection so the presenter can decide which item should play after the
    // reload.
    devListPresenter.getCurItem(currentIpcItem, this.ipcItems, currentPlayingItem);
  }

  @Override public void showCurrentItem(IPCItem ipcItem, int currentPlayingItem) {
    currentIpcItem = ipcItem;
    this.currentPlayingItem = currentPlayingItem;
    // Runs 100 ms later on a Handler of the calling thread, so the list has had time to lay out
    // its rows; if the target row is not on screen, getChildAt returns null and nothing starts.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        View view = mListView.getChildAt(
            IpcListFragment.this.currentPlayingItem - firstVisibleItem);
        if (view != null) {
          final IpcListAdapter.IPCViewHolder holder =
              (IpcListAdapter.IPCViewHolder) view.getTag();
          ((IpcListAdapter) ipcListAdapter).setClickViewHolder(holder);
          if (isAutoStartPlay()) {
            // If the chosen device is no longer in DeviceCache, the fallback is the first visible
            // row when the list is at the top, else the second, e.g. first visible 4 gives 5.
            if (IpcListFragment.this.currentIpcItem != null
                && DeviceCache.getInstance()
                .getDevice(IpcListFragment.this.currentIpcItem.getDevice().getDeviceId()) == null) {
              if (isToTop()) {
                IpcListFragment.this.currentPlayingItem = mListView.getFirstVisiblePosition();
              } else {
                IpcListFragment.this.currentPlayingItem = mListView.getFirstVisiblePosition() + 1;
              }
            }
            IpcListFragment.this.currentIpcItem =
                IpcListFragment.this.ipcItems.get(IpcListFragment.this.currentPlayingItem);
            // The connection is closed first, and the video is started on the main thread whether
            // the close succeeds or fails.
            if (needCloseConn) {
              needCloseConn = false;
              Velravik.get()
                  .getDeviceSdk()
                  .command()
                  .closeConn(IpcListFragment.this.currentIpcItem.getDevice().getCmdDeviceInfo())
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<BaseCmdResponse>() {
                    @Override public void call(BaseCmdResponse baseCmdResponse) {
                      ((IpcListAdapter) ipcListAdapter).startVideo(currentIpcItem);
                    }
                  }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                      ((IpcListAdapter) ipcListAdapter).startVideo(currentIpcItem);
                    }
                  });
            } else {
              ((IpcListAdapter) ipcListAdapter).startVideo(currentIpcItem);
            }
          }
        }
      }
    }, 100);

    // Cleared at once, without waiting for the delayed start above.
    isRefreshing = false;
    if (ipcListAdapter != null) {
      ((IpcListAdapter) ipcListAdapter).setRefreshing(isRefreshing);
    }
  }

  @Override public void showDevicePage(Device device) {
    // Offline devices open settings; others open the video main page with the extra flag false.
    if (device.getOnlineType() == OnlineType.OFFLINE) {
      ((IpcListAdapter) ipcListAdapter).gotoSetting(device);
    } else {
      ((IpcListAdapter) ipcListAdapter).gotoVideoMainPage(device, false);
    }
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    onItemClick(position);
  }

  @Override public void onItemClick(int position) {
    if (!isRefreshing) {
      currentPlayingItem = position;
      // Remembers which visible row was tapped, e.g. position 6 with first visible 4 gives 2;
      // onTransitionReturn uses it to put the row back at the same place.
      upToTop = position - firstVisibleItem;
      final IpcListAdapter.IPCViewHolder holder =
          (IpcListAdapter.IPCViewHolder) mListView.getChildAt(upToTop).getTag();
      ((IpcListAdapter) ipcListAdapter).setClickViewHolder(holder);
      Device device = ipcItems.get(position).getDevice();
      OnlineType onlineType = device.getOnlineType();
      // A stored upgrade status of 2 opens the firmware page, checked before the online state.
      if (FirmUpgradeDao.getDevUpgradeStatus(getContext(), device.getDeviceId()) == 2) {
        FirmwareActivity.startActivity(getActivity(), device.getDeviceId());
      } else if (onlineType == OnlineType.OFFLINE) {
        ((IpcListAdapter) ipcListAdapter).gotoSetting(device);
      } else {
        ((IpcListAdapter) ipcListAdapter).gotoVideoMainPage(device);
      }
    }
  }

  @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
    // Only when scrolling stops is a new item chosen: at the bottom the last visible row, at the
    // top the first visible row, otherwise the second visible row (first visible 3 gives 4). If
    // the target is already current, nothing is stopped or started.
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
      currentIpcItem = ipcItems.get(currentPlayingItem);
      if (isToBottom()) {
        if (currentPlayingItem != mListView.getLastVisiblePosition()) {
          //播放哪一个就停止播放哪一个
          ((IpcListAdapter) ipcListAdapter).stopVideo(currentIpcItem);
          currentPlayingItem = mListView.getLastVisiblePosition();
          currentIpcItem = ipcItems.get(currentPlayingItem);
          View view1 = mListView.getChildAt(currentPlayingItem - firstVisibleItem);
          if (view1 != null) {
            final IpcListAdapter.IPCViewHolder holder =
                (IpcListAdapter.IPCViewHolder) view1.getTag();
            ((IpcListAdapter) ipcListAdapter).setClickViewHolder(holder);
            if (isAutoStartPlay()) {
              ((IpcListAdapter) ipcListAdapter).startVideo(currentIpcItem);
            }
          }
        }
      } else if (isToTop()) {
        if (currentPlayingItem != firstVisibleItem) {
          ((IpcListAdapter) ipcListAdapter).stopVideo(currentIpcItem);
          currentPlayingItem = firstVisibleItem;
          currentIpcItem = ipcItems.get(currentPlayingItem);
          View view1 = mListView.getChildAt(currentPlayingItem - firstVisibleItem);
          if (view1 != null) {
            final IpcListAdapter.IPCViewHolder holder =
                (IpcListAdapter.IPCViewHolder) view1.getTag();
            ((IpcListAdapter) ipcListAdapter).setClickViewHolder(holder);
            if (isAutoStartPlay()) {
              ((IpcListAdapter) ipcListAdapter).startVideo(currentIpcItem);
            }
          }
        }
      } else {
        if (currentPlayingItem != firstVisibleItem + 1) {
          ((IpcListAdapter) ipcListAdapter).stopVideo(currentIpcItem);
          currentPlayingItem = firstVisibleItem + 1;
          currentIpcItem = ipcItems.get(currentPlayingItem);
          View view1 = mListView.getChildAt(currentPlayingItem - firstVisibleItem);
          if (view1 != null) {
            final IpcListAdapter.IPCViewHolder holder =
                (IpcListAdapter.IPCViewHolder) view1.getTag();
            ((IpcListAdapter) ipcListAdapter).setClickViewHolder(holder);
            if (isAutoStartPlay()) {
              ((IpcListAdapter) ipcListAdapter).startVideo(currentIpcItem);
            }
          }
        }
      }
    }
  }

  //判断第一个可见的view是否已经滑动到顶部
  private boolean isToTop() {
    View topView = mListView.getChildAt(0);
    // The first row counts as at the top if it is scrolled up by at most 1% of its height, e.g.
    // height 300 allows a top of -3; rows under 100 px get zero tolerance through integer
    // division.
    return topView != null && topView.getTop() >= (-topView.getHeight() / 100);
  }

  //判断最后一个lastView是否已经滑动到底部
  private boolean isToBottom() {
    //首先最后一个view必须可见，否则直接判定为否
    if (mListView.getLastVisiblePosition() == (mListView.getCount() - 1)) {
      View lastView =
          mListView.getChildAt(mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition());
      // The last row's bottom must lie within 1% of its height of the list's bottom, e.g. list
      // 1000 and row 300 gives a bottom strictly between 997 and 1003.
      return lastView != null
          && (lastView.getBottom() > (mListView.getHeight() - lastView.getHeight() / 100)
          && lastView.getBottom() < (mListView.getHeight() + lastView.getHeight() / 100));
    }
    return false;
  }

  @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    // Only the first visible position is kept; the other arguments are not used.
    this.firstVisibleItem = firstVisibleItem;
  }

  //首页自动播放
  boolean isAutoStartPlay() {
    // Stored preference, default 2; a value with no AutoType, or any type other than ALL_AUTO or
    // WIFI_AUTO, means no autoplay.
    int type = GlobalPrefs.getPreferences(getContext()).getInt("AutoType", 2);
    AutoType autoType = AutoType.getAutoType(type);
    if (autoType != null) {
      switch (autoType) {
        case ALL_AUTO:
          return true;
        case WIFI_AUTO:
          return NetStateBaseUtil.isWifiConnected();
        default:
          break;
      }
    }
    return false;
  }

  @Override public void showCloudInfoList(List<DeviceCloudInfo> list) {
    // Each cloud entry is matched to the first item with the same device id; entries with no
    // matching item are skipped.
    for (DeviceCloudInfo cloudInfo : list) {
      for (IPCItem ipcItem : ipcItems) {
        if (ipcItem.getDevice().getDeviceId().equals(cloudInfo.getDeviceId())) {
          ipcItem.setCloudState(cloudInfo.getCloudState());
          break;
        }
      }
    }
    ipcListAdapter.notifyDataSetChanged();
  }

  @Override public void hasNewSysMsg(final boolean hasNewSysMsg) {

  }

  //获得设备消息的回调
  @Override public void hasNewWarnMsg(Map<String, Boolean> resultMap) {
    if (resultMap != null) {
      for (IPCItem item : ipcItems) {
        // Items whose id is absent from the map receive null from get.
        item.setHasNewMsg(resultMap.get(item.getDevice().getDeviceId()));
      }
      ipcListAdapter.notifyDataSetChanged();
    }
  }

  @Override public void onEnterHistory(boolean needCloseConn) {
    this.needCloseConn = needCloseConn;
  }

  @Override public void onResume() {
    super.onResume();
    // Paired with the unregister in onPause, so the capture receiver is live only while the
    // fragment is resumed.
    registerReceiver();
  }

  @Override public void onPause() {
    super.onPause();
    unRegisterReceiver();
    // Stops the current video with the extra flag false when leaving the page.
    if (ipcItems != null && ipcListAdapter != null) {
      ((IpcListAdapter) ipcListAdapter).stopVideo(currentIpcItem,false);
    }
  }

  @Override public void onTransitionReturn(int resultCode, Intent data) {
    // Copies the returned extras; a missing or "other" fragment_from means no shared-element
    // return.
    mTmpReenterState = new Bundle(data.getExtras());
    String str = mTmpReenterState.getString("fragment_from");
    if (str != null && !str.equals("other")) {
      clickIPC = true;
      String deviceId = mTmpReenterState.getString("device_id");
      for (int i = 0; i < ipcItems.size(); i++) {
        if (ipcItems.get(i).getDevice().getDeviceId().equals(deviceId)) {
          returnPosition = i;
          break;
        }
      }
      // With no matched position, the shared-element callback stays off and nothing scrolls.
      if (returnPosition < 0) {
        clickIPC = false;
        return;
      }
      currentIpcItem = ipcItems.get(returnPosition);
      // Restores the tapped row's offset, e.g. returnPosition 8 with upToTop 2 makes row 6 the
      // first visible; a negative result is clamped to row 0 with zero offset.
      mFirstVisiblePosition = returnPosition - upToTop;
      if (mFirstVisiblePosition < 0) {
        mFirstVisiblePosition = 0;
        mScrollY = 0;
      }
      // Scrolls only when returning to a different item from the one playing.
      if (currentPlayingItem != returnPosition) {
        mListView.setSelectionFromTop(mFirstVisiblePosition, mScrollY);
      }
      // On API 21 and above, for devices that are not fish devices, the enter transition waits for
      // the next pre-draw, so the list is laid out at the restored position; the listener removes
      // itself and runs once.
      if (Build.VERSION.SDK_INT >= 21
          && !DeviceHelper.isFishDevice(DeviceCache.getInstance().getDevice(deviceId))) {
        if (getActivity() != null) {
          getActivity().postponeEnterTransition();
        }
        mListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
          @Override public boolean onPreDraw() {
            mListView.getViewTreeObserver().removeOnPreDrawListener(this);
            if (Build.VERSION.SDK_INT >= 21 && getActivity() != null) {
              getActivity().startPostponedEnterTransition();
            }
            return true;
          }
        });
      } else {
        // Without the transition path, the state is cleared and the current item set directly, as
        // the shared-element callback would otherwise do.
        mTmpReenterState = null;
        currentPlayingItem = returnPosition;
      }
    } else {
      clickIPC = false;
    }
  }

  private Bundle mTmpReenterState;
  private boolean clickIPC;
  int returnPosition = -1;

  int upToTop;

  void addTransition() {
    if (Build.VERSION.SDK_INT >= 21) {
      // On return to a different item than the one playing, the shared element is remapped to that
      // row's videoPlayerWindow under its ALBUM_NAMES name; either way the pending state is then
      // cleared and the returned row becomes the current item.
      SharedElementCallback mCallback = new SharedElementCallback() {
        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
          if (mTmpReenterState != null && clickIPC) {
            if (currentPlayingItem != returnPosition) {
              // Converts the adapter position to a child index; a row off screen gives null and
              // the default mapping is kept.
              int i = returnPosition - mListView.getFirstVisiblePosition();
              View v = mListView.getChildAt(i);
              if (v != null) {
                IpcListAdapter.IPCViewHolder holder =
                    (IpcListAdapter.IPCViewHolder) v.getTag();
                String shareElementName = ALBUM_NAMES.get(returnPosition).getInformation();
                View sharedElement = holder.videoPlayerWindow;
                if (sharedElement != null) {
                  names.clear();
                  names.add(shareElementName);
                  sharedElements.clear();
                  sharedElements.put(shareElementName, sharedElement);
                }
              }
            }

            mTmpReenterState = null;
            currentPlayingItem = returnPosition;
          }
        }
      };
      // Called only from onCreate after the activity null check.
      getActivity().setExitSharedElementCallback(mCallback);
    }
  }

  /**
   * Adapter callback that moves the playing position and keeps currentIpcItem in step with it.
   */
  @Override public void update(int currentItem) {
    currentPlayingItem = currentItem;
    currentIpcItem = ipcItems.get(currentPlayingItem);
  }

  CaptureReceiver captureReceiver;

  @Override public void onGetFirmwareUpdateState(Map<String, Integer> devUpdateState) {
    //　获得固件升级状态的回调
    ((IpcListAdapter) ipcListAdapter).setdeviceUpgratestatus(devUpdateState);
    ipcListAdapter.notifyDataSetChanged();
    Log.e("CHECKROM", "--------获得固件升级状态信息");
  }

  void registerReceiver() {
    IntentFilter intentFilter = new IntentFilter("Action_Screent_Shot");
    // The null check stops a second registration when onResume runs again without a pause.
    if (getActivity() != null && captureReceiver == null) {
      captureReceiver = new CaptureReceiver(null);
      LocalBroadcastManager.getInstance(getContext())
          .registerReceiver(captureReceiver, intentFilter);
    }
  }

  void unRegisterReceiver() {
    if (getActivity() != null && captureReceiver != null) {
      LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(captureReceiver);
      // Cleared so the next registerReceiver creates and registers a fresh receiver.
      captureReceiver = null;
    }
  }
}
