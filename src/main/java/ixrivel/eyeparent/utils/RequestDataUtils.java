/*
 * Runs every API call through one path. requestData merges the common parameters, builds the URL,
 * shows a loading dialog and queues a Volley string request on the shared queue. Its two listeners
 * dismiss that dialog first. Then they either read the envelope and pass its data to onSuccess, or
 * show an error and call onFail, so each reply ends in one of the two callbacks.
 */
package ixrivel.eyeparent.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.ParseError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;

import ixrivel.eyeparent.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ixrivel.dialog.HSSDialog;
import vn.ixrivel.dialog.LoadingDialog;
import vn.ixrivel.utils.NetworkUtils;

/**
 * Sends API requests. The reply is the envelope {"status", "message", "data"}: status 200 gives
 * onSuccess(data, message); anything else, or a network error, is shown to the user and gives onFail().
 */
public class RequestDataUtils {

    public interface onResult {
        void onSuccess(JSONObject data, String message);

        void onFail();
    }

    /**
     * method is Request.Method: GET sends the params as a query string, others as a form body.
     */
    public static void requestData(boolean isMobile, final int method, Activity activity, Map<String, String> params,
                                   onResult result) {
        // The merged map is final so that the request's getParams override can send the same
        // values as the body.
        final Map<String, String> body = withCommonParams(activity, params);
        String url = AppConstants.getLinkApi(isMobile);
        if (method == Request.Method.GET) {
            // For GET, each parameter is URL-encoded and appended to the query string; for
            // example, lang=2 gives ?lang=2.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> e : body.entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
            url = builder.build().toString();
        }
        // The dialog is shown before the request is queued and is dismissed by whichever listener
        // runs.
        LoadingDialog loading = showLoading(activity);
        AppApplication.getInstance().addToRequestQueue(new StringRequest(method, url,
                listener(activity, loading, result), errorListener(activity, loading, result)) {
            @Override
            protected Map<String, String> getParams() {
                // Returning null for GET keeps the parameters out of the body, since they are
                // already in the URL.
                return method == Request.Method.GET ? null : body;
            }
        });
    }

    /**
     * A copy of the params with no null values, carrying the language when the caller left it out.
     */
    static Map<String, String> withCommonParams(Activity activity, Map<String, String> params) {
        // A new map, so the caller's map is not changed; null values become empty strings.
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                map.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        String lang = AppConstants.KEY_PARAMS.LANG.toString();
        // A lang given by the caller wins, even an empty one; otherwise the app's language number
        // is added.
        if (!map.containsKey(lang)) {
            map.put(lang, String.valueOf(AppUtils.getCodeDeviceLanguage(activity)));
        }
        return map;
    }

    static LoadingDialog showLoading(Activity activity) {
        LoadingDialog loading = LoadingDialog.getDialog(activity);
        // The dialog is not shown over a finishing activity, but it is still returned so the
        // listeners can dismiss it.
        if (!activity.isFinishing()) loading.show();
        return loading;
    }

    static Response.Listener<String> listener(final Activity activity, final LoadingDialog loading,
                                              final onResult result) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                JSONObject json;
                try {
                    // A reply that is not JSON is reported like a network parse error, then onFail
                    // is called.
                    json = new JSONObject(response);
                } catch (JSONException e) {
                    showError(activity, new ParseError(e));
                    result.onFail();
                    return;
                }
                // A missing status becomes 0 and a missing message becomes an empty string.
                int status = json.optInt(AppConstants.KEY_PARAMS.STATUS.toString(), 0);
                String message = json.optString(AppConstants.KEY_PARAMS.MESSAGE.toString(), "");
                if (status == AppConstants.REQUEST_SUCCESS) {
                    JSONObject data = json.optJSONObject(AppConstants.KEY_PARAMS.DATA.toString());
                    // onSuccess always gets an object: a missing data field, or one that is not an
                    // object, becomes an empty JSONObject.
                    result.onSuccess(data != null ? data : new JSONObject(), message);
                    return;
                }
                showStatus(activity, status, message);
                result.onFail();
            }
        };
    }

    static Response.ErrorListener errorListener(final Activity activity, final LoadingDialog loading,
                                                final onResult result) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                showError(activity, error);
                result.onFail();
            }
        };
    }

    private static void showError(Activity activity, VolleyError error) {
        if (!activity.isFinishing()) NetworkUtils.showDialogError(activity, error);
    }

    /**
     * Shows the server's message. An expired session is logged out and maintenance closes the app,
     * once the user has read it.
     */
    private static void showStatus(final Activity activity, int status, String message) {
        // Nothing is shown over a finishing activity; the listener still calls onFail afterwards.
        if (activity.isFinishing()) return;
        if (TextUtils.isEmpty(message)) message = activity.getString(R.string.msg_request_error);
        // The logout dialog appears only when a user id is stored; otherwise an expired-token
        // status falls through to the plain dialog.
        if (status == AppConstants.STATUS_REQUEST.TOKEN_EXPIRED && !TextUtils.isEmpty(User.getInstance().getId())) {
            HSSDialog.show(activity, message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    User.logout(activity);
                }
            });
        } else if (status == AppConstants.STATUS_REQUEST.SERVER_MAINTAIN) {
            HSSDialog.show(activity, message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finishAffinity closes this activity and those below it in the same task that
                    // share its affinity.
                    activity.finishAffinity();
                }
            });
        } else {
            HSSDialog.show(activity, message);
        }
    }
}
