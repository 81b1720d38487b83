package com.pelsatra.majestic.toolboxeducation.utils;

import android.app.AlertDialog;
import android.app.Dialog;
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

import com.github.gcacace.signaturepad.views.SignaturePad;

import com.google.gson.Gson;
import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.bean.LoginBean;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The app's preferences (one file, shared with LocaleManager) and the logged-in user, plus the
 * small helpers every screen calls.
 */
public class SharedObjects {
    public static final String PREF_NAME = "toolbox_education";
    private final SharedPreferences preferences;

    public SharedObjects(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getPreference(String key) {
        return preferences.getString(key, "");
    }

    public void setPreference(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void removeSinglePreference(String key) {
        preferences.edit().remove(key).apply();
    }

    /** The user stored by LoginActivity as the JSON of the login reply's result, or null. */
    public LoginBean.Result getUserInfo() {
        String json = getPreference(AppConstants.USER_INFO);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, LoginBean.Result.class);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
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
            return "";
        }
    }

    public static String convertDateFormat(String date, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern, Locale.ENGLISH).format(new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public static String getTodaysDate(String pattern) {
        return AppConstants.getTodaysDate(pattern);
    }

    public static String pad(int value) {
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
            if (!signaturePad.isEmpty()) {
                Bitmap bitmap = signaturePad.getSignatureBitmap();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
                imageView.setImageBitmap(bitmap);
                imageView.setVisibility(View.VISIBLE);
                listener.onSignature(Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
