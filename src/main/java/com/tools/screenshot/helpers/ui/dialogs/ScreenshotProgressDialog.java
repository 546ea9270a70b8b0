/*
 * Builds a non-cancelable progress dialog from a loading-animation layout. The Builder inflates
 * the layout, binds its message view and sets it on an AlertDialog.Builder; withMessage sets the
 * text, and build hides the text view if it is still empty before creating the dialog.
 */
package com.tools.screenshot.helpers.ui.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tools.screenshot.R;

public class ScreenshotProgressDialog {

    public static final class Builder {

        private final AlertDialog.Builder dialogBuilder;

        @BindView(R.id.message)
        TextView message;

        public Builder(@NonNull Context context) {
            this.dialogBuilder = new AlertDialog.Builder(context);
            View view = View.inflate(context, R.layout.dialog_progress_loading_animation, null);
            // Binding runs before any withMessage call, which relies on the message field being
            // set.
            ButterKnife.bind(this, view);
            this.dialogBuilder.setView(view);
            // Back presses and outside taps cannot dismiss it, so the caller must dismiss it.
            this.dialogBuilder.setCancelable(false);
        }

        /**
         * Returns the builder for chaining; called more than once, the last text wins.
         */
        public Builder withMessage(@NonNull String message) {
            this.message.setText(message);
            return this;
        }

        public AlertDialog build() {
            // Without a message the empty text view is hidden.
            if (TextUtils.isEmpty(this.message.getText())) {
                this.message.setVisibility(View.GONE);
            }

            return this.dialogBuilder.create();
        }
    }
}
