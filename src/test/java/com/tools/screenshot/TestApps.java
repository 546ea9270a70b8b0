/*
 * Lets tests give the shadow package manager an activity in another package that matches an action
 * and MIME type, so implicit intents for that pair have a target to resolve to.
 */
package com.tools.screenshot;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Installs another app on the test device that takes images, or another type, for the given action.
 */
public final class TestApps {

    private TestApps() {
    }

    public static void takingImages(String action) {
        taking(action, "image/*");
    }

    public static void taking(String action, String type) {
        // The class name ends in the hash of action plus type. The same pair therefore always
        // gives the same component, and addActivityIfNotPresent adds it only once.
        ComponentName receiver = new ComponentName("org.example.other", "org.example.other.Receiver" + (action + type).hashCode());
        IntentFilter filter = new IntentFilter(action);
        // The default category is needed for an activity to match an implicit intent sent with
        // startActivity.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType(type);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // A malformed type fails the test at once as an AssertionError.
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(receiver);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(receiver, filter);
    }
}
