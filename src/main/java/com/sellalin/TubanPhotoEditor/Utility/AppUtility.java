/*
 * Finds the saved photos in the app's folder on external storage and keeps the sticker JSON in
 * private shared preferences. MainActivity writes the JSON after its fetch, and later readers read
 * it back.
 */
package com.sellalin.TubanPhotoEditor.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads the saved photos of the app folder and keeps the sticker JSON fetched at start.
 */
public class AppUtility {
    private static final String PREFS = "app_utility";
    private static final String KEY_STICKER_JSON = "sticker_json";
    private Context mContext;

    public AppUtility(Context context) {
        mContext = context;
    }

    /**
     * Absolute paths of the files in the app folder whose extension is in Constants.FILE_EXTN;
     * empty when the folder is missing.
     */
    public ArrayList<String> getFilePaths() {
        ArrayList<String> filePaths = new ArrayList<>();
        // This is the same folder the tests build from Environment.getExternalStorageDirectory and
        // Constants.FOLDER_NAME.
        File directory = new File(Environment.getExternalStorageDirectory(), Constants.FOLDER_NAME);
        // listFiles returns null when the folder does not exist or is not a directory. That is why
        // the result can be empty without an error.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                // The extension is lower-cased, so "a.PNG" gives "png". A name without a dot gives
                // lastIndexOf -1, so the whole name is checked. Only the name is checked, never
                // the content.
                String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
                if (file.isFile() && Constants.FILE_EXTN.contains(extension)) {
                    filePaths.add(file.getAbsolutePath());
                }
            }
        }
        return filePaths;
    }

    private SharedPreferences preferences() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getStickerJson() {
        // Returns the default when nothing has been stored yet. The app startup in the tests waits
        // until the value is no longer empty.
        return preferences().getString(KEY_STICKER_JSON, "");
    }

    public void setStickerJson(String stickerJson) {
        // apply writes to disk in the background, but it updates the in-memory value at once, so a
        // following getStickerJson sees the new JSON.
        preferences().edit().putString(KEY_STICKER_JSON, stickerJson).apply();
    }
}
