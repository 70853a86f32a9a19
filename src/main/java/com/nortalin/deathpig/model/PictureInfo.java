/*
 * Parcelable record of one photo: record id, location type, name, storage path, two pairs of
 * coordinates stored as strings, and an address. writeToParcel writes the fields in a fixed order.
 * The private Parcel constructor, reached through CREATOR, reads them back in that same order, so
 * an instance can pass between Android components. Otherwise the fields are edited through plain
 * setters and getters.
 */
package com.nortalin.deathpig.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @document 照片信息
 */
public class PictureInfo implements Parcelable {

    /**
     * 记录ID
     */
    private long   recordID     = 0;
    /**
     * 定位方式
     */
    private int    locationType = 0;
    /**
     * 照片名称
     */
    private String name         = "";
    /**
     * 存储路径
     */
    private String path         = "";
    /**
     * 经度
     */
    private String longO        = "";
    /**
     * 纬度
     */
    private String latO         = "";
    /**
     * GPS经度
     */
    private String longD        = "";
    /**
     * GPS纬度
     */
    private String latD         = "";
    /**
     * 地址
     */
    private String address      = "";

    /**
     * Android requires a public static field named CREATOR to rebuild Parcelable objects;
     * createFromParcel delegates to the private constructor.
     */
    public static final Creator<PictureInfo> CREATOR = new Creator<PictureInfo>() {
        @Override
        public PictureInfo createFromParcel(Parcel in) {
            return new PictureInfo(in);
        }

        // Returns an array of nulls of the requested size, as the Parcelable contract asks for
        // typed arrays.
        @Override
        public PictureInfo[] newArray(int size) {
            return new PictureInfo[size];
        }
    };

    public PictureInfo() {
    }

    /**
     * Reads a long, an int, then seven strings. The order must match writeToParcel exactly, or
     * every later field gets the wrong bytes.
     */
    private PictureInfo(Parcel in) {
        recordID = in.readLong();
        locationType = in.readInt();
        name = in.readString();
        path = in.readString();
        longO = in.readString();
        latO = in.readString();
        longD = in.readString();
        latD = in.readString();
        address = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(recordID);
        dest.writeInt(locationType);
        // A null string stored by a setter is written as null and read back as null, not as the
        // empty default.
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(longO);
        dest.writeString(latO);
        dest.writeString(longD);
        dest.writeString(latD);
        dest.writeString(address);
    }

    public long getRecordID() {
        return recordID;
    }

    public void setRecordID(long recordID) {
        this.recordID = recordID;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatD() {
        return latD;
    }

    public void setLatD(String latD) {
        this.latD = latD;
    }

    public String getLatO() {
        return latO;
    }

    public void setLatO(String latO) {
        this.latO = latO;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getLongD() {
        return longD;
    }

    public void setLongD(String longD) {
        this.longD = longD;
    }

    public String getLongO() {
        return longO;
    }

    public void setLongO(String longO) {
        this.longO = longO;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
