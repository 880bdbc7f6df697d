/*
 * Issues teacher-related requests to index.php: one teacher's details, a paged teacher list, a
 * teacher's paged course list and a watermark request. The methods that have a body build a new
 * OkHttpUtils chain with app, mod and act, add the token pair and their own fields, request a
 * String result and pass the listener to execute. Nothing is shared between calls, so they can be
 * made in any order.
 */
package com.brarovia.csdvideo.model.net;

import android.content.Context;

import com.brarovia.csdvideo.model.utils.OkHttpUtils;

public class ModelTeacher implements IModelTeacher {

    /**
     * 获取导师详细信息
     *
     * @param context
     * @param oauth_token
     * @param oauth_token_secret
     * @param teacher_id
     * @param listener
     */
    @Override
    public void getTeacher(Context context, String oauth_token, String oauth_token_secret, String teacher_id, OnCompleteListener<String> listener) {
        // teacher_id selects the teacher and is sent as a string, so a numeric id must be
        // converted by the caller before this call.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Teacher")
                .addParam("act", "getTeacher")
                .addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret)
                .addParam("teacher_id", teacher_id)
                .targetClass(String.class).execute(listener);
    }

    /**
     * 获取授权导师列表
     *
     * @param context
     * @param oauth_token
     * @param oauth_token_secret
     * @param page
     * @param count
     * @param listener
     */
    @Override
    public void getTeacherList(Context context, String oauth_token, String oauth_token_secret, String page, String count, OnCompleteListener<String> listener) {
        // page and count go through unchanged, so the paging arithmetic, such as moving from page
        // 1 to page 2, stays with the caller.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Teacher")
                .addParam("act", "getTeacherList")
                .addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret)
                .addParam("page", page)
                .addParam("count", count)
                .targetClass(String.class).execute(listener);
    }


    @Override
    public void groupTeacherList(Context context, String oauth_token, String oauth_token_secret, String page,  OnCompleteListener<String> listener) {

    }

    /**
     * 根据老师获取课程列表
     *
     * @param context
     * @param oauth_token
     * @param oauth_token_secret
     * @param teacher_id
     * @param page
     * @param count
     * @param listener
     */
    @Override
    public void teacherVideoList(Context context, String oauth_token, String oauth_token_secret, String teacher_id, String page, String count, OnCompleteListener<String> listener) {
        // Combines the teacher_id filter of getTeacher with the page and count paging of
        // getTeacherList in one Teacher-module request.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Teacher")
                .addParam("act", "teacherVideoList")
                .addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret)
                .addParam("teacher_id", teacher_id)
                .addParam("page", page)
                .addParam("count", count)
                .targetClass(String.class).execute(listener);
    }

    /**
     * Sits with the teacher calls but is addressed to mod User with act getTeacherwatermark; it
     * sends stu_id and tech_id beside the token pair, and tech_id is the same field name that
     * getPurchaseAuthority uses.
     */
    @Override
    public void getTeacherwatermark(Context context, String oauth_token, String oauth_token_secret, String stu_id, String tech_id, OnCompleteListener<String> listener) {
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("act", "getTeacherwatermark")
                .addParam("app", "api")
                .addParam("mod", "User")
                .addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret)
                .addParam("stu_id", stu_id)
                .addParam("tech_id", tech_id)
                .targetClass(String.class).execute(listener);
    }

}
