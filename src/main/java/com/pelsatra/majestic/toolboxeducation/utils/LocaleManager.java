/*
 * Stores the chosen language code in the shared preferences and makes contexts whose resources use
 * it. Activities call setLocale from attachBaseContext to start in the saved language.
 * setNewLocale saves a new choice and returns a context that already uses it. Both return a new
 * context, so callers must use the returned one.
 */
package com.pelsatra.majestic.toolboxeducation.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Keeps the chosen language under "language_key" in the app's preferences and applies it to a
 * context's configuration.
 */
public class LocaleManager {
    public static final String LANGUAGE_KEY = "language_key";

    public static Context setLocale(Context context) {
        String language = new SharedObjects(context).getPreference(LANGUAGE_KEY);
        // A missing preference reads as "" through SharedObjects, which is why the fallback is
        // English.
        return updateResources(context, language.isEmpty() ? "en" : language);
    }

    public static Context setNewLocale(Context context, String language) {
        new SharedObjects(context).setPreference(LANGUAGE_KEY, language);
        return updateResources(context, language);
    }

    /**
     * Copies the current configuration so the incoming context is left unchanged. The new locale
     * takes effect only in the context that createConfigurationContext returns.
     */
    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
