/*
 * Keeps favorite images in one SQLite table keyed by file path, where a row whose status is 1
 * marks a favorite. Each public operation opens a database handle for that call and closes it at
 * the end, so no connection is held between calls. Loading favorites also prunes rows whose files
 * have vanished. Toggling reads the current row and then deletes it or inserts a new one. Most
 * failures are logged through Timber and turned into false, failed or empty results rather than
 * thrown.
 */
package com.tools.screenshot.domainmodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

class FavoritesDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "Images.db";
    /**
     * The path is the primary key, so an image has at most one row, and inserting a path that
     * already has a row fails.
     */
    private static final String CREATE_QUERY = "CREATE TABLE imagemetadata(uri TEXT PRIMARY KEY, favoritestatus INTEGER)";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which leaves the table unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    FavoritesDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when the database file is first created.
        sqLiteDatabase.execSQL(CREATE_QUERY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    /**
     * Returns one Image marked favorite for each row whose file still exists. It opens a writable
     * handle because rows for missing files are deleted during the scan. Any exception yields an
     * empty list, never null.
     */
    public LinkedList<Image> loadFavorites() {
        SQLiteDatabase database = null;
        Cursor cursor = null;

        String query = "select * from imagemetadata";
        LinkedList<Image> images;
        String path;
        try {
            database = getWritableDatabase();
            cursor = database.rawQuery(query, null);
            // An empty table takes the else branch and yields an empty list.
            if(cursor.moveToFirst() && cursor.getCount()!=0) {
                images = new LinkedList<>();
                do {
                    path = cursor.getString(cursor.getColumnIndex("uri"));
                    final File file = new File(path);
                    if(file.exists()) {
                        final Image image = new Image(file.getAbsolutePath());
                        image.setIsFavorite(true);
                        images.add(image);
                    } else {
                        // deleteRow logs and swallows its own failures, so one bad row does not
                        // stop the scan.
                        deleteRow(database, path);
                    }
                } while (cursor.moveToNext());
            } else {
                images = new LinkedList<>();
            }
        } catch(Exception ex) {
            Timber.e(ex, "getFavorites(): failed query=%s", query);
            images = new LinkedList<>();
        } finally {
            // The cursor is closed before the database that produced it.
            if(cursor != null) {
                cursor.close();
            }
            if(database != null) {
                database.close();
            }
        }
        return images;
    }

    /**
     * Removes the row for each image's path. An image whose row was removed goes to deleted; any
     * other goes to failed, including an image that never had a row. Either collection may be null
     * to skip that report.
     */
    public void deleteImages(@NonNull @Size(min = 1) Collection<Image> images, @Nullable Collection<Image> deleted, @Nullable Collection<Image> failed) {
        final SQLiteDatabase database = getWritableDatabase();
        if(database != null) {
            for(Image image : images) {
                // False both when no row matched and when the delete threw.
                if(deleteRow(database, image.getAbsolutePath())) {
                    if(deleted != null) {
                        deleted.add(image);
                    }
                } else {
                    if(failed != null) {
                        failed.add(image);
                    }
                }
            }

            database.close();
        }
    }

    /**
     * Sets each image's flag from its row. A lookup error logs and sets false, so every image
     * leaves with a definite flag. A readable handle is enough because this only queries.
     */
    void applyFavoriteStatus(@NonNull @Size(min = 1) Collection<Image> images) {
        final SQLiteDatabase database = getReadableDatabase();
        if(database != null) {
            boolean isFavorite;
            for(Image image : images) {
                try {
                    isFavorite = isFavoriteRecord(database, image.getAbsolutePath());
                } catch(Exception ex) {
                    Timber.e(ex, "Failed to find favorite status for path=%s", image.getAbsolutePath());
                    isFavorite = false;
                }
                image.setIsFavorite(isFavorite);
            }
            database.close();
        }
    }

    boolean toggleFavorite(String path) {
        final List<String> imagePaths = new ArrayList<>();
        imagePaths.add(path);
        // True when the one-element list reports no failed paths. Example: a path with no row is
        // inserted, nothing is left failed, and the result is true.
        return (toggleFavorites(imagePaths).isEmpty());
    }

    private boolean deleteRow(SQLiteDatabase database, String path) {
        boolean deleted = false;
        try {
           deleted = deleteRecord(database, path);
        } catch(Exception ex) {
            Timber.e(ex, "failed to delete image=%s from db", path);
        }
        return deleted;
    }

    private boolean deleteRecord(SQLiteDatabase database, String path) {
        // True when at least one row was removed; because uri is the key, that is exactly one.
        return database.delete("imagemetadata", "uri=?", new String[]{path}) > 0;
    }

    private boolean addFavorite(SQLiteDatabase db, String path) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("uri", path);
        contentValues.put("favoritestatus", 1);

        long result;

        try {
            result = db.insert("imagemetadata", null, contentValues);
        } catch (Exception ex) {
            Timber.e(ex, "addToFavorites failed for path=%s", path);
            result = -1;
        }
        // insert returns -1 on a key conflict or error, and a thrown exception is mapped to -1 as
        // well, so both give false.
        return (result != -1);
    }

    private boolean removeFavorite(SQLiteDatabase db, String path) {
        String where = String.format("%s=?", "uri");
        String[] whereValues = new String[] { path };

        long result;
        try {
            result = db.delete("imagemetadata", where, whereValues);
        } catch(Exception ex){
            Timber.e(ex, "removeFromFavorites failed for path=%s", path);
            result = 0;
        }
        // Only exactly one deleted row counts as success; zero rows or an exception give false.
        return result == 1;
    }

    /**
     * Starts by treating every path as failed, removes each path that toggles, and returns the
     * remainder. A null or empty list throws IllegalArgumentException. An exception while opening
     * or toggling ends the loop, so the paths not yet reached stay in the failed list.
     */
    private List<String> toggleFavorites(List<String> paths) {

        if(paths == null || paths.isEmpty()) {
            throw new IllegalArgumentException("path is required");
        }

        // A copy, so removing entries does not change the caller's list; remove drops only the
        // first match, so with duplicate paths one copy is removed per success.
        final List<String> failedPaths = new ArrayList<>(paths);

        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();

            boolean toggled;
            for(String path : paths) {
                toggled = toggleFavoriteRecord(database, path);
                if(toggled) {
                    failedPaths.remove(path);
                }
            }
        } catch(Exception ex) {
            Timber.e(ex, "toggle favorite status failed for paths=%s", paths);
        } finally {
            if(database != null) {
                database.close();
            }
        }
        return failedPaths;
    }

    /**
     * Flips the stored status: a favorite row is deleted, otherwise a row with status 1 is
     * inserted. A row whose status is not 1 counts as not favorite, so the insert then hits the
     * primary key and the toggle fails.
     */
    private boolean toggleFavoriteRecord(SQLiteDatabase db, String path) throws Exception {
        boolean isFavorite = isFavoriteRecord(db, path);
        boolean success;
        if(isFavorite) {
            success = removeFavorite(db, path);
        } else {
            success = addFavorite(db, path);
        }
        return success;
    }

    /**
     * False when the path has no row; true only when its status equals 1. Query exceptions
     * propagate to the caller.
     */
    private boolean isFavoriteRecord(SQLiteDatabase db, String path) throws Exception{
        boolean favorite = false;
        final Cursor cursor = db.query("imagemetadata",
                new String[] { "uri", "favoritestatus" },
                "uri=?",
                new String[] { path }, null, null, null);
        try {
            if(cursor.moveToFirst()) {
                favorite = (getFavoriteStatus(cursor) == 1);
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return favorite;
    }

    private int getFavoriteStatus(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("favoritestatus"));
    }
}
