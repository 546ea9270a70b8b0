/*
 * Reports screenshots taken with the hardware button combination by watching for new images
 * through a MediaImageTrigger rather than listening to the buttons. The constructor routes each
 * image the observer finds to the ButtonsComboListener. startTrigger and stop start and stop that
 * observer, and ignore passes paths to the observer's addFoundPaths.
 */
package com.tools.screenshot.triggers;

import android.support.annotation.NonNull;

import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.triggers.preferences.ButtonsComboPreference;

public class ButtonsComboTrigger extends PreferenceGatedTrigger
{
    public static final String NAME = "trigger_buttons_combo";
    private final MediaImageTrigger imageObserver;
    private ButtonsComboListener buttonsComboListener;

    ButtonsComboTrigger(
            ButtonsComboPreference preference,
            MediaImageTrigger imageObserver)
    {
        super(preference);
        this.imageObserver = imageObserver;
        this.imageObserver.setListener(new MediaImageTrigger.ImageListener() {
            @Override
            public void onImageFound(@NonNull Image image)
            {
                // The listener field is read when each image arrives, not at construction, so
                // setButtonsComboListener must be called before the observer starts reporting.
                buttonsComboListener.onScreenshot(image);
            }
        });
    }

    public void setButtonsComboListener(ButtonsComboListener listener)
    {
        buttonsComboListener = listener;
    }

    @Override
    public void stop()
    {
        imageObserver.stop();
    }

    @Override
    public String getName()
    {
        return NAME;
    }

    public void ignore(@NonNull String[] imagesPaths)
    {
        imageObserver.addFoundPaths(imagesPaths);
    }

    @Override
    protected void startTrigger()
    {
        imageObserver.start();
    }

    public interface ButtonsComboListener
    {
        void onScreenshot(@NonNull Image image);
    }
}
