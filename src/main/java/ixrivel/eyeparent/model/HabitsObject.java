/*
 * Holds six free-text habit fields and converts them among three forms: parserJson reads JSON,
 * toJSON writes JSON back with the same keys, and the Parcelable methods copy the fields through a
 * Parcel. cloneObject is a general reflection-based deep copy that accepts any object whose class
 * has an accessible no-argument constructor, not only this class.
 */
package ixrivel.eyeparent.model;

import android.os.Parcel;
import android.os.Parcelable;

import ixrivel.eyeparent.utils.AppConstants;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

public class HabitsObject implements Parcelable {
    private String hobbies;
    private String nutrition_habit;
    private String mentality;
    private String sleeping_habit;
    private String character;
    private String other_habits;

    public HabitsObject() {
    }

    /**
     * Read order must match writeToParcel exactly: hobbies, nutrition_habit, mentality,
     * sleeping_habit, character, other_habits.
     */
    protected HabitsObject(Parcel in) {
        hobbies = in.readString();
        nutrition_habit = in.readString();
        mentality = in.readString();
        sleeping_habit = in.readString();
        character = in.readString();
        other_habits = in.readString();
    }

    public static final Creator<HabitsObject> CREATOR = new Creator<HabitsObject>() {
        @Override
        public HabitsObject createFromParcel(Parcel in) {
            return new HabitsObject(in);
        }

        @Override
        public HabitsObject[] newArray(int size) {
            return new HabitsObject[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(hobbies);
        parcel.writeString(nutrition_habit);
        parcel.writeString(mentality);
        parcel.writeString(sleeping_habit);
        parcel.writeString(character);
        parcel.writeString(other_habits);
    }

    public String getHobbies() {
        return hobbies;
    }

    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }

    public String getNutrition_habit() {
        return nutrition_habit;
    }

    public void setNutrition_habit(String nutrition_habit) {
        this.nutrition_habit = nutrition_habit;
    }

    public String getMentality() {
        return mentality;
    }

    public void setMentality(String mentality) {
        this.mentality = mentality;
    }

    public String getSleeping_habit() {
        return sleeping_habit;
    }

    public void setSleeping_habit(String sleeping_habit) {
        this.sleeping_habit = sleeping_habit;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getOther_habits() {
        return other_habits;
    }

    public void setOther_habits(String other_habits) {
        this.other_habits = other_habits;
    }

    public static HabitsObject parserJson(JSONObject jsonObject) {
        HabitsObject habitsObject = new HabitsObject();
        habitsObject.setHobbies(jsonObject.optString(AppConstants.KEY_PARAMS.HOBBIES.toString()));
        habitsObject.setNutrition_habit(jsonObject.optString(AppConstants.KEY_PARAMS.NUTRITION_HABIT.toString()));
        habitsObject.setMentality(jsonObject.optString(AppConstants.KEY_PARAMS.MENTALITY.toString()));
        habitsObject.setSleeping_habit(jsonObject.optString(AppConstants.KEY_PARAMS.SLEEPING_HABIT.toString()));
        habitsObject.setCharacter(jsonObject.optString(AppConstants.KEY_PARAMS.CHARACTER.toString()));
        habitsObject.setOther_habits(jsonObject.optString(AppConstants.KEY_PARAMS.OTHER_HABITS.toString()));
        return habitsObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creates a new instance of the same runtime class, then walks that class's declared fields.
     * Null fields and final ones, including the static CREATOR here, keep the clone's defaults.
     * Primitives, String, Boolean and direct Number subclasses are copied as they are, and any
     * other field value is cloned recursively.
     */
    public static Object cloneObject(Object obj) {
        try {
            Object clone = obj.getClass().newInstance();
            for (Field field : obj.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                if (field.get(obj) == null || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                // Number.class.equals(getSuperclass()) matches types whose direct parent is
                // Number, such as Integer or Double. These are immutable, so sharing the instance
                // is enough.
                if (field.getType().isPrimitive() || field.getType().equals(String.class) || Number.class.equals(field.getType().getSuperclass()) || field.getType().equals(Boolean.class)) {
                    field.set(clone, field.get(obj));
                } else {
                    Object childObj = field.get(obj);
                    // A field that points back at its own owner is set to the clone, so a direct
                    // self-reference does not recurse without end.
                    if (childObj == obj) {
                        field.set(clone, clone);
                    } else {
                        field.set(clone, cloneObject(field.get(obj)));
                    }
                }
            }
            return clone;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Serializes the habitsObject argument, not this instance, using the keys parserJson reads, so
     * non-null values round-trip through parserJson. Android's JSONObject.put with a null value
     * removes the key, so a field that was never set is omitted. On JSONException it prints the
     * trace and returns "".
     */
    public String toJSON( HabitsObject habitsObject) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AppConstants.KEY_PARAMS.HOBBIES.toString(), habitsObject.getHobbies());
            jsonObject.put(AppConstants.KEY_PARAMS.NUTRITION_HABIT.toString(), habitsObject.getNutrition_habit());
            jsonObject.put(AppConstants.KEY_PARAMS.MENTALITY.toString(), habitsObject.getMentality());
            jsonObject.put(AppConstants.KEY_PARAMS.CHARACTER.toString(), habitsObject.getCharacter());
            jsonObject.put(AppConstants.KEY_PARAMS.OTHER_HABITS.toString(), habitsObject.getOther_habits());
            jsonObject.put(AppConstants.KEY_PARAMS.SLEEPING_HABIT.toString(), habitsObject.getSleeping_habit());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
