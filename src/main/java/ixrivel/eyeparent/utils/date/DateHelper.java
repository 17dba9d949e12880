package ixrivel.eyeparent.utils.date;

import java.util.Calendar;

/**
 * Shared date state of the month calendar.
 */
public class DateHelper {

    /** First day of the month shown on the middle page of a CalendarView; null until one is built. */
    public static Calendar calRoot;

    private static Calendar sCalendar;

    /** The date the calendar opens on and marks as picked. */
    public static void setCalendar(Calendar calendar) {
        sCalendar = calendar == null ? null : (Calendar) calendar.clone();
    }

    /** A copy of the date set with setCalendar, or now if none was set. */
    public static Calendar getCalendar() {
        return sCalendar == null ? Calendar.getInstance() : (Calendar) sCalendar.clone();
    }

    public static boolean isMondayFirst() {
        return Calendar.getInstance().getFirstDayOfWeek() == Calendar.MONDAY;
    }

    public static void increment(Calendar calendar) {
        calendar.add(Calendar.DAY_OF_MONTH, 1);
    }
}
