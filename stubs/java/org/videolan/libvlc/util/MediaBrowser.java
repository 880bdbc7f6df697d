/*
 * Stand-in for the project's modified LibVLC (org.videolan.libvlc.util.MediaBrowser): only the
 * listener interface that callers implement.
 */
package org.videolan.libvlc.util;

import org.videolan.libvlc.Media;

public class MediaBrowser {
    public interface EventListener {
        void onMediaAdded(int index, Media media);

        void onMediaRemoved(int index, Media media);

        void onBrowseEnd();
    }
}
