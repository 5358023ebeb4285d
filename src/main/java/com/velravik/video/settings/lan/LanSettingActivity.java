/*
 * Screen for viewing and editing a device's LAN settings: IP mode, address, subnet mask, gateway,
 * DNS mode, two DNS servers and HTTP port. It reads the device ID from its launch intent and
 * creates a presenter backed by a LAN model. It asks that presenter to load the network info on
 * every resume, and the presenter pushes values back through the onGet callbacks. Choosing DHCP
 * for IP or DNS disables the matching fields, and MANUAL enables them. The confirm button asks the
 * presenter to apply the settings, which it reads through this view's getters; success shows a
 * toast and closes the screen.
 */
package com.velravik.video.settings.lan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.device.constant.DnsType;
import com.velravik.sdk.device.constant.IpType;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.lan.model.LanModelImpl;
import com.velravik.video.settings.lan.presenter.LanPresenter;
import com.velravik.video.settings.lan.presenter.LanPresenterImpl;
import com.velravik.video.tip.ErrorDialog;
import com.velravik.video.util.ToastUtil;
import com.momentum.video.R;

public class LanSettingActivity extends BaseActivity implements LanView {

    @BindView(R.id.velravik_setting_ip_type_tv)
    TextView iptypeTv;

    @BindView(R.id.velravik_setting_ip_address_tv)
    EditText ipaddrEt;

    @BindView(R.id.velravik_setting_subnet_mask_et)
    EditText subnetMaskEt;

    @BindView(R.id.velravik_setting_gateway_et)
    EditText gatewayEt;

    @BindView(R.id.velravik_setting_dns_conf_type_tv)
    TextView dnstypeTv;

    @BindView(R.id.velravik_setting_preferred_dns_et)
    EditText prefferdDnsEt;

    @BindView(R.id.velravik_setting_alternative_dns_et)
    EditText alternativeDnsEt;

    @BindView(R.id.velravik_setting_httpport_et)
    EditText portEt;

    /**
     * Intent extra key, prefixed with the class name so it does not clash with other extras.
     */
    private static final String KEY_DEVICE_ID = LanSettingActivity.class.getName() + ".KEY_DEVICE_ID";

    private LanPresenter mPresenter;

    /**
     * Default until the presenter reports the device's mode or the user picks one; getIpType
     * returns this field rather than the label text.
     */
    private IpType ipType = IpType.DHCP;

    private DnsType dnsType = DnsType.DHCP;

    private String mDeivceId;

    /**
     * The device ID travels as an intent extra that loadIntent reads back in onCreate.
     */
    public static void startActivity(Context context,String mDeviceId){
        Intent i=new Intent(context,LanSettingActivity.class);
        i.putExtra(KEY_DEVICE_ID,mDeviceId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lan_network);
        ButterKnife.bind(this);
        // The device ID must be read before any loading; loading itself waits for onResume, which
        // runs after onCreate.
        loadIntent();
        mPresenter=new LanPresenterImpl(new LanModelImpl(),this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the device's values are requested again each time the screen
        // returns to the foreground.
        mPresenter.loadNetInfo(mDeivceId);
    }


    @OnClick(R.id.velravik_socket_title_back)
    void onClickback() {
        finish();
    }

    @OnClick(R.id.velravik_setting_ip_type_rl)
    void onClickIpType() {
        // Row 0 is DHCP and row 1 is MANUAL, and the current mode preselects its row.
        final String[] items = new String[]{IpType.DHCP.name(), IpType.MANUAL.name()};
        int i = ipType == IpType.DHCP ? 0 : 1;
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("IP fwType")
                .setSingleChoiceItems(items, i, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            ipType = IpType.DHCP;
                        } else if (which == 1) {
                            ipType = IpType.MANUAL;
                        }
                        // Routes through onGetIpType so the field editability and label change the
                        // same way as when the presenter reports the mode.
                        onGetIpType(ipType);
                    }
                })
                .create();
        dialog.show();
    }

    @OnClick(R.id.velravik_setting_dns_conf_type_rl)
    void onClickDnsType(){
        final String[] items = new String[]{DnsType.DHCP.name(), DnsType.MANUAL.name()};
        int i = dnsType == DnsType.DHCP ? 0 : 1;
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("IP fwType")
                .setSingleChoiceItems(items, i, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            dnsType = DnsType.DHCP;
                        } else if (which == 1) {
                            dnsType = DnsType.MANUAL;
                        }
                        // Reuses onGetDnsType so the DNS fields and label follow the choice.
                        onGetDnsType(dnsType);
                    }
                })
                .create();
        dialog.show();
    }

    @OnClick(R.id.velravik_setting_lan_setting_btn)
    void onClickOk(){
        // Only the device ID goes to the presenter, which collects field values through this
        // view's getters.
        mPresenter.setNetwork(mDeivceId);
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        String deviceID = intent.getStringExtra(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceID)) {
            finish();
        }
        mDeivceId = deviceID;
    }


    @Override
    public void onGetIpType(IpType ipType) {
        if (ipType == IpType.DHCP) {
            // DHCP mode locks the address, mask and gateway fields; their text stays as loaded.
            setNotEditable(ipaddrEt);
            setNotEditable(subnetMaskEt);
            setNotEditable(gatewayEt);
        } else {
            setEditable(ipaddrEt);
            setEditable(subnetMaskEt);
            setEditable(gatewayEt);
        }
        iptypeTv.setText(ipType.name());
        this.ipType=ipType;
    }

    /**
     * Both focus flags and enabled are restored so the field can again take touch focus and
     * typing.
     */
    private void  setEditable(EditText et){
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.setEnabled(true);
    }

    /**
     * Clearing focusability along with enabled keeps the field from taking focus while its mode is
     * DHCP.
     */
    private void  setNotEditable(EditText et){
        et.setFocusable(false);
        et.setEnabled(false);
        et.setFocusableInTouchMode(false);
    }

    @Override
    public void onGetIpAddress(String ip) {
        ipaddrEt.setText(ip);
    }

    @Override
    public void onGetSubnetMask(String mask) {
        subnetMaskEt.setText(mask);
    }

    @Override
    public void onGetGateway(String gateway) {
        gatewayEt.setText(gateway);
    }

    @Override
    public void onGetDnsType(DnsType dnsType) {
        if (dnsType == DnsType.DHCP) {
            setNotEditable(prefferdDnsEt);
            setNotEditable(alternativeDnsEt);
        } else {
            setEditable(prefferdDnsEt);
            setEditable(alternativeDnsEt);
        }
        dnstypeTv.setText(dnsType.name());
        this.dnsType = dnsType;
    }

    @Override
    public void onGetPrefferdDns(String dns) {
        prefferdDnsEt.setText(dns);
    }

    @Override
    public void onGetAlternativeDns(String dns) {
        alternativeDnsEt.setText(dns);
    }

    @Override
    public void onGetHttpPort(int port) {
        // String concatenation gives the decimal text, for example 8080 becomes "8080".
        portEt.setText(""+port);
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
    public void showError(String message) {
        // When isActivityPaused() reports true, the message is dropped rather than shown.
        if (!isActivityPaused()) {
            ErrorDialog.create(this, message).show();
        }
    }

    @Override
    public IpType getIpType() {
        return ipType;
    }

    @Override
    public String getIp() {
        return ipaddrEt.getText().toString();
    }

    @Override
    public String getNetMask() {
        return subnetMaskEt.getText().toString();
    }

    @Override
    public String getGateway() {
        return gatewayEt.getText().toString();
    }

    @Override
    public DnsType getDnsType() {
        return dnsType;
    }

    @Override
    public String getPrefferdDns() {
        return prefferdDnsEt.getText().toString();
    }

    @Override
    public String getAlternativeDns() {
        return alternativeDnsEt.getText().toString();
    }

    @Override
    public int getHttpPort() {
        String port = portEt.getText().toString();
        // Empty or non-digit text falls back to 80. For example, "8080" gives 8080, while "" or
        // "80a" gives 80. Digit strings are not range-checked: 70000 passes unchanged, and one too
        // long for int also gives 80.
        try {
            return (!TextUtils.isEmpty(port) && TextUtils.isDigitsOnly(port)) ? Integer.parseInt(port) : 80;
        } catch (NumberFormatException e) {
            return 80;
        }
    }

    @Override
    public void onSetNetInfoSucc() {
        // The toast and finish happen only when not paused; a success that arrives while paused
        // leaves the screen open with no feedback.
        if (!isActivityPaused()){
            ToastUtil.showToast(getApplicationContext(), R.string.success);
            finish();
        }

    }

    @Override
    public void onSetNetInfoFail(String messge) {
        if (!isActivityPaused()){
            ErrorDialog.create(this,messge).show();
        }
    }

    private boolean isDestroy;

    @Override
    protected void onDestroy() {
        isDestroy = true;
        super.onDestroy();
    }
}
