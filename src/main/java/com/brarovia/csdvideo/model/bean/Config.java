/*
 * Holds five integer settings, five boolean switches and one reserved string, and makes them
 * Parcelable so the whole set can travel between Android components inside a Parcel. A Parcel
 * carries no field names, so writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same order and with the same types. Adding, removing or reordering a field means
 * changing both methods together.
 */
package com.brarovia.csdvideo.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Config implements Parcelable{
    /**
     * A Config made with the no-argument constructor leaves these ints at 0, the booleans false
     * and wsreserve1 null.
     */
    int SoftBuildDate;
    //结构版本号
    int structVersion;

    int PwdCreaterVersion;


    int RandomSeed_Enc;
    int sellerId;//渠道号，或者商家
    boolean noVM;//是否禁用模拟器
    boolean ForbiClib;//禁用的C库爆破
    boolean AntiRecorded;//防屏幕录制
    boolean lockKeybrd;//禁用键盘
    boolean limitMouseAera;//限制鼠标

    String wsreserve1;//保留条目

    public int getSoftBuildDate() {
        return SoftBuildDate;
    }

    public void setSoftBuildDate(int softBuildDate) {
        SoftBuildDate = softBuildDate;
    }

    public int getStructVersion() {
        return structVersion;
    }

    public void setStructVersion(int structVersion) {
        this.structVersion = structVersion;
    }

    public int getPwdCreaterVersion() {
        return PwdCreaterVersion;
    }

    public void setPwdCreaterVersion(int pwdCreaterVersion) {
        PwdCreaterVersion = pwdCreaterVersion;
    }

    public int getRandomSeed_Enc() {
        return RandomSeed_Enc;
    }

    public void setRandomSeed_Enc(int randomSeed_Enc) {
        RandomSeed_Enc = randomSeed_Enc;
    }

    public int getSellerId() {
        return sellerId;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public boolean isNoVM() {
        return noVM;
    }

    public void setNoVM(boolean noVM) {
        this.noVM = noVM;
    }

    public boolean isForbiClib() {
        return ForbiClib;
    }

    public void setForbiClib(boolean forbiClib) {
        ForbiClib = forbiClib;
    }

    public boolean isAntiRecorded() {
        return AntiRecorded;
    }

    public void setAntiRecorded(boolean antiRecorded) {
        AntiRecorded = antiRecorded;
    }

    public boolean isLockKeybrd() {
        return lockKeybrd;
    }

    public void setLockKeybrd(boolean lockKeybrd) {
        this.lockKeybrd = lockKeybrd;
    }

    public boolean isLimitMouseAera() {
        return limitMouseAera;
    }

    public void setLimitMouseAera(boolean limitMouseAera) {
        this.limitMouseAera = limitMouseAera;
    }

    public String getWsreserve1() {
        return wsreserve1;
    }

    public void setWsreserve1(String wsreserve1) {
        this.wsreserve1 = wsreserve1;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.SoftBuildDate);
        dest.writeInt(this.structVersion);
        dest.writeInt(this.PwdCreaterVersion);
        dest.writeInt(this.RandomSeed_Enc);
        dest.writeInt(this.sellerId);
        // Each boolean takes one byte, 1 for true and 0 for false, because these writes use
        // writeByte rather than a boolean write.
        dest.writeByte(this.noVM ? (byte) 1 : (byte) 0);
        dest.writeByte(this.ForbiClib ? (byte) 1 : (byte) 0);
        dest.writeByte(this.AntiRecorded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.lockKeybrd ? (byte) 1 : (byte) 0);
        dest.writeByte(this.limitMouseAera ? (byte) 1 : (byte) 0);
        // Written last, so it must also be read last; Parcel.writeString accepts a null string and
        // it comes back as null.
        dest.writeString(this.wsreserve1);
    }

    public Config() {
    }

    protected Config(Parcel in) {
        this.SoftBuildDate = in.readInt();
        this.structVersion = in.readInt();
        this.PwdCreaterVersion = in.readInt();
        this.RandomSeed_Enc = in.readInt();
        this.sellerId = in.readInt();
        // Any nonzero byte reads back as true, so only 0 means false.
        this.noVM = in.readByte() != 0;
        this.ForbiClib = in.readByte() != 0;
        this.AntiRecorded = in.readByte() != 0;
        this.lockKeybrd = in.readByte() != 0;
        this.limitMouseAera = in.readByte() != 0;
        this.wsreserve1 = in.readString();
    }

    /**
     * The Android Parcelable framework looks up this static CREATOR field to rebuild Config
     * objects and arrays from a Parcel; createFromParcel hands off to the protected constructor.
     */
    public static final Creator<Config> CREATOR = new Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel source) {
            return new Config(source);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };
}
