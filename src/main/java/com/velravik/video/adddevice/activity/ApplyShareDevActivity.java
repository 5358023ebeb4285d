/*
 * Shows a device that another account has already added, along with that owner's account partly
 * hidden. onCreate reads the device id and owner name from the intent and creates the query
 * presenter. It then puts the connection-progress layout into a fixed state and asks the presenter
 * for device details. When onQueryDevInfo delivers a non-null entity, the model and company rows
 * become visible with their values. Glide then loads the device photo, with a default image as
 * fallback.
 */
package com.velravik.video.adddevice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velravik.video.adddevice.entity.DeviceInfoEntity;
import com.velravik.video.adddevice.presenter.IQueyDevInfoPresenter;
import com.velravik.video.adddevice.presenter.QueryDevInfoPresenterImpl;
import com.velravik.video.adddevice.view.IQueryDevInfoView;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.util.AccountProtectUtil;
import com.momentum.video.R;

/**
 *  @功能 显示已被其他用户添加的设备信息及主人账号
 */
public class ApplyShareDevActivity extends BaseActivity implements IQueryDevInfoView {
    @BindView(R.id.imgbtn_action_bar_left) ImageView mBackBtn;
    @BindView(R.id.tv_action_bar_title) TextView mTitle;
    @BindView(R.id.imgbtn_install) ImageButton mInstallBtn;
    @BindView(R.id.imgbtn_network) ImageButton mNetworkBtn;
    @BindView(R.id.imgbtn_connection) ImageButton mConnectionBtn;
    @BindView(R.id.tv_dev_id) TextView mDevIdTv;
    @BindView(R.id.tv_dev_model) TextView mDevModelTv;
    @BindView(R.id.tv_dev_company) TextView mDevCompanyTv;
    @BindView(R.id.btn_cancel_connection) Button mCancelConnBtn;
    @BindView(R.id.tv_progress) TextView mProgressTv;
    @BindView(R.id.tv_wait_progress_title) TextView mOwnerAlertTv;
    @BindView(R.id.tv_owner_name) TextView mOwnerNameTv;
    @BindView(R.id.iv_dev_logo) ImageView mDevLogo;

    /** 设备id */
    private String mDeviceId;
    /** 主人账号 */
    private String mOwnerName;

    /**
     * Created in initData with this activity as the view; results come back through
     * onQueryDevInfo.
     */
    private IQueyDevInfoPresenter mQueryDevInfoPresenter;

    /**
     * Any Context is accepted; the extra keys must match the ones read in initData.
     */
    public static void startActivity(Context context, String deviceId,String ownerName) {
        Intent it = new Intent();
        it.putExtra("device_id",deviceId);
        it.putExtra("owner_name",ownerName);
        it.setClass(context, ApplyShareDevActivity.class);
        context.startActivity(it);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_dev);
        ButterKnife.bind(this);
        initData();
        initView();
        // The query starts only after initView, so the id row is already filled and the model and
        // company rows are already hidden when the result arrives.
        queryInfo();
    }

    private void initData() {
        Intent intent = getIntent();
        mDeviceId = intent.getStringExtra("device_id");
        mOwnerName = intent.getStringExtra("owner_name");

        mQueryDevInfoPresenter = new QueryDevInfoPresenterImpl(this);
    }

    private void initView() {
        mBackBtn.setImageResource(R.drawable.icon_return);
        mBackBtn.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.connecting_dev);

        // All three step buttons start selected and nothing here changes them. The cancel button
        // and progress text are removed from the layout entirely.
        mConnectionBtn.setSelected(true);
        mInstallBtn.setSelected(true);
        mNetworkBtn.setSelected(true);

        mCancelConnBtn.setVisibility(View.GONE);
        mProgressTv.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the space for these rows, so the layout does not shift
        // when onQueryDevInfo reveals them.
        mDevModelTv.setVisibility(View.INVISIBLE);
        mDevCompanyTv.setVisibility(View.INVISIBLE);

        mOwnerAlertTv.setText(R.string.device_added_by_user);
        // The masked owner account is shown wrapped in double quotes.
        mOwnerNameTv.setText("\""+ AccountProtectUtil.hidePartAccount(mOwnerName)+"\"");
        mOwnerNameTv.setVisibility(View.VISIBLE);

        // dev_id is a format string that receives the device id.
        mDevIdTv.setText(getString(R.string.dev_id, mDeviceId));
    }

    private void queryInfo() {
        mQueryDevInfoPresenter.queryDevInfo(mDeviceId);

    }

    @OnClick(R.id.imgbtn_action_bar_left)
    void onClickBackBtn(){
        onBackPressed();
    }

    @Override
    public void onQueryDevInfo(DeviceInfoEntity entity) {
        // A null entity leaves the model and company rows invisible and the logo unchanged.
        if(entity!=null){
            mDevModelTv.setVisibility(View.VISIBLE);
            mDevCompanyTv.setVisibility(View.VISIBLE);
            mDevModelTv.setText(getString(R.string.dev_model,entity.getModel()));
            mDevCompanyTv.setText(getString(R.string.dev_company,entity.getCompany()));
            loadDevLogo(entity);
        }
    }

    private void loadDevLogo(DeviceInfoEntity entity) {
        // The same drawable serves as the placeholder while loading and as the image when loading
        // fails.
        int defaultLogoId = R.drawable.default_produce_big;
        Glide.with(this)
                .load(entity.getPhotoUrl())
                .placeholder(defaultLogoId)
                .error(defaultLogoId)
                .into(mDevLogo);

    }
}
