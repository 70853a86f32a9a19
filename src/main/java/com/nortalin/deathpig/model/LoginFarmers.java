/*
 * Identity record used both by login replies, as LoginBean's dataTwo, and by loginByCode. It
 * repeats the person, operator and status fields of LoginBean.DataBean, with id and name standing
 * in for farmerId and farmerName.
 */
package com.nortalin.deathpig.model;

/** One identity (farmer, agent, family, guarantor) an account may log in as. */
public class LoginFarmers {
    private String id;
    private String name;
    private String peopleType;
    private String operatorId;
    private String operatorName;
    private String attribute;
    private String ischeckreal;
    private String iscloudsign;
    private String cloudsignurl;
    private String jbrischeckreal;
    private String jbriscloudsign;
    private String jbrcloudsignurl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPeopleType() {
        return peopleType;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getIscheckreal() {
        return ischeckreal;
    }

    /**
     * Only the farmer's three status fields have setters, so they can be changed in place on a
     * held copy. The jbr-prefixed trio has none and keeps the values it was parsed with.
     */
    public void setIscheckreal(String ischeckreal) {
        this.ischeckreal = ischeckreal;
    }

    public String getIscloudsign() {
        return iscloudsign;
    }

    public void setIscloudsign(String iscloudsign) {
        this.iscloudsign = iscloudsign;
    }

    public String getCloudsignurl() {
        return cloudsignurl;
    }

    public void setCloudsignurl(String cloudsignurl) {
        this.cloudsignurl = cloudsignurl;
    }

    public String getJbrischeckreal() {
        return jbrischeckreal;
    }

    public String getJbriscloudsign() {
        return jbriscloudsign;
    }

    public String getJbrcloudsignurl() {
        return jbrcloudsignurl;
    }
}
