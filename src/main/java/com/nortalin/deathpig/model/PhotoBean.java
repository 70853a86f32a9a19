/*
 * Mutable description of one photo item: display URL, name, path, a File, a local drawable
 * resource id, and flags marking whether it is an add button and whether it responds to clicks.
 */
package com.nortalin.deathpig.model;

import java.io.File;

/**
 * @document 拍摄信息
 */
public class PhotoBean {

    /**
     * 图片显示路径
     */
    private String photoUrl;

    /**
     * 图片名称
     */
    private String photoName;

    /**
     * 图片路径
     */
    private String photoPath;

    /**
     * 图片file
     */
    private File    photoFile;


    /**
     * 本地图片资源
     */
    private int drawable   = -1;
    /**
     * 是否为添加按钮
     */
    private boolean isAdd     = false;
    /**
     * 是否添加点击事件
     */
    private boolean isOnclick = true;

    public boolean isOnclick() {
        return isOnclick;
    }

    /**
     * Writes the isOnclick field, which starts true, so an item stays clickable unless this is
     * called with false.
     */
    public void setOnclick(boolean onclick) {
        isOnclick = onclick;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public File getPhotoFile() {
        return photoFile;
    }

    public void setPhotoFile(File photoFile) {
        this.photoFile = photoFile;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * Returns -1 until setDrawable stores a resource id.
     */
    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    /**
     * isAdd starts false and changes only through setAdd.
     */
    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }
}
