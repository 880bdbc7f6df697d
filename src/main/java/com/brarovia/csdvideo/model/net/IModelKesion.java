/*
 * Declares the calls the app makes to one server endpoint, each named after the action it
 * requests; ModelKesion is the implementation. Every method returns void, takes a Context first
 * and an OnCompleteListener<String> last, so a response reaches the caller only through that
 * listener. All the other arguments are Strings, even page numbers and counts, except the File
 * passed to the two image uploads.
 */
package com.brarovia.csdvideo.model.net;

import android.content.Context;

import java.io.File;

/**
 * Five methods, wechatLogin, appLogin, appRegist, smscode and checkSmscode, take no oauth_token
 * pair; the other fifteen take the token and its secret ahead of their own arguments. Many
 * neighbouring parameters are plain Strings, so swapping two of them still compiles and the
 * mistake only shows up at run time. Paged lists take page and pageNum, and searchCourse names its
 * page argument Page.
 */
public interface IModelKesion {

    //第三方登录
    void wechatLogin(Context context,String code,String platform,String mac,OnCompleteListener<String> listener);
    //登录
    void appLogin(Context context,String username,String password,String logintype,String expiresdate,OnCompleteListener<String> listener);
    //注册
    void appRegist(Context context,String username,String password,String repassword,String email,String mobile,String code,String question,String answer,String groupid,String sex,OnCompleteListener<String> listener);
    //学习中心-我的听课选修课程
    void getPeriodList(Context context,String oauth_token,String oauth_token_secret,String courseid,OnCompleteListener<String> listener);
    //学习中心-获取选修开班信息
    void getPeriodInfo(Context context,String oauth_token,String oauth_token_secret,String periodid,OnCompleteListener<String> listener);
    //高校通-首页-验证码获取-教师版
    void getAuthCodeByTeacher(Context context,String oauth_token,String oauth_token_secret,String courseid,String mac,OnCompleteListener<String> listener);
    //高校通-首页-课程验证码获取-用户版
    void getAuthCodeByUser(Context context,String oauth_token,String oauth_token_secret,String courseid,String mac,OnCompleteListener<String> listener);
    //听课列表
    void getBuyCourseList(Context context,String oauth_token,String oauth_token_secret,String page,String pageNum,OnCompleteListener<String> listener);
    //发送短信
    void smscode(Context context,String mobile,OnCompleteListener<String> listener);
    //验证码
    void checkSmscode(Context context,String mobile,String code,OnCompleteListener<String> listener);
    //获取用户课程信息
    void getCourseInfo(Context context,String oauth_token,String oauth_token_secret,String courseid,OnCompleteListener<String> listener);
    //上传头像
    void uploadHeadImage(Context context,String oauth_token,String oauth_token_secret,File file,OnCompleteListener<String> listener);
    //从企管上传图片
    void uploadImage(Context context,String oauth_token,String oauth_token_secret,File file,OnCompleteListener<String> listener);
    //删除企管上传图片
    void deleteImage(Context context,String oauth_token,String oauth_token_secret,String picurl,OnCompleteListener<String> listener);
    //获取教师信息
    void getTeacherInfo(Context context,String oauth_token,String oauth_token_secret,String tcid,OnCompleteListener<String> listener);
    //获取教师列表
    void getTeacherList(Context context,String oauth_token,String oauth_token_secret,String key,String id,String page, String pageNum, String teachway,OnCompleteListener<String> listener);
    //听课-搜索课程
    void searchCourse(Context context,String oauth_token,String oauth_token_secret,String searchstring,String id,String Page,String pageNum,String teachway,OnCompleteListener<String> listener);
    //展示用户收藏信息
    void getCollectList(Context context, String oauthToken, String oauthTokenSecret, String page, String pageNum,String ctype, OnCompleteListener<String> listener);
    //学校列表
    void getSchoolList(Context context, String oauthToken, String oauthTokenSecret, String page, String pageNum,String key, String classid, OnCompleteListener<String> listener);
    //学校详情
    void getSchoolInfo(Context context, String oauthToken, String oauthTokenSecret,String schoolid, OnCompleteListener<String> listener);

}
