/*
 * Declares the account calls: sign-in, registration, SMS codes, password changes, profile edits,
 * reviews, download links and purchase rights. Every method returns void and hands its result to
 * the trailing OnCompleteListener<String>.
 */
package com.brarovia.csdvideo.model.net;

import android.content.Context;

import java.io.File;

/**
 * Seven methods, login, register, sendPhoneCode, sendPhoneCodeFindPwd, weChatLogin, savePwd and
 * clickRepwdCode, take no oauth_token pair; the other eight take the token and its secret.
 * register, savePwd and clickRepwdCode each take a msg_id along with the code, and upLoadFace is
 * the only method that takes a File.
 */
public interface IModelUser {
    //登录接口
    void login(Context context, String username,String password,OnCompleteListener<String> listener);
    //新注册接口
    void register(Context context, String login,String uname,String password,String type,String code,String msg_id,OnCompleteListener<String> listener);
    //发送短信验证码接口
    void sendPhoneCode(Context context,String key,String mac,OnCompleteListener<String> listener);
    //发送短信验证码接口(忘记密码)
    void sendPhoneCodeFindPwd(Context context,String key,String mac,OnCompleteListener<String> listener);
    //第三方登录
    void weChatLogin(Context context,String code,OnCompleteListener<String> listener);
    //修改用户密码
    void doModifyPassword(Context context, String oauth_token,String oauth_token_secret, String oldpassword,String password,String repassword,OnCompleteListener<String> listener);
    //头像上传
    void upLoadFace(Context context, String oauth_token,String oauth_token_secret, String user_id, File file,OnCompleteListener<String> listener);
    //找回密码
    void savePwd(Context context, String phone,String code, String pwd,String repwd,String msg_id,OnCompleteListener<String> listener);
    //第三方注册
    void weChatRegist(Context context,String oauth_token,String oauth_token_secret,String phone,String code,OnCompleteListener<String> listener );
    //修改个人资料
    void saveUserInfo(Context context, String oauth_token,String oauth_token_secret, String uname,String sex,String intro,OnCompleteListener<String> listener);
    //课程评价
    void addReview(Context context, String oauth_token,String oauth_token_secret, String kzid,String title,String content,String score,String kztype,OnCompleteListener<String> listener);
    //课程下载
    void downUrl(Context context, String oauth_token,String oauth_token_secret, String video_key,OnCompleteListener<String> listener);
    //获取用户购买课程权限
    void getPurchaseAuthority(Context context, String oauth_token,String oauth_token_secret, String key,OnCompleteListener<String> listener);
    //获取机构ID
    void getAgencyIdByName(Context context, String oauth_token,String oauth_token_secret, String name,OnCompleteListener<String> listener);
    //验证手机验证码
    void clickRepwdCode(Context context, String phone,String code, String msg_id,OnCompleteListener<String> listener);
}
