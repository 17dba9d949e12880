/*
 * Holds one news entry as five strings: id, creation date, text, creator name and department name.
 * parseJson hands the JSON mapping to ModelUtil.getObject, and the Parcelable methods copy the
 * five strings in a fixed order.
 */
package ixrivel.eyeparent.model;

import android.os.Parcel;
import android.os.Parcelable;

import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.ModelUtil;

import org.json.JSONObject;

public class NewsObject implements Parcelable {
    private String id;
    private String date_created_at;
    private String comment;
    private String creator_name;
    private String department_name;

    public NewsObject() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate_created_at() {
        return date_created_at;
    }

    public void setDate_created_at(String date_created_at) {
        this.date_created_at = date_created_at;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreator_name() {
        return creator_name;
    }

    public void setCreator_name(String creator_name) {
        this.creator_name = creator_name;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }


    /**
     * Mirrors writeToParcel: id, date_created_at, comment, creator_name, department_name.
     */
    protected NewsObject(Parcel in) {
        id = in.readString();
        date_created_at = in.readString();
        comment = in.readString();
        creator_name = in.readString();
        department_name = in.readString();
    }

    public static final Creator<NewsObject> CREATOR = new Creator<NewsObject>() {
        @Override
        public NewsObject createFromParcel(Parcel in) {
            return new NewsObject(in);
        }

        @Override
        public NewsObject[] newArray(int size) {
            return new NewsObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(date_created_at);
        parcel.writeString(comment);
        parcel.writeString(creator_name);
        parcel.writeString(department_name);
    }

    /**
     * Creates a blank NewsObject by reflection and passes it, with the JSON and five key names, to
     * ModelUtil.getObject, then casts the returned object back. Any exception during creation,
     * mapping or the cast is swallowed and the method returns null, so callers must handle a null
     * result.
     */
    public static NewsObject parseJson(JSONObject jsonObject) {
        NewsObject object = null;
        try {
            // The date comes from the DATE_CREATE_AT_NEW key, not the CREATED_AT key that
            // CommentObject and MailObject read their dates from.
            object = (NewsObject) ModelUtil.getObject(jsonObject, Class.forName(NewsObject.class.getName()).newInstance(), AppConstants.KEY_PARAMS.ID.toString(),
                    AppConstants.KEY_PARAMS.DATE_CREATE_AT_NEW.toString(), AppConstants.KEY_PARAMS.COMMENT.toString()
                    , AppConstants.KEY_PARAMS.CREATOR_NAME.toString(), AppConstants.KEY_PARAMS.DEPARTMENT_NAME.toString());
        } catch (Exception e) {

        }
        return object;
    }
}
