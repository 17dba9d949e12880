/*
 * Reports whether the configuration locale's language is Russian, ignoring case.
 */
package ixrivel.eyeparent.utils.date;

import android.content.Context;

public class LocaleHelper {

    public static boolean isRussianLocale(Context context) {
        return "ru".equalsIgnoreCase(context.getResources().getConfiguration().locale.getLanguage());
    }
}
