/*
 * Base activity that shows the action bar's up arrow and treats a tap on it as closing the current
 * screen, leaving all other menu items to the superclass.
 */
package com.tools.screenshot.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.tools.screenshot.appearance.ui.activities.AppearanceSettingsAwareActivity;

public abstract class BackNavigableActivity extends AppearanceSettingsAwareActivity {

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        final boolean result;
		if (item.getItemId() == android.R.id.home) {
            // The home item finishes this activity rather than opening a parent screen, so the
            // user returns to the screen below it.
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
		return result;
	}

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
		final ActionBar actionBar = getSupportActionBar();
		// With no action bar present there is no up arrow to enable.
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}
}
