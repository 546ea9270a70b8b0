/*
 * Shows a rating prompt built from a layout: ButterKnife binds the views and click handlers onto
 * this instance, populateViews fills them in, then an AlertDialog wraps the content. Either star
 * button opens the app's Play Store page and logs the rating, and the feedback button starts
 * feedback and logs that event.
 */
package com.tools.screenshot.helpers.ui.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tools.screenshot.R;
import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.utils.DrawableUtils;
import com.tools.screenshot.utils.IntentUtils;
import com.tools.screenshot.utils.PackageUtils;
import com.tools.screenshot.utils.PromotionUtils;

import java.util.Locale;

public class RateDialog {

    private final Analytics analytics;

    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.rate_5_stars)
    TextView rate5;
    @BindView(R.id.rate_4_stars)
    TextView rate4;
    @BindView(R.id.icon)
    ImageView imageView;

    public RateDialog(@NonNull Analytics analytics) {
        this.analytics = analytics;
    }

    public void show(@NonNull Context context) {
        View content = View.inflate(context, R.layout.dialog_rate, null);
        // Must come before populateViews, since the bound fields stay null until binding assigns
        // them.
        ButterKnife.bind(this, content);
        populateViews(context);
        new AlertDialog.Builder(context)
                .setView(content)
                .create().show();
    }

    @OnClick({R.id.rate_5_stars, R.id.rate_4_stars})
    void rate(@NonNull View view) {
        IntentUtils.viewAndroidAppInPlayStore(view.getContext(), view.getContext().getPackageName());
        // The rating comes from the tapped view: rate_5_stars gives 5, and any other view, here
        // rate_4_stars, gives 4.
        int rating = view.getId() == R.id.rate_5_stars ? 5 : 4;
        analytics.logRateApp(rating);
    }

    @OnClick(R.id.send_feedback)
    void sendFeedback(@NonNull View view) {
        PromotionUtils.sendFeedback(view.getContext());
        analytics.logViewSendFeedbackIntent();
    }

    private void populateViews(@NonNull Context context) {
        imageView.setImageDrawable(DrawableUtils.getColoredDrawableWithColorRes(context,
                R.drawable.ic_camera_white_24dp, R.color.md_light_secondary));
        version.setText(PackageUtils.getVersion(context));
        // The same format string is filled with 4 and 5 to label the two buttons, formatted in the
        // default locale.
        rate4.setText(String.format(Locale.getDefault(), context.getString(R.string.rate_stars), 4));
        rate5.setText(String.format(Locale.getDefault(), context.getString(R.string.rate_stars), 5));
    }
}
