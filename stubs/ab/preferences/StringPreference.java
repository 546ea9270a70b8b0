// Stand-in for the ab.preferences library (not served): a String kept in SharedPreferences.
package ab.preferences;

import android.content.SharedPreferences;

public class StringPreference extends BasePreference {
    private final String defaultValue;

    public StringPreference(SharedPreferences preferences, String key, String defaultValue) {
        super(preferences, key);
        this.defaultValue = defaultValue;
    }

    public String get() {
        return preferences.getString(key, defaultValue);
    }

    public void set(String value) {
        preferences.edit().putString(key, value).apply();
    }
}
