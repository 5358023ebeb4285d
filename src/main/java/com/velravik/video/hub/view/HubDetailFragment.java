/*
 * Lists a hub's sub-devices and drives pairing of new ones through a HubDevicePresenter. The hub
 * id arrives in the fragment arguments and is resolved through DeviceCache in onCreateView. The
 * presenter reloads the device on every onResume and reports back through the IHubDeviceView
 * callbacks. Pressing the add button opens a non-cancelable dialog and asks the presenter to start
 * adding. The presenter's start and stop callbacks then flip mIsAdding and the button label, and
 * any dismissal of the dialog, by its cancel button or by a STOP pair state, asks the presenter to
 * stop adding.
 */
package com.velravik.video.hub.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.iotdevice.func.hub.MakePairState;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.hub.adapter.SubDevAdapter;
import com.velravik.video.hub.presenter.HubDevicePresenter;
import com.velravik.video.hub.presenter.IHubDevicePresenter;
import com.momentum.video.R;

import java.util.List;

public class HubDetailFragment extends Fragment implements IHubDeviceView {

    @BindView(R.id.recycview_sub_list)
    public RecyclerView mRecyclerView;

    @BindView(R.id.btn_add_sub_dev)
    public Button mAddSubDevBtn;

    private SubDevAdapter mAdapter;

    private Device mDevice;
    private IHubDevicePresenter mPresenter;

    /**
     * Only the presenter callbacks change this, not the click itself. Between a click and
     * onStartAddSubDevice, the button still behaves as "add".
     */
    private boolean mIsAdding = false;

    /**
     * A new dialog is built each time the add flow starts; onMakePairState only ever closes the
     * most recent one.
     */
    private AlertDialog mMakePairDialog;

    public static HubDetailFragment newInstance(String deviceId) {
        HubDetailFragment fragment = new HubDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device_id", deviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, layout params declared on the root of fragment_hub_detail are not
        // resolved against a parent.
        View view = inflater.inflate(R.layout.fragment_hub_detail, null);
        ButterKnife.bind(this, view);
        // Views are set up before initData creates the presenter, so mAdapter already exists when
        // onLoadSubDeviceList can first be called.
        initViews();
        initData();
        return view;
    }

    private void initViews() {
        mAdapter = new SubDevAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(lm);
    }

    private void initData() {
        // The key matches the one newInstance writes, and its value is the hub id passed by
        // HubActivity.
        String devId = getArguments().getString("device_id");
        mDevice = DeviceCache.getInstance().getDevice(devId);
        if (mDevice == null) {
            getActivity().finish();
        }
        mPresenter = new HubDevicePresenter(this, mDevice);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list refreshes after returning from other screens.
        mPresenter.loadDevice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the presenter to stop adding whenever the fragment is destroyed, whether or not
        // adding was started.
        mPresenter.stopAddSubDev();
    }

    @OnClick(R.id.btn_add_sub_dev)
    void onClickAddSubDev() {
        if (mIsAdding) {
            mPresenter.stopAddSubDev();
        } else {
            // The dialog, and with it the dismiss listener that stops adding, is in place before
            // the presenter is asked to start.
            showAddSubDeviceDialog();
            mPresenter.startAddSubDev();
        }
    }

    @Override
    public void onLoadSubDeviceList(List<Device> subList) {
        // The adapter is null only if this callback arrives before onCreateView has built it.
        if (mAdapter != null) {
            mAdapter.updateData(subList);
        }
    }

    @Override
    public void onStartAddSubDevice(Result res) {
        mAddSubDevBtn.setText(R.string.hub_cancel_subdev);
        mIsAdding = true;
    }

    @Override
    public void onStopAddSubDevice(Result res) {
        mAddSubDevBtn.setText(R.string.hub_add_subdev);
        mIsAdding = false;
    }

    @Override
    public void onMakePairState(MakePairState state) {
        // Only a STOP state received while adding closes the dialog. Closing it fires the dismiss
        // listener, which then calls stopAddSubDev.
        if (mIsAdding && state == MakePairState.STOP) {
            if (mMakePairDialog != null && mMakePairDialog.isShowing()) {
                mMakePairDialog.dismiss();
            }
        }
    }

    private void showAddSubDeviceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.hub_make_pair_alert);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mMakePairDialog = builder.create();
        mMakePairDialog.setCanceledOnTouchOutside(false);
        // With both flags false, back presses and outside touches leave the dialog open. It closes
        // only through the cancel button or onMakePairState.
        mMakePairDialog.setCancelable(false);
        mMakePairDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every dismissal, from the cancel button or from onMakePairState, funnels into
                // this single stop call.
                if (mPresenter != null) {
                    mPresenter.stopAddSubDev();
                }
            }
        });
        mMakePairDialog.show();
    }
}
