package com.nortalin.deathpig.model;

import com.nortalin.deathpig.model.param.FocalLength;
import java.util.List;

/** Reply to getRangingAddressByKey.do: data [FocalLength]. */
public class HttpResultFocalLength {
    private int code;
    private List<FocalLength> data;

    public int getCode() {
        return code;
    }

    public List<FocalLength> getData() {
        return data;
    }
}
