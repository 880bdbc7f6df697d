/*
 * A popup that shows contact details: the URL string goes into a text view, and setPhone fills the
 * phone line afterwards. The constructor dims the window and sets the width to two thirds of the
 * screen, with the height fitted to the content. It also registers a dismiss listener that
 * restores full brightness. Showing the popup is left to the caller.
 */
package com.brarovia.csdvideo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.model.utils.AndroidUtil;
import com.brarovia.csdvideo.model.utils.ImageUtil;

public class ContactOwnerPop extends PopupWindow{

    private TextView mTvContactPhone;
    private TextView mTvContactQQ;
    private TextView mTvContactUrl;
    private Button mBtClose;
    private View mMenuView;

    public ContactOwnerPop(final Context context, String contactUrl, View view){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_contact_owner, null);
        mTvContactPhone = mMenuView.findViewById(R.id.contact_phone);
        mTvContactQQ = mMenuView.findViewById(R.id.contact_qq);
        mTvContactUrl = mMenuView.findViewById(R.id.contact_url);
        mBtClose = mMenuView.findViewById(R.id.contact_close);
        mTvContactUrl.setText(contactUrl);
        // LinkMovementMethod makes any link spans in this text react to taps and lets the text
        // view pass them on.
        mTvContactUrl.setMovementMethod(LinkMovementMethod.getInstance());
        mBtClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing triggers the listener from setBackOK, which undims the window.
                dismiss();
            }
        });

        //设置背景变灰
        AndroidUtil.lightOff(0.5f, context);
        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // The context must be an Activity; an application or service context throws
        // ClassCastException at this cast.
        Activity a = (Activity) context;
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ImageUtil.getScreenWidth(a) * 2 / 3);
        ImageUtil.getScreenHeight(a);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        //实例化一个半透明黑色的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        setBackOK(context);

    }

    /**
     * 设置电话号码
     * @param phone
     */
    public void setPhone(@NonNull String phone){
        // @NonNull is only an annotation; a null would still reach setText as the text "电话null".
        mTvContactPhone.setText("电话" + phone);
    }

    // 设置背光为正常
    private void setBackOK(final Context context) {
        // 消失后回复原有效果
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // 恢复正常
                AndroidUtil.lightOff(1.0f, context);
            }
        });
    }
}
