/*
 * Startup screen that decides where the app opens. It first applies the saved language, then on
 * Android 6.0 and later asks for READ_PHONE_STATE, and then looks for an account stored on the
 * device. With no account it opens LoginActivity; with one it logs in again with the stored name
 * and password, sending the Firebase token and device id. A successful response is parsed into the
 * current User, with its selected child, and MainActivity opens; an empty or incomplete response,
 * or a failed request, opens LoginActivity. sendToken and sendTokenToServer register the push
 * token on their own and never change screens.
 */
package ixrivel.eyeparent;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.google.firebase.iid.FirebaseInstanceId;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import ixrivel.eyeparent.activity.LoginActivity;
import ixrivel.eyeparent.activity.MainActivity;
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.utils.AccountUtils;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.AppPreference;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.BaseActivity;
import ixrivel.eyeparent.utils.RequestDataUtils;
import ixrivel.eyeparent.utils.User;
import ixrivel.eyeparent.utils.appinterface.onActionDone;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        // BaseActivity inflates this layout; the splash screen has no logic of its own in its
        // views.
        return R.layout.activity_splash;
    }


    @Override
    protected void initEvents() {
        ButterKnife.bind(SplashActivity.this);
        // The permission check and login run only inside onDone, so the chosen locale is applied
        // before any later screen is created.
        AppUtils.changeLanguage(SplashActivity.this, AppUtils.getLanguageCode(SplashActivity.this), new onActionDone() {
            @Override
            public void onDone() {
                // LOLLIPOP_MR1 is API 22, so the runtime request covers API 23 and up only. Older
                // versions grant the permission at install and go straight to getAccount.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Dexter.withActivity(SplashActivity.this)
                            .withPermission(
                                    "android.permission.READ_PHONE_STATE"
                            ).withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                            getAccount();
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                            // A denial finishes the splash without starting another activity, so
                            // the app closes.
                            finish();
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                            // Continuing the request shows the system dialog again without any
                            // custom rationale.
                            permissionToken.continuePermissionRequest();
                        }
                    }).onSameThread().check();
                } else {
                    getAccount();
                }
            }
        });

    }

    /**
     * Reads the stored account; the caller guarantees that READ_PHONE_STATE was granted or was not
     * needed.
     */
    private void getAccount(){
        AccountManager manager = AccountManager.get(SplashActivity.this);
        Account account = AccountUtils.getAccountUser(SplashActivity.this);
        if(account == null){
            // NEW_TASK with CLEAR_TOP starts the login screen on a fresh stack, so Back does not
            // return to the splash.
            startActivity(new Intent(SplashActivity.this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }else{
            String username = account.name;
            // The account's stored password is the credential sent to the server; no login form is
            // shown.
            String password = manager.getPassword(account);
            login(username,password);
        }
    }
    /**
     * Sends the token only when it is non-null and non-empty; the log line runs in every case.
     */
    protected void sendToken(){
        String token = FirebaseInstanceId.getInstance().getToken();
        if(token != null && token.length()>0)
            sendTokenToServer(token);
        Log.e("TOKEN", "Values : "+token);
    }
    /**
     * Registers the device for push messages with client id, device id, name and OS version.
     * Success only prints the result and failure only logs, so the user sees nothing either way.
     */
    protected void sendTokenToServer(String token){
        Map<String,String> params = new HashMap<>();
        params.put(AppConstants.KEY_PARAMS.CLIENT_ID.toString(),String.valueOf(AppConstants.CLIENT_ID));
        params.put(AppConstants.KEY_PARAMS.DEVICE_ID.toString(),AppUtils.getDeviceID(SplashActivity.this));
        params.put(AppConstants.KEY_PARAMS.TOKEN.toString(),token);
        params.put(AppConstants.KEY_PARAMS.TYPE.toString(),String.valueOf(AppConstants.ANDROID));
        params.put(AppConstants.KEY_PARAMS.DEVICE_NAME.toString(),AppUtils.getDeviceName(SplashActivity.this));
        params.put(AppConstants.KEY_PARAMS.OS_VERSION.toString(),AppUtils.getOsVersion());
        RequestDataUtils.requestData(true, Request.Method.POST,SplashActivity.this,params,new RequestDataUtils.onResult() {
            @Override
            public void onSuccess(JSONObject result, String message) {
                System.out.println(result);
            }

            @Override
            public void onFail() {
                Log.e("ERROR","Error");
            }
        });
    }
    /**
     * Posts the LOGIN action with the stored credentials. The server's reply decides between
     * MainActivity and LoginActivity.
     */
    private void login(String username,String password){
        Map<String,String> params = new HashMap<>();
        params.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(), AppConstants.FUNCTION_ACTION.LOGIN.toString());
        params.put(AppConstants.KEY_PARAMS.MAIL.toString(),username);
        params.put(AppConstants.KEY_PARAMS.PASS.toString(),password);
        params.put(AppConstants.KEY_PARAMS.TYPE.toString(),String.valueOf(AppConstants.PARENT));
        params.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(SplashActivity.this)));
        params.put(AppConstants.KEY_PARAMS.DEVICE_TYPE.toString(),String.valueOf(AppConstants.ANDROID));
        String token = FirebaseInstanceId.getInstance().getToken();
        // A missing token is sent as an empty string, so the TOKEN_MOBILE key is always in the
        // request.
        params.put(AppConstants.KEY_PARAMS.TOKEN_MOBILE.toString(),token !=null && token.length()>0 ? token : "");
        params.put(AppConstants.KEY_PARAMS.DEVICE_MOBILE.toString(), AppUtils.getDeviceID(SplashActivity.this));
        Log.e("TOkEN","Values : "+token);
        RequestDataUtils.requestData(true, Request.Method.POST, SplashActivity.this, params, new RequestDataUtils.onResult() {
            @Override
            public void onSuccess(JSONObject result, String message) {
                // An empty default means no child has been chosen earlier, which skips the list
                // search below.
                String idLoginChild = AppPreference.getStringValuesWithDefault(SplashActivity.this, AppConstants.KEY_PREFERENCE.KEY_ID_CHILDREN_CHOICE.toString(), "");
                // An empty response, or one without parent info, opens the login screen as a failed
                // request does.
                if(result.length() > 0){

                    ChildrenObject childrenObject = new ChildrenObject();
                    JSONObject jsonChide = null;
                    JSONObject jsonUser = null;
                    try {
                        // If the response has no children object, the exception is caught and
                        // childrenObject stays the empty new instance.
                        jsonChide = result.getJSONObject(AppConstants.KEY_PARAMS.CHILDREN_ACTION.toString());
                        if(jsonChide.length()>0)
                            childrenObject = ChildrenObject.parserJson(jsonChide);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A previously chosen child overrides the default one from the response
                    if(!TextUtils.isEmpty(idLoginChild)){
                        try {
                            // The list search replaces the default child only on a match. With no
                            // match, or on a parse error, the child from the children object is
                            // kept.
                            JSONArray jsonArray = result.getJSONArray(AppConstants.KEY_PARAMS.LIST_CHILDREN.toString());
                            for(int i=0; i<jsonArray.length();i++){
                                ChildrenObject obj = ChildrenObject.parserJson(jsonArray.getJSONObject(i));
                                // Case-insensitive comparison: a stored id "ab12" matches a listed
                                // id "AB12".
                                if(obj.getId().equalsIgnoreCase(idLoginChild)){
                                    childrenObject = obj;
                                    break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // A missing parent key throws. The catch below then routes to onFail, so
                        // the user goes back to login and no crash occurs.
                        jsonUser = result.getJSONObject(AppConstants.KEY_PARAMS.INFOR_PARENT.toString());
                        // MainActivity opens only when non-empty parent info is present.
                        if(jsonUser.length()>0) {
                            User user = User.parse(jsonUser);
                            user.setChildren(childrenObject);
                            // The user is stored as current before MainActivity starts, and the
                            // splash finishes so it is removed from the stack.
                            User.setCurrentUser(user);
                            startActivity(new Intent(SplashActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                        } else {
                            onFail();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFail();
                    }
                } else {
                    onFail();
                }
            }

            @Override
            public void onFail() {
                // Unlike the no-account path, this intent sets no flags; finish still removes the
                // splash screen.
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }
        });
    }
}
