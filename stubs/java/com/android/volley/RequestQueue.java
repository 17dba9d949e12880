// Stand-in for VolleyPlus's com.android.volley.RequestQueue: runs requests over HttpURLConnection on worker threads
// and delivers results on the main thread.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.ParseError;
import com.android.volley.error.ServerError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestQueue {

    private static final int TIMEOUT_MS = 15000;
    private static final String[] METHODS = {"GET", "POST"};

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "volley-network");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Runs each request on a pooled thread at once, with no start() call, cache, cancel or retry,
     * whereas Volley's queue hands requests to dispatchers that start() launches and retries them
     * by their retry policy.
     */
    public <T> Request<T> add(final Request<T> request) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                VolleyError error = null;
                try {
                    result = perform(request);
                } catch (VolleyError e) {
                    error = e;
                } catch (SocketTimeoutException e) {
                    error = new TimeoutError(e);
                } catch (IOException e) {
                    error = new NoConnectionError(e);
                } catch (RuntimeException e) {
                    error = new VolleyError(e);
                }
                final T response = result;
                final VolleyError failure = error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            request.deliverError(failure);
                        } else {
                            request.deliverResponse(response);
                        }
                    }
                });
            }
        });
        return request;
    }

    private static <T> T perform(Request<T> request) throws IOException, VolleyError {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setUseCaches(false);
            int method = request.getMethod();
            // An unknown method code falls back to GET here, where Volley's HurlStack throws
            // IllegalStateException.
            conn.setRequestMethod(method >= 0 && method < METHODS.length ? METHODS[method] : "GET");
            boolean hasType = false;
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
                hasType |= "Content-Type".equalsIgnoreCase(h.getKey());
            }
            byte[] body = method == Request.Method.GET ? null : request.getBody();
            if (body != null) {
                conn.setDoOutput(true);
                if (!hasType) conn.setRequestProperty("Content-Type", request.getBodyContentType());
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) bytes.write(buf, 0, n);
                in.close();
            }
            if (code == 401 || code == 403) throw new AuthFailureError("HTTP " + code);
            if (code < 200 || code > 299) throw new ServerError("HTTP " + code);
            String text = new String(bytes.toByteArray(), charset(conn.getContentType()));
            try {
                return request.parseResponse(text);
            } catch (Exception e) {
                throw new ParseError(e);
            }
        } finally {
            conn.disconnect();
        }
    }

    private static String charset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.toLowerCase().startsWith("charset=")) return p.substring(8).replace("\"", "");
            }
        }
        // A missing charset reads the body as UTF-8, whereas Volley's HttpHeaderParser defaults to
        // ISO-8859-1.
        return "UTF-8";
    }
}
