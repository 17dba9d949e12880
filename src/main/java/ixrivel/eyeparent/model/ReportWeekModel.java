/*
 * Holds one weekly report comment as six private strings: id, title, comment body, action date,
 * teacher name and creation time. Instances come either from parserJson, which hands a blank
 * instance and a list of JSON key names to ModelUtil.getObject, or from a Parcel via CREATOR.
 * Accessor names differ from field names; for example, getTitle reads title_comment and getContent
 * reads comment.
 */
package ixrivel.eyeparent.model;

import android.os.Parcel;
import android.os.Parcelable;

import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.ModelUtil;

import org.json.JSONObject;

public class ReportWeekModel implements Parcelable {
    private String id;
    private String title_comment;
    private String comment;
    private String date_action;
    private String teacher_name;
    private String created_at;

    /**
     * Field order here must stay identical to writeToParcel: id, title_comment, comment,
     * date_action, teacher_name, created_at.
     */
    protected ReportWeekModel(Parcel in) {
        id = in.readString();
        title_comment = in.readString();
        comment = in.readString();
        date_action = in.readString();
        teacher_name = in.readString();
        created_at = in.readString();
    }

    /**
     * Must remain public and argument-free, because parserJson creates its blank instance with
     * Class.newInstance.
     */
    public ReportWeekModel() {
    }

    public static final Creator<ReportWeekModel> CREATOR = new Creator<ReportWeekModel>() {
        @Override
        public ReportWeekModel createFromParcel(Parcel in) {
            return new ReportWeekModel(in);
        }

        @Override
        public ReportWeekModel[] newArray(int size) {
            return new ReportWeekModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title_comment;
    }

    public void setTitle(String title) {
        this.title_comment = title;
    }

    public String getContent() {
        return comment;
    }

    public void setContent(String content) {
        this.comment = content;
    }

    public String getDate() {
        return date_action;
    }

    public void setDate(String date) {
        this.date_action = date;
    }

    public String getTeacher() {
        return teacher_name;
    }

    public void setTeacher(String teacher) {
        this.teacher_name = teacher;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * Looks up its own class by name, instantiates it reflectively, and passes it with six key
     * names to ModelUtil.getObject, casting the returned object back. Any exception along the way,
     * including a failed cast, is swallowed and becomes a null return, so callers must check for
     * null.
     */
    public static ReportWeekModel parserJson(JSONObject object){
        try {
            Class<?> cl = Class.forName(ReportWeekModel.class.getName());
            Object o = ModelUtil.getObject(object, cl.newInstance(),
                    AppConstants.KEY_PARAMS.ID.toString(),
                    AppConstants.KEY_PARAMS.COMMENT.toString(),
                    AppConstants.KEY_PARAMS.TITLE_COMMENT.toString(),
                    AppConstants.KEY_PARAMS.DATE_ACTION.toString(),
                    AppConstants.KEY_PARAMS.DATE_CREATE_AT.toString(),
                    AppConstants.KEY_PARAMS.TEACHER_NAME.toString()
            );
            return (ReportWeekModel) o;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title_comment);
        dest.writeString(this.comment);
        dest.writeString(this.date_action);
        dest.writeString(this.teacher_name);
        dest.writeString(this.created_at);
    }
}
