/*
 * Shows the alarm messages of the device whose id arrives in the DEVICE_ID argument, using the
 * same presenter, adapter, paging and thumbnail flow as WarningMessageActivity inside a fragment.
 * WarningMessagePresenterImpl answers through the WarningMessageViewInterface callbacks.
 * mRefreshType, set just before each request, makes onLoadWarningMessage either replace the list
 * or append a page, and mEarliestMsgTime is the cursor for the next page. Thumbnails of visible
 * rows are fetched in the background when cloud storage is open. A receiver, registered on the
 * host activity from onResume to onPause, fills each saved thumbnail into its row.
 */
package com.velravik.video.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.context.BaseFragment;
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

import java.util.List;

public class WarningMessageFragment extends BaseFragment implements WarningMessageViewInterface {

    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    public static final String DEVICE_ID = "DEVICE_ID";

    @BindView(R.id.recyclerview_warning_msg)
    RecyclerView mRecyclerView;
    @BindView(R.id.swiperefreshlayout_warning_msg)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.empty_view)
    TextView mEmptyView;

    private WarningMessagePresenterInterface mPresenter;
    private LinearLayoutManager mLayoutManager;
    private WarningMessageRecyclerViewAdapter mAdapter;
    /**
     * Non-null only while registered on the host activity; the register and unregister helpers
     * test it so neither runs twice.
     */
    private ThumbnailsSaveCompletelyBroadcastReceiver mBroadcastReceiver;
    /**
     * Set before each presenter request; SET_DATA results replace the list and LOAD_MORE results
     * are appended.
     */
    private RefreshType mRefreshType;

    /**
     * Stays null when the fragment was created without arguments, and is then passed to the
     * presenter as null.
     */
    private String deviceId;

    /**
     * One less than the UTC time of the last message loaded; load-more passes it as the time of
     * the next page.
     */
    private long mEarliestMsgTime;

    /**
     * Storing the id in the arguments bundle rather than a field lets Android restore it if it
     * recreates the fragment.
     */
    public static WarningMessageFragment newInstance(String deviceId) {
        WarningMessageFragment fragment = new WarningMessageFragment();
        Bundle args = new Bundle();
        args.putString(DEVICE_ID, deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            deviceId = getArguments().getString(DEVICE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_warning_message, container, false);
        ButterKnife.bind(this, view);
        // Runs on every view creation, so a recreated view gets a fresh presenter, layout manager
        // and adapter.
        init();
        setListener();
        return view;
    }

    private void init() {
        mPresenter = new WarningMessagePresenterImpl(this,
                getActivity());

        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new WarningMessageRecyclerViewAdapter(getActivity());
        // Opens single cloud-record playback only for a cloud-enabled message whose device is
        // cached and is a video device; other taps are ignored.
        mAdapter.setOnItemClickListener(new WarningMessageRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String deviceId, int channel,
                                    boolean cloudOpened, PushMsg pushMsg) {

                if (cloudOpened && DeviceCache.getInstance().getDevice(deviceId) != null &&
                        DeviceHelper.isVideoDevice(DeviceCache.getInstance().getDevice(deviceId))) {
                    LocalAlarmRecordActivity.startActivity(getActivity(), deviceId, channel, VideoDataType.CLOUD_SINGLE, pushMsg);
                }

            }
        });
        int color1 = getResources().getColor(android.R.color.holo_blue_light);
        int color2 = getResources().getColor(android.R.color.holo_orange_light);
        int color3 = getResources().getColor(android.R.color.holo_green_light);
        mSwipeRefreshLayout.setColorSchemeColors(color1, color2, color3);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the activity, no loading indicator is shown here, and the refresh type is set
        // before the cloud check.
        mRefreshType = RefreshType.SET_DATA;
        mPresenter.checkCloudInfo(deviceId);
        registerBroadcastReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume so broadcasts are not received while the fragment is paused.
        unregisterBroadcastReceiver();
    }

    private void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshType = RefreshType.SET_DATA;
                // Refresh asks with the current time, without the ten-minute lead the activity
                // adds, and 30 as the third argument.
                mPresenter.loadWarningMessage(deviceId, System.currentTimeMillis(), 30);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Holds when the last row is on screen, e.g. last visible position 29 with 30
                    // items.
                    if (mLayoutManager.findLastVisibleItemPosition() + 1 == mLayoutManager.getItemCount()) {
                        // Hiding the footer before requesting blocks duplicate requests from later
                        // idle events; a failure shows it again so the page can be retried.
                        if(mAdapter.isFooterVisible()) {
                            mAdapter.setFooterVisible(false);
                            mRefreshType = RefreshType.LOAD_MORE;
                            mPresenter.loadWarningMessage(deviceId, mEarliestMsgTime, 30);
                        }
                    }

                    // The null and size checks keep get(0) from running on a missing or empty
                    // list.
                    if(mAdapter.getDataSet() != null && mAdapter.getDataSet().size() > 0 && mAdapter.getDataSet().get(0).isCloudOpened()){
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
     * endPos is capped at size - 1, the last message; 10 messages with endPos 12 cover indices
     * 0 to 9. As in the activity, each task passes the message's own channel.
     */
    private void loadThumbnails(List<WarningMessage> datas, int startPos, int endPos) {
        if (datas != null) {
            endPos = endPos > datas.size() - 1 ? datas.size() - 1 : endPos;
            for (int i = startPos; i <= endPos; i++) {
                WarningMessage message = datas.get(i);
                PushMsg pushMsg = message.getPushMsg();
                // An empty path means no thumbnail is stored for this push id yet, so a download
                // is queued.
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
            mBroadcastReceiver = new ThumbnailsSaveCompletelyBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.velravik.video.ACTION_UPDATE_RECORD_THUMB");
            // Registered on the host activity, which is why unregistering must also go through
            // getActivity().
            getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    private void unregisterBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    @Override
    public void onLoadWarningMessage(@NonNull List<WarningMessage> msgList) {
        if (mRefreshType == RefreshType.SET_DATA) {
            if(msgList.size() == 0){
                mRecyclerView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                // A last message at UTC 5000 sets the cursor to 4999, so the next page starts just
                // below it.
                mEarliestMsgTime = msgList.get(msgList.size() - 1).getUtcTime() - 1;
                mAdapter.setDataSet(msgList);
                if (msgList.get(0).isCloudOpened()) {
                    // Passes at most 8 as endPos before the cap: 20 messages fetch indices 0 to 8,
                    // 5 messages fetch 0 to 4.
                    loadThumbnails(msgList, 0, msgList.size() < 8 ? msgList.size() : 8);
                }
            }
            mSwipeRefreshLayout.setRefreshing(false);

        } else if(mRefreshType == RefreshType.LOAD_MORE) {
            if(msgList.size() == 0){
                Toast.makeText(VelravikApplication.mContext, R.string.message_no_more,
                        Toast.LENGTH_SHORT).show();
                // An empty page means nothing older remains, so the footer stays hidden and paging
                // stops.
                mAdapter.setFooterVisible(false);
            } else {
                mEarliestMsgTime = msgList.get(msgList.size() - 1).getUtcTime() - 1;
                // Appends the page, with the cursor moved to its oldest message.
                mAdapter.insertItemsFromTail(msgList);
            }
        }
    }

    @Override
    public void onHandleSuccess() {

    }

    @Override
    public void onHandleFailed(String msg) {
        // Shown through the application context rather than the fragment's activity.
        Toast.makeText(VelravikApplication.mContext, msg, Toast.LENGTH_SHORT).show();
        // Stops the spinner only if a pull-to-refresh is in progress.
        if(mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (mRefreshType == RefreshType.LOAD_MORE) {
            mAdapter.setFooterVisible(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the scroll listener so no paging or thumbnail requests follow destruction.
        mRecyclerView.clearOnScrollListeners();
    }

    private class ThumbnailsSaveCompletelyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The "msg_id" extra names the push id whose thumbnail was saved.
            String pushId = intent.getStringExtra("msg_id");

            if (mAdapter.getDataSet() == null) {
                return;
            }

            // The row is found through indexOf with a WarningMessage built from the push id, so
            // the match relies on WarningMessage.equals comparing that id.
            int position = mAdapter.getDataSet().indexOf(new WarningMessage(pushId));

            // Unlike the activity, only fully visible rows are patched; partly visible rows are
            // skipped.
            if(position >= 0 && position >= mLayoutManager.findFirstCompletelyVisibleItemPosition() &&
                    position <= mLayoutManager.findLastCompletelyVisibleItemPosition()) {
                mAdapter.getDataSet().get(position).setThumbFilePath(MessageFileUtil.getRecordThumbPath(pushId));
                mAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onHandleCloudInfo(DeviceCloudInfo info, boolean freeCloudServiceAvailable) {

    }
}
