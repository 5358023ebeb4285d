/*
 * Loads the device list for the view's product type, either locally or from the server, and gives
 * the sorted result to a view that is held only weakly. Every access to the view goes through
 * getView. getView throws IllegalAccessException once the view has been collected or, for a
 * BaseActivity, destroyed. Each caller catches the exception and only prints it, so results that
 * arrive after the screen is gone are dropped. Results are observed on the main thread before the
 * view is touched. The remote path also hides the loading indicator and treats a single online
 * device as a special case.
 */
package com.velravik.video.mainpage.devicelist.presenter;

import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.mainpage.devicelist.MainListView;
import com.velravik.video.mainpage.devicelist.model.MainListModel;
import com.velravik.video.mainpage.util.MainUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MainListPresenterImpl implements MainListPresenter{

    /**
     * Held weakly, so pending subscriptions do not stop the view from being collected.
     */
    private WeakReference<MainListView> view;
    private MainListModel model;

    public MainListPresenterImpl(MainListView view, MainListModel model) {
        this.view = new WeakReference<MainListView>(view);
        this.model = model;
    }

    @Override
    public void loadTitle() {

        // If the view is gone, the title is not set and the exception is only printed.
        try {
            ProductType tp = getView().getProductType();
            getView().setTitle(model.getText(tp));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadDevicesLocal() {
        try {
            // getView is called before subscribing, so if the view is missing no load is requested
            // at all.
            model.getDevicesByProductType( getView().getProductType()
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Device>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    try {
                        getView().showLoadedFailed(e.getMessage());
                    } catch (IllegalAccessException e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onNext(List<Device> devices) {

                    try {

                        // A null or empty list goes to onDeviceEmpty and is never sorted.
                        if (devices == null || devices.isEmpty()) {
                            getView().onDeviceEmpty();
                            return;
                        }

                        List<Device> list =  MainUtil.sortDevices(devices);

                        getView().onGetDevices(list);

                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void loadDevicesRemote() {

        try {
            model.getDevicesByProductTypeRemote(getView().getProductType()
            )
                    .flatMap(new Func1<List<Device>, Observable<List<Device>>>() {
                        @Override
                        public Observable<List<Device>> call(List<Device> devices) {

                            List<Device> list =  MainUtil.sortDevices(devices);

                            return Observable.just(list);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<Device>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    try {
                        // On failure the remote path only hides the loading indicator and shows no
                        // message, unlike the local path.
                        getView().hideLoading();
                    } catch (IllegalAccessException e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onNext(List<Device> devices) {

                    try {

                        if (devices == null || devices.isEmpty()) {
                            getView().onDeviceEmpty();
                        } else {

                            // With a single device: if it is offline the view gets the normal
                            // list, and if it is online the view gets onGetOneDeviceOnline with
                            // that device.
                            if (devices.size() == 1) {
                                Device device = devices.get(0);
                                if (device.getOnlineType() == OnlineType.OFFLINE) {
                                    getView().onGetDevices(devices);
                                } else {
                                    getView().onGetOneDeviceOnline(device);
                                }
                            } else {

                                List<Device> list =  MainUtil.sortDevices(devices);
                                getView().onGetDevices(list);
                            }
                        }

                        // Reached after the empty branch and the non-empty branch alike, so every
                        // successful emission hides the loading indicator.
                        getView().hideLoading();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks two things in turn: whether the reference has been cleared, then, for a BaseActivity,
     * whether it is destroyed. Either case throws, and callers catch it.
     */
    private MainListView getView() throws IllegalAccessException{
        if(view.get()==null)
        {
            throw new IllegalAccessException("main list view is recycled");
        }
        if(view.get() instanceof BaseActivity){
            BaseActivity activity = (BaseActivity) view.get();
            boolean activityDestroyed = activity.isActivityDestroyed();
            if(activityDestroyed){
                throw new IllegalAccessException("activity is destroyed!");
            }
        }
        return view.get();
    }

}
