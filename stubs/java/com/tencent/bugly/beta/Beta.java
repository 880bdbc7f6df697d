// Stand-in for com.tencent.bugly.beta.Beta (crashreport_upgrade's upgrade check: its classes fail
// verification under Robolectric, and its upgrade service is an outside host). No upgrade is
// published to this stand-in, so a check finds the running version the latest: a manual,
// non-silent check says so in a toast; before Bugly.init a check does nothing.
package com.tencent.bugly.beta;

import android.content.Context;
import android.widget.Toast;

public class Beta {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        if (sContext == null) {
            return;
        }
        if (isManual && !isSilence) {
            Toast.makeText(sContext, "你已经是最新版了", Toast.LENGTH_SHORT).show();
        }
    }
}
