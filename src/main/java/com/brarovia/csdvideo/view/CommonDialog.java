/*
 * A confirmation dialog built from the dialog_common layout, with a title view, a message and two
 * text buttons. The constructor binds all four views, so the setters can be called at any time
 * after construction. Each button setter installs a click handler that forwards to its listener.
 */
package com.brarovia.csdvideo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brarovia.csdvideo.R;

/**
 * 通用确认弹框:标题(可无)、提示内容、确定与取消两个按钮。
 * 按钮只回调监听器,是否关闭弹框由调用方决定。
 */
public class CommonDialog extends Dialog {

    private TextView mTvTitle;
    private TextView mTvMessage;
    private TextView mTvYes;
    private TextView mTvNo;

    public interface onPositiveOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public CommonDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, because window features
        // cannot be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        mTvTitle = findViewById(R.id.dialog_title);
        mTvMessage = findViewById(R.id.dialog_message);
        mTvYes = findViewById(R.id.dialog_yes);
        mTvNo = findViewById(R.id.dialog_no);
    }

    // 不设置标题时标题行隐藏
    public void setTitle(String title) {
        // Setting any title, even an empty one, makes the title view visible.
        mTvTitle.setText(title);
        mTvTitle.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        mTvMessage.setText(message);
    }

    public void setPositiveButton(String text, final onPositiveOnclickListener listener) {
        mTvYes.setText(text);
        mTvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the button stays clickable but the click does nothing.
                if (listener != null) {
                    listener.onYesClick();
                }
            }
        });
    }

    public void setNegativeButton(String text, final onNoOnclickListener listener) {
        mTvNo.setText(text);
        mTvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNoClick();
                }
            }
        });
    }
}
