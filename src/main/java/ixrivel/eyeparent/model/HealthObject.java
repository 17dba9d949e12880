/*
 * Stores ten health-profile values, all kept as strings, and moves them through JSON and Parcel.
 * parserJson fills them from keys in AppConstants.KEY_PARAMS. The Parcel constructor and
 * writeToParcel share one fixed field order, which differs from the order of the getters.
 */
package ixrivel.eyeparent.model;

import android.os.Parcel;
import android.os.Parcelable;

import ixrivel.eyeparent.utils.AppConstants;

import org.json.JSONObject;

public class HealthObject implements Parcelable {
    /**
     * Measurements such as weight and height are strings, so this class does no unit or number
     * parsing; it keeps the JSON text as it is.
     */
    private String weight;
    private String eyes;
    private String height;
    private String ears;
    private String blood_type;
    private String heart;
    private String swimming_ability;
    private String skin;
    private String allergy;
    private String note;

    public HealthObject() {
    }

    /**
     * This order (weight, eyes, height, ears, blood_type, heart, swimming_ability, skin, allergy,
     * note) is the wire layout. It must match writeToParcel exactly, since a Parcel carries no
     * field names.
     */
    protected HealthObject(Parcel in) {
        weight = in.readString();
        eyes = in.readString();
        height = in.readString();
        ears = in.readString();
        blood_type = in.readString();
        heart = in.readString();
        swimming_ability = in.readString();
        skin = in.readString();
        allergy = in.readString();
        note = in.readString();
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getEyes() {
        return eyes;
    }

    public void setEyes(String eyes) {
        this.eyes = eyes;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getEars() {
        return ears;
    }

    public void setEars(String ears) {
        this.ears = ears;
    }

    public String getBlood_type() {
        return blood_type;
    }

    public void setBlood_type(String blood_type) {
        this.blood_type = blood_type;
    }

    public String getSwimming_ability() {
        return swimming_ability;
    }

    public void setSwimming_ability(String swimming_ability) {
        this.swimming_ability = swimming_ability;
    }

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public String getAllergy() {
        return allergy;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getHeart() {
        return heart;
    }

    public void setHeart(String heart) {
        this.heart = heart;
    }

    /**
     * Writes the ten strings in the constructor's order; null values are written and read back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(weight);
        parcel.writeString(eyes);
        parcel.writeString(height);
        parcel.writeString(ears);
        parcel.writeString(blood_type);
        parcel.writeString(heart);
        parcel.writeString(swimming_ability);
        parcel.writeString(skin);
        parcel.writeString(allergy);
        parcel.writeString(note);
    }

    public static final Creator<HealthObject> CREATOR = new Creator<HealthObject>() {
        @Override
        public HealthObject createFromParcel(Parcel in) {
            return new HealthObject(in);
        }

        @Override
        public HealthObject[] newArray(int size) {
            return new HealthObject[size];
        }
    };

    /**
     * optString turns a missing key into "", so every field of the result is non-null. A numeric
     * weight such as 18.5 in the JSON comes back as the string "18.5". allergy is read through the
     * ALLGRY key constant as it is named in AppConstants.
     */
    public static HealthObject parserJson(JSONObject jsonObject) {
        HealthObject healthObject = new HealthObject();
        healthObject.setWeight(jsonObject.optString(AppConstants.KEY_PARAMS.WEIGHT.toString()));
        healthObject.setEyes(jsonObject.optString(AppConstants.KEY_PARAMS.EYES.toString()));
        healthObject.setHeight(jsonObject.optString(AppConstants.KEY_PARAMS.HEIGHT.toString()));
        healthObject.setEars(jsonObject.optString(AppConstants.KEY_PARAMS.EARS.toString()));
        healthObject.setBlood_type(jsonObject.optString(AppConstants.KEY_PARAMS.BLOOD_TYPE.toString()));
        healthObject.setHeart(jsonObject.optString(AppConstants.KEY_PARAMS.HEART.toString()));
        healthObject.setSwimming_ability(jsonObject.optString(AppConstants.KEY_PARAMS.SWIMMING_ABILITY.toString()));
        healthObject.setSkin(jsonObject.optString(AppConstants.KEY_PARAMS.SKIN.toString()));
        healthObject.setAllergy(jsonObject.optString(AppConstants.KEY_PARAMS.ALLGRY.toString()));
        healthObject.setNote(jsonObject.optString(AppConstants.KEY_PARAMS.NOTE.toString()));
        return healthObject;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
