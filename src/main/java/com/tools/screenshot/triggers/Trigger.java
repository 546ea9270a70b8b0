/*
 * Common contract for capture triggers: start, stop, a name, and a callback keyed by that name.
 */
package com.tools.screenshot.triggers;

public interface Trigger
{
    void start();

    void stop();

    String getName();

    interface TriggerListener
    {
        void onTriggered(String name);
    }
}
