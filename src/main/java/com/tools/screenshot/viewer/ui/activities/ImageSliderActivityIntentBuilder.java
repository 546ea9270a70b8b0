/*
 * Builds the Intent that opens ImageSliderActivity, and reads its four extras back, either into
 * the activity's fields or one at a time. build() puts every extra under its field name even when
 * the value is null, so each key is present; inject and the getters read the same keys and give
 * null when a key is absent or holds null. inject writes fields such as path that are
 * package-private, so this class must stay in the activity's package.
 */
package com.tools.screenshot.viewer.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ImageSliderActivityIntentBuilder {
  private String path;
  private Boolean hideFolderMenuItem;
  private Boolean applyAfterCaptureSetting;
  private Integer notificationId;

  public ImageSliderActivityIntentBuilder path(String path) {
    this.path = path;
    return this;
  }

  public ImageSliderActivityIntentBuilder hideFolderMenuItem(Boolean hideFolderMenuItem) {
    this.hideFolderMenuItem = hideFolderMenuItem;
    return this;
  }

  public ImageSliderActivityIntentBuilder applyAfterCaptureSetting(Boolean applyAfterCaptureSetting) {
    this.applyAfterCaptureSetting = applyAfterCaptureSetting;
    return this;
  }

  public ImageSliderActivityIntentBuilder notificationId(Integer notificationId) {
    this.notificationId = notificationId;
    return this;
  }

  /**
   * Setters that were never called leave their value null, and build() still stores it, so the key
   * exists with a null value.
   */
  public Intent build(Context context) {
    Intent intent = new Intent(context, ImageSliderActivity.class);
    intent.putExtra("path", path);
    intent.putExtra("hideFolderMenuItem", hideFolderMenuItem);
    intent.putExtra("applyAfterCaptureSetting", applyAfterCaptureSetting);
    intent.putExtra("notificationId", notificationId);
    return intent;
  }

  /**
   * The intent must carry an extras Bundle, because getExtras() is used without a check;
   * ImageSliderActivity.injectExtras tests for that first. A missing key sets its field to null
   * and overwrites the field's default.
   */
  public static void inject(Intent intent, ImageSliderActivity target) {
    Bundle extras = intent.getExtras();
    if (extras.containsKey("path")) {
      target.path = (String) extras.get("path");
    } else {
      target.path = null;
    }
    if (extras.containsKey("hideFolderMenuItem")) {
      target.hideFolderMenuItem = (Boolean) extras.get("hideFolderMenuItem");
    } else {
      target.hideFolderMenuItem = null;
    }
    if (extras.containsKey("applyAfterCaptureSetting")) {
      target.applyAfterCaptureSetting = (Boolean) extras.get("applyAfterCaptureSetting");
    } else {
      target.applyAfterCaptureSetting = null;
    }
    if (extras.containsKey("notificationId")) {
      target.notificationId = (Integer) extras.get("notificationId");
    } else {
      target.notificationId = null;
    }
  }

  /**
   * Uses the same key and the same rule as inject for a single extra, and also needs an intent
   * that carries extras.
   */
  public static String getPath(Intent intent) {
    Bundle extras = intent.getExtras();
    if (extras.containsKey("path")) {
      return (String) extras.get("path");
    } else {
      return null;
    }
  }

  public static Boolean getHideFolderMenuItem(Intent intent) {
    Bundle extras = intent.getExtras();
    if (extras.containsKey("hideFolderMenuItem")) {
      return (Boolean) extras.get("hideFolderMenuItem");
    } else {
      return null;
    }
  }

  public static Boolean getApplyAfterCaptureSetting(Intent intent) {
    Bundle extras = intent.getExtras();
    if (extras.containsKey("applyAfterCaptureSetting")) {
      return (Boolean) extras.get("applyAfterCaptureSetting");
    } else {
      return null;
    }
  }

  public static Integer getNotificationId(Intent intent) {
    Bundle extras = intent.getExtras();
    if (extras.containsKey("notificationId")) {
      return (Integer) extras.get("notificationId");
    } else {
      return null;
    }
  }
}
