package com.tools.screenshot.home.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Builds launch intents for HomeActivity and copies their extras back onto its fields.
 */
public final class HomeActivityIntentBuilder {
  /**
   * Null until a setter is called; build then writes null under the key.
   */
  private Boolean openSettings;
  private Boolean startScreenCapture;

  public HomeActivityIntentBuilder openSettings(Boolean openSettings) {
    this.openSettings = openSettings;
    return this;
  }

  public HomeActivityIntentBuilder startScreenCapture(Boolean startScreenCapture) {
    this.startScreenCapture = startScreenCapture;
    return this;
  }

  /**
   * Every key is written even when its value was never set, with null for unset values.
   */
  public Intent build(Context context) {
    Intent intent = new Intent(context, HomeActivity.class);
    intent.putExtra("openSettings", openSettings);
    intent.putExtra("startScreenCapture", startScreenCapture);
    return intent;
  }

  /**
   * Precondition: the intent has an extras bundle. A key that is absent is written as null.
   */
  public static void inject(Intent intent, HomeActivity target) {
    Bundle extras = intent.getExtras();
    if (extras.containsKey("openSettings")) {
      // A value of another type under this key throws ClassCastException.
      target.openSettings = (Boolean) extras.get("openSettings");
    } else {
      target.openSettings = null;
    }
    if (extras.containsKey("startScreenCapture")) {
      target.startScreenCapture = (Boolean) extras.get("startScreenCapture");
    } else {
      target.startScreenCapture = null;
    }
  }
}
