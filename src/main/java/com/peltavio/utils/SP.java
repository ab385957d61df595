/*
 * Static shortcuts that read values from the app's shared preferences and, for a few, look up
 * related records through a database handler. Numeric ids are stored as strings and parsed on each
 * call, so a missing key gives 0 while a stored value that is not a number throws
 * NumberFormatException.
 */
package com.peltavio.utils;

import com.peltavio.App;
import com.peltavio.databaseHelper.DatabaseHandler;

/**
 * shortcuts to read the most used sharedpreferences
 */
public class SP {
    /**
     * Created when the class is first loaded, using App.getContext(), so the app context must
     * exist before any SP method runs.
     */
    public final static DatabaseHandler databaseHandler = new DatabaseHandler(App.getContext());

    public static int USER_TYPE_ID() {
        return Integer.parseInt(AppUtils.sharedpreferences.getString("userTypeId", "0"));
    }
    public static long USER_ID() {
        return Long.parseLong(AppUtils.sharedpreferences.getString("userId", "0"));
    }
    public static String PROFILE_NAME() {
        String profileName = AppUtils.sharedpreferences.getString("profileName", "");
        // When stringNotEmpty rejects the stored name, "NA" is returned instead.
        return !AppUtils.stringNotEmpty(profileName)?"NA":profileName;
    }
    public static String SCHOOL_NAME() {
        String schoolName = AppUtils.sharedpreferences.getString("schoolName", "");
        return !AppUtils.stringNotEmpty(schoolName)?"NA":schoolName;
    }
    public static long SCHOOL_ID() {
        return Long.parseLong(AppUtils.sharedpreferences.getString("schoolId", "0"));
    }
    public static int ACADEMIC_YEAR_ID() {
        return Integer.parseInt(AppUtils.sharedpreferences.getString("academicYearId", "0"));
    }
    
    /**
     * reads the stored child id
     * @return childId
     */
    public static long STUDENT_ID() {
        return Long.parseLong(AppUtils.sharedpreferences.getString("childId", "0"));
    }

    /**
     * Reads the same childId key as STUDENT_ID, so both return the same value.
     */
    public static long CHILD_ID() {
        return Long.parseLong(AppUtils.sharedpreferences.getString("childId", "0"));
    }

    public static String strValue(String key) {
        return AppUtils.sharedpreferences.getString(key, "");
    }
    public static boolean boolValue(String key) {
        // Boolean.parseBoolean is true only for "true" in any letter case, so a missing key gives
        // false.
        return Boolean.parseBoolean(AppUtils.sharedpreferences.getString(key, ""));
    }

    /**
     * for parents to get studentId from child Id
     * @return student id of child
     */
    public static long STUDENT_ID_FOR_PARENT() {
        // The child id is turned into a string and looked up as a student record to reach its
        // student id.
        return databaseHandler.fetchChildDetails(CHILD_ID() +"", AppPrivilegeConstants.USER_TYPE_STUDENT).getStudentId();
    }

    public static String USER_PROFILE_PIC() {
        return databaseHandler.getSingleSearchUser(USER_ID() +"", USER_TYPE_ID() +"").getProfilePicture();
    }

    public static String USER_CLASS_NAME() {
        return databaseHandler.getSingleSearchUser(USER_ID() +"", USER_TYPE_ID() +"").getClassName();
    }
}
