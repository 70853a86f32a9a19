package com.nortalin.deathpig.callback;

/** EventBus event: the login screen should close. */
public class LoginFinishMessageEvent {
}
