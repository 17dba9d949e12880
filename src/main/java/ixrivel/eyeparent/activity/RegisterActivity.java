/*
 * Checks a three-field sign-up form on the device and, when all three pass, opens the login
 * screen; no request is sent. Each field has a container whose background switches to the error
 * drawable and a label that shows the message. All checks go through showError, which both paints
 * the field and tells the caller whether it passed. Errors clear when the screen resumes and when
 * the user types in any field.
 */
package ixrivel.eyeparent.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.utils.BaseActivity;

/**
 * Sign-up form with email, password and password confirmation, checked locally the way the login
 * screen checks its fields. The server has no sign-up call, so a valid form leads back to login.
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.edt_email)
    EditText mEdtEmail;
    @BindView(R.id.edt_password)
    EditText mEdtPassword;
    @BindView(R.id.edt_re_password)
    EditText mEdtRePassword;
    @BindView(R.id.rl_main)
    RelativeLayout mRlMain;
    @BindView(R.id.rl_email)
    RelativeLayout mRlEmail;
    @BindView(R.id.rl_password)
    RelativeLayout mRlPassword;
    @BindView(R.id.rl_re_password)
    RelativeLayout mRlRePassword;
    @BindView(R.id.tv_error_re_password)
    TextView mTvErrorRePassword;
    @BindView(R.id.tv_error_password)
    TextView mTvErrorPassword;
    @BindView(R.id.tv_error_email)
    TextView mTvErrorEmail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initEvents() {
        // One watcher is shared by all three fields, so typing in any one of them clears the
        // errors on all three, not only its own.
        TextWatcher clearOnType = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only non-empty text clears errors, so deleting a field down to nothing leaves
                // any shown error in place.
                if (editable.length() > 0) {
                    clearError();
                }
            }
        };
        mEdtEmail.addTextChangedListener(clearOnType);
        mEdtPassword.addTextChangedListener(clearOnType);
        mEdtRePassword.addTextChangedListener(clearOnType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        clearError();
    }

    @OnClick({R.id.btn_submit, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Each check is stored before they are combined so that all three run and every
                // bad field shows its message at once; joining the calls with && would stop at the
                // first failure.
                boolean email = checkErrorEmail(mEdtEmail.getText().toString());
                boolean password = checkErrorPassword(mEdtPassword.getText().toString());
                // The confirmation is compared with the password as typed, even when the password
                // failed its own check.
                boolean rePassword = checkErrorRePassword(mEdtPassword.getText().toString(),
                        mEdtRePassword.getText().toString());
                if (email && password && rePassword) {
                    goLogin();
                }
                break;
            case R.id.btn_login:
                goLogin();
                break;
        }
    }

    private void goLogin() {
        // With CLEAR_TOP, a login screen already in the task is brought forward and every screen
        // above it is closed; finish also closes this screen when there is no such login screen.
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    private boolean checkErrorEmail(String email) {
        // The first failing check sets the message: empty first, then the platform email pattern;
        // reaching the end marks the field valid.
        if (email.length() == 0) {
            return showError(mRlEmail, mTvErrorEmail, getString(R.string.msg_email_empty));
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return showError(mRlEmail, mTvErrorEmail, getString(R.string.msg_email_not_validate));
        }
        return showError(mRlEmail, mTvErrorEmail, "");
    }

    private boolean checkErrorPassword(String password) {
        if (password.length() == 0) {
            return showError(mRlPassword, mTvErrorPassword, getString(R.string.msg_password_empty));
        }
        // Five characters fail here and six pass; there is no upper limit and no character rule.
        if (password.length() < 6) {
            return showError(mRlPassword, mTvErrorPassword, getString(R.string.msg_password_not_enough_length));
        }
        return showError(mRlPassword, mTvErrorPassword, "");
    }

    private boolean checkErrorRePassword(String password, String rePassword) {
        if (rePassword.length() == 0) {
            return showError(mRlRePassword, mTvErrorRePassword, getString(R.string.msg_error_empty_password_re_new));
        }
        // equals is case-sensitive, so "Secret1" and "secret1" do not match.
        if (!rePassword.equals(password)) {
            return showError(mRlRePassword, mTvErrorRePassword, getString(R.string.msg_error_empty_password_re_wrong));
        }
        return showError(mRlRePassword, mTvErrorRePassword, "");
    }

    /**
     * An empty message clears the field's error; returns whether the field is valid.
     */
    private boolean showError(RelativeLayout field, TextView label, String msgError) {
        // The message length alone picks the background and the label's visibility; INVISIBLE
        // keeps the label's space, so the form does not shift as errors come and go.
        field.setBackgroundResource(msgError.length() > 0 ? R.drawable.bg_edittext_error : R.drawable.bg_edittext);
        label.setVisibility(msgError.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        // When an error is cleared, the old text stays in the hidden label until a new message
        // replaces it.
        if (msgError.length() > 0) {
            label.setText(msgError);
        }
        return msgError.length() == 0;
    }

    private void clearError() {
        showError(mRlEmail, mTvErrorEmail, "");
        showError(mRlPassword, mTvErrorPassword, "");
        showError(mRlRePassword, mTvErrorRePassword, "");
    }
}
