/*
 * Holds static helpers for dates, text and images. Dates are parsed and formatted with a pattern
 * that formatLang picks from the app language in AppConstants.KienConstant.LANG. getTime and
 * formatDobParam rebuild the parsed date from its year, month and day, and getDateNow formats
 * today in the same pattern. resetDefaultCalendar clears shared static date-picker state held in
 * AppConstants and DateHelper.
 */
package ixrivel.eyeparent.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.request.RequestOptions;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.utils.date.DateHelper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MethodUntil {

    /**
     * Parses the input with the language pattern and returns it as yyyy-MM-dd, so a date read as 5
     * March 2020 gives "2020-03-05". A string that fails to parse returns "".
     */
    public static String formatDobParam(String date, int format) {
        SimpleDateFormat sdf = formatLang();
        Date datef = null;
        try {
            datef = sdf.parse(date);
            String month = new SimpleDateFormat("MM").format(datef);
            String day = new SimpleDateFormat("dd").format(datef);
            String year = new SimpleDateFormat("yyyy").format(datef);
            return year + "-" + month + "-" + day;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns midnight of the given date, or of today when the text is null or empty. If parsing
     * fails, the Calendar keeps the current date and time, not midnight.
     */
    public static Calendar getTime(String date) {
        Calendar benchmark = Calendar.getInstance();
        Date datef = null;
        SimpleDateFormat sdf = formatLang();
        try {
            if (TextUtils.isEmpty(date)) {
                datef = Calendar.getInstance().getTime();
            } else {
                datef = sdf.parse(date);
            }

            String month = new SimpleDateFormat("MM").format(datef);
            String day = new SimpleDateFormat("dd").format(datef);
            String year = new SimpleDateFormat("yyyy").format(datef);
            benchmark.set(Calendar.YEAR, Integer.parseInt(year));
            // Calendar months count from zero, so the text "03" (March) is stored as 2.
            benchmark.set(Calendar.MONTH, Integer.parseInt(month) - 1);
            benchmark.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
            // Zeroing the time fields lets two results be compared by date alone.
            benchmark.set(Calendar.HOUR_OF_DAY, 0);
            benchmark.set(Calendar.MINUTE, 0);
            benchmark.set(Calendar.SECOND, 0);
            benchmark.set(Calendar.MILLISECOND, 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return benchmark;
    }

    public static void resetDefaultCalendar() {
        AppConstants.KienConstant.viewPickDate = null;
        AppConstants.KienConstant.mDayCell = null;
        DateHelper.calRoot = null;
    }

    public static String getDateNow() {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        SimpleDateFormat format = formatLang();
        return format.format(date);
    }


    /**
     * Builds a new formatter on each call, so callers never share an instance; SimpleDateFormat is
     * not thread-safe. A language not listed below falls back to the English pattern.
     */
    public static SimpleDateFormat formatLang() {
        SimpleDateFormat format = new SimpleDateFormat();
        switch (AppConstants.KienConstant.LANG) {
            case AppConstants.LANGUAGE.JAPAN:
                format = new SimpleDateFormat(AppConstants.KienConstant.FORMAT_JP);
                break;
            case AppConstants.LANGUAGE.ENGLISH:
                format = new SimpleDateFormat(AppConstants.KienConstant.FORMAT_ENG);
                break;
            case AppConstants.LANGUAGE.VIETNAMESE:
                format = new SimpleDateFormat(AppConstants.KienConstant.FORMAT_VN);
                break;
            default:
                format = new SimpleDateFormat(AppConstants.KienConstant.FORMAT_ENG);
                break;
        }
        return format;
    }

    /**
     * True for null as well as for an empty string.
     */
    public static boolean checkEmptyEditext(String txt) {
        if (TextUtils.isEmpty(txt)) {
            return true;
        }
        return false;
    }

    // Convert Uri to Bitmap
    public static Bitmap getBitmapUri(Uri uri, Activity activity) {
        // Returns null when the content cannot be read as an image.
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // Glide callback error Image Url
    public static RequestOptions getImageUrlError() {
        // The same launcher icon serves as the placeholder while loading and as the image shown
        // when loading fails.
        RequestOptions requestOptions = new RequestOptions();
        return requestOptions.centerCrop().placeholder(R.mipmap.ic_launcher_round).error(R.mipmap.ic_launcher_round);
    }
}
