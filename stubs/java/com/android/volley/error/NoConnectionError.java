// Stand-in for VolleyPlus's com.android.volley.error.NoConnectionError.
package com.android.volley.error;

public class NoConnectionError extends VolleyError {

    /**
     * Only the cause constructor is given.
     */
    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
