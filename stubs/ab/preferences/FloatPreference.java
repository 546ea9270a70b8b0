// Stand-in for the ab.preferences library (not served): a float kept in SharedPreferences.
package ab.preferences;

import android.content.SharedPreferences;

public class FloatPreference extends BasePreference {
    private final float defaultValue;

    public FloatPreference(SharedPreferences preferences, String key, float defaultValue) {
        super(preferences, key);
        this.defaultValue = defaultValue;
    }

    public float get() {
        return preferences.getFloat(key, defaultValue);
    }

    public void set(Float value) {
        preferences.edit().putFloat(key, value).apply();
    }
}
