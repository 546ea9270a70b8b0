/*
 * Reads file paths from the Android MediaStore through the ContentResolver, either the DATA column
 * for a given content uri or the path of the newest external image added after a given time. Both
 * queries end in readPath, which reads the first row and closes the cursor.
 */
package com.tools.screenshot.domainmodel;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import com.tools.screenshot.utils.StringUtils;

import timber.log.Timber;

class MediaStoreImageQuery {

    private final ContentResolver contentResolver;

    MediaStoreImageQuery(Context context) {
        this.contentResolver = context.getContentResolver();
    }

    @Nullable
    Image getImageForUri(Uri uri) {
        final String imagePath = queryPathForUri(uri);
        // A null or empty path gives null.
        return !StringUtils.isEmpty(imagePath) ? new Image(imagePath) : null;
    }

    @Nullable
    String findLatestImagePath(long fromTimeInSeconds) {
        Cursor cursor;
        try {
           // Keeps rows added strictly after the given second and puts LIMIT 1 in the sort clause,
           // so at most the newest row returns. A disk I/O error gives a null cursor and therefore
           // a null path.
           cursor = this.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                    MediaStore.Images.Media.DATE_ADDED + ">?",
                    new String[]{String.valueOf(fromTimeInSeconds)},
                    MediaStore.Images.Media.DATE_ADDED + " DESC LIMIT 1");
        } catch(SQLiteDiskIOException ex) {
            Timber.d(ex, "Database is locked. Ignoring finding latest image for now");
            cursor = null;
        }
        return readPath(cursor);
    }

    @Nullable
    private String queryPathForUri(Uri intentUri) {
        // Query exceptions are not caught here; getImage in the domain model catches them.
        final Cursor cursor =
                this.contentResolver.query(intentUri,
                        new String[]{MediaStore.Images.Media.DATA},
                        null, null, null);
        return readPath(cursor);
    }

    /**
     * Gives null for a null or empty cursor, and closes any non-null cursor whether or not the
     * read succeeds.
     */
    @Nullable
    private String readPath(Cursor cursor) {
        String path = null;
        try {
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return path;
    }
}
