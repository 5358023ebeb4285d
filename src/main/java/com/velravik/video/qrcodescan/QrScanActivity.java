/*
 * Camera screen that scans codes with ZBar and sends the first non-empty result either to a
 * device-status check or to an account check, chosen by the "scan_type" extra. onCreate reads the
 * extras, builds the scanner and asks for camera permission, and only onGranted opens the camera
 * through startScan. A hit stops the preview and sets isCheckDevice so frames already queued are
 * ignored. Presenter callbacks then either open the next screen and finish, or show a message and
 * call delayReScan to scan again. A bottom dialog runs the same two checks on typed text.
 */
package com.velravik.video.qrcodescan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.video.adddevice.ConnectionMode;
import com.velravik.video.adddevice.IntentType;
import com.velravik.video.adddevice.activity.AddDeviceActivity;
import com.velravik.video.adddevice.activity.ApplyShareDevActivity;
import com.velravik.video.adddevice.activity.WifiSettingActivity;
import com.velravik.video.adddevice.presenter.IScanDevPresenter;
import com.velravik.video.adddevice.presenter.ScanDevPresenterImapl;
import com.velravik.video.adddevice.view.IScanDevView;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.qrcodescan.zbar.CameraManager;
import com.velravik.video.qrcodescan.zbar.CameraPreview;
import com.velravik.video.sharedevice.SelectDeviceShareActivity;
import com.velravik.video.sharedevice.SharedDeviceListActivity;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.velravik.video.sharedevice.presenter.AddSharerPresenterImpl;
import com.velravik.video.sharedevice.util.ShareUtil;
import com.velravik.video.sharedevice.view.AddSharerViewInterface;
import com.velravik.video.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.momentum.video.R;
import com.tbruyelle.rxpermissions.Permission;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

/**
 * Implements both presenters' view callbacks; each outcome either finishes this screen or leads
 * back to scanning through delayReScan.
 */
public class QrScanActivity extends BaseActivity implements IScanDevView,AddSharerViewInterface{
    /**
     * ZBar scanner built in initScan and run on every preview frame by previewCb.
     */
    private ImageScanner scanner;
    /**
     * True while frames should be scanned. stopPreview clears it, startScan and startPreview set
     * it, doAutoFocus focuses only while it is true, and delayReScan restarts only while it is
     * false.
     */
    private boolean previewing = true;
    private AddSharerPresenterImpl mSharePresenter;
    /**
     * Accounts already shared with, read from "Old_Sharers"; when null, checkUser passes an empty
     * list.
     */
    private ArrayList<FriendInfo> mOldSharers;
    /**
     * Read from "device_id"; null sends the share flow to device selection or the sharer's device
     * list, otherwise this device is shared directly.
     */
    private String mDeviceId;

    static {
        // Runs once when the class is first loaded, so the native library is in place before any
        // scanning.
        System.loadLibrary("iconv");
    }

    @BindView(R.id.capture_scan_line)
    public ImageView scanLine;
    @BindView(R.id.fl_camera_preview)
    public FrameLayout preview;
    @BindView(R.id.imgbtn_back)
    public View mBackBtn;
    @BindView(R.id.imgbtn_manaul_input)
    public View mManaulInputBtn;

    @BindView(R.id.tv_scan_dev_alert)
    public TextView mAlertTv;

    /**
     * Set only for ADD_DEVICE, from "connection_mode"; read by onDeviceOffline and onDeviceCanAdd.
     */
    private ConnectionMode mMode;
    private CameraPreview mPreview;
    private CameraManager mCameraManager;
    private Camera mCamera;
    private String symData;
    private IScanDevPresenter mAddDevPresenter;
    /**
     * Set once a result has been handed to a check and reset by startScan, so frames delivered
     * before stopPreview takes effect start no second check.
     */
    private boolean isCheckDevice = false;
    private boolean isDialogShow = false;
    private Point outSize;
    // 扫描类型
    private ScanType mScanType = ScanType.ADD_DEVICE;

    /**
     * Starts the add-device flow; the mode and type travel as Serializable extras read back in
     * initData.
     */
    public static void startActivity(Activity context, @NonNull ScanType type,ConnectionMode mode) {
        Intent it = new Intent(context, QrScanActivity.class);
        //设备连接方式
        it.putExtra("connection_mode",mode);
        //用户选择的扫描类型(添加设备/共享设备)
        it.putExtra("scan_type",type);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_dev);
        ButterKnife.bind(this);
        initData();
        initView();
        // The camera is opened only from onGranted, so nothing scans until this permission is
        // granted.
        checkPermission(3, "android.permission.CAMERA");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removing the preview view and clearing previewing lets a pending doAutoFocus do nothing;
        // delayReScan also checks isActivityDestroyed before restarting.
        preview.removeAllViews();
        super.onDestroy();
        previewing = false;
        scanLine.clearAnimation();
    }

    @Override
    public void onGranted(Permission permission) {
        super.onGranted(permission);
        // Permission granted: open the camera and begin scanning.
        startScan();
    }

    @Override
    public void onDenied(Context context, Permission permission, int serialNum) {
        super.onDenied(context, permission, serialNum);
    }

    private void initView() {

    }

    /**
     * Must run before startScan, since previewCb uses the presenter built here and the scanner and
     * focus handler built by initScan.
     */
    private void initData() {
        mScanType = (ScanType) getIntent().getSerializableExtra("scan_type");
        if (mScanType == ScanType.ADD_DEVICE) {
            mMode = (ConnectionMode) getIntent().getSerializableExtra("connection_mode");
            mAddDevPresenter = new ScanDevPresenterImapl(this, mMode);
            mAlertTv.setText(R.string.scan_dev_alert);
        } else if (mScanType == ScanType.SHARE_DEVICE) {
            initAddUser();
            mAlertTv.setText(R.string.scan_account_alert);
        }

        Display display = getWindowManager().getDefaultDisplay();
        outSize = new Point();
        display.getSize(outSize);
        initScan();
    }

    private void initScan() {
        // Created on the thread running onCreate, so doAutoFocus runs on that thread.
        autoFocusHandler = new Handler();

        /* Instance barcode scanner */
        scanner = new ImageScanner();
        // X/Y density
        scanner.setConfig(0, 256, 3);
        scanner.setConfig(0, 257, 3);
    }

    /**
     * If the camera is already open, only the preview is restarted. Otherwise the driver is opened
     * and wrapped in a CameraPreview with both callbacks. Any failure is reported as missing
     * camera permission and closes the screen.
     */
    private void startScan() {
        previewing = true;
        isCheckDevice = false;
        if (mCameraManager != null && mCameraManager.isOpen()){
            startPreview();
            return;
        }
        mCameraManager = new CameraManager(this);
        try {
            mCameraManager.openDriver();
            mCamera = mCameraManager.getCamera();
            mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
            preview.removeAllViews();
            preview.addView(mPreview);
            // 开始扫描条的动画
            scanLine.startAnimation(getScanLineAnimation());
        } catch (Exception e) {
            ToastUtil.showToast(getApplicationContext(), R.string.need_camera_permission);
            finish();
        }
    }

    /**
     * Registers previewCb again because stopPreview removed it, and calls autoFocus to restart the
     * focus loop; any exception closes the screen.
     */
    public void startPreview() {
        try {
            previewing = true;
            if (mCamera != null) {
                mCamera.setPreviewCallback(previewCb);
                mCamera.startPreview();
                mCamera.autoFocus(autoFocusCB);
            }
            // 开始扫描条的动画
            scanLine.startAnimation(getScanLineAnimation());
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Slides the scan line from 0.48 of the parent's height above its place to 0.48 below, 3000 ms
     * each way, reversing forever. For a 1000 px parent it sweeps from -480 px to +480 px.
     */
    private Animation getScanLineAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
                0, Animation.RELATIVE_TO_PARENT, -0.48f,
                Animation.RELATIVE_TO_PARENT, 0.48f);
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }


    /**
     * Removing the callback stops frame delivery; previewing=false also halts the focus loop and
     * lets delayReScan restart.
     */
    public void stopPreview() {
        previewing = false;
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            scanLine.clearAnimation();
        }
    }

    Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
        // ZBar reads the buffer as an 8-bit greyscale image of preview width by height.
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (data == null || mCamera == null) {
                return;
            }
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            Image barcode = new Image(size.width, size.height, "Y800");// Y800是颜色空间的名字
            barcode.setData(data);
            int result = scanner.scanImage(barcode);

            // A non-zero result means symbols were found; isCheckDevice and isDialogShow keep a
            // second check from starting.
            if (result != 0 && !isCheckDevice && !isDialogShow) {
                // Stopped before handling, so no more frames arrive while the presenter works.
                stopPreview();
                SymbolSet syms = scanner.getResults();
                // 处理第一个内容不为空的结果
                for (Symbol sym : syms) {
                    symData = sym.getData();
                    if (!TextUtils.isEmpty(symData)) {
                        if (mScanType == ScanType.ADD_DEVICE) {
                            // 扫进来的二维码可能不是设备二维码(app分享的二维码为json)
                            mAddDevPresenter.checkDevStatus(symData);
                        } else {
                            try {
                                // 个人信息分享的二维码为json,解析后做判断
                                QrEntity qrEntity = new Gson().fromJson(symData,QrEntity.class);
                                if (qrEntity.qr_type == 1) { // 个人信息二维码
                                    // 验证账号,filter自己
                                    checkUser(qrEntity.qr_content);
                                } else {
                                    Toast.makeText(VelravikApplication.mContext, R.string.scan_user_id_tips,Toast.LENGTH_SHORT).show();
                                    delayReScan();
                                }
                            } catch (JsonSyntaxException e) {
                                Toast.makeText(VelravikApplication.mContext, R.string.scan_user_id_tips,Toast.LENGTH_SHORT).show();
                                delayReScan();
                            }catch (NullPointerException e) {
                                Toast.makeText(VelravikApplication.mContext, R.string.scan_user_id_tips,Toast.LENGTH_SHORT).show();
                                delayReScan();
                            }
                        }
                        isCheckDevice = true;
                        break;
                    }
                }
            }
        }
    };

    /**
     * Field names match the JSON keys Gson fills.
     */
    public static class QrEntity {
        public int qr_type;
        public String qr_content;
    }

    private Handler autoFocusHandler;
    /**
     * Focus loop: every completed focus schedules this runnable 2000 ms later, and it focuses
     * again only while previewing and the preview is not released.
     */
    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            if (previewing && mCamera != null && !mPreview.isRelease()) {
                mCamera.autoFocus(autoFocusCB);
            }
        }
    };

    Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            autoFocusHandler.postDelayed(doAutoFocus, 2000);
        }
    };

    /**
     * 后退
     */
    @OnClick(R.id.imgbtn_back)
    void onClickBackBtn() {
        onBackPressed();
    }

    @OnClick(R.id.imgbtn_manaul_input)
    void onClickManaulInput() {
        showManualInputDialog();
    }

    /*************************************************************************
     * implement interface add device
     *********************************************************************************/

    @Override
    public void onDeviceAdded(String deviceId, String alias) {
        // Device added: go on to the share-application screen and close the scanner.
        ApplyShareDevActivity.startActivity(this,deviceId,alias);
        finish();
    }

    @Override
    public void onDeviceOffline(String deviceId) {
        /* 设备如果是WiFi模式,则在设置页面处理灯闪烁 */
        if (mMode == ConnectionMode.WIFI) {
            WifiSettingActivity.startActivity(this,
                    mMode, IntentType.ADD_DEVICE,deviceId);
            finish();
        } else {
            showAlertDialog(getString(R.string.dev_is_offline));
        }
    }

    @Override
    public void onDeviceCanAdd(String deviceId) {
        // The device can be added: open the add-device screen with the same connection mode.
        AddDeviceActivity.startActivity(this,deviceId, mMode);
        finish();
    }

    @Override
    public void onDeviceIdIllegal(String result) {
        showAlertDialog(result);
    }

    @Override
    public void onDeviceStatusCheckFailed(String msg) {
        showAlertDialog(msg);
    }

    /**
     * However the alert closes (OK, back or an outside touch), its dismiss listener calls
     * delayReScan, so scanning resumes.
     */
    private void showAlertDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(true);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                delayReScan();
            }
        });
        builder.create().show();
    }


    /**
     * Stops the preview while typing and resumes scanning on dismiss. Next does not dismiss the
     * dialog, so it stays open while the check runs.
     */
    private void showManualInputDialog() {
        stopPreview();
        final Dialog dialog = new Dialog(this, R.style.dialog_manaul_input);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_manual_input, null);
        dialog.setContentView(layout);
        final EditText devIdEditText = (EditText) layout.findViewById(R.id.et_dev_id);
        if (mScanType == ScanType.ADD_DEVICE) {
            devIdEditText.setHint(R.string.input_dev_id);
        } else {
            devIdEditText.setHint(R.string.input_user_account);
        }

        final TextView nextBtn = (TextView) layout.findViewById(R.id.tv_next);
        ImageButton closeBtn = (ImageButton) layout.findViewById(R.id.imgbtn_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input trims to "" and gets the empty-input toast instead of a
                // check.
                if (devIdEditText.getText() == null || devIdEditText.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplicationContext(), R.string.qr_no_input, Toast.LENGTH_SHORT).show();
                } else {
                    if (mScanType == ScanType.ADD_DEVICE) {
                        mAddDevPresenter.checkDevStatus(devIdEditText.getText().toString().trim());
                    } else if (mScanType == ScanType.SHARE_DEVICE) {
                        checkUser(devIdEditText.getText().toString().trim());
                    }
                }
            }
        });

        // Next is enabled whenever the field is non-empty; whitespace-only input is caught by the
        // trim check above.
        devIdEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                if (TextUtils.isEmpty(devIdEditText.getText().toString())) {
                    nextBtn.setEnabled(false);
                    nextBtn.setTextColor(getResources().getColor(R.color.gray));
                } else {
                    nextBtn.setEnabled(true);
                    nextBtn.setTextColor(getResources().getColor(R.color.colorbd9673));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        // Outside touches do not close the dialog; only the close button or back do.
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                delayReScan();
            }
        });
        // Stops the preview again when the window appears.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog1) {
                stopPreview();
            }
        });
        dialog.show();
    }

    /**
     * 延迟扫描
     */
    private void delayReScan() {
        // Posted to the main looper so it can be called from any thread. After 500 ms it restarts
        // only when not already previewing and the screen is still there, so repeated calls open
        // the camera once.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!previewing && !isActivityDestroyed()) {
                    startScan();
                }
            }
        }, 500);
    }

    /**
     * 分享s设备, Old_Sharers不能为空
     */
    public static void startActivity(Context context, @Nullable ArrayList<FriendInfo> oldSharers, @NonNull ScanType type) {
        Intent intent = new Intent(context, QrScanActivity.class);
        intent.putExtra("Old_Sharers", oldSharers);
        intent.putExtra("scan_type", type);
        context.startActivity(intent);
    }

    /**
     * 分享设备 ,oldSharers 与deviceId 不能为空
     */
    public static void startActivity(Context context, String deviceId, @Nullable ArrayList<FriendInfo> oldSharers, @NonNull ScanType type) {
        Intent intent = new Intent(context, QrScanActivity.class);
        intent.putExtra("Old_Sharers", oldSharers);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("scan_type", type);
        context.startActivity(intent);
    }

    /**
     * Called from initData only for SHARE_DEVICE, so mSharePresenter stays null in the add-device
     * flow.
     */
    private void initAddUser() {
        mOldSharers = (ArrayList<FriendInfo>) getIntent().getSerializableExtra("Old_Sharers");
        mDeviceId = getIntent().getStringExtra("device_id");
        mSharePresenter = new AddSharerPresenterImpl(this);
    }

    /**
     * 检查输入用户的有效性
     *
     * @param account 将要分享的用户
     */
    private void checkUser(String account) {
        // Collects old sharers' accounts so the presenter can tell an existing sharer from a new
        // one; a null list yields an empty one.
        List<String> oldSharerAccounts = new ArrayList<>();
        if (mOldSharers != null) {
            for (FriendInfo friend : mOldSharers) {
                oldSharerAccounts.add(friend.getAccount());
            }
        }
        mSharePresenter.checkUser(account, oldSharerAccounts);
    }

    @Override
    public void onShowUserNotExisted(String userAccount) {
        Toast.makeText(getApplicationContext(), R.string.user_not_exist, Toast.LENGTH_SHORT).show();
        delayReScan();
    }

    @Override
    public void onShowUserIsYourself(String userAccount) {
        Toast.makeText(getApplicationContext(), R.string.not_share_for_yourself, Toast.LENGTH_SHORT).show();
        delayReScan();
    }

    @Override
    public void onUserIsYourSharer(String userAccount) {
        // With no device id, the sharer matching the account (case ignored) has its shared-device
        // list opened; with a device id, that device is shared.
        if (mDeviceId == null) {
            for (FriendInfo friend : mOldSharers) {
                if (userAccount.equalsIgnoreCase(friend.getAccount())) {
                    SharedDeviceListActivity.startActivity(this,friend);
                    finish();
                    break;
                }
            }
        } else {
            mSharePresenter.shareDevice(mDeviceId, userAccount);
        }
    }

    @Override
    public void onUserIsNewSharer(String userAccount) {
        if (mDeviceId == null) {
            // A new sharer with no device id is sent to pick from all of the user's devices;
            // otherwise the given device is shared.
            SelectDeviceShareActivity.startActivity(this, userAccount, ShareUtil.getAllMyDeviceIdList());
            finish();
        } else {
            mSharePresenter.shareDevice(mDeviceId, userAccount);
        }
    }

    @Override
    public void onShareDevSuccess(String message) {
        // Success closes the screen; failure shows the message and scans again.
        ToastUtil.showToast(getApplicationContext(), message);
        finish();
    }

    @Override
    public void onShareDevFailed(String errorMsg) {
        ToastUtil.showToast(getApplicationContext(), errorMsg);
        delayReScan();
    }

    // 扫描用途,添加设备或添加分享用户
    public enum ScanType {
        ADD_DEVICE, // 添加设备
        SHARE_DEVICE // 添加分享用户
    }
}
