/*
 * Starts other apps on an image file, to edit it, set it as something, print it or share one or
 * many images, and reads its pixel size without loading it. The share helpers get an intent from
 * IntentUtils, which is null when no app can take it, then show a chooser; non-premium users also
 * get a promotional share text.
 */
package com.tools.screenshot.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.tools.screenshot.R;
import com.tools.screenshot.helpers.ui.activities.PrintDialogActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class ImageUtils {

    public static void onEdit(Activity activity, File file, int requestCode) {
        // The read grant lets the chosen editor open the file URI, and its result returns to the
        // activity under requestCode.
        final Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    public static void setAs(Activity activity, File file) {
        // ACTION_ATTACH_DATA offers apps that can take the image for their own use, shown in a
        // chooser titled with the set_as string.
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.set_as)));
    }

    /**
     * FileUtils.getName throws NullPointerException for a null file before any activity starts.
     */
    public static void print(final Context context, final File file) {
        Intent printDialogIntent = new Intent(context, PrintDialogActivity.class);
        printDialogIntent.setDataAndType(Uri.fromFile(file), "image/*");
        printDialogIntent.putExtra("title", FileUtils.getName(file));
        context.startActivity(printDialogIntent);
    }

    public static String getResolution(File file) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeFile read only the image header and fill outWidth and
        // outHeight without allocating a bitmap; a result looks like "1080 x 1920".
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options.outWidth + " x " + options.outHeight;
    }

    public static void shareImages(Context context, final ArrayList<Uri> uris, boolean isPremiumUser) {
        final Intent shareIntent = IntentUtils.createImagesShareIntent(context, uris, getShareText(context, isPremiumUser));
        startChooser(context, shareIntent, context.getString(R.string.share));
    }

    public static void share(Context context, @NonNull String imageFilePath, boolean isPremiumUser) {
        final Intent shareIntent = createShareIntent(context, imageFilePath, isPremiumUser);
        startChooser(context, shareIntent, context.getString(R.string.share));
    }

    @Nullable
    private static Intent createShareIntent(Context context, @NonNull String imageFilePath, boolean isPremiumUser) {
        return IntentUtils.createImageShareIntent(context, imageFilePath, getShareText(context, isPremiumUser));
    }

    private static void startChooser(Context context, @Nullable Intent shareIntent, String title) {
        if (shareIntent != null) {
            // Nothing happens, not even the toast, when IntentUtils found no app for the share
            // intent.
            Toast.makeText(context, R.string.loading, Toast.LENGTH_SHORT).show();
            Intent chooserIntent = Intent.createChooser(shareIntent, title);
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // needed to allow starting the activity from outside an activity ctx
            context.startActivity(chooserIntent);
        }
    }

    public static String getShareText(Context context, boolean isPremiumUser) {
        final String shareText;
        // Premium users share with no text, and null makes IntentUtils skip EXTRA_TEXT; others get
        // the download string, the app name and a link joined by single spaces.
        if (isPremiumUser) {
            shareText = null;
        } else {
            shareText = String.format(Locale.getDefault(), "%s %s %s",
                    context.getString(R.string.download),
                    context.getString(R.string.app_name),
                    "https://share.example/app");
        }
        return shareText;
    }
}
