// Stand-in for VolleyPlus's com.android.volley.request.JsonObjectRequest: a JSON body in, a JSONObject out.
package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.Charset;

import org.json.JSONObject;

public class JsonObjectRequest extends Request<JSONObject> {

    private final Response.Listener<JSONObject> mListener;
    private final String mBody;

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        mBody = jsonRequest == null ? null : jsonRequest.toString();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return mBody == null ? null : mBody.getBytes(Charset.forName("UTF-8"));
    }

    @Override
    protected JSONObject parseResponse(String data) throws Exception {
        return new JSONObject(data);
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (mListener != null) mListener.onResponse(response);
    }
}
