/*
 * Represents one mail or notice message with its text, site, dates, attachment names and a
 * confirmation flag. parserData maps a JSON record onto it, and isRead compares the flag with
 * AppConstants.KEY.CONFIRMED. The Parcelable methods carry all twelve strings between components
 * in one fixed order.
 */
package ixrivel.eyeparent.model;

import android.os.Parcel;
import android.os.Parcelable;

import ixrivel.eyeparent.utils.AppConstants;

import org.json.JSONObject;

/**
 * The fields are package-private, so same-package code can reach them without the accessors, whose
 * names use camelCase for several fields.
 */
public class MailObject implements Parcelable {
    String id;
    String title;
    String content;
    String date;
    /**
     * Starts as "0", so an object made by the no-arg constructor has a non-null flag for isRead.
     * Both parserData and the Parcel constructor overwrite it, because field initializers run
     * before the constructor body.
     */
    String confirm = "0";
    String mail;
    String site_name;
    String body;
    String file_attach_name;
    String file_attach_upload;
    String file_background_upload;
    String sendDate;

    public MailObject() {

    }

    /**
     * The twelve reads follow writeToParcel's order exactly; adding a field to one method but not
     * the other shifts every later string.
     */
    protected MailObject(Parcel in) {
        id = in.readString();
        title = in.readString();
        content = in.readString();
        date = in.readString();
        confirm = in.readString();
        mail = in.readString();
        site_name = in.readString();
        body = in.readString();
        file_attach_name = in.readString();
        file_attach_upload = in.readString();
        file_background_upload = in.readString();
        sendDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(date);
        parcel.writeString(confirm);
        parcel.writeString(mail);
        parcel.writeString(site_name);
        parcel.writeString(body);
        parcel.writeString(file_attach_name);
        parcel.writeString(file_attach_upload);
        parcel.writeString(file_background_upload);
        parcel.writeString(sendDate);
    }

    public static final Creator<MailObject> CREATOR = new Creator<MailObject>() {
        @Override
        public MailObject createFromParcel(Parcel in) {
            return new MailObject(in);
        }

        @Override
        public MailObject[] newArray(int size) {
            return new MailObject[size];
        }
    };

    /**
     * content and body are both filled from the BODY key, so they hold the same text after
     * parsing, and title comes from SUBJECT. Every lookup uses optString, so a record without the
     * IS_CONFIRM key sets confirm to "" in place of the default "0".
     */
    public static MailObject parserData(JSONObject data) {
        MailObject obj = new MailObject();
        obj.setId(data.optString(AppConstants.KEY_PARAMS.ID.toString()));
        obj.setTitle(data.optString(AppConstants.KEY_PARAMS.SUBJECT.toString()));
        obj.setContent(data.optString(AppConstants.KEY_PARAMS.BODY.toString()));
        obj.setConfirm(data.optString(AppConstants.KEY_PARAMS.IS_CONFIRM.toString()));
        obj.setMail(data.optString(AppConstants.KEY_PARAMS.MAIL.toString()));
        obj.setDate(data.optString(AppConstants.KEY_PARAMS.CREATED_AT.toString()));
        obj.setSiteName(data.optString(AppConstants.KEY_PARAMS.SITE_NAME.toString()));
        obj.setBody(data.optString(AppConstants.KEY_PARAMS.BODY.toString()));
        obj.setSendDate(data.optString(AppConstants.KEY_PARAMS.SEND_DATE.toString()));
        obj.setFileAttachName(data.optString(AppConstants.KEY_PARAMS.FILE_ATTACH_NAME.toString()));
        obj.setFileAttachUpload(data.optString(AppConstants.KEY_PARAMS.FILE_ATTACH_UPLOAD.toString()));
        obj.setFileBackgroundUpload(data.optString(AppConstants.KEY_PARAMS.FILE_BACKGROUND_UPLOAD.toString()));
        return obj;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    /**
     * The comparison ignores case. It throws NullPointerException if confirm is null, which can
     * happen after setConfirm(null) or after reading a parcel that carried null.
     */
    public boolean isRead() {
        // return false chưa xác nhận
        return getConfirm().equalsIgnoreCase(AppConstants.KEY.CONFIRMED);
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getSiteName() {
        return site_name;
    }

    public void setSiteName(String site_name) {
        this.site_name = site_name;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getFileAttachName() {
        return file_attach_name;
    }

    public void setFileAttachName(String file_attach_name) {
        this.file_attach_name = file_attach_name;
    }

    public String getFileAttachUpload() {
        return file_attach_upload;
    }

    public void setFileAttachUpload(String file_attach_upload) {
        this.file_attach_upload = file_attach_upload;
    }

    public String getFileBackgroundUpload() {
        return file_background_upload;
    }

    public void setFileBackgroundUpload(String file_background_upload) {
        this.file_background_upload = file_background_upload;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
