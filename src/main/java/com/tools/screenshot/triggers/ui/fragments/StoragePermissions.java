/*
 * Starts the fragment's service only once both read and write external-storage permissions are
 * held. requestStoragePermissions starts the service at once if both are already granted, and
 * otherwise asks for them under request code 2. The fragment must pass its permission result to
 * handlePermissionsResult, which starts the service only when every grant result is positive.
 */
package com.tools.screenshot.triggers.ui.fragments;

import android.Manifest;
import android.support.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.v13.PermissionUtilsV13;

final class StoragePermissions {

    private static final int RC_STORAGE_PERMISSIONS = 2;

    private static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void requestStoragePermissions(@NonNull TriggersFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), storagePermissions)) {
            fragment.startService();
        } else {
            PermissionUtilsV13.getInstance().requestPermissions(fragment, storagePermissions, RC_STORAGE_PERMISSIONS);
        }
    }

    static void handlePermissionsResult(@NonNull TriggersFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case RC_STORAGE_PERMISSIONS:
                // For apps targeting below API 23 whose permissions are still not held, the grant
                // results are ignored and nothing starts.
                if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(fragment.getActivity(), storagePermissions)) {
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.startService();
                }
        }
    }
}
