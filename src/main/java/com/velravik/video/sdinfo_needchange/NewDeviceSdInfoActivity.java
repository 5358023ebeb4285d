/*
 * Shows the storage card or disk of one cached device and lets the user format it. startActivity
 * passes the device id and the total and free sizes as extras, and onCreate reads them back by the
 * same keys and looks the device up in DeviceCache. A positive total shows the info container and,
 * after a two-second delay, fills the ring view and text fields through handleSdInfo; otherwise
 * the empty view is shown. The format button asks for confirmation, sends an sdFormat command and,
 * on success, redraws the figures with the free size set to the total.
 */
package com.velravik.video.sdinfo_needchange;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SdFormatRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.util.StringUtils;
import com.velravik.video.view.SdCardView;
import com.momentum.video.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 新版的sd卡界面
 */
public class NewDeviceSdInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The extra keys must match the ones read in onCreate, and totalSize and freeSize are later
     * used as a ratio, so they must share a unit.
     */
    public static void startActivity(Activity context, String deviceId, long totalSize, long freeSize) {
        Intent starter = new Intent(context, NewDeviceSdInfoActivity.class);
        starter.putExtra("deviceId", deviceId);
        starter.putExtra("totalSize", totalSize);
        starter.putExtra("freeSize", freeSize);
        LogUtil.d("sdsize","totalSize = " + totalSize +"; freeSize" + freeSize);
        context.startActivity(starter);
    }

    private Device mDevice;

    /**
     * Sizes come from the intent extras and default to 0 when absent; mFreeSize is overwritten
     * with mTotalSize after a successful format.
     */
    private long mTotalSize;
    private long mFreeSize;
    private TextView mBtnGeShiHua;
    private ProgressBar mProgressBar;
    private View mEmptyView;
    private SdCardView mSdCardView;
    private TextView mTvRongliang;
    private TextView mTvZhuangtai;
    private TextView mTvYinglu;
    private TextView mTvShenyu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sd_info);

        Intent intent = getIntent();
        String deviceId = intent.getStringExtra("deviceId");
        mDevice = DeviceCache.getInstance().getDevice(deviceId);
        mTotalSize = intent.getLongExtra("totalSize", 0);
        mFreeSize = intent.getLongExtra("freeSize", 0);
        LogUtil.d("sdsize","mTotalSize = " + mTotalSize +"; mFreeSize" + mFreeSize);

        View mSdContainer = (View) findViewById(R.id.content);
        // The stub is always inflated here, so mEmptyView exists for showNoExternalStorageTip even
        // when it is hidden right after.
        mEmptyView = ((ViewStub) findViewById(R.id.empty_content)).inflate();

        ImageView mIbtnBack = (ImageView) findViewById(R.id.sd_card_info_left_back);
        mBtnGeShiHua = (TextView) findViewById(R.id.title_right_ge_shi_hua);
        mIbtnBack.setOnClickListener(this);
        mBtnGeShiHua.setOnClickListener(this);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_ge_shi_hua);

        mSdCardView = (SdCardView) findViewById(R.id.sd_card_view);
        mTvRongliang = (TextView) findViewById(R.id.tv_val_rongliang);
        mTvZhuangtai = (TextView) findViewById(R.id.tv_val_zhuangtai);
        mTvYinglu = (TextView) findViewById(R.id.tv_val);
        mTvShenyu = (TextView) findViewById(R.id.tv_val_sheng_yu_space);

        // A missing totalSize extra reads as 0 and so counts as no storage; the empty view is then
        // shown and the format button's text is cleared.
        boolean isHasSd = mTotalSize > 0;
        if (isHasSd) {
            mEmptyView.setVisibility(View.GONE);
            mSdContainer.setVisibility(View.VISIBLE);
            requestDeviceSdCardInfo();
        } else {
            mSdContainer.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mBtnGeShiHua.setText("");
        }

        // Runs in both branches; it only changes the empty view's texts, which stay hidden when
        // storage is present.
        showNoExternalStorageTip();

    }

    private void showNoExternalStorageTip() {
        TextView tv = (TextView) mEmptyView.findViewById(R.id.t_tv);
        TextView tv1 = (TextView) mEmptyView.findViewById(R.id.t_t_tv);
        // IPC devices get card wording and DVR/NVR devices get disk wording, both in light gray;
        // any other device type keeps the layout's own text.
        if (DeviceHelper.isIpc(mDevice)) {
            tv.setText(R.string.your_device_have_no_sdcard);
            tv1.setText(R.string.insert_sdcard_need_restart);
            tv.setTextColor(Color.LTGRAY);
            tv1.setTextColor(Color.LTGRAY);
        } else if (DeviceHelper.isDvrOrNvr(mDevice)) {
            tv.setText(R.string.your_device_have_no_disk);
            tv1.setText(R.string.insert_disk_need_restart);
            tv.setTextColor(Color.LTGRAY);
            tv1.setTextColor(Color.LTGRAY);
        }
    }

    /**
     * 延迟后显示存储卡信息
     */
    private void requestDeviceSdCardInfo() {
        // A single item is emitted after 2000 ms on a new thread and handled on the main thread,
        // since handleSdInfo touches views; errors go to the empty handler and are ignored.
        Observable.just(null)
                .delay(2000, TimeUnit.MILLISECONDS, Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override public void call(Object o) {
                        handleSdInfo();
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * 处理存储卡
     */
    private void handleSdInfo() {
        String totalSize = StringUtils.formatFileSizeFF(mTotalSize);

        // Percentages are truncated to int. For example, free 8000 of total 32000 gives freePre 25
        // and usePre 75, and the ring below gets 75 / 100 * 360 = 270 degrees. On the path from
        // onCreate the total is always above 0.
        int freePre = (int) (Double.parseDouble(mFreeSize + "") / Double.parseDouble(mTotalSize + "") * 100);

        int usePre = 100 - freePre;

        mSdCardView.setProgress((int) (usePre * 1.0f / 100.0f * 360.0f), totalSize);
        mTvRongliang.setText(totalSize);
        mTvZhuangtai.setText(R.string.normal);
        mTvYinglu.setText(usePre + "%");
        mTvShenyu.setText(freePre + "%");
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sd_card_info_left_back:
                finish();
                break;

            case R.id.title_right_ge_shi_hua:
                requestGeShiHua();
                break;
        }
    }

    private void requestGeShiHua() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.caution);
        builder.setMessage(R.string.sure_format_sdcard);
        builder.setPositiveButton(R.string.format, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // The button is hidden and the progress bar shown while the command runs, so the
                // button can't be pressed again; every result path below restores both.
                mBtnGeShiHua.setVisibility(View.GONE);
                dialog.dismiss();
                mProgressBar.setVisibility(View.VISIBLE);
                // IPC devices are formatted with channel number 1, all others with 0.
                int channel = DeviceHelper.isIpc(mDevice) ? 1 : 0;


                SdFormatRequest req = new SdFormatRequest();
                req.setCh_no(channel);

                // The command runs on the io scheduler and its result is delivered on the main
                // thread, because both handlers change views and show toasts.
                Velravik.get().getDeviceSdk().command().sdFormat(mDevice.getCmdDeviceInfo(), req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseCmdResponse>() {
                                       @Override
                                       public void call(BaseCmdResponse baseCmdResponse) {
                                           // Code 0 means success here; any other code is treated
                                           // like an error.
                                           if (baseCmdResponse.getCode() == 0){
                                               Toast.makeText(getApplicationContext(), R.string.formatted_success, Toast.LENGTH_LONG).show();
                                               mProgressBar.setVisibility(View.INVISIBLE);
                                               // A freshly formatted card is taken as fully free,
                                               // so handleSdInfo then shows 0% used and 100%
                                               // remaining.
                                               mFreeSize = mTotalSize;
                                               handleSdInfo();

                                               mBtnGeShiHua.setVisibility(View.VISIBLE);
                                           }else {
                                               Toast.makeText(getApplicationContext(), R.string.formatted_fail, Toast.LENGTH_LONG).show();
                                               mProgressBar.setVisibility(View.INVISIBLE);
                                               mBtnGeShiHua.setVisibility(View.VISIBLE);
                                           }
                                       }
                                   }

                                , new Action1<Throwable>() {
                                    // A thrown error gets the same failure toast and UI reset as a
                                    // nonzero code.
                                    @Override
                                    public void call(Throwable throwable) {
                                        Toast.makeText(getApplicationContext(), R.string.formatted_fail, Toast.LENGTH_LONG).show();
                                        mProgressBar.setVisibility(View.INVISIBLE);
                                        mBtnGeShiHua.setVisibility(View.VISIBLE);
                                    }
                                }

                        );

            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
