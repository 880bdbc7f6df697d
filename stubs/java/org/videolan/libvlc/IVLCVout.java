/*
 * Stand-in for the project's modified LibVLC (org.videolan.libvlc): the video output of a
 * MediaPlayer. Nothing is drawn; the stand-in only keeps the SurfaceView it is attached to.
 */
package org.videolan.libvlc;

import android.view.SurfaceView;

public interface IVLCVout {
    interface Callback {
        void onSurfacesCreated(IVLCVout vlcVout);

        void onSurfacesDestroyed(IVLCVout vlcVout);
    }

    void setVideoView(SurfaceView videoSurfaceView);

    void attachViews();

    void detachViews();

    void setWindowSize(int width, int height);
}
