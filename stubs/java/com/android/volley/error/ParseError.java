// Stand-in for VolleyPlus's com.android.volley.error.ParseError.
package com.android.volley.error;

public class ParseError extends VolleyError {

    public ParseError(Throwable cause) {
        super(cause);
    }
}
