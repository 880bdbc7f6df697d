/*
 * Stand-in for the project's modified LibVLC (org.videolan.libvlc): the native engine cannot run on
 * the JVM, so this plain stand-in decodes nothing. LibVLC is the engine instance a MediaPlayer is
 * built on.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;

public class LibVLC {
    private boolean released;

    public LibVLC(Context context) {
        this(context, null);
    }

    public LibVLC(Context context, ArrayList<String> options) {
    }

    public void release() {
        released = true;
    }
}
