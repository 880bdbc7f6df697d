/*
 * Shows a static about screen. The version line puts AndroidUtil.getLocalVersionName into the
 * version_name string resource, and the back arrow only finishes the activity.
 */
package com.brarovia.csdvideo.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.model.utils.AndroidUtil;

/**
 * 关于我们:应用名与当前版本
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.title)).setText(R.string.lbl_about_us);
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.version_name, AndroidUtil.getLocalVersionName(this)));
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
