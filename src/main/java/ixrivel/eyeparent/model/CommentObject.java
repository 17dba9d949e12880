/*
 * Holds one comment record and moves it two ways: parserJson builds it from a server JSON object,
 * and the Parcelable pair (the Parcel constructor and writeToParcel, reached through CREATOR)
 * flattens and rebuilds it for passing between Android components. The two int fields and five
 * strings must be written and read in the same order, so a new field has to be added at the same
 * position in both methods.
 */
package ixrivel.eyeparent.model;

import android.os.Parcel;
import android.os.Parcelable;

import ixrivel.eyeparent.utils.AppConstants;

import org.json.JSONObject;

public class CommentObject implements Parcelable {
    private int id;
    private String comment;
    private String creator_avatar;
    private String creator_name;
    private String created_at;
    private int type;
    private int delete_permisson;


    /**
     * Reads in exactly the order writeToParcel wrote: id, comment, the creator and date strings,
     * type, then delete_permisson; a Parcel carries no field names, so any mismatch shifts every
     * later value.
     */
    protected CommentObject(Parcel in) {
        id = in.readInt();
        comment = in.readString();
        creator_avatar = in.readString();
        creator_name = in.readString();
        created_at = in.readString();
        type = in.readInt();
        delete_permisson = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(comment);
        parcel.writeString(creator_avatar);
        parcel.writeString(creator_name);
        parcel.writeString(created_at);
        parcel.writeInt(type);
        parcel.writeInt(delete_permisson);
    }

    /**
     * Android finds this static field by name to recreate instances from a Parcel; newArray only
     * allocates an empty array of the given length.
     */
    public static final Creator<CommentObject> CREATOR = new Creator<CommentObject>() {
        @Override
        public CommentObject createFromParcel(Parcel parcel) {
            return new CommentObject(parcel);
        }

        @Override
        public CommentObject[] newArray(int length) {
            return new CommentObject[length];
        }
    };

    public CommentObject() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreator_avatar() {
        return creator_avatar;
    }

    public void setCreator_avatar(String creator_avatar) {
        this.creator_avatar = creator_avatar;
    }

    public String getCreator_name() {
        return creator_name;
    }

    public void setCreator_name(String creator_name) {
        this.creator_name = creator_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDelete_permisson() {
        return delete_permisson;
    }

    public void setDelete_permisson(int delete_permisson) {
        this.delete_permisson = delete_permisson;
    }

    /**
     * Uses the opt* lookups, so a missing key never throws: strings become "" and ints become 0.
     * For example, {"id":"7"} gives id 7 because optInt coerces numeric strings, and comment
     * becomes "". A null jsonObject throws NullPointerException at the first lookup.
     */
    public static CommentObject parserJson(JSONObject jsonObject) {
        CommentObject comment = new CommentObject();
        comment.setId(jsonObject.optInt(AppConstants.KEY_PARAMS.ID.toString()));
        comment.setComment(jsonObject.optString(AppConstants.KEY_PARAMS.COMMENT.toString()));
        comment.setCreator_avatar(jsonObject.optString(AppConstants.KEY_PARAMS.CREATOR_AVATOR.toString()));
        comment.setCreator_name(jsonObject.optString(AppConstants.KEY_PARAMS.CREATOR_NAME.toString()));
        comment.setCreated_at(jsonObject.optString(AppConstants.KEY_PARAMS.CREATED_AT.toString()));
        comment.setType(jsonObject.optInt(AppConstants.KEY_PARAMS.TYPE.toString()));
        comment.setDelete_permisson(jsonObject.optInt(AppConstants.KEY_PARAMS.DELETE_PERMISSION.toString()));
        return comment;
    }


    /**
     * 0 means no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }


}
