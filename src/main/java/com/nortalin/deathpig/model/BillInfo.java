/*
 * Mutable bill record for one batch, with no logic beyond getters and setters. It holds settlement
 * amount, reward or penalty, inventory, results, feeding age, weight, per-head drug and feed
 * figures, sales, transfers, and drug, feed and piglet costs, all as Strings. The class computes
 * no totals and does not relate the cost fields to one another.
 */
package com.nortalin.deathpig.model;

/**
 * 账单 实体对象
 */
public class BillInfo {
    /**
     * Every amount and quantity is a String, so an unset value is null and arithmetic needs
     * parsing first. No unit or decimal format is fixed here.
     */
    private String reallyamount;//返款
    /**
     * The first eight fields share their names with fields in Contract. The two classes are
     * independent types with no common parent.
     */
    private String obamount;//奖惩
    private String inventoryAmount;//存栏
    private String survive;//成绩
    private String feedingage;//日龄
    private String weight;//体重
    /**
     * Per-head figures are stored ready-made; nothing here derives them from yaoMoney, liaoMoney
     * or an inventory count.
     */
    private String headAverageDrugs;//药疫(头均)
    private String headAverageFeeds;//饲料(头均)
    private String xsAmount;//销售
    private String zqAmount;//转群
    private String yaoMoney;//药费
    private String liaoMoney;//料费
    private String miaoMoney;//苗猪费
    private String liaoAmount;//料重
    private String moneyShow;//饲养物管

    public String getMoneyShow() {
        return moneyShow;
    }

    public void setMoneyShow(String moneyShow) {
        this.moneyShow = moneyShow;
    }

    public String getReallyamount() {
        return reallyamount;
    }

    public void setReallyamount(String reallyamount) {
        this.reallyamount = reallyamount;
    }

    /**
     * Returned as given; whether a value means reward or penalty is not interpreted here.
     */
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
    public String getXsAmount() {
        return xsAmount;
    }
    public void setXsAmount(String xsAmount) {
        this.xsAmount = xsAmount;
    }
    public String getZqAmount() {
        return zqAmount;
    }
    public void setZqAmount(String zqAmount) {
        this.zqAmount = zqAmount;
    }
    public String getYaoMoney() {
        return yaoMoney;
    }
    public void setYaoMoney(String yaoMoney) {
        this.yaoMoney = yaoMoney;
    }
    public String getLiaoMoney() {
        return liaoMoney;
    }
    public void setLiaoMoney(String liaoMoney) {
        this.liaoMoney = liaoMoney;
    }
    public String getMiaoMoney() {
        return miaoMoney;
    }
    public void setMiaoMoney(String miaoMoney) {
        this.miaoMoney = miaoMoney;
    }
    public String getLiaoAmount() {
        return liaoAmount;
    }
    public void setLiaoAmount(String liaoAmount) {
        this.liaoAmount = liaoAmount;
    }
}
