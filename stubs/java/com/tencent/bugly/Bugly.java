// Stand-in for com.tencent.bugly.Bugly (crashreport_upgrade: its classes fail verification under
// Robolectric, and its upgrade service is an outside host): init only hands the context to the
// stand-in upgrade check (Beta); nothing is reported or sent anywhere.
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.beta.Beta;

public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
        Beta.init(context.getApplicationContext());
    }
}
