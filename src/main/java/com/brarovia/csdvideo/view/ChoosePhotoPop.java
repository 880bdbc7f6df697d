/*
 * A popup offering take-photo and pick-photo entries, whose clicks go to the caller's listener,
 * plus a cancel entry that only closes it. The constructor inflates the layout, wires the entries
 * and dims the window to half brightness. It also registers a dismiss listener that restores full
 * brightness, so every way of closing undoes the dimming. The constructor does not show the popup;
 * the caller must do that.
 */
package com.brarovia.csdvideo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.model.utils.AndroidUtil;

// 选择照片控件
public class ChoosePhotoPop extends PopupWindow {

    private TextView mBtTakePhoto;
    private TextView mBtPickPhoto;
    private TextView mCancel;
    private View mMenuView;

    public ChoosePhotoPop(final Context context, OnClickListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_choose_photo, null);
        mBtTakePhoto = mMenuView.findViewById(R.id.take_photo);
        mBtPickPhoto = mMenuView.findViewById(R.id.pick_photo);
        mCancel = mMenuView.findViewById(R.id.cancel);
        // 设置按钮监听
        mBtPickPhoto.setOnClickListener(itemsOnClick);
        mBtTakePhoto.setOnClickListener(itemsOnClick);
        mCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        //设置背景变灰
        AndroidUtil.lightOff(0.5f, context);
        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // A finger lifted above the top edge of pop_layout, in the empty area over the panel,
        // dismisses the popup. For example, with the panel top at 400 px, a lift at y=120 closes
        // it and a lift at y=500 does not. Returning true consumes every touch on the content
        // view.
        mMenuView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int panelTop = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && y < panelTop) {
                    dismiss();
                }
                return true;
            }
        });
        // Registers the restore-brightness listener before the popup can be shown, so cancel, an
        // outside tap and back all end up undimming the window.
        setBackOK(context);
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
