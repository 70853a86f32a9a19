package com.nortalin.deathpig.model;

/** One user setting from login configList, e.g. {configKey:"print_has_money_ll", configValue:"2"} (2 hides money). */
public class SetUserConfig {
    private String configKey;
    private String configValue;
}
