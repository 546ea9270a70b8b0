/*
 * A preference for the folder where screenshots are saved. The absolute path is stored under one
 * key. set and getDirectory are static, so other code can save and read the folder without the
 * preference row. Both create the directory, including any parents, through FileUtils.forceMkdir.
 * A tap opens a dialog with a text field holding the current path. Confirming goes through set,
 * and the summary changes only when the folder could be created.
 */
package com.tools.screenshot.settings.ui.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import com.tools.screenshot.R;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

import timber.log.Timber;

public class OutputDirectorySetting extends Preference {

    public static final String KEY = "screenshot_output_dir";

    /**
     * Saves the path only after the directory exists or was created. On an IOException it logs the
     * error and the storage state, returns false and leaves the stored path unchanged.
     */
    public static boolean set(@NonNull SharedPreferences sharedPreferences, @NonNull File directory) {
        boolean created = true;
        try {
            FileUtils.forceMkdir(directory);
        } catch (IOException e) {
            Timber.e(e, "failed to created dir=%s storageState=%s",
                    directory, Environment.getExternalStorageState());
            created = false;
        }
        if (created)
            sharedPreferences.edit().putString(KEY, directory.getAbsolutePath()).apply();
        return created;
    }

    /**
     * Falls back to Pictures/Screenshots when nothing is stored. It tries to create the folder but
     * returns the File even if that fails, so callers can get a path that does not exist.
     */
    public static File getDirectory(@NonNull SharedPreferences sharedPreferences) {
        String filePath = sharedPreferences.getString(KEY, getDefaultDirectory());
        File directory = new File(filePath);
        try {
            FileUtils.forceMkdir(directory);
        } catch (IOException e) {
            Timber.e(e, "failed to create dir=%s storageState=%s",
                    directory, Environment.getExternalStorageState());
        }
        return directory;
    }

    public OutputDirectorySetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPreference();
    }

    public OutputDirectorySetting(Context context) {
        super(context);
        initPreference();
    }

    public OutputDirectorySetting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPreference();
    }

    /**
     * Building the row calls getDirectory, so showing the settings screen also tries to create the
     * stored or default folder.
     */
    private void initPreference() {
        setKey(KEY);
        setDefaultValue(getDefaultDirectory());
        File directory = getDirectory((PreferenceManager.getDefaultSharedPreferences(getContext())));
        setSummary(directory.getAbsolutePath());
    }

    /**
     * Asks for a folder, holding the current one; OK saves it through set.
     */
    @Override
    protected void onClick() {
        // Prefilled with the summary, which holds the current absolute path.
        final EditText editText = new EditText(getContext());
        editText.setSingleLine(true);
        editText.setText(getSummary());

        new AlertDialog.Builder(getContext())
                .setTitle(getTitle())
                .setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A relative path typed here is resolved against the process working
                        // directory when getAbsolutePath builds the summary and the stored value.
                        File directory = new File(editText.getText().toString());
                        if (set(getSharedPreferences(), directory)) {
                            setSummary(directory.getAbsolutePath());
                        } else {
                            // When creation fails, the summary and the stored value keep the old
                            // folder and only a short message is shown.
                            Toast.makeText(getContext(), R.string.pref_output_directory_not_changed, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * A "Screenshots" folder inside the public Pictures directory of external storage.
     */
    private static String getDefaultDirectory() {
        File picturesDirectory = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File file = new File(picturesDirectory, "Screenshots");
        return file.getAbsolutePath();
    }

}
