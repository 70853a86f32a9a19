package com.nortalin.deathpig.config;

import android.Manifest;
import android.os.Environment;

import java.io.File;

/**
 * App-wide settings: object storage (OSS) names and paths, local media folders, the permissions
 * the report screens ask for, the last AMap fix, and flags shared between screens.
 */
public class MainConfig {

    public static boolean isDevelop = false;

    /** AI weighing service; the JVM setting deathpig.ai points runs at another host. */
    public static final String AI_ADDRESS = System.getProperty("deathpig.ai", "http://203.0.113.10:86");

    // Aliyun OSS
    public static final String ALI_ENDPOINT = "https://oss-cn-beijing.aliyuncs.com";
    public static final String ALI_STSSERVER = "http://sts.example:7080";
    public static final String ALI_BUCKET_NAME = "video-bcy-v1";
    /** Public address of the bucket, followed by an object key. */
    public static final String ALI_VIDEO_PATH_HOST = "https://video-bcy-v1.oss-cn-beijing.aliyuncs.com/";
    public static final String objectMainPhotoPath = "SeedlingSystem/Photo/";
    public static final String objectMainVideoPath = "SeedlingSystem/Video/";
    /** Appended to a video URL: OSS snapshot of the first frame. */
    public static final String objectMainVideoPath_FIRSTIMG = "?x-oss-process=video/snapshot,t_0,f_jpg,w_0,h_0,m_fast";

    // local folders
    public static final String fileImgPath = Environment.getExternalStorageDirectory() + File.separator + "deathpig" + File.separator + "img";
    public static final String fileVideoPath = Environment.getExternalStorageDirectory() + File.separator + "deathpig" + File.separator + "video";

    public static final String[] appPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    // last AMap fix (0 = none yet)
    public static double AMAP_LATITUDE = 0;
    public static double AMAP_LONGITUDE = 0;
    public static String AMAP_ADDRESS = "";

    /** True while a death list is open: a push then reloads it instead of opening a new one. */
    public static boolean IS_SHARE_OPPRN = false;
}
