/*
 * Holds one lesson of a course as raw strings. DownloadListAdapter reads probation to decide
 * whether the lesson can be downloaded, and joins video_key, course_id and video_name into a
 * download tag. No equals or hashCode is defined, so lists match instances by identity.
 */
package com.brarovia.csdvideo.model.bean;

/**
 * 课程下的一节视频,由 ResultUtils.getVideoCourseListFromJson 填入
 */
public class VideoCourse {

    /**
     * DownloadVideo.setCourseId parses this as an int, so a video passed for download needs a
     * numeric course_id.
     */
    private String course_id;
    private String duration;
    private String id;
    /**
     * DownloadListAdapter treats exactly "0" as a lesson that needs purchase; any other value,
     * null included, is treated as downloadable.
     */
    private String probation;
    private String size;
    private String uid;
    private String upload_time;
    private String v_order;
    private String video_address;
    /**
     * Sent to the server to get the download URL, and also used as the first part of the download
     * tag.
     */
    private String video_key;
    /**
     * The last part of the download tag; renaming a lesson changes its tag, so an existing
     * download record would no longer match.
     */
    private String video_name;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProbation() {
        return probation;
    }

    public void setProbation(String probation) {
        this.probation = probation;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpload_time(String upload_time) {
        this.upload_time = upload_time;
    }

    public void setV_order(String v_order) {
        this.v_order = v_order;
    }

    public String getVideo_address() {
        return video_address;
    }

    public void setVideo_address(String video_address) {
        this.video_address = video_address;
    }

    public String getVideo_key() {
        return video_key;
    }

    public void setVideo_key(String video_key) {
        this.video_key = video_key;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }
}
