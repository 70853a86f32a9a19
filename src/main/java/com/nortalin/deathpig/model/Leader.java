/*
 * Model of one bill row as received from the server, with every scalar value kept as a string and
 * up to seven LeaderItem lists beneath it. Apart from the expanded flag, the row is read-only: its
 * fields are filled only by the parsed reply. The getters return the lists themselves, not copies,
 * so any change made to a returned list shows in the row.
 */
package com.nortalin.deathpig.model;

import java.util.List;

/** A bill row of selectDataList.do; isOpen is the client-side expanded flag. */
public class Leader {
    private String id;
    private String itemId;
    private String type;
    private String fileshowname;
    private String farmerconfirm;
    private String date;
    private String checknumber;
    private String batchCode;
    private String remark;
    private String contractlockid;
    private String documentId;
    private String suplier;
    private String customername;
    private String miaochang;
    private String varietyName;
    private String feedName;
    /**
     * Quantities and money are kept as text, exactly as sent, so the server's formatting survives.
     * Parse them before calculating, and expect null when a value is absent.
     */
    private String amount;
    private String price;
    private String totalcost;
    private String weight;
    /**
     * Seven item lists carried side by side. The model gives their numbering no meaning, and any
     * of them is null when it is absent from the reply.
     */
    private List<LeaderItem> itemList;
    private List<LeaderItem> itemList1;
    private List<LeaderItem> itemList2;
    private List<LeaderItem> itemList3;
    private List<LeaderItem> itemList4;
    private List<LeaderItem> itemList5;
    private List<LeaderItem> itemList6;
    /**
     * Defaults to false, so a row is collapsed until setOpen changes it. Because the type is
     * boxed, a caller can still store null here.
     */
    private Boolean isOpen = false;

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getType() {
        return type;
    }

    public String getFileshowname() {
        return fileshowname;
    }

    public String getFarmerconfirm() {
        return farmerconfirm;
    }

    public String getDate() {
        return date;
    }

    public String getChecknumber() {
        return checknumber;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public String getRemark() {
        return remark;
    }

    public String getContractlockid() {
        return contractlockid;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getSuplier() {
        return suplier;
    }

    public String getCustomername() {
        return customername;
    }

    public String getMiaochang() {
        return miaochang;
    }

    public String getVarietyName() {
        return varietyName;
    }

    public String getFeedName() {
        return feedName;
    }

    public String getAmount() {
        return amount;
    }

    public String getPrice() {
        return price;
    }

    public String getTotalcost() {
        return totalcost;
    }

    public String getWeight() {
        return weight;
    }

    public List<LeaderItem> getItemList() {
        return itemList;
    }

    public List<LeaderItem> getItemList1() {
        return itemList1;
    }

    public List<LeaderItem> getItemList2() {
        return itemList2;
    }

    public List<LeaderItem> getItemList3() {
        return itemList3;
    }

    public List<LeaderItem> getItemList4() {
        return itemList4;
    }

    public List<LeaderItem> getItemList5() {
        return itemList5;
    }

    public List<LeaderItem> getItemList6() {
        return itemList6;
    }

    /**
     * Named getOpen/setOpen rather than after the field, so bean-style tools see this as a
     * property called open.
     */
    public Boolean getOpen() {
        return isOpen;
    }

    public void setOpen(Boolean isOpen) {
        this.isOpen = isOpen;
    }
}
