/*
 * Mutable per-batch summary for one shed contract: its ID, batch code, and figures for profit,
 * amount, survival and feed. Each is stored as a String with a plain getter and setter.
 */
package com.nortalin.deathpig.model;

public class BeachBean {
    private String contractid;//栏舍id
    private String batchCode;//栏舍编码
    /**
     * These figures are kept as Strings, so callers must parse them before any arithmetic. They
     * must also handle null and text that is not a number.
     */
    private String lrb;//利润
    private String reallyamount;//送保额
    private String survive;//成活率
    private String avgDyf;//顿用粉料

    public String getBatchCode() {
        return batchCode;
    }
    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }
    public String getLrb() {
        return lrb;
    }
    public void setLrb(String lrb) {
        this.lrb = lrb;
    }
    public String getReallyamount() {
        return reallyamount;
    }
    public void setReallyamount(String reallyamount) {
        this.reallyamount = reallyamount;
    }
    public String getSurvive() {
        return survive;
    }
    public void setSurvive(String survive) {
        this.survive = survive;
    }
    public String getContractid() {
        return contractid;
    }
    public void setContractid(String contractid) {
        this.contractid = contractid;
    }
    public String getAvgDyf() {
        return avgDyf;
    }
    public void setAvgDyf(String avgDyf) {
        this.avgDyf = avgDyf;
    }
}
