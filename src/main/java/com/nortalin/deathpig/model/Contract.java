/*
 * Mutable summary of one shed contract. It holds IDs, batch code, status, shed address, reported
 * amount, reward or penalty, inventory, results, feeding age, weight and per-head drug and feed
 * figures. All of them are Strings with plain getters and setters and no validation.
 */
package com.nortalin.deathpig.model;

public class Contract {
    private String obamount;//奖惩
    /**
     * The same contractid field name appears in BeachBean and DeathInfo.
     */
    private String contractid;//栏舍id
    private String batchCode;//栏舍编号
    /**
     * The name reallyamount is also used in BeachBean and BillInfo, but each class labels it
     * differently. Check which meaning a caller expects before mapping values between them.
     */
    private String reallyamount;//上报
    /**
     * A free-form String; this class does not restrict it to a fixed set of status codes.
     */
    private String dstatus;//状态
    private String shedaddress;//栏舍地址
    /**
     * These numbers arrive as text and are null when unset, so parse them with care.
     */
    private String inventoryAmount;//存栏
    private String survive;//成绩
    private String feedingage;//日龄
    private String weight;//体重
    private String headAverageDrugs;//药疫(头均)
    private String headAverageFeeds;//饲料(头均)

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public String getReallyamount() {
        return reallyamount;
    }

    public void setReallyamount(String reallyamount) {
        this.reallyamount = reallyamount;
    }

    public String getObamount() {
        return obamount;
    }
    public void setObamount(String obamount) {
        this.obamount = obamount;
    }
    public String getInventoryAmount() {
        return inventoryAmount;
    }
    public void setInventoryAmount(String inventoryAmount) {
        this.inventoryAmount = inventoryAmount;
    }
    public String getSurvive() {
        return survive;
    }
    public void setSurvive(String survive) {
        this.survive = survive;
    }
    public String getFeedingage() {
        return feedingage;
    }
    public void setFeedingage(String feedingage) {
        this.feedingage = feedingage;
    }
    public String getWeight() {
        return weight;
    }
    public void setWeight(String weight) {
        this.weight = weight;
    }
    public String getHeadAverageDrugs() {
        return headAverageDrugs;
    }
    public void setHeadAverageDrugs(String headAverageDrugs) {
        this.headAverageDrugs = headAverageDrugs;
    }
    public String getHeadAverageFeeds() {
        return headAverageFeeds;
    }
    public void setHeadAverageFeeds(String headAverageFeeds) {
        this.headAverageFeeds = headAverageFeeds;
    }
    public String getContractid() {
        return contractid;
    }
    public void setContractid(String contractid) {
        this.contractid = contractid;
    }
    public String getShedaddress() {
        return shedaddress;
    }
    public void setShedaddress(String shedaddress) {
        this.shedaddress = shedaddress;
    }
}
