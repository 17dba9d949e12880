/*
 * Holds one notification record as eight string fields, filled either from a server JSON object by
 * parserData or restored from a Parcel when passed between Android components. The Parcel
 * constructor and writeToParcel form a pair: both walk the fields in the same fixed order, and
 * CREATOR connects the unparceling side to the platform. Getters and setters are plain field
 * access with no validation, so any field may be null when the object is built with the
 * no-argument constructor.
 */
package ixrivel.eyeparent.model;

import android.os.Parcel;
import android.os.Parcelable;

import ixrivel.eyeparent.utils.AppConstants;

import org.json.JSONObject;

public class NotificationObject implements Parcelable {

    String id;
    String regisId;
    String create_at;
    String type;
    String content;
    String isConfirm;
    String fromDate;
    String toDate;

    /**
     * Reads in exactly the order writeToParcel writes: id, regisId, create_at, type, content,
     * isConfirm, fromDate, toDate. Adding or reordering a field means changing both methods, or
     * values shift into the wrong fields.
     */
    protected NotificationObject(Parcel in) {
        id = in.readString();
        regisId = in.readString();
        create_at = in.readString();
        type = in.readString();
        content = in.readString();
        isConfirm  = in.readString();
        fromDate = in.readString();
        toDate = in.readString();
    }

    public NotificationObject(){
    }

    /**
     * Required static hook the platform uses to rebuild single instances and typed arrays from a
     * Parcel.
     */
    public static final Creator<NotificationObject> CREATOR = new Creator<NotificationObject>() {
        @Override
        public NotificationObject createFromParcel(Parcel in) {
            return new NotificationObject(in);
        }

        @Override
        public NotificationObject[] newArray(int size) {
            return new NotificationObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.regisId);
        dest.writeString(this.create_at);
        dest.writeString(this.type);
        dest.writeString(this.content);
        dest.writeString(this.isConfirm);
        dest.writeString(this.fromDate);
        dest.writeString(this.toDate);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRegisId() {
        return regisId;
    }

    public void setRegisId(String regisId) {
        this.regisId = regisId;
    }

    public String getCreateAt() {
        return create_at;
    }

    public void setCreateAt(String create_at) {
        this.create_at = create_at;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(String isConfirm) {
        this.isConfirm = isConfirm;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    /**
     * Builds a new item from a JSON object. optString yields an empty string for any missing key,
     * so absent keys never leave null fields here. The type field is read from the
     * REGISTRATION_TYPE key, not from a key named type.
     */
    public static NotificationObject parserData(JSONObject object){
        NotificationObject item = new NotificationObject();
        item.setId(object.optString(AppConstants.KEY_PARAMS.ID.toString()));
        item.setRegisId(object.optString(AppConstants.KEY_PARAMS.REGISTRATION_ID.toString()));
        item.setIsConfirm(object.optString(AppConstants.KEY_PARAMS.IS_CONFIRM.toString()));
        item.setCreateAt(object.optString(AppConstants.KEY_PARAMS.CREATED_AT.toString()));
        item.setType(object.optString(AppConstants.KEY_PARAMS.REGISTRATION_TYPE.toString()));
        item.setContent(object.optString(AppConstants.KEY_PARAMS.CONTENT.toString()));
        item.setFromDate(object.optString(AppConstants.KEY_PARAMS.FROM_DATE.toString()));
        item.setToDate(object.optString(AppConstants.KEY_PARAMS.TO_DATE.toString()));
        return item;
    }
}
