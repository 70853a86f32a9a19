/*
 * Mutable holder for a result made of a String code, a message, pig_weight and camera_equf, each
 * read and written through its own getter and setter.
 */
package com.nortalin.deathpig.model;

public class HttpAiResultBean {

    private Double camera_equf;
    private String message;
    private Double pig_weight;
    /**
     * code is a String, so a numeric check on it needs parsing or a string comparison.
     */
    private String code;

    public Double getCamera_equf() {
        return camera_equf;
    }

    public void setCamera_equf(Double camera_equf) {
        this.camera_equf = camera_equf;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Double getPig_weight() {
        return pig_weight;
    }

    public void setPig_weight(Double pig_weight) {
        this.pig_weight = pig_weight;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
