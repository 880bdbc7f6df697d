/*
 * Describes one video course as thirty-six string fields plus one boolean selection flag, each
 * with a plain getter and setter. It implements Serializable so instances can be written to and
 * read back from a Java object stream. Nothing here parses, validates or relates fields to one
 * another: counts, prices, times and ids are all strings that callers must convert themselves.
 */
package com.brarovia.csdvideo.model.bean;

import java.io.Serializable;

public class Video implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * edits such as adding a field. Without it the JVM computes one from the class shape, and any
     * change to the class makes old streams fail to load.
     */
    private static final long serialVersionUID = 2072893447591548402L;

    /**
     * All fields are package-private and non-transient, so every one of them, including bChecked,
     * is part of the serialized form and can be reached directly by other classes in this package.
     */
    String id;
    String video_title;
    String video_address;
    String uid;
    /**
     * Flags such as is_tlimit, is_activity, is_del and is_original are strings, not booleans, so
     * tests on them are text comparisons that must allow for null.
     */
    String is_tlimit;
    /**
     * starttime and endtime, like ctime, utime, uctime and listingtime, are stored as given with
     * no format enforced, so any ordering or range check is the caller's job.
     */
    String starttime;
    String endtime;
    String video_category;
    /**
     * The four counts here are strings; arithmetic on them needs parsing and a fallback for null
     * or non-numeric text.
     */
    String video_collect_count;
    String video_question_count;
    String video_comment_count;
    String video_note_count;
    String ctime;
    String video_score;
    String is_activity;
    String utime;
    String is_del;
    String is_original;
    String icon_type;
    String video_intro;
    String listingtime;
    /**
     * big_ids, middle_ids and small_ids each hold one string; any list encoding inside them is not
     * interpreted here.
     */
    String big_ids;
    String uctime;
    String middle_ids;
    String small_ids;
    String original_recommend;
    String limit_discount;
    String video_order_count;
    String video_tag_id;
    String teaching_ids;
    String teacher_id;
    /**
     * Three separate price strings, price, u_price and c_price, are kept side by side; this class
     * never chooses between them or converts them to numbers.
     */
    String price;
    String u_price;
    String c_price;
    String imageUrl;
    /**
     * The only non-string field. It defaults to false on a new object and, because it is
     * serialized, keeps its value when an instance is written and read back.
     */
    boolean bChecked;
    String str_tag;


    public String getStr_tag() {
        return str_tag;
    }

    public void setStr_tag(String str_tag) {
        this.str_tag = str_tag;
    }

    /**
     * Accessor names follow the field name as written, so the getter is isbChecked and the setter
     * setbChecked rather than isChecked or setChecked.
     */
    public boolean isbChecked() {
        return bChecked;
    }

    public void setbChecked(boolean bChecked) {
        this.bChecked = bChecked;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getU_price() {
        return u_price;
    }

    public void setU_price(String u_price) {
        this.u_price = u_price;
    }

    public String getC_price() {
        return c_price;
    }

    public void setC_price(String c_price) {
        this.c_price = c_price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Getters return the stored reference and setters overwrite it without checks, so passing null
     * clears a field.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getVideo_address() {
        return video_address;
    }

    public void setVideo_address(String video_address) {
        this.video_address = video_address;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIs_tlimit() {
        return is_tlimit;
    }

    public void setIs_tlimit(String is_tlimit) {
        this.is_tlimit = is_tlimit;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getVideo_category() {
        return video_category;
    }

    public void setVideo_category(String video_category) {
        this.video_category = video_category;
    }

    public String getVideo_collect_count() {
        return video_collect_count;
    }

    public void setVideo_collect_count(String video_collect_count) {
        this.video_collect_count = video_collect_count;
    }

    public String getVideo_question_count() {
        return video_question_count;
    }

    public void setVideo_question_count(String video_question_count) {
        this.video_question_count = video_question_count;
    }

    public String getVideo_comment_count() {
        return video_comment_count;
    }

    public void setVideo_comment_count(String video_comment_count) {
        this.video_comment_count = video_comment_count;
    }

    public String getVideo_note_count() {
        return video_note_count;
    }

    public void setVideo_note_count(String video_note_count) {
        this.video_note_count = video_note_count;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getVideo_score() {
        return video_score;
    }

    public void setVideo_score(String video_score) {
        this.video_score = video_score;
    }

    public String getIs_activity() {
        return is_activity;
    }

    public void setIs_activity(String is_activity) {
        this.is_activity = is_activity;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public String getIs_original() {
        return is_original;
    }

    public void setIs_original(String is_original) {
        this.is_original = is_original;
    }

    public String getIcon_type() {
        return icon_type;
    }

    public void setIcon_type(String icon_type) {
        this.icon_type = icon_type;
    }

    public String getVideo_intro() {
        return video_intro;
    }

    public void setVideo_intro(String video_intro) {
        this.video_intro = video_intro;
    }

    public String getListingtime() {
        return listingtime;
    }

    public void setListingtime(String listingtime) {
        this.listingtime = listingtime;
    }

    public String getBig_ids() {
        return big_ids;
    }

    public void setBig_ids(String big_ids) {
        this.big_ids = big_ids;
    }

    public String getUctime() {
        return uctime;
    }

    public void setUctime(String uctime) {
        this.uctime = uctime;
    }

    public String getMiddle_ids() {
        return middle_ids;
    }

    public void setMiddle_ids(String middle_ids) {
        this.middle_ids = middle_ids;
    }

    public String getSmall_ids() {
        return small_ids;
    }

    public void setSmall_ids(String small_ids) {
        this.small_ids = small_ids;
    }

    public String getOriginal_recommend() {
        return original_recommend;
    }

    public void setOriginal_recommend(String original_recommend) {
        this.original_recommend = original_recommend;
    }

    public String getLimit_discount() {
        return limit_discount;
    }

    public void setLimit_discount(String limit_discount) {
        this.limit_discount = limit_discount;
    }

    public String getVideo_order_count() {
        return video_order_count;
    }

    public void setVideo_order_count(String video_order_count) {
        this.video_order_count = video_order_count;
    }

    public String getVideo_tag_id() {
        return video_tag_id;
    }

    public void setVideo_tag_id(String video_tag_id) {
        this.video_tag_id = video_tag_id;
    }

    public String getTeaching_ids() {
        return teaching_ids;
    }

    public void setTeaching_ids(String teaching_ids) {
        this.teaching_ids = teaching_ids;
    }

    /**
     * teacher_id and teaching_ids are independent strings; setting one does not update the other.
     */
    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }
}
