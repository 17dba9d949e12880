/*
 * Integer codes 1 to 12 for editable fields, with a Status IntDef that lint checks at build time;
 * SOURCE retention leaves no trace of it at run time.
 */
package ixrivel.eyeparent.utils;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Field {
    public static final int Name = 1;
    public static final int CommonName = 2;
    public static final int Dob = 3;
    public static final int Gender = 4;
    public static final int Phone = 5;
    public static final int Mobile = 6;
    public static final int Address = 7;
    public static final int Job = 8;
    public static final int Workplace = 9;
    public static final int Note = 10;
    public static final int National = 11;
    public static final int CAPTURE = 12;

    /**
     * A new code must also be added to this list, or lint flags it wherever Status is required.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Name, CommonName, Dob, Gender, Phone, Mobile, Address, Job, Workplace, Note, National,CAPTURE})
    public @interface Status {
    }
}
