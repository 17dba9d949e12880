/*
 * Holds one day's check-in record: the day, the weekday, check-in and check-out times, meal fee,
 * overtime fee and the reason given for a break. Every value is kept as a string, so any
 * formatting or arithmetic on times or fees is left to the code that reads them. parserData fills
 * the record from a JSON object, and the Parcel constructor and writeToParcel copy it across
 * components in one fixed order.
 */
package ixrivel.eyeparent.model;

import android.os.Parcel;
import android.os.Parcelable;

import ixrivel.eyeparent.utils.AppConstants;

import org.json.JSONObject;

/**
 * Fields have package access, so other classes in the model package can read them without the
 * getters.
 */
public class CheckInObject implements Parcelable {
    String day;
    String dayOfWeek;
    String timeCheckIn;
    String timeCheckOut;
    String mealFee;
    String overTimeFee;
    String reasonBreak;

    public CheckInObject() {

    }

    /**
     * The read order must mirror writeToParcel exactly. Adding a field means adding it at the same
     * position in both.
     */
    protected CheckInObject(Parcel in) {
        day = in.readString();
        dayOfWeek = in.readString();
        timeCheckIn = in.readString();
        timeCheckOut = in.readString();
        mealFee = in.readString();
        overTimeFee = in.readString();
        reasonBreak = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(day);
        parcel.writeString(dayOfWeek);
        parcel.writeString(timeCheckIn);
        parcel.writeString(timeCheckOut);
        parcel.writeString(mealFee);
        parcel.writeString(overTimeFee);
        parcel.writeString(reasonBreak);

    }
    public static final Creator<CheckInObject> CREATOR = new Creator<CheckInObject>() {
        @Override
        public CheckInObject createFromParcel(Parcel in) {
            return new CheckInObject(in);
        }

        @Override
        public CheckInObject[] newArray(int size) {
            return new CheckInObject[size];
        }
    };

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getTimeCheckIn() {
        return timeCheckIn;
    }

    public void setTimeCheckIn(String timeCheckIn) {
        this.timeCheckIn = timeCheckIn;
    }

    public String getTimeCheckOut() {
        return timeCheckOut;
    }

    public void setTimeCheckOut(String timeCheckOut) {
        this.timeCheckOut = timeCheckOut;
    }

    public String getMealFee() {
        return mealFee;
    }

    public void setMealFee(String mealFee) {
        this.mealFee = mealFee;
    }

    public String getOverTimeFee() {
        return overTimeFee;
    }

    public void setOverTimeFee(String overTimeFee) {
        this.overTimeFee = overTimeFee;
    }

    public String getReasonBreak() {
        return reasonBreak;
    }

    public void setReasonBreak(String reasonBreak) {
        this.reasonBreak = reasonBreak;
    }
    /**
     * optString returns "" for an absent key, so after parsing no getter returns null. A record
     * made with the no-argument constructor starts with nulls instead. For example, JSON without a
     * reason key gives reasonBreak "", while mealFee "15000" stays the text "15000".
     */
    public static CheckInObject parserData(JSONObject jsonObject){
        CheckInObject checkInObject=new CheckInObject();
        checkInObject.setDay(jsonObject.optString(AppConstants.KEY_PARAMS.DAY.toString()));
        checkInObject.setDayOfWeek(jsonObject.optString(AppConstants.KEY_PARAMS.DAY_OF_WEEK.toString()));
        checkInObject.setTimeCheckIn(jsonObject.optString(AppConstants.KEY_PARAMS.TIME_CHECK_IN.toString()));
        checkInObject.setTimeCheckOut(jsonObject.optString(AppConstants.KEY_PARAMS.TIME_CHECK_OUT.toString()));
        checkInObject.setMealFee(jsonObject.optString(AppConstants.KEY_PARAMS.MEAL_FEE.toString()));
        checkInObject.setOverTimeFee(jsonObject.optString(AppConstants.KEY_PARAMS.OVER_TIME_FEE.toString()));
        checkInObject.setReasonBreak(jsonObject.optString(AppConstants.KEY_PARAMS.REASON_BREAK.toString()));
        return checkInObject;
    }
}
