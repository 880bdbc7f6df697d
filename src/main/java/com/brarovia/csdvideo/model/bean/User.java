/*
 * Stores a logged-in user's profile as string fields filled one by one through setters. Only
 * intro, the OAuth token pair, phone, sex, uid, uname and userface can be read back; the rest are
 * write-only here. Unlike Teacher, it is not Serializable, so it cannot go into a Bundle as an
 * extra directly.
 */
package com.brarovia.csdvideo.model.bean;

/**
 * 登录用户信息,由 ResultUtils.getUser 按字段填入
 */
public class User {

    private String area;
    private String bindmobile;
    private String city;
    private String ctime;
    private String email;
    private String identity;
    private String intro;
    /**
     * is_active, is_audit, is_del, is_init, mail_activate and phone_activate are string flags;
     * this class does not interpret their values.
     */
    private String is_active;
    private String is_audit;
    private String is_del;
    private String is_init;
    /**
     * Stored as received; no time format is checked here.
     */
    private String last_login_time;
    private String location;
    private String login;
    private String mail_activate;
    /**
     * The token and its secret are set and read separately, so a caller must set both before
     * reading either as a pair.
     */
    private String oauth_token;
    private String oauth_token_secret;
    private String phone;
    private String phone_activate;
    private String profession;
    private String province;
    /**
     * Kept as a plain string; no address format is validated.
     */
    private String reg_ip;
    private String search_key;
    /**
     * A raw string read through getSex; any mapping to display text is left to callers.
     */
    private String sex;
    /**
     * uid is a string; callers comparing it must use equals rather than ==.
     */
    private String uid;
    private String uname;
    /**
     * Returned unchanged by getUserface; it may be null if the response lacked the field.
     */
    private String userface;

    public void setArea(String area) {
        this.area = area;
    }

    public void setBindmobile(String bindmobile) {
        this.bindmobile = bindmobile;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public void setIs_audit(String is_audit) {
        this.is_audit = is_audit;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public void setIs_init(String is_init) {
        this.is_init = is_init;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setMail_activate(String mail_activate) {
        this.mail_activate = mail_activate;
    }

    public void setOauth_token(String oauth_token) {
        this.oauth_token = oauth_token;
    }

    public void setOauth_token_secret(String oauth_token_secret) {
        this.oauth_token_secret = oauth_token_secret;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone_activate(String phone_activate) {
        this.phone_activate = phone_activate;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setReg_ip(String reg_ip) {
        this.reg_ip = reg_ip;
    }

    public void setSearch_key(String search_key) {
        this.search_key = search_key;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUserface(String userface) {
        this.userface = userface;
    }

    public String getIntro() {
        return intro;
    }

    public String getOauth_token() {
        return oauth_token;
    }

    public String getOauth_token_secret() {
        return oauth_token_secret;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getUserface() {
        return userface;
    }
}
