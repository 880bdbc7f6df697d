/*
 * Builds the personal-center screen. It shows the user's name and avatar, the app version, a
 * balance fetched from the server and the size of the cache folder, and sends taps on its rows to
 * other screens or dialogs. View creation shows a blocking progress dialog, reads the token and
 * secret from the application, starts the balance request and fills the header from shared
 * preferences before closing the dialog. The cache size is read again on resume or when the screen
 * becomes visible. After a background cache wipe, the worker thread reports back through a
 * main-thread Handler.
 */
package com.brarovia.csdvideo.controller.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.application.CsdApplication;
import com.brarovia.csdvideo.application.I;
import com.brarovia.csdvideo.controller.activity.PersonalIntroActivity;
import com.brarovia.csdvideo.model.bean.Balance;
import com.brarovia.csdvideo.model.net.ModelPay;
import com.brarovia.csdvideo.model.net.OnCompleteListener;
import com.brarovia.csdvideo.model.utils.AndroidUtil;
import com.brarovia.csdvideo.model.utils.FileCacheUtil;
import com.brarovia.csdvideo.model.utils.GlideUtils;
import com.brarovia.csdvideo.model.utils.MFGT;
import com.brarovia.csdvideo.model.utils.ResultUtils;
import com.brarovia.csdvideo.model.utils.SharePreUtil;
import com.brarovia.csdvideo.model.utils.ToastUtil;
import com.brarovia.csdvideo.view.CommonDialog;
import com.tencent.bugly.beta.Beta;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends BaseFragment {


    /**
     * The fields bound by ButterKnife are filled by ButterKnife.bind in onCreateView and set back
     * to null by unbind in onDestroyView. They are valid only while the fragment's view exists.
     */
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_img)
    ImageView mTitleImg;
    @BindView(R.id.title_right)
    TextView mTitleRight;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.user_info)
    RelativeLayout mUserInfo;
    @BindView(R.id.balance)
    TextView mBalance;
    @BindView(R.id.my_balance)
    RelativeLayout mMyBalance;
    @BindView(R.id.change_pwd)
    RelativeLayout mChangePwd;
    @BindView(R.id.updata)
    RelativeLayout mUpdata;
    @BindView(R.id.feedback)
    RelativeLayout mFeedback;
    @BindView(R.id.cache_size)
    TextView mCacheSize;
    @BindView(R.id.cleancache)
    RelativeLayout mCleancache;
    @BindView(R.id.about_us)
    RelativeLayout mAboutUs;
    @BindView(R.id.exit_btn)
    TextView mExitBtn;
    /**
     * This is the handle returned by ButterKnife.bind; onDestroyView calls unbind on it to drop
     * the views and their click listeners.
     */
    Unbinder unbinder;
    @BindView(R.id.user_photo)
    ImageView mUserPhoto;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.money)
    ImageView mMoney;
    @BindView(R.id.right_arrow)
    ImageView mRightArrow;
    /**
     * Read from the application by getData and passed to the balance request. getData must run
     * before getBalance, or the request is sent with both still null.
     */
    private String token;
    private String secret;
    /**
     * Holds the last formatted cache size from FileCacheUtil.getCacheSize.
     */
    private String cacheSize;
    /**
     * Created by initView on the main thread; cleanCache's worker thread posts its completion
     * message here.
     */
    private Handler mHandler;
    /**
     * Replaced by the parsed response whenever the balance request succeeds with code 0.
     */
    private Balance balance;
    /**
     * Non-cancelable dialog that is shown while the view is being set up.
     */
    private ProgressDialog mProgressDialog;
    private TextView tv_dialog_message;
    private TextView tv_dialog_negative;
    private TextView tv_dialog_positive;
    @BindView(R.id.isOpen)
    TextView mIsOpen;
    @BindView(R.id.tv_upgrade)
    TextView mTvUpgrade;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding must follow inflation and come before initView, which uses the bound fields.
        unbinder = ButterKnife.bind(this, view);
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();
        // getData runs before getBalance so the request carries the credentials. getBalance
        // returns at once and its callback fills mBalance later, after initView has already closed
        // the progress dialog.
        getData();
        getBalance();
        initView();
        return view;
    }


    /**
     * Fills the title bar and user header from the installed version and shared preferences. It
     * also creates the handler that cleanCache needs and closes the dialog opened in onCreateView.
     */
    private void initView() {
        mBackImg.setVisibility(View.INVISIBLE);
        mTitle.setText(R.string.personal_center);
        // The installed version name, placed after a fixed label.
        mTvUpgrade.setText("当前版本 " + AndroidUtil.getLocalVersionName(getActivity()));
        mUserName.setText(SharePreUtil.getUserName(getActivity()));
        GlideUtils.load(getActivity(), SharePreUtil.getUserAvatar(getActivity()), mUserPhoto);
        mHandler = createHandler();
        mProgressDialog.dismiss();
    }

    /**
     * 获取缓存大小
     */
    private void getCacheData() {
        // Any exception from measuring the folder or setting the text is printed and ignored, so
        // the label keeps its previous text.
        try {
            cacheSize = FileCacheUtil.getCacheSize(new File(I.CACHE_FILE));
            mCacheSize.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void getData() {
        token = CsdApplication.getInstance().getUserToken();
        secret = CsdApplication.getInstance().getUserSecret();
    }


    /**
     * 获取学币余额
     */
    private void getBalance() {
        ModelPay pay = new ModelPay();
        // The request is asynchronous, and the listener gets the raw response body.
        pay.learnc(getActivity(), token, secret, new OnCompleteListener<String>() {
            @Override
            public void onSuccess(String result) {
                String msg = null;
                int code;
                if (balance == null) {
                    balance = new Balance();
                }

                try {
                    JSONObject object = new JSONObject(result);
                    // optInt gives 0 when code is missing, which counts as success. getString
                    // throws when msg is missing, so a body without msg skips both branches and
                    // nothing is shown.
                    code = object.optInt("code");
                    msg = object.getString("msg");
                    if (code == 0) {
                        // For a body such as {"code":0,"msg":"ok",...}, the balance is parsed from
                        // the whole result string and its text is shown.
                        balance = ResultUtils.getBalanceFromJson(result);
                        mBalance.setText(balance.getBalance());
                    } else {
                        // For any other code, the server message goes through unicode2String
                        // before it is shown as a toast.
                        msg = AndroidUtil.unicode2String(msg);
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                // The error text is appended to the net_error string.
                Toast.makeText(getActivity(), getString(R.string.net_error) + error, Toast.LENGTH_SHORT).show();
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * A single handler for every clickable row; the binding class routes each row's clicks here by
     * view id.
     */
    @OnClick({R.id.user_info, R.id.my_balance, R.id.order_manage, R.id.change_pwd, R.id.updata,
            R.id.feedback, R.id.cleancache, R.id.about_us, R.id.download_manage,
            R.id.collect_manage, R.id.exit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_info:
                // onActivityResult matches request code 200 to refresh the name and avatar.
                startActivityForResult(new Intent(getActivity(), PersonalIntroActivity.class), 200);
                break;
            case R.id.change_pwd:
                MFGT.gotoChangePwdInActivity(getActivity());
                break;
            case R.id.feedback:
                MFGT.gotoFeedBackActivity(getActivity());
                break;
            case R.id.about_us:
                MFGT.gotoAboutUsActivity(getActivity());
                break;
            case R.id.order_manage:
                MFGT.gotoVisitActivity(getActivity());
                break;
            case R.id.collect_manage:
                MFGT.gotoCollectManageActivity(getActivity());
                break;
            case R.id.download_manage:
                MFGT.gotoDownLoadManageActivity(getActivity());
                break;
            case R.id.updata:
                // Asks the Bugly Beta module to check for an upgrade.
                Beta.checkUpgrade(true, false);
                break;
            case R.id.exit_btn:
                showLogoutDialog();
                break;
            case R.id.cleancache:
                showCleanCacheDialog();
                break;

        }
    }

    /**
     * Confirm finishes the host activity and then logs out through AndroidUtil with that activity;
     * cancel only closes the dialog.
     */
    private void showLogoutDialog() {
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setMessage(getString(R.string.exit));
        dialog.setPositiveButton("确定", new CommonDialog.onPositiveOnclickListener() {
            @Override
            public void onYesClick() {
                getActivity().finish();
                AndroidUtil.Logout(getActivity());
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new CommonDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Confirm starts the wipe in cleanCache and closes the dialog at once, without waiting for the
     * wipe to finish.
     */
    private void showCleanCacheDialog() {
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setMessage(getString(R.string.clear_cache));
        dialog.setPositiveButton("确定", new CommonDialog.onPositiveOnclickListener() {
            @Override
            public void onYesClick() {
                cleanCache();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new CommonDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * cleanCache
     */
    private void cleanCache() {
        // Deleting files runs off the main thread so the UI does not block. Views can't be touched
        // from this thread, so completion is reported through mHandler with what set to 1000.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileCacheUtil.deleteFolderFile(I.CACHE_FILE, false);
                Message msg = new Message();
                msg.what = 1000;
                mHandler.sendMessage(msg);
            }
        }).start();


    }

    /**
     * The Handler is tied to the looper of the calling thread, which is the main thread via
     * initView, so handleMessage can update views. It acts only on message 1000: it re-reads the
     * cache size and shows the clean_complete toast.
     */
    private Handler createHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1000) {
                    getCacheData();
                    ToastUtil.showToast(getActivity(), getActivity().getString(R.string.clean_complete));
                }
            }
        };
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the header unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case 200:
                // Re-reads the name and avatar from shared preferences; the returned Intent is not
                // used.
                mUserName.setText(SharePreUtil.getUserName(getActivity()));
                GlideUtils.load(getActivity(), SharePreUtil.getUserAvatar(getActivity()), mUserPhoto);
                break;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Together with onHiddenChanged and onResume, this re-reads the cache size when the screen
        // is shown again, so the label stays current after leaving and returning.
        if (isVisibleToUser) {
            getCacheData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            getCacheData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getCacheData();
    }
}
