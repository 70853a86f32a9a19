/*
 * Carries the chosen batch from the poster to its subscribers; the constructor stores the
 * reference it was given, so every subscriber sees that same object.
 */
package com.nortalin.deathpig.callback;

import com.nortalin.deathpig.model.LoginBean;

/** EventBus event: another contract batch was chosen. */
public class ContractRefreshMessageEvent {

    private LoginBean.DataBean.BcListBean data;

    public ContractRefreshMessageEvent(LoginBean.DataBean.BcListBean data) {
        this.data = data;
    }

    public LoginBean.DataBean.BcListBean getData() {
        return data;
    }
}
