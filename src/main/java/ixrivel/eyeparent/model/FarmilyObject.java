/*
 * Carries one family-member contact record as five strings: name, phone, relationship label and
 * value, and pickup registration. parserJson builds it from JSON, and the Parcelable methods copy
 * it across Android components. The parcel layout is five writeString calls, read back in the same
 * order.
 */
package ixrivel.eyeparent.model;

import android.os.Parcel;
import android.os.Parcelable;

import ixrivel.eyeparent.utils.AppConstants;

import org.json.JSONObject;

/**
 * The fields are package-private, so classes in this package can read them without the getters.
 */
public class FarmilyObject implements Parcelable {
    String name;
    String tel1;
    String relationship;
    String relationship_value;
    String register_pickup;

    /**
     * Must mirror writeToParcel field for field; reordering one side would, for example, swap tel1
     * and relationship.
     */
    protected FarmilyObject(Parcel in) {
        name = in.readString();
        tel1 = in.readString();
        relationship = in.readString();
        relationship_value = in.readString();
        register_pickup = in.readString();
    }

    public FarmilyObject() {

    }

    public static final Creator<FarmilyObject> CREATOR = new Creator<FarmilyObject>() {
        @Override
        public FarmilyObject createFromParcel(Parcel in) {
            return new FarmilyObject(in);
        }

        @Override
        public FarmilyObject[] newArray(int size) {
            return new FarmilyObject[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel1() {
        return tel1;
    }

    public void setTel1(String tel1) {
        this.tel1 = tel1;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getRelationship_value() {
        return relationship_value;
    }

    public void setRelationship_value(String relationship_value) {
        this.relationship_value = relationship_value;
    }

    public String getRegister_pickup() {
        return register_pickup;
    }

    public void setRegister_pickup(String register_pickup) {
        this.register_pickup = register_pickup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(tel1);
        parcel.writeString(relationship);
        parcel.writeString(relationship_value);
        parcel.writeString(register_pickup);
    }

    /**
     * optString yields "" rather than null for a missing key, so a parsed object has no null
     * fields. The setters run in a different order from the parcel layout, which has no effect
     * because the JSON lookups are by key.
     */
    public static FarmilyObject parserJson(JSONObject jsonObject) {
        FarmilyObject farmily = new FarmilyObject();
        farmily.setName(jsonObject.optString(AppConstants.KEY_PARAMS.NAME.toString()));
        farmily.setTel1(jsonObject.optString(AppConstants.KEY_PARAMS.TEL1.toString()));
        farmily.setRelationship(jsonObject.optString(AppConstants.KEY_PARAMS.RELATIONSHIP.toString()));
        farmily.setRegister_pickup(jsonObject.optString(AppConstants.KEY_PARAMS.REGISTER_PICKUP.toString()));
        farmily.setRelationship_value(jsonObject.optString(AppConstants.KEY_PARAMS.RELATIONSHIP_VALUE.toString()));
        return farmily;
    }
}
