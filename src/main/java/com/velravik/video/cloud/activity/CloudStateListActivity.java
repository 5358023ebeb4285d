/*
 * Lists the cloud storage state of each of the user's own devices that has a service type, fetched
 * from the platform again on every resume. onResume picks the devices from DeviceCache and asks
 * CloudHelper with NET_ONLY. The result replaces the adapter's contents on the main thread, and
 * onPause cancels a query that is still running. A tap sends a device without a service to the
 * add-service order page and a device with one to its renewal page.
 */
package com.velravik.video.cloud.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.momentum.video.R;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.cloud.CloudHelper;
import com.velravik.video.cloud.constant.AchieveType;
import com.velravik.video.cloud.constant.CloudDetailState;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.util.ClassCodeUtil;
import com.velravik.video.util.ServiceTypeUtil;
import com.velravik.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Cloud storage state of each of the user's own cameras; a tap opens the order page for a new or
 * renewed service.
 */
public class CloudStateListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Holds the states from the last finished query; it is emptied and refilled on each result.
     */
    private ArrayAdapter<DeviceCloudInfo> mAdapter;
    /**
     * The query started by the current resume, cancelled in onPause.
     */
    private Subscription mSubscription;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CloudStateListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_state_list);
        findViewById(R.id.cloud_state_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // simple_list_item_2 has two text lines. The base class fills text1 with the item's
        // toString, which is then replaced by the alias, and text2 gets the state text.
        mAdapter = new ArrayAdapter<DeviceCloudInfo>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                DeviceCloudInfo info = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(info.getDevice().getAlias());
                ((TextView) view.findViewById(android.R.id.text2)).setText(stateText(info.getCloudState()));
                return view;
            }
        };
        ListView listView = (ListView) findViewById(R.id.cloud_state_list_lv);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Devices of other accounts and devices without a service type are left out, so every
        // row's state comes from stateOf and none shows NOT_SUPPORT.
        List<Device> devices = new ArrayList<>();
        for (Device device : DeviceCache.getInstance().getAllDevices()) {
            if (DeviceHelper.isMyDevice(device) && ServiceTypeUtil.getServiceType(device) != null) {
                devices.add(device);
            }
        }
        // NET_ONLY queries the platform whenever the list is not empty; an empty list gives an
        // empty result and clears the screen.
        mSubscription = CloudHelper.getCloudInfoByDevices(devices, AchieveType.NET_ONLY)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DeviceCloudInfo>>() {
                    @Override
                    public void call(List<DeviceCloudInfo> infos) {
                        // Clearing before adding drops the rows of devices that are no longer
                        // listed.
                        mAdapter.clear();
                        mAdapter.addAll(infos);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the rows of the previous result stay as they were.
                        ToastUtil.showToast(getApplicationContext(), R.string.cloud_state_load_fail);
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a running query from filling the list after the screen leaves the front; the next
        // onResume starts a fresh one.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * NOT_OPEN, NOT_SUPPORT and an unset state all read as not opened.
     */
    private int stateText(CloudDetailState state) {
        if (state == CloudDetailState.OPENED_NORMAL) {
            return R.string.cloud_state_opened;
        } else if (state == CloudDetailState.NEAR_EXPIRE) {
            return R.string.cloud_near_expire_notice;
        } else if (state == CloudDetailState.HAS_EXPIRED) {
            return R.string.cloud_expired_notice;
        }
        return R.string.cloud_state_not_open;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceCloudInfo info = mAdapter.getItem(position);
        Device device = info.getDevice();
        int classCode = ClassCodeUtil.convertClassCode(device.getDeviceType());
        // A missing service or NOT_OPEN leads to buying a new service of the device's service
        // type; any other state renews the service held in info.
        if (info.getCloudInfo() == null || info.getCloudState() == CloudDetailState.NOT_OPEN) {
            OrderDetailWebViewActivity.startActivityForAddService(this, device.getDeviceId(),
                    ServiceTypeUtil.getServiceType(device), device.getAlias(), classCode, false, 0);
        } else {
            OrderDetailWebViewActivity.startActivityForUpdateService(this, info.getCloudInfo(),
                    device.getAlias(), classCode, false, 0);
        }
    }
}
