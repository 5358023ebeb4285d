/*
 * Lets the user choose a password as the last step of creating an account or resetting one, then
 * submits it. The extras read in onCreate are kept for the final call. Commit asks the presenter
 * to check the typed text, and its answer comes back through notifyIllegalPassword, which either
 * submits with createAccount or shows the reason. The outcome of that call arrives in
 * notifyCreateAccountResult, and any edit to the field hides a shown error.
 */
package com.velravik.video.account.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.video.account.presenter.SetPasswordPresenterImpl;
import com.velravik.video.account.view.login.LoginActivity;
import com.velravik.video.base.context.BaseActivity;
import com.momentum.video.R;

/**
 * Last step of registration and password reset: the extras "account", "verifytype",
 * "phonecode" and "verifycode" come from InputVerifycodeActivity. On success it opens the login
 * screen with the account filled in.
 */
public class SetPasswordActivity extends BaseActivity implements ISetPasswordView {

    public enum PwdVisibility {
        VISIBLE, INVISIBLE
    }

    @BindView(R.id.activity_setpwd)
    RelativeLayout setPwdLayout;
    @BindView(com.bd.update.R.id.title)
    TextView tvTitle;
    @BindView(R.id.edt_layout)
    RelativeLayout edtLayout;
    @BindView(R.id.edt_set_pwd)
    AutoCompleteTextView edtSetpwd;
    @BindView(R.id.img_pwd_visible)
    ImageView imgPwdVisible;
    @BindView(R.id.ilegal_layout)
    RelativeLayout illegalLayout;
    @BindView(R.id.commit)
    Button btnCommit;
    @BindView(R.id.return_tologin)
    RelativeLayout returnLoginLayout;
    @BindView(R.id.tv_illegal)
    TextView tvIllegal;

    /**
     * Starts as INVISIBLE, so the first tap on the eye icon reveals the password.
     */
    private PwdVisibility pwdVisibility = PwdVisibility.INVISIBLE;
    private SetPasswordPresenterImpl setPwdPre;
    private String username;
    private String phonecode;
    private String verifycode;
    /**
     * Becomes 0 when the extra is missing, and is passed unchanged to createAccount as its
     * verifyState.
     */
    private int verifyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpwd);
        ButterKnife.bind(this);
        username = getCurrentIntent().getStringExtra("account");
        verifyType = getCurrentIntent().getIntExtra("verifytype", 0);
        phonecode = getCurrentIntent().getStringExtra("phonecode");
        verifycode = getCurrentIntent().getStringExtra("verifycode");
        setPwdPre = new SetPasswordPresenterImpl(this);
        edtSetpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any keystroke clears an error message left over from the last check or submit.
                hideIllegalLayout();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.img_pwd_visible)
    void setPasswordVisible() {
        if (pwdVisibility == PwdVisibility.INVISIBLE) {
            pwdVisibility = PwdVisibility.VISIBLE;
            imgPwdVisible.setImageResource(R.drawable.eye_on);
            // The text class combined with the visible-password variation shows the characters;
            // the else branch restores the masked variation.
            edtSetpwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            pwdVisibility = PwdVisibility.INVISIBLE;
            imgPwdVisible.setImageResource(R.drawable.eye_off);
            edtSetpwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        // Puts the cursor back after the last character, so typing carries on at the end once the
        // input type has switched.
        edtSetpwd.setSelection(edtSetpwd.getText().length());
    }

    @OnClick(R.id.commit)
    void commit() {
        // The presenter answers PWD_ACCESS through notifyIllegalPassword when the password is valid.
        setPwdPre.verifyPassword(edtSetpwd.getText().toString());
    }

    @OnClick(R.id.return_tologin)
    void returnToLogin() {
        LoginActivity.toLoginActivity(this);
        finish();
    }

    @Override
    public void notifyIllegalPassword(SetPasswordPresenterImpl.IllegalType type) {
        // PWD_ACCESS means the password passed the check: the keyboard is hidden and the kept
        // account, code, phone code and verify type are sent with the text now in the field,
        // without showing the error layout.
        if (type == SetPasswordPresenterImpl.IllegalType.PWD_ACCESS) {
            setPwdPre.hideSoftKeyboard(this);
            setPwdPre.createAccount(username, edtSetpwd.getText().toString(), verifycode, phonecode, verifyType);
            return;
        }
        illegalLayout.setVisibility(View.VISIBLE);
        if (type == SetPasswordPresenterImpl.IllegalType.PWD_NULL) {
            tvIllegal.setText(R.string.pwd_null);
        } else if (type == SetPasswordPresenterImpl.IllegalType.PWD_LESS6) {
            tvIllegal.setText(R.string.pwd_less6);
        } else {
            tvIllegal.setText(R.string.pwd_more20);
        }
    }

    @Override
    public void notifyCreateAccountResult(String result) {
        // Only the exact string "SUCCESS" counts as success; any other string is shown as the
        // error text just as it came.
        if (result.equals("SUCCESS")) {
            // Opens the login screen with the account filled in and closes this screen, so Back
            // does not come back here.
            LoginActivity.toLoginActivityregist(this, username);
            finish();
        } else {
            illegalLayout.setVisibility(View.VISIBLE);
            tvIllegal.setText(result);
        }
    }

    @Override
    public void hideIllegalLayout() {
        // INVISIBLE rather than GONE keeps the layout's space, so the screen does not shift as the
        // message appears and disappears.
        illegalLayout.setVisibility(View.INVISIBLE);
    }
}
