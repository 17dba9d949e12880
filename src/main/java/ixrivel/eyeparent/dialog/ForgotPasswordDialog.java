/*
 * Shows a centred, title-less dialog that takes an email, checks it locally and sends a
 * forgot-password request through RequestDataUtils. A tap on the send area trims the input and
 * passes it to checkValidate, and only a valid address reaches sendRequestForgot. A non-cancelable
 * progress dialog covers the request and both result callbacks close it. On success the server
 * message is shown in an HSSDialog, and its button closes that dialog and this one together. The
 * error label is hidden again as soon as the field holds any text.
 */
package ixrivel.eyeparent.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Request;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.RequestDataUtils;
import ixrivel.eyeparent.view.EditTextApp;
import ixrivel.eyeparent.view.TextViewApp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import vn.ixrivel.dialog.HSSDialog;

public class ForgotPasswordDialog extends Dialog {
    private EditTextApp mEdtEmail;
    private ImageView mImvClose;
    private TextViewApp mTvErrorEmail;
    private RelativeLayout mRlSend;
    /**
     * Kept because the request call casts it to Activity, so this dialog must be built with an
     * Activity context or sending throws ClassCastException.
     */
    private Context mContext;
    /**
     * Created in onCreate, so showLoading and dismissLoading can only be used after the dialog has
     * been created.
     */
    private ProgressDialog mPrg;

    public ForgotPasswordDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android throws once content has been added to
        // the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Replaces the default window frame so the layout's own background shape is what the user
        // sees.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_forgot_password);
        mEdtEmail = findViewById(R.id.edt_email);
        mImvClose = findViewById(R.id.imv_close);
        mTvErrorEmail = findViewById(R.id.tv_error_email);

        // Not cancelable by back or outside touch, so only dismissLoading can close it once a
        // request is running.
        mPrg = new ProgressDialog(getContext());
        mPrg.setMessage(getContext().getString(R.string.txt_loading));
        mPrg.setCanceledOnTouchOutside(false);
        mPrg.setCancelable(false);
        mPrg.setMax(100);
        mImvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgotPasswordDialog.this.dismiss();
            }
        });
        mRlSend = findViewById(R.id.rl_bottom);
        mRlSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email=mEdtEmail.getText().toString().trim();
                if(checkValidate(email)) {
                    sendRequestForgot(email);
                }
            }
        });
        mEdtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only hides the error. Clearing the field does not show it again; the error comes
                // back on the next send.
                if (s.length() > 0) {
                    mTvErrorEmail.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Applied after setContentView so the window wraps the inflated layout and sits centred on
        // screen.
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

    }

    private boolean checkValidate(String email) {
        if (email.length() == 0) {
            mTvErrorEmail.setVisibility(View.VISIBLE);
            mTvErrorEmail.setText(getContext().getString(R.string.msg_email_empty));
            return false;
        }
        if (email.length() > 0) {
            if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                mTvErrorEmail.setVisibility(View.VISIBLE);
                mTvErrorEmail.setText(getContext().getString(R.string.msg_email_not_validate));
                return false;
            }
        }

        mTvErrorEmail.setVisibility(View.INVISIBLE);
        return true;
    }

    /**
     * Sends the action code, the address and the device language code as GET parameters. The
     * spinner is shown first because the result arrives later through the callbacks.
     */
    private void sendRequestForgot(String email) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(), AppConstants.FUNCTION_ACTION.FORGOT_PASSWORD.toString());
        params.put(AppConstants.KEY_PARAMS.MAIL.toString(), email);
        params.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(mContext)));
        RequestDataUtils.requestData(true, Request.Method.GET, (Activity) mContext, params, new RequestDataUtils.onResult() {
            @Override
            public void onSuccess(JSONObject data, String message) {
                dismissLoading();
                // The success message comes from the server. The button closes the message dialog
                // and then this dialog as well.
                HSSDialog.show(mContext, message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HSSDialog.dismissDialog();
                        dismiss();
                    }
                });
            }

            @Override
            public void onFail() {
                dismissLoading();
            }
        });
    }

    /**
     * Shows the spinner only if it is not already showing, so repeated taps do not stack it.
     */
    public void showLoading() {
        if (!mPrg.isShowing()) {
            if (mPrg != null) {
                mPrg.show();
            }
        }
    }

    public void dismissLoading() {
        if (mPrg.isShowing()) {
            mPrg.dismiss();
        }
    }
}
