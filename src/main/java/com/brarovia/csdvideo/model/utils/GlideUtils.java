/*
 * Loads images from a URL into an ImageView with Glide, either with the default avatar shown while
 * loading and on failure, or with crop or fit scaling chosen by a type flag.
 */
package com.brarovia.csdvideo.model.utils;

import android.content.Context;
import android.widget.ImageView;

import com.brarovia.csdvideo.R;
import com.bumptech.glide.Glide;

/**
 * Glide 图片加载
 */
public class GlideUtils {

    public static void load(Context context, String url, ImageView imageView) {
        // The same drawable serves as both placeholder and error image, so a failed load looks the
        // same as one still pending.
        Glide.with(context).load(url).placeholder(R.drawable.avatar_default).error(R.drawable.avatar_default).into(imageView);
    }

    /**
     * type 为 2 时居中裁剪填满控件,其他值按原比例显示
     */
    public static void loadImage(Context context, int type, String url, ImageView imageView) {
        if (type == 2) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        } else {
            Glide.with(context).load(url).fitCenter().into(imageView);
        }
    }
}
