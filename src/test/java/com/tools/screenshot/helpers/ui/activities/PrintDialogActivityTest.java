/*
 * Follows printing from the image slider to PrintDialogActivity. The slider's print menu item
 * starts the dialog activity with the image's file uri. That activity loads the print dialog page
 * in a WebView and, once the page finishes, loads a script that listens for window messages. A
 * JavaScript bridge gives the page the file's type, name and Base64 content, and a close message
 * from the page finishes the activity.
 */
package com.tools.screenshot.helpers.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tools.screenshot.R;
import com.tools.screenshot.viewer.ui.activities.ImageSliderActivity;
import com.tools.screenshot.viewer.ui.activities.ImageSliderActivityIntentBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PrintDialogActivityTest {

    /**
     * The page the dialog activity must load; the same url is passed to the client callbacks
     * below.
     */
    private static final String DIALOG = "https://www.google.com/cloudprint/dialog.html";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSlidersPrintOpensTheDialogPageWhoseBridgeHandsOverTheFile() throws IOException {
        // The image sits in a Screenshots folder under the app's files dir, and mkdirs must report
        // creating it, so the folder has to be new.
        File dir = new File(app.getFilesDir(), "Screenshots");
        assertTrue(dir.mkdirs());
        // Four arbitrary bytes are enough, because the bridge hands over raw file bytes and never
        // decodes an image.
        File image = new File(dir, "shot.png");
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4});
        // Runs AsyncTask work on the calling thread, so any background loading in the activities
        // finishes before the next step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageSliderActivity slider = Robolectric.buildActivity(ImageSliderActivity.class,
                new ImageSliderActivityIntentBuilder().path(image.getAbsolutePath()).build(app)).setup().get();
        // Drains work the slider posted to the main thread during setup before its options menu is
        // used.
        ShadowLooper.idleMainLooper();

        // Runs the print item as if it had been picked; the slider should start the dialog
        // activity rather than print itself.
        shadowOf(slider).getOptionsMenu().performIdentifierAction(R.id.action_print, 0);
        Intent print = shadowOf(slider).getNextStartedActivity();
        assertEquals(PrintDialogActivity.class.getName(), print.getComponent().getClassName());
        // The dialog receives the image as a file uri in the intent data, not as a path extra.
        assertEquals(Uri.fromFile(image), print.getData());

        // The dialog activity is built from the very intent the slider started, so the hand-over
        // between the two is what gets tested.
        PrintDialogActivity dialog = Robolectric.buildActivity(PrintDialogActivity.class, print).setup().get();
        WebView webView = (WebView) dialog.findViewById(R.id.webview);
        assertEquals(DIALOG, shadowOf(webView).getLastLoadedUrl());
        // The page cannot be reached here: its start and end are played to the page's client.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The page cannot load here, so its start and end callbacks are played on the client by
        // hand, in the order a real load reports them.
        client.onPageStarted(webView, DIALOG, null);
        client.onPageFinished(webView, DIALOG);
        // Only after onPageFinished does the WebView load a javascript: url that adds a window
        // message listener.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:window.addEventListener('message'"));

        // Looked up under the name the activity registers it with.
        PrintDialogActivity.PrintDialogJsInterface bridge =
                (PrintDialogActivity.PrintDialogJsInterface) shadowOf(webView).getJavascriptInterface("AndroidPrintDialog");
        assertEquals("image/*", bridge.getType());
        assertEquals("shot.png", bridge.getTitle());
        // The content must equal the file's bytes in Base64 with default flags.
        assertEquals(Base64.encodeToString(new byte[]{1, 2, 3, 4}, Base64.DEFAULT), bridge.getContent());

        // The page's close message ends the dialog activity.
        bridge.onPostMessage("cp-dialog-on-close");
        assertTrue(dialog.isFinishing());
    }
}
