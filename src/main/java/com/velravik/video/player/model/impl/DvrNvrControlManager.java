/*
 * Produces a channel layout for a DVR/NVR device and hands it to the registered device callback as
 * a MultiChannelDevice. setId must run first, because it loads the device from DeviceCache, and
 * getLayout reads that device. getLayout reuses the matrix already stored in the device's
 * NVRExtendData when one exists. Otherwise it asks the device for its layout over the SDK and
 * turns the flat channel array into a two-dimensional matrix.
 */
package com.velravik.video.player.model.impl;

import android.util.Log;

import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetLayoutRequest;
import com.velravik.sdk.device.service.response.GetLayoutResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.extend.NVRExtendData;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.model.ControlManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Control manager for multi-channel recorders; it builds its own VideoPlayerModel for the given
 * data type.
 */
public class DvrNvrControlManager extends ControlManager{

    public DvrNvrControlManager(VideoDataType videoDataType) {
        this.videoDataType = videoDataType;
        videoPlayModel = new VideoPlayerModel(videoDataType);
    }

    @Override
    public void setId(String id) {
        super.setId(id);
        // Each call replaces the cached device; getLayout dereferences it, so the id must already
        // be present in DeviceCache.
        device = DeviceCache.getInstance().getDevice(id);
    }

    @Override
    public void getLayout() {
        NVRExtendData nvrExtendData = device.getExtendData() instanceof NVRExtendData
                ? (NVRExtendData) device.getExtendData() : null;
        // A cached matrix is reused when present; only missing extend data or a missing matrix
        // triggers a request for channel 0's layout.
        if (nvrExtendData == null || nvrExtendData.getMatrix() == null) {
            GetLayoutRequest getLayoutRequest = new GetLayoutRequest();
            getLayoutRequest.setCh_no(0);

            // The request runs on an IO thread and the result arrives on the main thread, so the
            // callback fires asynchronously here but synchronously in the cached branch below.
            Velravik.get().getDeviceSdk().command()
                    .getLayout(device.getCmdDeviceInfo(), getLayoutRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GetLayoutResponse>() {
                        @Override
                        public void call(GetLayoutResponse getlayoutResponse) {
                            int[] chans = getlayoutResponse.getChans();
                            int matrixX = getlayoutResponse.getMatrix_x();
                            int matrixY = getlayoutResponse.getMatrix_y();
                            // Incomplete layouts are dropped and no callback fires; the long
                            // product keeps a huge matrixX * matrixY from wrapping negative and
                            // slipping past the length check. Zero sizes pass and yield an empty
                            // matrix.
                            if (chans == null || matrixX < 0 || matrixY < 0
                                    || (long) matrixX * matrixY > chans.length) {
                                return;
                            }
                            // chans holds the layout row by row
                            int[][] matrix = new int[matrixX][matrixY];
                            for (int x = 0; x < matrixX; x++) {
                                for (int y = 0; y < matrixY; y++) {
                                    // For example, with matrixX 2 and matrixY 3, matrix[1][2]
                                    // takes chans[1*3+2] = chans[5]; entries past matrixX*matrixY
                                    // are ignored.
                                    matrix[x][y] = chans[x*matrixY+y];
                                }
                            }
                            if (onDeviceCallback != null) {
                                MultiChannelDevice multiChannelDevice = new MultiChannelDevice(device, matrix);
                                onDeviceCallback.onGetLayoutCallback(multiChannelDevice);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.d("", "");
                        }
                    });
        } else {
            if (onDeviceCallback != null) {
                MultiChannelDevice multiChannelDevice = new MultiChannelDevice(device, nvrExtendData.getMatrix());
                onDeviceCallback.onGetLayoutCallback(multiChannelDevice);
            }
        }
    }



}
