/*
 * Holds the app's shared constants: operation types, request key names, service aliases, login
 * preference keys, numeric error codes, login modes, attendance states, grade types and statuses,
 * and push-event keys. Every field is public static final except CHANNEL_ID, which any code can
 * reassign at run time.
 */
package com.evvirio.coolsis.engine;

/**
 * Keeps all the globals. <br>
 */
public class CoolsisConstants {
    /**
     * The only non-final field here, so a new value assigned anywhere is seen by every later
     * reader of CoolsisConstants.CHANNEL_ID.
     */
    public static String CHANNEL_ID = "coolsis";

    public static final String LOG_TAG = "coolsis";
    public static final String CLIENT_TYPE_CODE = "AFA";
    /** OPERATION TYPES **/
    public static final String OPERATION_TYPE_FETCH = "fetch";
    public static final String OPERATION_TYPE_ADD = "add";
    public static final String OPERATION_TYPE_UPDATE = "update";
    public static final String OPERATION_TYPE_REMOVE = "remove";
    public static final String OPERATION_TYPE_CALL = "call";

    public static final String KEY_OPERATION_TYPE = "operationType";
    public static final String KEY_CLIENT_USER_TYPE = "clientUserType";
    public static final String KEY_CLIENT_USER_ID = "clientUserId";
    public static final String KEY_DATA_SOURCE_NAME = "dataSourceName";
    public static final String KEY_ALIAS = "alias";
    public static final String KEY_MEMBER_NAME = "memberName";

    public static final String MEMBER_NAME_ADD_MULTIPLE = "AddMultiple";
    public static final String MEMBER_NAME_FETCHBYFILTER = "FetchByFilter";
    public static final String ALIAS_CONFIG = "config";
    public static final String ALIAS_SECUR = "secur";
    public static final String ALIAS_LOGIN = "login";
    public static final String ALIAS_TCH = "tch";
    public static final String ALIAS_DOC = "doc";
    public static final String ALIAS_ATT = "att";
    public static final String ALIAS_COURSES = "crs";
    public static final String ALIAS_SPA = "spa";

    /****************************
     * LOGIN PREFERENCES
     *************/
    public static final String USER_SETTINGS = "user_settings";
    /**
     * LOGIN_INFO_FILE_NAME names a properties file, and the LOGIN_INFO_* strings that follow are
     * key names inside it, not stored values.
     */
    public static final String LOGGED_IN_BEFORE = "logged_in_before";
    public static final String LOGIN_INFO_FILE_NAME = "login.properties";
    public static final String LOGIN_INFO_SCHOOL_URL = "schoolUrl";
    public static final String LOGIN_INFO_USERNAME = "username";
    public static final String LOGIN_INFO_PASSWORD = "password";
    public static final String LOGIN_INFO_SCHOOL_LOGO_URL = "schoolLogoUrl";
    public static final String LOGIN_INFO_SCHOOL_NAME = "schoolName";
    public static final String LOGIN_INFO_LOGIN_MODE = "loginMode";

    /******************* ERROR CODES *************/
    public static final int ERR_UNKNOWN_ERROR = 1;
    /**
     * Codes are not in declaration order: ERR_LOGIN_REQUIRED is 3 and ERR_COMMUNICATION_ERROR is
     * 4. Compare codes by value, never by position. The general codes run from 1 to 10 with no
     * gaps.
     */
    public static final int ERR_SERVER_ERROR = 2;
    public static final int ERR_COMMUNICATION_ERROR = 4;
    public static final int ERR_LOGIN_REQUIRED = 3;
    public static final int ERR_CONNECTION_TIMED_OUT = 5;
    public static final int ERR_HOST_NOT_FOUND = 6;
    public static final int ERR_CONNECTION_LOST = 7;
    public static final int ERR_CANNOT_CONNECT_TO_HOST = 8;
    public static final int ERR_NOT_CONNECTED_TO_INTERNET = 9;
    public static final int ERR_ASSIGNMENT_FILE_NOT_AVAILABLE = 10;

    /**
     * Module-specific error codes
     */
    public static final int ERR_SPA_MODULE_NOT_AVAILABLE = 101;

    /*** Server side specific error codes */
    public static final int ERR_SYSTEM_FAILURE = 103;
    /**
     * Server-side codes sit outside the general range of 1 to 10: 103 here, and 300 and 301 for
     * the two version checks. The module code 101 falls between them.
     */
    public static final int ERR_COOLSIS_AND_VERSION_NOTDEFINED = 300;
    public static final int ERR_COOLSIS_AND_VERSION_OUTDATED = 301;

    /*************** LOGIN MODES ***********************/
    public static final int LOGIN_PARENT = 1;
    /**
     * Login modes are 1 and 2 only. An int left at Java's default of 0 matches neither mode.
     */
    public static final int LOGIN_STUDENT = 2;

    /**
     * Course calculation methods
     */
    public static final String COURSE_CALC_METHOD_TOTAL_POINTS = "TPS";

    /*************** ATTENDANCE STATES ***********************/
    public static final int NOT_SET = 0;
    /**
     * Attendance states run from 0 to 5. NOT_SET is 0, so an int field left at its Java default
     * reads as NOT_SET.
     */
    public static final int PRESENT = 1;
    public static final int ABSENT = 2;
    public static final int LATE = 3;

    /**
     * The excused states take the next codes after LATE instead of sitting beside their plain
     * states. LATE is 3 and EXC_LATE is 4, while ABSENT is 2 and EXC_ABSENT is 5.
     */
    public static final int EXC_LATE = 4;

    public static final int EXC_ABSENT = 5;

    /****************************
     * GRADES
     **************************************/
    public static final String GRADE_TYPE_CHECK_PM = "v+-";
    public static final String GRADE_TYPE_PLUSMINUS = "+/-";
    public static final String GRADE_TYPE_LETTER = "LET";
    public static final String GRADE_TYPE_NUMERIC = "NUM";
    /**
     * This equals GRADE_STATUS_NOTAPPLICABLE, so the string "N/A" on its own cannot tell a grade
     * type from a grade status.
     */
    public static final String GRADE_TYPE_NOGRADE = "N/A";

    public static final String GRADE_STATUS_NOTAPPLICABLE = "N/A";
    public static final String GRADE_STATUS_NORMAL = "NOR";
    /**
     * The stored code is "EXT", not a spelled-out word. Compare against the constant rather than
     * the name.
     */
    public static final String GRADE_STATUS_PERFECT = "EXT";
    public static final String GRADE_STATUS_UNDECIDED = "(?)";
    public static final String GRADE_STATUS_INCOMPLETE = "INC";
    public static final String GRADE_STATUS_EXCUSE = "EXC";
    public static final String GRADE_STATUS_MISSING = "MIS";
    public static final String GRADE_STATUS_LATE = "LAT";

    /****************************
     * GCM
     **************************************/
    public static final String GCM_PUSH_RECEIVED = "gcm_push_recevied";
    public static final String GCM_PUSH_REGISTERED = "gcm_push_registered";

    public static final String AUTHORITY = "com.evvirio.coolsis.provider";
}
