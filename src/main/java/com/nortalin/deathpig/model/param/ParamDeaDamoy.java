/*
 * Write-only request body: set the token and the DeaDamoy list before it is serialised, since
 * there are no getters.
 */
package com.nortalin.deathpig.model.param;

import com.nortalin.deathpig.model.DeaDamoy;
import java.util.List;

/** Request body {token, data:[DeaDamoy]}. */
public class ParamDeaDamoy {
    private String token;
    private List<DeaDamoy> data;

    public void setToken(String token) {
        this.token = token;
    }

    public void setData(List<DeaDamoy> data) {
        this.data = data;
    }
}
