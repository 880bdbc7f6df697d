package com.brarovia.csdvideo.model.net;

import android.content.Context;

import java.io.File;

/**
 * User account calls; results come back through the listener as raw strings.
 */
public interface IModelUser {
    //登录接口
    void login(Context context, String username,String password,OnCompleteListener<String> listener);
    //新注册接口
    void register(Context context, String username,String password,String repass,String mail,String phone,String code,OnCompleteListener<String> listener);
    //发送短信验证码接口
    void sendPhoneCode(Context context,String phoneNumberCode,String type,OnCompleteListener<String> listener);
    //发送短信验证码接口(忘记密码)
    void sendPhoneCodeFindPwd(Context context,String phoneNumberCode,String type,OnCompleteListener<String> listener);
    //第三方登录
    void weChatLogin(Context context,String code,OnCompleteListener<String> listener);
    //找回密码
    void doModifyPassword(Context context, String oauth_token,String oauth_token_secret, String newpassword,String type,String usericon,OnCompleteListener<String> listener);
    //头像上传
    void upLoadFace(Context context, String oauth_token,String oauth_token_secret, String imagepath, File imagefile,OnCompleteListener<String> listener);
    //修改密码
    void savePwd(Context context, String oauth_token,String oauth_token_secret, String oldpassword,String newpassword,String userid,OnCompleteListener<String> listener);
    //第三方注册
    void weChatRegist(Context context,String usericon,String nickname,String phone,String code,OnCompleteListener<String> listener );
    //修改个人资料
    void saveUserInfo(Context context, String oauth_token,String oauth_token_secret, String xb,String userid,String code,OnCompleteListener<String> listener);
    //课程评价
    void addReview(Context context, String oauth_token,String oauth_token_secret, String courseid,String coursetitle,String coursesubject,String periodid,String periodtitle,OnCompleteListener<String> listener);
    //课程下载
    void downUrl(Context context, String oauth_token,String oauth_token_secret, String id,OnCompleteListener<String> listener);
    //获取用户购买课程权限
    void getPurchaseAuthority(Context context, String oauth_token,String oauth_token_secret, String key,OnCompleteListener<String> listener);
    //获取机构ID
    void getAgencyIdByName(Context context, String oauth_token,String oauth_token_secret, String orgcode,OnCompleteListener<String> listener);
    //重新获取验证码
    void clickRepwdCode(Context context, String oauth_token,String oauth_token_secret, String phone,OnCompleteListener<String> listener);
}
