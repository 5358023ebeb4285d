/*
 * Shows the friends the user has shared devices with, requested from SharedFriendPresenterImpl on
 * every resume and delivered back through the view-interface callbacks. A loaded result either
 * fills the adapter or, when empty, swaps the list for a hint panel. Tapping a friend opens
 * SharedDeviceListActivity for that friend, and a long press asks for confirmation before the
 * presenter deletes the friend. The add-user button starts a QR scan unless DeviceCache holds no
 * devices. The presenter and adapter are created in init, which runs only after the views are
 * bound.
 */
package com.velravik.video.sharedevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.message.HorizontalDecoration;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.velravik.video.sharedevice.presenter.SharedFriendPresenterImpl;
import com.velravik.video.sharedevice.view.SharedFriendViewInterface;
import com.velravik.video.tip.InfoDialog;
import com.momentum.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是我的分享
 */
public class SharedFriendListActivity extends BaseActivity implements SharedFriendViewInterface {


    @BindView(R.id.iv_left)
    ImageView ivBack;

    @BindView(R.id.tv_middle)
    TextView tvTitle;

    @BindView(R.id.recyclerview_share_friend)
    RecyclerView recyclerview;

    @BindView(R.id.tv_add_user)
    TextView tvAddUser;

    @BindView(R.id.rl_share_hint)
    RelativeLayout rlShareHint;

    private SharedFriendRecyclerViewAdapter mAdapter;

    /**
     * Last list from the presenter; after setDataSet it is the same object the adapter shows,
     * which is why onDeleteFriend can remove from it and then just notify the adapter.
     */
    private List<FriendInfo> mFriends;

    private SharedFriendPresenterImpl mPresenter;

    private LinearLayoutManager mLayoutManager;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SharedFriendListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_friend_list);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the list each time the screen comes into view, including the first time after
        // onCreate.
        mPresenter.loadSharedFriendList();
    }

    @OnClick({R.id.iv_left, R.id.tv_add_user})
    public void onClick(View view) {
        // Buttons are told apart by comparing the clicked view's id with the bound views' ids.
        if (view.getId() == ivBack.getId()) {
            finish();
        } else if (view.getId() == tvAddUser.getId()) {
            // 没有设备，就不能添加用户
            if (DeviceCache.getInstance().getAllDevices().size() == 0) {

                Toast.makeText(getApplicationContext(), R.string.share_no_device, Toast.LENGTH_SHORT).show();

            } else {
                // The scan screen gets a copy of the current friends, or an empty list before any
                // load, so changes it makes to that list do not reach mFriends.
                QrScanActivity.startActivity(this,
                        mFriends == null ? new ArrayList<FriendInfo>() : new ArrayList<>(mFriends),
                        QrScanActivity.ScanType.SHARE_DEVICE);
            }
        }
    }

    private void init() {

        tvTitle.setText(R.string.my_share);

        mPresenter = new SharedFriendPresenterImpl(this, getApplicationContext());
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
        mAdapter = new SharedFriendRecyclerViewAdapter(this);
        mAdapter.setOnItemClickListener(new SharedFriendRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, FriendInfo friend) {
                SharedDeviceListActivity.startActivity(SharedFriendListActivity.this, friend);
            }
        });
        // A long press asks for confirmation; the account is final so the dialog callback can use
        // it.
        mAdapter.setOnItemLongClickListener(new SharedFriendRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position, final String account) {
                InfoDialog infoDialog = new InfoDialog(SharedFriendListActivity.this);
                infoDialog.hasTitleView(false)
                        .setInfoMessage(R.string.share_delete_user)
                        .onDialogClick(new InfoDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(InfoDialog dialog, View btn, InfoDialog.BUTTON which) {
                                // Only the OK button deletes, but any button press dismisses the
                                // dialog.
                                if (which == InfoDialog.BUTTON.OK) {
                                    mPresenter.deleteFriend(account);
                                }
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        recyclerview.setAdapter(mAdapter);
        recyclerview.addItemDecoration(new HorizontalDecoration(this, R.drawable.shared_friend_item_divider));

    }

    @Override
    public void onLoadSharedFriendList(List<FriendInfo> friends) {
        // For a null or empty result only the visibility changes; the adapter keeps whatever list
        // it was given before.
        if (friends == null || friends.size() == 0) {
            recyclerview.setVisibility(View.GONE);
            rlShareHint.setVisibility(View.VISIBLE);
            mFriends = friends;
        } else {
            recyclerview.setVisibility(View.VISIBLE);
            rlShareHint.setVisibility(View.GONE);
            mFriends = friends;
            mAdapter.setDataSet(friends);
        }
    }

    @Override
    public void onDeleteFriend(boolean success, String account) {

        if (success) {
            // Removal compares by FriendInfo equality against an instance built from the account
            // alone, and the adapter, which shares this list, is redrawn afterwards.
            mFriends.remove(new FriendInfo(account));

            // Swap to the hint panel once the last friend is gone.
            if (mFriends.size() == 0) {
                recyclerview.setVisibility(View.GONE);
                rlShareHint.setVisibility(View.VISIBLE);
            } else {
                recyclerview.setVisibility(View.VISIBLE);
                rlShareHint.setVisibility(View.GONE);
            }

            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onLoading() {
        // Loading indicators are delegated to BaseActivity's loading and cancelLoading.
        loading();
    }

    @Override
    public void onDismiss() {
        cancelLoading();
    }

    @Override
    public void onShowToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

}
