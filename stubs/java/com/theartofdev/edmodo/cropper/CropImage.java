// Stands in for Android-Image-Cropper's CropImage (com.theartofdev.edmodo:android-image-cropper).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Starts CropImageActivity with the chosen options and reads its result.
 */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String EXTRA_ASPECT_X = "CROP_IMAGE_ASPECT_X";
    static final String EXTRA_ASPECT_Y = "CROP_IMAGE_ASPECT_Y";
    static final String EXTRA_FIX_ASPECT = "CROP_IMAGE_FIX_ASPECT";
    static final String EXTRA_REQ_WIDTH = "CROP_IMAGE_REQ_WIDTH";
    static final String EXTRA_REQ_HEIGHT = "CROP_IMAGE_REQ_HEIGHT";
    static final String EXTRA_RESULT_URI = "CROP_IMAGE_RESULT_URI";
    static final String EXTRA_RESULT_ERROR = "CROP_IMAGE_RESULT_ERROR";

    private CropImage() {
    }

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /**
     * Null when the crop screen returned no data (cancelled).
     */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new ActivityResult((Uri) data.getParcelableExtra(EXTRA_RESULT_URI),
                (Exception) data.getSerializableExtra(EXTRA_RESULT_ERROR));
    }

    public static final class ActivityBuilder {
        private final Bundle mOptions = new Bundle();

        private ActivityBuilder() {
        }

        /**
         * The crop screen shows no guidelines.
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            mOptions.putInt(EXTRA_ASPECT_X, aspectRatioX);
            mOptions.putInt(EXTRA_ASPECT_Y, aspectRatioY);
            mOptions.putBoolean(EXTRA_FIX_ASPECT, true);
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            mOptions.putBoolean(EXTRA_FIX_ASPECT, fixAspectRatio);
            return this;
        }

        /**
         * The crop is taken from the whole picture without zooming, so it always stays within the limit.
         */
        public ActivityBuilder setMaxZoom(int maxZoom) {
            return this;
        }

        /**
         * Rectangle is the only shape, and every crop is one.
         */
        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            return this;
        }

        /**
         * RESIZE_INSIDE is the only option: the result is scaled down to fit inside width x height.
         */
        public ActivityBuilder setRequestedSize(int reqWidth, int reqHeight, CropImageView.RequestSizeOptions options) {
            mOptions.putInt(EXTRA_REQ_WIDTH, reqWidth);
            mOptions.putInt(EXTRA_REQ_HEIGHT, reqHeight);
            return this;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(new Intent(activity, CropImageActivity.class).putExtras(mOptions),
                    CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri mUri;
        private final Exception mError;

        ActivityResult(Uri uri, Exception error) {
            mUri = uri;
            mError = error;
        }

        public Uri getUri() {
            return mUri;
        }

        public Exception getError() {
            return mError;
        }
    }
}
