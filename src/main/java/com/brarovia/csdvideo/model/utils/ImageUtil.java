/*
 * Reads the pixel size of an Activity's default display; both methods fill a fresh DisplayMetrics
 * on each call and return one dimension.
 */
package com.brarovia.csdvideo.model.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ImageUtil {

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics may leave out system decorations such as the navigation bar, so the value can
        // be smaller than the physical screen.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
