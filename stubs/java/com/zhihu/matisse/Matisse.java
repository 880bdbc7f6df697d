// Stand-in for com.zhihu.matisse.Matisse (Matisse picker, not served): the choice is handed to the
// system's image picker (ACTION_GET_CONTENT, image/*) with the caller's request code;
// obtainResult reads the picked Uri from the result Intent.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    private final Activity mActivity;

    private Matisse(Activity activity) {
        mActivity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    /** 选中的图片: 系统选图页返回的 data */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    void startPicker(Intent intent, int requestCode) {
        mActivity.startActivityForResult(intent, requestCode);
    }
}
