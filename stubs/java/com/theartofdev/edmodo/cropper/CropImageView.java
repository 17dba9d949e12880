// Stands in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper): its option enums only.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        ON
    }

    public enum CropShape {
        RECTANGLE
    }

    public enum RequestSizeOptions {
        RESIZE_INSIDE
    }
}
