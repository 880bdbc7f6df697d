/*
 * Measures a file or directory tree by recursively summing file lengths, formats a byte total as
 * K, M or G with two decimals, and recursively deletes directory contents. getCacheSize chains the
 * size walk into the formatter; deletion works from a path on its own.
 */
package com.brarovia.csdvideo.model.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存目录大小与清理
 */
public class FileCacheUtil {

    /**
     * 目录(或文件)大小,带单位,如 "1.25MB"
     */
    public static String getCacheSize(File file) throws Exception {
        return getFormatSize(getFolderSize(file));
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory, which then adds 0 to the total.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * 删除目录下的所有文件;deleteThisPath 为 true 时连目录本身一起删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Children are always removed along with themselves, so a subdirectory is
                    // emptied before its own delete is tried.
                    deleteFolderFile(f.getAbsolutePath(), true);
                }
            }
        }
        // A plain file is deleted even when deleteThisPath is false; in that case only a directory
        // itself is kept.
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }

    public static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            // Anything under 1024 bytes, including 0, shows as 0K.
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            // Example: 1310720 bytes is 1280 K, so mb is 1.25 and the result is "1.25M".
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
    }
}
