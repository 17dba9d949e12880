package ixrivel.eyeparent.model;

import ixrivel.eyeparent.utils.AppConstants;

import org.json.JSONObject;

/**
 * A kind of note a parent can send to the school, with its id and name.
 */
public class TypeNotificationObject {
    private String id;
    private String name;

    public TypeNotificationObject(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static TypeNotificationObject parserData(JSONObject data) {
        return new TypeNotificationObject(data.optString(AppConstants.KEY_PARAMS.ID.toString()),
                data.optString(AppConstants.KEY_PARAMS.NAME.toString()));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
