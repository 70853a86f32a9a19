package com.nortalin.deathpig.callback;

/** EventBus event: a death record was submitted, so the code lists reload. */
public class DcodeUseedMessageEvent {

    private int type;
    private String msg;

    public DcodeUseedMessageEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
