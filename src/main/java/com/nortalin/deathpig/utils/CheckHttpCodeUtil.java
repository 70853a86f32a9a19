package com.nortalin.deathpig.utils;

import android.content.Context;
import android.content.Intent;

import com.nortalin.deathpig.content.LoginActivity;

/**
 * Reply codes from the company's server: 200 is success, anything else shows the server's msg.
 */
public class CheckHttpCodeUtil {

    public static boolean checkCode(Context context, int code, String msg) {
        if (200 == code) {
            return true;
        }
        ToastUtil.show(context, msg);
        return false;
    }

    /** Logs out: drops the token (so login does not sign in again by itself) and opens login. */
    public static void goToLogin(Context context) {
        KvUtil.put("KV_TOKEN", "");
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
