/*
 * Uploads a local file through OssHttpClientNew with a cloud token and passes the client's events
 * on to a LoadCallback, tagging each one with the caller's id. resumableUploadFromVelravik first
 * checks that the file exists, then initDataUpload starts the upload and gives the returned
 * Handler to the callback. Progress events are turned into a speed in KB per second, measured
 * against a baseline that moves forward only after more than one second has passed. The callback
 * may be null, in which case events are only logged.
 */
package com.velravik.cloud.utils;

import android.content.Context;
import android.util.Log;

import com.velravik.oss.OssHttpClientNew;
import com.velravik.sdk.platform.entity.cloud.FileObjectInfo;
import com.velravik.sdk.utils.LogUtil;

import java.io.File;
import java.text.NumberFormat;

/**
 * Each upload keeps its own speed baseline (lastTime and lastbyte) in its request callback.
 */
public class UploadUtilsNew {


    /**
     * Precondition: filePath must name an existing file. Otherwise no upload starts and the
     * callback, if any, gets onFailure with the path.
     */
    public void resumableUploadFromVelravik(FileObjectInfo file, String cloudBucket, String cloudObject , String cloudFileName, final String filePath, final Context context, final String fileType ,final long uniaId, final boolean usePublicNetwork,final LoadCallback mCallback) {
        File file2 = new File(filePath);
        // When the local file is missing, nothing is uploaded and onFailure is called.
        if (file2.exists()) {
                initDataUpload(file,context, filePath, fileType, uniaId, usePublicNetwork, mCallback);
        } else if (mCallback != null) {
                mCallback.onFailure(uniaId, "file not exists: " + filePath);
        }
    }

    /**
     * The request callback below closes over uniId and mCallback, so every event it reports
     * carries the id given by the caller.
     */
    protected void initDataUpload(FileObjectInfo file,final Context context, String filePath, final String fileTyp, final long uniId, final boolean usePublicNetwork, final LoadCallback mCallback) {


        OssHttpClientNew client =new OssHttpClientNew();
        OssHttpClientNew.Handler handler = client.upload(OssHttpClientNew.TokenType.CLOUD_TOKEN,filePath,file, new OssHttpClientNew.RequestCallBack() {
            // A lastTime of 0 means no baseline yet. The first progress event only records one and
            // reports no speed.
            private long lastTime = 0;
            private long lastbyte = 0;

            /** 请求成功的处理 */
            @Override
            public void onSuccess(String response) {
                Log.d("sharesdk", "UploadUtilsNew client.upload onSuccess");

                LogUtil.e("upload", "onsuccess: uniId = " + uniId);
                if (mCallback != null) {
                    mCallback.onSuccess(uniId);
                }


            }

            /** 请求开始的处理 */
            @Override
            public void onStart(String object) {
                 Log.d("sharesdk", "UploadUtilsNew client.upload onStart");
            }
            /** 上传进度的处理 */
            @Override
            public void onProgress(String object, long totalSize, long currentSize) {
                Log.d("sharesdk", "UploadUtilsNew client.upload onProgress");
                if(mCallback!=null){
                    // 若较上次过了1s以上则再属实现新的速度回调
                    int rate = -1;
                    if(lastTime == 0){
                        lastTime = System.currentTimeMillis();
                        lastbyte = currentSize;
                    }else{
                        long curTime = System.currentTimeMillis();
                        if(curTime - lastTime > 1000){
                            NumberFormat numberFormat = NumberFormat.getInstance();
                            // 设置精确到小数点后2位
                            numberFormat.setMaximumFractionDigits(2);
                            // Example: 512000 bytes sent over 2000 ms gives 512000 / 1024 = 500
                            // KB, divided by 2.0 s, which is 250 KB/s. The int cast drops any
                            // fraction.
                            rate = (int) ((currentSize - lastbyte) / 1024.0F / ((curTime - lastTime) / 1000.0F));
                            // The baseline moves only when a rate is produced, so events that come
                            // closer together than one second add up into the next measurement.
                            lastbyte = currentSize;
                            lastTime = curTime;
                        }
                    }
                    LogUtil.e("upload","onprogress: uniId = " + uniId + "; byteCount = " + currentSize + "; size = " + totalSize);
                    // Progress is forwarded on every event, including those with rate -1, and the
                    // byte counts are cast to int.
                    mCallback.onProgress(uniId,rate, (int)currentSize, (int)totalSize);
                }

            }

            /** 请求失败的处理 */
            @Override
            public void onFailure(String object, Exception error, String msg) {
                Log.d("sharesdk", "UploadUtilsNew client.upload onFailure : " + msg);
                // Callers receive error.getMessage(), not the msg string that the client passes
                // in.
                LogUtil.e("upload", "onFailure: uniId = " + uniId + "/ msg:" + error.getMessage());
                if (mCallback != null) {
                    mCallback.onFailure(uniId, error.getMessage());
                }

            }


        },usePublicNetwork);

        if (mCallback != null) {
            // The Handler from client.upload reaches the caller only through onTaskHandler, and
            // only when a callback was given.
            mCallback.onTaskHandler(handler);
        }
    }

    /**
     * Receives upload events keyed by the caller's id, along with the upload Handler returned by
     * the client.
     */
    public interface LoadCallback {
        public void onFailure(long uniId, String msg);

        public void onProgress(long uniId, int speed, int byteCount, int size);

        public void onSuccess(long uniId);

        public void onTaskHandler(OssHttpClientNew.Handler handler);
    }


}
