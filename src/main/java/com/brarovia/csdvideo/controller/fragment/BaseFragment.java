/*
 * Base fragment with a network-error flag and a back-key hook; onKeyDown returns false, leaving
 * the key unhandled, until a subclass overrides it.
 */
package com.brarovia.csdvideo.controller.fragment;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

public class BaseFragment extends Fragment {
    /**
     * 网络异常标志
     */
    public boolean isNetError;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 按返回键
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
