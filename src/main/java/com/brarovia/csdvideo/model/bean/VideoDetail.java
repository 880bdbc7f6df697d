/*
 * Holds one course's detail fields as strings and booleans, filled by setters and read back
 * through a subset of getters. Because every field is a String or boolean and the class is
 * Serializable, an instance can be passed whole in a Bundle or Intent extra. Fields without a
 * getter are stored but cannot be read through this class.
 */
package com.brarovia.csdvideo.model.bean;

import java.io.Serializable;

/**
 * 课程详情,由 ResultUtils.getVideoDetail 填入;随参数传给碎片
 */
public class VideoDetail implements Serializable {

    /**
     * Kept as the raw string; this class does not decide which value allows downloading.
     */
    private String allow_download;
    /**
     * Read through isBuy. It defaults to false until setBuy is called, so a detail that was never
     * filled reads as not bought.
     */
    private boolean buy;
    /**
     * Has both a getter and a setter, like id, intro and video_title.
     */
    private String cover;
    private String ctime;
    /**
     * disPrice, oriPrice, price, t_price, v_price and vipPrice sit side by side as strings. Only
     * price has a getter, so the others can be set but not read here.
     */
    private String disPrice;
    private String dis_type;
    private String discount;
    /**
     * Write-only here: setEncrypt_key stores it, and no method of this class returns it.
     */
    private String encrypt_key;
    private String endtime;
    private String fullcategorypath;
    /**
     * A string id; callers comparing ids must use equals rather than ==.
     */
    private String id;
    private String intro;
    private String is_activity;
    private String is_best;
    private String is_del;
    /**
     * is_open_android, is_open_ios and the other is_ fields are string flags with setters only;
     * their values are not interpreted here.
     */
    private String is_open_android;
    private String is_open_ios;
    private String is_part_album;
    private String is_play_all;
    private String is_tlimit;
    /**
     * A string flag with getter and setter; converting it to a collected state is left to callers.
     */
    private String iscollect;
    private String limit_discount;
    private String listingtime;
    /**
     * note, question, sufficient, upload and video are booleans with setters only, so they default
     * to false and cannot be read here.
     */
    private boolean note;
    private String oriPrice;
    private String phone;
    /**
     * The only price field with a getter, which sits at the end of the class. It is returned as
     * text, and callers must parse it to compute anything.
     */
    private String price;
    private String qiniu_key;
    private String qq;
    private boolean question;
    private String reviewCount;
    private String starttime;
    private String str_tag;
    private boolean sufficient;
    private String t_price;
    private String tag_id;
    /**
     * teacherHeadUrl, teacherName and teacher_id are independent strings, each with its own
     * getter, and setting one does not fill the others.
     */
    private String teacherHeadUrl;
    private String teacherName;
    private String teacher_id;
    private String uctime;
    private String uid;
    private String update_watermark;
    /**
     * Has a getter while update_watermark has only a setter, so the time can be read but the flag
     * itself cannot.
     */
    private String update_watermark_time;
    private boolean upload;
    private String url;
    private String utime;
    private String v_price;
    private boolean video;
    private String vipPrice;
    /**
     * Has a setter only, unlike VideoCourse's field of the same name, which also has a getter.
     */
    private String video_address;
    private String video_category;
    private String video_category_name;
    private String video_collect_count;
    private String video_comment_count;
    /**
     * Separate from intro, and each has its own getter, so filling one leaves the other null.
     */
    private String video_intro;
    private String video_note_count;
    private String video_question_count;
    private String video_score;
    private String video_title;
    /**
     * Stored as one raw string; no splitting into separate ids happens here.
     */
    private String videofile_ids;

    public String getAllow_download() {
        return allow_download;
    }

    public void setAllow_download(String allow_download) {
        this.allow_download = allow_download;
    }

    /**
     * Returns false unless setBuy(true) was called on this instance.
     */
    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setDisPrice(String disPrice) {
        this.disPrice = disPrice;
    }

    public void setDis_type(String dis_type) {
        this.dis_type = dis_type;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setEncrypt_key(String encrypt_key) {
        this.encrypt_key = encrypt_key;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setFullcategorypath(String fullcategorypath) {
        this.fullcategorypath = fullcategorypath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIs_activity(String is_activity) {
        this.is_activity = is_activity;
    }

    public void setIs_best(String is_best) {
        this.is_best = is_best;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public void setIs_open_android(String is_open_android) {
        this.is_open_android = is_open_android;
    }

    public void setIs_open_ios(String is_open_ios) {
        this.is_open_ios = is_open_ios;
    }

    public void setIs_part_album(String is_part_album) {
        this.is_part_album = is_part_album;
    }

    public void setIs_play_all(String is_play_all) {
        this.is_play_all = is_play_all;
    }

    public void setIs_tlimit(String is_tlimit) {
        this.is_tlimit = is_tlimit;
    }

    public String getIscollect() {
        return iscollect;
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }

    public void setLimit_discount(String limit_discount) {
        this.limit_discount = limit_discount;
    }

    public void setListingtime(String listingtime) {
        this.listingtime = listingtime;
    }

    public void setNote(boolean note) {
        this.note = note;
    }

    public void setOriPrice(String oriPrice) {
        this.oriPrice = oriPrice;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQiniu_key(String qiniu_key) {
        this.qiniu_key = qiniu_key;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setQuestion(boolean question) {
        this.question = question;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setStr_tag(String str_tag) {
        this.str_tag = str_tag;
    }

    public void setSufficient(boolean sufficient) {
        this.sufficient = sufficient;
    }

    public void setT_price(String t_price) {
        this.t_price = t_price;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTeacherHeadUrl() {
        return teacherHeadUrl;
    }

    public void setTeacherHeadUrl(String teacherHeadUrl) {
        this.teacherHeadUrl = teacherHeadUrl;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public void setUctime(String uctime) {
        this.uctime = uctime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdate_watermark(String update_watermark) {
        this.update_watermark = update_watermark;
    }

    public String getUpdate_watermark_time() {
        return update_watermark_time;
    }

    public void setUpdate_watermark_time(String update_watermark_time) {
        this.update_watermark_time = update_watermark_time;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public void setV_price(String v_price) {
        this.v_price = v_price;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public void setVideo_address(String video_address) {
        this.video_address = video_address;
    }

    public void setVideo_category(String video_category) {
        this.video_category = video_category;
    }

    public void setVideo_category_name(String video_category_name) {
        this.video_category_name = video_category_name;
    }

    public void setVideo_collect_count(String video_collect_count) {
        this.video_collect_count = video_collect_count;
    }

    public void setVideo_comment_count(String video_comment_count) {
        this.video_comment_count = video_comment_count;
    }

    public String getVideo_intro() {
        return video_intro;
    }

    public void setVideo_intro(String video_intro) {
        this.video_intro = video_intro;
    }

    public void setVideo_note_count(String video_note_count) {
        this.video_note_count = video_note_count;
    }

    public void setVideo_question_count(String video_question_count) {
        this.video_question_count = video_question_count;
    }

    public void setVideo_score(String video_score) {
        this.video_score = video_score;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public void setVideofile_ids(String videofile_ids) {
        this.videofile_ids = videofile_ids;
    }

    /**
     * Returns null if the response had no price, so callers comparing it with a string should call
     * equals on the literal.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
