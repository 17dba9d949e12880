/*
 * Takes the current password, a new password and its repeat, and checks them in order for
 * emptiness and for a match between the last two. It then posts a change request. On success it
 * stores the new password with the account email through AccountUtils, shows the server's message
 * in a dialog and closes the screen when the dialog is tapped. Each field has its own error text,
 * hidden once that field gets text or all checks pass.
 */
package ixrivel.eyeparent.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.utils.AccountUtils;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.MenuBaseActivity;
import ixrivel.eyeparent.utils.RequestDataUtils;
import ixrivel.eyeparent.utils.User;
import ixrivel.eyeparent.view.EditTextApp;
import ixrivel.eyeparent.view.TextViewApp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import vn.ixrivel.dialog.HSSDialog;

public class ChangePasswordActivity extends MenuBaseActivity {

    @BindView(R.id.edt_old_password)
    EditTextApp mEdtOldPassword;
    @BindView(R.id.edt_new_password)
    EditTextApp mEdtNewPassword;
    @BindView(R.id.edt_re_new_password)
    EditTextApp mEdtReNewPassword;
    @BindView(R.id.tv_error_old_password)
    TextViewApp mTvErrorOldPassword;
    @BindView(R.id.tv_error_new_password)
    TextViewApp mTvErrorNewPassword;
    @BindView(R.id.tv_error_re_new_password)
    TextViewApp mTvErrorReNewPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitleScreen(getString(R.string.title_screen_change_password));
        showBackButton(true);
        ButterKnife.bind(this);

        // The three watchers work the same way: each hides only its own field's error once that
        // field is non-empty, and leaves the other two as they are.
        mEdtNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    mTvErrorNewPassword.setVisibility(View.GONE);
                }

            }
        });
        mEdtOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    mTvErrorOldPassword.setVisibility(View.GONE);
                }

            }
        });
        // Typing in the repeat field also hides a mismatch message, since that message uses the
        // same error view as the empty-repeat case.
        mEdtReNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    mTvErrorReNewPassword.setVisibility(View.GONE);
                }

            }
        });

    }

    @Override
    protected void changeStudent(ChildrenObject children) {

    }

    @OnClick(R.id.btn_change)
    public void OnClick(View v) {
        if (v.getId() == R.id.btn_change) {
            // All three values are trimmed, so leading and trailing spaces are dropped before
            // comparing and before sending.
            final String oldPass = mEdtOldPassword.getText().toString().trim();
            final String newPass = mEdtNewPassword.getText().toString().trim();
            String newRePass = mEdtReNewPassword.getText().toString().trim();
            if (checkValidate(oldPass, newPass, newRePass)) {
                changePassword(oldPass, newPass, newRePass);
            }
        }
    }

    private void changePassword(String oldPass, final String newPas, String newRePass) {
        showLoading();
        // The request carries the account id, the new password and the current password; the
        // server checks the current one.
        Map<String, String> params = new HashMap<String, String>();
        params.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(), AppConstants.FUNCTION_ACTION.CHANGE_PASSWORD.toString());
        params.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(this)));
        params.put(AppConstants.KEY_PARAMS.ACCOUNT_ID.toString(), User.getInstance().getId());
        params.put(AppConstants.KEY_PARAMS.NEW_PASS.toString(), newPas);
        params.put(AppConstants.KEY_PARAMS.CURRENT_PASS.toString(), oldPass);
        RequestDataUtils.requestData(true, Request.Method.POST, this, params, new RequestDataUtils.onResult() {
            @Override
            public void onSuccess(JSONObject response, String msg) {
                dismissLoading();
                //update again password in cache
                AccountUtils.store(ChangePasswordActivity.this, User.getInstance().getEmail(), newPas);
                // msg is the text the request helper passes with the successful response, shown
                // as-is in the dialog.
                HSSDialog.show(ChangePasswordActivity.this, msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HSSDialog.dismissDialog();
                        // The screen closes only after the user taps the dialog, so the success
                        // message is always seen first.
                        finish();
                    }
                });
            }

            @Override
            public void onFail() {
                // On failure the form stays filled in so the user can correct it and press the
                // button again.
                dismissLoading();
            }
        });
    }

    /**
     * Checks run in a fixed order and the first failure returns false, so only one new error is
     * shown per press. For example, an empty current password together with mismatched new values
     * shows only the current-password error.
     */
    private boolean checkValidate(String oldPass, String newPass, String newRePass) {
        if (TextUtils.isEmpty(oldPass)) {
            mTvErrorOldPassword.setVisibility(View.VISIBLE);
            mTvErrorOldPassword.setText(getString(R.string.msg_error_empty_password));
            return false;
        }
        if (TextUtils.isEmpty(newPass)) {
            mTvErrorNewPassword.setVisibility(View.VISIBLE);
            mTvErrorNewPassword.setText(getString(R.string.msg_error_empty_password_new));
            return false;
        }
        if (TextUtils.isEmpty(newRePass)) {
            mTvErrorReNewPassword.setVisibility(View.VISIBLE);
            mTvErrorReNewPassword.setText(getString(R.string.msg_error_empty_password_re_new));
            return false;
        }
        // The comparison is exact and case-sensitive after trimming: "Abc1" and "abc1" do not
        // match, while "abc1 " and "abc1" do.
        if (!newPass.equals(newRePass)) {
            mTvErrorReNewPassword.setVisibility(View.VISIBLE);
            mTvErrorReNewPassword.setText(getString(R.string.msg_error_empty_password_re_wrong));
            return false;
        }
        // Passing all checks hides every error view, including ones set by earlier failed attempts
        // whose fields were not edited since.
        clearAllError();
        return true;
    }

    private void clearAllError() {
        mTvErrorOldPassword.setVisibility(View.GONE);
        mTvErrorNewPassword.setVisibility(View.GONE);
        mTvErrorReNewPassword.setVisibility(View.GONE);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void reloadChangeLanguage() {

    }
}
