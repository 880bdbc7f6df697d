/*
 * Shows short toasts through one shared static Toast, cancelling the previous one first so that
 * rapid calls replace messages instead of queueing them.
 */
package com.brarovia.csdvideo.model.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static Toast sToast;

    public static void showToast(Context context, String msg) {
        if (sToast != null) {
            // 取消上一个Toast.
            sToast.cancel();
        }
        sToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        sToast.setText(msg);
        sToast.show();
    }
}
