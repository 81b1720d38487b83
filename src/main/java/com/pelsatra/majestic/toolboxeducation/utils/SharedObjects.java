/*
 * Wraps the app's private preferences file, the stored logged-in user, and helpers the screens
 * share. An instance reads and writes string preferences, and getUserInfo parses the stored user
 * from them. getStates and getFacilities build spinner lists that start with a placeholder whose
 * id is "0". The network helpers enqueue Retrofit calls whose callbacks, when made through
 * RestClient, run on the main thread, so they can show dialogs and toasts and call listeners
 * directly. The static helpers format dates, check connectivity, capture signatures and hide the
 * keyboard.
 */
package com.pelsatra.majestic.toolboxeducation.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.gcacace.signaturepad.views.SignaturePad;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.bean.EmployeesBean;
import com.pelsatra.majestic.toolboxeducation.bean.FacilityBean;
import com.pelsatra.majestic.toolboxeducation.bean.LoginBean;
import com.pelsatra.majestic.toolboxeducation.retrofit.RestClient;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's preferences (one file, shared with LocaleManager) and the logged-in user, plus the
 * small helpers every screen calls.
 */
public class SharedObjects {
    /**
     * LocaleManager stores its language key in this same file, so renaming it would also lose the
     * saved language.
     */
    public static final String PREF_NAME = "toolbox_education";
    private final SharedPreferences preferences;

    public SharedObjects(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key returns "" and never null. Callers test for emptiness, as LocaleManager does.
     */
    public String getPreference(String key) {
        return preferences.getString(key, "");
    }

    public void setPreference(String key, String value) {
        // apply() writes to disk in the background, but later reads through the same preferences
        // already see the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void removeSinglePreference(String key) {
        preferences.edit().remove(key).apply();
    }

    /** The user stored by LoginActivity as the JSON of the login reply's result, or null. */
    public LoginBean.Result getUserInfo() {
        String json = getPreference(AppConstants.USER_INFO);
        // The stored JSON is parsed again on each call, so changes saved since the last call are
        // picked up.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, LoginBean.Result.class);
    }

    /** Receives a spinner's list: its placeholder first, then what the server sent. */
    public interface OnListListener<T> {
        /**
         * The list always starts with the placeholder, at index 0.
         */
        void onList(ArrayList<T> list);
    }

    /** The logged-in user's states behind the "please select" placeholder. */
    public ArrayList<LoginBean.State_by_module_id> getStates(Context context) {
        ArrayList<LoginBean.State_by_module_id> states = new ArrayList<>();
        // The placeholder uses id "0" so screens can tell that no real state is selected.
        LoginBean.State_by_module_id placeholder = new LoginBean().new State_by_module_id();
        placeholder.setState_id("0");
        placeholder.setCountry_id("0");
        placeholder.setState_name(context.getString(R.string.please_select_state));
        states.add(placeholder);
        // Without a stored user, or with no state list, only the placeholder is returned.
        if (getUserInfo() != null && getUserInfo().getState_by_module_id() != null) {
            states.addAll(getUserInfo().getState_by_module_id());
        }
        return states;
    }

    /**
     * A state's facilities (get_facility_module_wise) behind "please select", or only "no
     * facility" with the reply's message or "something went wrong"; a progress dialog shows
     * meanwhile.
     */
    public void getFacilities(final Context context, String stateId, final OnListListener<FacilityBean.Result> listener) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.show();
        // Uses the stored user's id, so a user must be logged in before this is called.
        RestClient.post().getFacility(getUserInfo().getUser_id(), stateId).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Stays as the default when the body can't be read. The server's own message
                // replaces it once the JSON parses.
                String message = context.getString(R.string.something_went_wrong);
                ArrayList<FacilityBean.Result> facilities = null;
                try {
                    // The body is null on a non-2xx reply. The resulting exception is caught,
                    // facilities stays null, and the "no facility" path runs.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    // The message is read before the success check, so a refusal shows the
                    // server's own text in the toast.
                    message = jsonObject.getString(AppConstants.ResponseStatus.message);
                    if (jsonObject.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                        // The same body is parsed a second time, with Gson into FacilityBean. A
                        // null result list throws here and falls into the catch.
                        facilities = new ArrayList<>(new Gson().fromJson(response.body().toString(), FacilityBean.class).getResult());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onFacilities(facilities, message);
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                onFacilities(null, context.getString(R.string.something_went_wrong));
            }

            // Called from both the response and the failure path, so the dialog is dismissed and
            // the listener is called exactly once either way.
            private void onFacilities(ArrayList<FacilityBean.Result> facilities, String message) {
                progressDialog.dismiss();
                FacilityBean.Result placeholder = new FacilityBean().new Result();
                placeholder.setFacility_id("0");
                // A null list gets the "no facility" label. An empty but successful result keeps
                // "please select facility" and has no entries after it.
                placeholder.setFacility_name(context.getString(facilities == null ? R.string.no_facility_for_state : R.string.please_select_facility));
                ArrayList<FacilityBean.Result> list = new ArrayList<>();
                list.add(placeholder);
                if (facilities == null) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                } else {
                    list.addAll(facilities);
                }
                listener.onList(list);
            }
        });
    }

    /** The staff the call answers with, behind the "select employee" placeholder. */
    public static void getEmployees(final Context context, Call<JsonElement> call, final OnListListener<EmployeesBean.Result> listener) {
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The placeholder is built first, so even a failed reply yields a one-item list
                // with id "0".
                ArrayList<EmployeesBean.Result> employees = new ArrayList<>();
                EmployeesBean.Result placeholder = new EmployeesBean().new Result();
                placeholder.setId("0");
                placeholder.setFirst_name(context.getString(R.string.please_select_employee1));
                employees.add(placeholder);
                // A non-2xx reply adds nothing and shows no toast. The listener still gets only
                // the placeholder.
                if (response.isSuccessful()) {
                    EmployeesBean employeesBean = new Gson().fromJson(response.body().toString(), EmployeesBean.class);
                    if (employeesBean.getResult() != null) {
                        employees.addAll(employeesBean.getResult());
                    }
                }
                listener.onList(employees);
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // On a transport failure the listener is not called, so the spinner keeps its
                // previous contents.
                Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts a form behind a progress dialog. A success reply shows savedMessage and runs onSaved;
     * any other reply or a failure shows "something went wrong".
     */
    public static void submit(final Activity activity, Call<JsonElement> call, final String savedMessage, final Runnable onSaved) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.please_wait));
        progressDialog.setCancelable(true);
        // Showing a dialog on a finishing activity can fail because its window is going away, so
        // the dialog is skipped there. dismiss() later is harmless.
        if (!activity.isFinishing()) {
            progressDialog.show();
        }
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The dialog is dismissed before the reply is parsed, so it closes on every
                // outcome.
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    if (jsonObject.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                        Toast.makeText(activity, savedMessage, Toast.LENGTH_SHORT).show();
                        // onSaved runs only when success is the string "true". The return that
                        // follows skips the error toast.
                        onSaved.run();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when success is not "true", when a key is missing, or when the body is
                // null.
                Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showAlertDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(context.getString(R.string.ok), null).show();
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string means the app's own package info could not be found.
            return "";
        }
    }

    public static String convertDateFormat(String date, String fromPattern, String toPattern) {
        try {
            // The date is parsed with fromPattern and printed with toPattern, both in English. For
            // example, dd-MM-yyyy to yyyy-MM-dd moves the year first. Text that can't be parsed is
            // returned unchanged.
            return new SimpleDateFormat(toPattern, Locale.ENGLISH).format(new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public static String getTodaysDate(String pattern) {
        return AppConstants.getTodaysDate(pattern);
    }

    public static String pad(int value) {
        // Zero-pads one-digit values for date strings: 7 gives "07", and 12 stays "12".
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** Receives a signature as a base64 PNG. */
    public interface OnSignatureListener {
        void onSignature(String base64Png);
    }

    /**
     * A dialog with a drawing pad: Save shows the signature in imageView and hands it on as a
     * base64 PNG, Clear wipes the pad.
     */
    public static void showSignatureDialog(Context context, final ImageView imageView, final OnSignatureListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_signature);
        final SignaturePad signaturePad = dialog.findViewById(R.id.signaturePad);
        dialog.findViewById(R.id.btnClear).setOnClickListener(v -> signaturePad.clear());
        dialog.findViewById(R.id.btnSave).setOnClickListener(v -> {
            // Saving an empty pad only closes the dialog. The image view is left alone and the
            // listener is not called.
            if (!signaturePad.isEmpty()) {
                Bitmap bitmap = signaturePad.getSignatureBitmap();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                // PNG is lossless, so Android ignores the quality value of 100. The same bitmap is
                // both shown and encoded.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
                imageView.setImageBitmap(bitmap);
                imageView.setVisibility(View.VISIBLE);
                // NO_WRAP leaves out line breaks, so the whole string can go into one form field.
                listener.onSignature(Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When the input service is unavailable, the call does nothing.
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
