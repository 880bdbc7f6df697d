/*
 * Stand-in for the project's modified LibVLC (org.videolan.libvlc.Media): the native engine cannot
 * run on the JVM, so this plain stand-in decodes nothing and ignores the key it is given. A lesson
 * file starts with one plain header line "CSDV1 <durationMs> ...\n" (see stubs/native/config.c);
 * the media length is the durationMs of that line, read from the index file (online lessons) or
 * from the header bytes (local files).
 */
package org.videolan.libvlc;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Media {
    public static class State {
        public static final int NothingSpecial = 0;
        public static final int Opening = 1;
        public static final int Playing = 3;
        public static final int Paused = 4;
        public static final int Stopped = 5;
        public static final int Ended = 6;
        public static final int Error = 7;
    }

    public static class VideoTrack {
        public static final class Orientation {
            public static final int LeftBottom = 5;
            public static final int RightTop = 6;
        }

        public int width;
        public int height;
        public int orientation;
        public int sarNum;
        public int sarDen;
    }

    private static String sCacheDir;
    private final String mLocation;
    /** 媒体时长(毫秒), 头部读不出时为 0 */
    private final long mLength;
    private final List<String> mOptions = new ArrayList<>();
    private boolean released;

    /** 在线课程: 地址和索引文件(由 GetKeyFromUrl 写好的头部行) */
    public Media(LibVLC libVLC, Uri uri, String indexPath, String key) {
        mLocation = uri.toString();
        mLength = lengthOf(readHead(indexPath));
    }

    /** 本地课程: 文件路径和它的头部字节 */
    public Media(LibVLC libVLC, String path, byte[] bytes, String key) {
        mLocation = path;
        mLength = path != null && new File(path).isFile() ? lengthOf(bytes) : 0;
    }

    public static void nativeSetCacheDir(String dir) {
        sCacheDir = dir;
    }

    public void addOption(String option) {
        mOptions.add(option);
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }

    long getLength() {
        return mLength;
    }

    private static byte[] readHead(String path) {
        if (path == null) return null;
        byte[] buf = new byte[512];
        try (InputStream in = new FileInputStream(path)) {
            int n = 0, r;
            while (n < buf.length && (r = in.read(buf, n, buf.length - n)) > 0) n += r;
            byte[] out = new byte[n];
            System.arraycopy(buf, 0, out, 0, n);
            return out;
        } catch (IOException e) {
            return null;
        }
    }

    private static long lengthOf(byte[] head) {
        if (head == null) return 0;
        String line = new String(head, StandardCharsets.US_ASCII);
        int end = line.indexOf('\n');
        if (end < 0) return 0;
        String[] parts = line.substring(0, end).split(" ");
        if (parts.length < 2 || !parts[0].equals("CSDV1")) return 0;
        try {
            return Math.max(0, Long.parseLong(parts[1]));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
