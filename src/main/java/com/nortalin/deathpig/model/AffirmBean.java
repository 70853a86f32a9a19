package com.nortalin.deathpig.model;

/** A tile of the confirmation grid: bill type title, icon resource and pending count. */
public class AffirmBean {
    private String title;
    private int icon;
    private String num;

    public AffirmBean(String title, int icon, String num) {
        this.title = title;
        this.icon = icon;
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public String getNum() {
        return num;
    }
}
