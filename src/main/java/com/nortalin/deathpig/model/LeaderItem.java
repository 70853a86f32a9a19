/*
 * Model of one line under a bill row, with every value kept as a string as received; it has no
 * setters.
 */
package com.nortalin.deathpig.model;

/** An item line of a bill row; the last line of a list is its total. */
public class LeaderItem {
    private String feedName;
    /**
     * Amount, price and totalcost are text and may be null, so parse them before doing any
     * arithmetic.
     */
    private String amount;
    private String mainUnit;
    private String price;
    private String totalcost;
    private String stagename;
    private String weight;
    /**
     * Five generic columns whose meaning this model does not define; treat them as opaque strings
     * that may be null.
     */
    private String item001;
    private String item002;
    private String item003;
    private String item004;
    private String item005;

    public String getFeedName() {
        return feedName;
    }

    public String getAmount() {
        return amount;
    }

    public String getMainUnit() {
        return mainUnit;
    }

    public String getPrice() {
        return price;
    }

    public String getTotalcost() {
        return totalcost;
    }

    public String getStagename() {
        return stagename;
    }

    public String getWeight() {
        return weight;
    }

    public String getItem001() {
        return item001;
    }

    public String getItem002() {
        return item002;
    }

    public String getItem003() {
        return item003;
    }

    public String getItem004() {
        return item004;
    }

    public String getItem005() {
        return item005;
    }
}
