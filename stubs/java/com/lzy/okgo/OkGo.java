// Stand-in for com.lzy.okgo.OkGo (okgo library): holds the application context and the shared
// okhttp3 client used by the okserver stand-in for downloads.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private Context context;
    private final OkHttpClient client = new OkHttpClient();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    /** The context given to init; without init, the running application (ActivityThread). */
    public Context getContext() {
        if (context != null) {
            return context;
        }
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("OkGo.getInstance().init(application) was not called", e);
        }
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }
}
