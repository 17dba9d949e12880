/*
 * Holds one health measurement parsed from a server JSON object, and keeps every value as text.
 */
package ixrivel.eyeparent.model;

import ixrivel.eyeparent.utils.AppConstants;

import org.json.JSONObject;

/**
 * One row of the health history: weight, height, the measuring date and the age in months.
 */
public class HistoryHealthObject {
    private String weight;
    private String height;
    private String date;
    private String month;

    public static HistoryHealthObject parserData(JSONObject data) {
        HistoryHealthObject obj = new HistoryHealthObject();
        // optString gives an empty string for a missing key, so no field is null; numbers such as
        // the weight are kept as the server's text and are not parsed.
        obj.weight = data.optString(AppConstants.KEY_PARAMS.WEIGHT.toString());
        obj.height = data.optString(AppConstants.KEY_PARAMS.HEIGHT.toString());
        obj.date = data.optString(AppConstants.KEY_PARAMS.DATE.toString());
        obj.month = data.optString(AppConstants.KEY_PARAMS.MONTHS_OLD.toString());
        return obj;
    }

    public String getWeight() {
        return weight;
    }

    public String getHeight() {
        return height;
    }

    public String getDate() {
        return date;
    }

    public String getMonth() {
        return month;
    }
}
