package com.nortalin.deathpig.callback;

/** EventBus event: the password was changed, so the user logs in again. */
public class UploadPwdMessageEvent {
}
