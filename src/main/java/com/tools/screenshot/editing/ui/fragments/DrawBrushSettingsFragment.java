/*
 * Builds a brush panel whose seek bars, drawer radio group and colour swatches start from five
 * injected brush preferences and write back to them. After each write, the panel looks up the
 * CanvasFragment that has a view and calls its onBrushSettingsChanged; it does the same once when
 * its own view is created. Seek bars store values while they move, but log analytics only when a
 * drag ends. Drawer and colour picks store, log and apply in one step. Injection runs in onCreate,
 * so the preference fields are filled before onCreateView reads them.
 */
package com.tools.screenshot.editing.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.android.graphics.CanvasView;
import com.tools.screenshot.R;
import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.editing.DaggerEditingComponent;
import com.tools.screenshot.editing.preferences.BrushBlurPreference;
import com.tools.screenshot.editing.preferences.BrushColorPreference;
import com.tools.screenshot.editing.preferences.BrushDrawerPreference;
import com.tools.screenshot.editing.preferences.BrushOpacityPreference;
import com.tools.screenshot.editing.preferences.BrushSizePreference;

import javax.inject.Inject;

/**
 * Brush settings shown over the canvas: size, opacity, blur, drawer and colour. Each change is
 * stored in its preference and the canvas follows at once; opening it puts the canvas in draw mode.
 */
public class DrawBrushSettingsFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Filled by the editing component in onCreate and null before that, like the other injected
     * fields.
     */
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
    Analytics analytics;

    /**
     * Kept so the shared seek-bar callbacks can tell, by reference, which bar moved.
     */
    private SeekBar seekBarSize;
    private SeekBar seekBarOpacity;
    private SeekBar seekBarBlur;

    public DrawBrushSettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds a new component on every onCreate and injects the @Inject fields. This must
        // happen before onCreateView, which reads them.
        DaggerEditingComponent.builder()
                .applicationModule(new ApplicationModule(getContext()))
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_draw_brush_settings, container, false);

        seekBarSize = (SeekBar) rootView.findViewById(R.id.brush_size);
        // Size and opacity go through the preferences' percentage conversions in both directions,
        // while blur below stores the raw progress value.
        seekBarSize.setProgress(brushSizePreference.getPercentage());
        seekBarSize.setOnSeekBarChangeListener(this);

        seekBarOpacity = (SeekBar) rootView.findViewById(R.id.brush_opacity);
        seekBarOpacity.setProgress(brushOpacityPreference.getPercentage());
        seekBarOpacity.setOnSeekBarChangeListener(this);

        seekBarBlur = (SeekBar) rootView.findViewById(R.id.brush_blur);
        seekBarBlur.setProgress(brushBlurPreference.get());
        seekBarBlur.setOnSeekBarChangeListener(this);

        // the radio buttons are in the order of CanvasView.Drawer
        final RadioGroup drawers = (RadioGroup) rootView.findViewById(R.id.brush_drawer);
        ((RadioButton) drawers.getChildAt(brushDrawerPreference.getDrawer().ordinal())).setChecked(true);
        // The listener is attached after the stored drawer is checked, so restoring the selection
        // neither writes the preference back nor logs an event.
        drawers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button's child position to a Drawer constant, so the third
                // child gives values()[2]. This holds only while the group has one button per
                // constant, in enum order.
                int index = group.indexOfChild(group.findViewById(checkedId));
                brushDrawerPreference.set(CanvasView.Drawer.values()[index]);
                analytics.logChangePaintBrushDrawer();
                applyToCanvas();
            }
        });

        // The stored colour's swatch starts with the thick outline. A tap stores the colour, logs
        // it and pushes it to the canvas at once.
        DrawSettingsUtils.fillColors((LinearLayout) rootView.findViewById(R.id.colors), brushColorPreference.get(),
                new DrawSettingsUtils.ColorListener() {
                    @Override
                    public void onColorChosen(int color) {
                        brushColorPreference.set(color);
                        analytics.logChangePaintBrushColor();
                        applyToCanvas();
                    }
                });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies once the view exists, so the canvas picks up the stored brush even if the user
        // changes nothing.
        applyToCanvas();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code, such as restored state, is ignored, so only touch input writes
        // preferences.
        if (!fromUser) {
            return;
        }
        // Compared by reference with the bars saved in onCreateView. Any other bar writes nothing
        // but still triggers an apply below.
        if (seekBar == seekBarSize) {
            brushSizePreference.setFromPercentage(progress);
        } else if (seekBar == seekBarOpacity) {
            brushOpacityPreference.setFromPercentage(progress);
        } else if (seekBar == seekBarBlur) {
            brushBlurPreference.set(progress);
        }
        applyToCanvas();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Logs once per drag rather than for every progress step.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == seekBarSize) {
            analytics.logChangePaintBrushStrokeWidth();
        } else if (seekBar == seekBarOpacity) {
            analytics.logChangePaintBrushOpacity();
        } else if (seekBar == seekBarBlur) {
            analytics.logChangePaintBrushBlur();
        }
    }

    private void applyToCanvas() {
        // When no CanvasFragment with a view exists, the change is only stored in the preference.
        CanvasFragment canvasFragment = DrawSettingsUtils.findCanvasFragment(getFragmentManager());
        if (canvasFragment != null) {
            canvasFragment.onBrushSettingsChanged();
        }
    }
}
