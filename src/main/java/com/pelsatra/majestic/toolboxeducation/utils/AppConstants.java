/*
 * Holds the string keys, date patterns and shared state that the screens pass between each other,
 * plus a few small helpers. Screens put and read intent extras under the INTENT_ keys, check
 * server replies with the ResponseStatus keys, and format dates with the pattern constants through
 * getTodaysDate or getFirstDayOfCurrentMonth. The static fields are mutable and shared across the
 * process, so each screen sees whatever another screen last stored there.
 */
package com.pelsatra.majestic.toolboxeducation.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelsatra.majestic.toolboxeducation.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Keys, patterns and small helpers shared by every screen.
 */
public class AppConstants {
    /**
     * Keys and values for the login state and the stored user; USER_INFO is the preference key
     * that SharedObjects.getUserInfo reads.
     */
    public static final String STATUS = "status";
    public static final String STATUS_LOGIN = "login";
    public static final String STATUS_LOGOUT = "logout";
    public static final String STATUS_SETUP_CODE = "status_setup_code";
    public static final String USER_INFO = "user_info";

    /**
     * Intent extra keys. Sender and receiver must use the same constant, or the receiver reads a
     * missing extra.
     */
    public static final String INTENT_FROM_APP = "from_app";
    public static final String INTENT_OPEN_KEY_SWIPE = "open_key_swipe";
    public static final String INTENT_STATE_ID = "state_id";
    public static final String INTENT_STATE_NAME = "state_name";
    public static final String INTENT_FACILITY_ID = "facility_id";
    public static final String INTENT_FACILITY_NAME = "facility_name";
    public static final String INTENT_FACILITY = "facility";
    public static final String INTENT_MONTH_YEAR = "month_year";
    public static final String INTENT_MEMO_ID = "memo_id";
    public static final String INTENT_TOOL_ID = "tool_id";
    public static final String INTENT_EDUCATION_ID = "education_id";
    public static final String INTENT_EDUCATION_TYPE = "education_type";
    public static final String INTENT_EDUCATION_TYPE_NAME = "education_type_name";
    public static final String INTENT_EDUCATION_NAME = "education_name";
    public static final String INTENT_EDUCATION_LINK = "education_link";
    public static final String INTENT_TOOL_EDUCATION_ID = "tool_education_id";
    public static final String INTENT_EMPLOYEE = "employee";
    public static final String INTENT_POSITION_ID = "position_id";
    public static final String INTENT_POSITION_NAME = "position_name";
    public static final String INTENT_EMP_TYPE_ID = "emp_type_id";
    public static final String INTENT_EMP_TYPE_NAME = "emp_type_name";
    public static final String INTENT_CLASS_ID = "class_id";
    public static final String INTENT_CLASS_NAME = "class_name";
    public static final String INTENT_CONTRACT_ID = "contract_id";
    public static final String INTENT_HOURLY_RATE = "hourly_rate";

    /**
     * Holds the same pattern as DateFormats.DATE_FORMAT_DASH. DATE_FORMAT_API puts the year first
     * for the server, and DATE_API_1 adds a 24-hour time.
     */
    public static final String DATE_FORMAT = "dd-MM-yyyy";
    public static final String DATE_FORMAT_API = "yyyy-MM-dd";
    public static final String DATE_API_1 = "yyyy-MM-dd HH:mm:ss";

    /** Ids handed over by another app through HomeActivity; each screen clears what it uses. */
    public static String stateIdFromFacilityManagement = "";
    public static String facilityIdFromFacilityManagement = "";
    public static String educationIdFromFacilityManagement = "";

    /** Names of the vaccination types loaded from the server ("Other" among them). */
    public static ArrayList<String> vaccinationTypes = new ArrayList<>();

    /**
     * JSON keys of a server reply. The success value is compared as the string "true", so a reply
     * whose success holds anything else counts as a failure.
     */
    public static class ResponseStatus {
        public static final String success = "success";
        public static final String success_true = "true";
        public static final String message = "message";
        public static final String result = "result";
    }

    /**
     * Patterns for SimpleDateFormat. TIME_FORMAT_12 uses hh with the am/pm marker a, so hour 14
     * prints as 02 with PM.
     */
    public static class DateFormats {
        public static final String DATE_FORMAT_DASH = "dd-MM-yyyy";
        public static final String DATE_FORMAT_SLASH = "dd/MM/yyyy";
        public static final String DATE_FORMAT_MM_YYYY = "MM-yyyy";
        public static final String DATE_FORMAT_MMMM = "MMMM";
        public static final String DATE_FORMAT_YYYY = "yyyy";
        public static final String DT_FOR_FORM = "dd-MM-yyyy HH:mm:ss";
        public static final String TIME_FORMAT_12 = "hh:mm a";
    }

    /**
     * Uses Locale.ENGLISH so that digits, and the month names printed by the MMMM pattern, stay in
     * English whatever language the app uses.
     */
    public static String getTodaysDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(Calendar.getInstance().getTime());
    }

    /**
     * Only the day of the month is set to 1. The month, the year and the current time of day are
     * kept, so patterns that include a time show the present time.
     */
    public static String getFirstDayOfCurrentMonth(String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(calendar.getTime());
    }

    /**
     * Returns false for null and also while vaccinationTypes is still empty. Otherwise it needs an
     * exact, case-sensitive match with a loaded name.
     */
    public static boolean isFromList(String vaccinationType) {
        return vaccinationType != null && vaccinationTypes.contains(vaccinationType);
    }

    /**
     * The OK button has a null listener, so pressing it only dismisses the dialog. The dialog can
     * still be cancelled by back or by touching outside it.
     */
    public static void showAlertDialog(String title, String message, Context context) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(context.getString(R.string.ok), null).show();
    }

    /**
     * setCancelable(false) means the user must press one of the two buttons. A null listener on
     * either button just dismisses the dialog.
     */
    public static void showAlertDialog(String message, Context context, String positiveText, DialogInterface.OnClickListener positiveListener,
                                       String negativeText, DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener).show();
    }
}
