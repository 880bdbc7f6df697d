/*
 * Holds title, price, token and uid, all fixed at construction, and exposes them read-only to page
 * JavaScript through @JavascriptInterface getters once the object is registered with a WebView.
 */
package com.brarovia.csdvideo.model.bean;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class MyObject {
    private Context mContext;
    private String title,price,token,uid;


    public MyObject(Context mContext, String title, String price, String token, String uid) {
        this.title = title;
        this.price = price;
        this.token = token;
        this.uid = uid;
        this.mContext = mContext;
    }

    /**
     * Exposed names match the Java method names, so scripts must call gettitle with this exact
     * lowercase spelling.
     */
    @JavascriptInterface
    public String gettitle() {
        return title;
    }

    @JavascriptInterface
    public String  getPrice() {
        return price;
    }

    @JavascriptInterface
    public String getToken() {
        return token;
    }

    @JavascriptInterface
    public String getUid() {
        return uid;
    }

}
