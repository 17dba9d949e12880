/*
 * Login screen: checks email and password on the device, posts them with the device id and push
 * token to the server, and on success saves the parent and child as the current user, stores the
 * credentials and opens MainActivity. initEvents sets up keyboard handling and text watchers, the
 * progress dialog and the language spinner. The spinner changes the app language and recreates the
 * screen only when the chosen code differs from the stored one. Error labels under each field come
 * from the two check methods and are cleared by typing, by onResume and by a passing check.
 */
package ixrivel.eyeparent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.firebase.iid.FirebaseInstanceId;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.dialog.ForgotPasswordDialog;
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.model.LanguageObject;
import ixrivel.eyeparent.utils.AccountUtils;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.BaseActivity;
import ixrivel.eyeparent.utils.RequestDataUtils;
import ixrivel.eyeparent.utils.User;
import ixrivel.eyeparent.utils.appinterface.onActionDone;
import ixrivel.eyeparent.view.TextViewApp;
import ixrivel.eyeparent.view.adapter.LanguageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.rl_main)
    RelativeLayout mRlMain;
    @BindView(R.id.edt_email)
    EditText mEdtEmail;
    @BindView(R.id.edt_password)
    EditText mEdtPassword;
    @BindView(R.id.tv_error_password)
    TextView mTvErrorPassword;
    @BindView(R.id.tv_error_email)
    TextView mTvErrorEmail;
    @BindView(R.id.rl_email)
    RelativeLayout mRlEmail;
    @BindView(R.id.rl_password)
    RelativeLayout mRlPassword;
    @BindView(R.id.tv_forgot_password)
    TextViewApp mTvForgotPassword;
    @BindView(R.id.spn_language)
    Spinner mSpnLanguage;
    private LanguageAdapter mAdapter;
    private ArrayList<LanguageObject> mListLang = new ArrayList<>();
    /**
     * Created in initEvents; showLoading and dismissLoading use it, so they rely on initEvents
     * having run.
     */
    private ProgressDialog mPrg;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initEvents() {
        initControls();

        // ORs in the underline flag so the text view's other paint flags stay set.
        mTvForgotPassword.setPaintFlags(mTvForgotPassword.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mPrg = new ProgressDialog(this);
        mPrg.setMessage(getString(R.string.txt_loading));
        mPrg.setCanceledOnTouchOutside(false);
        // Neither back nor outside touches close it, so it stays until dismissLoading runs in one
        // of the request callbacks.
        mPrg.setCancelable(false);
        mPrg.setMax(100);
        initSpinnerLanguage();
    }

    private void initSpinnerLanguage() {
        // List order matters. setSelection below uses position 1 for ENGLISH, 2 for JAPANESE and 0
        // for anything else (Vietnamese, the default).
        mListLang.add(new LanguageObject(1, getString(R.string.lang_vi), AppConstants.LANGUAGE.VIETNAMESE));
        mListLang.add(new LanguageObject(2, getString(R.string.lang_en), AppConstants.LANGUAGE.ENGLISH));
        mListLang.add(new LanguageObject(3, getString(R.string.lang_jp), AppConstants.LANGUAGE.JAPAN));

        mAdapter = new LanguageAdapter(this, mListLang);
        mSpnLanguage.setAdapter(mAdapter);

        // Compared without case, so a stored code differing only in case still selects the right
        // row.
        String languageCode = AppUtils.getLanguageCode(this);
        if (languageCode.equalsIgnoreCase(AppConstants.LANGUAGE_TEXT.ENGLISH)) {
            mSpnLanguage.setSelection(1);
        } else if (languageCode.equalsIgnoreCase(AppConstants.LANGUAGE_TEXT.JAPANESE)) {
            mSpnLanguage.setSelection(2);
        } else {
            mSpnLanguage.setSelection(0);
        }


        // Set after setSelection; if the spinner reports the preselected row here, the comparison
        // below finds the code unchanged and nothing is recreated.
        mSpnLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LanguageObject language = (LanguageObject) parent.getItemAtPosition(position);
                // Stays DEFAULT if the row's code matches none of the three cases.
                String _code = AppConstants.LANGUAGE_TEXT.DEFAULT;
                switch (language.getCode()) {
                    case AppConstants.LANGUAGE.JAPAN:
                        _code = AppConstants.LANGUAGE_TEXT.JAPANESE;
                        break;
                    case AppConstants.LANGUAGE.ENGLISH:
                        _code = AppConstants.LANGUAGE_TEXT.ENGLISH;
                        break;
                    case AppConstants.LANGUAGE.VIETNAMESE:
                        _code = AppConstants.LANGUAGE_TEXT.VIETNAM;
                        break;
                }
                // changeLanguage runs only when the code really changes, and recreate happens in
                // onDone so the new language is in place before the screen rebuilds.
                if (!AppUtils.getLanguageCode(LoginActivity.this).equalsIgnoreCase(_code)) {
                    AppUtils.changeLanguage(LoginActivity.this, _code, new onActionDone() {
                        @Override
                        public void onDone() {
                            recreate();
                        }
                    });
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

    }

    private void initControls() {
        // Treats a visible frame ending more than 15% above the root bottom as an open keyboard:
        // with a root 2000 px high and a visible bottom at 1200, 800 > 300 lifts the form 100 px;
        // a bottom at 1900 gives 100 and puts it back.
        mRlMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRlMain.getWindowVisibleDisplayFrame(r);
                int screenHeight = mRlMain.getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;
                if (keypadHeight > screenHeight * 0.15) {
                    mRlMain.animate().translationY(-100).start();
                } else {
                    mRlMain.animate().translationY(0).start();
                }
            }
        });
        mEdtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text clears the errors of both fields, not only this one.
                if (editable.length() > 0) {
                    clearError();
                }
            }
        });
        mEdtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    clearError();
                }
            }
        });
    }

    @OnClick({R.id.btn_login, R.id.tv_forgot_password})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Requests go out only when both fields pass their checks.
                String _email = mEdtEmail.getText().toString();
                String _password = mEdtPassword.getText().toString();
                if (checkValidate(_email, _password))
                    sendRequestLogin(_email, _password);
                break;
            case R.id.tv_forgot_password:
                new ForgotPasswordDialog(this).show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Errors left from a previous visit are hidden when the screen returns.
        clearError();
    }

    private void sendRequestLogin(final String _email, final String _password) {
        showLoading();
        Map<String, String> _params = new HashMap<>();
        _params.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(), AppConstants.FUNCTION_ACTION.LOGIN.toString());
        _params.put(AppConstants.KEY_PARAMS.MAIL.toString(), _email);
        _params.put(AppConstants.KEY_PARAMS.PASS.toString(), _password);
        _params.put(AppConstants.KEY_PARAMS.TYPE.toString(), String.valueOf(AppConstants.PARENT));
        _params.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(this)));
        _params.put(AppConstants.KEY_PARAMS.DEVICE_TYPE.toString(), String.valueOf(AppConstants.ANDROID));
        // The push token may be null before registration finishes; an empty string is sent in that
        // case.
        String token = FirebaseInstanceId.getInstance().getToken();
        _params.put(AppConstants.KEY_PARAMS.TOKEN_MOBILE.toString(), token != null && token.length() > 0 ? token : "");
        _params.put(AppConstants.KEY_PARAMS.DEVICE_MOBILE.toString(), AppUtils.getDeviceID(this));

        RequestDataUtils.requestData(true, Request.Method.POST, this, _params, new RequestDataUtils.onResult() {
            @Override
            public void onSuccess(JSONObject _result, String msg) {
                dismissLoading();
                // Stays an empty child if the child object is missing, empty or fails to parse,
                // and login still goes on.
                ChildrenObject _children = new ChildrenObject();
                if (_result.length() > 0) {
                    try {
                        // Kept in its own try so a bad child object does not stop the parent from
                        // being read.
                        JSONObject _json = _result.getJSONObject(AppConstants.KEY_PARAMS.CHILDREN_ACTION.toString());
                        if (_json.length() > 0) {
                            _children = ChildrenObject.parserJson(_json);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Only a non-empty parent object completes login; otherwise the dialog
                        // closes and the user stays on this screen.
                        JSONObject _json = _result.getJSONObject(AppConstants.KEY_PARAMS.INFOR_PARENT.toString());
                        if (_json.length() > 0) {
                            User _user = User.parse(_json);
                            _user.setChildren(_children);
                            User.setCurrentUser(_user);
                            // Credentials are saved only after the current user is set, just
                            // before leaving the screen.
                            AccountUtils.store(LoginActivity.this, _email, _password);
                            // The flags start MainActivity in a new task and clear activities
                            // above it, and finish removes the login screen from the back stack.
                            startActivity(new Intent(LoginActivity.this, MainActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFail() {
                // On failure only the dialog is closed; fields and errors are left as they are.
                dismissLoading();

            }

        });
    }

    private boolean checkValidate(String email, String password) {
        // Both checks run before combining, so the email and password errors can both show at
        // once.
        boolean isValidateEmail = checkErrorEmail(email);
        boolean isValidatePassword = checkErrorPassword(password);

        return isValidateEmail && isValidatePassword;
    }

    private boolean checkErrorEmail(String email) {

        if (email.length() == 0) {
            setErrorMsg(getString(R.string.msg_email_empty));
            return false;
        }

        if (email.length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            setErrorMsg(getString(R.string.msg_email_not_validate));
            return false;
        }
        setErrorMsg("");
        return true;
    }

    protected void setErrorMsg(String msgError) {
        // An empty message means no error: normal background and a hidden label that still keeps
        // its space; otherwise the error background and text are shown.
        mRlEmail.setBackgroundResource(msgError.length() > 0 ? R.drawable.bg_edittext_error : R.drawable.bg_edittext);
        mTvErrorEmail.setVisibility(msgError.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (msgError.length() > 0) {
            mTvErrorEmail.setText(msgError);
        }

    }

    private boolean checkErrorPassword(String password) {
        if (password.length() == 0) {
            setErrorMsgPassword(getString(R.string.msg_password_empty));
            return false;
        }

        // Six characters is the minimum: "12345" is rejected and "123456" passes.
        if (password.length() > 0 && password.length() < 6) {
            setErrorMsgPassword(getString(R.string.msg_password_not_enough_length));
            return false;
        }

        setErrorMsgPassword("");

        return true;
    }

    protected void setErrorMsgPassword(String msgError) {
        mRlPassword.setBackgroundResource(msgError.length() > 0 ? R.drawable.bg_edittext_error : R.drawable.bg_edittext);
        mTvErrorPassword.setVisibility(msgError.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (msgError.length() > 0) {
            mTvErrorPassword.setText(msgError);
        }

    }

    /**
     * Resets both fields together, whichever one triggered it.
     */
    protected void clearError() {
        mRlPassword.setBackgroundResource(R.drawable.bg_edittext);
        mRlEmail.setBackgroundResource(R.drawable.bg_edittext);
        mTvErrorEmail.setVisibility(View.INVISIBLE);
        mTvErrorPassword.setVisibility(View.INVISIBLE);

    }

    public void showLoading() {
        // Shows the dialog only when it is not already up, so repeated calls show it once.
        if ((!mPrg.isShowing()) && mPrg != null) {
            mPrg.show();
        }
    }

    public void dismissLoading() {
        if ((mPrg.isShowing())) {
            mPrg.dismiss();
        }
    }

    /**
     * Opens MainActivity with the maintenance message as an extra and clears the task, so
     * MainActivity becomes the only activity.
     */
    public void goMaintainScreen(Activity activity, String _msg) {
        startActivity(new Intent(activity, MainActivity.class)
                .putExtra(AppConstants.KEY_SEND.KEY_MSG_MAINTAIN, _msg)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
