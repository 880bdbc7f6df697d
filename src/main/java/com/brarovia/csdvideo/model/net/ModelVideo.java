/*
 * Requests video data from index.php under mod Video: one video's details, collecting, a course's
 * video file, the recent-view history with its deletion, and an authorization code. Each method
 * builds a fresh OkHttpUtils chain with app, mod and act, adds the oauth_token pair and its own
 * fields, requests a String result and passes the listener to execute. The class holds no fields,
 * so every call stands alone and they can come in any order.
 */
package com.brarovia.csdvideo.model.net;

import android.content.Context;

import com.brarovia.csdvideo.model.utils.OkHttpUtils;

public class ModelVideo implements IModelVideo {


    /**
     * 视频信息接口
     *
     * @param context
     * @param oauth_token
     * @param oauth_token_secret
     * @param id
     */
    @Override
    public void videoInfo(Context context, String oauth_token, String oauth_token_secret, String id, OnCompleteListener<String> listener) {
        // id names the single video and is the only field sent besides the token pair.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Video")
                .addParam("act", "videoInfo")
                .addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret)
                .addParam("id", id)
                .targetClass(String.class).execute(listener);
    }

    /**
     * 视频课程收藏收藏删除
     *
     * @param context
     * @param oauth_token
     * @param oauth_token_secret
     * @param type
     * @param sctype
     * @param source_id
     * @param listener
     */
    @Override
    public void collect(Context context, String oauth_token, String oauth_token_secret, String type, String sctype, String source_id, OnCompleteListener<String> listener) {
        // The single act collect carries type, sctype and source_id unchanged; no value is checked
        // or mapped here, so the caller must send the codes the server expects.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Video")
                .addParam("act", "collect")
                .addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret)
                .addParam("type", type)
                .addParam("sctype", sctype)
                .addParam("source_id", source_id)
                .targetClass(String.class).execute(listener);
    }

    /**
     * 课程介绍点击播放
     *
     * @param context
     * @param oauth_token
     * @param oauth_token_secret
     * @param courseId
     * @param listener
     */
    @Override
    public void getCourseVideo(Context context, String oauth_token, String oauth_token_secret, String courseId, OnCompleteListener<String> listener) {
        // The method is named getCourseVideo, but the act sent is getVideoFile, keyed by courseId.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Video")
                .addParam("act", "getVideoFile")
                .addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret)
                .addParam("courseId", courseId)
                .targetClass(String.class).execute(listener);
    }


    /**
     * 获取历史浏览数据
     *
     * @param context
     * @param oauth_token
     * @param oauth_token_secret
     * @param listener
     */
    @Override
    public void getRecentView(Context context, String oauth_token, String oauth_token_secret, OnCompleteListener<String> listener) {
        // Needs only the token pair; no paging fields are sent.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Video")
                .addParam("act", "getRecentView")
                .addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret)
                .targetClass(String.class).execute(listener);
    }


    /**
     * 删除本页历史浏览数据
     *
     * @param context
     * @param oauth_token
     * @param oauth_token_secret
     * @param courseId
     * @param listener
     */
    @Override
    public void delRecentView(Context context, String oauth_token, String oauth_token_secret, String courseId, OnCompleteListener<String> listener) {
        // Pairs with getRecentView, and courseId goes out under the same name that getCourseVideo
        // uses.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Video")
                .addParam("act", "delRecentView")
                .addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret)
                .addParam("courseId", courseId)
                .targetClass(String.class).execute(listener);
    }

    /**
     * Sends mac, teacherId, courseId, video_key and rand_enc with the token pair. The Java
     * parameter videoKey goes out as video_key, while teacherId and courseId keep their camel-case
     * names, so each wire name has to be kept in step with the server field by field.
     */
    @Override
    public void getAuthCode(Context context, String oauth_token, String oauth_token_secret, String mac, String teacherId, String courseId, String videoKey, String rand_enc, OnCompleteListener<String> listener) {
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Video")
                .addParam("act", "getAuthCode")
                .addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret)
                .addParam("mac", mac)
                .addParam("teacherId", teacherId)
                .addParam("courseId", courseId)
                .addParam("video_key", videoKey)
                .addParam("rand_enc", rand_enc)
                .targetClass(String.class).execute(listener);
    }
}
