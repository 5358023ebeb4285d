/*
 * installDevice must run before selectSeason, because it creates the BaseFunc that selectSeason
 * uses; it then reads the current season. Both calls show loading and run a BaseFunc command with
 * argument 1. Each command's result is observed on the main thread, and loading is hidden on
 * either outcome. A failed read tells the view nothing more, while a set reports "success" or
 * "fail" as a plain string.
 */
package com.velravik.video.settings.time.aqiseason;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.base.constants.TimeSeason;
import com.velravik.sdk.iotdevice.func.base.result.ObtainTimeSeasonResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Reads and sets the season (summer or winter time) of an air sensor through its IoT commands.
 */
public class SelectSeasonPresenterImpl {
    private SelectSeasonView view;
    /**
     * Created in installDevice and null until then.
     */
    private BaseFunc baseFunc;

    public SelectSeasonPresenterImpl(SelectSeasonView view) {
        this.view = view;
    }

    /**
     * Installs the device and loads its season into the view.
     */
    public void installDevice(Device device) {
        // An empty anonymous subclass of BaseFunc for the SYLPH product type.
        baseFunc = new BaseFunc(ProductType.SYLPH) {
        };
        // A NotSupportFuncException from install is only printed; the season read below still
        // runs.
        try {
            baseFunc.install(device);
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
        view.showloading();
        baseFunc.obtainTimeSeason(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ObtainTimeSeasonResult>() {
            @Override
            public void call(ObtainTimeSeasonResult result) {
                if (view != null) {
                    view.cancleLoading();
                    view.onGetSeason(result.getTimeSeason());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed read only clears the loading state; the view gets neither a season nor
                // a message.
                if (view != null) {
                    view.cancleLoading();
                }
            }
        });
    }

    public void selectSeason(TimeSeason timeSeason) {
        view.showloading();
        // The result object is ignored; any emission counts as success.
        baseFunc.controlTimeSeason(1, timeSeason).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object result) {
                if (view != null) {
                    view.cancleLoading();
                    view.onSelectSeason("success");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (view != null) {
                    view.cancleLoading();
                    view.onSelectSeason("fail");
                }
            }
        });
    }
}
