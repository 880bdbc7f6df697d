/*
 * Declares the payment and purchase calls. All six take the oauth_token and oauth_token_secret
 * pair after the Context and, since each returns void, report back only through the
 * OnCompleteListener<String>.
 */
package com.brarovia.csdvideo.model.net;

import android.content.Context;

/**
 * Ids, amounts and paging values are all passed as Strings; getBugAlbumsList is the only paged
 * call, taking page and pageNum.
 */
public interface IModelPay {
    //充值接口
    void reCharge(Context context,String oauth_token,String oauth_token_secret,String paysourceid,String paypassword,String paytype,String remark,OnCompleteListener<String> listener);
    //消费记录接口
    void account_pay(Context context,String oauth_token,String oauth_token_secret,String classid,String courseids,String value,String useaccount,OnCompleteListener<String> listener);
    //获取套餐列表
    void getBugAlbumsList(Context context, String oauth_token, String oauth_token_secret, String page, String pageNum, OnCompleteListener<String> listener);
    //套餐操作接口
    void buyOperating(Context context, String oauth_token, String oauth_token_secret, String classid, OnCompleteListener<String> listener);
    //广义购买课程（套餐）
    void buyVideos(Context context, String oauth_token, String oauth_token_secret, String ptid, OnCompleteListener<String> listener);
    //课程币接口
    void learnc(Context context, String oauth_token, String oauth_token_secret, OnCompleteListener<String> listener);
}
