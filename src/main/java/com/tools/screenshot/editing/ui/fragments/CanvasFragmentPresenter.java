/*
 * Presenter behind CanvasFragment that reads brush and text settings from injected preference
 * objects and hands the canvas ready-to-use values, including text size converted from dp to
 * pixels. It also shows the save-error toast and the unsaved-changes dialog, while saving and
 * deleting come from AbstractBitmapSaverPresenter. init must run before any getter, since it is
 * what fills the injected fields from the component.
 */
package com.tools.screenshot.editing.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.android.graphics.CanvasView;
import com.tools.screenshot.R;
import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.editing.EditingComponent;
import com.tools.screenshot.editing.preferences.BrushBlurPreference;
import com.tools.screenshot.editing.preferences.BrushColorPreference;
import com.tools.screenshot.editing.preferences.BrushDrawerPreference;
import com.tools.screenshot.editing.preferences.BrushOpacityPreference;
import com.tools.screenshot.editing.preferences.BrushSizePreference;
import com.tools.screenshot.editing.preferences.TextBoldPreference;
import com.tools.screenshot.editing.preferences.TextColorPreference;
import com.tools.screenshot.editing.preferences.TextOpacityPreference;
import com.tools.screenshot.editing.preferences.TextPreference;
import com.tools.screenshot.editing.preferences.TextSizePreference;
import com.tools.screenshot.helpers.ui.dialogs.ChangesNotSavedDialog;
import com.tools.screenshot.views.BitmapSaverView;

import java.util.Locale;

import javax.inject.Inject;

@SuppressWarnings("unused")
public class CanvasFragmentPresenter extends AbstractBitmapSaverPresenter {

    @Inject
    Analytics analytics;

    @Inject
    TextPreference textPreference;

    @Inject
    TextColorPreference textColorPreference;

    @Inject
    TextSizePreference textSizePreference;

    @Inject
    TextOpacityPreference textOpacityPreference;

    @Inject
    TextBoldPreference textBoldPreference;

    @Inject
    BrushBlurPreference brushBlurPreference;

    @Inject
    BrushSizePreference brushSizePreference;

    @Inject
    BrushOpacityPreference brushOpacityPreference;

    @Inject
    BrushDrawerPreference brushDrawerPreference;

    @Inject
    BrushColorPreference brushColorPreference;

    @Inject
    ChangesNotSavedDialog changesNotSavedDialog;

    CanvasFragmentPresenter(@NonNull BitmapSaverView view) {
        super(view);
    }

    @Override
    public void init(EditingComponent component) {
        // The base class is initialised from the component first, then this class's own injected
        // fields are filled from that same component.
        super.init(component);
        component.inject(this);
    }

    float getTextSize(@NonNull Context context) {
        // The preference holds a size in dp; toPixels turns it into screen pixels for
        // CanvasView.setFontSize.
        return toPixels(context, textSizePreference.get());
    }

    int getTextColor() {
        return textColorPreference.get();
    }

    int getTextOpacity() {
        return textOpacityPreference.getAlpha();
    }

    boolean isTextBold() {
        return textBoldPreference.get();
    }

    @NonNull
    String getText() {
        return textPreference.get();
    }

    int getBrushBlur() {
        return brushBlurPreference.get();
    }

    int getBrushOpacity() {
        return brushOpacityPreference.getAlpha();
    }

    CanvasView.Drawer getBrushDrawer() {
        return brushDrawerPreference.getDrawer();
    }

    int getBrushSize() {
        return brushSizePreference.get();
    }

    int getBrushColor() {
        return brushColorPreference.get();
    }

    void showSaveError(@NonNull Context context) {
        // Joins the two strings as "failed message. try again message" using the default locale.
        Toast.makeText(context, String.format(Locale.getDefault(), "%s. %s",
                context.getString(R.string.failed_to_save_image), context.getString(R.string.plz_try_again))
                , Toast.LENGTH_SHORT).show();
    }

    void showChangesNotSavedDialog(@NonNull Context context, @NonNull DialogInterface.OnClickListener listener) {
        // Delegates to the injected dialog; the listener runs only when the user confirms, which
        // is where callers put the clear or finish step.
        changesNotSavedDialog.show(context, listener);
    }

    private float toPixels(Context context, int dp) {
        // Multiplies dp by the display density and adds 0.5f, keeping a float; for example 16 dp
        // at density 2.0 gives 32.5.
        return (context.getResources().getDisplayMetrics().density * dp) + 0.5f;
    }
}
