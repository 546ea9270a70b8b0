/*
 * Shows ApplyFiltersFragment for a file path taken from the launching intent and routes the back
 * key to that fragment whenever it occupies the container. Otherwise the default back handling
 * runs.
 */
package com.tools.screenshot.editing.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.tools.screenshot.R;
import com.tools.screenshot.appearance.ui.activities.AppearanceSettingsAwareActivity;
import com.tools.screenshot.editing.ui.fragments.ApplyFiltersFragment;
import com.tools.screenshot.utils.Constants;

import java.io.File;

/**
 * Hosts the filter screen for the image named by Constants.EXTRA_FILE_NAME. Back goes to the
 * fragment, which asks before discarding.
 */
public class ApplyFiltersActivity extends AppearanceSettingsAwareActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing);
        // Only on first creation: after a recreation the fragment manager restores the fragment
        // already added, and adding again would put a second one in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment, ApplyFiltersFragment.newInstance(new File(getIntent().getStringExtra(Constants.EXTRA_FILE_NAME))))
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (fragment instanceof ApplyFiltersFragment) {
            ((ApplyFiltersFragment) fragment).onBackPressed();
        } else {
            // Reached when the container holds any other fragment or none.
            super.onBackPressed();
        }
    }
}
