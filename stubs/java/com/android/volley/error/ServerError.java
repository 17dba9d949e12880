// Stand-in for VolleyPlus's com.android.volley.error.ServerError.
package com.android.volley.error;

public class ServerError extends VolleyError {

    public ServerError(String message) {
        super(message);
    }
}
