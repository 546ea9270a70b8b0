// Stand-in for PermissionsDispatcher's support-v13 helper (not served): asks through a framework Fragment.
package permissions.dispatcher.v13;

import android.app.Fragment;

public final class PermissionUtilsV13 {

    private static final PermissionUtilsV13 INSTANCE = new PermissionUtilsV13();

    public static PermissionUtilsV13 getInstance() {
        return INSTANCE;
    }

    public void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }
}
