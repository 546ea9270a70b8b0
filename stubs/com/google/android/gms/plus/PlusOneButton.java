// Stand-in for the +1 button of play-services-plus (not served), a social sign-in service: a plain view.
package com.google.android.gms.plus;

import android.content.Context;
import android.widget.FrameLayout;

public class PlusOneButton extends FrameLayout {
    public PlusOneButton(Context context) {
        super(context);
    }
}
