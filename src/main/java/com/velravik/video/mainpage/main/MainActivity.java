/*
 * Runs the home screen: a title bar, a sliding side menu and one frame that shows an empty or
 * error page, a category page or a device list page. A presenter loads devices, messages and user
 * info and calls back through the MainView methods, and each show method resets the fragment back
 * stack, records the page kind in mMainFragType and mPageType, and redraws the title bar from that
 * pair. Hosted fragments call communicate with a key and an argument to drill down, open a device
 * screen, change the title or ask for a reload. Reload requests also arrive as intent extras in
 * onNewIntent and as flags on the application object that onResume reads and clears. Broadcast
 * receivers for analytics, push messages and new-message alerts are registered in onCreate and
 * unregistered in onDestroy.
 */
package com.velravik.video.mainpage.main;

import android.Manifest;
import android.animation.Animator;
import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnovel.CloudServiceAnalysisCenter;
import com.galnovel.OtherTimingAnalysisCenter;
import com.galnovel.VideoTimingAnalysisCenter;
import com.balysv.materialmenu.MaterialMenuDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.account.view.SplashActivity;
import com.velravik.video.adddevice.ConnectionMode;
import com.velravik.video.adddevice.activity.AddDeviceTipsActivity;
import com.velravik.video.adddevice.activity.SearchDevActivity;
import com.velravik.video.adddevice.activity.WifiSettingActivity;
import com.velravik.video.adddevice.entity.WifiInfoEntity;
import com.velravik.video.adddevice.model.IWifiInfoModel;
import com.velravik.video.adddevice.model.WifiInfoModelImpl;
import com.velravik.video.adddevice.util.WifiCache;
import com.velravik.video.aqi.AqiMainActivity;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.broadcast.PushMsgBroadCastReceiver;
import com.velravik.video.cloud.activity.CloudStateListActivity;
import com.velravik.video.curtain.view.CurtainActivity;
import com.velravik.video.hub.view.HubActivity;
import com.velravik.video.light.LightActivity;
import com.velravik.video.localfile.FileExplore;
import com.velravik.video.mainpage.OnFragmentCallback;
import com.velravik.video.mainpage.category.MainCategoryFragment;
import com.velravik.video.mainpage.devicelist.AbsMainListFragment;
import com.velravik.video.mainpage.empty.MainEmptyFragment;
import com.velravik.video.mainpage.main.model.MainModelImpl;
import com.velravik.video.mainpage.main.presenter.MainPresenter;
import com.velravik.video.mainpage.main.presenter.MainPresenterImpl;
import com.velravik.video.mainpage.util.MainUtil;
import com.velravik.video.message.TotalMessageActivity;
import com.velravik.video.personalcenter.view.PersonalCenterActivity;
import com.velravik.video.player.category.doorbell.DoorBellActivity;
import com.velravik.video.player.category.ipc.VideoActivity;
import com.velravik.video.player.category.ipc_hub.IpcHubActivity;
import com.velravik.video.player.listener.OnBackPressListener;
import com.velravik.video.player.listener.OnTransitionReturnListener;
import com.velravik.video.sensor.view.SensorActivity;
import com.velravik.video.settings.system.SettingsActivity;
import com.velravik.video.sharedevice.SharedFriendListActivity;
import com.velravik.video.socket.SocketActivity;
import com.velravik.video.temperature.TemperatureMainActivity;
import com.velravik.video.tip.ErrorDialog;
import com.velravik.video.tip.InfoDialog;
import com.velravik.video.util.ActivityUtil;
import com.velravik.video.util.ServiceUtils;
import com.velravik.video.util.StringUtils;
import com.velravik.video.util.UpdateUtils;
import com.velravik.video.view.CircleImageView;
import com.momentum.video.R;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Acts as the view for MainPresenter, as the callback target of its fragments, and as a back-press
 * relay for screens that return through transitions.
 */
public class MainActivity extends BaseActivity implements MainView, OnFragmentCallback, OnBackPressListener {

    /**
     * Tags stored on mTitleMenu record which icon it shows; notifyHasNewMessage shows the title
     * red dot only while the tag is "menu", so the return arrow and the "close" tag set by
     * showMenu keep that dot hidden.
     */
    private static final String MENU_TAG_MENU = "menu";
    private static final String MENU_TAG_ARROW = "arrow";

    /**
     * Keys accepted by communicate; each key decides how its argument is cast, so a sender must
     * pass the matching type.
     */
    public static final String COM_KEY_REFRESH = "COM_KEY_REFRESH";
    public static final String COM_KEY_TITLE = "COM_KEY_TITLE";
    public static final String COM_KEY_EMPTY = "COM_KEY_EMPTY";
    public static final String COM_KEY_ONLY_ONE_CATE = "COM_KEY_ONLY_ONE_CATE";
    public static final String COM_KEY_TITLE_HAS_ADD_BUTTON = "COM_KEY_TITLE_HAS_ADD_BUTTON";
    public static final String COM_KEY_CATEGORY_ITEM_CLICK_TO_DEV_LIST = "COM_KEY_CATEGORY_ITEM_CLICK_TO_DEV_LIST";
    public static final String COM_KEY_CATEGORY_ITEM_CLICK_TO_DEV_PAGE = "COM_KEY_CATEGORY_ITEM_CLICK_TO_DEV_PAGE";
    public static final String COM_KEY_ONE_DEV_IN_LIST_REFRESH = "COM_KEY_ONE_DEV_IN_LIST_REFRESH";
    public static final String COM_KEY_RECHECK_HAS_NEW_MSG = "COM_KEY_RECHECK_HAS_NEW_MSG";


    /**
     * Values for the "refresh" extra read by loadNewIntent: 1 loads devices from local data, 2
     * loads them remotely, and 0 loads nothing; because 0 is not the -1 default, it also skips the
     * "delete" branch.
     */
    public static final int REFRESH_NO_REFRESH = 0x00;
    public static final int REFRESH_FROM_LOCAL = 0x01;
    public static final int REFRESH_FROM_REMOTE = 0x02;


    @BindView(R.id.velravik_main_titlebar_menu)
    ImageView mTitleMenu;
    @BindView(R.id.velravik_main_titlebar_add)
    View mTitleAdd;

    @BindView(R.id.velravik_main_titlebar_text)
    TextView mTitleText;
    /**
     * Red dot on the title-bar menu button, shown only while that button shows the menu icon.
     */
    @BindView(R.id.velravik_main_menu_msg_dot_iv)
    View mMenuRedDotIv;
    /**
     * Red dot on the message row inside the side menu; it always follows mHasNewMessage.
     */
    @BindView(R.id.main_menu_message_red_iv)
    View mMessageRedDotIv;

    @BindView(R.id.velravik_main_fragment_frame)
    FrameLayout mFrameView;

    @BindView(R.id.velravik_main_menu)
    View mMenuView;

    @BindView(R.id.velravik_main_menu_head)
    CircleImageView mUserHead;

    @BindView(R.id.velravik_main_menu_tv_account)
    TextView mUserAccount;

    @BindView(R.id.velravik_main_menu_tv_name)
    TextView mUserAlias;
    /**
     * Set by the presenter built in onCreate; every presenter call here assumes onCreate has
     * already run.
     */
    private MainPresenter mainPresenter;
    /**
     * True while the side menu is open; showMenu flips it before the animation starts, and
     * notifyTitleChanged and the add-button key leave the title bar alone while it is true.
     */
    private boolean menuShowed = false;

    //是否有新消息
    private boolean mHasNewMessage = false;


    //区分是否完全销毁
    boolean isDestroy;

    //判断界面类型 加以点击回退逻辑的区分
    public enum MainFragType {
        /**
         * EMPTY means there are no devices, ONE_CATEGORY means a single device list fills the
         * screen, and MANY_CATEGORY means a category page from which the user can drill into a
         * list; onClickMenu and notifyTitleChanged read it together with mPageType.
         */
        EMPTY, ONE_CATEGORY, MANY_CATEGORY, UNKNOWN
    }

    /**
     * Both stay UNKNOWN until the presenter calls a show method; in that state notifyTitleChanged
     * hides the add button and the menu button opens the menu.
     */
    private MainFragType mMainFragType = MainFragType.UNKNOWN;
    private PageType mPageType = PageType.UNKNOWN;

    /**
     * The fragment most recently placed in the frame; showEmptyPage and showErrorPage skip their
     * work when it is already an empty page, and refreshDeviceListPage reloads it in place when
     * its type matches.
     */
    private MainBaseFragment mCurrentFragment;
    /**
     * Replaced by a new instance on each getEmptyFragment call.
     */
    private MainEmptyFragment mEmptyFragment;
    /**
     * Cached by getCategoryFragment, but showCategoryPage clears it first, so each category page
     * is a fresh instance.
     */
    private MainCategoryFragment mCategoryFragment;
    //多个主列表界面时 ，将其对象集合缓存至此结构中
    private Map<ProductType, AbsMainListFragment> mDevListFragMap;
    /**
     * Kept as fields so that onDestroy can unregister the same receiver instances that onCreate
     * registered.
     */
    private VideoTimingAnalysisCenter videoTimingAnalysisCenter;
    private CloudServiceAnalysisCenter cloudServiceAnalysisCenter;
    private OtherTimingAnalysisCenter otherTimingAnalysisCenter;

    public static void toMainActivity(Context from) {
        Intent intent = new Intent(from, MainActivity.class);
        from.startActivity(intent);
    }

    /**
     * refreshAction should be one of the REFRESH constants; it takes effect through loadNewIntent.
     */
    public static void startActivityWithRefresh(Context from, int refreshAction) {
        Intent intent = new Intent(from, MainActivity.class);
        intent.putExtra("refresh", refreshAction);
        from.startActivity(intent);
    }

    /**
     * The product type travels as a Serializable extra; if it comes back null, loadNewIntent falls
     * back to a full remote reload.
     */
    public static void startActivityByDeleteDev(Context from, ProductType type) {
        Intent intent = new Intent(from, MainActivity.class);
        intent.putExtra("delete", true);
        intent.putExtra("type", type);
        from.startActivity(intent);
    }

    /**
     * In the many-category layout the button shows a return arrow on a device list and acts as
     * Back, but on the category page it opens the menu; with EMPTY or UNKNOWN page types in that
     * layout it does nothing. Every other layout toggles the menu.
     */
    @OnClick(R.id.velravik_main_titlebar_menu)
    public void onClickMenu() {
        switch (mMainFragType) {
            case MANY_CATEGORY:
                switch (mPageType) {
                    case CATEGORY:
                        showMenu();
                        break;
                    case DEV_LIST:
                        onBackPressed();
                        break;
                }
                break;
            default:
                showMenu();
                break;
        }
    }

    /**
     * Ignores taps while the open or close animation runs; it is set true before the presenter
     * call, and only the listener's end or cancel callback clears it.
     */
    private boolean mMenuAnimating;

    /**
     * Flips menuShowed, animates the menu view, reloads user info, then restyles the title bar.
     * Opening saves the add button's visibility and hides the add button, the title dot and the
     * title; closing restores them.
     */
    private void showMenu() {
        if (!mMenuAnimating) {  //判断是否正在执行动画
            menuShowed = !menuShowed;
            mMenuAnimating = true;
            //执行动画
            mainPresenter.onMenuClick(mMenuView, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mMenuAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mMenuAnimating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mMenuAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // User info is reloaded on both opening and closing, so the menu header reflects
            // recent profile edits.
            mainPresenter.loadUserInfo();
            mUserHead.setBorderColor(getResources().getColor(R.color.white));
            mUserHead.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.dp05));

            if (menuShowed) {
                mTitleMenu.setImageResource(R.drawable.icon_close);
                // "close" differs from MENU_TAG_MENU, so notifyHasNewMessage will not bring back
                // the title dot while the menu is open.
                mTitleMenu.setTag("close");
                int visibility = mTitleAdd.getVisibility();
                // Saves the current visibility as an Integer so closing can restore it; for
                // example, VISIBLE is saved and comes back VISIBLE, while INVISIBLE comes back as
                // GONE.
                mTitleAdd.setTag(visibility);
                mTitleAdd.setVisibility(View.GONE);
                mMenuRedDotIv.setVisibility(View.GONE);
                mTitleText.setVisibility(View.GONE);
            } else {
                mTitleMenu.setImageResource(R.drawable.menu);
                // The tag must be reset before notifyHasNewMessage runs below, because that method
                // shows the title dot only when the tag is "menu".
                mTitleMenu.setTag(MENU_TAG_MENU);
                // The cast relies on the opening branch having stored an Integer; since menuShowed
                // starts false and alternates, every close follows an open.
                int oldVisibility = (int) mTitleAdd.getTag();
                mTitleAdd.setVisibility(oldVisibility == View.VISIBLE ? View.VISIBLE : View.GONE);
                notifyHasNewMessage(mHasNewMessage);
                mTitleText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 侧边菜单各项的点击监听
     */
    @OnClick(R.id.main_menu_message_rl)
    void onClickMenuMessage() {
        // Clears the flag and both dots before leaving; a later checkMessage or broadcast can set
        // it again.
        mHasNewMessage = false;
        notifyHasNewMessage(mHasNewMessage);
        TotalMessageActivity.startActivity(this);
    }

    @OnClick(R.id.main_menu_my_file_rl)
    void onClickMenuMyFiles() {
        Intent intent = new Intent(this, FileExplore.class);
        startActivity(intent);
    }

    @OnClick(R.id.main_menu_subscribe_rl)
    void onClickMenuSubscribe() {
        CloudStateListActivity.startActivity(this);
    }

    @OnClick(R.id.main_menu_share_rl)
    void onClickMenuShare() {
        SharedFriendListActivity.startActivity(this);
    }

    @OnClick(R.id.main_menu_settings_rl)
    void onClickMenuSetting() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * 直接点击添加按钮添加设备
     */
    @OnClick(R.id.velravik_main_titlebar_add)
    public void onClickAddDevice() {
        // Picks the add-device entry screen from the phone's current Wi-Fi. An error opens the
        // Wi-Fi settings page, and an empty SSID or one containing "unknown ssid" opens the tips
        // page. Otherwise the SSID is matched against the application's synced list: a match is
        // cached and opens device search with the synced entry, and no match opens Wi-Fi settings.
        OtherTimingAnalysisCenter.reportAddDeviceStarted(this);
        IWifiInfoModel wifiInfoModel = new WifiInfoModelImpl();
        wifiInfoModel.obtainWifiInfoFromPhone().subscribe(new Subscriber<WifiInfoEntity>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                WifiSettingActivity.startActivity(MainActivity.this, ConnectionMode.WIFI);
            }

            @Override
            public void onNext(WifiInfoEntity wifiInfoEntity) {
                if (StringUtils.isEmpty(wifiInfoEntity.getSsid()) || wifiInfoEntity.getSsid().contains("unknown ssid")) {
                    AddDeviceTipsActivity.startActivity(MainActivity.this);
                } else {
                    //校验当前连接的Wi-Fi是否在已同步的Wi-Fi信息中
                    boolean contains = false;
                    // The loop does not stop at the first match, so when several synced entries
                    // share the SSID, each is saved in turn and the last one is used.
                    for (WifiInfoEntity syncedinfo : VelravikApplication.syncedWifiInfos) {
                        if (StringUtils.isEquals(wifiInfoEntity.getSsid(), syncedinfo.getSsid())) {
                            WifiCache.getInstance().saveWifiInfo(syncedinfo);
                            wifiInfoEntity = syncedinfo;
                            contains = true;
                        }
                    }
                    if (contains) {
                        SearchDevActivity.startActivity(MainActivity.this, wifiInfoEntity, ConnectionMode.WIFI);

                    } else {
                        WifiSettingActivity.startActivity(MainActivity.this, ConnectionMode.WIFI);
                    }
                }
            }
        });
    }

    @OnClick(R.id.velravik_main_menu_head)
    public void onClickMenuHead() {
        // Shared-element transitions need API 21; the "headView" name links the menu avatar to the
        // matching view in the personal center screen.
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, mUserHead, "headView");
            Intent intent = new Intent(this, PersonalCenterActivity.class);
            startActivity(intent, options.toBundle());
        } else {
            PersonalCenterActivity.startActivity(this);
        }
    }

    /**
     * Views are bound before the presenter is created so its callbacks can touch them. The first
     * load is always remote, and the refresh or delete extras of the launching intent are not read
     * here. Storage permissions are requested with request code 3.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_velravik_main);
        ButterKnife.bind(this);
        mDevListFragMap = new ArrayMap<>();
        mainPresenter = new MainPresenterImpl(this, new MainModelImpl());
        mainPresenter.loadDevicesRemote();
        mainPresenter.checkMessage();
        mainPresenter.checkAppVersion();
        ServiceUtils.scanLocalFile(VelravikApplication.get());
        checkPermission(3, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});

        // Registration here pairs with the unregister calls in onDestroy.
        registerAllAnalysisCenter();
        registerPushBroadCast();
    }

    /**
     * 注册各种统计类,来分别统计应用程序内的各项数据
     */
    private void registerAllAnalysisCenter() {
        cloudServiceAnalysisCenter = new CloudServiceAnalysisCenter();
        IntentFilter cloudServiceIntentFilter = new IntentFilter();
        cloudServiceIntentFilter.addAction("Cloud_Service_Analytics");
        LocalBroadcastManager.getInstance(this).registerReceiver(cloudServiceAnalysisCenter, cloudServiceIntentFilter);
        videoTimingAnalysisCenter = new VideoTimingAnalysisCenter();
        IntentFilter videoTimingIntentFilter = new IntentFilter();
        videoTimingIntentFilter.addAction("Video_Time_Analytics");
        LocalBroadcastManager.getInstance(this).registerReceiver(videoTimingAnalysisCenter, videoTimingIntentFilter);
        otherTimingAnalysisCenter = new OtherTimingAnalysisCenter();
        IntentFilter otherTimingIntentFilter = new IntentFilter();
        otherTimingIntentFilter.addAction("Other_Time_Analytics");
        LocalBroadcastManager.getInstance(this).registerReceiver(otherTimingAnalysisCenter, otherTimingIntentFilter);
    }

    /**
     * Each receiver is removed from the same LocalBroadcastManager instance it was added to.
     */
    private void unregisterAllAnalysisCenter(){
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cloudServiceAnalysisCenter);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(videoTimingAnalysisCenter);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(otherTimingAnalysisCenter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            loadNewIntent(intent);
        }
    }

    /**
     * The "refresh" extra wins when present; "delete" is checked only when "refresh" is absent.
     * For example, refresh=2 calls loadDevicesRemote, while a missing refresh with delete=true and
     * a type calls onDeviceDeleted with that type.
     */
    private void loadNewIntent(Intent intent) {
        if (intent != null) {
            int action = intent.getIntExtra("refresh", -1);//刷新
            if (action != -1) {
                if (action == REFRESH_FROM_LOCAL) {
                    mainPresenter.loadDevicesLocal();
                } else if (action == REFRESH_FROM_REMOTE) {
                    mainPresenter.loadDevicesRemote();
                }
            } else {
                boolean refresh = intent.getBooleanExtra("delete", false);//删除
                if (refresh) {
                    Serializable extra = intent.getSerializableExtra("type");
                    if (extra != null) {
                        ProductType type = (ProductType) extra;
                        mainPresenter.onDeviceDeleted(type);
                    } else {
                        mainPresenter.loadDevicesRemote();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A logged-out user is sent to the splash screen; the rest of this method still runs.
        if (!UserCache.getCache().getUser().isLogin()) {
            SplashActivity.reStartToSplashActivity(this);
        }
        // An open menu shows user info, so it is reloaded in case it changed while another screen
        // was on top.
        if (menuShowed) {
            mainPresenter.loadUserInfo();
        }
        checkRefreshStatus();
        notifyHasNewMessage(mHasNewMessage);
    }

    /**
     * 加载界面之前 检查各项数据是否需要刷新
     */
    private void checkRefreshStatus() {
        refreshDevice();
        refreshMessage();
        refreshUser();
    }

    private void refreshUser() {
        boolean needRefreshDevice = VelravikApplication.get().isNeedRefreshUserInfo();
        if (needRefreshDevice) {
            mainPresenter.loadUserInfo();
        }
        VelravikApplication.get().setNeedRefreshUserInfo(false);
    }

    private void refreshMessage() {
        boolean needRefreshDevice = VelravikApplication.get().isNeedRefreshMessage();
        if (needRefreshDevice) {
            mainPresenter.checkMessage();
        }
        VelravikApplication.get().setNeedRefreshMessage(false);
    }

    /**
     * The local reload takes precedence: with both flags set, only loadDevicesLocal runs, and both
     * flags are still cleared.
     */
    private void refreshDevice() {
        //设备列表刷新
        boolean needRefreshDevice = VelravikApplication.get().isNeedRefreshDevice();
        boolean needRefreshDeviceLocal = VelravikApplication.get().isNeedRefreshDeviceLocal();
        if (needRefreshDeviceLocal) {
            mainPresenter.loadDevicesLocal();
        } else {
            if (needRefreshDevice) {
                mainPresenter.loadDevicesRemote();
            }
        }
        VelravikApplication.get().setNeedRefreshDeviceLocal(false);
        VelravikApplication.get().setNeedRefreshDevice(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * isDestroy stops later presenter callbacks from running fragment transactions in
     * removeAllFragment and in the empty and error page switch.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        unregisterAllAnalysisCenter();
        unRegisterPushBroadCast();
    }

    //正常情况下不会执行此方法
    @Override
    public void hideEmptyPage() {
        //empty界面一般为最底层  不需要做任何处理
    }

    /**
     * Works like showEmptyPage but builds the empty fragment in its error variant. If an empty
     * fragment is already current, only the page type fields change: the title is not redrawn and
     * that fragment stays as it is.
     */
    @Override
    public void showErrorPage() {
        mMainFragType = MainFragType.EMPTY;
        mPageType = PageType.EMPTY;
        if (!(mCurrentFragment instanceof MainEmptyFragment)) {
            // Reuses an empty fragment already held by the FragmentManager, popping every entry
            // above it; a new one is built only when none is found.
            Fragment poped = popFragmentsUntil(MainEmptyFragment.class);
            if (poped != null) {
                mCurrentFragment = (MainBaseFragment) poped;
            } else {
                removeAllFragment(); //将当前所有fragment弹出
                //切换至空页面
                mCurrentFragment = getEmptyFragment(true);
                if (!isDestroy) {
                    MainUtil.switchFragment(getSupportFragmentManager(), mCurrentFragment, mFrameView.getId());
                }
            }
            notifyTitleChanged();
        }
    }

    //刷新 当前类型的设备列表
    @Override
    public void refreshDeviceListPage(ProductType type) {
        if (mCurrentFragment != null && mCurrentFragment instanceof AbsMainListFragment) {
            AbsMainListFragment fragment = (AbsMainListFragment) mCurrentFragment;
            if (fragment.getProductType() == type) {
                fragment.reloadData();
            } else {
                mainPresenter.loadDevicesLocal();
            }
        }
    }

    @Override
    public void showEmptyPage() {
        mMainFragType = MainFragType.EMPTY;
        mPageType = PageType.EMPTY;
        if (!(mCurrentFragment instanceof MainEmptyFragment)) {
            Fragment poped = popFragmentsUntil(MainEmptyFragment.class);
            if (poped != null) {
                mCurrentFragment = (MainBaseFragment) poped;
            } else {
                removeAllFragment(); //将当前所有fragment弹出
                //切换至空页面
                mCurrentFragment = getEmptyFragment();
                if (!isDestroy) {
                    MainUtil.switchFragment(getSupportFragmentManager(), mCurrentFragment, mFrameView.getId());
                }
            }
            notifyTitleChanged();
        }
    }

    /***
     * 弹出回退栈中位于指定类型fragment之上的所有fragment
     * @param fragmentClass
     * @return 找到的fragment，未找到时返回null
     */
    private Fragment popFragmentsUntil(Class<? extends Fragment> fragmentClass) {
        FragmentManager manager = getSupportFragmentManager();
        // The list is read once before popping, so its size and the returned element come from
        // this snapshot.
        List<Fragment> fragments = manager.getFragments();
        if (manager.getBackStackEntryCount() <= 0 || fragments == null || fragments.isEmpty()) {
            return null;
        }

        int index = -1;
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) != null && fragments.get(i).getClass() == fragmentClass) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return null;
        }
        for (int j = fragments.size() - 1; j > index; j--) {
            manager.popBackStackImmediate();
        }
        return fragments.get(index);
    }

    /**
     * Pops synchronously until the back stack is empty, so the next switchFragment starts from a
     * clean stack; it does nothing once the activity is destroyed.
     */
    private void removeAllFragment() {
        if (!isDestroy) {
            FragmentManager manager = getSupportFragmentManager();
            while (manager.getBackStackEntryCount() > 0) {
                manager.popBackStackImmediate();
            }
        }
    }

    private MainBaseFragment getEmptyFragment() {
       return getEmptyFragment(false);
    }

    /**
     * Builds a new fragment on every call; the flag selects the error variant, and the callback
     * lets the fragment reach communicate.
     */
    private MainBaseFragment getEmptyFragment(boolean isErrPage) {
        mEmptyFragment = MainEmptyFragment.newInstance(isErrPage);
        mEmptyFragment.setOnFragmentCallback(this);
        return mEmptyFragment;
    }

    /**
     * Clears the stack and drops the cached category fragment, so getCategoryFragment builds a new
     * one.
     */
    @Override
    public void showCategoryPage() {
        mMainFragType = MainFragType.MANY_CATEGORY;
        mPageType = PageType.CATEGORY;

        removeAllFragment();

        mCategoryFragment = null;
        mCurrentFragment = null;
        mCurrentFragment = getCategoryFragment();

        MainUtil.switchFragment(getSupportFragmentManager(), mCurrentFragment, mFrameView.getId());
        notifyTitleChanged();
    }

    //切換界面重新繪制title
    private void notifyTitleChanged() {
        //default setting
        boolean hasAddButton = true;
        boolean hasMainRedDot = mHasNewMessage;
        String tag = MENU_TAG_MENU;
        MaterialMenuDrawable.IconState state = MaterialMenuDrawable.IconState.BURGER;
        int res = R.drawable.menu;

        switch (mMainFragType) {
            case MANY_CATEGORY:
                switch (mPageType) {
                    case CATEGORY:
                        hasAddButton = true;
                        state = MaterialMenuDrawable.IconState.BURGER;
                        tag = MENU_TAG_MENU;
                        res = R.drawable.menu;
                        break;
                    case DEV_LIST:
                        hasAddButton = false;
                        state = MaterialMenuDrawable.IconState.ARROW;
                        tag = MENU_TAG_ARROW;
                        res = R.drawable.icon_return;
                        hasMainRedDot = false;
                        break;
                }
                break;
            case ONE_CATEGORY:
                hasAddButton = true;
                state = MaterialMenuDrawable.IconState.BURGER;
                tag = MENU_TAG_MENU;
                res = R.drawable.menu;
                break;
            case EMPTY:
                hasAddButton = false;
                state = MaterialMenuDrawable.IconState.BURGER;
                tag = MENU_TAG_MENU;
                res = R.drawable.menu;
                break;
            default:
                hasAddButton = false;
                state = MaterialMenuDrawable.IconState.BURGER;
                tag = MENU_TAG_MENU;
                res = R.drawable.menu;
                break;
        }
        if (!menuShowed) {
            mTitleAdd.setVisibility(hasAddButton ? View.VISIBLE : View.GONE);
            mTitleMenu.setImageResource(res);
            mTitleMenu.setTag(tag);
            mMenuRedDotIv.setVisibility(hasMainRedDot ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Finds the last MainEmptyFragment in the list and pops it together with everything above it.
     * For example, with three fragments and the empty one at index 1, two entries are popped.
     */
    private void removeEmptyFragment() {
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        if (fragments == null || fragments.isEmpty() || manager.getBackStackEntryCount() <= 0) {
            return;
        }
        int emptyFragmentIndex = -1;
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) != null && fragments.get(i) instanceof MainEmptyFragment) {
                emptyFragmentIndex = i;
            }
        }
        if (emptyFragmentIndex != -1) {
            for (int i = fragments.size() - 1; i >= emptyFragmentIndex; i--) {
                manager.popBackStackImmediate();
            }
        }
    }

    /**
     * Created lazily and given the frame id, so the category fragment can place its own fragments
     * in the same container.
     */
    private MainBaseFragment getCategoryFragment() {
        if (mCategoryFragment == null) {
            mCategoryFragment = MainCategoryFragment.newInstance(mFrameView.getId());
            mCategoryFragment.setOnFragmentCallback(this);
        }
        return mCategoryFragment;
    }

    /**
     * Used both by the presenter and by the single-category key. It clears the stack and the list
     * map and shows a new list fragment that was not opened from a category item.
     */
    @Override
    public void showDeviceListPage(ProductType type, boolean onlyOneCategory) {
        mMainFragType = MainFragType.ONE_CATEGORY;
        mPageType = PageType.DEV_LIST;
        removeAllFragment();
        mDevListFragMap.clear();
        mCurrentFragment = getDeviceListFragment(type, onlyOneCategory, false);
        MainUtil.switchFragment(getSupportFragmentManager(), mCurrentFragment, mFrameView.getId());
        notifyTitleChanged();
    }

    /**
     * Creates a new fragment on every call with no caching; fromItemClick tells the fragment
     * whether it was reached from the category page.
     */
    private MainBaseFragment getDeviceListFragment(ProductType type, boolean onlyOnCategory, boolean fromItemClick) {
        AbsMainListFragment fragment = AbsMainListFragment.newInstance(type, onlyOnCategory, fromItemClick);
        fragment.setOnFragmentCallback(this);
        return fragment;
    }

    @Override
    public void showLoading() {
        loading();
    }

    @Override
    public void hideLoading() {
        cancelLoading();
    }

    @Override
    public void showError(String err) {
        new ErrorDialog(this, err).show();
    }

    /**
     * Glide loads the portrait asynchronously as a bitmap, and the avatar is updated only when the
     * bitmap is ready.
     */
    @Override
    public void onGetUserPortrait(String account, String url) {
        Glide.with(this)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        mUserHead.setImageBitmap(resource);
                    }
                });
    }

    @Override
    public void onGetUserAlias(String alias) {
        mUserAlias.setText(alias);
    }

    @Override
    public void onGetUserAccount(String account) {
        mUserAccount.setText(account);
    }

    @Override
    public ImageView getMenuView() {
        return null;
    }

    /**
     * Stores the flag so closing the menu, onResume and title redraws can show the same dot state
     * later.
     */
    @Override
    public void onNewMessage(boolean hasNewMsg) {
        mHasNewMessage = hasNewMsg;
        notifyHasNewMessage(hasNewMsg);
    }

    //程序入口检查更新
    @Override
    public void checkAppVersion() {
        UpdateUtils.checkUpdate(this, 24);
    }

    /**
     * A null or non-String tag is treated as the menu icon. The title dot follows the flag only
     * under the menu icon, for example staying untouched under "arrow", while the side-menu
     * message dot always follows the flag.
     */
    private void notifyHasNewMessage(boolean hasNewMsg) {
        Object tag = mTitleMenu.getTag();
        String stag = MENU_TAG_MENU;
        if (tag != null && tag instanceof String) {
            stag = (String) tag;
        }
        if (MENU_TAG_MENU.equals(stag)) {
            mMenuRedDotIv.setVisibility(hasNewMsg ? View.VISIBLE : View.GONE);
        }
        if (mMessageRedDotIv != null) {
            mMessageRedDotIv.setVisibility(hasNewMsg ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Dispatches requests from hosted fragments; an empty or null key is ignored. Each argument is
     * cast for its key, as ProductType, Device, String or Boolean, so a wrong type throws
     * ClassCastException.
     */
    @Override
    public void communicate(String key, Object arg) {
        if (!TextUtils.isEmpty(key)) {
            switch (key) {
                // Shows the chosen category's list over the category page, then switches the page
                // type so the title shows the return arrow; mMainFragType stays MANY_CATEGORY.
                case COM_KEY_CATEGORY_ITEM_CLICK_TO_DEV_LIST:
                    cateClickToDevList(arg);
                    mPageType = PageType.DEV_LIST;
                    notifyTitleChanged();
                    break;
                case COM_KEY_CATEGORY_ITEM_CLICK_TO_DEV_PAGE:
                    toDevicePage((Device) arg);
                    break;
                // The quoted literals are matched as plain strings, alongside this class's own
                // constants.
                case "AbsMainListFragment.COM_KEY_TITLE":
                case COM_KEY_TITLE:
                    String title = (String) arg;
                    mTitleText.setText(title);
                    break;
                case COM_KEY_EMPTY:
                    showEmptyPage();
                    break;
                case "MainEmptyFragment.KEY_REFRESH_DEVICES":
                    mainPresenter.loadDevicesLocal();
                    break;
                case "AbsMainListFragment.COM_EMPTY_DEVICE":
                case "AbsMainListFragment.COM_KEY_REFRESH":
                    mainPresenter.loadDevicesRemote();
                    break;
                case COM_KEY_REFRESH:
                    mainPresenter.loadDevicesRemote();
                    break;
                case COM_KEY_ONE_DEV_IN_LIST_REFRESH:
                    mainPresenter.loadDevicesRemote();
                    break;
                case COM_KEY_ONLY_ONE_CATE:
                    ProductType type = (ProductType) arg;
                    showDeviceListPage(type, true);
                    break;
                // While the menu is open, the add button stays hidden as showMenu left it.
                case COM_KEY_TITLE_HAS_ADD_BUTTON:
                    if (!menuShowed) {
                        boolean show = (boolean) arg;
                        mTitleAdd.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                    break;
                // Rechecks messages only while the title shows the menu icon; a missing or
                // non-String tag ends the call early.
                case COM_KEY_RECHECK_HAS_NEW_MSG:
                    Object tag = mTitleMenu.getTag();
                    if (tag == null || !(tag instanceof String)) {
                        return;
                    }
                    String stag = (String) tag;
                    if (MENU_TAG_MENU.equals(stag)) {
                        mainPresenter.checkMessage();
                    }
                    break;
            }

        }
    }

    /**
     * Builds a new list fragment marked as opened from an item click, resets its list before it is
     * attached, and makes it current. onBackPressed relies on the back stack then holding more
     * than one entry to return to the category page.
     */
    private void cateClickToDevList(Object arg) {
        ProductType type = (ProductType) arg;

        MainBaseFragment deviceListFragment = getDeviceListFragment(type, false, true);
        if (deviceListFragment instanceof AbsMainListFragment) {
            ((AbsMainListFragment) deviceListFragment).resetListView();
        }

        mCurrentFragment = deviceListFragment;

        MainUtil.switchFragment(getSupportFragmentManager(), deviceListFragment, mFrameView.getId(), true);

    }

    /**
     * Hub cameras are chosen by device type before any product-type check; all other devices are
     * routed by their major product type. IPC and visual garage doors open the same video player,
     * and types not listed here open nothing; a null device is ignored.
     */
    private void toDevicePage(Device device) {
        if (device != null) {
            String deviceId = device.getDeviceId();
            if (device.getDeviceType() == DeviceType.IPC_HUB) {
                IpcHubActivity.startActivity(this, deviceId, false);
            } else {
                ProductType productType = MainUtil.getDeviceMajorType(device);
                switch (productType) {
                    case SYLPH:
                        AqiMainActivity.startActivity(this, deviceId);
                        break;
                    case TEMPERATURE_CONTROL:
                        TemperatureMainActivity.startActivity(this, deviceId);
                        break;
                    case DOORBELL:
                        DoorBellActivity.startPlayingActivity(this, deviceId, false);
                        break;
                    case IPC:
                        VideoActivity.startPlayingActivity(this, deviceId, false);
                        break;
                    case VISUAL_GARAGE_DOOR:
                        VideoActivity.startPlayingActivity(this, deviceId, false);
                        break;
                    case SMART_LIGHT:
                        LightActivity.startActivity(this, deviceId);
                        break;
                    case SMART_CURTAIN:
                        ActivityUtil.startActivityWithSerialize(CurtainActivity.class, this, deviceId);
                        break;
                    case SMART_SOCKET:
                        SocketActivity.startActivity(this, deviceId);
                        break;
                    case HUB:
                        HubActivity.startActivity(this, deviceId);
                        break;
                    case BODY_SENSING:
                        SensorActivity.startActivity(this, deviceId);
                        break;
                }
            }
        }
    }


    /**
     * An open menu is closed first. With more than one back stack entry, the page type is reset
     * from DEV_LIST to CATEGORY before the asynchronous pop so the title shows the menu icon
     * again; otherwise an exit prompt appears.
     */
    @Override
    public void onBackPressed() {
        if (menuShowed) {
            onClickMenu();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 1) {
                if (mPageType == PageType.DEV_LIST) {
                    mPageType = PageType.CATEGORY;
                    notifyTitleChanged();
                }
                fragmentManager.popBackStack();
            } else {
                exitApp();
            }
        }
    }

    /**
     * Confirming moves the task to the background instead of finishing, so this activity and its
     * state stay alive; either button dismisses the dialog.
     */
    private void exitApp() {
        InfoDialog.create(this)
                .setInfoMessage(R.string.exit_app)
                .hasTitleView(false)
                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(InfoDialog dialog, View btn, InfoDialog.BUTTON which) {
                        dialog.dismiss();
                        if (which == InfoDialog.BUTTON.OK) {//退到后台
                            moveTaskToBack(true);
                        }
                    }
                }).show();
    }


    private PushMsgBroadCastReceiver mPushMsgReceiver;

    /**
     * Push alarm and system messages are received through the application-context
     * LocalBroadcastManager, while new-message alerts use a context-registered receiver, so both
     * must be removed in unRegisterPushBroadCast.
     */
    private void registerPushBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.velravik.video.sdk.intent.ACTION_ALARM_MSG");
        intentFilter.addAction("com.velravik.video.sdk.intent.ACTION_SYS_MSG");
        mPushMsgReceiver = new PushMsgBroadCastReceiver();
        LocalBroadcastManager.getInstance(VelravikApplication.get())
                .registerReceiver(mPushMsgReceiver, intentFilter);
        registerNewMsgReciever();
    }

    /**
     * Any "INTENT_NEW_MSG" broadcast marks a new message and refreshes both red dots.
     */
    private BroadcastReceiver mNewMsgReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mHasNewMessage = true;
            notifyHasNewMessage(mHasNewMessage);
        }
    };

    private void registerNewMsgReciever() {
        IntentFilter filter = new IntentFilter("INTENT_NEW_MSG");
        registerReceiver(mNewMsgReciever, filter);
    }

    /**
     * Removes the receivers added in registerPushBroadCast, using the same manager and context.
     */
    private void unRegisterPushBroadCast() {
        LocalBroadcastManager.getInstance(VelravikApplication.get()).unregisterReceiver(mPushMsgReceiver);
        unregisterReceiver(mNewMsgReciever);
    }

    /**
     * Set by whichever component needs results from a transition return; onBackPress and
     * onActivityReenter both forward to it.
     */
    private OnTransitionReturnListener onTransitionReturnListener;

    @Override
    public void onBackPress(int resultCode, Intent intent) {
        if (onTransitionReturnListener != null) {
            onTransitionReturnListener.onTransitionReturn(resultCode, intent);
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        if (onTransitionReturnListener != null) {
            onTransitionReturnListener.onTransitionReturn(resultCode, data);
        }
    }

    public void setOnTransitionReturnListener(OnTransitionReturnListener onTransitionReturnListener) {
        this.onTransitionReturnListener = onTransitionReturnListener;
    }

    /**
     * Refreshes the red dots when the animation it is attached to ends.
     */
    private Animator.AnimatorListener mTitleMenuListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            notifyHasNewMessage(mHasNewMessage);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };


    /**
     * Which page the frame shows; under MANY_CATEGORY, DEV_LIST means the user drilled into a
     * category and Back returns to CATEGORY.
     */
    public enum PageType {
        EMPTY, CATEGORY, DEV_LIST, UNKNOWN
    }
}
