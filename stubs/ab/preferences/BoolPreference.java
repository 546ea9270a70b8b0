// Stand-in for the ab.preferences library (not served): a boolean kept in SharedPreferences.
package ab.preferences;

import android.content.SharedPreferences;

public class BoolPreference extends BasePreference {
    private final boolean defaultValue;

    public BoolPreference(SharedPreferences preferences, String key, boolean defaultValue) {
        super(preferences, key);
        this.defaultValue = defaultValue;
    }

    public boolean get() {
        return preferences.getBoolean(key, defaultValue);
    }

    public void set(Boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
