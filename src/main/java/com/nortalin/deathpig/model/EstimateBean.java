/*
 * Mutable holder for one weight-estimate record: a distance and camera_equf reading, fence value
 * and address, creation time, id, delete flag, pig name, feeding age, a standard weight, an AI
 * estimated weight and an image string. Every field is private and reached through a plain getter
 * and setter pair. No method derives one field from another, so the class does no validation or
 * calculation.
 */
package com.nortalin.deathpig.model;

public class EstimateBean {

    /**
     * Numeric fields use boxed Double and Long, so they stay null until set. Unboxing an unset
     * value into a primitive double or long throws NullPointerException.
     */
    private Double distance;

    private Double camera_equf;

    /**
     * 围栏值
     */
    private String fenceValue;
    /**
     * 围栏地址
     */
    private String fenceAddress;

    /**
     * 创建时间
     */
    private Long   createdAt;
    /**
     * id
     */
    private String id;
    /**
     * 删除状态
     */
    private String delFlag;
    /**
     * 猪只信息
     */
    private String pigName;

    /**
     * 饲养日龄
     */
    private Double feedingAge;

    /**
     * 体重
     */
    private Double standardWeight;

    /**
     * ai估重
     */
    private Double actualAppraisal;

    /**
     * 图片
     */
    private String img;

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Double getCamera_equf() {
        return camera_equf;
    }

    public void setCamera_equf(Double camera_equf) {
        this.camera_equf = camera_equf;
    }

    public String getFenceValue() {
        return fenceValue;
    }

    public void setFenceValue(String fenceValue) {
        this.fenceValue = fenceValue;
    }

    public String getFenceAddress() {
        return fenceAddress;
    }

    public void setFenceAddress(String fenceAddress) {
        this.fenceAddress = fenceAddress;
    }

    /**
     * Returns the raw Long exactly as stored; the class attaches no unit or time zone to it.
     */
    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getPigName() {
        return pigName;
    }

    public void setPigName(String pigName) {
        this.pigName = pigName;
    }

    public Double getFeedingAge() {
        return feedingAge;
    }

    public void setFeedingAge(Double feedingAge) {
        this.feedingAge = feedingAge;
    }

    public Double getStandardWeight() {
        return standardWeight;
    }

    public void setStandardWeight(Double standardWeight) {
        this.standardWeight = standardWeight;
    }

    /**
     * standardWeight and actualAppraisal are set independently, and nothing here compares them or
     * checks that either is present.
     */
    public Double getActualAppraisal() {
        return actualAppraisal;
    }

    public void setActualAppraisal(Double actualAppraisal) {
        this.actualAppraisal = actualAppraisal;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
