package ixrivel.eyeparent.model;

import ixrivel.eyeparent.utils.AppConstants;

import org.json.JSONObject;

/**
 * Home screen category: its name, its type code (1 to 8) and whether it is shown.
 */
public class CateObject {
    private String name;
    private int type;
    private boolean show;

    /**
     * A missing show flag counts as shown.
     */
    public static CateObject parserData(JSONObject data) {
        CateObject obj = new CateObject();
        obj.name = data.optString(AppConstants.KEY_PARAMS.NAME.toString());
        obj.type = data.optInt(AppConstants.KEY_PARAMS.TYPE.toString());
        String show = data.optString(AppConstants.KEY_PARAMS.IS_SHOW.toString(), "1");
        obj.show = show.equals("1") || show.equalsIgnoreCase("true");
        return obj;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isShow() {
        return show;
    }
}
