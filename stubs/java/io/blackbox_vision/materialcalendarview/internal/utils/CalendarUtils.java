// Stands in for materialcalendarview's CalendarUtils (io.blackbox_vision:materialcalendarview).
package io.blackbox_vision.materialcalendarview.internal.utils;

import android.os.Build;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class CalendarUtils {

    private CalendarUtils() {
    }

    /**
     * Month and year of the month monthOffset months from the current one, e.g. "December 2026".
     */
    public static String getDateTitle(Locale locale, int monthOffset) {
        Calendar calendar = Calendar.getInstance(locale);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, monthOffset);
        String pattern = Build.VERSION.SDK_INT >= 18 ? DateFormat.getBestDateTimePattern(locale, "MMMMyyyy") : "MMMM yyyy";
        String title = new SimpleDateFormat(pattern, locale).format(calendar.getTime());
        return title.isEmpty() ? title : title.substring(0, 1).toUpperCase(locale) + title.substring(1);
    }
}
