/*
 * Shows a full-screen splash layout for 2000 ms, then hands over to MFGT.gotoThirdActivity and
 * closes itself; a launch that only brings the running app back to the front closes at once.
 */
package com.brarovia.csdvideo.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.model.utils.MFGT;

public class SplashActivity extends BaseActivity {
    /**
     * Created with the activity on the main thread, so the delayed hand-off also runs there.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 应用已在运行并被带到前台时，不再显示启动页
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Full-screen mode is set before the layout is inflated.
        fullScreen();
        setContentView(R.layout.activity_splash);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MFGT.gotoThirdActivity(SplashActivity.this);
                finish();
            }
        },2000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back or a destroy before the delay ends: the login screen is not opened.
        handler.removeCallbacksAndMessages(null);
    }

}
