/*
 * Sends payment, balance, purchase-record and album-purchase requests to the server's index.php
 * endpoint. Each method builds a fresh OkHttpUtils chain and selects the server-side handler with
 * the app, mod and act parameters. It then appends the caller's oauth_token and oauth_token_secret
 * plus its own arguments, asks for a String result through targetClass and hands the caller's
 * listener to execute. The class holds no fields, so calls may come in any order, and reading the
 * returned String is left to the listener.
 */
package com.brarovia.csdvideo.model.net;

import android.content.Context;

import com.brarovia.csdvideo.model.utils.OkHttpUtils;

public class ModelPay implements IModelPay {
    /**
     * Buys the videos named in vids under the Video module; vids is forwarded as given, with no
     * checking or formatting here.
     */
    @Override
    public void buyVideos(Context context, String oauth_token, String oauth_token_secret, String vids, OnCompleteListener<String> listener) {
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Video")
                .addParam("act", "buyVideos")
                .addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret)
                .addParam("vids", vids)
                .targetClass(String.class).execute(listener);
    }

    /**
     * 课程币接口
     *
     * @param context
     * @param oauth_token
     * @param oauth_token_secret
     */
    @Override
    public void learnc(Context context, String oauth_token, String oauth_token_secret, OnCompleteListener<String> listener) {
        // Course-coin lookup under the Home module; it sends nothing beyond the token pair.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Home")
                .addParam("act", "learnc")
                .addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret)
                .targetClass(String.class).execute(listener);
    }

    /**
     * 消费记录接口
     *
     * @param context
     * @param oauth_token
     * @param oauth_token_secret
     */
    @Override
    public void account_pay(Context context, String oauth_token, String oauth_token_secret, String page, String count, String st, String et, OnCompleteListener<String> listener) {
        // page and count carry the paging, and st and et go through unchanged; no range or format
        // check is done here, so an empty value reaches addParam as it is.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Home")
                .addParam("act", "account_pay")
                .addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret)
                .addParam("page", page)
                .addParam("count", count)
                .addParam("st", st)
                .addParam("et", et)
                .targetClass(String.class).execute(listener);
    }

    /**
     * 专辑权限列表
     *
     * @param context
     * @param oauth_token
     * @param oauth_token_secret
     * @param page
     * @param count
     */
    @Override
    public void getBugAlbumsList(Context context, String oauth_token, String oauth_token_secret, String page, String count, OnCompleteListener<String> listener) {
        // The method is named getBugAlbumsList, but the act sent is getBuyAlbumsList under the
        // Album module; callers must keep using the method name declared in IModelPay.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Album")
                .addParam("act", "getBuyAlbumsList")
                .addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret)
                .addParam("page", page)
                .addParam("count", count)
                .targetClass(String.class).execute(listener);
    }

    /**
     * 批量资源操作：购买
     *
     * @param context
     * @param oauth_token
     * @param oauth_token_secret
     * @param id
     */
    @Override
    public void buyOperating(Context context, String oauth_token, String oauth_token_secret, String id, OnCompleteListener<String> listener) {
        // Shares the Album module with getBugAlbumsList; id is the only item-specific value sent.
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "Album")
                .addParam("act", "buyOperating")
                .addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret)
                .addParam("id", id)
                .targetClass(String.class).execute(listener);
    }


    /**
     * Records a top-up through mod User with act pay, sending money, pay_type and pay_order
     * together with the token pair; the amount and order values are forwarded as strings with no
     * validation here.
     */
    @Override
    public void reCharge(Context context, String type, String money, String pay_type, String pay_order, String oauth_token, String oauth_token_secret, OnCompleteListener<String> listener) {
        new OkHttpUtils<String>(context).setRequestUrl("index.php")
                .addParam("app", "api")
                .addParam("mod", "User")
                .addParam("act", "pay")
                .addParam("type", "1")
                .addParam("money", money)
                .addParam("pay_type", pay_type)
                .addParam("pay_order", pay_order)
                .addParam("oauth_token", oauth_token)
                .addParam("oauth_token_secret", oauth_token_secret)
                .targetClass(String.class).execute(listener);
    }
}
