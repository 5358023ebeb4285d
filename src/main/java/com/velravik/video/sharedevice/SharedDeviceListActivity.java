/*
 * Shows the devices already shared with one friend and lets the user revoke a share or share more
 * devices. init reads the friend from the intent, uses ShareUtil to work out the ids not yet
 * shared from the friend's device ids, and sets the commit button from that list. Every onResume
 * reloads the shared list. A long press asks for confirmation before the presenter deletes the
 * share, and onCancelShareDevice then moves the id between the two lists and updates the button.
 * Commit opens SelectDeviceShareActivity with the friend's account and the ids not yet shared.
 */
package com.velravik.video.sharedevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.cloud.presenter.DevLogoPresenterImpl;
import com.velravik.video.cloud.presenter.IDevLogoPresenter;
import com.velravik.video.cloud.view.IDevLogoView;
import com.velravik.video.message.HorizontalDecoration;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.velravik.video.sharedevice.model.SimpleDeviceInfo;
import com.velravik.video.sharedevice.presenter.SharedDevicePresenterImpl;
import com.velravik.video.sharedevice.util.ShareUtil;
import com.velravik.video.sharedevice.view.SharedDeviceViewInterface;
import com.velravik.video.tip.InfoDialog;
import com.momentum.video.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedDeviceListActivity extends BaseActivity implements SharedDeviceViewInterface, IDevLogoView {

    @BindView(R.id.iv_left)
    ImageView ivBack;
    @BindView(R.id.tv_middle)
    TextView tvTitle;
    @BindView(R.id.recyclerview_share_device)
    RecyclerView recyclerview;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_device_hint)
    TextView tvDeviceHint;
    @BindView(R.id.view_margin)
    View viewMargin;
    private SharedDevicePresenterImpl mPresenter;
    private FriendInfo mFriendInfo;
    /**
     * Ids that can still be shared with this friend; it grows when a share is cancelled, and
     * whether it is empty decides the commit button's state.
     */
    private ArrayList<String> mNotSharedDeviceIds;
    private SharedDeviceRecyclerViewAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private IDevLogoPresenter mLoadDevLogoPresenter;

    public static void startActivity(Context context, FriendInfo friend) {
        Intent intent = new Intent(context, SharedDeviceListActivity.class);
        intent.putExtra("FriendInfo", friend);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_device_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText(R.string.share_device);
        tvDeviceHint.setVisibility(View.GONE);
        viewMargin.setVisibility(View.VISIBLE);
        // Every later step reads mFriendInfo, so the "FriendInfo" extra is required.
        mFriendInfo = (FriendInfo) getIntent().getSerializableExtra("FriendInfo");
        // Computed once from the friend's device ids and afterwards kept up to date only by
        // onCancelShareDevice.
        mNotSharedDeviceIds = ShareUtil.getNotSharedDeviceIds(mFriendInfo.getDeviceIds());
        // Must run after mNotSharedDeviceIds is set, because it reads that list's size.
        adjustCommitView();
        mPresenter = new SharedDevicePresenterImpl(this, this.getApplicationContext());
        mLoadDevLogoPresenter = new DevLogoPresenterImpl(this);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
        mAdapter = new SharedDeviceRecyclerViewAdapter(this);
        mAdapter.setOnItemLongClickListener(new SharedDeviceRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position, final String deviceId) {
                new InfoDialog(SharedDeviceListActivity.this)
                        .hasTitleView(false)
                        .setInfoMessage(R.string.share_cancel)
                        .onDialogClick(new InfoDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON which) {
                                // Only OK deletes the share; the dialog is dismissed whichever
                                // button was pressed.
                                if (which == InfoDialog.BUTTON.OK) {
                                    mPresenter.deleteSharedDevice(mFriendInfo.getAccount(), deviceId);
                                }
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        recyclerview.setAdapter(mAdapter);
        recyclerview.addItemDecoration(new HorizontalDecoration(this, R.drawable
                .shared_friend_item_divider));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // false asks for the whole list to be replaced, built from mFriendInfo's ids, which
        // onCancelShareDevice keeps trimmed.
        mPresenter.getSharedDeviceList(mFriendInfo.getDeviceIds(), false);
    }

    @Override
    public void onShowSharedDeviceList(List<SimpleDeviceInfo> deviceInfos, boolean append) {
        // Appended items are inserted without a logo request; a full replacement also requests
        // logos.
        if (append) {
            mAdapter.insertDataItems(deviceInfos);
        } else {
            mAdapter.setDataSet(deviceInfos);
            loadDevLogo(deviceInfos);
        }
    }

    @OnClick({R.id.iv_left, R.id.tv_commit})
    public void onClick(View view) {
        // Clicks are told apart by comparing with the ids of the bound views.
        if (view.getId() == ivBack.getId()) {
            finish();
        } else if (view.getId() == tvCommit.getId()) {
            // Passes the current list of ids that are not yet shared.
            SelectDeviceShareActivity.startActivity(this, mFriendInfo.getAccount(), mNotSharedDeviceIds);
        }
    }

    @Override
    public void onCancelShareDevice(boolean success, String deviceId, String desc) {
        // On success the id moves from the friend's list to the not-shared list, and its row is
        // removed by matching a SimpleDeviceInfo built from the id alone. For example, if the
        // not-shared list was empty it now holds one id, and adjustCommitView enables the button
        // with the "share other device" text.
        if (success) {
            Toast.makeText(getApplicationContext(), R.string.share_cancel_success, Toast.LENGTH_SHORT).show();
            mNotSharedDeviceIds.add(deviceId);
            mFriendInfo.getDeviceIds().remove(deviceId);
            mAdapter.removeDataItems(Arrays.asList(new SimpleDeviceInfo[]{new SimpleDeviceInfo(deviceId)}));
            adjustCommitView();
        } else {
            // The failure toast joins the failure text, a colon and the presenter's description.
            Toast.makeText(getApplicationContext(),  getResources().getString(R.string.share_cancel_failed) + ":" + desc, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean checkMoreDeviceShareable() {
        // True when at least one device is not yet shared with this friend.
        return mNotSharedDeviceIds.size() != 0;
    }

    private void adjustCommitView() {
        if (checkMoreDeviceShareable()) {
            tvCommit.setText(R.string.share_other_device);
            tvCommit.setEnabled(true);
        } else {
            tvCommit.setText(R.string.share_no_device);
            // With nothing left to share, the button shows the no-device text and cannot be
            // clicked.
            tvCommit.setEnabled(false);
        }
    }

    @Override
    public void onGetDevsLogoOver() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void loadDevLogo(List<SimpleDeviceInfo> deviceInfos) {
        if (deviceInfos != null) {
            List<String> list = new ArrayList<>();
            for (SimpleDeviceInfo info : deviceInfos) {
                list.add(info.getDeviceId());
            }
            mLoadDevLogoPresenter.loadDevicesLogo(list);

        }
    }

}
