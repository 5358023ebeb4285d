/*
 * Lets the user switch a device's temperature unit between Celsius and Fahrenheit. initData reads
 * the device id and the current unit from the launching intent, hands the cached device to the
 * presenter and ticks the current unit. Tapping the other unit's row ticks it at once, shows
 * loading and asks the presenter to apply it. The presenter answers through controlTempUnit, which
 * either returns the new unit to the caller and closes the screen, or puts the tick back on the
 * unit that was in effect before.
 */
package com.velravik.video.settings.unit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.temperature.model.Unit;
import com.velravik.video.temperature.presenter.TempPresenterImpl;
import com.velravik.video.view.ClickImageView;
import com.momentum.video.R;

public class UnitSettingActivity extends BaseActivity implements UnitSettingView {

    @BindView(R.id.tv_unit_c)
    TextView tvUnitC;
    @BindView(R.id.tv_unit_f)
    TextView tvUnitF;
    @BindView(R.id.velravik_unit_c_rl)
    RelativeLayout unitCRl;
    @BindView(R.id.velravik_unit_f_rl)
    RelativeLayout unitFRl;
    @BindView(R.id.unit_temperature_title_back)
    ClickImageView imgBack;
    private String deviceId;
    private TempPresenterImpl tempPresenter;
    /**
     * Unit in effect when the screen opened; it is not reassigned here, so both click handlers
     * compare against it and failures restore the tick to it.
     */
    private Unit oldUnit;

    /**
     * Launches with the device id under "deviceId", the key that initData reads back.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent();
        intent.setClass(context, UnitSettingActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_setting);
        // Binding must follow setContentView so the views exist, and must precede initData, which
        // changes the visibility of the bound TextViews.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // The presenter receives this activity as its view so it can report back through
        // controlTempUnit.
        tempPresenter = new TempPresenterImpl(this);
        Intent intent = getIntent();
        deviceId = intent.getStringExtra("deviceId");
        oldUnit = (Unit) intent.getSerializableExtra("oldUnit");
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // The cached device is handed to the presenter here, before any controlUnit call can
        // happen.
        tempPresenter.installDevice(device);
        // With a null oldUnit neither branch of selectUnit runs, so both ticks keep their layout
        // visibility.
        selectUnit(oldUnit);
    }

    @OnClick(R.id.unit_temperature_title_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.velravik_unit_c_rl)
    void onClickUnitC() {
        // Acts only when F is current; tapping C while C is already set, or while oldUnit is null,
        // does nothing.
        if (oldUnit == Unit.F) {
            selectUnit(Unit.C);
            loading();
            // The presenter is passed 0 with Unit.C here and 1 with Unit.F in onClickUnitF.
            tempPresenter.controlUnit(0, Unit.C);
        }
    }

    @OnClick(R.id.velravik_unit_f_rl)
    void onClickUnitF() {
        if (oldUnit == Unit.C) {
            selectUnit(Unit.F);
            loading();
            tempPresenter.controlUnit(1, Unit.F);
        }
    }

    /**
     * Shows only the tick of the given unit; any other value, including null, changes nothing.
     */
    private void selectUnit(Unit unit) {
        if (unit == Unit.C) {
            tvUnitC.setVisibility(View.VISIBLE);
            tvUnitF.setVisibility(View.GONE);
        } else if (unit == Unit.F) {
            tvUnitC.setVisibility(View.GONE);
            tvUnitF.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void controlTempUnit(Unit unit, Throwable e) {
        cancelLoading();
        // A non-null unit counts as success: it is returned under "TEMP_UNIT" with RESULT_OK. If
        // both arguments are null, only the loading indicator is cancelled.
        if (unit != null) {
            Toast.makeText(VelravikApplication.mContext, R.string.set_unit_success, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("TEMP_UNIT", unit);
            setResult(RESULT_OK, intent);
            finish();
        } else if (e != null) {
            Toast.makeText(VelravikApplication.mContext, getString(R.string.set_unit_failed) + e.getMessage(), Toast.LENGTH_SHORT).show();
            // Undoes the tick that the click handler set before the request.
            selectUnit(oldUnit);
        }
    }


}
