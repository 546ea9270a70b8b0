// Stand-in for the ab.preferences library (not served): a typed value under one key of SharedPreferences.
package ab.preferences;

import android.content.SharedPreferences;

abstract class BasePreference {
    final SharedPreferences preferences;
    final String key;

    BasePreference(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }
}
