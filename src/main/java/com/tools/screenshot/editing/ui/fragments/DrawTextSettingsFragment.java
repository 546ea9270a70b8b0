/*
 * Builds a text panel whose text field, size and opacity bars, bold switch and colour swatches
 * start from five injected text preferences and write back to them. After each write, the panel
 * calls onTextSettingsChanged on the CanvasFragment that has a view, and it does so once when its
 * own view is created. Injection happens in onCreate, ahead of onCreateView. Size and opacity are
 * logged when a drag ends, while the text itself is logged only when the view is destroyed, and
 * only if it differs from the text shown on opening.
 */
package com.tools.screenshot.editing.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.tools.screenshot.R;
import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.editing.DaggerEditingComponent;
import com.tools.screenshot.editing.preferences.TextBoldPreference;
import com.tools.screenshot.editing.preferences.TextColorPreference;
import com.tools.screenshot.editing.preferences.TextOpacityPreference;
import com.tools.screenshot.editing.preferences.TextPreference;
import com.tools.screenshot.editing.preferences.TextSizePreference;

import javax.inject.Inject;

/**
 * Text settings shown over the canvas: the text, its size, opacity, boldness and colour. Each change
 * is stored in its preference and the canvas follows at once; opening it puts the canvas in text
 * mode.
 */
public class DrawTextSettingsFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    @Inject
    TextColorPreference textColorPreference;

    @Inject
    TextOpacityPreference textOpacityPreference;

    @Inject
    TextPreference textPreference;

    @Inject
    TextSizePreference textSizePreference;

    @Inject
    TextBoldPreference textBoldPreference;

    @Inject
    Analytics analytics;

    private SeekBar seekBarSize;
    private SeekBar seekBarOpacity;
    /**
     * The text placed in the field when the view was built; onDestroyView compares against it to
     * decide whether to log.
     */
    private String shownText;

    public DrawTextSettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds a new component on each onCreate and fills the @Inject fields before onCreateView
        // reads them.
        DaggerEditingComponent.builder()
                .applicationModule(new ApplicationModule(getContext()))
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_draw_text_settings, container, false);

        // The text is set before the watcher is attached, so filling the field does not write the
        // preference or trigger an apply.
        shownText = textPreference.get();
        EditText editText = (EditText) rootView.findViewById(R.id.text);
        editText.setText(shownText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit stores the whole text and reapplies it; an emptied field stores the
                // empty string.
                textPreference.set(s.toString());
                applyToCanvas();
            }
        });

        seekBarSize = (SeekBar) rootView.findViewById(R.id.text_size);
        // Both bars use the preferences' percentage conversions. Their listeners are attached
        // after the initial progress is set, so opening the panel writes nothing.
        seekBarSize.setProgress(textSizePreference.getPercentage());
        seekBarSize.setOnSeekBarChangeListener(this);

        seekBarOpacity = (SeekBar) rootView.findViewById(R.id.text_opacity);
        seekBarOpacity.setProgress(textOpacityPreference.getPercentage());
        seekBarOpacity.setOnSeekBarChangeListener(this);

        SwitchCompat bold = (SwitchCompat) rootView.findViewById(R.id.text_bold);
        // Set before the listener is attached, so the stored boldness is not written back or
        // logged when the panel opens.
        bold.setChecked(textBoldPreference.get());
        bold.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                textBoldPreference.set(isChecked);
                analytics.logChangeDrawTextBoldness(isChecked);
                applyToCanvas();
            }
        });

        DrawSettingsUtils.fillColors((LinearLayout) rootView.findViewById(R.id.colors), textColorPreference.get(),
                new DrawSettingsUtils.ColorListener() {
                    @Override
                    public void onColorChosen(int color) {
                        textColorPreference.set(color);
                        analytics.logChangeTextColor();
                        applyToCanvas();
                    }
                });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pushes the stored text settings to the canvas as soon as the panel's view exists.
        applyToCanvas();
    }

    /**
     * The text is logged once when the settings close, not on every key.
     */
    @Override
    public void onDestroyView() {
        // Text that is edited and then restored to what was shown counts as unchanged and logs
        // nothing.
        String text = textPreference.get();
        if (!text.equals(shownText)) {
            analytics.logChangeText(text);
        }
        super.onDestroyView();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made from code are ignored; only touch input writes preferences.
        if (!fromUser) {
            return;
        }
        // Compared by reference with the two stored bars. Any other bar writes nothing but still
        // triggers an apply below.
        if (seekBar == seekBarSize) {
            textSizePreference.setFromPercentage(progress);
        } else if (seekBar == seekBarOpacity) {
            textOpacityPreference.setFromPercentage(progress);
        }
        applyToCanvas();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == seekBarSize) {
            // Unlike opacity, the size event carries a value: the size stored by the drag's last
            // setFromPercentage.
            analytics.logChangeTextSize(textSizePreference.get());
        } else if (seekBar == seekBarOpacity) {
            analytics.logChangeTextOpacity();
        }
    }

    private void applyToCanvas() {
        // When no CanvasFragment with a view is found, the change stays only in the preference.
        CanvasFragment canvasFragment = DrawSettingsUtils.findCanvasFragment(getFragmentManager());
        if (canvasFragment != null) {
            canvasFragment.onTextSettingsChanged();
        }
    }
}
