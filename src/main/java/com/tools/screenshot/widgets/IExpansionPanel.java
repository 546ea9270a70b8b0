package com.tools.screenshot.widgets;

import android.view.View;

/**
 * A card with a header (title, subtitle) that expands to show its content and a footer with a
 * positive and a negative button.
 */
public interface IExpansionPanel {
    void collapse();

    void expand();

    void setTitle(String title);

    void setSubTitle(String subTitle);

    void setPositiveButton(String posButtonText, View.OnClickListener listener);

    void setNegativeButton(String negButtonText, View.OnClickListener listener);

    /**
     * Unlike setPositiveButton, this takes no listener; only the label text is passed.
     */
    void setPositiveButtonLabel(String posButtonText);
}
