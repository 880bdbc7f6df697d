/*
 * Navigation helpers. Each goto method builds an Intent for one screen, optionally attaches extras
 * under fixed string keys, and passes it through the startActivity overloads, which launch from
 * the calling Activity. The personal intro helper instead starts its screen for a result with
 * request code 200. The video helper takes a Context and casts it to Activity before launching.
 */
package com.brarovia.csdvideo.model.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brarovia.csdvideo.controller.activity.AboutUsActivity;
import com.brarovia.csdvideo.controller.activity.AssessActivity;
import com.brarovia.csdvideo.controller.activity.ChangePwdInActivity;
import com.brarovia.csdvideo.controller.activity.ChooseSchoolActivity;
import com.brarovia.csdvideo.controller.activity.CollectManageActivity;
import com.brarovia.csdvideo.controller.activity.DetailVideoActivity;
import com.brarovia.csdvideo.controller.activity.DownLoadManagerActivity;
import com.brarovia.csdvideo.controller.activity.FeedBackActivity;
import com.brarovia.csdvideo.controller.activity.FindPasswordActivity;
import com.brarovia.csdvideo.controller.activity.LoginActivity;
import com.brarovia.csdvideo.controller.activity.MainActivity;
import com.brarovia.csdvideo.controller.activity.PersonalIntroActivity;
import com.brarovia.csdvideo.controller.activity.ProtocolActivity;
import com.brarovia.csdvideo.controller.activity.RegisterActivity;
import com.brarovia.csdvideo.controller.activity.RegisterPhoneActivity;
import com.brarovia.csdvideo.controller.activity.SearchActivity;
import com.brarovia.csdvideo.controller.activity.SearchSchoolActivity;
import com.brarovia.csdvideo.controller.activity.SettingPwdActivity;
import com.brarovia.csdvideo.controller.activity.ThirdPartActivity;
import com.brarovia.csdvideo.controller.activity.VideoActivity;
import com.brarovia.csdvideo.controller.activity.VisitActivity;

/**统一管理类
 */
public class MFGT
{
    //方法重载,为了不同需求的调用
    public static void startActivity(Activity activity, Class<?> clazs)
    {
        // This makes an explicit Intent: the caller is the Context and clazs names the target
        // component, with no extras or flags attached.
        activity.startActivity(new Intent(activity, clazs));
    }

    /**
     * This overload is used when extras must be attached before launch. The Intent is passed on
     * unchanged.
     */
    public static void startActivity(Activity activity, Intent intent)
    {
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity)
    {
    	// This relaunches the caller's own class, so with default launch settings another instance
    	// of the same screen opens on top of the current one.
    	startActivity(activity, activity.getClass());
    }

    /**
     * 跳转到注册填写信息页面
     */
    public static void gotoRegisterActivity(Activity activity)
    {
    	startActivity(activity, RegisterActivity.class);
    }

    /**
     * 跳转到注册获取验证码页面
     */
    public static void gotoRegisterPhoneActivity(Activity activity)
    {
    	startActivity(activity, RegisterPhoneActivity.class);
    }

    /**
     * 跳转到选择学校页面
     */
    public static void gotoChooseSchoolActivity(Activity activity)
    {
    	startActivity(activity, ChooseSchoolActivity.class);
    }

    /**
     * 跳转控制到搜索学院页面
     */
    public static void gotoSearchSchoolActivity(Activity activity)
    {
    	startActivity(activity, SearchSchoolActivity.class);
    }

    /**
     * 跳转到找回密码页面
     */
    public static void gotoFindPasswordActivity(Activity activity)
    {
    	startActivity(activity, FindPasswordActivity.class);
    }

    /**
     * 跳转到设置密码页面
     */
    public static void gotoSettingPwdActivity(Activity activity)
    {
    	startActivity(activity, SettingPwdActivity.class);
    }
    /**
     * 跳转到主页面
     */
    public static void gotoMainActivity(Activity activity)
    {
    	startActivity(activity, MainActivity.class);
    }

    /**
     * 跳转到视频详情页面
     */
    public static void gotoDetailVideoActivity(Activity activity, String id, String video_title)
    {
        // Both extras are Strings stored under the keys id and video_title, so a reader must use
        // getStringExtra with those exact keys.
        Intent intent = new Intent(activity, DetailVideoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("video_title", video_title);
        // The Intent overload is used here because the class-only overload cannot carry extras.
        startActivity(activity, intent);
    }

    /**
     * 跳转到评价页面
     */
    public static void gotoAssessActivity(Activity activity)
    {
        startActivity(activity, AssessActivity.class);
    }

    /**
     * 跳转到用户协议页面
     */
    public static void gotoProtocolActivity(Activity activity){startActivity(activity, ProtocolActivity.class);}

    /**
     * 跳转到更改密码（已登录界面）
     */
    public static void gotoChangePwdInActivity(Activity activity){startActivity(activity, ChangePwdInActivity.class);}

    /**
     * 跳转到问题反馈页面
     */
    public static void gotoFeedBackActivity(Activity activity){startActivity(activity, FeedBackActivity.class);}

    /**
     * 跳转到登陆界面
     */
    public static void gotoLoginActivity(Activity activity){startActivity(activity, LoginActivity.class);}

    /**
     * 跳转到第三方绑定界面
     */
    public static void gotoThirdActivity(Activity activity){startActivity(activity, ThirdPartActivity.class);}

    /**
     * 跳转到关于我们界面
     */
    public static void gotoAboutUsActivity(Activity activity){startActivity(activity, AboutUsActivity.class);}

    /**
     * 跳转到个人介绍界面
     */
    public static void gotoPersonalIntroActivity(Activity activity){activity.startActivityForResult(new Intent(activity, PersonalIntroActivity.class), 200);}

    /**
     * 跳转到搜索页面页面
     */
    public static void gotoSearchActivity(Activity activity, boolean isAll){
        Intent intent = new Intent(activity, SearchActivity.class);
        // isAll is stored as a boolean extra. A reader using getBooleanExtra gets its own default
        // only when the key is absent.
        intent.putExtra("isAll", isAll);
        startActivity(activity, intent);
    }

    /**
     * 跳转到收藏管理页面
     */
    public static void gotoCollectManageActivity(Activity activity){
        startActivity(activity, CollectManageActivity.class);
    }

    /**
     * 跳转到下载管理界面
     */
    public static void gotoDownLoadManageActivity(Activity activity){
        startActivity(activity, DownLoadManagerActivity.class);
    }

    /**
     * 跳转到商学院导览页面
     */
    public static void gotoVisitActivity(Activity activity){
        startActivity(activity, VisitActivity.class);
    }

    /**
     * The cast at the end throws ClassCastException unless activity is really an Activity, so an
     * application Context cannot be passed. Three values go under keys that differ from their
     * parameter names: curHours as randomSeed, videoNumTmp as sellId and courseId as course_Id.
     */
    public static void gotoVideoActivity(Context activity, String videoAddress, String videoTitle, boolean isUrl,int curHours, int videoNumTmp,String sVideoKey, byte[] byteData,String courseId, String videoKey)
    {
        Intent i = new Intent(activity, VideoActivity.class);
        // videoKey and sVideoKey are two separate String extras, so passing them in the wrong
        // order swaps them without any error.
        i.putExtra("videoKey",videoKey);
        i.putExtra("isUrl", isUrl);  //是否在线播放
        i.putExtra("videoAddress", videoAddress);  //视频路径
        i.putExtra("videoTitle", videoTitle);
        i.putExtra("randomSeed",curHours);
        i.putExtra("sellId",videoNumTmp);
        i.putExtra("sVideoKey",sVideoKey);
        // The byte array travels inside the Intent, so its size counts toward Android's Binder
        // transaction limit when the activity starts.
        i.putExtra("byteData",byteData);
        i.putExtra("course_Id",courseId);//课程id
        // After the cast, the launch goes through the same Intent overload as the other helpers.
        startActivity((Activity) activity, i);
    }
}
