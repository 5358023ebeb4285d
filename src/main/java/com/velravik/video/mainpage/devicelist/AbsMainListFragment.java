/*
 * Abstract base for the per-category device list screens, which shows a list of devices, supports
 * pull-to-refresh and tracks firmware upgrade state. newInstance packs the product type and two
 * flags into the arguments and picks a concrete subclass from MainUtil.getSimilarType.
 * onCreateView reads those arguments, builds a MainListPresenterImpl and asks it for the title;
 * the presenter answers through the MainListView callbacks. The fragment reports to its host by
 * calling onFragmentCallback.communicate with string keys. onResume reloads local devices and
 * creates the firmware presenter, and onPause saves the scroll position and cancels the firmware
 * check, so onGetDevices relies on onResume having run first.
 */
package com.velravik.video.mainpage.devicelist;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baoyz.widget.PullRefreshLayout;
import com.velravik.firmupgrade.helper.UpgradeStatusHelper;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.aqi.AqiListFragment;
import com.velravik.video.mainpage.OnFragmentCallback;
import com.velravik.video.mainpage.devicelist.card.curtain.CurtainFragment;
import com.velravik.video.mainpage.devicelist.card.doorbell.BellDoorListFragment;
import com.velravik.video.mainpage.devicelist.card.garagedoor.GarageDoorListFragment;
import com.velravik.video.mainpage.devicelist.card.hub.HubListFragment;
import com.velravik.video.mainpage.devicelist.card.ipc.IpcListFragment;
import com.velravik.video.mainpage.devicelist.card.light.LightListFragment;
import com.velravik.video.mainpage.devicelist.card.sensor.SensorListFragment;
import com.velravik.video.mainpage.devicelist.card.socket.SocketSwitchListFragment;
import com.velravik.video.mainpage.devicelist.card.temperature.TemperatureListFragment;
import com.velravik.video.mainpage.devicelist.model.MainListModelImpl;
import com.velravik.video.mainpage.devicelist.presenter.FirmwareListPresenterImpl;
import com.velravik.video.mainpage.devicelist.presenter.MainListPresenter;
import com.velravik.video.mainpage.devicelist.presenter.MainListPresenterImpl;
import com.velravik.video.mainpage.main.MainBaseFragment;
import com.velravik.video.mainpage.util.MainUtil;
import com.velravik.video.mainpage.util.UnSupportProductException;
import com.velravik.video.tip.ErrorDialog;
import com.momentum.video.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class AbsMainListFragment extends MainBaseFragment implements
        MainListView, FirmwareListView, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
		PullRefreshLayout.OnRefreshListener {

    /**
     * Argument key holding the ProductType.getType() string; initData turns it back into a
     * ProductType with ProductType.getProductType.
     */
    protected static final String BUNDLE_KEY = "AbsMainListFragment.BUNDLE_KEY";

    private static final String KEY_ = "AbsMainListFragment.";

    private static final String BUNDLE_ONLY_ONE_CATEGORY = KEY_ + "BUNDLE_ONLY_ONE_CATEGORY";

    private static final String BUNDLE_FROM_ITEM_CLICK = KEY_ + "BUNDLE_FROM_ITEM_CLICK";

    public static final String COM_KEY_DEVICE_PAGE = KEY_ + "COM_KEY_DEVICE_PAGE";
    public static final String COM_EMPTY_DEVICE = KEY_ + "COM_EMPTY_DEVICE";
    public static final String COM_KEY_REFRESH = KEY_ + "COM_KEY_REFRESH";
    public static final String COM_KEY_TITLE = KEY_ + "COM_KEY_TITLE";

    protected ListView mListView;

    protected PullRefreshLayout mRefreshLayout;

    //属于哪种设备
    protected ProductType mProductType;

    /**
     * When true, the host is given the app name as title and told to show its add button.
     */
    private boolean mOnlyOneCategory;

    /**
     * Read from the arguments, then cleared by recordListPostion on every pause.
     */
    protected boolean mFromItemClick;

    /**
     * Saved scroll state, restored by setSelectionFromTop in onGetDevices and zeroed by
     * resetListView; for example, row 3 scrolled 40 px above the top is saved as position 3 with
     * mScrollY of -40.
     */
    protected int mFirstVisiblePosition;

    protected int mScrollY;

    private MainListPresenter mPresenter;

    @Override
    public void setOnFragmentCallback(OnFragmentCallback onFragmentCallback) {
        this.onFragmentCallback = onFragmentCallback;
    }

    /**
     * Reloads from the local source only; onRefresh is the path that goes remote.
     */
    @Override
    public void reloadData() {
        mPresenter.loadDevicesLocal();
    }

    public static AbsMainListFragment newInstance(ProductType productType) {
        return newInstance(productType, false, false);
    }

    /**
     * Both flags travel in the argument bundle rather than in fields, so initData reads them back
     * when the view is created.
     */
    public static AbsMainListFragment newInstance(ProductType productType, boolean onlyOneCategory, boolean jumpFromItemPage) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY, productType.getType());
        bundle.putBoolean(BUNDLE_ONLY_ONE_CATEGORY, onlyOneCategory);
        bundle.putBoolean(BUNDLE_FROM_ITEM_CLICK, jumpFromItemPage);

        AbsMainListFragment fragment = switchFragment(productType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void resetListView() {
        mFirstVisiblePosition = 0;
        mScrollY = 0;
    }

    /**
     * Several product types can share one list screen through getSimilarType; any type outside
     * these cases throws UnSupportProductException from newInstance.
     */
    private static AbsMainListFragment switchFragment(ProductType productType) {
        switch (MainUtil.getSimilarType(productType)) {
            case SMART_SOCKET:
                return new SocketSwitchListFragment();
            case IPC:
                return new IpcListFragment();
            case SMART_LIGHT:
                return new LightListFragment();
            case BODY_SENSING:
                return new SensorListFragment();
            case DOORBELL:
                return new BellDoorListFragment();
            case VISUAL_GARAGE_DOOR:
                return new GarageDoorListFragment();
			case HUB:
				return new HubListFragment();
			case SMART_CURTAIN:
				return new CurtainFragment();
			case TEMPERATURE_CONTROL:
				return new TemperatureListFragment();
			case SYLPH:
				return new AqiListFragment();
            default:
                throw new UnSupportProductException();
        }
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.velravik_main_list_fragment, null);
        mListView = (ListView) v.findViewById(R.id.velravik_main_list_lv);
        mListView.setOnItemClickListener(this);

        mRefreshLayout = (PullRefreshLayout) v.findViewById(R.id.velravik_main_list_fragment_refresh_swl);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_green_light));
        mRefreshLayout.setOnRefreshListener(this);

        // initData runs first, so mProductType is already set from the arguments when the
        // presenter is built and loadTitle runs.
        initData();
        mPresenter = new MainListPresenterImpl(this, new MainListModelImpl());
        mPresenter.loadTitle();
        // The loading indicator stays up until onGetDevices or hideLoading cancels it.
        loading();
        return v;
    }

    @Override
	public void onResume() {
		super.onResume();
		// The device list is reloaded locally on every resume, not only on first creation.
		mPresenter.loadDevicesLocal();
        notifyOnlyOneCategory();

        // devIds holds the ids from the last onGetDevices call and is empty before the first one,
        // so no upgrade status is requested until devices have arrived.
        if(!devIds.isEmpty()){
            UpgradeStatusHelper.getDevsUpgradeStatus(getContext(),devIds);
        }

        // A new firmware presenter is created on each resume; onPause cancels its timed check.
        firmwareListPresenter = new FirmwareListPresenterImpl(this);
	}

    @Override
    public void onPause() {
        super.onPause();
        recordListPostion();

        firmwareListPresenter.cancelTimeCheck();
    }

    /**
     * Stores the first visible row and the pixel offset of its top edge; with no child views the
     * offset falls back to 0.
     */
    private void recordListPostion() {
        mFirstVisiblePosition = mListView.getFirstVisiblePosition();
        View topChildView = mListView.getChildAt(0);
        mScrollY = topChildView == null ? 0 : topChildView.getTop();
        mFromItemClick = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String productTypeStr = bundle.getString(BUNDLE_KEY);
            // A missing or empty type string leaves mProductType unchanged.
            if (!TextUtils.isEmpty(productTypeStr)) {
                mProductType = ProductType.getProductType(productTypeStr);
            }
            mOnlyOneCategory = bundle.getBoolean(BUNDLE_ONLY_ONE_CATEGORY, false);
            mFromItemClick = bundle.getBoolean(BUNDLE_FROM_ITEM_CLICK, false);
        }
    }

    @Override
    public void setTitle(String title) {
        //notify title
        if (onFragmentCallback != null) {
            // With a single category, the presenter's title is replaced by the app name.
            if (mOnlyOneCategory) {
                //只有一个设备类型
                onFragmentCallback.communicate("COM_KEY_TITLE", getResources().getString(com.bd.update.R.string.app_name));
            } else {
                onFragmentCallback.communicate("COM_KEY_TITLE", title);
            }
        }
    }

    //固件升级相关
    private FirmwareListPresenterImpl firmwareListPresenter;
    /**
     * Reused across loads: it is cleared and refilled in device order on each onGetDevices call.
     */
    private List<String> devIds=new ArrayList<>();

    /**
     * Stops the refresh spinner and loading indicator, lets the subclass bind the rows, then
     * rebuilds devIds and requests upgrade status and the firmware check for those ids.
     */
    @Override
    public void onGetDevices(List<Device> devices) {
        mRefreshLayout.setRefreshing(false);
        cancelLoading();
        showData(devices);
        devIds.clear();
        for (int i = 0; i < devices.size(); i++) {
            // After clear(), inserting at index i appends, so devIds keeps the same order as
            // devices.
            devIds.add(i,devices.get(i).getDeviceId());
        }
        if(!devIds.isEmpty()){
            UpgradeStatusHelper.getDevsUpgradeStatus(getContext(),devIds);
        }
        // The scroll is restored after showData so that it applies to the adapter just set.
        if(mListView != null)
            mListView.setSelectionFromTop(mFirstVisiblePosition, mScrollY);

        //获得了设备列表信息后马上检测固件更新
        firmwareListPresenter.checkRomUpdateState(getContext(),devIds);

    }

    @Override
    public void notifyToDevicePage() {
    }

    @Override
    public ProductType getProductType() {
        return mProductType;
    }

    @Override
    public void showLoadedFailed(String msg) {
        mRefreshLayout.setRefreshing(false);
        // The dialog is shown only while the fragment still has a context; the spinner is stopped
        // either way.
        if(getContext() != null){
            new ErrorDialog(getContext(), msg).show();
        }
    }

    @Override
    public void showLoading() {
        loading();
    }

    @Override
    public void hideLoading() {
        cancelLoading();
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDeviceEmpty() {
        // Asks the host to refresh, sending a null payload.
        onFragmentCallback.communicate("COM_KEY_REFRESH", null);
    }

    @Override
    public void onGetOneDeviceOnline(Device dev) {
        // Passes the id of the device that came online, so the host can refresh just that entry.
        String key = "COM_KEY_ONE_DEV_IN_LIST_REFRESH";
        onFragmentCallback.communicate(key, dev.getDeviceId());
    }

    @Override
    public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id);

    public abstract void showData(List<Device> devices);

    @Override
    public abstract void showDevicePage(Device dev);

    @Override
    public void onRefresh() {
        resetListView();
        mPresenter.loadDevicesRemote();
        notifyRegetNewMsg();
    }

    private void notifyRegetNewMsg() { //设备列表刷新时，检测是否有新的未查看信息
        if (onFragmentCallback != null) {
            onFragmentCallback.communicate("COM_KEY_RECHECK_HAS_NEW_MSG", null);
        }
    }

    /**
     * Stores the flag, then about one second later calls notifyOnlyOneCategory on the main thread;
     * the emitted 0 is ignored and errors are swallowed.
     */
    public void setOnlyOneCategory(boolean mOnlyOneCategory) {
        this.mOnlyOneCategory = mOnlyOneCategory;
        //延迟一秒通知title
        final Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                notifyOnlyOneCategory();
            }
        };
        // observeOn(mainThread) is needed because notifyOnlyOneCategory reads resources and calls
        // into the host UI.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Also called from onResume, so the title and add-button state are sent again each time the
     * screen returns.
     */
    private void notifyOnlyOneCategory() {
        if (onFragmentCallback != null) {
            if (mOnlyOneCategory) {
                //只有一个设备类型
                onFragmentCallback.communicate(COM_KEY_TITLE, getResources().getString(com.bd.update.R.string.app_name));
                onFragmentCallback.communicate("COM_KEY_TITLE_HAS_ADD_BUTTON", true);
            } else {
                onFragmentCallback.communicate("COM_KEY_TITLE_HAS_ADD_BUTTON", false);
            }
        }
    }
}
