/*
 * Reads the school's logo URL and phone number from a server JSON object; either field becomes an
 * empty string when its key is missing.
 */
package ixrivel.eyeparent.model;

import ixrivel.eyeparent.utils.AppConstants;

import org.json.JSONObject;

/**
 * The child's school: its logo URL and its hotline number.
 */
public class SchoolObject {
    private String logo;
    private String tel;

    public static SchoolObject parserData(JSONObject data) {
        SchoolObject obj = new SchoolObject();
        obj.logo = data.optString(AppConstants.KEY_PARAMS.LOGO_FILE.toString());
        obj.tel = data.optString(AppConstants.KEY_PARAMS.TEL.toString());
        return obj;
    }

    public String getLogo() {
        return logo;
    }

    public String getTel() {
        return tel;
    }
}
