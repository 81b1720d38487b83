package com.pelsatra.majestic.toolboxeducation;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;
import com.pelsatra.majestic.toolboxeducation.utils.SharedObjects;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import apistandin.ApiStandIn;

/** Starts the API stand-in once, points both REST bases at it, stores users and waits for callbacks. */
public final class TestSupport {
    public static ApiStandIn api;

    private TestSupport() {
    }

    public static synchronized ApiStandIn api() {
        if (api == null) {
            try {
                api = new ApiStandIn(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("api.baseurl", api.baseUrl());
        System.setProperty("api.baseurl.mym", api.baseUrl());
        return api;
    }

    /** Stores the seeded user as LoginActivity stores the login reply's result; the stand-in answers every route again. */
    public static void logIn(Context context, String email) {
        api();
        api.refused.clear();
        for (com.google.gson.JsonElement e : api.data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject().deepCopy();
            if (user.get("email").getAsString().equals(email)) {
                user.remove("password");
                SharedObjects sharedObjects = new SharedObjects(context);
                sharedObjects.setPreference(AppConstants.USER_INFO, user.toString());
                sharedObjects.setPreference(AppConstants.STATUS, AppConstants.STATUS_LOGIN);
            }
        }
    }

    /** Takes the device off line, or back on line, as the app's connectivity check sees it. */
    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the steps while the stand-in holds its replies, as on a slow network, then lets them go. */
    public static void whileHeld(Runnable steps) {
        api.hold = new CountDownLatch(1);
        try {
            steps.run();
        } finally {
            api.hold.countDown();
            api.hold = null;
        }
    }

    /** Reads a page of the stand-in as a web view would, posting the form body when one is given. */
    public static String fetch(String url, String formBody) throws java.io.IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        if (formBody != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(formBody.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Runs the main looper until the condition holds, as callbacks arrive from the stand-in. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
