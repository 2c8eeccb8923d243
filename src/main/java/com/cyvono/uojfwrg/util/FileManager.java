/*
 * A lazily built singleton sets the shared storage path once through initStorageDir, and every
 * read goes through MiscUtils.readAll, which closes the file stream.
 */
package com.cyvono.uojfwrg.util;

import com.cyvono.app.screen.GlobalState;
import com.cyvono.uojfwrg.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The app's storage folder, kept in GlobalState.storageDir with a trailing "/", and reading the
 * text files stored there (GBK, as the downloaded texts come).
 */
public class FileManager {

    private static FileManager instance;

    public static FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

    public void initStorageDir() {
        File dir = App.getInstance().getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, and the internal
        // files folder is used then.
        if (dir == null) {
            dir = App.getInstance().getFilesDir();
        }
        dir.mkdirs();
        GlobalState.storageDir = dir.getAbsolutePath() + "/";
    }

    public String readFileText(String path) {
        try {
            // A missing or unreadable file gives "" instead of an exception, so callers cannot
            // tell it from an empty file.
            return new String(MiscUtils.readAll(new FileInputStream(path)), "gbk");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
