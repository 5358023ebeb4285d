/*
 * Shows the sign-up screen, where the user types an account, may pick a country calling code, and
 * asks for a verification code. onCreate binds the views with ButterKnife and then creates a
 * VerifyAccountPresenterImpl with this activity. The presenter is given the text on every edit,
 * and the IRegistView methods below are the calls it can make back, showing or hiding the country
 * block and the error row. Commit sends the account and the stored countryCode's phone code to the
 * presenter, and a SUCCESS result opens InputVerifycodeActivity. A global layout listener tracks
 * the soft keyboard and tightens the top margins while it is open.
 */
package com.velravik.video.account.view.register;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.video.account.presenter.VerifyAccountPresenterImpl;
import com.velravik.video.account.view.DanaWebViewActivity;
import com.velravik.video.account.view.InputVerifycodeActivity;
import com.velravik.video.account.view.SelectCountryActivity;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.util.ActivityUtil;
import com.velravik.video.util.DensityUtil;
import com.momentum.video.R;

public class RegistActivity extends BaseActivity implements IRegistView {

    /**
     * Passed as the verifytype extra when InputVerifycodeActivity is opened after a successful
     * send.
     */
    public static final int USER_REGIST_VERIFY = 1;
    public static final String SERVICE_HTML = "service.html";
    public static final String PRIVATE_HTML = "private.html";
    @BindView(R.id.activity_regist)
    RelativeLayout registLayout;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(com.bd.update.R.id.title)
    TextView tvTitle;
    @BindView(R.id.edt_layout)
    RelativeLayout edtLayout;
    @BindView(R.id.edt_create_account)
    AutoCompleteTextView edtCreateAcc;
    @BindView(R.id.country_layout)
    RelativeLayout countryLayout;
    @BindView(R.id.tv_country_code)
    TextView tvphoneCode;
    @BindView(R.id.img_country_flag)
    ImageView imgCountryFlag;
    @BindView(R.id.ilegal_layout)
    RelativeLayout illegalLayout;
    @BindView(R.id.commit)
    Button btnCommit;
    @BindView(R.id.tv_private)
    TextView tvPrivate;
    @BindView(R.id.return_tologin)
    RelativeLayout returnLoginLayout;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_illegal)
    TextView tvIllegal;
    /**
     * Built once in initViews around the progress bar layout; the progress callbacks show and
     * dismiss it.
     */
    AlertDialog dialog;
    private VerifyAccountPresenterImpl mVerifyAccPre;
    /**
     * Last keyboard state seen by the layout listener: 0 before the first pass, 1 for open, 2 for
     * closed. Starting at 0 makes the first pass always apply margins.
     */
    private int softinputstate = 0;
    /**
     * Starts as an empty CountryCode and is replaced when the presenter reports the current
     * country or the picker returns one. Its phone code goes out with commit and to the
     * verify-code screen.
     */
    private CountryCode countryCode = new CountryCode();

    public static void toRegistActivity(Context from) {
        Intent intent = new Intent(from, RegistActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind. Binding must come before initViews and
        // setLayoutSoftInput, because both use the bound views.
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
        initViews();
        setLayoutSoftInput();
    }

    private void initViews() {
        // The presenter must exist before the text watcher is added, since the watcher calls it on
        // every edit.
        mVerifyAccPre=new VerifyAccountPresenterImpl(this);
        mVerifyAccPre.getCurrentCountryCode();
        addUsernameTextWatcher();
        View progressbar_layout= LayoutInflater.from(this).inflate(R.layout.progressbar_layout,null);
        dialog=new AlertDialog.Builder(this).setView(progressbar_layout).create();
    }

    private void setLayoutSoftInput() {
        registLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Margins are set only when the keyboard state changes: setting them asks for
                // another layout pass, which would call this again on every frame.
                int state = registLayout.getRootView().getHeight() - registLayout.getHeight() > 300 ? 1 : 2;
                // While the keyboard is open, the root view is taller than the activity layout by
                // about the keyboard height. For example, a 1920 px root over a 1100 px layout
                // gives 820 > 300, which is state 1, while a 75 px difference gives state 2.
                if (state == softinputstate) {
                    return;
                }
                softinputstate = state;
                RelativeLayout.LayoutParams tvTitleLayoutParams = (RelativeLayout.LayoutParams)
                        tvTitle.getLayoutParams();
                RelativeLayout.LayoutParams edtLayoutParams = (RelativeLayout.LayoutParams)
                        edtLayout.getLayoutParams();
                if (registLayout.getRootView().getHeight() - registLayout.getHeight() > 300) { // 说明键盘是弹出状态
                    // With the keyboard open, the title sits 40 dp and the input area 35 dp from
                    // the top. The bottom row is made INVISIBLE, so it keeps its space.
                    tvTitleLayoutParams.topMargin = DensityUtil.dptopx(RegistActivity.this, 40);
                    edtLayoutParams.topMargin = DensityUtil.dptopx(RegistActivity.this, 35);
                    tvTitle.setLayoutParams(tvTitleLayoutParams);
                    edtLayout.setLayoutParams(edtLayoutParams);
                    bottomLayout.setVisibility(View.INVISIBLE);
                } else {
                    tvTitleLayoutParams.topMargin = DensityUtil.dptopx(RegistActivity.this, 100);
                    edtLayoutParams.topMargin = DensityUtil.dptopx(RegistActivity.this, 60);
                    tvTitle.setLayoutParams(tvTitleLayoutParams);
                    edtLayout.setLayoutParams(edtLayoutParams);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.country_layout)
    void selectCountry() {
        // The current countryCode goes to the picker under COUNTRYCODE with request code 1;
        // onActivityResult reads the choice back under the same key.
        Intent intent = new Intent(this, SelectCountryActivity.class);
        intent.putExtra("COUNTRYCODE", countryCode);
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.commit)
    void commit() {
        // Once any edit has happened, the watcher keeps this button disabled while the field is
        // empty. The presenter gets the account text, the registration send-code mode and the
        // chosen phone code.
        mVerifyAccPre.verifyAccountLegal(edtCreateAcc.getText().toString(), VerifyAccountPresenterImpl.REGIST_SEND_CODE, countryCode.getPhoneCode());
    }

    @OnClick(R.id.tv_service)
    void seeService() {
       Intent intent=new Intent();
       intent.putExtra("TITLE",SERVICE_HTML);
       ActivityUtil.startActivityByIntent(this,DanaWebViewActivity.class,intent);
    }

    @OnClick(R.id.tv_private)
    void seePrivate() {
        Intent intent=new Intent();
        intent.putExtra("TITLE",PRIVATE_HTML);
        ActivityUtil.startActivityByIntent(this,DanaWebViewActivity.class,intent);
    }

    @OnClick(R.id.return_tologin)
    void returnToLogin() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result is treated as a country pick whatever the requestCode, so data must then
        // carry a CountryCode under COUNTRYCODE. For example, phone code 86 shows as +86, and an
        // empty flag URL hides the flag instead of loading it with Glide.
        if (resultCode == RESULT_OK) {
            countryCode = (CountryCode) data.getSerializableExtra("COUNTRYCODE");
            tvphoneCode.setText("+" + countryCode.getPhoneCode());
            if (!countryCode.getFlagUrl().isEmpty()) {
                imgCountryFlag.setVisibility(View.VISIBLE);
                Glide.with(this).load(countryCode.getFlagUrl()).into(imgCountryFlag);
            } else {
                imgCountryFlag.setVisibility(View.GONE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void addUsernameTextWatcher() {
        edtCreateAcc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit sets the commit button's enabled state from whether the field is
                // empty, and passes the full current text to verifyAccountType.
                if (TextUtils.isEmpty(edtCreateAcc.getText().toString())) {
                    setCommitButtonEnabl(false);
                } else {
                    setCommitButtonEnabl(true);
                }
                mVerifyAccPre.verifyAccountType(edtCreateAcc.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    /**
     * Enabling uses the selector background and the login text color, and disabling uses the
     * unable shape and gray text, so the look follows the enabled state.
     */
    private void setCommitButtonEnabl(boolean able){
        btnCommit.setEnabled(able);
        if (able) {
            btnCommit.setBackgroundResource(R.drawable.log_commit_selector_btn);
            btnCommit.setTextColor(getResources().getColor(R.color.login_text));
        } else {
            btnCommit.setBackgroundResource(R.drawable.circle_btn_unable_shape);
            btnCommit.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    @Override
    public void notifyIllegalAccount(VerifyAccountPresenterImpl.IllegalType type) {
        // The same acc_illegal text is shown for every IllegalType.
        illegalLayout.setVisibility(View.VISIBLE);
        tvIllegal.setText(R.string.acc_illegal);
    }

    @Override
    public void hideCountry() {
        // INVISIBLE keeps the country block's space; the error row's right margin becomes -300 dp,
        // against the -190 dp that showCountryCode sets.
        countryLayout.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams illegalLayoutParams = (RelativeLayout.LayoutParams)
                illegalLayout.getLayoutParams();
        illegalLayoutParams.rightMargin = DensityUtil.dptopx(this, -300);
    }

    @Override
    public void showSendVerifycodeProgressBar() {
        dialog.show();
    }

    @Override
    public void hideSendVerifycodeProgressBar() {
      dialog.dismiss();
    }

    @Override
    public void sendVerifycodeResult(String result) {
        // Only the exact string SUCCESS moves on, passing the account, verify type and phone code.
        // Any other result is itself shown as the error text.
        if (result.equals("SUCCESS")) {
            Intent intent=new Intent(this,InputVerifycodeActivity.class);
            intent.putExtra("account",edtCreateAcc.getText().toString());
            intent.putExtra("verifytype",USER_REGIST_VERIFY);
            intent.putExtra("phonecode",countryCode.getPhoneCode());
            startActivity(intent);
        }else {
            illegalLayout.setVisibility(View.VISIBLE);
            tvIllegal.setText(result);
        }
    }

    @Override
    public void noyifyCurrentCountryCode(CountryCode code) {
      countryCode=code;
    }

    @Override
    public void registFailed() {

    }

    @Override
    public void hideIllegalLayout() {
        illegalLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showCountryCode() {
        // Text and flag are filled only when the stored code has a region code, so the empty
        // default leaves them unchanged.
        countryLayout.setVisibility(View.VISIBLE);
        if (countryCode.getRegionCode() != null) {
            tvphoneCode.setText("+" + countryCode.getPhoneCode());
            if (!countryCode.getFlagUrl().isEmpty()) {
                Glide.with(this).load(countryCode.getFlagUrl()).into(imgCountryFlag);
            } else {
                imgCountryFlag.setVisibility(View.GONE);
            }
        }
        RelativeLayout.LayoutParams illegalLayoutParams = (RelativeLayout.LayoutParams)
                illegalLayout.getLayoutParams();
        illegalLayoutParams.rightMargin = DensityUtil.dptopx(this, -190);
    }

    @Override
    public void showCountryFlag() {
        countryLayout.setVisibility(View.VISIBLE);
    }
}
