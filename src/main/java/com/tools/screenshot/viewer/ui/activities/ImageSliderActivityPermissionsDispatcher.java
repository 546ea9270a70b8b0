package com.tools.screenshot.viewer.ui.activities;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Runs the activity's storage-bound loads at once when both storage permissions are held;
 * otherwise asks for them, and the answer arrives in onRequestPermissionsResult.
 */
final class ImageSliderActivityPermissionsDispatcher {

  private static final int REQUEST_LOADURI = 0;

  /**
   * The same permissions are asked under two request codes, so each answer knows which load to
   * resume.
   */
  private static final String[] PERMISSION_LOADURI = new String[] {
      "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_LOADIMAGEFOLDER = 1;

  private static final String[] PERMISSION_LOADIMAGEFOLDER = new String[] {
      "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * The uri waiting for the answer to a request; the activity arrives again with the result.
   */
  private static Uri pendingUri;

  private ImageSliderActivityPermissionsDispatcher() {
  }

  static void loadUriWithCheck(@NonNull ImageSliderActivity target, Uri uri) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_LOADURI)) {
      target.loadUri(uri);
    } else {
      // Static and single. A second request made before the answer replaces this uri, so only the
      // last one is loaded.
      pendingUri = uri;
      ActivityCompat.requestPermissions(target, PERMISSION_LOADURI, REQUEST_LOADURI);
    }
  }

  static void loadImageFolderWithCheck(@NonNull ImageSliderActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_LOADIMAGEFOLDER)) {
      target.loadImageFolder();
    } else {
      // The folder load takes no argument, so nothing needs to be kept for the answer.
      ActivityCompat.requestPermissions(target, PERMISSION_LOADIMAGEFOLDER, REQUEST_LOADIMAGEFOLDER);
    }
  }

  /**
   * Other request codes are ignored; a refusal runs nothing, as the activity declares no denial
   * handler.
   */
  static void onRequestPermissionsResult(@NonNull ImageSliderActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_LOADURI:
        // With a target SDK below 23 the grant results are not relied on, so the held
        // permissions are checked directly.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_LOADURI)) {
          // Returns without loading and without clearing the pending uri.
          return;
        }
        // Every requested permission must be granted for the load to run.
        if (PermissionUtils.verifyPermissions(grantResults) && pendingUri != null) {
          target.loadUri(pendingUri);
        }
        // Cleared whether or not the load ran.
        pendingUri = null;
        break;

      case REQUEST_LOADIMAGEFOLDER:
        // Same check as for the uri request: with a target SDK below 23, the permissions actually
        // held decide.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_LOADIMAGEFOLDER)) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.loadImageFolder();
        }
        break;
    }
  }
}
