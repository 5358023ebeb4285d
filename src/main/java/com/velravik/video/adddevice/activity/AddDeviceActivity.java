/*
 * Screen where the user names a device and then adds it through IAddDevicePresenter; the device id
 * and ConnectionMode come from the launching intent. The alias field controls the add button:
 * empty text disables it and cancels the pick in ContentPickView, and picking a preset name writes
 * that name into the field. Clicking add sends the id and alias to the presenter, which reports
 * back through the IAddDeviceView callbacks. On success the activity asks for a device-list
 * refresh, starts LocationService for this one device and records analytics. Either refresh result
 * then returns to MainActivity, each with a different argument.
 */
package com.velravik.video.adddevice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnovel.Action;
import com.galnovel.AnalysisService;
import com.galnovel.Category;
import com.galnovel.OtherTimingAnalysisCenter;
import com.velravik.video.adddevice.ConnectionMode;
import com.velravik.video.adddevice.presenter.AddDevicePresenterImpl;
import com.velravik.video.adddevice.presenter.IAddDevicePresenter;
import com.velravik.video.adddevice.view.IAddDeviceView;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.location.baidu.LocationService;
import com.velravik.video.mainpage.main.MainActivity;
import com.velravik.video.util.ToastUtil;
import com.velravik.video.widget.contentpickview.ContentPickView;
import com.velravik.video.widget.contentpickview.OnContentPickedListener;
import com.momentum.video.R;

import java.util.ArrayList;

/**
 * 添加设备页面。
 */
public class AddDeviceActivity extends BaseActivity implements IAddDeviceView {

    //-------------------Injected views-----------------------

    @BindView(R.id.imgbtn_action_bar_left) ImageView mBackImgBtn;
    /**
     * Its text is the alias sent to the presenter, and whether it is empty decides whether the add
     * button is enabled.
     */
    @BindView(R.id.ev_dev_alias) EditText mDevAliasEditText;
    @BindView(R.id.btn_add_device) Button mAddDeviceBtn;
    @BindView(R.id.tv_action_bar_title) TextView mTitle;
    @BindView(R.id.cp_default_name) ContentPickView mPickNameView;

    //----------------------fields---------------------------

    /** 设备id */
    private String mDevId;

    /** 此设备的添加方式 */
    private ConnectionMode mMode;

    /**
     * Created in initData with this activity as its view, so results arrive through the callbacks
     * below.
     */
    private IAddDevicePresenter mPresenter;

    //--------------------------------------------------------------

    public static void startActivity(Activity context, String devId, ConnectionMode mode) {
        // These extra keys must match the ones read in initData; the mode travels as a
        // Serializable.
        Intent it = new Intent(context, AddDeviceActivity.class);
        it.putExtra("connection_mode", mode);
        it.putExtra("device_id", devId);
        context.startActivity(it);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        ButterKnife.bind(this);
        // initData runs before initView, and both use bound views, so ButterKnife.bind must come
        // first.
        initData();
        initView();
    }

    //----------------------初始化数据--------------------------

    private void initData() {
        Intent intent = getIntent();
        mDevId = intent.getStringExtra("device_id");
        mMode = (ConnectionMode) intent.getSerializableExtra("connection_mode");

        mPresenter = new AddDevicePresenterImpl(this);

        mDevAliasEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int start, int count,
                    int after) {

            }

            @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // This runs on every edit. Any text enables the button in a darker color. Empty
                // text disables the button, greys it and cancels the pick, so no preset stays
                // selected while the field is empty.
                if (TextUtils.isEmpty(mDevAliasEditText.getText()
                        .toString())) {
                    mAddDeviceBtn.setEnabled(false);
                    mAddDeviceBtn.setTextColor(getResources().getColor(R.color.gray));
                    mPickNameView.cancelPick();
                } else {
                    mAddDeviceBtn.setEnabled(true);
                    mAddDeviceBtn.setTextColor(getResources().getColor(R.color.dark_grey));
                }
            }

            @Override public void afterTextChanged(Editable editable) {

            }
        });
    }

    //---------------------初始化视图-----------------------------

    private void initView() {
        mBackImgBtn.setImageResource(R.drawable.icon_return);
        mBackImgBtn.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.device_naming);

        mPickNameView.setOnContentPickedListener(new OnContentPickedListener() {
            @Override public void onContentPick(String content) {
                // setText fires the watcher above, so picking a name also enables the add button.
                mDevAliasEditText.setText(content);
                // Places the cursor at the end of the inserted name.
                mDevAliasEditText.setSelection(mDevAliasEditText.getText().toString() == null ? 0 : mDevAliasEditText.getText().length());
            }
        });
    }

    //---------------------------内部点击---------------------------

    @OnClick(R.id.imgbtn_action_bar_left)
    void onClickBack() {
        onBackPressed();
    }

    //添加设备按钮
    @OnClick(R.id.btn_add_device)
    void onClickAddDevice() {
        // The name is checked by the presenter; an illegal name comes back through
        // onDevNameIllegal as a string resource id.
        mPresenter.addDevice(mDevId, mDevAliasEditText.getText().toString());
    }

    //--------------------------接口实现-------------------------------

    /**
     * 设备名不合法的回调，显示错误信息
     */
    @Override
    public void onDevNameIllegal(int rErrorMsg) {
        ToastUtil.showToast(getApplicationContext(), rErrorMsg);
    }

    @Override public void onAddDevSuccess() {
        // The refresh is requested first. Its result arrives in preRefreshDevListSuccess or
        // preRefreshDevListFailed, which handle the navigation.
        mPresenter.preRreshDeviceList();
        ArrayList<String> devlist = new ArrayList<>();
        devlist.add(mDevId);
        // The list holds only the id of the device just added.
        LocationService.startService(this, 3, devlist);
        AnalysisService.collectEventInfo(Category.ADD_DEVICE,Action.ADD_DEVICE_SUCCESS);
        OtherTimingAnalysisCenter.reportAddDeviceEnd(this);
    }

    @Override public void onAddDevFailed(String errorMsg) {
        ToastUtil.showToast(getApplicationContext(), errorMsg);
    }

    @Override public void onShowProgress() {
       loading();
    }

    @Override public void onHideProgress() {
        cancelLoading();
    }

    @Override public void preRefreshDevListSuccess() {
        ToastUtil.showToast(getApplicationContext(),R.string.add_device_success);
        // MainActivity receives 1 after a successful refresh and 2 after a failed one. The add
        // itself has succeeded in both cases, so both show the same success toast.
        MainActivity.startActivityWithRefresh(AddDeviceActivity.this, 1);
    }

    @Override public void preRefreshDevListFailed() {
        ToastUtil.showToast(getApplicationContext(),R.string.add_device_success);
        MainActivity.startActivityWithRefresh(AddDeviceActivity.this, 2);
    }
}
