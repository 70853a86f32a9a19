/*
 * Derives video and thumbnail file names and paths from a single base name: name+".mp4" under
 * MainConfig.fileVideoPath and name+".png" under MainConfig.fileImgPath. Each derived getter
 * checks name with NullUtil.isNotNull and returns null when that check fails. Parceling writes
 * name then path, and the Parcel constructor reads them back in the same order.
 */
package com.nortalin.deathpig.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortalin.deathpig.config.MainConfig;
import com.nortalin.deathpig.utils.NullUtil;

import java.io.File;

/**
 * @document 视频地址信息
 */
public class VideoBean implements Parcelable {

    private String videoName;

    /**
     * 文件名
     */
    private String name;

    public String getVideoName() {
        return NullUtil.isNotNull(name) ?name+".mp4":null;
    }
    /**
     * 文件地址 -》 本地文件夹
     */
    private String path = MainConfig.fileVideoPath;


    public String getVideoPath(){
        // Example: name "abc" gives MainConfig.fileVideoPath + "/" + "abc.mp4" on Android, where
        // File.separator is "/".
        return NullUtil.isNotNull(name)?MainConfig.fileVideoPath+ File.separator+name+".mp4":null;
    }

    public String getPhotoPath(){
        return NullUtil.isNotNull(name)?MainConfig.fileImgPath+ File.separator+name+".png":null;
    }

    public String getPhotoName(){
        return NullUtil.isNotNull(name)?name+".png":null;
    }

    public String getVideoUrl(){

        /**
         * 用来显示视频
         */
        return "http://oss-cn-beijing.aliyuncs.com"+ File.separator+"SeedlingSystem/Video/"+this.getVideoName();
    }


    /**
     * Example: "/x/y/abc.mp4" yields "abc". The path must contain a dot after its last separator,
     * or substring gets a bad range and throws.
     */
    public String getPathToName(String path){
        if(NullUtil.isNotNull(path)){
            return path.substring(path.lastIndexOf(File.separator)+1,path.lastIndexOf("."));
        }
        return null;
    }


    public VideoBean(){}

    public VideoBean(String name) {
        this.name = name;
    }

    public void setName(String name){
        this.name = name;
    }


    protected VideoBean(Parcel in) {
        name = in.readString();
        path = in.readString();
    }

    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
    }
}
