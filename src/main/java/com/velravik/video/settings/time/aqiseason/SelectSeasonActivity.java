/*
 * Lets the user choose between summer and winter for one device. onCreate reads the device id from
 * the launching intent, looks the device up in DeviceCache and hands it to a new
 * SelectSeasonPresenterImpl. The presenter reports back through the SelectSeasonView callbacks:
 * onGetSeason sets the current mark, the two loading methods show or hide progress, and
 * onSelectSeason reports the outcome of a change. A tap on a season row moves the check mark first
 * and then asks the presenter to apply that season.
 */
package com.velravik.video.settings.time.aqiseason;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.iotdevice.func.base.constants.TimeSeason;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.util.ToastUtil;
import com.velravik.video.view.ClickImageView;
import com.momentum.video.R;

public class SelectSeasonActivity extends BaseActivity implements SelectSeasonView {
    private static final String KEY_DEVICE_ID = SelectSeasonActivity.class.getName() + ".KEY_DEVICE_ID";
    /**
     * Created in onCreate, so the click handlers rely on onCreate having run before any tap.
     */
    SelectSeasonPresenterImpl selectSeasonPresenter;
    @BindView(R.id.velravik_select_season_title_back)
    ClickImageView imgBack;
    @BindView(R.id.velravik_summer_select_season_rl)
    RelativeLayout summerRl;
    @BindView(R.id.img_select_summer)
    ImageView imgSelectSummer;
    @BindView(R.id.velravik_winter_select_season_rl)
    RelativeLayout winterRl;
    @BindView(R.id.img_select_winter)
    ImageView imgSelectWinter;
    String deviceId;

    /**
     * The marks switch at once, without waiting for the presenter; onSelectSeason only shows a
     * toast and does not move them back.
     */
    @OnClick(R.id.velravik_winter_select_season_rl)
    void onClickWinter() {
        imgSelectWinter.setVisibility(View.VISIBLE);
        imgSelectSummer.setVisibility(View.INVISIBLE);
        selectSeasonPresenter.selectSeason(TimeSeason.WINTER);
    }

    @OnClick(R.id.velravik_summer_select_season_rl)
    void onClickSummer() {
        imgSelectSummer.setVisibility(View.VISIBLE);
        imgSelectWinter.setVisibility(View.INVISIBLE);
        selectSeasonPresenter.selectSeason(TimeSeason.SUMMER);
    }

    @OnClick(R.id.velravik_select_season_title_back)
    void onClickTitleBack() {
        this.finish();
    }

    /**
     * The id goes under the literal key "deviceid", which is the same key loadIntent reads.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent();
        intent.setClass(context, SelectSeasonActivity.class);
        intent.putExtra("deviceid", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind has to follow setContentView so the bound views exist, and loadIntent
        // has to run before installDevice because the DeviceCache lookup uses deviceId.
        setContentView(R.layout.activity_select_seacon);
        ButterKnife.bind(this);
        loadIntent();
        selectSeasonPresenter = new SelectSeasonPresenterImpl(this);
        selectSeasonPresenter.installDevice(DeviceCache.getInstance().getDevice(deviceId));
    }

    private void loadIntent() {
        Intent intent = this.getIntent();
        if (intent != null) {
            deviceId = intent.getStringExtra("deviceid");
        } else
            finish();
    }


    /**
     * Maps the view interface's method names onto BaseActivity's loading helpers.
     */
    @Override
    public void showloading() {
        loading();
    }

    @Override
    public void cancleLoading() {
        cancelLoading();
    }

    /**
     * Only SUMMER shows the summer mark; any other value, including null, shows the winter mark.
     */
    @Override
    public void onGetSeason(TimeSeason timeSeason) {
        if (timeSeason == TimeSeason.SUMMER) {
            imgSelectSummer.setVisibility(View.VISIBLE);
            imgSelectWinter.setVisibility(View.INVISIBLE);
        } else {
            imgSelectSummer.setVisibility(View.INVISIBLE);
            imgSelectWinter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelectSeason(String result) {
        // Only the exact string "success" counts as success; any other text shows the failure
        // toast.
        if (result.equals("success")) {
            ToastUtil.showToast(getApplicationContext(), R.string.success);
        } else
            ToastUtil.showToast(getApplicationContext(), R.string.set_fail);
    }
}
