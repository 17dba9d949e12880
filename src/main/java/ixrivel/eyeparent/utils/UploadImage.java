/*
 * Uploads a bitmap together with form fields as one multipart request. The bitmap is first written
 * to a JPEG in the app cache directory. A loading dialog is then shown, and the common params are
 * merged in as string parts. The file is attached under the FILE key, and the request is queued on
 * the app's shared queue. Both result callbacks delete the temporary file, and only success shows
 * a toast.
 */
package ixrivel.eyeparent.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.android.volley.request.SimpleMultiPartRequest;

import ixrivel.eyeparent.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

import vn.ixrivel.dialog.LoadingDialog;

/**
 * Sends the params with the bitmap as a JPEG file part, answered like RequestDataUtils.requestData.
 */
public class UploadImage {

    public static void uploadFile(boolean isMobile, int method, final Activity activity, Map<String, String> params,
                                  Bitmap bitmap) {
        // The millisecond timestamp keeps file names apart between uploads; two calls in the same
        // millisecond would share one file.
        File file = new File(activity.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try {
            // Quality is 90 of 100. On an IOException the upload is abandoned with a failure
            // toast, and neither a dialog nor a request is created.
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            Toast.makeText(activity, R.string.update_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // Both outcomes remove the temporary JPEG so the cache directory does not keep one file
        // per upload.
        RequestDataUtils.onResult result = new RequestDataUtils.onResult() {
            @Override
            public void onSuccess(JSONObject data, String message) {
                file.delete();
                Toast.makeText(activity, R.string.update_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail() {
                file.delete();
            }
        };
        // The same dialog is handed to both the response and the error listener built by
        // RequestDataUtils.
        LoadingDialog loading = RequestDataUtils.showLoading(activity);
        SimpleMultiPartRequest request = new SimpleMultiPartRequest(method, AppConstants.getLinkApi(isMobile),
                RequestDataUtils.listener(activity, loading, result),
                RequestDataUtils.errorListener(activity, loading, result));
        for (Map.Entry<String, String> e : RequestDataUtils.withCommonParams(activity, params).entrySet()) {
            request.addStringParam(e.getKey(), e.getValue());
        }
        // The file is attached by path, so it must stay on disk until one of the callbacks above
        // deletes it.
        request.addFile(AppConstants.KEY_PARAMS.FILE.toString(), file.getAbsolutePath());
        AppApplication.getInstance().addToRequestQueue(request);
    }
}
