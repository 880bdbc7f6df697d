/*
 * Wraps one VideoConfig so it can be passed around as a single event object; the wrapped reference
 * can be replaced after construction.
 */
package com.brarovia.csdvideo.model.bean;

public class MessageEventVideoConfig {
    public VideoConfig getVideoConfig() {
        return mVideoConfig;
    }

    public void setVideoConfig(VideoConfig videoConfig) {
        mVideoConfig = videoConfig;
    }

    private VideoConfig mVideoConfig;
    public MessageEventVideoConfig(VideoConfig videoConfig) {
        mVideoConfig = videoConfig;
    }
}
