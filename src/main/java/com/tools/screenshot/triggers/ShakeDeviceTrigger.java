/*
 * Turns a detected device shake into a trigger event. A seismic ShakeDetector reports the name
 * trigger_shake_device to the inherited triggerListener. startTrigger applies the
 * ShakeForcePreference sensitivity and starts the detector on the SensorManager, and stop halts
 * it.
 */
package com.tools.screenshot.triggers;

import android.hardware.SensorManager;
import android.support.annotation.NonNull;

import com.squareup.seismic.ShakeDetector;
import com.tools.screenshot.triggers.preferences.ShakeForcePreference;
import com.tools.screenshot.triggers.preferences.ShakePreference;

public class ShakeDeviceTrigger extends PreferenceGatedTrigger
{
    private final ShakeDetector shakeDetector;
    private final SensorManager sensorManager;
    private final ShakeForcePreference shakeForcePreference;
    /**
     * Field initializers run before the constructor body, so this listener already exists when it
     * is passed to new ShakeDetector.
     */
    private final ShakeDetector.Listener listener = new ShakeDetector.Listener() {
        @Override
        public void hearShake()
        {
            triggerListener.onTriggered(getName());
        }
    };

    /* package */ ShakeDeviceTrigger(@NonNull SensorManager sensorManager,
                                     @NonNull ShakePreference shakePreference,
                                     @NonNull ShakeForcePreference shakeForcePreference)
    {
        super(shakePreference);
        this.shakeDetector = new ShakeDetector(listener);
        this.sensorManager = sensorManager;
        this.shakeForcePreference = shakeForcePreference;
    }

    @Override
    public void stop()
    {
        shakeDetector.stop();
    }

    @Override
    public String getName()
    {
        return "trigger_shake_device";
    }

    @Override
    protected void startTrigger()
    {
        // Read at each start, so a force changed while capture runs applies at the restart.
        this.shakeDetector.setSensitivity(shakeForcePreference.get());
        shakeDetector.start(sensorManager);
    }
}
