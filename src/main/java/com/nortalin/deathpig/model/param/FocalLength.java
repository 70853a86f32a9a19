/*
 * Calibration pair used in both directions. The address can only be set here, while the value can
 * be both read and set, so one object serves as a request item and as a parsed reply entry.
 */
package com.nortalin.deathpig.model.param;

/** A device calibration: {rangingAddress (device id), rangingValue}. */
public class FocalLength {
    private String rangingAddress;
    private String rangingValue;

    public void setRangingAddress(String rangingAddress) {
        this.rangingAddress = rangingAddress;
    }

    public String getRangingValue() {
        return rangingValue;
    }

    public void setRangingValue(String rangingValue) {
        this.rangingValue = rangingValue;
    }
}
