/*
 * Turns a Volley request error into a message dialog through HSSDialog, picking the string by the
 * error's class and, for a failed connection, by whether the device reports a connected network.
 */
package vn.ixrivel.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.R;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.ParseError;
import com.android.volley.error.ServerError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;

import vn.ixrivel.dialog.HSSDialog;

public class NetworkUtils {

    /**
     * False when the connectivity service is missing, when there is no active network, or when
     * that network is not connected.
     */
    private static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * Tells the user which kind of network error happened.
     */
    public static void showDialogError(Context context, VolleyError error) {
        int msg;
        if (error instanceof NoConnectionError) {
            // A connection error while the device is connected picks no_network_connection; with
            // no connected network, no_internet.
            msg = isConnected(context) ? R.string.no_network_connection : R.string.no_internet;
        } else if (error instanceof TimeoutError) {
            msg = R.string.generic_server_timeout;
        } else if (error instanceof AuthFailureError) {
            msg = R.string.auth_failed;
        } else if (error instanceof ServerError) {
            msg = R.string.generic_server_down;
        } else if (error instanceof ParseError) {
            msg = R.string.parsing_failed;
        } else {
            // Any other error type, a null error included, gets generic_error.
            msg = R.string.generic_error;
        }
        // Shown with no listener, so the dialog is cancelable and becomes HSSDialog's current one.
        HSSDialog.show(context, context.getString(msg));
    }
}
