/*
 * Implements IModelKesion by turning each call into one request to the relative path plus\app.aspx
 * through a new OkHttpUtils<String>. Each method names its server action in the m parameter, and
 * in every case that value equals the Java method name. It then adds its own arguments as
 * parameters, sets String as the target class and passes the caller's listener to execute. Calls
 * that carry a signed-in user send oauth_token and oauth_token_secret; the login, registration and
 * SMS calls do not. The class holds no fields, so each request is built from scratch.
 */
package com.brarovia.csdvideo.model.net;

import android.content.Context;

import com.brarovia.csdvideo.model.utils.OkHttpUtils;

import java.io.File;

/**
 * Has no state, so one instance can serve any number of calls.
 */
public class ModelKesion implements IModelKesion {
    @Override
    public void wechatLogin(Context context, String code, String platform, String mac, OnCompleteListener<String> listener) {
        OkHttpUtils<String> request = new OkHttpUtils<String>(context);
        // The Java literal "plus\\app.aspx" holds a single backslash, so the path is
        // plus\app.aspx. The same literal appears in every method, so moving the endpoint means
        // changing each one. This call sends code, platform and mac with no token.
        request.setRequestUrl("plus\\app.aspx").addParam("m", "wechatLogin")
                .addParam("code", code)
                .addParam("platform", platform)
                .addParam("mac", mac)
                .targetClass(String.class)
                .execute(listener);
    }

    @Override
    public void appLogin(Context context, String username, String password, String logintype, String expiresdate, OnCompleteListener<String> listener) {
        OkHttpUtils<String> request = new OkHttpUtils<String>(context);
        // The password is added as passed in; this method does not transform it, and logintype and
        // expiresdate are forwarded unchecked.
        request.setRequestUrl("plus\\app.aspx").addParam("m", "appLogin")
             .addParam("username", username)
                .addParam("password", password)
                .addParam("logintype", logintype)
                .addParam("expiresdate", expiresdate)
                .targetClass(String.class)
                .execute(listener);
    }
    @Override
    public void appRegist(Context context, String username, String password,  String repassword,String email,String mobile,String code,String question,String answer ,String groupid,String sex, OnCompleteListener<String> listener) {
        OkHttpUtils<String> request = new OkHttpUtils<String>(context);
        // Sends all ten registration fields under keys equal to their parameter names. repassword
        // is forwarded as given and is not compared with password here.
        request.setRequestUrl("plus\\app.aspx").addParam("m", "appRegist")
                .addParam("username", username)
                .addParam("password", password)
                .addParam("repassword", repassword)
                .addParam("email", email)
                .addParam("mobile", mobile)
                .addParam("code", code)
                .addParam("question", question)
                .addParam("answer", answer)
                .addParam("groupid", groupid)
                .addParam("sex", sex)
                .targetClass(String.class)
                .execute(listener);
    }
    @Override
    public void getPeriodList(Context context, String oauth_token, String oauth_token_secret, String courseid, OnCompleteListener<String> listener) {
        OkHttpUtils<String> request = new OkHttpUtils<String>(context);
        // Token-bearing calls send the pair under the keys oauth_token and oauth_token_secret,
        // then m and the action's own fields; here that is only courseid.
        request.setRequestUrl("plus\\app.aspx").addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret).addParam("m", "getPeriodList")
                .addParam("courseid", courseid)
                .targetClass(String.class)
                .execute(listener);
    }

    @Override
    public void getPeriodInfo(Context context, String oauth_token, String oauth_token_secret, String periodid, OnCompleteListener<String> listener) {
        OkHttpUtils<String> request = new OkHttpUtils<String>(context);
        // Same shape as getPeriodList, with periodid in place of courseid.
        request.setRequestUrl("plus\\app.aspx").addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret).addParam("m", "getPeriodInfo")
                .addParam("periodid", periodid)
                .targetClass(String.class)
                .execute(listener);
    }

    @Override
    public void getAuthCodeByTeacher(Context context, String oauth_token, String oauth_token_secret, String courseid, String mac, OnCompleteListener<String> listener) {
        OkHttpUtils<String> request = new OkHttpUtils<String>(context);
        // Sends courseid and the device mac together with the token pair.
        request.setRequestUrl("plus\\app.aspx").addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret).addParam("m", "getAuthCodeByTeacher")
                .addParam("courseid", courseid)
                .addParam("mac", mac)
                .targetClass(String.class)
                .execute(listener);
    }
    @Override
    public void getAuthCodeByUser(Context context, String oauth_token, String oauth_token_secret, String courseid, String mac, OnCompleteListener<String> listener) {
        OkHttpUtils<String> request = new OkHttpUtils<String>(context);
        // The parameters are identical to getAuthCodeByTeacher apart from m, so the server can
        // tell the two requests apart only by the action name.
        request.setRequestUrl("plus\\app.aspx").addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret).addParam("m", "getAuthCodeByUser")
                .addParam("courseid", courseid)
                .addParam("mac", mac)
                .targetClass(String.class)
                .execute(listener);
    }

    @Override
    public void getBuyCourseList(Context context, String oauth_token, String oauth_token_secret, String page, String pageNum, OnCompleteListener<String> listener) {
        OkHttpUtils<String> request = new OkHttpUtils<String>(context);
        // page and pageNum go out as the text they hold; for example page "1" and pageNum "10" are
        // sent as those strings.
        request.setRequestUrl("plus\\app.aspx").addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret).addParam("m", "getBuyCourseList")
                .addParam("page", page)
                .addParam("pageNum", pageNum)
                .targetClass(String.class)
                .execute(listener);
    }

    @Override
    public void smscode(Context context, String mobile, OnCompleteListener<String> listener) {
        OkHttpUtils<String> request = new OkHttpUtils<String>(context);
        // Needs only the mobile number and sends no token.
        request.setRequestUrl("plus\\app.aspx").addParam("m", "smscode").addParam("mobile", mobile)
                .targetClass(String.class)
                .execute(listener);
    }
    @Override
    public void checkSmscode(Context context, String mobile, String code, OnCompleteListener<String> listener) {
        OkHttpUtils<String> request = new OkHttpUtils<String>(context);
        // Sends mobile and code together; this method does not check the code itself.
        request.setRequestUrl("plus\\app.aspx").addParam("m", "checkSmscode").addParam("mobile", mobile)
                .addParam("code", code)
                .targetClass(String.class)
                .execute(listener);
    }
    @Override
    public void getCourseInfo(Context context, String oauth_token, String oauth_token_secret, String courseid, OnCompleteListener<String> listener) {
        OkHttpUtils<String> request = new OkHttpUtils<String>(context);
        // Same shape as getPeriodList, but with the m value getCourseInfo.
        request.setRequestUrl("plus\\app.aspx").addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret).addParam("m", "getCourseInfo")
                .addParam("courseid", courseid)
                .targetClass(String.class)
                .execute(listener);
    }
    @Override
    public void uploadHeadImage(Context context, String oauth_token, String oauth_token_secret, File file, OnCompleteListener<String> listener) {
        OkHttpUtils<String> request = new OkHttpUtils<String>(context);
        // Attaches the file as a form part named photo, always with the fixed name 11.jpg and an
        // empty string argument, whatever the file's real name. The token pair and m go along as
        // ordinary parameters.
        request.setRequestUrl("plus\\app.aspx").addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret).addParam("m", "uploadHeadImage")
                .addFormParam("photo","11.jpg","",file)
                .targetClass(String.class)
                .execute(listener);
    }
    @Override
    public void uploadImage(Context context, String oauth_token, String oauth_token_secret, File file, OnCompleteListener<String> listener) {
        OkHttpUtils<String> request = new OkHttpUtils<String>(context);
        // Built the same way as uploadHeadImage apart from m, so both actions receive an identical
        // photo part.
        request.setRequestUrl("plus\\app.aspx").addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret).addParam("m", "uploadImage")
                .addFormParam("photo","11.jpg","",file)
                .targetClass(String.class)
                .execute(listener);
    }
    @Override
    public void deleteImage(Context context, String oauth_token, String oauth_token_secret, String picurl, OnCompleteListener<String> listener) {
        OkHttpUtils<String> request = new OkHttpUtils<String>(context);
        // Names the picture to delete only by the picurl string it sends.
        request.setRequestUrl("plus\\app.aspx").addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret).addParam("m", "deleteImage")
                .addParam("picurl",picurl)
                .targetClass(String.class)
                .execute(listener);
    }
    @Override
    public void getTeacherInfo(Context context, String oauth_token, String oauth_token_secret, String tcid, OnCompleteListener<String> listener) {
        OkHttpUtils<String> request = new OkHttpUtils<String>(context);
        // Identifies the teacher by tcid alone.
        request.setRequestUrl("plus\\app.aspx").addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret).addParam("m", "getTeacherInfo")
                .addParam("tcid",tcid)
                .targetClass(String.class)
                .execute(listener);
    }
    @Override
    public void getTeacherList(Context context, String oauth_token, String oauth_token_secret, String key, String id,String page, String pageNum, String teachway, OnCompleteListener<String> listener) {
        OkHttpUtils<String> request = new OkHttpUtils<String>(context);
        // Adds all five filters on every call; this method drops none of them, even when a value
        // is empty.
        request.setRequestUrl("plus\\app.aspx").addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret).addParam("m", "getTeacherList")
                .addParam("key",key)
                .addParam("id",id)
                .addParam("page",page)
                .addParam("pageNum",pageNum)
                .addParam("teachway",teachway)
                .targetClass(String.class)
                .execute(listener);
    }
    @Override
    public void searchCourse(Context context, String oauth_token, String oauth_token_secret, String searchstring, String id, String Page, String pageNum, String teachway, OnCompleteListener<String> listener) {
        OkHttpUtils<String> request = new OkHttpUtils<String>(context);
        // The page argument goes out under the key Page with a capital P, unlike page in the other
        // list calls. Keys are sent exactly as written, so the case has to match what the server
        // reads.
        request.setRequestUrl("plus\\app.aspx").addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret).addParam("m", "searchCourse")
                .addParam("searchstring",searchstring)
                .addParam("id",id)
                .addParam("Page",Page)
                .addParam("pageNum",pageNum)
                .addParam("teachway",teachway)
                .targetClass(String.class)
                .execute(listener);
    }

    @Override
    public void getCollectList(Context context, String oauthToken, String oauthTokenSecret, String page, String pageNum, String ctype, OnCompleteListener<String> listener) {
        OkHttpUtils<String> request = new OkHttpUtils<String>(context);
        // The Java parameters are named oauthToken and oauthTokenSecret from here on, but they are
        // still sent under the keys oauth_token and oauth_token_secret.
        request.setRequestUrl("plus\\app.aspx").addParam("oauth_token", oauthToken)
                .addParam("oauth_token_secret", oauthTokenSecret).addParam("m", "getCollectList")
                .addParam("page",page)
                .addParam("pageNum",pageNum)
                .addParam("ctype",ctype)
                .targetClass(String.class)
                .execute(listener);
    }
    @Override
    public void getSchoolList(Context context, String oauthToken, String oauthTokenSecret, String page, String pageNum, String key, String classid, OnCompleteListener<String> listener) {
        OkHttpUtils<String> request = new OkHttpUtils<String>(context);
        // Sends page, pageNum, key and classid after the token pair and m.
        request.setRequestUrl("plus\\app.aspx").addParam("oauth_token", oauthToken)
                .addParam("oauth_token_secret", oauthTokenSecret).addParam("m", "getSchoolList")
                .addParam("page",page)
                .addParam("pageNum",pageNum)
                .addParam("key",key)
                .addParam("classid",classid)
                .targetClass(String.class)
                .execute(listener);
    }

    @Override
    public void getSchoolInfo(Context context, String oauthToken, String oauthTokenSecret, String schoolid, OnCompleteListener<String> listener) {
        OkHttpUtils<String> request = new OkHttpUtils<String>(context);
        // Identifies the school by schoolid alone.
        request.setRequestUrl("plus\\app.aspx").addParam("oauth_token", oauthToken)
                .addParam("oauth_token_secret", oauthTokenSecret).addParam("m", "getSchoolInfo")
                .addParam("schoolid",schoolid)
                .targetClass(String.class)
                .execute(listener);
    }
}
