/*
 * Declares the teacher-related calls. Each of the five takes the oauthToken pair and delivers its
 * result through the OnCompleteListener<String>.
 */
package com.brarovia.csdvideo.model.net;

import android.content.Context;

/**
 * Paging here uses page and count rather than pageNum, and groupTeacherList takes a page with no
 * count.
 */
public interface IModelTeacher {
    //获取教室所有教师信息
    void getTeacherList(Context context, String oauthToken, String oauthTokenSecret, String page,String count, OnCompleteListener<String> listener);
    //根据教师ID查询单个补习教师（名师在线）
    void getTeacher(Context context, String oauthToken, String oauthTokenSecret, String teacherId, OnCompleteListener<String> listener);
    //补习教育-教师视频列表
    void teacherVideoList(Context context, String oauthToken, String oauthTokenSecret, String teacher_id,String page,String count, OnCompleteListener<String> listener);
    //教师群组数据更新
    void groupTeacherList(Context context, String oauthToken, String oauthTokenSecret, String page, OnCompleteListener<String> listener);
    //教师获取水印
    void getTeacherwatermark(Context context, String oauthToken, String oauthTokenSecret, String stu_id,String tech_id, OnCompleteListener<String> listener);
}
