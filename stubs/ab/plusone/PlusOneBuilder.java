// Stand-in for the ab.plusone library (not served) over a social sign-in service that is not here.
package ab.plusone;

import android.content.Context;

import com.google.android.gms.plus.PlusOneButton;

public class PlusOneBuilder {
    private final Context context;

    public PlusOneBuilder(Context context) {
        this.context = context;
    }

    public PlusOneButton build() {
        return new PlusOneButton(context);
    }
}
