/*
 * Collects an email address, checks it, and posts a password-reset request for it together with
 * the app's client id. A non-empty email that matches Patterns.EMAIL_ADDRESS is sent as a JSON
 * POST through the app's request queue while a non-cancelable progress dialog is shown. A success
 * status shows a dialog whose button closes the screen. Other statuses and network errors show an
 * error dialog and keep the screen open. The error label under the field is hidden again as soon
 * as the user types.
 */
package ixrivel.eyeparent.activity;

import android.app.ProgressDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.utils.AppApplication;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import vn.ixrivel.dialog.HSSDialog;
import vn.ixrivel.utils.NetworkUtils;

public class ForgotPasswordActivity extends BaseActivity {
    @BindView(R.id.edt_email)
    EditText mEdtEmail;
    @BindView(R.id.tv_error_email)
    TextView mTvErrorEmail;

    /**
     * Created in initEvents, so showLoading and dismissLoading must not run before it.
     */
    private ProgressDialog mPrg;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void initEvents() {
        mPrg = new ProgressDialog(this);
        mPrg.setMessage(getString(R.string.txt_loading));
        mPrg.setCanceledOnTouchOutside(false);
        // Not cancelable, so the user cannot dismiss it while the request is running. Every
        // response path calls dismissLoading.
        mPrg.setCancelable(false);
        mPrg.setMax(100);

        mEdtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the error once any text is present. Deleting back to an empty field does
                // not bring the message back until the next send.
                if(s.length() > 0){
                    clearError();
                }
            }
        });
    }

    /**
     * Wired to both buttons by the generated binding.
     */
    @OnClick({R.id.btn_send, R.id.imv_back})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.btn_send:
                // The text is not trimmed, so a leading or trailing space makes the address fail
                // the pattern check.
                String email = mEdtEmail.getText().toString();
                if(checkValidate(email)){
                    sendRequestForgot(email);
                }
                break;
            case R.id.imv_back:
                finish();
                break;
        }
    }

    /**
     * Reports an empty message for an empty field and an invalid-format message for text that does
     * not fully match Patterns.EMAIL_ADDRESS. In both cases it returns false. For valid input it
     * resets the error state and returns true.
     */
    private boolean checkErrorEmail(String email){
        if(email.length() == 0){
            setErrorMsg(getString(R.string.msg_email_empty));
            return false;
        } else if(email.length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(email).matches()){
            setErrorMsg(getString(R.string.msg_email_not_validate));
            return false;
        }
        setErrorMsg("");
        return true;
    }

    protected void setErrorMsg(String msg){
        // An empty message resets the field background and hides the label. A non-empty message
        // also replaces the label text.
        mEdtEmail.setBackgroundResource(msg.length() > 0 ? R.drawable.bg_edittext_error : R.drawable.bg_edittext);
        mTvErrorEmail.setVisibility(msg.length() > 0 ? View.VISIBLE : View.GONE);
        if(msg.length() > 0)
            mTvErrorEmail.setText(msg);
    }

    protected void clearError(){
        mEdtEmail.setBackgroundResource(R.drawable.bg_edittext);
        mTvErrorEmail.setVisibility(View.GONE);
    }


    private void sendRequestForgot(String email){
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.KEY_PARAMS.CLIENT_ID.toString(), String.valueOf(AppConstants.CLIENT_ID));
        params.put(AppConstants.KEY_PARAMS.EMAIL.toString(), email);
        // The map becomes the JSON body. getLinkApi(true) gives the URL it is posted to.
        JSONObject object = new JSONObject(params);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, AppConstants.getLinkApi(true), object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // An empty JSON reply only hides the dialog and shows no message.
                if(response.length() > 0){
                    // A missing status is read as 1 and then compared with REQUEST_SUCCESS.
                    int result = response.optInt(AppConstants.KEY_PARAMS.STATUS.toString(), 1);
                    if(result == AppConstants.REQUEST_SUCCESS) {
                        dismissLoading();
                        // The activity finishes only when the user taps the success dialog.
                        HSSDialog.show(ForgotPasswordActivity.this, getString(R.string.msg_request_forgot_password_success),  new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }
                    else{
                        dismissLoading();
                        HSSDialog.show(ForgotPasswordActivity.this, getString(R.string.msg_request_error));
                    }
                } else {
                    dismissLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // NetworkUtils builds the error dialog from the Volley error.
                NetworkUtils.showDialogError(ForgotPasswordActivity.this, error);
            }
        });
        request.setHeaders(headers);
        AppApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Currently the email check is the only validation.
     */
    private boolean checkValidate(String email){
        return checkErrorEmail(email);
    }

    /**
     * Shows the dialog only when it is not already visible, so repeated sends do not stack it.
     */
    public void showLoading(){
        if(!mPrg.isShowing() && mPrg != null){
            mPrg.show();
        }
    }

    public void dismissLoading(){
        if(mPrg.isShowing()){
            mPrg.dismiss();
        }
    }
}
