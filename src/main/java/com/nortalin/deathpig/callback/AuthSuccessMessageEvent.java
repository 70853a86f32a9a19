package com.nortalin.deathpig.callback;

/** EventBus event: real-name authentication finished, so the auth popup closes. */
public class AuthSuccessMessageEvent {
}
