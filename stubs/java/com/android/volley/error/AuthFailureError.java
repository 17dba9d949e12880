// Stand-in for VolleyPlus's com.android.volley.error.AuthFailureError.
package com.android.volley.error;

public class AuthFailureError extends VolleyError {

    /**
     * Only a message constructor, with no resolution intent.
     */
    public AuthFailureError(String message) {
        super(message);
    }
}
