/*
 * Stores a teacher's profile fields as plain strings, with a setter for each field and no getters,
 * so nothing can be read back through this class. Being Serializable, with only String fields,
 * lets a whole instance go into a Bundle or Intent extra.
 */
package com.brarovia.csdvideo.model.bean;

import java.io.Serializable;

/**
 * 教师(机构)信息,由 ResultUtils.getTeacher 填入;随课程详情页的参数传给碎片
 */
public class Teacher implements Serializable {

    /**
     * Counts such as this one, follower, following, reservation_count, review_count and views are
     * kept as raw strings. Numeric use requires parsing, which fails on empty or non-numeric text.
     */
    private String course_count;
    /**
     * Stored as received; no date format is checked here.
     */
    private String ctime;
    private String follower;
    private String following;
    private String graduate_school;
    /**
     * head_id and headimg are separate fields, and setting one does not fill the other.
     */
    private String head_id;
    private String headimg;
    private String high_school;
    private String id;
    /**
     * Field name inro is used as it stands; its setter is setInro, so the JSON mapping must use
     * that spelling too.
     */
    private String inro;
    /**
     * A string flag that this class does not interpret; any filtering by it must happen in
     * callers.
     */
    private String is_del;
    private String label;
    private String name;
    private String reservation_count;
    private String review_count;
    /**
     * subject_category and teach_areas are single strings; no list splitting is done here.
     */
    private String subject_category;
    private String teach_areas;
    private String teach_evaluation;
    private String teach_way;
    /**
     * Stored as text, so sorting or comparing it as a number needs parsing first.
     */
    private String teacher_age;
    private String teacher_schedule;
    private String title;
    /**
     * uid is kept apart from id, and the class never links the two.
     */
    private String uid;
    private String views;

    public void setCourse_count(String course_count) {
        this.course_count = course_count;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setFollower(String follower) {
        this.follower = follower;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public void setGraduate_school(String graduate_school) {
        this.graduate_school = graduate_school;
    }

    public void setHead_id(String head_id) {
        this.head_id = head_id;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setHigh_school(String high_school) {
        this.high_school = high_school;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInro(String inro) {
        this.inro = inro;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReservation_count(String reservation_count) {
        this.reservation_count = reservation_count;
    }

    public void setReview_count(String review_count) {
        this.review_count = review_count;
    }

    public void setSubject_category(String subject_category) {
        this.subject_category = subject_category;
    }

    public void setTeach_areas(String teach_areas) {
        this.teach_areas = teach_areas;
    }

    public void setTeach_evaluation(String teach_evaluation) {
        this.teach_evaluation = teach_evaluation;
    }

    public void setTeach_way(String teach_way) {
        this.teach_way = teach_way;
    }

    public void setTeacher_age(String teacher_age) {
        this.teacher_age = teacher_age;
    }

    public void setTeacher_schedule(String teacher_schedule) {
        this.teacher_schedule = teacher_schedule;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setViews(String views) {
        this.views = views;
    }
}
