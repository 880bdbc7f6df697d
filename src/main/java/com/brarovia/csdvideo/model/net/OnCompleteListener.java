/*
 * Gives this package its own name for the OkHttpUtils callback, which the model classes pass to
 * execute.
 */
package com.brarovia.csdvideo.model.net;

import com.brarovia.csdvideo.model.utils.OkHttpUtils;

public interface OnCompleteListener<T> extends OkHttpUtils.OnCompleteListener<T> {
}
