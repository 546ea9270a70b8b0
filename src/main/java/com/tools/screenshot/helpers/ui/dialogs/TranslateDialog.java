/*
 * Shows a dialog for translation help: after binding views and filling the icon and version, it
 * shows an AlertDialog and, when the layout has a scroll view, scrolls it to the bottom shortly
 * afterwards. The translate and report buttons each open an email draft with a different subject
 * string and log their own analytics event.
 */
package com.tools.screenshot.helpers.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tools.screenshot.R;
import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.utils.DrawableUtils;
import com.tools.screenshot.utils.IntentUtils;
import com.tools.screenshot.utils.PackageUtils;

public class TranslateDialog {

    private final Analytics analytics;

    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.icon)
    ImageView imageView;
    /**
     * Nullable because binding treats this view as optional, so layouts without it leave the field
     * null.
     */
    @Nullable
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    public TranslateDialog(@NonNull Analytics analytics) {
        this.analytics = analytics;
    }

    public void show(@NonNull Context context) {
        View content = View.inflate(context, R.layout.dialog_translate, null);
        ButterKnife.bind(this, content);
        populateViews(context);
        new AlertDialog.Builder(context)
                .setView(content)
                .create().show();

        // Skipped when the layout has no scroll view.
        if (scrollView != null) {
            // Delayed 400 ms so the dialog's content is laid out before scrolling, since
            // fullScroll FOCUS_DOWN moves to the bottom.
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }, 400L);
        }
    }

    @OnClick(R.id.translate)
    void translate(@NonNull View view) {
        Context context = view.getContext();
        Intent emailIntent = IntentUtils.getEmailIntent(context, context.getString(R.string.i_want_to_translate), null);
        // getEmailIntent may return null, in which case nothing is started, yet the event below is
        // still logged.
        if (emailIntent != null) {
            context.startActivity(emailIntent);
        }
        analytics.logWantToTranslateEvent();
    }

    @OnClick(R.id.report_issues)
    void reportIssues(@NonNull View view) {
        Context context = view.getContext();
        // Same flow as translate, with the report subject and its own analytics event.
        Intent emailIntent = IntentUtils.getEmailIntent(context, context.getString(R.string.report_translation_issues), null);
        if (emailIntent != null) {
            context.startActivity(emailIntent);
        }
        analytics.logReportTranslationIssues();
    }

    private void populateViews(@NonNull Context context) {
        imageView.setImageDrawable(DrawableUtils.getColoredDrawableWithColorRes(context,
                R.drawable.ic_camera_white_24dp, R.color.md_light_secondary));
        version.setText(PackageUtils.getVersion(context));
    }
}
