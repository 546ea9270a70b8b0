package com.tools.screenshot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (README: mvn -q test -Dtest=StartApp): opens the manifest's launcher activity in the
 * app's own process on Robolectric and renders what it shows to target/start/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        // Robolectric creates the application class named in the manifest, so this runs in the
        // app's own process setup.
        Application app = RuntimeEnvironment.getApplication();
        // This is the manifest's MAIN/LAUNCHER activity. Without one it is null, and loadActivity
        // fails on getComponent().
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(launcher);

        View screen = activity.getWindow().getDecorView();
        // createBitmap throws on a width or height of 0, so the decor view must already be laid
        // out; setup() in launch makes it visible.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start/first-screen.png");
        // The mkdirs result is not checked. If the folder cannot be made, the FileOutputStream
        // below throws instead.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("First screen rendered to " + png.getAbsolutePath());
    }

    /**
     * Runs the activity and, as the system would, each activity that it starts for a result
     * (on the first start, the capability setup), handing their results back.
     */
    private static Activity launch(Intent intent) {
        // setup() drives create, start, postCreate, resume and visible, as the system does for a
        // first launch.
        Activity activity = Robolectric.buildActivity(loadActivity(intent), intent).setup().get();
        ShadowActivity.IntentForResult next;
        // This drains every start-for-result the activity made. Each one is launched recursively,
        // so a chain of forwarded activities is followed to its end.
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            Activity started = launch(next.intent);
            // Only a finished activity hands a result back. One still open leaves the caller
            // waiting, as on a device.
            if (started.isFinishing()) {
                shadowOf(activity).receiveResult(next.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
            }
        }
        // Lets work posted by the delivered results run before the screen is drawn.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> loadActivity(Intent launcher) {
        try {
            // The cast is unchecked, so a component that is not an Activity only fails when it is
            // built.
            return (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
