/*
 * A payment sheet that shows a course title and price, with three payment-method buttons and one
 * pay button, all handled by this class's onClick. The method buttons act as a single choice:
 * selectedView holds the current one, and each click clears its selected state before marking the
 * new button. The pay button dispatches on selectedView to one of three private methods. The
 * constructor dims the window and registers a dismiss listener that restores brightness; showing
 * the popup is left to the caller.
 */
package com.brarovia.csdvideo.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.model.utils.AndroidUtil;

public class PayPop extends PopupWindow implements OnClickListener {

    private View mMenuView;
    private TextView mTvPayTitle;
    private TextView mTvPayPrice;
    private Button mBtPay;
    private Button mBtWeChatPay;
    private Button mBtAliPay;
    private Button mBtChargePay;
    /**
     * Always one of the three method buttons from construction onward, so onClick can call
     * setSelected on it without a null check.
     */
    private View selectedView; // 选中的View

    public PayPop(final Context context, String payTitle, String payPrice) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_pay, null);
        mTvPayTitle = mMenuView.findViewById(R.id.tv_pay_course_title);
        mTvPayPrice = mMenuView.findViewById(R.id.tv_pay_course_price);
        mBtAliPay = mMenuView.findViewById(R.id.bt_ali_pay);
        mBtPay = mMenuView.findViewById(R.id.bt_pay);
        mBtChargePay = mMenuView.findViewById(R.id.bt_charge_pay);
        mBtWeChatPay = mMenuView.findViewById(R.id.bt_weChat_pay);

        mTvPayTitle.setText(payTitle);
        mTvPayPrice.setText(payPrice);

        // 初始化点击
        mBtPay.setOnClickListener(this);
        mBtChargePay.setOnClickListener(this);
        mBtAliPay.setOnClickListener(this);
        mBtWeChatPay.setOnClickListener(this);
        // Makes mBtWeChatPay the starting choice that pay() acts on if no method button is tapped.
        selectedView = mBtWeChatPay;

        // 设置背景变灰
        AndroidUtil.lightOff(0.5f, context);
        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个半透明黑色的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // A finger lifted above the top of ll_pop_pay dismisses the sheet, and every touch on the
        // content view is consumed.
        mMenuView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int panelTop = mMenuView.findViewById(R.id.ll_pop_pay).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && y < panelTop) {
                    dismiss();
                }
                return true;
            }
        });
        // 设置背光为正常
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // 恢复正常
                AndroidUtil.lightOff(1.0f, context);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id, because one listener serves all four buttons.
        switch (v.getId()) {
            case R.id.bt_pay:
                pay();
                break;
            case R.id.bt_charge_pay:
                // 改变选中状态
                selectedView.setSelected(false);
                mBtChargePay.setSelected(true);
                // 确定选中的View
                selectedView = mBtChargePay;
                break;
            case R.id.bt_weChat_pay:
                // 改变选中状态
                selectedView.setSelected(false);
                mBtWeChatPay.setSelected(true);
                // 确定选中的View
                selectedView = mBtWeChatPay;
                break;
            case R.id.bt_ali_pay:
                // 改变选中状态
                selectedView.setSelected(false);
                mBtAliPay.setSelected(true);
                // 确定选中的View
                selectedView = mBtAliPay;
                break;
            default:
                break;
        }
    }

    private void pay() {
        // Compares by reference against the button fields. Because selectedView always holds one
        // of these three, exactly one branch runs.
        if (selectedView == mBtChargePay) {
            chargePay();
        } else if (selectedView == mBtWeChatPay) {
            weChatPay();
        } else if (selectedView == mBtAliPay) {
            AliPay();
        }
    }

    /**
     * 支付宝支付
     */
    private void AliPay() {
        // TODO 支付宝支付
    }

    /**
     * 微信支付
     */
    private void weChatPay() {
        // TODO 微信支付
    }

    /**
     * 余额支付
     */
    private void chargePay() {
        // TODO 余额支付
    }

}
