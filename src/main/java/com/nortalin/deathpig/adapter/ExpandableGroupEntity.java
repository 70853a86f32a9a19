/*
 * Holds one group of an expandable bill list. Only expand and billInfo can change after
 * construction. A list can therefore open or close a group in place, or attach the summary to a
 * group, without rebuilding it.
 */
package com.nortalin.deathpig.adapter;

import com.nortalin.deathpig.model.BillInfo;

import java.util.List;

/** A bill group: title, total text and rows, open or closed; the first group carries only the BillInfo summary. */
public class ExpandableGroupEntity {

    private boolean expand;
    private String title;
    private String num;
    private List<ChildEntity> children;
    private BillInfo billInfo;

    /**
     * Leaves expand false and title, num, children and billInfo null; of these, only expand and
     * billInfo can be filled in later through their setters.
     */
    public ExpandableGroupEntity() {
    }

    /**
     * billInfo is not a parameter here, so it stays null unless setBillInfo is called afterwards.
     */
    public ExpandableGroupEntity(boolean expand, String title, String num, List<ChildEntity> children) {
        this.expand = expand;
        this.title = title;
        this.num = num;
        this.children = children;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public String getTitle() {
        return title;
    }

    public String getNum() {
        return num;
    }

    public List<ChildEntity> getChildren() {
        return children;
    }

    public BillInfo getBillInfo() {
        return billInfo;
    }

    public void setBillInfo(BillInfo billInfo) {
        this.billInfo = billInfo;
    }
}
