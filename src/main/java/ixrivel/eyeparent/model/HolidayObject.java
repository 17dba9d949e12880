/*
 * Wraps one holiday parsed from a server JSON object; only its name is read, and a missing name
 * becomes an empty string.
 */
package ixrivel.eyeparent.model;

import ixrivel.eyeparent.utils.AppConstants;

import org.json.JSONObject;

/**
 * A school holiday, shown by its name.
 */
public class HolidayObject {
    private String name;

    public static HolidayObject parserData(JSONObject data) {
        HolidayObject obj = new HolidayObject();
        obj.name = data.optString(AppConstants.KEY_PARAMS.NAME.toString());
        return obj;
    }

    public String getName() {
        return name;
    }
}
