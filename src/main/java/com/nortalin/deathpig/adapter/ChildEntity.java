/*
 * Immutable value holder: the constructor fixes a row's type and its four cell strings, and only
 * getters read them back, so a row cannot change once it is built.
 */
package com.nortalin.deathpig.adapter;

/** One row of a bill group: type "0" is the column-title row, item001-item004 the four cells. */
public class ChildEntity {

    private String type;
    private String item001;
    private String item002;
    private String item003;
    private String item004;

    /**
     * Arguments are stored as given, so a null cell stays null and any other type value marks a
     * data row.
     */
    public ChildEntity(String type, String item001, String item002, String item003, String item004) {
        this.type = type;
        this.item001 = item001;
        this.item002 = item002;
        this.item003 = item003;
        this.item004 = item004;
    }

    public String getType() {
        return type;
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
}
