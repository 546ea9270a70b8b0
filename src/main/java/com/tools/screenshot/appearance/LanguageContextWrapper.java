/*
 * Builds a Context whose resources resolve in a chosen language: the base configuration is copied,
 * only its locale is changed, and a configuration context is created from the copy.
 */
package com.tools.screenshot.appearance;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;

import java.util.Locale;

public final class LanguageContextWrapper {

    /**
     * Private, so the class is used only through its static method.
     */
    private LanguageContextWrapper() {}

    /**
     * A context whose resources are in the given language.
     */
    public static Context wrap(@NonNull Context base, @NonNull Locale locale) {
        // Working on a copy leaves the base context's own configuration untouched.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }
}
