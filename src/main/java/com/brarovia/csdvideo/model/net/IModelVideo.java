package com.brarovia.csdvideo.model.net;

import android.content.Context;

/**
 * Video calls; videoId identifies one item for detail requests.
 */
public interface IModelVideo {
    //补习教育-课程视频列表
    void getCourseVideo(Context context, String oauthToken, String oauthTokenSecret, String courseid, OnCompleteListener<String> listener);
    //播放课程单个视频
    void videoInfo(Context context, String oauthToken, String oauthTokenSecret, String videoId, OnCompleteListener<String> listener);
    //用户收藏 课程和视频
    void collect(Context context, String oauthToken, String oauthTokenSecret, String type,String sctype,String source_id, OnCompleteListener<String> listener);
    //获取最近点播数据
    void getRecentView(Context context, String oauthToken, String oauthTokenSecret,  OnCompleteListener<String> listener);
    //录播课程验证课程
    void getAuthCode(Context context, String oauthToken, String oauthTokenSecret, String courseId,String videoid, String mac, String page, String pageNum,OnCompleteListener<String> listener);
    //删除单个最近点播数据
    void delRecentView(Context context, String oauthToken, String oauthTokenSecret, String courseId,OnCompleteListener<String> listener);
}
