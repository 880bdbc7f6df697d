/*
 * Fetches video lists from index.php under mod Video: purchased videos, collected videos by page,
 * album removal, the filtered course list and keyword search. Each method builds a new OkHttpUtils
 * chain, sets app, mod and act, adds the token pair and its filters, asks for a String result and
 * hands the listener to execute. No state is shared between calls, so they can be made in any
 * order.
 */
package com.brarovia.csdvideo.model.net;

import android.content.Context;

import com.brarovia.csdvideo.model.utils.OkHttpUtils;

public class ModelVideoList implements IModelVideoList {

    /**
     * 已购课程列表
     *
     * @param context
     * @param oauth_token
     * @param oauth_token_secret
     * @param uid
     */
    @Override
    public void getBuyVideosList(Context context, String oauth_token, String oauth_token_secret, String uid, OnCompleteListener<String> listener) {
        // Filtered by uid and not paged, since no page or count is sent.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Video")
                .addParam("act", "getBuyVideosList")
                .addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret)
                .addParam("uid", uid)
                .targetClass(String.class).execute(listener);
    }


    @Override
    public void getCollectVideoList(Context context, String oauth_token, String oauth_token_secret, String page, String count, OnCompleteListener<String> listener) {
        // page and count are passed through unchanged, as in the other paged lists.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Video")
                .addParam("act", "getCollectVideoList")
                .addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret)
                .addParam("page", page)
                .addParam("count", count)
                .targetClass(String.class).execute(listener);
    }

    @Override
    public void delalbum(Context context, String oauth_token, String oauth_token_secret, String id, String type, String rtype, OnCompleteListener<String> listener) {
        // Sends id, type and rtype to act delalbum; all three are forwarded without checks, so the
        // caller chooses the codes.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Video")
                .addParam("act", "delalbum")
                .addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret)
                .addParam("id", id)
                .addParam("type", type)
                .addParam("rtype", rtype)
                .targetClass(String.class).execute(listener);
    }


    /**
     * 加载视频分类列表
     *
     * @param context
     * @param oauth_token
     * @param oauth_token_secret
     * @param teacher_id
     * @param orderBy
     * @param pType
     * @param cateId
     * @param page
     * @param count
     * @param listener
     */
    @Override
    public void videoList(Context context, String oauth_token, String oauth_token_secret, String teacher_id, String orderBy, String pType, String cateId, String page, String count, OnCompleteListener<String> listener) {
        // The broadest list call: teacher_id, orderBy, pType and cateId filter and sort the list,
        // and page and count page it. Note that act is VideoList with a capital V; every one of
        // these values is added on each call, with none left out.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Video")
                .addParam("act", "VideoList")
                .addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret)
                .addParam("teacher_id", teacher_id)
                .addParam("orderBy", orderBy)
                .addParam("pType", pType)
                .addParam("cateId", cateId)
                .addParam("page", page)
                .addParam("count", count)
                .targetClass(String.class).execute(listener);
    }

    /**
     * 根据老师获取课程列表,按关键字
     *
     * @param context
     * @param oauth_token
     * @param oauth_token_secret
     * @param teacher_id
     * @param page
     * @param count
     * @param str                关键字
     * @param listener
     */
    @Override
    public void strSearch(Context context, String oauth_token, String oauth_token_secret, String teacher_id, String page, String count, String str, OnCompleteListener<String> listener) {
        // Works like videoList but adds str as the keyword and has no sort or category fields;
        // teacher_id, page and count keep the same names as in videoList.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Video")
                .addParam("act", "strSearch")
                .addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret)
                .addParam("teacher_id", teacher_id)
                .addParam("page", page)
                .addParam("count", count)
                .addParam("str", str)
                .targetClass(String.class).execute(listener);
    }


}
