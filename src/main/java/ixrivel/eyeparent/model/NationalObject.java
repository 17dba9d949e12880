/*
 * Pairs an id with a display value, both strings. parseJson builds the pair from JSON, and the
 * Parcelable methods pass it between components, writing id before value.
 */
package ixrivel.eyeparent.model;

import android.os.Parcel;
import android.os.Parcelable;

import ixrivel.eyeparent.utils.AppConstants;

import org.json.JSONObject;

public class NationalObject implements Parcelable {
    String id;
    String value;

    /**
     * Reads id, then value, the order writeToParcel uses.
     */
    protected NationalObject(Parcel in) {
        id = in.readString();
        value = in.readString();
    }

    public NationalObject() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NationalObject> CREATOR = new Creator<NationalObject>() {
        @Override
        public NationalObject createFromParcel(Parcel in) {
            return new NationalObject(in);
        }

        @Override
        public NationalObject[] newArray(int size) {
            return new NationalObject[size];
        }
    };

    /**
     * Always returns an object. A missing key gives "" through optString, and if data is null the
     * NullPointerException is swallowed, leaving both fields null.
     */
    public static NationalObject parseJson(JSONObject data) {
        NationalObject nationalObject = new NationalObject();
        try {
            nationalObject.setId(data.optString(AppConstants.KEY_PARAMS.ID.toString()));
            nationalObject.setValue(data.optString(AppConstants.KEY_PARAMS.VALUE.toString()));
        } catch (Exception e) {

        }
        return nationalObject;
    }
}
