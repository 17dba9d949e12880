// Stand-in for VolleyPlus's com.android.volley.Request: one HTTP request, its headers, body and delivery.
package com.android.volley;

import com.android.volley.error.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class Request<T> {

    /**
     * Only GET and POST exist here, while Volley's Request.Method also defines PUT, DELETE, HEAD
     * and more.
     */
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int mMethod;
    private final String mUrl;
    private final Response.ErrorListener mErrorListener;
    private Map<String, String> mHeaders = new HashMap<>();

    public Request(int method, String url, Response.ErrorListener listener) {
        mMethod = method;
        mUrl = url;
        mErrorListener = listener;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void setHeaders(Map<String, String> headers) {
        mHeaders = headers != null ? headers : new HashMap<String, String>();
    }

    protected Map<String, String> getParams() {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** The form-encoded getParams(), or null when there are none. */
    public byte[] getBody() throws VolleyError {
        Map<String, String> params = getParams();
        if (params == null || params.isEmpty()) return null;
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            return sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new VolleyError(e);
        }
    }

    /**
     * Gets the decoded body text, unlike Volley, whose parseNetworkResponse takes the raw
     * NetworkResponse and returns a Response.
     */
    protected abstract T parseResponse(String data) throws Exception;

    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        if (mErrorListener != null) mErrorListener.onErrorResponse(error);
    }
}
