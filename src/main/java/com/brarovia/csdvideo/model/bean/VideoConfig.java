/*
 * Bundles a byte array, a nested Config, a local-or-network flag and four strings into one
 * Parcelable so they can be passed between Android components together. writeToParcel and the
 * Parcel constructor must process the fields in the same order. The nested Config is written with
 * writeParcelable, so its own parcel layout is embedded inside this one.
 */
package com.brarovia.csdvideo.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class VideoConfig implements Parcelable {
    private byte[] mBytes;
    private Config mConfig;
    private boolean isUrl;//本地视频还是网络视频标志
    private String location;

    @Override
    public String toString() {
        // Prints every byte through Arrays.toString, so a large array gives a very long string; a
        // null array prints as null.
        return "VideoConfig{" +
                "mBytes=" + Arrays.toString(mBytes) +
                ", mConfig=" + mConfig +
                ", isUrl=" + isUrl +
                ", location='" + location + '\'' +
                ", index='" + index + '\'' +
                ", title='" + title + '\'' +
                ", videoKey='" + videoKey + '\'' +
                '}';
    }

    /**
     * Path of the index file for online lessons (I.INDEX_FILE).
     */
    private String index;//索引文件路径

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;
    private String videoKey;//视频key
    public String getVideoKey() {
        return videoKey;
    }

    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public boolean isUrl() {
        return isUrl;
    }

    /**
     * Named setUrl rather than setIsUrl; it sets the flag that isUrl() reads back.
     */
    public void setUrl(boolean url) {
        isUrl = url;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Config getConfig() {
        return mConfig;
    }

    public void setConfig(Config config) {
        mConfig = config;
    }

    /**
     * Returns the stored array itself, not a copy, so changes a caller makes to it are visible
     * through this object.
     */
    public byte[] getBytes() {
        return mBytes;
    }

    public void setBytes(byte[] bytes) {
        mBytes = bytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeByteArray and createByteArray both cope with a null array, which comes back as
        // null.
        dest.writeByteArray(this.mBytes);
        dest.writeParcelable(this.mConfig, flags);
        dest.writeByte(this.isUrl ? (byte) 1 : (byte) 0);
        dest.writeString(this.location);
        dest.writeString(this.index);
        dest.writeString(this.title);
        dest.writeString(this.videoKey);
    }

    public VideoConfig() {
    }

    protected VideoConfig(Parcel in) {
        this.mBytes = in.createByteArray();
        // Passing Config's class loader lets readParcelable find the Config class when it rebuilds
        // the nested object.
        this.mConfig = in.readParcelable(Config.class.getClassLoader());
        this.isUrl = in.readByte() != 0;
        this.location = in.readString();
        this.index = in.readString();
        this.title = in.readString();
        this.videoKey = in.readString();
    }

    public static final Parcelable.Creator<VideoConfig> CREATOR = new Parcelable.Creator<VideoConfig>() {
        @Override
        public VideoConfig createFromParcel(Parcel source) {
            return new VideoConfig(source);
        }

        @Override
        public VideoConfig[] newArray(int size) {
            return new VideoConfig[size];
        }
    };
}
