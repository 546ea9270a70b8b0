/*
 * Depth-first searches of a view tree that test each parent before its children and children in
 * index order, returning the first match or null when nothing matches; findByText matches a
 * TextView's displayed text and findByType any view that is an instance of the given class.
 */
package com.tools.screenshot;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Finds views in a shown hierarchy the way a user sees them: by their text.
 */
public final class TestViews {

    private TestViews() {
    }

    public static View findByText(View view, String text) {
        // Exact, case-sensitive match on the whole text; any TextView subclass such as a button
        // counts, and a null text throws once the first TextView is reached.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the given type, depth first. */
    @SuppressWarnings("unchecked")
    public static <T> T findByType(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findByType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
