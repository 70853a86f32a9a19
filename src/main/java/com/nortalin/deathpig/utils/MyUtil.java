package com.nortalin.deathpig.utils;

import android.content.Context;
import android.location.LocationManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

/**
 * Company switches (by the company number g001), the stored permission and user-setting checks,
 * the password rule and encoding, location switch and article image URLs.
 */
public class MyUtil {

    // company numbers (KV_G001) of the company variants
    public static final String G001_HEFENG = "10121";
    public static final String G001_LIYUAN = "10122";
    public static final String G001_DAXIANG = "10123";

    /** Hefeng group: code login by default, token re-login, real-name gate; Daxiang belongs to it. */
    public static boolean isHefeng() {
        String g001 = KvUtil.getG001();
        return G001_HEFENG.equals(g001) || G001_DAXIANG.equals(g001);
    }

    public static boolean isLiyuan() {
        return G001_LIYUAN.equals(KvUtil.getG001());
    }

    public static boolean isDaxiang() {
        return G001_DAXIANG.equals(KvUtil.getG001());
    }

    /** Whether the permission code is in the list stored at login (KV_PERMISSION, JSON string array). */
    public static Boolean checkPermission(String code) {
        try {
            List<String> list = new Gson().fromJson(KvUtil.getString("KV_PERMISSION"), new TypeToken<List<String>>() {
            }.getType());
            return list != null && list.contains(code);
        } catch (Exception e) {
            return false;
        }
    }

    /** The value of a user setting stored at login (KV_USERCONFIG: [{configKey, configValue}]), or null. */
    public static String checkUserConfig(String key) {
        try {
            JsonElement json = JsonParser.parseString(KvUtil.getString("KV_USERCONFIG", ""));
            if (json.isJsonArray()) {
                for (JsonElement e : json.getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.has("configKey") && key.equals(o.get("configKey").getAsString())) {
                        return o.has("configValue") && !o.get("configValue").isJsonNull() ? o.get("configValue").getAsString() : null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Password as the server keeps it: MD5 of the plain text, lowercase hex. */
    public static String encryptPwd(String pwd) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(pwd.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** 6-16 characters, letters and digits, both present. */
    public static boolean checkPwd(String pwd) {
        return pwd != null && pwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
    }

    /** Whether the system location switch is on (GPS or network). */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** An article image path from the server as a loadable URL: relative paths are on the server. */
    public static String photo2PhotoUrl(String path) {
        if (NullUtil.isNull(path) || path.startsWith("http")) {
            return path;
        }
        return KvUtil.getServerAddress() + (path.startsWith("/") ? "" : "/") + path;
    }
}
