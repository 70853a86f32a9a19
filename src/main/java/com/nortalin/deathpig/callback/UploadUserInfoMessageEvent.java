package com.nortalin.deathpig.callback;

/** EventBus event: the stored user info (real-name, signature flags) changed; Mine refreshes. */
public class UploadUserInfoMessageEvent {
}
