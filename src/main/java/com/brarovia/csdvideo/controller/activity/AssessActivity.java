/*
 * A static assess screen with a title and a back arrow that finishes it. It reads no intent
 * extras, so it needs nothing from whoever starts it.
 */
package com.brarovia.csdvideo.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarovia.csdvideo.R;

/**
 * 评价页面(AssessFragment 的"我要评价"打开,没有带课程参数)
 */
public class AssessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess);
        ((TextView) findViewById(R.id.title)).setText(R.string.lbl_assess);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
