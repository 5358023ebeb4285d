/*
 * Screen where the user enters a verification code sent to an email address or phone number, for
 * registration or password recovery. The account, verify type and phone code come from the
 * launching intent. An InputVerifycodePresenterImpl runs the resend countdown and checks the code,
 * and reports back through notifyResendVerifyCodeState and notifyCheckVerifyCodeResult. On success
 * the same intent is forwarded to SetPasswordActivity with the code added. A layout listener moves
 * the title and hides the return-to-login link while the soft keyboard is open.
 */
package com.velravik.video.account.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.constant.user.VerifyType;
import com.velravik.video.account.presenter.InputVerifycodePresenterImpl;
import com.velravik.video.account.view.login.LoginActivity;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.util.DensityUtil;
import com.velravik.video.util.PatternMatchUtil;
import com.momentum.video.R;

public class InputVerifycodeActivity extends BaseActivity implements IInputVerifycodeView {


    /**
     * Views annotated here are filled in by InputVerifycodeActivity_ViewBinding when
     * ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.ilegal_layout)
    RelativeLayout illegalLayout;
    @BindView(R.id.activity_inputcode)
    RelativeLayout inputcodeLayout;
    @BindView(com.bd.update.R.id.title)
    TextView tvTitle;
    @BindView(R.id.edt_layout)
    RelativeLayout edtLayout;
    @BindView(R.id.tv_sent_acc)
    TextView tvAcc;
    @BindView(R.id.edt_enter_code)
    AutoCompleteTextView edtVerifycode;
    @BindView(R.id.btn_resend)
    Button btnResend;
    @BindView(R.id.commit)
    Button btnCommit;
    @BindView(R.id.return_tologin)
    RelativeLayout returnLoginLayout;
    @BindView(R.id.tv_illegal)
    TextView tvIllegal;


    /**
     * 1 means a registration code and 2 a password-recovery code; commit does nothing for any
     * other value.
     */
    private int VERIFY_TYPE;
    private String username;
    private String phonecode;
    private InputVerifycodePresenterImpl inputVcPre;
    /**
     * Stays 0 until the first layout pass, so that pass always applies margins. After that it is 1
     * while the keyboard is open and 2 while it is closed.
     */
    private int softInputState;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_verifycode);
        ButterKnife.bind(this);

        // initViews creates inputVcPre, so it must run before the countdown is started on the next
        // line.
        initViews();
        inputVcPre.countDownResend();
        setLayoutSoftInput();


    }

    private void initViews() {
        if (getCurrentIntent() == null) {
            finish();
        } else {
            username = getCurrentIntent().getStringExtra("account");
            VERIFY_TYPE = getCurrentIntent().getIntExtra("verifytype", 0);
            phonecode = getCurrentIntent().getStringExtra("phonecode");
            inputVcPre = new InputVerifycodePresenterImpl(this);
            // The resend button stays empty until the presenter reports its first countdown state.
            btnResend.setText("");
            if (PatternMatchUtil.isNumber(username)) {
                // A phone account is shown with its dialling prefix, e.g. phonecode "1" and
                // username "5551234" display as "+1 5551234".
                tvAcc.setText("+" + phonecode + " " + username);
            } else {
                tvAcc.setText(username);
            }
            edtVerifycode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit clears a previous error, and commit is enabled only while the field
                    // holds text.
                    hideIllegalLayout();
                    if (TextUtils.isEmpty(edtVerifycode.getText().toString())) {
                        setCommitButtonEnabl(false);
                    } else {
                        setCommitButtonEnabl(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @OnClick(R.id.commit)
    void commit() {
        if (VERIFY_TYPE == 1) {
            // Sends the account, a single space as the second argument, the matching VerifyType
            // and the typed code.
            inputVcPre.checkVerifyCode(username, " ", VerifyType.USER_REGIST_VERIFY, edtVerifycode.getText().toString());
        } else if (VERIFY_TYPE == 2) {
            inputVcPre.checkVerifyCode(username, " ", VerifyType.USER_FIND_PWD_VERIFY, edtVerifycode.getText().toString());
        }
    }

    @OnClick(R.id.return_tologin)
    void returnToLogin() {
        // Opens the login screen and closes this one so it is not left on the back stack.
        LoginActivity.toLoginActivity(this);
        finish();
    }

    /**
     * Both the enabled flag and the drawable and text colour are switched so the button looks
     * inactive while disabled.
     */
    private void setCommitButtonEnabl(boolean enabl) {
        btnCommit.setEnabled(enabl);
        if (enabl) {
            btnCommit.setBackgroundResource(R.drawable.log_commit_selector_btn);
            btnCommit.setTextColor(getResources().getColor(R.color.login_text));
        } else {
            btnCommit.setBackgroundResource(R.drawable.circle_btn_unable_shape);
            btnCommit.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    @Override
    public void notifyResendVerifyCodeState(int state) {
        // RESEND_CODE means the countdown ended, so the button becomes clickable. Any other value
        // is read as seconds left, e.g. 42 shows "42s" and removes the click listener.
        if (state == InputVerifycodePresenterImpl.RESEND_CODE) {
            btnResend.setBackgroundResource(R.drawable.resend_selector_btn);
            btnResend.setText(R.string.resend);
            btnResend.setTextColor(getResources().getColor(R.color.login_text));
            btnResend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The countdown is restarted before sending. An account that is neither an
                    // email nor all digits restarts it without sending.
                    inputVcPre.countDownResend();
                    if (PatternMatchUtil.isEmailAddress(username)) {
                        inputVcPre.sendVerifycode(username, UserType.EMAIL, "", VERIFY_TYPE);
                    } else if (PatternMatchUtil.isNumber(username)) {
                        inputVcPre.sendVerifycode(username, UserType.PHONE, phonecode, VERIFY_TYPE);
                    }
                }
            });
        } else {
            btnResend.setText(state + "s");
            btnResend.setBackgroundResource(R.drawable.resend_circle_unable_btn_shape);
            btnResend.setTextColor(getResources().getColor(R.color.grey_999999));
            btnResend.setOnClickListener(null);
        }
    }

    @Override
    public void notifyCheckVerifyCodeResult(String result) {
        // The launching intent is reused, so its account, verifytype and phonecode extras carry
        // over to SetPasswordActivity along with the entered code.
        if (result.equals("SUCCESS")) {
            getCurrentIntent().setClass(this, SetPasswordActivity.class);
            getCurrentIntent().putExtra("verifycode", edtVerifycode.getText().toString());
            startActivity(getCurrentIntent());
            finish();
        } else {
            // Any result other than "SUCCESS" is shown as the error text.
            illegalLayout.setVisibility(View.VISIBLE);
            tvIllegal.setText(result);
        }
    }

    @Override
    public void hideIllegalLayout() {
        illegalLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity itself, and the key still reaches the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the resend countdown so the presenter does not keep updating the views of a
        // destroyed activity.
        inputVcPre.countDownStop();
    }


    private void setLayoutSoftInput() {
        // The same LayoutParams object is changed and set again each time the keyboard state
        // flips.
        final RelativeLayout.LayoutParams tvTitleLayoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        inputcodeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The root view's height minus this layout's height, in raw pixels, approximates
                // the keyboard height. E.g. 1920 − 1100 = 820 is above 300, so the keyboard counts
                // as open: the title margin drops to 40 dp and the return link is hidden.
                int heightDiff = inputcodeLayout.getRootView().getHeight() - inputcodeLayout.getHeight();
                // Margins are set only when the keyboard state changes: setting them asks for
                // another layout pass, which would call this again on every frame.
                int state = heightDiff > 300 ? 1 : 2;
                if (state == softInputState) {
                    return;
                }
                softInputState = state;
                if (heightDiff > 300) {
                    tvTitleLayoutParams.topMargin = DensityUtil.dptopx(InputVerifycodeActivity.this, 40);
                    tvTitle.setLayoutParams(tvTitleLayoutParams);
                    returnLoginLayout.setVisibility(View.INVISIBLE);
                } else {
                    tvTitleLayoutParams.topMargin = DensityUtil.dptopx(InputVerifycodeActivity.this, 100);
                    tvTitle.setLayoutParams(tvTitleLayoutParams);
                    returnLoginLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
