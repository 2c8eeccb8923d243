/*
 * Downloads a dated zip archive from a fixed host and unpacks it under GlobalState.storageDir.
 * Both download methods stream entries straight from the connection, skip any entry whose path has
 * a ".." segment, create directories for directory entries and copy file entries in 1024-byte
 * chunks. downloadResources also records what it unpacked in PrefsHelper: text files become the
 * "forward" value, and other files become an "img_url" file URI. buildDateStamp supplies the
 * yyyyMMdd archive name.
 */
package com.cyvono.uojfwrg.api;

import android.content.Context;
import android.text.format.DateUtils;

import com.cyvono.app.screen.GlobalState;
import com.cyvono.uojfwrg.util.PrefsHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/***
 * 从网络上下载zip包
 */

public class ZipDownloader {

    /**
     * Streams today's zip, or the one four days ahead when isForward is set, and writes each entry
     * under the GlobalState.storageDir prefix. Returns "0" on success and "-1" on any exception.
     */
    public static String downloadResources(Context context, boolean isForward) {
        byte[] buffer = new byte[1024];
        try {
            // With isForward false, the archive name is today's eight-digit stamp followed by
            // ".zip".
            String url = "https://downloads.example/" + buildDateStamp
                    (isForward) + ".zip";
            URL myurl = new URL(url);
            URLConnection conn = myurl.openConnection();
            ZipInputStream zin = new ZipInputStream(conn.getInputStream());
            ZipEntry ze = null;
            while ((ze = zin.getNextEntry()) != null) {
                // An entry that fails isEntryNameWithinBase is closed and skipped without writing
                // anything, so no entry path can climb out of storageDir through "..".
                if (!isEntryNameWithinBase(ze.getName())) {
                    zin.closeEntry();
                    continue;
                }
                String localPath = ze.getName();
                if (!ze.isDirectory()) {
                    // storageDir is concatenated directly, so it must end with a path separator.
                    // The parent directory must already exist, for example from an earlier
                    // directory entry; otherwise createNewFile throws and the whole download
                    // returns "-1".
                    localPath = GlobalState.storageDir + ze.getName();
                    File f = new File(localPath);
                    f.createNewFile();
                    FileOutputStream fout = new FileOutputStream(f);
                    int len = 0;
                    // read returns data only for the current entry and stops at that entry's end,
                    // so this loop copies exactly one entry.
                    while ((len = zin.read(buffer)) > 0) {
                        fout.write(buffer, 0, len);
                    }
                    // A .txt entry is read back as GBK, and its lines are joined with no
                    // separator, so lines "ab" and "cd" store "abcd" under forward.
                    if (localPath.endsWith(".txt")) {
                        InputStreamReader isr = new InputStreamReader(new
                                FileInputStream(f), "gbk");
                        BufferedReader br = new BufferedReader(isr);
                        String text = "";
                        String line = null;
                        while ((line = br.readLine()) != null) {
                            text = text + line;
                        }
                        br.close();
                        PrefsHelper.putTodayValue(context, "forward", text);
                    } else {
                        PrefsHelper.putTodayValue(context, "img_url", "file://" +
                                localPath);
                    }

                    fout.close();
                } else {
                    String dirName = ze.getName();
                    // A directory name ends with '/', which is dropped before mkdirs: "img/"
                    // creates storageDir plus "img".
                    dirName = dirName.substring(0, dirName.length() - 1);
                    File file = new File(GlobalState.storageDir + dirName);
                    file.mkdirs();
                }
                zin.closeEntry();
            }
            zin.close();
            // "0" is returned only after every entry has been handled. A failure midway returns
            // "-1" and leaves the files already written in place.
            return "0";
        } catch (Exception e) {
            e.printStackTrace();
            return "-1";
        }
    }

    /**
     * Works like downloadResources for the archive named dateStamp, but stores nothing in preferences.
     */
    public static String downloadZip(String dateStamp) {
        byte[] buffer = new byte[1024];
        try {
            String url = "https://downloads.example/" + dateStamp + ".zip";
            URL myurl = new URL(url);
            URLConnection conn = myurl.openConnection();
            ZipInputStream zin = new ZipInputStream(conn.getInputStream());
            ZipEntry ze = null;
            while ((ze = zin.getNextEntry()) != null) {
                if (!isEntryNameWithinBase(ze.getName())) {
                    zin.closeEntry();
                    continue;
                }
                String localPath = ze.getName();
                if (!ze.isDirectory()) {
                    localPath = GlobalState.storageDir + ze.getName();
                    File f = new File(localPath);
                    f.createNewFile();
                    FileOutputStream fout = new FileOutputStream(f);
                    int len = 0;
                    while ((len = zin.read(buffer)) > 0) {
                        fout.write(buffer, 0, len);
                    }
                    fout.close();
                } else {
                    String dirName = ze.getName();
                    dirName = dirName.substring(0, dirName.length() - 1);
                    File file = new File(GlobalState.storageDir + dirName);
                    file.mkdirs();
                }
                zin.closeEntry();
            }
            zin.close();
            return "0";
        } catch (Exception e) {
            e.printStackTrace();
            return "-1";
        }
    }

    /**
     * Rejects a null name and any name with a ".." segment once backslashes are turned into
     * slashes. So "a/../b" and "a\..\b" fail, while "a..b" passes because ".." must be a whole
     * segment.
     */
    private static boolean isEntryNameWithinBase(String name) {
        if (name == null) {
            return false;
        }
        for (String part : name.replace('\\', '/').split("/")) {
            if ("..".equals(part)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Formats the current time as yyyyMMdd in the default time zone, or a time four days ahead (4
     * × 86,400,000 ms) when isForward is true. If formatting throws, a fixed fallback stamp is
     * returned.
     */
    public static String buildDateStamp(boolean isForward) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String date = "";
            if (isForward)
                date = sdf.format(System.currentTimeMillis() + (4 * DateUtils.DAY_IN_MILLIS));
            else
                date = sdf.format(System.currentTimeMillis());
            return date;
        } catch (Exception e) {
            e.printStackTrace();
            return "20170703";
        }
    }
}
