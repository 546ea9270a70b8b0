/*
 * Shows a confirmation alert that reads as a question ending in "?"; OK runs the caller's
 * listener, and Cancel has a null listener, so it only dismisses.
 */
package com.tools.screenshot.helpers.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.tools.screenshot.R;

public class ChangesNotSavedDialog {

    public void show(@NonNull Context context, @NonNull DialogInterface.OnClickListener posButtonListener) {
        new AlertDialog.Builder(context)
                .setMessage(String.format("%s?", context.getString(R.string.all_changes_will_be_lost)))
                .setPositiveButton(context.getString(android.R.string.ok), posButtonListener)
                .setNegativeButton(context.getString(android.R.string.cancel), null)
                .create().show();
    }
}
