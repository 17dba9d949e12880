/*
 * Asks the user for the confirmation code sent to a new e-mail address and submits it. The new
 * address arrives as an intent extra in onCreate. The done button trims and checks the code, then
 * confirmChange posts the account id, code and address; on success the stored account's e-mail is
 * updated and the app returns to MainActivity. The resend button posts the same address under the
 * change-email action. Both requests show a loading state that each of their callbacks dismisses.
 */
package ixrivel.eyeparent.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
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

public class ConfirmChangeEmailActivity extends MenuBaseActivity {

    @BindView(R.id.edt_code)
    EditTextApp mEdtCode;

    /**
     * Bound to the label whose id is tv_error_new_password; on this screen it shows errors for the
     * code field.
     */
    @BindView(R.id.tv_error_new_password)
    TextViewApp mTvErrorCode;

    /**
     * Stays empty if the intent carries no address, and that empty string is then what both
     * requests send.
     */
    private String mNewEmail = "";

    @Override
    protected int getViewId() {
        return R.layout.activity_confirm_change_email;
    }

    @Override
    protected void reloadChangeLanguage() {

    }

    @Override
    protected void changeStudent(ChildrenObject childrenObject) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitleScreen(getString(R.string.title_screen_change_email));
        showBackButton(true);
        ButterKnife.bind(this);

        Bundle arg = getIntent().getExtras();
        if (arg != null){
            mNewEmail = arg.getString(AppConstants.KEY_SEND.DATA, "");
        }

        mEdtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing hides the error label, but clearing the field does not show it again; the
                // empty check only runs when the done button is tapped.
                if (s.length() > 0) mTvErrorCode.setVisibility(View.GONE);
            }
        });
    }


    @OnClick({R.id.btn_done, R.id.btn_re_send})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.btn_done:
                // Surrounding spaces are trimmed, so a code made only of spaces counts as empty
                // and is rejected.
                String code = mEdtCode.getText().toString().trim();
                if (checkValidate(code)) confirmChange(code);
                break;

            case R.id.btn_re_send:
                reSendCode();
                break;
        }

    }

    private void reSendCode(){

        showLoading();
        Map<String, String> map = new HashMap<>();
        // Sends the change-email action again with the same address to request a new code; no code
        // is included.
        map.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(), AppConstants.FUNCTION_ACTION.CHANGE_EMAIL.toString());
        map.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(this)));
        map.put(AppConstants.KEY_PARAMS.ACCOUNT_ID.toString(), User.getInstance().getId());
        map.put(AppConstants.KEY_PARAMS.MAIL.toString(), mNewEmail);

        RequestDataUtils.requestData(true, Request.Method.POST, this, map, new RequestDataUtils.onResult() {
            @Override
            public void onSuccess(JSONObject jsonObject, String message) {
                dismissLoading();
                // The typed code is cleared because a new one has been requested.
                mEdtCode.setText("");
                HSSDialog.show(ConfirmChangeEmailActivity.this, getString(R.string.msg_re_send_code_success), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HSSDialog.dismissDialog();
                    }
                });
            }

            @Override
            public void onFail() {
                dismissLoading();
            }
        });
    }

    private void confirmChange(String code){
        showLoading();
        Map<String, String> map = new HashMap<>();
        // Differs from the resend request by the auth action and the added code parameter.
        map.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(), AppConstants.FUNCTION_ACTION.AUTH_CHANGE_EMAIL.toString());
        map.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(this)));
        map.put(AppConstants.KEY_PARAMS.ACCOUNT_ID.toString(), User.getInstance().getId());
        map.put(AppConstants.KEY_PARAMS.AUTH_CODE.toString(), code);
        map.put(AppConstants.KEY_PARAMS.MAIL.toString(), mNewEmail);

        RequestDataUtils.requestData(true, Request.Method.POST, this, map, new RequestDataUtils.onResult() {
            @Override
            public void onSuccess(JSONObject jsonObject, String message) {
                dismissLoading();
                // Shows the server's message; the local account change and the navigation wait
                // until the user dismisses this dialog.
                HSSDialog.show(ConfirmChangeEmailActivity.this, message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HSSDialog.dismissDialog();

                        AccountManager accountManager = AccountManager.get(ConfirmChangeEmailActivity.this);
                        Account account = AccountUtils.getAccountUser(ConfirmChangeEmailActivity.this);
                        // The device account's e-mail is updated only when an account for this
                        // user exists; the screen moves on either way.
                        if (account != null) AccountUtils.changeEmail(ConfirmChangeEmailActivity.this, accountManager, account, mNewEmail);

                        // CLEAR_TOP drops the screens stacked above an existing MainActivity, so
                        // pressing back does not return to this flow.
                        startActivity(new Intent(ConfirmChangeEmailActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                        finish();
                    }
                });
            }

            @Override
            public void onFail() {
                // On failure only the loading state is removed, and the typed code stays for
                // another try.
                dismissLoading();
            }
        });
    }

    /**
     * Returns false and shows the empty-code message for an empty code; otherwise it hides the
     * error and returns true.
     */
    private boolean checkValidate(String code){
        if (TextUtils.isEmpty(code)){
            mTvErrorCode.setVisibility(View.VISIBLE);
            mTvErrorCode.setText(getString(R.string.msg_code_confirm_empty));
            return false;
        }
        clearAllError();
        return true;
    }

    private void clearAllError(){
        mTvErrorCode.setVisibility(View.GONE);
    }
}
