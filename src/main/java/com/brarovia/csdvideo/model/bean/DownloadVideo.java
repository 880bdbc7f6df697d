/*
 * Describes one downloaded video by course id, course title, name and key, plus two list-state
 * flags. Being Serializable lets it be stored as a download task's extra data.
 */
package com.brarovia.csdvideo.model.bean;

import java.io.Serializable;

/**
 * 一个下载任务对应的视频信息,放在下载任务的 extra1 里;也是数据库 videoload 表的一行。
 * courseId 以数字保存(下载管理按它分组),setCourseId/getCourseId 以字符串读写。
 */
public class DownloadVideo implements Serializable {

    /**
     * Public and stored as an int, while the getter and setter convert to and from text.
     */
    public int courseId;
    public String courseTitle;
    public String videoName;
    public String videoKey;
    private String videoTime;
    // 下载管理中是否被选中
    private boolean edit;
    // 分组是否展开
    private boolean expand;

    public String getCourseId() {
        // Returns "0" when setCourseId was never called.
        return String.valueOf(courseId);
    }

    public void setCourseId(String courseId) {
        // Example: " 12 " becomes 12. A non-numeric value throws NumberFormatException, and null
        // throws on trim.
        this.courseId = Integer.parseInt(courseId.trim());
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoKey() {
        return videoKey;
    }

    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
