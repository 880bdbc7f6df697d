/*
 * Groups course identification strings with the waterTime, waterPlace, isUpdateWater and md5Str
 * strings in a plain holder. It has one getter and setter per field and does no validation or
 * parsing.
 */
package com.brarovia.csdvideo.model.bean;

public class DaoVideo {

    String courseId;

    String waterTime;
    String techId;
    String courseTitle;
    /**
     * Stored as a String, not a boolean, so a caller testing it has to compare text and allow for
     * null.
     */
    String isUpdateWater;
    String waterPlace;
    /**
     * Any string is accepted; this class does not compute or verify this value.
     */
    String md5Str;

    public String getMd5Str() {
        return md5Str;
    }

    public void setMd5Str(String md5Str) {
        this.md5Str = md5Str;
    }

    public String getWaterPlace() {
        return waterPlace;
    }

    public void setWaterPlace(String waterPlace) {
        this.waterPlace = waterPlace;
    }

    public String getIsUpdateWater() {
        return isUpdateWater;
    }

    public void setIsUpdateWater(String isUpdateWater) {
        this.isUpdateWater = isUpdateWater;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getTechId() {
        return techId;
    }

    public void setTechId(String techId) {
        this.techId = techId;
    }

    public String getWaterTime() {
        return waterTime;
    }

    public void setWaterTime(String waterTime) {
        this.waterTime = waterTime;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
