/*
 * Holds one schedule entry as seven strings (id, site, date, event name, category, end time,
 * lunch), created from a server JSON object by parserData or rebuilt from a Parcel through
 * CREATOR. writeToParcel and the Parcel constructor must agree on field order. The getters and
 * setters only read and write fields, without checks.
 */
package ixrivel.eyeparent.model;

import android.os.Parcel;
import android.os.Parcelable;

import ixrivel.eyeparent.utils.AppConstants;

import org.json.JSONObject;

public class ScheduleObject implements Parcelable {

    String id;
    String siteId;
    String date;
    String eventName;
    String categoryId;
    String endTime;
    String lunch;

    /**
     * Reads id, siteId, date, eventName, categoryId, endTime and lunch in the same sequence
     * writeToParcel writes them. Parcel strings carry no names, so any mismatch silently swaps
     * values.
     */
    protected ScheduleObject(Parcel in) {
        id = in.readString();
        siteId = in.readString();
        date = in.readString();
        eventName = in.readString();
        categoryId = in.readString();
        endTime = in.readString();
        lunch  = in.readString();
    }

    /**
     * No-argument constructor used by parserData; fields stay null until set.
     */
    public ScheduleObject(){
    }

    /**
     * Static creator the platform looks up by name to unparcel single instances and arrays.
     */
    public static final Creator<ScheduleObject> CREATOR = new Creator<ScheduleObject>() {
        @Override
        public ScheduleObject createFromParcel(Parcel in) {
            return new ScheduleObject(in);
        }

        @Override
        public ScheduleObject[] newArray(int size) {
            return new ScheduleObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.siteId);
        dest.writeString(this.date);
        dest.writeString(this.eventName);
        dest.writeString(this.categoryId);
        dest.writeString(this.endTime);
        dest.writeString(this.lunch);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLunch() {
        return lunch;
    }

    public void setLunch(String lunch) {
        this.lunch = lunch;
    }

    /**
     * Fills a fresh object from JSON using optString, which returns an empty string when a key is
     * absent, so a partial response still produces an object. endTime is taken from the END_ID
     * key, not from a key named after end time.
     */
    public static ScheduleObject parserData(JSONObject object){
        ScheduleObject item = new ScheduleObject();
        item.setId(object.optString(AppConstants.KEY_PARAMS.ID.toString()));
        item.setSiteId(object.optString(AppConstants.KEY_PARAMS.SITE_ID.toString()));
        item.setDate(object.optString(AppConstants.KEY_PARAMS.DATE.toString()));
        item.setEventName(object.optString(AppConstants.KEY_PARAMS.EVENT_NAME.toString()));
        item.setCategoryId(object.optString(AppConstants.KEY_PARAMS.CATEGORY_ID.toString()));
        item.setEndTime(object.optString(AppConstants.KEY_PARAMS.END_ID.toString()));
        item.setLunch(object.optString(AppConstants.KEY_PARAMS.LUNCH.toString()));
        return item;
    }
}
