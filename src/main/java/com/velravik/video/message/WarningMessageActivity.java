/*
 * Shows one device's alarm messages as a pull-to-refresh list, looking the device up in
 * DeviceCache by the "DeviceId" extra and finishing if it is absent. WarningMessagePresenterImpl
 * does the loading and answers through the WarningMessageViewInterface callbacks. mRefreshType is
 * set just before each request so onLoadWarningMessage knows whether to replace the list or append
 * a page, and mEarliestMsgTime holds the paging cursor. When the first message reports cloud
 * storage open, background tasks download thumbnails for the visible rows. A receiver, registered
 * from onResume to onPause, writes each finished thumbnail into its row.
 */
package com.velravik.video.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.cloud.CloudHelper;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.message.model.RefreshType;
import com.velravik.video.message.model.WarningMessage;
import com.velravik.video.message.presenter.WarningMessagePresenterImpl;
import com.velravik.video.message.presenter.WarningMessagePresenterInterface;
import com.velravik.video.message.util.MessageFileUtil;
import com.velravik.video.message.view.WarningMessageViewInterface;
import com.velravik.video.player.category.local_alarm.LocalAlarmRecordActivity;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.thumb.task.obtainCloudRecordPicture.ObtainCloudRecordPictureTask;
import com.velravik.video.thumb.task.obtainCloudRecordPicture.ObtainCloudRecordPictureTaskManager;
import com.momentum.video.R;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.List;

public class WarningMessageActivity extends BaseActivity implements WarningMessageViewInterface {

    @BindView(R.id.iv_left)
    ImageView ivBack;
    @BindView(R.id.tv_middle)
    TextView tvTitle;

    @BindView(R.id.recyclerview_warning_msg)
    RecyclerView mRecyclerView;
    @BindView(R.id.swiperefreshlayout_warning_msg)
    PullRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.empty_view)
    TextView mEmptyView;

    private WarningMessagePresenterInterface mPresenter;
    private LinearLayoutManager mLayoutManager;
    private WarningMessageRecyclerViewAdapter mAdapter;
    /**
     * Non-null only while registered; registerBroadcastReceiver and unregisterBroadcastReceiver
     * test it so the receiver is never registered or unregistered twice.
     */
    private ThumbnailsSaveBroadcastReceiver mBroadcastReceiver;
    /**
     * Written before every presenter request and read when its result or failure arrives: SET_DATA
     * replaces the list, LOAD_MORE appends to it.
     */
    private RefreshType mRefreshType;

    /**
     * Paging cursor: one less than the UTC time of the last message received, passed as the time
     * argument of the next load-more request.
     */
    private long mEarliestMsgTime;

    private Device mDevice;

    /**
     * The "DeviceId" extra key must match the key read in init and onNewIntent.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent i = new Intent(context, WarningMessageActivity.class);
        i.putExtra("DeviceId", deviceId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning_message);
        ButterKnife.bind(this);
        init();
        setListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only the device and title change here; the reload comes from onResume, which Android
        // calls after onNewIntent when the activity returns to the front.
        String deviceId = intent.getStringExtra("DeviceId");
        mDevice = DeviceCache.getInstance().getDevice(deviceId);
        if (mDevice == null) {
            finish();
        } else {
            tvTitle.setText(mDevice.getAlias() == null ? mDevice.getDeviceId() : mDevice.getAlias());
        }
    }

    private void init() {
        String deviceId = getIntent().getStringExtra("DeviceId");
        mDevice = DeviceCache.getInstance().getDevice(deviceId);
        if (mDevice == null) {
            // finish() only schedules the close, and the else branch skips all wiring, so the
            // presenter, adapter and layout manager stay unset for an unknown device.
            finish();
        } else {
            tvTitle.setText(mDevice.getAlias() == null ? mDevice.getDeviceId() : mDevice.getAlias());
            mPresenter = new WarningMessagePresenterImpl(this,
                    getApplicationContext());

            mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);

            mAdapter = new WarningMessageRecyclerViewAdapter(this);

            mAdapter.setOnItemClickListener(new WarningMessageRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, String deviceId, int channel,
                                        boolean cloudOpened, PushMsg pushMsg) {

                    // A tap opens single cloud-record playback only when cloud storage is open and
                    // the device is cached and is a video device; any other tap does nothing.
                    if (cloudOpened && DeviceCache.getInstance().getDevice(deviceId) != null &&
                            DeviceHelper.isVideoDevice(DeviceCache.getInstance().getDevice(deviceId))) {
                        LocalAlarmRecordActivity.startActivity(WarningMessageActivity.this, deviceId, channel, VideoDataType.CLOUD_SINGLE, pushMsg);
                    }
                }
            });
            mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_light),
                    getResources().getColor(android.R.color.holo_orange_light),
                    getResources().getColor(android.R.color.holo_green_light));
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the request so that whatever list comes back replaces the shown one rather
        // than being appended.
        mRefreshType = RefreshType.SET_DATA;
        loading();
        // loading() shows a progress indicator that onLoadWarningMessage and onHandleFailed
        // dismiss through cancelLoading().
        mPresenter.checkCloudInfo(mDevice.getDeviceId());
        registerBroadcastReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here pairs with registering in onResume, so thumbnail broadcasts are
        // ignored while the activity is in the background.
        unregisterBroadcastReceiver();
    }

    private void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshType = RefreshType.SET_DATA;
                // The time argument is now plus 600,000 ms, ten minutes ahead of the device clock,
                // with 30 as the third argument; load-more fills the same time slot with
                // mEarliestMsgTime.
                mPresenter.loadWarningMessage(mDevice.getDeviceId(), System.currentTimeMillis() + 10 * 60 * 1000, 30);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // True when the last row is on screen: with 30 items, last visible position 29
                    // plus 1 equals 30.
                    if (mLayoutManager.findLastVisibleItemPosition() + 1 == mLayoutManager.getItemCount()) {
                        // The footer flag gates paging: hiding it before the request stops later
                        // idle events from sending duplicate requests, and onHandleFailed shows it
                        // again so the user can retry.
                        if (mAdapter.isFooterVisible()) {
                            mAdapter.setFooterVisible(false);
                            mRefreshType = RefreshType.LOAD_MORE;
                            mPresenter.loadWarningMessage(mDevice.getDeviceId(), mEarliestMsgTime, 30);
                        }
                    }
                    // Each time scrolling stops, thumbnails are requested for whatever rows are
                    // now visible.
                    if (mAdapter.getDataSet().get(0).isCloudOpened()) {
                        loadThumbnails();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    private void loadThumbnails() {
        loadThumbnails(mAdapter.getDataSet(), mLayoutManager.findFirstVisibleItemPosition(),
                mLayoutManager.findLastVisibleItemPosition());
    }

    /**
     * endPos is capped at size - 1, the last message in the list; with
     * 10 messages and endPos 12 the loop covers indices 0 to 9. A download task starts only for
     * messages with no stored thumbnail path.
     */
    private void loadThumbnails(List<WarningMessage> datas, int startPos, int endPos) {
        if (datas != null) {
            endPos = endPos > datas.size() - 1 ? datas.size() - 1 : endPos;
            for (int i = startPos; i <= endPos; i++) {
                WarningMessage message = datas.get(i);
                PushMsg pushMsg = message.getPushMsg();
                // An empty path means no thumbnail is stored for this push id yet, so a download
                // task is queued for it.
                String filePath = MessageFileUtil.getRecordThumbPath(pushMsg.getPushId());
                if (TextUtils.isEmpty(filePath)) {
                    ObtainCloudRecordPictureTaskManager.getInstance().executorTask(
                            new ObtainCloudRecordPictureTask(CloudRecordStorageType.FILE_STORAGE, UserCache.getCache().getUser().getAccountName(),
                                    pushMsg.getDeviceId(), pushMsg.getChannel(), pushMsg));
                }
            }
        }
    }

    private void registerBroadcastReceiver() {
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new ThumbnailsSaveBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.velravik.video.ACTION_UPDATE_RECORD_THUMB");
            registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    private void unregisterBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    @Override
    public void onLoadWarningMessage(@NonNull List<WarningMessage> msgList) {
        cancelLoading();
        if (mRefreshType == RefreshType.SET_DATA) {
            if (msgList.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                // With a last message at UTC 5000 the cursor becomes 4999, so the next page is
                // asked for from just below the oldest message already shown.
                mEarliestMsgTime = msgList.get(msgList.size() - 1).getUtcTime() - 1;
                mAdapter.setDataSet(msgList);
                if (msgList.get(0).isCloudOpened()) {
                    // At most 8 is passed as endPos and the cap keeps it within the list: 20 messages
                    // fetch indices 0 to 8, 5 messages fetch 0 to 4.
                    loadThumbnails(msgList, 0, msgList.size() < 8 ? msgList.size() : 8);
                }
            }
            // Stops the pull-to-refresh spinner whether or not the list came back empty.
            mSwipeRefreshLayout.setRefreshing(false);

        } else if (mRefreshType == RefreshType.LOAD_MORE) {
            if (msgList.size() == 0) {
                Toast.makeText(getApplicationContext(), R.string.message_no_more,
                        Toast.LENGTH_SHORT).show();
                // An empty page means there is nothing older, so the footer stays hidden and
                // scrolling to the end sends no further requests.
                mAdapter.setFooterVisible(false);
            } else {
                mEarliestMsgTime = msgList.get(msgList.size() - 1).getUtcTime() - 1;
                // Appends below the current rows; the cursor then moves to this page's oldest
                // message.
                mAdapter.insertItemsFromTail(msgList);
            }
        }
    }

    @Override
    public void onHandleSuccess() {

    }

    @Override
    public void onHandleFailed(String msg) {
        cancelLoading();
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        mSwipeRefreshLayout.setRefreshing(false);
        // Restores the footer hidden by the scroll listener so that the next scroll to the end
        // retries the same page.
        if (mRefreshType == RefreshType.LOAD_MORE) {
            mAdapter.setFooterVisible(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the scroll listener so no paging or thumbnail requests start after destruction.
        mRecyclerView.clearOnScrollListeners();
        // Cancels the cloud alert croutons that onHandleCloudInfo may have queued for this screen.
        Crouton.cancelAllCroutons();
    }

    @OnClick(R.id.iv_left)
    public void onClick(View view) {
        if (view.getId() == ivBack.getId()) {
            finish();
        }
    }

    private class ThumbnailsSaveBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The "msg_id" extra carries the push id of the message whose thumbnail was saved.
            String pushId = intent.getStringExtra("msg_id");

            if (mAdapter.getDataSet() != null) {
                // Finds the row by comparing against a WarningMessage built from the push id
                // alone, so the match depends on WarningMessage.equals comparing that id.
                int position = mAdapter.getDataSet().indexOf(new WarningMessage(pushId));

                // Only rows at least partly on screen are patched; rows that are off screen are
                // not updated by this broadcast.
                if (position >= 0 && position >= mLayoutManager.findFirstVisibleItemPosition() &&
                        position <= mLayoutManager.findLastVisibleItemPosition()) {
                    mAdapter.getDataSet().get(position).setThumbFilePath(MessageFileUtil.getRecordThumbPath(pushId));
                    mAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    @Override
    public void onHandleCloudInfo(DeviceCloudInfo info, boolean freeCloudServiceAvailable) {
        // The cloud-service alert is shown only for devices that DeviceHelper reports as the
        // user's own, and only when CloudHelper returns a crouton.
        if (DeviceHelper.isMyDevice(mDevice)) {
            Crouton crouton = CloudHelper.getAlertCrouton(this, info, mDevice, R.id.content_layout, freeCloudServiceAvailable);
            if (crouton != null) {
                crouton.show();
            }
        }
    }
}
