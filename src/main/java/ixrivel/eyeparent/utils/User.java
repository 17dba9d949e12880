/*
 * Stores the signed-in user's profile and keeps one shared instance that any screen can read.
 * getInstance creates an empty User on first use, and setCurrentUser replaces it. The two parse
 * methods read profile fields from a JSONObject, one into a new User and one into an existing one.
 * logout removes the app's accounts from AccountManager, clears the shared user and opens the
 * login screen in a fresh task.
 */
package ixrivel.eyeparent.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.activity.LoginActivity;
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.model.NationalObject;
import ixrivel.eyeparent.model.SchoolObject;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    /**
     * Shared current user; null until getInstance or setCurrentUser sets it, and null again after
     * logout.
     */
    private static User instance;
    String id;
    String email;
    String name;
    String avatar;
    String birthday;
    /**
     * tel is filled by the one-argument parse from the TEL1 key; tel_1 to tel_3 are filled by the
     * two-argument parse from the TEL_1 to TEL_3 keys.
     */
    String tel_1;
    String tel;
    String tel_2;
    String tel_3;
    String note;
    String work;
    String worlPlace;
    String gender;
    SchoolObject school;
    NationalObject national;
    /**
     * Neither parse method sets listChildren or children; only their setters do.
     */
    ArrayList<ChildrenObject> listChildren;
    ChildrenObject children;

    public User() {
    }


    /**
     * After setCurrentUser(null), the next call returns a new empty User.
     */
    public static User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }
    /**
     * Passing null clears the shared user, so the next getInstance starts from an empty one.
     */
    public static void setCurrentUser(User user) {
        instance = user;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getTel_1() {
        return tel_1;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTel_1(String tel_1) {
        this.tel_1 = tel_1;
    }

    public String getTel_2() {
        return tel_2;
    }

    public void setTel_2(String tel_2) {
        this.tel_2 = tel_2;
    }

    public String getTel_3() {
        return tel_3;
    }

    public void setTel_3(String tel_3) {
        this.tel_3 = tel_3;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getWorlPlace() {
        return worlPlace;
    }

    public void setWorlPlace(String worlPlace) {
        this.worlPlace = worlPlace;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public NationalObject getNational() {
        return national;
    }

    public void setNational(NationalObject national) {
        this.national = national;
    }

    public ChildrenObject getChildren() {
        return children;
    }


    public SchoolObject getSchool() {
        return school;
    }

    public void setSchool(SchoolObject school) {
        this.school = school;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public ArrayList<ChildrenObject> getListChildren() {
        return listChildren;
    }

    public void setListChildren(ArrayList<ChildrenObject> listChildren) {
        this.listChildren = listChildren;
    }

    public void setChildren(ChildrenObject children) {
        this.children = children;
    }

    /**
     * Builds a new User and leaves the shared instance untouched. optString returns "" for missing
     * keys, so the six fields it reads are never null afterwards.
     */
    public static User parse(JSONObject jsonObject) {
        User user = new User();
        user.setId(jsonObject.optString(AppConstants.KEY_PARAMS.ID.toString()));
        user.setEmail(jsonObject.optString(AppConstants.KEY_PARAMS.MAIL.toString()));
        user.setName(jsonObject.optString(AppConstants.KEY_PARAMS.NAME.toString()));
        user.setAvatar(jsonObject.optString(AppConstants.KEY_PARAMS.AVATAR.toString()));
        user.setBirthday(jsonObject.optString(AppConstants.KEY_PARAMS.BIRTHDAY.toString()));
        user.setTel(jsonObject.optString(AppConstants.KEY_PARAMS.TEL1.toString()));
        return user;
    }

    /**
     * Overwrites the given user in place and returns the same object. tel, school and the children
     * fields keep their old values.
     */
    public static User parse(JSONObject jsonObject, User user) {
        user.setId(jsonObject.optString(AppConstants.KEY_PARAMS.ID.toString()));
        user.setEmail(jsonObject.optString(AppConstants.KEY_PARAMS.MAIL.toString()));
        user.setName(jsonObject.optString(AppConstants.KEY_PARAMS.NAME.toString()));
        user.setAvatar(jsonObject.optString(AppConstants.KEY_PARAMS.AVATAR.toString()));
        user.setBirthday(jsonObject.optString(AppConstants.KEY_PARAMS.BIRTHDAY.toString()));
        user.setTel_1(jsonObject.optString(AppConstants.KEY_PARAMS.TEL_1.toString()));
        user.setTel_2(jsonObject.optString(AppConstants.KEY_PARAMS.TEL_2.toString()));
        user.setTel_3(jsonObject.optString(AppConstants.KEY_PARAMS.TEL_3.toString()));
        user.setGender(jsonObject.optString(AppConstants.KEY_PARAMS.SEX.toString()));
        // getJSONObject throws when the key is missing or not an object; the exception is ignored,
        // so the user keeps its previous national value.
        try {
            user.setNational(NationalObject.parseJson(jsonObject.getJSONObject(AppConstants.KEY_PARAMS.NATIONAL.toString())));
        } catch (JSONException e) {
        }
        user.setWork(jsonObject.optString(AppConstants.KEY_PARAMS.JOB.toString()));
        user.setWorlPlace(jsonObject.optString(AppConstants.KEY_PARAMS.WORK_PLACE.toString()));
        user.setNote(jsonObject.optString(AppConstants.KEY_PARAMS.NOTE.toString()));
        return user;
    }

    public static void logout(Activity activity) {
        AccountManager accountManager = AccountManager.get(activity);
        Account[] accounts = accountManager.getAccountsByType(activity.getString(R.string.account_type));
        if (accounts.length > 0) {
            // API 22 and later use the removeAccount form that takes an Activity; older versions
            // use the three-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                for (int i = 0; i < accounts.length; i++) {
                    accountManager.removeAccount(accounts[i], activity, null, null);
                }
            } else {
                for (int i = 0; i < accounts.length; i++) {
                    accountManager.removeAccount(accounts[i], null, null);
                }
            }
        }
        // A count of 0 clears the launcher badge.
        ShortcutBadger.applyCount(activity, 0);
        User.getInstance().setCurrentUser(null);
        // CLEAR_TASK with NEW_TASK removes the task's existing activities, so back cannot return
        // to signed-in screens.
        activity.startActivity(new Intent(activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
