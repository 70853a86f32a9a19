package com.nortalin.deathpig.model;

/** A tab of the bill lists (待确认 / 已确认 / 已作废); choose marks the selected one. */
public class TabBean {
    private String title;
    private boolean choose;

    public TabBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
