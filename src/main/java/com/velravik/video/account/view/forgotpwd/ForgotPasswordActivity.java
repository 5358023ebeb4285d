/*
 * Lets a user enter an account to recover a password, with a country selector beside the field.
 * Every text change is passed to the presenter's verifyAccountType, which answers through the view
 * callbacks that show or hide the country row and the error row. The commit button asks the
 * presenter to check the account and send a code; sendVerifycodeResult then either opens
 * InputVerifycodeActivity or shows the error text. The selected CountryCode lives in one field,
 * replaced by the presenter's callback and by SelectCountryActivity's result. A global layout
 * listener moves the form when the soft keyboard opens or closes.
 */
package com.velravik.video.account.view.forgotpwd;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.velravik.video.account.presenter.IVerifyAccountPresenter;
import com.velravik.video.account.presenter.VerifyAccountPresenterImpl;
import com.velravik.video.account.view.InputVerifycodeActivity;
import com.velravik.video.account.view.SelectCountryActivity;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.util.DensityUtil;
import com.momentum.video.R;

public class ForgotPasswordActivity extends BaseActivity implements IForgotPasswordView {
    @BindView(R.id.country_layout)
    RelativeLayout countryLayout;
    @BindView(R.id.img_country_flag)
    ImageView imgCountryFlag;
    @BindView(R.id.tv_country_code)
    TextView tvphoneCode;
    @BindView(R.id.img_delete_account)
    ImageView imgDeleteAcc;
    @BindView(R.id.activity_forgotpwd)
    RelativeLayout forgotPwdLayout;
    @BindView(R.id.tv_forgottips)
    TextView tvForgotTips;
    @BindView(com.bd.update.R.id.title)
    TextView tvTitle;
    @BindView(R.id.edt_layout)
    RelativeLayout edtLayout;
    @BindView(R.id.ilegal_layout)
    RelativeLayout illegalLayout;
    @BindView(R.id.tv_illegal)
    TextView tvIllegal;
    @BindView(R.id.commit)
    Button btnCommit;
    @BindView(R.id.return_tologin)
    RelativeLayout returnLoginLayout;
    @BindView(R.id.edt_forgot_account)
    AutoCompleteTextView edtForgotAcc;

    /**
     * Sent as the verifytype extra (value 2) when InputVerifycodeActivity is opened; it is public
     * and not final.
     */
    public static int USER_FIND_PWD_VERIFY = 2;
    /**
     * Becomes null when the intent has no username extra. It is only read through
     * TextUtils.isEmpty, which accepts null.
     */
    private String mUsername = "";
    /**
     * Last keyboard state applied: 0 before any layout, 1 for open, 2 for closed. Because it
     * starts at 0, the first layout pass always applies one set of margins.
     */
    private int softInputState;

    private IVerifyAccountPresenter verifyAccPre;
    /**
     * Non-null from the start, so commit can read its phone code before any country callback
     * arrives.
     */
    private CountryCode countryCode = new CountryCode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        // Order matters: initViews creates the presenter that the watcher and commit use, and
        // setLayoutSoftInput reads the bound views.
        initViews();
        resumeData();
        setLayoutSoftInput();
    }

    private void initViews() {
        // The presenter gets this activity as its view, so its answers arrive through the
        // IForgotPasswordView callbacks below.
        verifyAccPre = new VerifyAccountPresenterImpl(this);
        verifyAccPre.getCurrentCountryCode();

        addUsernameTextWatcher();

        // The progress layout is wrapped in a dialog built once here and later only shown or
        // dismissed, so the send-code callbacks need onCreate to have run.
        View view = LayoutInflater.from(ForgotPasswordActivity.this).inflate(R.layout.progressbar_layout, null);
        dialog = new AlertDialog.Builder(ForgotPasswordActivity.this).setView(view).create();
    }

    private void resumeData() {
        if (getIntent() != null) {
            mUsername = getIntent().getStringExtra("username");
        }
        // Prefills the field with the cursor at the end. setText also fires the watcher added in
        // initViews, which enables commit and shows the delete icon.
        if (!TextUtils.isEmpty(mUsername)) {
            edtForgotAcc.setText(mUsername);
            edtForgotAcc.setSelection(mUsername.length());
        }

        //set focuschange listener for usename;
        edtForgotAcc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(edtForgotAcc.getText().toString())) {
                    imgDeleteAcc.setVisibility(View.VISIBLE);
                } else {
                    imgDeleteAcc.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.commit)
    void commit() {
        // Sends the account text, the FORGOT_SEND_CODE mode and the current phone code to the
        // presenter. The outcome comes back through callbacks such as sendVerifycodeResult.
        imgDeleteAcc.setVisibility(View.GONE);
        verifyAccPre.verifyAccountLegal(edtForgotAcc.getText().toString(), VerifyAccountPresenterImpl.FORGOT_SEND_CODE, countryCode.getPhoneCode());
    }

    @OnClick(R.id.country_layout)
    void selectCountry() {
        Intent intent = new Intent(this, SelectCountryActivity.class);
        // The current CountryCode travels as a Serializable extra under request code 1; the pick
        // comes back in onActivityResult.
        intent.putExtra("COUNTRYCODE", countryCode);
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.img_delete_account)
    void onClickDeleteAcc() {
        edtForgotAcc.setText("");
    }

    @OnClick(R.id.return_tologin)
    void returnToLogin() {
        // Only finishes this screen, returning to whatever started it.
        finish();
    }

    private void addUsernameTextWatcher() {
        edtForgotAcc.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // This runs before the edit, so it sees the old text; onTextChanged below sets the
                // final button state from the new text.
                if (TextUtils.isEmpty(edtForgotAcc.getText().toString())) {
                    setCommitButtonEnabl(false);
                } else {
                    setCommitButtonEnabl(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Every change, including a cleared field and a programmatic setText, is sent to
                // the presenter for type detection, which may toggle the country row through
                // hideCountry or showCountryCode.
                verifyAccPre.verifyAccountType(edtForgotAcc.getText().toString());
                if (TextUtils.isEmpty(edtForgotAcc.getText().toString())) {
                    imgDeleteAcc.setVisibility(View.GONE);
                    setCommitButtonEnabl(false);
                } else {
                    setCommitButtonEnabl(true);
                    imgDeleteAcc.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setCommitButtonEnabl(boolean able) {
        // Enabled state, background and text colour are always set together, so the button looks
        // the way it behaves.
        btnCommit.setEnabled(able);
        if (able) {
            btnCommit.setBackgroundResource(R.drawable.log_commit_selector_btn);
            btnCommit.setTextColor(getResources().getColor(R.color.login_text));
        } else {
            btnCommit.setBackgroundResource(R.drawable.circle_btn_unable_shape);
            btnCommit.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    private void setLayoutSoftInput() {
        final RelativeLayout.LayoutParams tvTitleLayoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        final RelativeLayout.LayoutParams edtLayoutParams = (RelativeLayout.LayoutParams) edtLayout.getLayoutParams();
        forgotPwdLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // heightDiff is the root height not given to this layout, in pixels. For
                        // example, a root of 1920 and a layout of 1100 give 820, which is above
                        // 300, so state 1 (open). A diff of 0 gives state 2 (closed), and 150
                        // keeps the previous state.
                        int heightDiff = forgotPwdLayout.getRootView().getHeight() - forgotPwdLayout.getHeight();
                        // Margins are set only when the keyboard state changes: setting them asks for
                        // another layout pass, which would call this again on every frame.
                        int state = heightDiff > 300 ? 1 : heightDiff < 100 ? 2 : softInputState;
                        if (state == softInputState) {
                            return;
                        }
                        softInputState = state;
                        Log.e("forgotPwdLayoutActivity", "forgotPwdLayout.getRootView().getHeight() " + forgotPwdLayout.getRootView().getHeight() + " heightDiff " + heightDiff);
                        if (heightDiff > 300) { // if more than 300, means keyboard is opened
                            Log.e("forgotPwdLayoutActivity", "keyboard opened" + tvTitleLayoutParams.topMargin + " " + tvTitleLayoutParams.topMargin);
                            // Keyboard open: moves the title and form up to 40 and 35 dp margins
                            // and hides the return link and tip, so they fit the smaller area.
                            tvTitleLayoutParams.topMargin = DensityUtil.dptopx(ForgotPasswordActivity.this, 40);
                            edtLayoutParams.topMargin = DensityUtil.dptopx(ForgotPasswordActivity.this, 35);
                            // Applying the params triggers another layout pass, which returns
                            // above as the state is unchanged.
                            tvTitle.setLayoutParams(tvTitleLayoutParams);
                            edtLayout.setLayoutParams(edtLayoutParams);
                            returnLoginLayout.setVisibility(View.INVISIBLE);
                            tvForgotTips.setVisibility(View.INVISIBLE);
                        }
                        if (heightDiff < 100) {
                            Log.e("forgotPwdLayoutActivity", "keyboard closed" + tvTitleLayoutParams.topMargin + " " + tvTitleLayoutParams.topMargin);
                            Log.e("forgotPwdLayoutActivity", "keyboard closed");
                            // Keyboard closed: restores the larger 100 and 60 dp margins and shows
                            // the hidden views again.
                            tvTitleLayoutParams.topMargin = DensityUtil.dptopx(ForgotPasswordActivity.this, 100);
                            edtLayoutParams.topMargin = DensityUtil.dptopx(ForgotPasswordActivity.this, 60);
                            tvTitle.setLayoutParams(tvTitleLayoutParams);
                            edtLayout.setLayoutParams(edtLayoutParams);
                            returnLoginLayout.setVisibility(View.VISIBLE);
                            tvForgotTips.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    AlertDialog dialog;

    @Override
    public void showSendVerifycodeProgressBar() {
        dialog.show();
    }

    @Override
    public void hideSendVerifycodeProgressBar() {
        dialog.dismiss();
    }

    //countryCode selected
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any RESULT_OK result is read as a country pick; 1 is the
        // only request this screen starts. The returned extra replaces countryCode, and its flag
        // URL must be non-null because isEmpty is called on it.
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

    @Override
    public void sendVerifycodeResult(String result) {
        // On success, the account, verify type 2 and phone code are passed on, and this screen
        // stays on the back stack. Any other string is shown in the error row as the message.
        if (result.equals("SUCCESS")) {
            Intent intent = new Intent(ForgotPasswordActivity.this, InputVerifycodeActivity.class);
            intent.putExtra("account", edtForgotAcc.getText().toString());
            intent.putExtra("verifytype", USER_FIND_PWD_VERIFY);
            intent.putExtra("phonecode", countryCode.getPhoneCode());
            startActivity(intent);
        } else {
            illegalLayout.setVisibility(View.VISIBLE);
            tvIllegal.setText(result);
        }
    }

    @Override
    public void noyifyCurrentCountryCode(CountryCode code) {
        // Only stores the code; the views show it when showCountryCode runs.
        countryCode = code;
    }

    @Override
    public void hideCountry() {
        countryLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams illegalLayoutParams = (RelativeLayout.LayoutParams) illegalLayout.getLayoutParams();
        // The params object is changed in place without setLayoutParams, so the negative margin
        // (-300 dp here, -190 dp in showCountryCode) takes effect on the next layout pass.
        illegalLayoutParams.rightMargin = DensityUtil.dptopx(this, -300);
    }

    @Override
    public void hideIllegalLayout() {
        illegalLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showCountryCode() {
        countryLayout.setVisibility(View.VISIBLE);
        // Code and flag are filled in only when a region code is set. An empty flag URL hides the
        // flag view, and a non-empty one is loaded into it with Glide.
        if (countryCode.getRegionCode() != null) {
            tvphoneCode.setText("+" + countryCode.getPhoneCode());
            if (!countryCode.getFlagUrl().isEmpty()) {
                Glide.with(this).load(countryCode.getFlagUrl()).into(imgCountryFlag);
            } else {
                imgCountryFlag.setVisibility(View.GONE);
            }
        }
        RelativeLayout.LayoutParams illegalLayoutParams = (RelativeLayout.LayoutParams) illegalLayout.getLayoutParams();
        illegalLayoutParams.rightMargin = DensityUtil.dptopx(this, -190);
    }

    @Override
    public void showCountryFlag() {
        countryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyIllegalAccount(VerifyAccountPresenterImpl.IllegalType type) {
        illegalLayout.setVisibility(View.VISIBLE);
        tvIllegal.setText(R.string.acc_illegal);
    }
}
