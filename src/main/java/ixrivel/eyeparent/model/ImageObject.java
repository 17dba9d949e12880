package ixrivel.eyeparent.model;

import ixrivel.eyeparent.utils.AppConstants;

import org.json.JSONObject;

/**
 * One image of the home screen slider: its absolute URL.
 */
public class ImageObject {
    private String link;

    public static ImageObject parserData(JSONObject data) {
        ImageObject obj = new ImageObject();
        obj.link = data.optString(AppConstants.KEY_PARAMS.IMAGES.toString());
        return obj;
    }

    public String getLink() {
        return link;
    }
}
