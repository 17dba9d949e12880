/*
 * Holds the app's shared constants: server URL builders that switch on the mutable isTestMode
 * flag, numeric codes, and enums whose toString returns the key text for intent extras, request
 * parameters, preferences and API actions. Each URL getter builds its result on every call, and
 * all but getLinkAdmin start from getURLBASE. Many nested classes hold static fields that are not
 * final, so they act as shared state for the whole process that any caller can overwrite.
 * KienConstant also keeps a view and a calendar cell in static slots for whatever code sets them.
 */
package ixrivel.eyeparent.utils;

import android.view.View;

import ixrivel.eyeparent.utils.date.CalendarAdapter;

public class AppConstants {

    /* Control mode if client in test */
    public static boolean isTestMode = false;


    /**
     * Every URL getter reads isTestMode on each call, so changing the flag redirects later
     * requests. The base has no trailing slash, and the appended paths begin with "/".
     * The system property eyeparent.server, when set, takes the place of both hosts.
     */
    public static String getURLBASE() {
        // System.getProperty returns the second argument only when the property is unset, so a
        // property set to any value, even a blank one, wins over both hosts.
        return System.getProperty("eyeparent.server", isTestMode ? "http://staging.app.example" : "https://www.app.example");
    }

    /**
     * Both branches of the ternary append the same path, so switching modes changes the result
     * only through getURLBASE.
     */
    public static String getLinkServer() {
        return getURLBASE() + ((AppConstants.isTestMode) ? "/eye-system/users/login.php" : "/eye-system/users/login.php");
    }


    /**
     * This getter does not go through getURLBASE, so the eyeparent.server property has no effect
     * here, and its result ends with a slash while getURLBASE's does not.
     */
    public static String getLinkAdmin() {
        return isTestMode ? "https://admin-test.app.example/service/" : "https://admin.app.example/service/";
    }

    /**
     * Only isMobile chooses the path, because both branches of the outer ternary hold the same
     * pair; test mode changes only the host. For example, isMobile false with test mode off and no
     * property gives the production base followed by the api_dinh_mobile path.
     */
    public static String getLinkApi(boolean isMobile) {
        return getURLBASE() + (isTestMode ? (isMobile ? "/eye-system/common/api_mobile.php" : "/eye-system/common/api_dinh_mobile.php") : (isMobile ? "/eye-system/common/api_mobile.php" : "/eye-system/common/api_dinh_mobile.php"));
    }

    /**
     * These fields are not final, so they are not compile-time constants: they cannot be switch
     * case labels, and any code can reassign them for the whole process. This int CLIENT_ID is
     * unrelated to KEY_PARAMS.CLIENT_ID, which is a parameter key.
     */
    public static int REQUEST_SUCCESS = 200;
    public static int CLIENT_ID = 1;
    public static int PARENT = 2;
    /**
     * Same value as TYPE_DEVICE.ANDROID, but the two are separate fields, so changing one leaves
     * the other as it was.
     */
    public static int ANDROID = 2;
    /**
     * Starts empty and is public; the getter returns whatever the setter or a direct write last
     * stored, with no check, so a stored null comes back as null.
     */
    public static String mUrlResultQuestion = "";

    public static String getUrlResultQuestion() {
        return mUrlResultQuestion;
    }

    public static void setUrlResultQuestion(String url) {
        mUrlResultQuestion = url;
    }

    public static class BROAD_CAST {
        public static String REFRESH = "BROAD_CAST_REFRESH";

    }

    /**
     * Each constant keeps its key apart from its Java name; because toString is overridden,
     * concatenation and String.valueOf give the key, for example "KEY_URL_DIAGNOSIS" for
     * URL_DIAGNOSIS, while name() and valueOf(String) still use the constant name.
     */
    public enum KEY_INTENT {
        URL_DIAGNOSIS("KEY_URL_DIAGNOSIS"),
        SEARCH_VALUES("SEARCH_VALUES"),
        ID_USER("ID_USER"),
        IS_REGISTER_USER("IS_REGISTER_USER"),
        IS_SKIP_USER("IS_SKIP_USER"),
        LIST_FREE_VIDEO("video/listfree"),
        CHILDREN("Child"),
        TYPE_FIELD("TypeField"),
        USER("User"),
        LIST_NATIONALITY("listNationality"),
        VALUE_CHANGE("value_change"),
        VALUE("value"),
        NATIONALITY("nationality"),
        LIST_PARENT("list_parent"),
        ALBUM("album"),
        COMMENT("content_comment"),
        ID_ALBUM("id_album"),
        TITLE_HABIT("title_habit"),
        POSITION("position"),
        NEWS("news");


        /**
         * Package-private and not final, so code in this package could change a constant's key
         * after construction, and every later toString would return the new text.
         */
        String key = "";

        KEY_INTENT(String key) {
            this.key = key;
        }

        public String toString() {
            return key;
        }
    }

    /**
     * Some constants share one key: CREATED_AT and DATE_CREATE_AT both give "created_at". Names
     * and keys also differ in places, as END_ID gives "end_time", so match on the key string.
     * KEY_PARAMS.valueOf("device_id") throws IllegalArgumentException, because valueOf takes the
     * constant name DEVICE_ID.
     */
    public enum KEY_PARAMS {
        DEVICE_ID("device_id"),
        TOKEN("token"),
        NAME("name"),
        DATA("data"),
        CLIENT_ID("client_id"),
        PASSWORD("password"),
        PASS("pass"),
        EMAIL("email"),
        MAIL("mail"),
        ID_PURCHASE("id_purchase"),
        AUTH_TOKEN("auth_token"),
        TYPE("type"),
        DEVICE_NAME("device_name"),
        OS_VERSION("os_version"),
        STATUS("status"),
        PRICE_CODE("price_code"),
        PREMIUM_INFO("premiumInfo"),
        MESSAGE("message"),
        FCN_ACTION("fcn_action"),
        LANG("lang"),
        DEVICE_TYPE("device_type"),
        TOKEN_MOBILE("token_mobile"),
        DEVICE_MOBILE("device_mobile"),
        INFOR_PARENT("inforParent"),
        CHILDREN_ACTION("childrenAction"),
        ID("id"),
        AVATAR("avatar"),
        CREATOR_AVATOR("creator_avatar"),
        BIRTHDAY("birthday"),
        CLASS_NAME("class_name"),
        TEL1("tel1"),
        TEL_1("tel_1"),
        TEL_2("tel_2"),
        TEL_3("tel_3"),
        USER_ID("user_id"),
        ACCOUNT_ID("account_id"),
        PAGE("page"),
        TEL("tel"),
        LOGO_FILE("logo_file"),
        FILE("file"),
        SITE_CODE("site_code"),
        SITE_NAME("site_name"),
        LIST_MAIl("list_mail"),
        LIST_PUPIL("list_pupil"),
        INFOR_SCHOOL("infor_school"),
        PUPIL_CODE("pupil_code"),
        SITE_ID("site_id"),
        CLASS_ID("class_id"),
        NEW_PASSWORD("new_password"),
        COMMON_NAME("common_name"),
        SEX("sex"),
        ADDRESS("address"),
        HEALTHS("healths"),
        PUPIL_INFOR("pupil_info"),
        LIST_NEW_IMAGE("list_new_image"),
        SUBJECT("subject"),
        INFOR_PUPIL("infor_pupil"),
        NOTIFICATION_ID("notify_id"),
        CONTENT("content"),
        STAR_DATE("star_date"),
        END_DATE("end_date"),
        LIST_NOTIFY_TYPE("list_notify_type"),
        VALUE("value"),
        MOBILE("mobile"),
        MALE("1"),  //1は男性、2は女性、
        FEMALE("2"),
        JOB("job"),
        WORK_PLACE("workplace"),
        NATIONAL("nationality"),
        LIST_NATIONALITY("list_nationality"),
        NEW_PASS("new_pass"),
        CURRENT_PASS("current_pass"),
        AUTH_CODE("auth_code"),
        OLD_MAIL("old_mail"),
        IS_CONFIRM("is_confirm"),
        START_DATE("start_date"),
        DATA_MONTHS("dataMonths"),
        DATA_HEIGHT("dataHeight"),
        DATA_HEIGHT_MAX("dataHeightMax"),
        DATA_HEIGHT_MIN("dataHeightMin"),
        DATA_WEIGHT("dataWeight"),
        DATA_WEIGHT_MAX("dataWeightMax"),
        DATA_WEIGHT_MIN("dataWeightMin"),
        MAIL_ID("mail_id"),
        MAIL_DETAILS("mail_details"),
        CREATED_AT("created_at"),
        DELETE_PERMISSION("delete_permisson"),
        BODY("body"),
        FILE_ATTACH_NAME("file_attach_name"),
        FILE_ATTACH_UPLOAD("file_attach_upload"),
        FILE_BACKGROUND_UPLOAD("file_background_upload"),
        NEXT_PAGE("next_page"),
        TOP_CATE("top_cate"),
        TITLE("title"),
        IS_SHOW("is_show"),
        DATA_PUPIL_HEALTH("dataPupilHealth"),
        DATE("date"),
        MONTHS_OLD("months_old"),
        REGISTRATION_ID("registration_id"),
        REGISTRATION_TYPE("registration_type"),
        LIST_MY_NOTIFY("list_my_notify"),
        YEAR("year"),
        MONTH("month"),
        DAY("day"),
        ATTACH_FILE("attach_file"),
        FILE_NAME("file_name"),
        FILE_DOWNLOAD("file_dowload"),
        FILE_DESCRIPTION("file_description"),
        LINK_FILE("link_file"),
        HOLIDAY("holiday"),
        DATA_SCHEDULE("data_schedule"),
        EVENT_NAME("event_name"),
        LUNCH("lunch"),
        ACESSMENT_ID("acessment_id"),
        LIST_ID("list_id"),
        ACESSMENT("assessments"),
        TITLE_COMMENT("title_comment"),
        DATE_ACTION("date_action"),
        TEACHER_NAME("teacher_name"),
        PREVIOUS_ID("previous_id"),
        NEXT_ID("next_id"),
        ALBUM_ID("album_id"),
        ID_COMMENT("id_comment"),
        SEND_DATE("send_date"),
        MEAL("meal"),
        MEAL_MENU("meal_menu"),
        FROM_DATE("from_date"),
        TO_DATE("to_date"),
        LIST_CHILDREN("listChildren"),
        LIST_ACTIVITY("list_activity"),
        ACTIVITY_COMMENT("activity_comment"),
        TIME_FROM("time_from"),
        TIME_TO("time_to"),
        STUDY_PLAN("study_plan"),
        SLEEP_ACTIVITY("sleep_activity"),
        SANITATION_ACTIVITY("sanitation_activity"),
        NUMBER_TOILET("number_tolet"),
        DAY_OF_WEEK("day_of_week"),
        TIME_CHECK_IN("time_check_in"),
        TIME_CHECK_OUT("time_check_out"),
        MEAL_FEE("meal_fee"),
        OVER_TIME_FEE("over_time_fee"),
        REASON_BREAK("reason_break"),
        ATTENDANCE_DATA("attendance_data"),
        TOTAL_MEAL_COST("total_meal_cost"),
        TOTAL_PICK_LATE_COST("total_pickup_late_cost"),
        CURRENCY_UNIT("currency_unit"),
        BADGE("badge"),
        WEIGHT("weight"),
        EYES("eyes"),
        HEIGHT("height"),
        EARS("ears"),
        BLOOD_TYPE("blood_type"),
        HEART("heart"),
        SWIMMING_ABILITY("swimming_ability"),
        SKIN("skin"),
        ALLGRY("allergy"),
        NOTE("note"),
        HABITS("habits"),
        CATEGORY_ID("category_id"),
        END_ID("end_time"),
        TOTAL_PAGE("total_page"),
        HOBBIES("hobbies"),
        NUTRITION_HABIT("nutrition_habit"),
        MENTALITY("mentality"),
        SLEEPING_HABIT("sleeping_habit"),
        CHARACTER("character"),
        OTHER_HABITS("other_habits"),
        LIST("list"),
        DATE_CREATE_AT("created_at"),
        DATE_CREATE_AT_NEW("date_created_at"),
        COMMENT("comment"),
        CREATOR_NAME("creator_name"),
        DEPARTMENT_NAME("department_name"),
        LIST_INFOR_PARENTS("list_info_parents"),
        LIST_ALBUM_DETAILS("list_album_details"),
        LIST_ALBUM_COMMENT("list_album_comment"),
        IMAGES("image"),
        NUM_IMAGE("num_image"),
        NUM_COMMENT("num_comment"),
        RELATIONSHIP("relationship"),
        RELATIONSHIP_VALUE("relationship_value"),
        ID_CMT("id_cmt"),
        REGISTER_PICKUP("register_pickup"),
        ;


        private String mName = "";

        KEY_PARAMS(String name) {
            mName = name;
        }


        public String toString() {
            return mName;
        }
    }

    /**
     * Unlike the other enums in this class, the key field here is final, so a constant's text
     * cannot change after construction.
     */
    public enum KEY_PREFERENCE {
        LANGUAGE("LANGUAGE"),
        KEY_DEFAULT_QUESTION("Nica_question_"),
        KEY_ID_CHILDREN_CHOICE("KEY_ID_CHILDREN_CHOICE"),
        NUMBER_BADGE("NUMBER_BADGE"),
        TYPE_EDIT("typeEdit"),

        ;

        private final String mName;

        KEY_PREFERENCE(String name) {
            mName = name;
        }


        public String toString() {
            return mName;
        }
    }


    /**
     * toString gives the action text, for example "api_login" for LOGIN; the constant names do not
     * always mirror it, as GET_PARENT_INFO gives "api_get_pupil_info".
     */
    public enum FUNCTION_ACTION {
        LOGIN("api_login"),
        TOP("api_top"),
        PUSH_MY_NOTIFY("push_my_notify"),
        LOGOUT("api_logout"),
        GET_PARENT_INFO("api_get_pupil_info"),
        GET_NEW("get_notifications"),
        UPDATE_PUPIL_INFO("api_update_pupil_info"),
        GET_PARENTS_INFO("api_get_parents_info"),
        UPDATE_PARENTS_INFO("api_update_parents_info"),
        FORGOT_PASSWORD("api_forgot_pass"),
        CHANGE_PASSWORD("api_change_pass"),
        CHANGE_EMAIL("api_change_email"),
        AUTH_CHANGE_EMAIL("api_auth_change_mail"),
        EMAIL_DETAILS("get_email_details"),
        MY_NOTIFY_LIST("get_my_notify_list"),
        SCHEDULE("get_schedule"),
        EMAIL_LIST("get_email_list"),
        GET_ACESSMENT("get_acessment"),
        CHILDREN_ACTION_EAT("get_eating_activity"),
        CHILDREN_ACTION_SLEEP("get_sleep_activity"),
        CHILDREN_ACTION_STUDY("get_learning_activity"),
        ATTENDANCE("get_attendance"),
        CHILDREN_ACTION_TOILET("get_sanitation_activity"),
        GET_LIST_ALBUM("api_get_list_album"),
        GET_LIST_ALBUM_DETAILS("api_get_album_details"),
        GET_LIST_ALBUM_COMMENT("api_get_album_comment"),
        DELETE_COMMENT("delete_comment"),
        PUSH_MY_COMMENT("push_my_comment"),
        HEALTH_CHART("get_health_chart"), ;

        private String name = "";

        FUNCTION_ACTION(String name) {
            this.name = name;
        }


        public String toString() {
            return name;
        }
    }

    /**
     * Final ints, so they can serve as switch labels; the values match FieldLang's Japan, English
     * and VietNam.
     */
    public static class LANGUAGE {

        public static final int JAPAN = 1;
        public static final int ENGLISH = 2;
        public static final int VIETNAMESE = 3;
    }

    /**
     * DEFAULT and VIETNAM hold the same code; being separate non-final fields, a change to one
     * does not carry over to the other.
     */
    public static class LANGUAGE_TEXT {
        public static String DEFAULT = "vi";
        public static String JAPANESE = "ja";
        public static String VIETNAM = "vi";
        public static String ENGLISH = "en";
    }

    public static class TYPE_DEVICE {
        public static int ANDROID = 2;
    }

    public static class STATUS_NEW {
        public static final int UNREAD = 0;
        public static final int READ = 1;
    }


    /**
     * 401, 503 and REQUEST_SUCCESS's 200 are standard HTTP status codes; none of these fields is
     * final.
     */
    public static class STATUS_REQUEST {
        public static int TOKEN_EXPIRED = 401;
        public static int EMAIL_HAS_REGISTED = 455;
        public static int LIMIT_DEVICE = 460;
        public static int SERVER_MAINTAIN = 503;

    }

    public static class KEY {

        /**
         * A string, not an int, so compare it with equals against text values.
         */
        public static String CONFIRMED = "1";

    }

    /**
     * Final codes 1 to 10, each distinct, so they work as switch labels; a new entry needs an
     * unused number.
     */
    public static class EDIT_HEALTH {
        public static final int WEIGHT = 1;
        public static final int HEIGHT = 2;
        public static final int BLOOD = 3;
        public static final int EYE = 4;
        public static final int EAR = 5;
        public static final int DERM = 6;
        public static final int SWIM = 7;
        public static final int ALLERGY = 8;
        public static final int NOTE = 9;
        public static final int HEART = 10;
    }

    /**
     * Only KEY_ID_NEWS is final; the other keys can be reassigned at run time.
     */
    public static class KEY_SEND {
        public static String DATA = "SEND_DATA";
        public static final String KEY_ID_NEWS = "KEY_ID_NEWS";
        public static String KEY_SITE_ID = "KEY_SITE_ID";
		public static String KEY_MSG_MAINTAIN = "KEY_MSG_MAINTAIN";
		public static String SEND_URL_MAIL = "SEND_URL_MAIL";
        public static String KEY_TIME_FROM = "KEY_TIME_FROM";
        public static String KEY_TIME_TO = "KEY_TIME_TO";
    }

    public static class TEST {

        public static String USER_NAME = "guest@guest.example";
        public static String PASSWORD = "YOUR_TEST_PASSWORD";

    }

    /**
     * Final codes 1 to 8, each distinct.
     */
    public static class TYPE_CATE {
        public static final int STUDY = 1;
        public static final int EAT = 2;
        public static final int SLEEP = 3;
        public static final int TOILET = 4;
        public static final int TRAVEL = 5;
        public static final int REPORT_WEEK = 6;
        public static final int HEALTH_REPORT = 7;
        public static final int NEWS = 8;
    }

	/**
	 * Most fields are non-final statics, so a write anywhere changes the value for every later
	 * reader in the process.
	 */
	public static class KienConstant {

        public static String MALE = "Nam";
        public static String FEMALE = "Nữ";
        /**
         * TYPE_FEMALE is 0 here, while KEY_PARAMS.FEMALE sends "2", so a value from one scheme
         * must be mapped before it is used in the other.
         */
        public static int TYPE_MALE = 1;
        public static int TYPE_FEMALE = 0;
        public static String DEFAULT_EMPTY_STRING = "";
        /**
         * ArrayUtil.listNotEmpty compares list sizes against this value, so with 0 a list counts
         * as non-empty from one element on.
         */
        public static int DEFAULT_VALUE_ARRAY = 0;
        public static int NET_WORK_DELAY = 200;

        /**
         * Starts as LANGUAGE.JAPAN, which is 1, and can be changed at run time.
         */
        public static int LANG = LANGUAGE.JAPAN;
        public static int THRESH_HOLD = 3;
        public static int REQUEST_CODE = 1;
        /**
         * Both start null and stay null until some code assigns them; each slot holds one object,
         * so a later assignment replaces the earlier one.
         */
        public static CalendarAdapter.DayCell mDayCell;
        public static View viewPickDate;

        /**
         * In Java pattern letters MM is month and dd is day, so FORMAT_VN puts the day first and
         * FORMAT_ENG the month first; text that is valid under both parses with day and month
         * swapped.
         */
        public final static String FORMAT_JP = "yyyy-MM-dd";
        public final static String FORMAT_VN = "dd/MM/yyyy";
        public final static String FORMAT_ENG = "MM/dd/yyyy";
        /**
         * These page values are strings, so parse them before doing arithmetic.
         */
        public final static String MAX_PAGE = "0";
        public final static String PAGE_DEFAULT = "1";
    }

}
