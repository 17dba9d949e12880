/*
 * Wraps one SharedPreferences file, named by a string resource, behind static string and int
 * getters and setters. Each method first calls initPreference, so callers need no setup; the first
 * call caches the file and later calls reuse it.
 */
package ixrivel.eyeparent.utils;

import android.content.Context;
import android.content.SharedPreferences;

import ixrivel.eyeparent.R;

public class AppPreference {

    private static SharedPreferences mAppPreference;

    private static SharedPreferences.Editor mEditor;

    public static void initPreference(Context context) {
        if (mAppPreference == null) {
            mAppPreference = context.getSharedPreferences(context.getString(R.string.name_preference), Context.MODE_PRIVATE);
        }
    }

    public static void putString(Context context, String key, String values) {
        initPreference(context);
        mEditor = mAppPreference.edit();
        mEditor.putString(key, values);
        // commit writes synchronously and its boolean result is ignored; mEditor is replaced on
        // every put.
        mEditor.commit();
    }

    public static void putInt(Context context, String key, int values) {
        initPreference(context);
        mEditor = mAppPreference.edit();
        mEditor.putInt(key, values);
        mEditor.commit();
    }

    public static String getStringValues(Context context, String key) {
        initPreference(context);
        // A missing key gives "" rather than null.
        return mAppPreference.getString(key, "");
    }

    public static String getStringValuesWithDefault(Context context, String key, String defVaule) {
        initPreference(context);
        return mAppPreference.getString(key, defVaule);
    }

    public static int getIntWithDefault(Context context, String key, int defVaule) {
        initPreference(context);
        // SharedPreferences.getInt throws ClassCastException if the key holds a value that is not
        // an int.
        return mAppPreference.getInt(key, defVaule);
    }


}
