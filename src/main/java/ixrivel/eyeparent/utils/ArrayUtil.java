/*
 * Emptiness checks that accept null: isEmptyJsonArray is true for null or a zero-length array, and
 * listNotEmpty is true only for a non-null list larger than KienConstant.DEFAULT_VALUE_ARRAY,
 * which is 0.
 */
package ixrivel.eyeparent.utils;

import java.util.List;

import org.json.JSONArray;

public class ArrayUtil {
    public static boolean isEmptyJsonArray(JSONArray arrayJson) {
        boolean isNull = false;
        if (arrayJson == null || arrayJson.length() <= 0) {
            isNull = true;
        }
        return isNull;
    }

    public static <T> boolean listNotEmpty(List<T> listData){
        boolean check = false;
        if (listData!=null && listData.size()>AppConstants.KienConstant.DEFAULT_VALUE_ARRAY){
            check = true;
        }
        return check;
    }
}
