/*
 * Uses reflection to copy named JSON values into an object's fields and to turn an object's
 * private fields into a JSONObject. getAllFiledPrivateClass supplies the field list that
 * objectToJsonObject serializes. Lookups cover only the fields declared on the object's own class,
 * not inherited ones.
 */
package ixrivel.eyeparent.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelUtil {
    /**
     * Sets each named field to jsonObject.optString(name), which gives "" for a missing key, so
     * every named field must accept a String. The first failing name ends the loop; fields set
     * before it keep their new values.
     */
    public static Object getObject(JSONObject jsonObject, Object object, String... param) {
        Class claz = object.getClass();
        if (claz == null) {
            return object;
        }
        if (param == null) {
            return object;
        }
        try {
            if (param.length > 0) {
                for (int i = AppConstants.KienConstant.DEFAULT_VALUE_ARRAY; i < param.length; i++) {
                    // A name that is not declared on this class throws NoSuchFieldException, which
                    // the catch below prints.
                    Field field = claz.getDeclaredField(param[i]);
                    field.setAccessible(true);
                    field.set(object, jsonObject.optString(param[i]));
                }
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }

        return object;
    }

    public static boolean differenceTwoObject(Object one, Object object, String... param) {
        Class claz1 = one.getClass();
        Class claz2 = object.getClass();
        if (claz1 == null || claz2 == null) {
            return false;
        }

        try {
            for (int i = AppConstants.KienConstant.DEFAULT_VALUE_ARRAY; i < param.length; i++) {
                Field field1 = claz1.getDeclaredField(param[i]);
                Field field2 = claz2.getDeclaredField(param[i]);
                Object obj1 = field1.get(one);
                Object obj2 = field2.get(object);
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return false;
    }

    /**
     * Keeps only private fields, in the order reflection returns them.
     */
    public static List<Field> getAllFiledPrivateClass(Object object) {
        List<Field> list = new ArrayList<>();
        for (Field f : object.getClass().getDeclaredFields()) {
            int mod = f.getModifiers();
            if (Modifier.isPrivate(mod)) {
                list.add(f);
            }
        }
        return list;
    }

    /**
     * Each private field becomes a key with the field's name. A failure on one field is printed
     * and the remaining fields are still added. org.json removes a key whose value is null, so
     * null fields do not appear.
     */
    public static JSONObject objectToJsonObject(Object object) {
        List<Field> listField = getAllFiledPrivateClass(object);
        JSONObject jsonObject = new JSONObject();
        if (object != null && ArrayUtil.listNotEmpty(listField)) {
            for (int i = AppConstants.KienConstant.DEFAULT_VALUE_ARRAY; i < listField.size(); i++) {
                Field f = listField.get(i);
                f.setAccessible(true);
                try {
                    Object obj = f.get(object);
                    jsonObject.put(f.getName(), obj);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject;
    }
}
