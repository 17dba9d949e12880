/*
 * Describes a child: identity, contact and class fields, nested health and habits objects, and a
 * list of FarmilyObject parents. A static instance holds the child the app is currently working
 * with: setCurrentUser replaces it, and getInstance lazily creates a blank one. parserJson builds
 * a child from JSON and tolerates missing nested objects, while getListParent builds the parent
 * list from a separate array, because parserJson does not set parentList. The Parcel constructor
 * and writeToParcel share one field order that must be kept in step.
 */
package ixrivel.eyeparent.model;

import android.os.Parcel;
import android.os.Parcelable;

import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.ArrayUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChildrenObject implements Parcelable {
    String name;
    String address;
    String birthday;
    String common_name;
    String tel;
    String sex;
    String id;
    String pupil_code;
    String mobile;
    String avatar;
    String site_id;
    List<FarmilyObject> parentList;
    HabitsObject habitsObject;
    HealthObject healthObject;
    String classid;
    String classname;
    /**
     * Shared process-wide without synchronization. It stores the caller's object itself, so later
     * changes to that object are seen through getInstance.
     */
    private static ChildrenObject instance;

    public static void setCurrentUser(ChildrenObject _instance) {
        instance = _instance;
    }

    /**
     * Never returns null. Before setCurrentUser is called it returns a blank child whose fields
     * are all null.
     */
    public static ChildrenObject getInstance() {
        if (instance == null) {
            instance = new ChildrenObject();

        }
        return instance;
    }

    public ChildrenObject() {

    }

    /**
     * Strings are read in the writeToParcel order, then the health and habits objects with their
     * own class loaders, then the parent list through FarmilyObject.CREATOR.
     */
    protected ChildrenObject(Parcel in) {
        id = in.readString();
        pupil_code = in.readString();
        site_id = in.readString();
        name = in.readString();
        common_name = in.readString();
        birthday = in.readString();
        sex = in.readString();
        address = in.readString();
        tel = in.readString();
        mobile = in.readString();
        avatar = in.readString();
        classid = in.readString();
        classname = in.readString();
        healthObject = in.readParcelable(HealthObject.class.getClassLoader());
        habitsObject = in.readParcelable(HabitsObject.class.getClassLoader());
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        parentList = in.createTypedArrayList(FarmilyObject.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(pupil_code);
        dest.writeString(site_id);
        dest.writeString(name);
        dest.writeString(common_name);
        dest.writeString(birthday);
        dest.writeString(sex);
        dest.writeString(address);
        dest.writeString(tel);
        dest.writeString(mobile);
        dest.writeString(avatar);
        dest.writeString(classid);
        dest.writeString(classname);
        // Null nested objects are allowed: writeParcelable writes a null marker and readParcelable
        // returns null for it.
        dest.writeParcelable(healthObject, flags);
        dest.writeParcelable(habitsObject, flags);
        dest.writeTypedList(parentList);
    }

    public static final Creator<ChildrenObject> CREATOR = new Creator<ChildrenObject>() {
        @Override
        public ChildrenObject createFromParcel(Parcel in) {
            return new ChildrenObject(in);
        }

        @Override
        public ChildrenObject[] newArray(int size) {
            return new ChildrenObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPupil_code() {
        return pupil_code;
    }

    public void setPupil_code(String pupil_code) {
        this.pupil_code = pupil_code;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCommon_name() {
        return common_name;
    }

    public void setCommon_name(String common_name) {
        this.common_name = common_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public HabitsObject getHabitsObject() {
        return habitsObject;
    }

    public void setHabitsObject(HabitsObject habitsObject) {
        this.habitsObject = habitsObject;
    }

    public HealthObject getHealthObject() {
        return healthObject;
    }

    public void setHealthObject(HealthObject healthObject) {
        this.healthObject = healthObject;
    }

    public List<FarmilyObject> getParentList() {
        return parentList;
    }

    public void setParentList(List<FarmilyObject> parentList) {
        this.parentList = parentList;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Flat fields use optString, so absent keys become "". Health and habits each sit in their own
     * try, so a missing or non-object key leaves only that field null and parsing continues.
     * parentList is left null here and has to be filled from getListParent.
     */
    public static ChildrenObject parserJson(JSONObject childrenJS) {
        ChildrenObject childrenObject = new ChildrenObject();
        try {
            childrenObject.setId(childrenJS.optString(AppConstants.KEY_PARAMS.ID.toString()));
            childrenObject.setPupil_code(childrenJS.optString(AppConstants.KEY_PARAMS.PUPIL_CODE.toString()));
            childrenObject.setName(childrenJS.optString(AppConstants.KEY_PARAMS.NAME.toString()));
            childrenObject.setCommon_name(childrenJS.optString(AppConstants.KEY_PARAMS.COMMON_NAME.toString()));
            childrenObject.setBirthday(childrenJS.optString(AppConstants.KEY_PARAMS.BIRTHDAY.toString()));
            childrenObject.setSex(childrenJS.optString(AppConstants.KEY_PARAMS.SEX.toString()));
            childrenObject.setMobile(childrenJS.optString(AppConstants.KEY_PARAMS.MOBILE.toString()));
            childrenObject.setAvatar(childrenJS.optString(AppConstants.KEY_PARAMS.AVATAR.toString()));
            childrenObject.setClassid(childrenJS.optString(AppConstants.KEY_PARAMS.CLASS_ID.toString()));
            childrenObject.setTel(childrenJS.optString(AppConstants.KEY_PARAMS.TEL.toString()));
            childrenObject.setAddress(childrenJS.optString(AppConstants.KEY_PARAMS.ADDRESS.toString()));
            childrenObject.setClassname(childrenJS.optString(AppConstants.KEY_PARAMS.CLASS_NAME.toString()));
            try {
                // getJSONObject throws JSONException when the key is absent or is not an object;
                // the empty catch keeps the other fields.
                childrenObject.setHealthObject(HealthObject.parserJson(childrenJS.getJSONObject(AppConstants.KEY_PARAMS.HEALTHS.toString())));
            } catch (Exception e) {
            }
            try {
                childrenObject.setHabitsObject(HabitsObject.parserJson(childrenJS.getJSONObject(AppConstants.KEY_PARAMS.HABITS.toString())));
            } catch (Exception e) {
            }
            // Still reached when health or habits parsing fails, because their inner catches
            // swallow the error.
            childrenObject.setSite_id(childrenJS.optString(AppConstants.KEY_PARAMS.SITE_ID.toString()));
        } catch (Exception e) {

        }
        return childrenObject;
    }

    /**
     * Returns a new list, which is empty when ArrayUtil reports the array empty. An element that
     * is not a JSON object throws in getJSONObject, is logged and skipped, so a three-element
     * array whose second entry is a string gives a two-item list.
     */
    public static List<FarmilyObject> getListParent(JSONArray jsonArray) {
        List<FarmilyObject> listParent = new ArrayList<>();
        if (!ArrayUtil.isEmptyJsonArray(jsonArray))
            for (int i = AppConstants.KienConstant.DEFAULT_VALUE_ARRAY; i < jsonArray.length(); i++) {
                // A fresh object for each element. It is added only after all five fields are
                // read, so a skipped element never leaves a partly filled entry in the list.
                FarmilyObject farmilyObject = new FarmilyObject();
                try {
                    farmilyObject.setName(jsonArray.getJSONObject(i).optString(AppConstants.KEY_PARAMS.NAME.toString()));
                    farmilyObject.setRelationship(jsonArray.getJSONObject(i).optString(AppConstants.KEY_PARAMS.RELATIONSHIP.toString()));
                    farmilyObject.setRelationship_value(jsonArray.getJSONObject(i).optString(AppConstants.KEY_PARAMS.RELATIONSHIP_VALUE.toString()));
                    farmilyObject.setRegister_pickup(jsonArray.getJSONObject(i).optString(AppConstants.KEY_PARAMS.REGISTER_PICKUP.toString()));
                    farmilyObject.setTel1(jsonArray.getJSONObject(i).optString(AppConstants.KEY_PARAMS.TEL1.toString()));
                    listParent.add(farmilyObject);
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        return listParent;

    }
}
