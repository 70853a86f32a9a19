/*
 * Response envelope holding a success flag, a message, an int code and a nested Data object. Data
 * carries seven ChildEntity lists whose JSON keys are the digits "1" to "7". @SerializedName maps
 * each key onto a field, since a bare digit cannot be a Java identifier. Each list is reachable
 * both as a public field and through its getter and setter, which read and write the same
 * reference.
 */
package com.nortalin.deathpig.model;

import com.nortalin.deathpig.adapter.ChildEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HttpResultBillChildListBean {

    /**
     * If Gson fills this object from JSON that lacks these keys, the fields keep their Java
     * defaults: false, null, 0 and null.
     */
    private boolean success;
    private String  msg;
    private int     code;
    private Data    data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so creating one with new needs an enclosing
     * HttpResultBillChildListBean instance.
     */
    public class Data {

        @SerializedName(value = "1")
        public List<ChildEntity> _$1;
        @SerializedName(value = "2")
        public List<ChildEntity> _$2;
        @SerializedName(value = "3")
        public List<ChildEntity> _$3;
        @SerializedName(value = "4")
        public List<ChildEntity> _$4;
        @SerializedName(value = "5")
        public List<ChildEntity> _$5;
        @SerializedName(value = "6")
        public List<ChildEntity> _$6;
        @SerializedName(value = "7")
        public List<ChildEntity> _$7;

        public List<ChildEntity> get_$1() {
            return _$1;
        }

        /**
         * Setters store the passed list itself, not a copy, and a null argument clears that slot.
         */
        public void set_$1(List<ChildEntity> list) {
            this._$1 = list;
        }

        public List<ChildEntity> get_$2() {
            return _$2;
        }

        public void set_$2(List<ChildEntity> list) {
            this._$2 = list;
        }

        public List<ChildEntity> get_$3() {
            return _$3;
        }

        public void set_$3(List<ChildEntity> list) {
            this._$3 = list;
        }

        public List<ChildEntity> get_$4() {
            return _$4;
        }

        public void set_$4(List<ChildEntity> list) {
            this._$4 = list;
        }

        public List<ChildEntity> get_$5() {
            return _$5;
        }

        public void set_$5(List<ChildEntity> list) {
            this._$5 = list;
        }

        public List<ChildEntity> get_$6() {
            return _$6;
        }

        public void set_$6(List<ChildEntity> list) {
            this._$6 = list;
        }

        public List<ChildEntity> get_$7() {
            return _$7;
        }

        public void set_$7(List<ChildEntity> list) {
            this._$7 = list;
        }
    }
}
