package com.nortalin.deathpig.jpush;

/** EventBus event: the dead-pig report list should reload. */
public class DeathListMsg {
}
