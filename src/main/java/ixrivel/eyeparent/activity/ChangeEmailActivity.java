/*
 * Shows the current email in a prefilled field and takes a new one, which must be non-empty and
 * match the platform email pattern. It then posts a change request and, on success, opens the
 * confirmation screen with the new address. One error text under the new-email field reports the
 * first failed check. It is hidden again once the user types or validation passes.
 */
package ixrivel.eyeparent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.ChildrenObject;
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

/**
 * Changes the account email. Despite their ids, the "old password" field holds the current email
 * and the "new password" field holds the new one.
 */
public class ChangeEmailActivity extends MenuBaseActivity {

    @BindView(R.id.edt_old_password)
    EditTextApp mEdtOldEmail;
    @BindView(R.id.edt_new_password)
    EditTextApp mEdtNewEmail;
    @BindView(R.id.tv_error_new_password)
    TextViewApp mTvErrorNewEmail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitleScreen(getString(R.string.title_screen_change_email));
        showBackButton(true);
        ButterKnife.bind(this);
        // The current-email field is filled once from the User singleton, so it shows the address
        // held when the screen was created.
        mEdtOldEmail.setText(User.getInstance().getEmail());
        mEdtNewEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The error is hidden only when the field has text; emptying the field does not
                // bring it back until the next button press runs checkValidate. INVISIBLE keeps
                // the error's space in the layout, so the form does not shift.
                if (editable.length() > 0) {
                    mTvErrorNewEmail.setVisibility(View.INVISIBLE);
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
            String email = mEdtNewEmail.getText().toString().trim();
            if (checkValidate(email)) {
                changeEmail(email);
            }
        }
    }

    /**
     * Sends a CHANGE_EMAIL request. On success it opens the confirmation
     * screen with the new address.
     */
    private void changeEmail(final String email) {
        // The loading indicator is shown before the request and dismissed in both onSuccess and
        // onFail, so neither outcome leaves it on screen.
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(), AppConstants.FUNCTION_ACTION.CHANGE_EMAIL.toString());
        params.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(this)));
        params.put(AppConstants.KEY_PARAMS.ACCOUNT_ID.toString(), User.getInstance().getId());
        params.put(AppConstants.KEY_PARAMS.MAIL.toString(), email);
        RequestDataUtils.requestData(true, Request.Method.POST, this, params, new RequestDataUtils.onResult() {
            @Override
            public void onSuccess(JSONObject response, String msg) {
                dismissLoading();
                // email is the trimmed value captured when the request was made, so the
                // confirmation screen gets the address that was sent even if the field has changed
                // since.
                startActivity(new Intent(ChangeEmailActivity.this, ConfirmChangeEmailActivity.class)
                        .putExtra(AppConstants.KEY_SEND.DATA, email));
            }

            @Override
            public void onFail() {
                dismissLoading();
            }
        });

    }

    private boolean checkValidate(String email) {
        // An empty or all-space entry stops here with the "empty" message and never reaches the
        // pattern check.
        if (TextUtils.isEmpty(email)) {
            mTvErrorNewEmail.setVisibility(View.VISIBLE);
            mTvErrorNewEmail.setText(getString(R.string.msg_email_empty));
            return false;
        }
        // A non-empty value that fails Patterns.EMAIL_ADDRESS, such as "name@", shows the "not
        // valid" message and blocks the request.
        if (email.length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mTvErrorNewEmail.setVisibility(View.VISIBLE);
            mTvErrorNewEmail.setText(getString(R.string.msg_email_not_validate));
            return false;
        }
        // Hiding the error here means a message left from an earlier failed attempt disappears
        // once the input passes.
        clearAllError();
        return true;
    }

    private void clearAllError() {
        mTvErrorNewEmail.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_change_email;
    }

    @Override
    protected void reloadChangeLanguage() {

    }
}
