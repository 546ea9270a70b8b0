/*
 * Builds intents for emailing support, viewing a web page or Play Store listing, picking an image,
 * and sending one or several images. Most builders check that some installed activity resolves the
 * intent and return null otherwise; viewWebPage then does nothing. The image-share builders are
 * package-private and are called from ImageUtils.
 */
package com.tools.screenshot.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tools.screenshot.R;

import java.util.ArrayList;

public final class IntentUtils {

    @Nullable
    public static Intent getEmailIntent(@NonNull Context context, @Nullable String subject, @Nullable String text) {
        // Plain-text ACTION_SEND to one fixed recipient; subject and text are put as given,
        // including null.
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);

        final boolean isCallable = emailIntent.resolveActivity(context.getPackageManager()) != null;
        return isCallable ? emailIntent : null;
    }

    public static void viewWebPage(Context context, final String webPageUrl) {
        Intent intent = createViewIntent(context, webPageUrl);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void viewAndroidAppInPlayStore(Context context, String androidPackageName) {
        // The market: scheme targets the Play Store app; if nothing handles it, viewWebPage does
        // nothing.
        final String urlString = String.format("%s%s", "market://details?id=", androidPackageName);
        viewWebPage(context, urlString);
    }

    private static Intent createViewIntent(Context context, String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        return resolveIfAvailable(context, intent);
    }

    @Nullable
    public static Intent intentOpenGallery(@NonNull Context context) {
        // GET_CONTENT with an image type lets any installed picker return an image; null if none
        // is installed.
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        final boolean isCallable = intent.resolveActivity(context.getPackageManager()) != null;
        return isCallable ? intent : null;
    }

    /**
     * The image type is set before resolution, since which apps match ACTION_SEND depends on it.
     */
    static Intent createImageShareIntent(Context context, String imageFilePath, String shareText) {
        final Intent intent = createSendImageIntent(imageFilePath, shareText);
        intent.setType("image/*");
        return resolveIfAvailable(context, intent);
    }

    private static Intent createSendImageIntent(String imageFilePath, String shareText) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        putTextIfNotEmpty(intent, shareText);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(String.format("%s%s", "file://", imageFilePath)));
        return intent;
    }

    static Intent createImagesShareIntent(Context context, final ArrayList<Uri> imageUris, String shareText) {
        final Intent intent = createSendMultipleIntent(context, imageUris, shareText);
        intent.setType("image/*");
        return resolveIfAvailable(context, intent);
    }

    private static Intent createSendMultipleIntent(Context context, final ArrayList<Uri> imageUris, String shareText) {
        final Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        putTextIfNotEmpty(intent, shareText);
        // The subject is always the localized share string, and each URI in the list becomes one
        // stream item.
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share));
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        return intent;
    }

    private static Intent resolveIfAvailable(Context context, Intent intent) {
        // resolveActivity returns null when no installed activity matches the intent.
        boolean isCallable = intent.resolveActivity(context.getPackageManager()) != null;
        return isCallable ? intent : null;
    }

    private static void putTextIfNotEmpty(Intent intent, String shareText) {
        // Null or empty text adds no EXTRA_TEXT at all, as for premium users in ImageUtils.
        if (shareText != null && !shareText.isEmpty()) {
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
        }
    }
}
