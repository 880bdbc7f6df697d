/*
 * Declares the video list calls. All five take the oauthToken pair and return results only through
 * the OnCompleteListener<String>.
 */
package com.brarovia.csdvideo.model.net;

import android.content.Context;

/**
 * videoList and getCollectVideoList page with page and pageNum, while strSearch uses page and
 * count, so implementations must map each value to the right argument.
 */
public interface IModelVideoList {
    //课程列表搜索
    void videoList(Context context, String oauthToken, String oauthTokenSecret, String teacherId,String orderBy,String pType,String cateId,String page,String pageNum,OnCompleteListener<String> listener);
    //搜索视频
    void strSearch(Context context, String oauthToken, String oauthTokenSecret, String teacher_id, String page, String count,String str,OnCompleteListener<String> listener);
    //展示用户收藏视频信息
    void getCollectVideoList(Context context, String oauthToken, String oauthTokenSecret, String page, String pageNum, OnCompleteListener<String> listener);
    //删除单个视频数据
    void delalbum(Context context, String oauthToken, String oauthTokenSecret, String id,String type,String rtype,OnCompleteListener<String> listener);
    //展示用户购买视频信息
    void getBuyVideosList(Context context, String oauthToken, String oauthTokenSecret, String uid,OnCompleteListener<String> listener);
}
