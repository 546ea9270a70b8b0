/*
 * Stores the selected CanvasView.Drawer as its enum ordinal, with PEN as the default, and turns
 * the stored int back into a constant.
 */
package com.tools.screenshot.editing.preferences;

import ab.preferences.IntPreference;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.android.graphics.CanvasView;

public class BrushDrawerPreference extends IntPreference {
	private static final CanvasView.Drawer DEFAULT_DRAWER = CanvasView.Drawer.PEN;

	public BrushDrawerPreference(SharedPreferences sharedPreferences) {
		super(sharedPreferences, "draw_brush_drawer_preference", DEFAULT_DRAWER.ordinal());
	}

	public void set(@NonNull CanvasView.Drawer drawer) {
		set(Integer.valueOf(drawer.ordinal()));
	}

	/**
	 * Scans Drawer.values() for a matching ordinal; an ordinal with no matching constant gives
	 * PEN. Reordering the enum changes which drawer an ordinal that is already stored means.
	 */
	public CanvasView.Drawer getDrawer() {
		int ordinal = get();
		for (CanvasView.Drawer drawer : CanvasView.Drawer.values()) {
			if (ordinal == drawer.ordinal()) {
				return drawer;
			}
		}

		return DEFAULT_DRAWER;
	}
}
