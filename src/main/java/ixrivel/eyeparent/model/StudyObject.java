/*
 * Holds one study-plan slot as four strings (id, start time, end time, plan text), built from JSON
 * by parserData or restored from a Parcel through CREATOR. The Parcel constructor and
 * writeToParcel must list the fields in the same order.
 */
package ixrivel.eyeparent.model;

import android.os.Parcel;
import android.os.Parcelable;

import ixrivel.eyeparent.utils.AppConstants;

import org.json.JSONObject;

public class StudyObject implements Parcelable {

    String id;
    String time_from;
    String time_to;
    String study_plan;

    /**
     * Order must match writeToParcel exactly: id, time_from, time_to, study_plan. Reordering one
     * side shifts values into the wrong fields.
     */
    protected StudyObject(Parcel in) {
        id = in.readString();
        time_from = in.readString();
        time_to = in.readString();
        study_plan = in.readString();
    }

    public StudyObject(){
    }

    /**
     * Hook the platform uses to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<StudyObject> CREATOR = new Creator<StudyObject>() {
        @Override
        public StudyObject createFromParcel(Parcel in) {
            return new StudyObject(in);
        }

        @Override
        public StudyObject[] newArray(int size) {
            return new StudyObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.time_from);
        dest.writeString(this.time_to);
        dest.writeString(this.study_plan);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTimeFrom() {
        return time_from;
    }

    public void setTimeFrom(String time_from) {
        this.time_from = time_from;
    }

    public String getTimeTo() {
        return time_to;
    }

    public void setTimeTo(String time_to) {
        this.time_to = time_to;
    }

    public String getStudyPlan() {
        return study_plan;
    }

    public void setStudyPlan(String study_plan) {
        this.study_plan = study_plan;
    }

    /**
     * Reads the four keys with optString, so a missing key yields an empty string rather than null
     * or an exception. The JSON object itself must not be null.
     */
    public static StudyObject parserData(JSONObject object){
        StudyObject studyObject = new StudyObject();
        studyObject.setId(object.optString(AppConstants.KEY_PARAMS.ID.toString()));
        studyObject.setTimeFrom(object.optString(AppConstants.KEY_PARAMS.TIME_FROM.toString()));
        studyObject.setTimeTo(object.optString(AppConstants.KEY_PARAMS.TIME_TO.toString()));
        studyObject.setStudyPlan(object.optString(AppConstants.KEY_PARAMS.STUDY_PLAN.toString()));
        return studyObject;
    }
}
