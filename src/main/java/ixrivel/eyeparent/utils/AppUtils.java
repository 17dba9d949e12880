/*
 * Groups helpers for language, device identity, the unread badge and date formatting, most of
 * which read or write AppPreference. The language is kept as a text code in preferences:
 * getLanguageCode resolves it with device and default fallbacks, and getCodeDeviceLanguage maps it
 * to the server's number. changeLanguage and applySavedLanguage push the language into a context's
 * resources through applyLanguage. The badge count is stored in preferences and shown on the
 * launcher icon through ShortcutBadger.
 */
package ixrivel.eyeparent.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;

import ixrivel.eyeparent.utils.appinterface.onActionDone;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

import me.leolin.shortcutbadger.ShortcutBadger;

public class AppUtils {

    private static final String KEY_DEVICE_ID = "DEVICE_ID";

    /**
     * The chosen language ("ja", "en" or "vi"); before any choice, the device language if supported.
     */
    public static String getLanguageCode(Context context) {
        String code = AppPreference.getStringValues(context, AppConstants.KEY_PREFERENCE.LANGUAGE.toString());
        if (!TextUtils.isEmpty(code)) return code;
        // Resources.getSystem reads the device setting, not the app's own configuration, which may
        // have been changed.
        String device = Resources.getSystem().getConfiguration().locale.getLanguage();
        if (device.equalsIgnoreCase(AppConstants.LANGUAGE_TEXT.JAPANESE)
                || device.equalsIgnoreCase(AppConstants.LANGUAGE_TEXT.ENGLISH)
                || device.equalsIgnoreCase(AppConstants.LANGUAGE_TEXT.VIETNAM)) {
            // Returned in lower case whatever case matched; an unsupported device language falls
            // through to DEFAULT.
            return device.toLowerCase(Locale.US);
        }
        return AppConstants.LANGUAGE_TEXT.DEFAULT;
    }

    /**
     * The language as the number the server uses: 1 Japanese, 2 English, 3 Vietnamese.
     */
    public static int getCodeDeviceLanguage(Context context) {
        String code = getLanguageCode(context);
        if (code.equalsIgnoreCase(AppConstants.LANGUAGE_TEXT.JAPANESE)) return AppConstants.LANGUAGE.JAPAN;
        if (code.equalsIgnoreCase(AppConstants.LANGUAGE_TEXT.ENGLISH)) return AppConstants.LANGUAGE.ENGLISH;
        // Every code other than Japanese or English, including DEFAULT and any unknown value, maps
        // to Vietnamese.
        return AppConstants.LANGUAGE.VIETNAMESE;
    }

    /**
     * Saves the language and switches the app's resources to it, then calls onActionDone.
     */
    public static void changeLanguage(Context context, String langCode, onActionDone onActionDone) {
        AppPreference.putString(context, AppConstants.KEY_PREFERENCE.LANGUAGE.toString(), langCode);
        // Both the given context and the application context are updated, so strings loaded
        // through either one use the new language.
        applyLanguage(context, langCode);
        applyLanguage(context.getApplicationContext(), langCode);
        if (onActionDone != null) onActionDone.onDone();
    }

    static void applySavedLanguage(Context context) {
        String code = AppPreference.getStringValues(context, AppConstants.KEY_PREFERENCE.LANGUAGE.toString());
        if (!TextUtils.isEmpty(code)) applyLanguage(context, code);
    }

    private static void applyLanguage(Context context, String langCode) {
        Locale locale = new Locale(langCode);
        // This also changes the process-wide default Locale, which affects locale-aware formatting
        // elsewhere in the app.
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        // setLocale exists from API 17; older versions set the public locale field directly.
        if (Build.VERSION.SDK_INT >= 17) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When the system gives no Android id, a random UUID is made once and saved, so later
        // calls return the same value.
        if (TextUtils.isEmpty(id)) {
            id = AppPreference.getStringValues(context, KEY_DEVICE_ID);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                AppPreference.putString(context, KEY_DEVICE_ID, id);
            }
        }
        return id;
    }

    public static String getDeviceName(Context context) {
        String model = Build.MODEL;
        // A model name that already starts with the manufacturer is returned alone; otherwise the
        // two are joined with a space.
        return model.startsWith(Build.MANUFACTURER) ? model : Build.MANUFACTURER + " " + model;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Raises (true) or lowers (false) the unread count by one, never below zero.
     */
    public static void changeConfigNumberNotification(Context context, boolean isIncrease) {
        int count = AppPreference.getIntWithDefault(context, AppConstants.KEY_PREFERENCE.NUMBER_BADGE.toString(), 0);
        // Clamped at zero: lowering from 0 gives max(0, -1) = 0.
        setNumberNotification(context, Math.max(0, count + (isIncrease ? 1 : -1)));
    }

    public static void setNumberNotification(Context context, int number) {
        AppPreference.putInt(context, AppConstants.KEY_PREFERENCE.NUMBER_BADGE.toString(), number);
        // The count is saved first so later changes start from it, then shown on the launcher
        // icon.
        ShortcutBadger.applyCount(context, number);
    }

    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * A date (month 1-12) in the display pattern of the language code, as MethodUntil.formatLang.
     */
    public static String convertFormatTime(int year, int month, int day, int langCode) {
        String pattern;
        switch (langCode) {
            case AppConstants.LANGUAGE.JAPAN:
                pattern = AppConstants.KienConstant.FORMAT_JP;
                break;
            case AppConstants.LANGUAGE.VIETNAMESE:
                pattern = AppConstants.KienConstant.FORMAT_VN;
                break;
            default:
                pattern = AppConstants.KienConstant.FORMAT_ENG;
                break;
        }
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day and the other fields, so only the given date is
        // formatted; month - 1 turns the 1-12 month into Calendar's 0-11, so month 1 becomes index
        // 0.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    /**
     * Two digits at least: 5 gives "05".
     */
    public static String getValuesWithFormat(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
