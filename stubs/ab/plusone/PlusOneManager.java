// Stand-in for the ab.plusone library (not served): ties a +1 button to a page url.
package ab.plusone;

import android.content.SharedPreferences;

import com.google.android.gms.plus.PlusOneButton;

public class PlusOneManager {
    private final PlusOneButton button;
    private final String url;

    public PlusOneManager(PlusOneButton button, String url, SharedPreferences preferences) {
        this.button = button;
        this.url = url;
    }
}
