/*
 * Runs the login screen. Butter Knife binds the layout views, and a LoginPresenterImpl, created
 * with this activity as its ILoginView, receives the field values and reports back through the
 * interface callbacks. Text watchers on the account and password fields enable the commit button
 * only while both fields hold text and show or hide the clear icons. The keyboard's done action on
 * the password field submits directly. The country code comes first from the presenter and can be
 * replaced by the result of SelectCountryActivity. A global layout listener compares root and
 * layout heights to tell whether the soft keyboard is open, and compacts the header while it is.
 */
package com.velravik.video.account.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.video.account.presenter.LoginPresenterImpl;
import com.velravik.video.account.view.SelectCountryActivity;
import com.velravik.video.account.view.SetPasswordActivity;
import com.velravik.video.account.view.forgotpwd.ForgotPasswordActivity;
import com.velravik.video.account.view.register.RegistActivity;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.mainpage.main.MainActivity;
import com.velravik.video.tip.LoadingDialog;
import com.velravik.video.util.ActivityStack;
import com.velravik.video.util.DensityUtil;
import com.momentum.video.R;

public class LoginActivity extends BaseActivity implements ILoginView {
    @BindView(R.id.activity_login)
    RelativeLayout loginLayout;
    @BindView(R.id.edt_enter_account)
    AutoCompleteTextView edtAcc;
    @BindView(R.id.edt_enter_pwd)
    AutoCompleteTextView edtPwd;
    @BindView(R.id.edt_layout)
    RelativeLayout edtLayout;
    @BindView(R.id.create_newacc)
    RelativeLayout createAccLayout;
    @BindView(R.id.tv_forgotpwd)
    TextView tvForgotPwd;
    @BindView(R.id.tv_slogan)
    TextView tvSlogan;
    @BindView(R.id.commit)
    Button btnCommit;
    @BindView(com.bd.update.R.id.title)
    TextView tvTitle;
    @BindView(R.id.country_layout)
    RelativeLayout countryLayout;
    @BindView(R.id.tv_country_code)
    TextView tvphoneCode;
    @BindView(R.id.img_pwd_visible)
    ImageView imgPwdVisible;
    @BindView(R.id.img_country_flag)
    ImageView imgCountryFlag;
    @BindView(R.id.ilegal_layout)
    RelativeLayout illegalLayout;
    @BindView(R.id.tv_illegal)
    TextView tvIllegal;
    @BindView(R.id.img_delete_account)
    ImageView imgDeleteAcc;
    @BindView(R.id.img_delete_pwd)
    ImageView imgDeletePwd;
    /**
     * Tracks what the eye icon last set; only setPasswordVisible flips it, and each flip also
     * swaps the icon and the input type together.
     */
    private SetPasswordActivity.PwdVisibility pwdVisibility = SetPasswordActivity.PwdVisibility.INVISIBLE;
    /**
     * Starts as an empty CountryCode and is replaced by noyifyCurrentCountryCode or by a
     * SelectCountryActivity result; showCountryCode skips filling the views while its region code
     * is null.
     */
    private CountryCode countryCode = new CountryCode();
    private LoginPresenterImpl loginPre;
    private ArrayAdapter<String> arrayAdapter;
    private LoadingDialog mLoading;
    /**
     * 0 until the first layout pass, then 1 while the keyboard is judged open and 2 while closed;
     * the initial 0 matches neither, so the first pass always applies margins.
     */
    private int softInputState;

    public static void toLoginActivity(Context from) {
        Intent intent = new Intent(from, LoginActivity.class);
        from.startActivity(intent);
    }

    /**
     * The username extra is read in initData after the cached last user, so it overrides that
     * prefill.
     */
    public static void toLoginActivityregist(Context from, String username) {
        Intent intent = new Intent(from, LoginActivity.class);
        intent.putExtra("username", username);
        from.startActivity(intent);
    }

    /**
     * The activity stack is trimmed first, then the login screen starts in a fresh task that
     * clears the existing one, so back does not return to earlier screens.
     */
    public static void toLoginActivityClearTop(Context from) {
        ActivityStack.clearActivityTop(MainActivity.class);
        ActivityStack.removeTop();

        Intent intent = new Intent(from, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        from.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before initViews, because every view field is null until
        // ButterKnife.bind runs.
        ButterKnife.bind(this);
        initViews();
        // initData runs after the watchers are installed, and it creates the presenter before
        // setting any account text, because the account watcher calls loginPre on every change.
        initData();
        setLayoutSoftInput();
    }

    private void initData() {
        loginPre = new LoginPresenterImpl(this);
        loginPre.getCurrentCountryCode();
        // Prefills the last logged-in account and puts the cursor at its end.
        if (UserCache.getCache().getLastestLoginUser() != null) {
            edtAcc.setText(UserCache.getCache().getLastestLoginUser().getAccountName());
            edtAcc.setSelection(UserCache.getCache().getLastestLoginUser().getAccountName().length());
        }
        // A username passed in the intent replaces the cached one, since it is set afterwards.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("username") != null) {
                edtAcc.setText(getIntent().getStringExtra("username"));

            }
        }
    }

    private void initViews() {
        btnCommit.setText(R.string.login);
        // The clear icon for each field shows only while the field has focus and holds text;
        // focusing a filled account field also hides the error row.
        edtAcc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(edtAcc.getText().toString())) {
                    imgDeleteAcc.setVisibility(View.VISIBLE);
                    illegalLayout.setVisibility(View.GONE);
                } else {
                    imgDeleteAcc.setVisibility(View.GONE);
                }
            }
        });
        edtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(edtPwd.getText().toString())) {
                    imgDeletePwd.setVisibility(View.VISIBLE);
                } else {
                    imgDeletePwd.setVisibility(View.GONE);
                }
            }
        });
        addUsernameTextWatcher();
    }

    @OnClick(R.id.country_layout)
    void selectCountry() {
        Intent intent = new Intent(this, SelectCountryActivity.class);
        intent.putExtra("COUNTRYCODE", countryCode);
        // Request code 1 is passed, but onActivityResult does not check it and reads any OK result
        // as a country code.
        startActivityForResult(intent, 1);
    }

    /**
     * Changing the input type swaps between masked and plain text, and the final setSelection puts
     * the cursor back at the end of the password after the change.
     */
    @OnClick(R.id.img_pwd_visible)
    void setPasswordVisible() {
        if (pwdVisibility == SetPasswordActivity.PwdVisibility.INVISIBLE) {
            pwdVisibility = SetPasswordActivity.PwdVisibility.VISIBLE;
            imgPwdVisible.setImageResource(R.drawable.eye_on);
            edtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else if (pwdVisibility == SetPasswordActivity.PwdVisibility.VISIBLE) {
            pwdVisibility = SetPasswordActivity.PwdVisibility.INVISIBLE;
            imgPwdVisible.setImageResource(R.drawable.eye_off);
            edtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        edtPwd.setSelection(edtPwd.getText().length());
    }

    @OnClick(R.id.commit)
    void commit() {
        // The clear icons are hidden before the presenter is handed the raw text of both fields;
        // the outcome reaches the screen only through the ILoginView callbacks.
        imgDeleteAcc.setVisibility(View.GONE);
        imgDeletePwd.setVisibility(View.GONE);
        loginPre.verifyAccountPassword(edtAcc.getText().toString(), edtPwd.getText().toString());
    }

    @OnClick(R.id.tv_forgotpwd)
    void onClickForgotPwd() {
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        // Carries whatever is typed in the account field over to the forgot-password screen as its
        // username.
        intent.putExtra("username", edtAcc.getText().toString());
        startActivity(intent);
    }

    @OnClick(R.id.create_newacc)
    void onClickCreateAcc() {
        Intent intent = new Intent(this, RegistActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.img_delete_account)
    void onClickDeleteAvv() {
        // Emptying the account also fires its watcher, which clears the password and disables the
        // commit button.
        edtAcc.setText("");
    }

    @OnClick(R.id.img_delete_pwd)
    void onClickDeletePwd() {
        edtPwd.setText("");
    }

    /**
     * 监听账号输入框
     */
    private void addUsernameTextWatcher() {
        edtAcc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // History accounts are reloaded into the dropdown before every change to the
                // account text, not only once at start.
                loginPre.loadHistoryAcc(LoginActivity.this, edtAcc);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The account type is checked again on every change. If either field is then
                // empty, the password is wiped. For example, with account "a" and password "x",
                // deleting the "a" clears "x" and disables commit, while typing "ab" keeps it.
                loginPre.verifyAccountType(edtAcc.getText().toString());
                if (!TextUtils.isEmpty(edtPwd.getText().toString()) && !TextUtils.isEmpty(edtAcc.getText().toString())) {
                    setCommitButtonEnabl(true);
                } else {
                    edtPwd.setText("");
                    setCommitButtonEnabl(false);
                }
                // The account clear icon follows the text alone here, while the focus listener
                // also requires focus.
                if (TextUtils.isEmpty(edtAcc.getText().toString())) {
                    imgDeleteAcc.setVisibility(View.GONE);
                } else {
                    imgDeleteAcc.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtAcc.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Done on the account field moves the cursor to the start; returning false
                    // leaves the action to its default handling.
                    edtAcc.setSelection(0);
                }
                return false;
            }
        });
        edtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit of the password hides the last error message.
                hideIllegalLayout();
                // Commit is enabled only when both fields are non-empty, matching the rule in the
                // account watcher.
                if (!TextUtils.isEmpty(edtPwd.getText().toString()) && !TextUtils.isEmpty(edtAcc.getText().toString())) {
                    setCommitButtonEnabl(true);
                } else {
                    setCommitButtonEnabl(false);
                }
                if (TextUtils.isEmpty(edtPwd.getText().toString())) {
                    imgDeletePwd.setVisibility(View.GONE);
                } else {
                    imgDeletePwd.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The keyboard is hidden before commit is called directly, so this path does
                    // not go through the button.
                    loginPre.hideSoftKeyboard(LoginActivity.this);
                    commit();
                }
                return false;
            }
        });
    }

    /**
     * The enabled flag, background and text colour are set together, so the button's look always
     * matches whether it accepts clicks.
     */
    private void setCommitButtonEnabl(boolean able) {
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
    public void showLoading() {
        loading();
    }

    @Override
    public void hideLoading() {
        cancelLoading();
    }

    @Override
    public void showCountryCode() {
        countryLayout.setVisibility(View.VISIBLE);
        // With no region code yet, the row is shown but the code and flag keep their layout
        // defaults; an empty flag URL hides the flag instead of loading it.
        if (countryCode.getRegionCode() != null) {
            tvphoneCode.setText("+" + countryCode.getPhoneCode());
            if (!countryCode.getFlagUrl().isEmpty()) {
                Glide.with(this).load(countryCode.getFlagUrl()).into(imgCountryFlag);
            } else {
                imgCountryFlag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showCountryFlag() {
        countryLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams illegalLayoutParams = (RelativeLayout.LayoutParams) illegalLayout.getLayoutParams();
        // The margin is written into the existing params object in place, so it applies on the
        // next layout pass of the error row.
        illegalLayoutParams.rightMargin = DensityUtil.dptopx(this, -190.0f);
    }

    @Override
    public void hideCountry() {
        RelativeLayout.LayoutParams illegalLayoutParams = (RelativeLayout.LayoutParams) illegalLayout.getLayoutParams();
        illegalLayoutParams.rightMargin = DensityUtil.dptopx(this, -300.0f);
        countryLayout.setVisibility(View.GONE);
    }

    @Override
    public void notifyIncorrectAccountPassword(String result) {
        // Only "accnull" and "pwdnull" map to texts; any other value shows the row with whatever
        // text it held before.
        illegalLayout.setVisibility(View.VISIBLE);
        if (result.equals("accnull")) {
            tvIllegal.setText(R.string.acc_null);
        } else if (result.equals("pwdnull")) {
            tvIllegal.setText(R.string.pwd_null);
        }
    }

    @Override
    public void notifyloginResult(String result) {
        // "SUCCESS" opens the main screen and finishes this one, so back does not return to login;
        // any other value is shown as the error text as it arrives.
        if (result.equals("SUCCESS")) {
            Log.e("USER", UserCache.getCache().getUser().getAccountName());
            MainActivity.toMainActivity(this);
            finish();
        } else {
            illegalLayout.setVisibility(View.VISIBLE);
            tvIllegal.setText(result);
        }
    }

    @Override
    public void hideIllegalLayout() {
        // INVISIBLE keeps the row's space in the layout, unlike GONE, so hiding the error does not
        // shift the views below it.
        illegalLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void noyifyCurrentCountryCode(CountryCode countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public void showloading() {
        // The dialog is created once and reused; the isShowing check keeps a second showloading
        // call from showing it again.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this);
            mLoading.setCanceledOnTouchOutside(false);
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    @Override
    public void hideloading() {
        // Does nothing if showloading was never called, since the dialog is only created there.
        if (mLoading != null) {
            mLoading.dismiss();
        }
    }

    @Override
    public void selectHistoryUser() {
        // After a history account is picked, the dropdown is closed and focus moves to the
        // password so it can be typed next.
        edtAcc.dismissDropDown();
        edtPwd.requestFocus();
    }

    private void setLayoutSoftInput() {
        // Both params objects are fetched once and captured by the listener, then edited in place;
        // the setLayoutParams calls below request the new layout.
        final RelativeLayout.LayoutParams tvTitleLayoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        final RelativeLayout.LayoutParams edtLayoutParams = (RelativeLayout.LayoutParams) edtLayout.getLayoutParams();
        loginLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Margins are set only when the keyboard state changes: setting them asks for
                // another layout pass, which would call this again on every frame.
                int state = loginLayout.getRootView().getHeight() - loginLayout.getHeight() > 300 ? 1 : 2;
                if (state == softInputState) {
                    return;
                }
                softInputState = state;
                // The keyboard counts as open when the root view is more than 300 px taller than
                // this layout. For example, root 1920 and layout 1100 give 820 > 300: margins 40
                // dp and 35 dp, and slogan and create-account hidden. Otherwise margins 100 dp and
                // 60 dp, and both shown.
                if (loginLayout.getRootView().getHeight() - loginLayout.getHeight() > 300) {
                    tvTitleLayoutParams.setMargins(tvTitleLayoutParams.leftMargin, DensityUtil.dptopx(LoginActivity.this, 40.0f), tvTitleLayoutParams.rightMargin, tvTitleLayoutParams.bottomMargin);
                    edtLayoutParams.setMargins(edtLayoutParams.leftMargin, DensityUtil.dptopx(LoginActivity.this, 35.0f), edtLayoutParams.rightMargin, edtLayoutParams.bottomMargin);
                    tvTitle.setLayoutParams(tvTitleLayoutParams);
                    edtLayout.setLayoutParams(edtLayoutParams);
                    // INVISIBLE rather than GONE keeps their space, so the rest of the layout does
                    // not reflow while the keyboard is open.
                    tvSlogan.setVisibility(View.INVISIBLE);
                    createAccLayout.setVisibility(View.INVISIBLE);
                } else {
                    tvTitleLayoutParams.setMargins(tvTitleLayoutParams.leftMargin, DensityUtil.dptopx(LoginActivity.this, 100.0f), tvTitleLayoutParams.rightMargin, tvTitleLayoutParams.bottomMargin);
                    edtLayoutParams.setMargins(edtLayoutParams.leftMargin, DensityUtil.dptopx(LoginActivity.this, 60.0f), edtLayoutParams.rightMargin, edtLayoutParams.bottomMargin);
                    tvTitle.setLayoutParams(tvTitleLayoutParams);
                    edtLayout.setLayoutParams(edtLayoutParams);
                    tvSlogan.setVisibility(View.VISIBLE);
                    createAccLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Any OK result is read as a CountryCode from the COUNTRYCODE extra and replaces the
            // current one.
            countryCode = (CountryCode) data.getSerializableExtra("COUNTRYCODE");
            tvphoneCode.setText("+" + countryCode.getPhoneCode());
            if (!countryCode.getFlagUrl().isEmpty()) {
                // The flag is made visible again because an earlier empty flag URL may have hidden
                // it.
                imgCountryFlag.setVisibility(View.VISIBLE);
                Glide.with(this).load(countryCode.getFlagUrl()).into(imgCountryFlag);
            } else {
                imgCountryFlag.setVisibility(View.GONE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
