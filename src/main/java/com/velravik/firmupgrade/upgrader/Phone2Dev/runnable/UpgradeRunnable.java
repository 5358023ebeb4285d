/*
 * Sends a stored firmware file from the phone to a device through the SDK upgrade manager, and
 * marks the device failed (status 4) on any error. run proceeds only while the status is still 2,
 * so it does nothing after a failed download. It looks up the stored file by URL and MD5 and
 * starts an upgrade of type LOCAL. The Upgrade that create emits is kept in mUpgrade, so the
 * progress and failure callbacks this class implements can confirm or destroy it.
 */
package com.velravik.firmupgrade.upgrader.Phone2Dev.runnable;

import android.content.Context;
import android.util.Log;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.db.FirmwaveFileEntity;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.constant.UpgradeType;
import com.velravik.sdk.device.upgrade.OnProgressListener;
import com.velravik.sdk.device.upgrade.OnUpgradeFailedListener;
import com.velravik.sdk.device.upgrade.Upgrade;
import com.velravik.sdk.device.upgrade.UpgradeManger;
import com.velravik.sdk.utils.LogUtil;

import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Description :手机到设备 - 发送固件文件
 */

public class UpgradeRunnable implements Runnable, OnProgressListener, OnUpgradeFailedListener {
    private Context mContext;

    private String mMd5;
    private String mUrl;
    private String mDevId;
    private String mRomVersion;

    private UpgradeManger mManger;
    /**
     * Set inside flatMap when create emits, and read by the listener callbacks to confirm or
     * destroy the upgrade.
     */
    private Upgrade mUpgrade;
    private CountDownLatch mUploadFileLatch;
    private static final String TAG = UpgradeRunnable.class.getSimpleName();

    public UpgradeRunnable(Context context, String devId, String romVersion, String md5, String url) {
        this.mContext = context;
        this.mDevId = devId;
        this.mMd5 = md5;
        this.mUrl = url;
        this.mRomVersion = romVersion;
    }

    @Override
    public void run() {
        //只有升级状态为下载状态(2)时，该Runnable才生效
        if (FirmUpgradeDao.getDevUpgradeStatus(mContext, mDevId) != 2) {
            return;
        } else {
            //查询本地库获取升级文件所在路径
            final FirmwaveFileEntity firmwaveFileEntity = FirmUpgradeDao.queryFirmwaveFile(mContext, mUrl, mMd5);
            // Without a stored file record nothing is sent, and the status stays at 2.
            if (firmwaveFileEntity!=null){
                mManger = SdkManager.get().command().upgradeManager();
                Observable<Upgrade> upgradeObservable = mManger.create(mDevId, mRomVersion, UpgradeType.LOCAL, firmwaveFileEntity.filePath);
                upgradeObservable.flatMap(new Func1<Upgrade, Observable<Upgrade>>() {
                    @Override
                    public Observable<Upgrade> call(Upgrade upgrade) {
                        // Listeners are attached before start is called, so progress and failure
                        // events of the transfer reach this object.
                        upgrade.setOnUpgradeFailedListener(UpgradeRunnable.this);
                        upgrade.setOnProgressListener(UpgradeRunnable.this);
                        mUpgrade = upgrade;
                        return upgrade.start();
                    }
                }).subscribe(new Subscriber<Upgrade>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error from create or start destroys the upgrade if one was created,
                        // then records failure.
                        if (mUpgrade != null) {
                            mUpgrade.destroy();
                        }
                        FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 4, System.currentTimeMillis());
                        Log.e("CHECKROM","手机到设备升级 ------传输固件失败  Throwable:"+e.getMessage());
                    }

                    @Override
                    public void onNext(Upgrade upgrade) {
                        // A successful start only releases the upgrade here; the status is not
                        // changed.
                        if (mUpgrade != null) {
                            mUpgrade.destroy();
                        }
                        Log.e("CHECKROM","手机到设备升级 ------传输固件成功");
                    }
                });
            }

        }
    }

    @Override
    public void onProgress(long current, long total) {
        Log.e("CHECKROM","手机到设备升级 ------手机传输固件至设备 传输进度 正在传输  "+current+"totalSize : "+total);
        // Progress can arrive many times; only a report with current at or past total (for example
        // 4096 of 4096) triggers the confirm step.
        if (current >= total) {
            if (mUpgrade != null) {
                mUpgrade.confirmUpgrade().subscribe(new Subscriber<Upgrade>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A confirm error only destroys the upgrade and leaves the status
                        // unchanged.
                        mUpgrade.destroy();
                    }

                    @Override
                    public void onNext(Upgrade upgrade) {
                        mUpgrade.destroy();
                        // confirmUpgrade emits no error: a refused confirm comes here with its code.
                        if (upgrade.getErrorNo() != 0) {
                            FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 4, System.currentTimeMillis());
                        }
                    }
                });
            }
            Log.e("CHECKROM","手机到设备升级 ------手机传输固件至设备 传输进度 完成 "+current+"totalSize : "+total);
        }
    }

    @Override
    public void onFailed() {
        LogUtil.e(TAG, "onFailed callback ");
        if (mUpgrade != null) {
            mUpgrade.destroy();
        }
        // The SDK's failure callback records failure the same way as a stream error.
        FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 4, System.currentTimeMillis());
    }
}
