/*
 * Shows a floating OverlayButton from the service and reports each tap to the inherited
 * triggerListener under the name trigger_overlay_button. startTrigger builds the button from the
 * current opacity and size preferences and the primary colour, and stop removes it when one
 * exists.
 */
package com.tools.screenshot.triggers;

import android.app.Service;

import com.tools.screenshot.triggers.preferences.OverlayButtonOpacityPreference;
import com.tools.screenshot.triggers.preferences.OverlayButtonPreference;
import com.tools.screenshot.triggers.preferences.OverlayButtonSizePreference;
import com.tools.screenshot.triggers.ui.widgets.OverlayButton;

public class OverlayButtonTrigger extends PreferenceGatedTrigger
{
    private final Service service;
    private final OverlayButtonSizePreference sizePreference;
    private final OverlayButtonOpacityPreference opacityPreference;
    private final int primaryColor;
    private OverlayButton overlayButton;
    /**
     * Created once and handed to every OverlayButton this trigger builds. triggerListener is read
     * at tap time, not when the button is created.
     */
    private final OverlayButton.OnClickListener clickListener = new OverlayButton.OnClickListener() {
        @Override
        public void onClick()
        {
            triggerListener.onTriggered(getName());
        }
    };

    /* package */ OverlayButtonTrigger(Service service,
                                       OverlayButtonPreference overlayButtonPreference,
                                       OverlayButtonSizePreference prefSize,
                                       OverlayButtonOpacityPreference prefOpacity,
                                       int primaryColor)
    {
        super(overlayButtonPreference);
        this.service = service;
        this.opacityPreference = prefOpacity;
        this.sizePreference = prefSize;
        this.primaryColor = primaryColor;
    }

    @Override
    public void stop()
    {
        // Null until the first start, so stopping a trigger that was never started does nothing.
        if(overlayButton != null)
        {
            overlayButton.remove();
        }
    }

    @Override
    public String getName()
    {
        return "trigger_overlay_button";
    }

    @Override
    protected void startTrigger()
    {
        // Opacity and size are read at each start, so preference changes apply from the next
        // start; a button left from an earlier start is removed first.
        stop();
        overlayButton = new OverlayButton(service, clickListener, opacityPreference.getOpacity(), sizePreference.getInDp(), primaryColor);
    }
}
