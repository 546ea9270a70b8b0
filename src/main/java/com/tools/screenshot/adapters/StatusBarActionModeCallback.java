/*
 * Darkens the status bar to dark grey while an action mode is shown and restores the theme's
 * colorPrimaryDark when it ends. Subclasses supply the activity whose bar is coloured.
 */
package com.tools.screenshot.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.Menu;

import com.mikepenz.materialize.util.UIUtils;
import com.tools.screenshot.R;
import com.tools.screenshot.utils.ActivityUtils;

abstract class StatusBarActionModeCallback implements ActionMode.Callback {

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Runs on every prepare, so the colour is applied again whenever the action mode is
        // refreshed.
        ActivityUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.md_grey_900));
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        ActivityUtils.setStatusBarColor(getActivity(), UIUtils.getThemeColor(getActivity(), R.attr.colorPrimaryDark));
    }

    protected abstract AppCompatActivity getActivity();
}
