/*
 * A settings row with a seek bar for the delay before a screenshot is taken. The delay is stored
 * as a float number of seconds, and the seek bar's progress is mapped linearly onto a 10-second
 * range. getView builds the row, sets the bar from storage and keeps the summary view. User moves
 * on the bar write the new seconds and refresh that summary. Other code reads the delay through
 * getDelayInMillis.
 */
package com.tools.screenshot.settings.ui.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tools.screenshot.R;
import com.tools.screenshot.utils.DrawableUtils;

public class ScreenshotDelaySetting extends Preference implements SeekBar.OnSeekBarChangeListener {

    public static final String KEY = "delay_before_screenshot";
    /**
     * Set in getView. It stays null until the row has been built, and setSummaryText needs it.
     */
    private TextView summaryView;

    /**
     * Defaults to 0.5 s, which gives 500 ms. A stored 2.35 s rounds to 2350 ms.
     */
    public static long getDelayInMillis(SharedPreferences sharedPreferences) {
        float seconds = sharedPreferences.getFloat(KEY, 0.5f);
        return Math.round(seconds * 1000f);
    }

    public ScreenshotDelaySetting(Context context) {
        super(context);
        initPreference();
    }

    public ScreenshotDelaySetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPreference();
    }

    public ScreenshotDelaySetting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPreference();
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View view = super.getView(convertView, parent);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        icon.setImageDrawable(DrawableUtils.getColoredDrawableWithColorRes(
                getContext(),
                R.drawable.ic_timer_black_24dp,
                R.color.md_light_secondary));
        // Setting the progress here comes before the listener is attached, and onProgressChanged
        // also ignores changes that did not come from the user, so building the row never writes a
        // value back.
        initSeekBar((SeekBar) view.findViewById(R.id.seekbar));
        summaryView = (TextView) view.findViewById(R.id.summary_screenshot_delay);
        updateSummary();
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only touches from the user are saved. Changes made by code, such as setProgress, are
        // skipped.
        if (fromUser) {
            float seconds = progressToSeconds(seekBar.getProgress());
            getSharedPreferences()
                    .edit()
                    .putFloat(KEY, seconds)
                    .apply();
            setSummaryText(seconds);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void updateSummary() {
        float seconds = getSharedPreferences().getFloat(KEY, 0.5f);
        setSummaryText(seconds);
    }

    private void setSummaryText(float seconds) {
        summaryView.setText(
                getContext().getString(R.string.wait_secs_before_screenshot, seconds));
    }

    private void initSeekBar(SeekBar seekBar) {
        seekBar.setProgress(secondsToProgress());
        seekBar.setOnSeekBarChangeListener(this);
    }

    private void initPreference() {
        setKey(KEY);
        setDefaultValue(0.5f);
    }

    /**
     * Each progress step is 0.1 s on the 10-second range: progress 37 gives 0.37 × 10 = 3.7 s, and
     * 0 gives no delay.
     */
    private float progressToSeconds(int progress) {
        float fullRange = 10f;
        float percentage = progress / 100f;
        float minSeconds = 0f;
        return minSeconds + percentage * fullRange;
    }

    /**
     * The inverse of progressToSeconds, using the stored value: the 0.5 s default gives 0.05 × 100
     * = 5, and 3.7 s gives 37.
     */
    private int secondsToProgress() {
        float fullRange = 10f;
        float percentage = (getSharedPreferences().getFloat(KEY, 0.5f) - 0f) / fullRange;
        return Math.round(percentage * 100f);
    }

}
