package com.cyvono.uojfwrg.util;

import com.cyvono.app.screen.GlobalState;
import com.cyvono.uojfwrg.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's storage folder, kept in GlobalState.userName with a trailing "/", and reading the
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
        if (dir == null) {
            dir = App.getInstance().getFilesDir();
        }
        dir.mkdirs();
        GlobalState.userName = dir.getAbsolutePath() + "/";
    }

    public String readFileText(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return out.toString("gbk");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
