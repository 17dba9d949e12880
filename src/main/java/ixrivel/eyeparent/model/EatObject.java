package ixrivel.eyeparent.model;

import ixrivel.eyeparent.utils.AppConstants;

import org.json.JSONObject;

/**
 * One meal of the day: its time label, its menu and the teacher's comment (never null).
 */
public class EatObject {
    private String meal;
    private String menu;
    private String comment;

    public static EatObject parserData(JSONObject data) {
        EatObject obj = new EatObject();
        obj.meal = data.optString(AppConstants.KEY_PARAMS.MEAL.toString());
        obj.menu = data.optString(AppConstants.KEY_PARAMS.MEAL_MENU.toString());
        obj.comment = data.optString(AppConstants.KEY_PARAMS.COMMENT.toString());
        return obj;
    }

    public String getMeal() {
        return meal;
    }

    public String getMenu() {
        return menu;
    }

    public String getComment() {
        return comment;
    }
}
