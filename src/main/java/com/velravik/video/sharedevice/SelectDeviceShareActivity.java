/*
 * Lets the user pick which of their devices to share with a friend and then send the share
 * request. init reads the friend account and the candidate device ids from the intent and sets up
 * the list. Every onResume asks the presenter for those devices; onShowDevices fills the adapter
 * and asks the logo presenter for their logos, and onGetDevsLogoOver redraws the list once they
 * arrive. Taps toggle device ids in a selection list. Commit sends a copy of that list while a
 * loading dialog shows, and the result callbacks either toast and close the screen after a second
 * or show an error dialog.
 */
package com.velravik.video.sharedevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.cloud.presenter.DevLogoPresenterImpl;
import com.velravik.video.cloud.presenter.IDevLogoPresenter;
import com.velravik.video.cloud.view.IDevLogoView;
import com.velravik.video.message.HorizontalDecoration;
import com.velravik.video.sharedevice.model.SimpleDeviceInfo;
import com.velravik.video.sharedevice.presenter.SelectDevicesPresenterImpl;
import com.velravik.video.sharedevice.view.SelectNotSharedDevicesViewInterface;
import com.velravik.video.tip.ErrorDialog;
import com.velravik.video.tip.LoadingDialog;
import com.momentum.video.R;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceShareActivity extends BaseActivity implements SelectNotSharedDevicesViewInterface, IDevLogoView {

    @BindView(R.id.iv_left)
    ImageView ivBack;
    @BindView(R.id.tv_middle)
    TextView tvTitle;
    @BindView(R.id.recyclerview_share_device)
    RecyclerView recyclerview;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * The hint is shown and the margin hidden in init; SharedDeviceListActivity uses the same
     * layout with the reverse settings.
     */
    @BindView(R.id.tv_device_hint)
    TextView tvSelectDeviceHint;
    @BindView(R.id.view_margin)
    View viewMargin;
    private SelectDevicesPresenterImpl mPresenter;
    private String mFriendAccount;
    private LoadingDialog mDialog;
    /**
     * Candidate ids from the caller; the same list is requested again on every resume.
     */
    private ArrayList<String> mNotSharedDeviceIds;
    private LinearLayoutManager mLayoutManager;
    private SharedDeviceRecyclerViewAdapter mAdapter;
    /**
     * Created on the first tap and holds the ids the user has toggled on, in tap order.
     */
    private ArrayList<String> mSelectedDeviceIds;
    /**
     * Handler for the main thread, since it is created while the activity is constructed; message
     * 1 finishes the activity and is posted with a delay after a successful share.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                finish();
            }
        }
    };
    private IDevLogoPresenter mLoadDevLogoPresenter;

    /**
     * The extra keys must match the ones init reads.
     */
    public static void startActivity(Context context, String friendAccount, ArrayList<String> notSharedDeviceIds) {
        Intent intent = new Intent(context, SelectDeviceShareActivity.class);
        intent.putExtra("Friend_Account", friendAccount);
        intent.putStringArrayListExtra("Not_Shared_Device_Id", notSharedDeviceIds);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_device_list);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded each time the screen returns to the foreground; init has already
        // set mNotSharedDeviceIds because onCreate runs first.
        mPresenter.getNotSharedDeviceList(mNotSharedDeviceIds);
    }

    private void init() {
        tvTitle.setText(R.string.share_select_device);
        tvSelectDeviceHint.setVisibility(View.VISIBLE);
        viewMargin.setVisibility(View.GONE);
        tvCommit.setText(R.string.share_send_invitation);
        mFriendAccount = getIntent().getStringExtra("Friend_Account");
        mNotSharedDeviceIds = getIntent().getStringArrayListExtra("Not_Shared_Device_Id");
        mPresenter = new SelectDevicesPresenterImpl(this, this.getApplicationContext());
        mLoadDevLogoPresenter = new DevLogoPresenterImpl(this);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
        mAdapter = new SharedDeviceRecyclerViewAdapter(this);
        mAdapter.setOnItemClickListener(new SharedDeviceRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String deviceId) {
                // A tap adds the id if it is absent and removes it if present; for example,
                // tapping A, then B, then A leaves [B].
                if (mSelectedDeviceIds == null) {
                    mSelectedDeviceIds = new ArrayList<>();
                }
                if (mSelectedDeviceIds.contains(deviceId)) {
                    mSelectedDeviceIds.remove(deviceId);
                } else {
                    mSelectedDeviceIds.add(deviceId);
                }
            }
        });
        recyclerview.setAdapter(mAdapter);
        recyclerview.addItemDecoration(new HorizontalDecoration(this, R.drawable
                .shared_friend_item_divider));
    }

    @OnClick({R.id.iv_left, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_commit:
                // A null or empty selection only shows a toast and sends nothing.
                if (mSelectedDeviceIds != null && mSelectedDeviceIds.size() != 0) {
                    showLoadingDialog();
                    // A new list is passed, so taps made while the request runs do not change what
                    // the presenter received.
                    mPresenter.shareDevicesToFriend(mFriendAccount, new ArrayList<>
                            (mSelectedDeviceIds));
                } else {
                    Toast.makeText(getApplicationContext(), R.string.share_no_devices_selected, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void showLoadingDialog() {
        if (mDialog == null) {
            // The dialog is built on first use and reused after that.
            mDialog = new LoadingDialog(this).setMessage(R.string.share_sending_invitation);
        }
        mDialog.show();
    }

    private void dismissLoadingDialog() {
        // The null check covers a failure callback arriving before the dialog was ever created.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onShowDevices(List<SimpleDeviceInfo> deviceSimpleInfos) {
        // The adapter's data is replaced, and then logos are requested for the same devices.
        mAdapter.setDataSet(deviceSimpleInfos);
        loadDevLogo(deviceSimpleInfos);
    }

    @Override
    public void onShareDevicesException(Throwable t) {
        dismissLoadingDialog();
        // Platform errors show their own description; any other throwable shows its message.
        if (t instanceof PlatformApiError) {
            new ErrorDialog(this, ((PlatformApiError) t).getErrorDescription()).show();
        } else {
            new ErrorDialog(this, t.getMessage()).show();
        }
    }

    @Override
    public void onShareDevicesResult(boolean success) {
        dismissLoadingDialog();
        if (success) {
            Toast.makeText(getApplicationContext(), R.string.share_send_invitation_ok, Toast.LENGTH_SHORT).show();
            // Message 1 reaches the handler 1000 ms later and closes the screen.
            handler.sendEmptyMessageDelayed(1, 1000L);
        } else {
            // An unsuccessful result keeps the screen open with the selection unchanged.
            new ErrorDialog(this, R.string.share_send_invitation_wait).show();
        }
    }

    @Override
    public void onGetDevsLogoOver() {
        // All rows are redrawn once logos are loaded; the null check covers a callback before init
        // has created the adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Collects the device ids in list order. A null list requests nothing, but an empty list still
     * calls the presenter with an empty id list.
     */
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
