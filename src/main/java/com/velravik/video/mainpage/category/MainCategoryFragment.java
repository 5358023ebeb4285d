/*
 * Groups the cached devices by product type and lists each category with its device count on the
 * main page. reloadData reads DeviceCache afresh, both on resume and whenever the fragment is
 * shown again. Taps, pull-to-refresh and title changes go to the hosting activity as keyed
 * messages through onFragmentCallback. Nothing is sent while that callback is null.
 */
package com.velravik.video.mainpage.category;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.mainpage.main.MainActivity;
import com.velravik.video.mainpage.main.MainBaseFragment;
import com.velravik.video.mainpage.util.MainUtil;
import com.momentum.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories of the cached devices with their device counts. A tap opens the category's list,
 * or the page of its only device when that one is online.
 */
public class MainCategoryFragment extends MainBaseFragment implements AdapterView.OnItemClickListener,
        PullRefreshLayout.OnRefreshListener {

    /**
     * Argument key for the frame id passed to newInstance.
     */
    private static final String KEY_FRAME_ID = "MainCategoryFragment.KEY_FRAME_ID";

    private PullRefreshLayout mRefreshLayout;
    /**
     * Created together with the fragment, so reloadData works even before the view exists.
     */
    private CategoryAdapter mAdapter = new CategoryAdapter();

    /**
     * @param frameId the container the main page shows its fragments in
     */
    public static MainCategoryFragment newInstance(int frameId) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAME_ID, frameId);
        MainCategoryFragment fragment = new MainCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.velravik_main_list_fragment, container, false);
        ListView listView = (ListView) v.findViewById(R.id.velravik_main_list_lv);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        mRefreshLayout = (PullRefreshLayout) v.findViewById(R.id.velravik_main_list_fragment_refresh_swl);
        mRefreshLayout.setOnRefreshListener(this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden under a device list, the list owns the title.
        if (!isHidden()) {
            notifyTitle();
        }
        // Reloads even while hidden, so the counts are current when the fragment reappears.
        reloadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again when the device list opened over it is closed.
        if (!hidden) {
            notifyTitle();
            reloadData();
        }
    }

    private void notifyTitle() {
        if (onFragmentCallback != null) {
            // The title is the app name string.
            onFragmentCallback.communicate(MainActivity.COM_KEY_TITLE, getString(com.bd.update.R.string.app_name));
        }
    }

    @Override
    public void reloadData() {
        mAdapter.setDevices(DeviceCache.getInstance().getAllDevices());
    }

    @Override
    public void onRefresh() {
        // Stops the spinner at once. The activity does the refresh and the new-message check, and
        // this list changes only when reloadData runs again.
        mRefreshLayout.setRefreshing(false);
        if (onFragmentCallback != null) {
            onFragmentCallback.communicate(MainActivity.COM_KEY_REFRESH, null);
            onFragmentCallback.communicate(MainActivity.COM_KEY_RECHECK_HAS_NEW_MSG, null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (onFragmentCallback == null) {
            return;
        }
        // Each row is a category, so the item is a ProductType.
        ProductType type = (ProductType) mAdapter.getItem(position);
        List<Device> devices = mAdapter.getDevices(type);
        // Opens the device page only for exactly one online device. A single offline device, or
        // two online ones, open the category list instead.
        if (devices.size() == 1 && devices.get(0).getOnlineType() == OnlineType.ONLINE) {
            onFragmentCallback.communicate(MainActivity.COM_KEY_CATEGORY_ITEM_CLICK_TO_DEV_PAGE, devices.get(0));
        } else {
            onFragmentCallback.communicate(MainActivity.COM_KEY_CATEGORY_ITEM_CLICK_TO_DEV_LIST, type);
        }
    }

    /**
     * Holds the device list and the categories derived from it. setDevices replaces both together,
     * so the row count and the per-row counts always agree.
     */
    private class CategoryAdapter extends BaseAdapter {

        private List<Device> devices = new ArrayList<>();
        private List<ProductType> categories = new ArrayList<>();

        void setDevices(List<Device> devices) {
            // Categories come from MainUtil.getCategories on this same list, and
            // notifyDataSetChanged redraws the rows.
            this.devices = devices;
            categories = MainUtil.getCategories(devices);
            notifyDataSetChanged();
        }

        /**
         * Filters the full device list on every call, so each row drawn and each tap filters
         * again.
         */
        List<Device> getDevices(ProductType type) {
            return MainUtil.getDevicesOfType(devices, type);
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids do not stay stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when convertView is null; otherwise the recycled row is
            // reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_category, parent, false);
            }
            // The count text fills the main_category_count format with the number of devices of
            // this type.
            ProductType type = categories.get(position);
            ((TextView) convertView.findViewById(R.id.main_category_name_tv)).setText(MainUtil.getSpecificProductName(type));
            ((TextView) convertView.findViewById(R.id.main_category_count_tv))
                    .setText(getString(R.string.main_category_count, getDevices(type).size()));
            return convertView;
        }
    }
}
