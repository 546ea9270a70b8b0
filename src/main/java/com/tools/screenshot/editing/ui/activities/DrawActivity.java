/*
 * Sets up the editing layout and, on first creation only, adds a CanvasFragment built from the
 * intent's file name to the R.id.fragment container. Back presses then go to the fragment back
 * stack, the canvas, or the default activity handling, in that order.
 */
package com.tools.screenshot.editing.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.tools.screenshot.R;
import com.tools.screenshot.appearance.ui.activities.AppearanceSettingsAwareActivity;
import com.tools.screenshot.editing.ui.fragments.CanvasFragment;
import com.tools.screenshot.utils.Constants;

/**
 * Hosts the drawing screen for the image named by Constants.EXTRA_FILE_NAME. Back closes an open
 * brush or text settings panel first; otherwise the canvas decides (it asks before discarding).
 */
public class DrawActivity extends AppearanceSettingsAwareActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing);
        // After recreation, the fragment manager restores the canvas already placed in
        // R.id.fragment, so adding it again here would put a second one in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment, CanvasFragment.newInstance(getIntent().getStringExtra(Constants.EXTRA_FILE_NAME)))
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment);
        // The back stack is checked before the canvas, so a pushed entry is popped without the
        // canvas seeing the press.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else if (fragment instanceof CanvasFragment) {
            ((CanvasFragment) fragment).onBackPressed();
        } else {
            // Reached only when the back stack is empty and the container holds no CanvasFragment.
            super.onBackPressed();
        }
    }
}
