// Stand-in for the ab.preferences library (not served): a int kept in SharedPreferences.
package ab.preferences;

import android.content.SharedPreferences;

public class IntPreference extends BasePreference {
    private final int defaultValue;

    public IntPreference(SharedPreferences preferences, String key, int defaultValue) {
        super(preferences, key);
        this.defaultValue = defaultValue;
    }

    public int get() {
        return preferences.getInt(key, defaultValue);
    }

    public void set(Integer value) {
        preferences.edit().putInt(key, value).apply();
    }
}
