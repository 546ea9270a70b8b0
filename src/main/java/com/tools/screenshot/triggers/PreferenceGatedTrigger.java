/*
 * Base for triggers that run only while a boolean preference is on: start reads enabledPreference
 * at call time and calls startTrigger only when it returns true.
 */
package com.tools.screenshot.triggers;

import ab.preferences.BoolPreference;

abstract class PreferenceGatedTrigger implements Trigger {

  final BoolPreference enabledPreference;
  TriggerListener triggerListener;

  PreferenceGatedTrigger(BoolPreference enabledPreference) {
    this.enabledPreference = enabledPreference;
  }

  public void setTriggerListener(TriggerListener triggerListener) {
    this.triggerListener = triggerListener;
  }

  @Override
  public void start() {
    if (enabledPreference.get()) {
      startTrigger();
    }
  }

  protected void startTrigger() {
  }
}
