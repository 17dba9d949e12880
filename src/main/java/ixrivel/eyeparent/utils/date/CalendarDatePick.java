package ixrivel.eyeparent.utils.date;

/**
 * Told when a day of a calendar page is tapped.
 */
public interface CalendarDatePick {

    void onDatePicked(CalendarAdapter.DayCell day);
}
