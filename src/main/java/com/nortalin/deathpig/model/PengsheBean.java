/*
 * Display label paired with the value sent back for one pen. Both fields have setters, so entries
 * can be built in code as well as parsed from a reply.
 */
package com.nortalin.deathpig.model;

/** A pen of getFenceAddressDictList.do: {label, value}. */
public class PengsheBean {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
