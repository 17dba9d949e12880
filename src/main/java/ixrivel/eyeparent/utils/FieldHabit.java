/*
 * Habit field codes 1 to 6, grouped by the Status IntDef, which lint checks only at build time; a
 * new code goes in both the constants and the list.
 */
package ixrivel.eyeparent.utils;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FieldHabit {
    public static final int HOB = 1;
    public static final int NUTRION = 2;
    public static final int MENTALITY = 3;
    public static final int SLEEP = 4;
    public static final int CHARACTER = 5;
    public static final int OTHER_HOB = 6;


    @Retention(RetentionPolicy.SOURCE)
    @IntDef({HOB, NUTRION, MENTALITY, SLEEP, CHARACTER, OTHER_HOB})
    public @interface Status {
    }
}
