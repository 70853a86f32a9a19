/*
 * Mutable record for one material item: category and sub-category ids and names, item name and
 * code, main and secondary units with their conversion, specification, cost and consignment
 * prices, producer and supplier ids and names, usage status, feed batch number, drug packaging
 * type and breed. Every String field except useamount starts as an empty string, so getters return
 * "" rather than null until a setter stores something else. All values, prices included, are kept
 * as text, and nothing is parsed or checked.
 */
package com.nortalin.deathpig.model;

/**
 * @document 物料对象
 */
public class MaterialsBean {


    /**
     * 类别id
     */
    private String categoryid   = "";
    /**
     * 类别名称
     */
    private String categoryName = "";
    /**
     * 子类别
     */
    private String subCategoryid   = "";
    /**
     * 子类别名称
     */
    private String subCategoryName = "";
    /**
     * 商品名称
     */
    private String name            = "";
    /**
     * 商品代码
     */
    private String code            = "";
    /**
     * 主单位
     */
    private String mainUnits       = "";
    /**
     * 副单位
     */
    private String subUnits        = "";
    /**
     * 换算关系
     */
    private String convertUnits    = "";
    /**
     * 规格
     */
    private String standard        = "";
    /**
     * 成本价
     */
    private String costPrice       = "";
    /**
     * 代销价
     */
    private String packingPrice       = "";
    /**
     * 厂家ID
     */
    private String producerid      = "";
    /**
     * 厂家
     */
    private String producer        = "";
    /***
     * 供应商ID
     */
    private String suplierid       = "";
    /***
     * 供应商
     */
    private String suplier         = "";

    /**
     * 使用状况
     */
    private String dstatus = "";

    /**
     * 饲料批号
     */
    private String feedbatchcode = "";

    /**
     * 药品包装类型
     */
    private String typePackaging = "";

    /**
     * 品种
     */
    private String animal = "";


    /**
     * Unlike every other field, useamount has no initializer and so starts as null.
     */
    private String useamount;



    public String getCategoryid() {
        return categoryid;
    }

    /**
     * Setters overwrite without checks. Passing null replaces the empty-string default, so a later
     * getter can return null.
     */
    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSubCategoryid() {
        return subCategoryid;
    }

    public void setSubCategoryid(String subCategoryid) {
        this.subCategoryid = subCategoryid;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * mainUnits, subUnits and convertUnits are separate strings, and changing one unit does not
     * update the conversion text.
     */
    public String getMainUnits() {
        return mainUnits;
    }

    public void setMainUnits(String mainUnits) {
        this.mainUnits = mainUnits;
    }

    public String getSubUnits() {
        return subUnits;
    }

    public void setSubUnits(String subUnits) {
        this.subUnits = subUnits;
    }

    public String getConvertUnits() {
        return convertUnits;
    }

    public void setConvertUnits(String convertUnits) {
        this.convertUnits = convertUnits;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    /**
     * The price comes back as text. Double.parseDouble on the default empty string throws
     * NumberFormatException, so check for "" before parsing.
     */
    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    /**
     * Uses the same text storage as costPrice, with the same empty-string default.
     */
    public String getPackingPrice() {
        return packingPrice;
    }

    public void setPackingPrice(String packingPrice) {
        this.packingPrice = packingPrice;
    }

    public String getProducerid() {
        return producerid;
    }

    /**
     * producerid and producer are set separately, so nothing keeps the id and the name in
     * agreement.
     */
    public void setProducerid(String producerid) {
        this.producerid = producerid;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getSuplierid() {
        return suplierid;
    }

    /**
     * Same pairing as producerid and producer: the supplier id and name are independent fields.
     */
    public void setSuplierid(String suplierid) {
        this.suplierid = suplierid;
    }

    public String getSuplier() {
        return suplier;
    }

    public void setSuplier(String suplier) {
        this.suplier = suplier;
    }


    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    /**
     * The batch number is plain text and is not checked for format.
     */
    public String getFeedbatchcode() {
        return feedbatchcode;
    }

    public void setFeedbatchcode(String feedbatchcode) {
        this.feedbatchcode = feedbatchcode;
    }

    public String getTypePackaging() {
        return typePackaging;
    }

    public void setTypePackaging(String typePackaging) {
        this.typePackaging = typePackaging;
    }

    public String getAnimal() {
        return animal;
    }

    public void setAnimal(String animal) {
        this.animal = animal;
    }

    /**
     * May return null, since useamount has no default, whereas the other getters return "" until
     * set otherwise.
     */
    public String getUseamount() {
        return useamount;
    }

    public void setUseamount(String useamount) {
        this.useamount = useamount;
    }
}
