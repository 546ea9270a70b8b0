/*
 * Gives tests direct access to the favourites store on the Robolectric application: mark passes a
 * file's absolute path to FavoritesDatabase.toggleFavorite, and rows lists every uri value in the
 * imagemetadata table.
 */
package com.tools.screenshot.domainmodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The favourites table as the app keeps it: marks rows and reads them back unpruned.
 */
public final class Favorites {

    private Favorites() {
    }

    public static void mark(File file) {
        new FavoritesDatabase(RuntimeEnvironment.getApplication()).toggleFavorite(file.getAbsolutePath());
    }

    public static List<String> rows() {
        List<String> rows = new ArrayList<>();
        SQLiteDatabase database = new FavoritesDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase();
        // Rows come back in cursor order; the try block closes the cursor before the database
        // itself is closed.
        try (Cursor cursor = database.rawQuery("select uri from imagemetadata", null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0));
            }
        }
        database.close();
        return rows;
    }
}
