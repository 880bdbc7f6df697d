/*
 * Sends account requests: login, phone-code sending and checking, registration, password reset and
 * change, profile edits, avatar upload, reviews, download links, purchase rights and WeChat
 * sign-in. Every method builds a new OkHttpUtils chain on index.php, names the handler through
 * app, mod and act, adds its arguments, asks for a String result and gives the listener to
 * execute. Calls post(): login, sendPhoneCode, sendPhoneCodeFindPwd, clickRepwdCode, register,
 * savePwd (the Login-module calls with no token pair) and upLoadFace. No other method calls
 * post(), including weChatLogin, weChatRegist and getAgencyIdByName, which also use the Login
 * module. Only weChatLogin, weChatRegist and sendPhoneCode call connectTimeout.
 */
package com.brarovia.csdvideo.model.net;

import android.content.Context;
import android.util.Log;

import com.brarovia.csdvideo.model.utils.OkHttpUtils;

import java.io.File;

/**
 * Account calls. Some requests call post(); the rest are sent as GET, with the parameters in the
 * query string.
 */
public class ModelUser implements IModelUser {
    /**
     * uname and upwd are forwarded as typed, with no trimming or empty check, and no token pair is
     * sent because none is required here.
     */
    @Override
    public void login(Context context, String uname, String upwd, OnCompleteListener<String> listener) {
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Login")
                .addParam("act", "login")
                .addParam("uname", uname)
                .addParam("upwd", upwd)
                .post().targetClass(String.class).execute(listener);
    }

    /**
     * 发送手机code
     * @param context
     * @param key
     * @param mac
     * @param listener
     */
    @Override
    public void sendPhoneCode(Context context,String key,String mac, OnCompleteListener<String> listener) {
        // Asks the Login module for a registration code with act getRegPhoneCode, passing key and
        // mac; connectTimeout(20) gives this request its own connect limit instead of whatever
        // OkHttpUtils uses when it is not set.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Login")
                .addParam("act", "getRegPhoneCode")
                .addParam("key",key)
                .addParam("mac",mac)
                .connectTimeout(20)
                .post().targetClass(String.class).execute(listener);
        Log.e("okhttp", "sendPhoneCode: "+key);
    }
    /**
     * Takes the same key and mac as sendPhoneCode but uses act phoneGetPwd, and it makes no
     * connectTimeout call, so it keeps the OkHttpUtils setting.
     */
    @Override
    public void sendPhoneCodeFindPwd(Context context, String key, String mac, OnCompleteListener<String> listener) {
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Login")
                .addParam("act", "phoneGetPwd")
                .addParam("key",key)
                .addParam("mac",mac)
                .post().targetClass(String.class).execute(listener);
    }

    /**
     * 验证手机验证码
     * @param context
     * @param phone
     * @param code
     * @param msg_id
     * @param listener
     */
    @Override
    public void clickRepwdCode(Context context, String phone, String code,String msg_id, OnCompleteListener<String> listener) {
        // Checks a code for phone and sends msg_id with it; savePwd takes the same phone, code and
        // msg_id, so a caller has to keep those values until the reset is sent.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Login")
                .addParam("act", "clickRepwdCode")
                .addParam("phone",phone)
                .addParam("code",code)
                .addParam("msg_id",msg_id)
                .post().targetClass(String.class).execute(listener);
    }
    /**
     * 注册
     * @param context
     * @param login
     * @param uname
     * @param password
     * @param type
     * @param code
     * @param msg_id
     * @param listener
     */
    @Override
    public void register(Context context, String login, String uname,String password,String type, String code,String msg_id, OnCompleteListener<String> listener) {
        // login, uname, password, type, code and msg_id are all forwarded as strings in one
        // post(); nothing here checks that code and msg_id are present before sending.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Login")
                .addParam("act", "app_regist")
                .addParam("login",login)
                .addParam("uname",uname)
                .addParam("password",password)
                .addParam("type",type)
                .addParam("code",code)
                .addParam("msg_id",msg_id)
                .post().targetClass(String.class).execute(listener);
    }
    /**
     * Sends both pwd and repwd; the two are not compared here, so making them match is left to the
     * caller or the server.
     */
    @Override
    public void savePwd(Context context, String phone, String code, String pwd, String repwd, String msg_id, OnCompleteListener<String> listener) {
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Login")
                .addParam("act", "savePwd")
                .addParam("phone",phone)
                .addParam("code",code)
                .addParam("pwd",pwd)
                .addParam("repwd",repwd)
                .addParam("msg_id",msg_id)
                .post().targetClass(String.class).execute(listener);
    }


    /**
     * app上传头像
     * @param context
     * @param oauth_token
     * @param oauth_token_secret
     * @param user_id
     * @param file
     */
    @Override
    public void upLoadFace(Context context, String oauth_token, String oauth_token_secret,String user_id, File file,OnCompleteListener<String> listener) {
        // This is the only method in the file that takes a File. addFormParam adds it under
        // filedata with the fixed strings shown, and the chain uses post() while also sending the
        // token pair and user_id.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "User")
                .addParam("act", "upload_face")
                .addParam("oauth_token",oauth_token)
                .addParam("oauth_token_secret",oauth_token_secret)
                .addParam("user_id",user_id)
                .addFormParam("filedata","11.jpg","",file)
                .post().targetClass(String.class).execute(listener);
    }


    /**
     * 写评论
     *
     * @param context
     * @param oauth_token
     * @param oauth_token_secret
     * @param kzid
     * @param title
     * @param content
     * @param score
     * @param kztype
     */
    @Override
    public void addReview(Context context, String oauth_token, String oauth_token_secret, String kzid, String title, String content, String score, String kztype, OnCompleteListener<String> listener) {
        // Although it is in the user class, this targets mod Video; kzid, title, content, score
        // and kztype are sent as strings, so score must already be in text form when it arrives.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Video")
                .addParam("act", "addReview")
                .addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret)
                .addParam("kzid", kzid)
                .addParam("title", title)
                .addParam("content", content)
                .addParam("score", score)
                .addParam("kztype", kztype)
                .targetClass(String.class).execute(listener);
    }

    /**
     * 修改用户密码
     * @param context
     * @param oauth_token
     * @param oauth_token_secret
     * @param oldpassword
     * @param password
     * @param repassword
     * @param listener
     */
    @Override
    public void doModifyPassword(Context context, String oauth_token, String oauth_token_secret, String oldpassword, String password, String repassword, OnCompleteListener<String> listener) {
        // oldpassword, password and repassword are sent without post() and without any local match
        // check, unlike savePwd, which uses post().
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "User")
                .addParam("act", "doModifyPassword")
                .addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret)
                .addParam("oldpassword", oldpassword)
                .addParam("password", password)
                .addParam("repassword",repassword)
                .targetClass(String.class).execute(listener);
    }


    /**
     * 修改用户信息
     *
     * @param context
     * @param oauth_token
     * @param oauth_token_secret
     * @param uname
     * @param sex
     * @param intro
     */
    @Override
    public void saveUserInfo(Context context, String oauth_token, String oauth_token_secret, String uname, String sex, String intro, OnCompleteListener<String> listener) {
        // All three profile fields go out in every request; no variant sends only the changed
        // ones.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "User")
                .addParam("act", "saveUserInfo")
                .addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret)
                .addParam("uname", uname)
                .addParam("sex", sex)
                .addParam("intro", intro)
                .targetClass(String.class).execute(listener);
    }

    /**
     * APP获取下载链接接口
     *
     * @param context
     * @param oauth_token
     * @param oauth_token_secret
     * @param video_key
     */
    @Override
    public void downUrl(Context context, String oauth_token, String oauth_token_secret, String video_key, OnCompleteListener<String> listener) {
        // Routed to mod Yunupload; video_key is the only field sent besides the token pair.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Yunupload")
                .addParam("act", "downUrl")
                .addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret)
                .addParam("video_key", video_key)
                .targetClass(String.class).execute(listener);
    }



    @Override
    public void getPurchaseAuthority(Context context, String oauth_token, String oauth_token_secret, String tech_id, OnCompleteListener<String> listener) {
        // Sends tech_id with the token pair under mod User, under the same tech_id name that
        // getTeacherwatermark uses.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "User")
                .addParam("act", "getPurchaseAuthority")
                .addParam("oauth_token",oauth_token)
                .addParam("oauth_token_secret",oauth_token_secret)
                .addParam("tech_id",tech_id)
                .targetClass(String.class).execute(listener);
    }





    /**
     * app端使用微信第三方登陆
     * @param context
     * @param key
     * @param listener
     */
    @Override
    public void weChatLogin(Context context, String key, OnCompleteListener<String> listener) {
        // Only key is sent, with no token pair and no post(); connectTimeout(10) is half the 20
        // that sendPhoneCode passes.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Login")
                .addParam("act", "wechat_login")
                .addParam("key",key)
                .connectTimeout(10)
                .targetClass(String.class).execute(listener);
    }

    /**
     * APP微信登陆绑定手机号注册用户
     * @param context
     * @param oauth_token
     * @param oauth_token_secret
     * @param phone
     * @param code
     * @param listener
     */
    @Override
    public void weChatRegist(Context context, String oauth_token, String oauth_token_secret, String phone,String code, OnCompleteListener<String> listener) {
        // Unlike register, this sends the token pair with phone and code but no msg_id. It does
        // not call post(), and it sets connectTimeout(10) as weChatLogin does.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Login")
                .addParam("act", "wechat_regist")
                .addParam("oauth_token",oauth_token)
                .addParam("oauth_token_secret",oauth_token_secret)
                .addParam("phone",phone)
                .addParam("code",code)
                .connectTimeout(10)
                .targetClass(String.class).execute(listener);
    }


    /**
     * 通过机构名字获取机构id
     * @param context
     * @param oauth_token
     * @param oauth_token_secret
     * @param name
     * @param listener
     */
    @Override
    public void getAgencyIdByName(Context context, String oauth_token, String oauth_token_secret, String name, OnCompleteListener<String> listener) {
        // Runs under mod Login but carries the token pair; name is sent exactly as given, with no
        // trimming.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Login")
                .addParam("act", "get_agency_id_by_name")
                .addParam("oauth_token",oauth_token)
                .addParam("oauth_token_secret",oauth_token_secret)
                .addParam("name",name)
                .targetClass(String.class).execute(listener);
    }


}
