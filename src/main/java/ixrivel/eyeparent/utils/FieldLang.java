/*
 * Language codes 1 to 3, matching AppConstants.LANGUAGE, checked by lint through the source-only
 * Status IntDef.
 */
package ixrivel.eyeparent.utils;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FieldLang {
    public static final int Japan = 1;
    public static final int English = 2;
    public static final int VietNam = 3;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Japan, English, VietNam})
    public @interface Status {
    }
}
