/*
 * Shows one of three tab pages in a shared fragment container, switched by three radio buttons.
 * The first page is added during onCreate; the other two are created and added the first time
 * their button is tapped, and from then on pages are only hidden and shown, never replaced. The
 * arrays rbs and mFragments use the same order, 0 to 2, and index (the target page) and
 * currentIndex (the page on screen) tie onCheckedChange, setFragment and setRadioStatus together.
 * The activity also asks for storage write permission at start and asks for confirmation before
 * the Back key ends the app.
 */
package com.brarovia.csdvideo.controller.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.controller.fragment.FoundFragment;
import com.brarovia.csdvideo.controller.fragment.MyClassFragment;
import com.brarovia.csdvideo.controller.fragment.MyFragment;
import com.brarovia.csdvideo.view.CommonDialog;

/**
 * 主界面装配了几个fragment
 */

public class MainActivity extends BaseActivity {

    @BindView(R.id.myClass)
    RadioButton mMyClass;
    @BindView(R.id.RadioButton)
    LinearLayout mRadioButton;
    @BindView(R.id.Found)
    RadioButton mFound;
    @BindView(R.id.layout_personal_center)
    RadioButton mLayoutPersonalCenter;

    private MyClassFragment mMyClassFragment;
    private FoundFragment mFoundFragment;
    private MyFragment mMyFragment;
    /**
     * Buttons by page position, filled in init from the bound views.
     */
    RadioButton[] rbs = new RadioButton[3];
    /**
     * Page fragments by the same positions; a slot stays null until its page is first opened, and
     * setFragment relies on both slots it touches being set.
     */
    Fragment[] mFragments = new Fragment[3];
    private int currentIndex;//当前页面
    private int index;//准备去的页面
    /**
     * Request code matched in onRequestPermissionsResult to recognise this activity's storage
     * request.
     */
    private final int PERMISSION_CODE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // init must follow ButterKnife.bind because it reads the bound radio buttons and layout.
        init();
        initPermission();

    }

    /**
     * 设置权限
     */
    private void initPermission() {
        int permission = ContextCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Asked only when not already granted; the answer comes back through
        // onRequestPermissionsResult with PERMISSION_CODE.
        if (permission == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            }, PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_CODE:
                // One toast per returned entry; if the request was interrupted and the arrays come
                // back empty, nothing is shown.
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "授权成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "授权失败，功能可能受限", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }


    /**
     * 设置默认界面显示
     */
    private void init() {
        //解决键盘弹起挤上
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //RadioButton这个布局浮在最前面
        mRadioButton.bringToFront();
        rbs[0] = mMyClass;
        rbs[1] = mFound;
        rbs[2] = mLayoutPersonalCenter;
        // The null check keeps the first page from being added a second time if init runs again on
        // this instance.
        if (mMyClassFragment == null) {
            mMyClassFragment = new MyClassFragment();
            mFragments[0] = mMyClassFragment;
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,
                    mMyClassFragment).show(mMyClassFragment).commit();
        }
    }

    /**
     * RadioButton点击监听
     */
    public void onCheckedChange(View v) {
        // The tapped view's id selects the target page; an unknown id leaves index at its previous
        // value, so the current page is shown again.
        switch (v.getId()) {
            case R.id.myClass:
                index = 0;
                break;
            case R.id.Found:
                if (mFoundFragment == null) {
                    mFoundFragment = new FoundFragment();
                    mFragments[1] = mFoundFragment;
                    // The add is committed in its own transaction before setFragment's hide/show
                    // transaction, and queued commits run in order, so the new fragment exists by
                    // the time it is shown.
                    getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,
                            mFoundFragment).commit();
                }
                index = 1;

                break;
            case R.id.layout_personal_center:
                if (mMyFragment == null) {
                    mMyFragment = new MyFragment();
                    mFragments[2] = mMyFragment;
                    getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,
                            mMyFragment).commit();
                }
                index = 2;
                break;
        }

        // Runs before setRadioStatus because it hides mFragments[currentIndex], which must still
        // be the page on screen; updating currentIndex first would hide the page being opened.
        setFragment();

        //设置RadioButton的状态
        if (index != currentIndex) {
            setRadioStatus();
        }
    }

    /**
     * 设置当前显示的Fragment
     */
    private void setFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // If index equals currentIndex, the same fragment is hidden and shown in one transaction,
        // which leaves it visible.
        ft.hide(mFragments[currentIndex]);  //隐藏上个Fragment
        ft.show(mFragments[index]).commit();
    }

    /**
     * 只选中当前页面对应的RadioButton
     */
    private void setRadioStatus() {
        // Example: index 1 unchecks rbs[0] and rbs[2], checks rbs[1], then sets currentIndex to 1.
        for (int x = 0; x < rbs.length; x++) {
            if (index != x) {
                rbs[x].setChecked(false);
            } else {
                rbs[x].setChecked(true);
            }
        }
        currentIndex = index;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the button states for index, so the checked button matches the visible page
        // when the user returns to this screen.
        setRadioStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Re-syncs both fragment visibility and the buttons to index after another activity
        // returns a result.
        setFragment();
        setRadioStatus();
    }

    /**
     * 点击按钮退出时弹框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back opens a confirmation dialog instead of leaving; only the positive button ends
            // the app.
            final CommonDialog dialog = new CommonDialog(this);
            dialog.setTitle("提示");
            dialog.setMessage("是否退出超时代云课堂?");
            dialog.setPositiveButton("确定", new CommonDialog.onPositiveOnclickListener() {
                @Override
                public void onYesClick() {
                    MainActivity.this.finish();//当Activity调用finish函数时只是结束了这个Activity并没有结束进程
                    System.exit(0);//杀掉进程
                }
            });
            dialog.setNegativeButton("取消", new CommonDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
