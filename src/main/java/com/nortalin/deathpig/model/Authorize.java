/*
 * Mutable record of one operator entry tied to a contract document. It holds IDs, name, phone,
 * post, ID card number, remark, date, media items and several confirmation and signing values,
 * plus a Boolean selection flag. Every field except isOpen is an unvalidated String with a plain
 * getter and setter. The class does no parsing or formatting of its own.
 */
package com.nortalin.deathpig.model;

public class Authorize {
    private String documentId;//合同编号
    private String contractlockid;//合同锁Id
    /**
     * Defaults to false, so a new instance reads as unselected. Because it is a boxed Boolean,
     * setOpen can still store null, and unboxing that null into a boolean would throw a
     * NullPointerException.
     */
    private Boolean isOpen = false;//选中状态
    private String id;//id
    private String operatorType;//登记人员类型
    private String operatorName;//人员名称
    private String operatorPhone;//手机号
    private String gangwei;//岗位
    /**
     * Kept as text, so leading zeros and letters survive. No length or checksum check is done
     * here.
     */
    private String idcard;//身份证号
    private String remark;//备注
    /**
     * Held as raw text; no date format is parsed or enforced by this class.
     */
    private String date; //日期
    private String farmerid;
    private String farmerconfirm;
    /**
     * Both media items are plain Strings, and this class applies no format to them.
     */
    private String pitem001;//人脸信息
    private String pitem002;//视频信息
    private String jbrischeckreal;
    private String jbriscloudsign;
    private String jbrcloudsignurl;

    public String getFarmerid() {
        return farmerid;
    }

    public void setFarmerid(String farmerid) {
        this.farmerid = farmerid;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorPhone() {
        return operatorPhone;
    }

    public void setOperatorPhone(String operatorPhone) {
        this.operatorPhone = operatorPhone;
    }

    public String getGangwei() {
        return gangwei;
    }

    public void setGangwei(String gangwei) {
        this.gangwei = gangwei;
    }

    public String getPitem001() {
        return pitem001;
    }

    public void setPitem001(String pitem001) {
        this.pitem001 = pitem001;
    }

    public String getPitem002() {
        return pitem002;
    }

    public void setPitem002(String pitem002) {
        this.pitem002 = pitem002;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getJbrischeckreal() {
        return jbrischeckreal;
    }

    public void setJbrischeckreal(String jbrischeckreal) {
        this.jbrischeckreal = jbrischeckreal;
    }

    public String getJbriscloudsign() {
        return jbriscloudsign;
    }

    public void setJbriscloudsign(String jbriscloudsign) {
        this.jbriscloudsign = jbriscloudsign;
    }

    public String getJbrcloudsignurl() {
        return jbrcloudsignurl;
    }

    public void setJbrcloudsignurl(String jbrcloudsignurl) {
        this.jbrcloudsignurl = jbrcloudsignurl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Under JavaBeans naming this getter and setter pair exposes a property called open, not
     * isOpen.
     */
    public Boolean getOpen() {
        return isOpen;
    }

    /**
     * Accepts null, which replaces the false default.
     */
    public void setOpen(Boolean open) {
        isOpen = open;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDate() {
        return date;
    }

    public String getFarmerconfirm() {
        return farmerconfirm;
    }

    public void setFarmerconfirm(String farmerconfirm) {
        this.farmerconfirm = farmerconfirm;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContractlockid() {
        return contractlockid;
    }

    public void setContractlockid(String contractlockid) {
        this.contractlockid = contractlockid;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }
}
