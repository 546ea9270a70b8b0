// Stand-in for Fabric (not served), a crash-report and analytics service: a kit started by Fabric.with.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    protected void onStart(Context context) {
    }
}
