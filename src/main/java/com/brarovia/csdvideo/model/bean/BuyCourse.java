/*
 * Carries one purchased-course record as plain string fields, each with a getter and setter and no
 * logic. Every value, including counts and price, arrives and leaves as text, so callers must
 * parse it and check it for null themselves.
 */
package com.brarovia.csdvideo.model.bean;

public class BuyCourse {



    /**
     * Fields are package-private, so classes in this package can read or write them directly
     * without going through the accessors.
     */
    String id;
    String uid;
    String muid;
    String oid;
    String video_title;
    String video_category;
    String video_intro;
    String video_address;
    /**
     * Held as a String rather than a number; a caller doing arithmetic must parse it and handle
     * null or non-numeric text.
     */
    String video_order_count;
    String cover;
    /**
     * Also text: no currency, scale or format is enforced here, and the setter stores whatever
     * string it receives unchanged.
     */
    String price;
    /**
     * A String rather than a boolean or enum, so its allowed values are fixed only by whoever sets
     * it.
     */
    String learn_status;
    String imageurl;
    String str_tag;

    public String getStr_tag() {
        return str_tag;
    }

    public void setStr_tag(String str_tag) {
        this.str_tag = str_tag;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getLearn_status() {
        return learn_status;
    }

    public void setLearn_status(String learn_status) {
        this.learn_status = learn_status;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMuid() {
        return muid;
    }

    public void setMuid(String muid) {
        this.muid = muid;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getVideo_category() {
        return video_category;
    }

    public void setVideo_category(String video_category) {
        this.video_category = video_category;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideo_intro() {
        return video_intro;
    }

    public void setVideo_intro(String video_intro) {
        this.video_intro = video_intro;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVideo_order_count() {
        return video_order_count;
    }

    public void setVideo_order_count(String video_order_count) {
        this.video_order_count = video_order_count;
    }

    public String getVideo_address() {
        return video_address;
    }

    public void setVideo_address(String video_address) {
        this.video_address = video_address;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
