/*
 * Shows a device's firmware versions and upgrade state and lets the user start an upgrade.
 * onCreate finds the views, creates the presenter, shows the stored status and asks the presenter
 * to check. The presenter answers through onFirmwaveInfo, which fills in the versions and
 * refreshes the status. showStatus and the check runnable form a polling loop that keeps
 * rescheduling itself while the stored status is 2. The loop stops on any other status or when the
 * activity is destroyed.
 */
package com.velravik.video.settings.rom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.entity.FirmwaveInfo;
import com.velravik.firmupgrade.helper.UpgradeStatusHelper;
import com.velravik.video.base.context.BaseActivity;
import com.momentum.video.R;

/**
 * A device's firmware: current and newest version, its upgrade state, and the upgrade button.
 * While the device upgrades (status 2) the state is checked again every 5 seconds.
 */
public class FirmwareActivity extends BaseActivity implements FirmwareView {
    /**
     * Prefixed with the class name so the extra key stays distinct from other screens' keys.
     */
    private static final String KEY_DEVICE_ID = FirmwareActivity.class.getName() + ".KEY_DEVICE_ID";
    private static final long CHECK_INTERVAL = 5000;

    private String mDeviceId;
    private FirmwarePresenter mPresenter;
    private TextView currentTv;
    private TextView newestTv;
    private TextView changeLogTv;
    private TextView statusTv;
    private Button upgradeBtn;
    /**
     * Created with the activity on the main thread, so posted checks run there and may touch
     * views.
     */
    private final Handler handler = new Handler();
    /**
     * Each run redraws from the stored status, which schedules the next run while the status is
     * still 2, and then asks for a fresh check.
     */
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            showStatus();
            mPresenter.checkFirmware(mDeviceId);
        }
    };

    public static void startActivity(Context context, String deviceId) {
        Intent i = new Intent(context, FirmwareActivity.class);
        i.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware);
        mDeviceId = getIntent().getStringExtra(KEY_DEVICE_ID);
        currentTv = (TextView) findViewById(R.id.firmware_current_tv);
        newestTv = (TextView) findViewById(R.id.firmware_newest_tv);
        changeLogTv = (TextView) findViewById(R.id.firmware_change_log_tv);
        statusTv = (TextView) findViewById(R.id.firmware_status_tv);
        upgradeBtn = (Button) findViewById(R.id.firmware_upgrade_btn);
        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden and the first poll scheduled only when the presenter
                // reports that the upgrade started.
                if (mPresenter.upgrade(mDeviceId)) {
                    upgradeBtn.setVisibility(View.GONE);
                    statusTv.setText(R.string.firmware_upgrading);
                    handler.postDelayed(check, CHECK_INTERVAL);
                }
            }
        });
        findViewById(R.id.velravik_socket_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created before the first showStatus, which may already schedule check, and check calls
        // the presenter.
        mPresenter = new FirmwarePresenter(this);
        showStatus();
        mPresenter.checkFirmware(mDeviceId);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending check so that no poll runs after the activity is gone.
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public void onFirmwaveInfo(DevFirmwaveInfo localFirmwareInfo, DevFirmwaveInfo cloudFirmwareInfo) {
        // The result arrives asynchronously and may come after the activity is destroyed.
        if (isActivityDestroyed()) {
            return;
        }
        // Cloud info is preferred; local info is used when the platform answered nothing. The
        // presenter calls this only when at least one of the two is non-null.
        DevFirmwaveInfo info = cloudFirmwareInfo != null ? cloudFirmwareInfo : localFirmwareInfo;
        FirmwaveInfo current = info.getCurrentFirmwaveInfo();
        FirmwaveInfo newest = info.getNewestFirmwaveInfo();
        // A missing version shows as an empty argument in the formatted text.
        currentTv.setText(getString(R.string.cur_rom_ver, current == null ? "" : current.getRomVersion()));
        newestTv.setText(getString(R.string.firmware_new, newest == null ? "" : newest.getRomVersion()));
        changeLogTv.setText(newest == null ? "" : newest.getRomChangeLog());
        showStatus();
    }

    /**
     * Shows the stored upgrade status.
     */
    private void showStatus() {
        int status = UpgradeStatusHelper.getUpgradeStatus(this, mDeviceId);
        // The button appears for status 1 and 4 and reads retry for 4. For example, status 2 hides
        // it while the upgrade runs.
        upgradeBtn.setVisibility(status == 1 || status == 4 ? View.VISIBLE : View.GONE);
        upgradeBtn.setText(status == 4 ? R.string.firmware_retry : R.string.firmware_upgrade);
        // The newest-version line is hidden for status 3 and for any unknown status.
        newestTv.setVisibility(status == 1 || status == 2 || status == 4 ? View.VISIBLE : View.GONE);
        switch (status) {
            case 1:
                statusTv.setText("");
                break;
            case 2:
                statusTv.setText(R.string.firmware_upgrading);
                // Removing before posting keeps at most one pending check, even when the click
                // handler has already posted one.
                handler.removeCallbacks(check);
                handler.postDelayed(check, CHECK_INTERVAL);
                break;
            case 3:
                statusTv.setText(R.string.firmware_upgraded);
                break;
            case 4:
                statusTv.setText(R.string.firmware_failed);
                break;
            // Any status other than 1 to 4 shows the up-to-date text.
            default:
                statusTv.setText(R.string.rom_ver_is_lastest);
                break;
        }
    }
}
