package com.velravik.cloud.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnovel.CloudServiceAnalysisCenter;
import com.momentum.video.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.cloud.CloudHelper;
import com.velravik.video.cloud.constant.AchieveType;
import com.velravik.video.cloud.constant.CloudDetailState;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.util.DateTimeUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Order page of a cloud service for one device: a new service, or the renewal of the one it has.
 * Paying asks the platform for the device's cloud service again; the order counts as paid only
 * when the platform then reports the service open or extended.
 */
public class OrderDetailWebViewActivity extends BaseActivity {

    private static final String EXTRA_DEVICE_ID = "device_id";
    private static final String EXTRA_SERVICE_TYPE = "service_type";
    private static final String EXTRA_ALIAS = "alias";
    private static final String EXTRA_CLASS_CODE = "class_code";
    private static final String EXTRA_FROM_PROMOTION = "from_promotion";
    private static final String EXTRA_ACTIVITY_ID = "activity_id";
    private static final String EXTRA_RENEW = "renew";
    private static final String EXTRA_EXPIRE_TIME = "expire_time";

    private TextView mResultTv;
    private String mDeviceId;
    private boolean mRenew;
    private long mExpireTime;

    public static void startActivityForAddService(Context context, String deviceId, ServiceType serviceType, String alias,
                                                  int classCode, boolean fromPromotion, String activityId) {
        Intent intent = intent(context, deviceId, alias, classCode, fromPromotion, activityId);
        intent.putExtra(EXTRA_SERVICE_TYPE, serviceType == null ? 0 : serviceType.getValue());
        context.startActivity(intent);
    }

    public static void startActivityForAddService(Context context, String deviceId, ServiceType serviceType, String alias,
                                                  int classCode, boolean fromPromotion, int activityId) {
        startActivityForAddService(context, deviceId, serviceType, alias, classCode, fromPromotion, String.valueOf(activityId));
    }

    public static void startActivityForUpdateService(Context context, UserCloudInfo cloudInfo, String alias,
                                                     int classCode, boolean fromPromotion, String activityId) {
        Intent intent = intent(context, cloudInfo.getDeviceId(), alias, classCode, fromPromotion, activityId);
        intent.putExtra(EXTRA_SERVICE_TYPE, cloudInfo.getServiceType() == null ? 0 : cloudInfo.getServiceType().getValue());
        intent.putExtra(EXTRA_RENEW, true);
        intent.putExtra(EXTRA_EXPIRE_TIME, cloudInfo.getExpireTime());
        context.startActivity(intent);
    }

    public static void startActivityForUpdateService(Context context, UserCloudInfo cloudInfo, String alias,
                                                     int classCode, boolean fromPromotion, int activityId) {
        startActivityForUpdateService(context, cloudInfo, alias, classCode, fromPromotion, String.valueOf(activityId));
    }

    private static Intent intent(Context context, String deviceId, String alias, int classCode, boolean fromPromotion,
                                 String activityId) {
        Intent intent = new Intent(context, OrderDetailWebViewActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_ALIAS, alias);
        intent.putExtra(EXTRA_CLASS_CODE, classCode);
        intent.putExtra(EXTRA_FROM_PROMOTION, fromPromotion);
        intent.putExtra(EXTRA_ACTIVITY_ID, activityId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        Intent intent = getIntent();
        mDeviceId = intent.getStringExtra(EXTRA_DEVICE_ID);
        boolean renew = intent.getBooleanExtra(EXTRA_RENEW, false);
        mRenew = renew;
        mExpireTime = intent.getLongExtra(EXTRA_EXPIRE_TIME, 0);

        ((TextView) findViewById(R.id.order_title)).setText(renew ? R.string.order_title_renew : R.string.order_title_add);
        ((TextView) findViewById(R.id.order_device)).setText(intent.getStringExtra(EXTRA_ALIAS));
        ((TextView) findViewById(R.id.order_plan)).setText(planName(ServiceType.getType(intent.getIntExtra(EXTRA_SERVICE_TYPE, 0))));
        TextView expireTv = (TextView) findViewById(R.id.order_expire);
        if (renew) {
            expireTv.setText(getString(R.string.order_expire_time,
                    DateTimeUtil.getTimeString(mExpireTime, "yyyy-MM-dd")));
        } else {
            expireTv.setVisibility(View.GONE);
        }
        mResultTv = (TextView) findViewById(R.id.order_result);
        findViewById(R.id.order_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.order_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        CloudServiceAnalysisCenter.reportOrderPage(this, renew ? "renew" : "add");
    }

    private int planName(ServiceType type) {
        if (type == ServiceType.DOORBELL) {
            return R.string.order_plan_doorbell;
        } else if (type == ServiceType.GARAGE_DOOR) {
            return R.string.order_plan_garage;
        } else if (type == ServiceType.DVR_NVR) {
            return R.string.order_plan_dvr_nvr;
        }
        return R.string.order_plan_ipcam;
    }

    private void pay() {
        Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        if (device == null) {
            mResultTv.setText(R.string.order_unpaid);
            return;
        }
        loading();
        CloudHelper.getCloudInfoByDevice(device, AchieveType.NET_ONLY)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceCloudInfo>() {
                    @Override
                    public void call(DeviceCloudInfo info) {
                        cancelLoading();
                        // Paid means a service now runs (new order) or ends later than before
                        // (renewal).
                        boolean paid = mRenew
                                ? info.getCloudInfo() != null && info.getCloudInfo().getExpireTime() > mExpireTime
                                : info.getCloudState() == CloudDetailState.OPENED_NORMAL
                                || info.getCloudState() == CloudDetailState.NEAR_EXPIRE;
                        mResultTv.setText(paid ? R.string.order_paid : R.string.order_unpaid);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        cancelLoading();
                        mResultTv.setText(R.string.order_unpaid);
                    }
                });
    }
}
