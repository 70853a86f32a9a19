/*
 * Miscellaneous helpers. They read this app's version from PackageManager, classify PictureInfo
 * paths as image or video by extension text, deep-copy a list through Java serialization, and open
 * the phone dialer prefilled with a number.
 */
package com.nortalin.deathpig.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.nortalin.deathpig.model.PictureInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.List;

public class MyUtils {

    public static String getVersionName(Context context) {
        // Both version getters fall back, to "" and 0 respectively, when getPackageInfo returns
        // null.
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null) {
            return packageInfo.versionName;
        }
        return "";
    }

    public static Integer getVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return 0;
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flags 0 requests only the basic package info. NameNotFoundException is caught and
            // turned into a null result.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isImageFile(String filePath) {
        String[] imageExtensions = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".JPG", ".JPEG", ".PNG", ".GIF", ".BMP"};
        for (String extension : imageExtensions) {
            // contains is used, so the extension may appear anywhere in the path. Only the listed
            // all-lowercase and all-uppercase spellings match, so for example ".Jpg" does not.
            if (filePath.contains(extension)) {
                return true;
            }
        }
        return false;
    }

    public static int countVideoFiles(List<PictureInfo> fileList) {
        int count = 0;
        // Each entry's getPath() is tested, so the list and its paths must be non-null. A path
        // that matches both extension lists is counted here and in countPhotoFiles.
        for (PictureInfo pictureInfo : fileList) {
            if (isVideoFile(pictureInfo.getPath())) {
                count++;
            }
        }
        return count;
    }

    public static int countPhotoFiles(List<PictureInfo> fileList) {
        int count = 0;
        for (PictureInfo pictureInfo : fileList) {
            if (isImageFile(pictureInfo.getPath())) {
                count++;
            }
        }
        return count;
    }

    public static boolean isVideoFile(String filePath) {
        String[] videoExtensions = {".mp4", ".avi", ".mkv", ".mov", ".wmv", ".MP4", ".AVI", ".MKV", ".MOV", ".WMV"};
        for (String extension : videoExtensions) {
            if (filePath.contains(extension)) {
                return true;
            }
        }
        return false;
    }

    // 通过序列化实现深拷贝，失败时返回空列表
    public static <T> List<T> deepCopy(List<T> list) {
        // The list and every element must be Serializable. Otherwise writeObject throws, and the
        // caller gets Collections.emptyList(), which is immutable and cannot be added to.
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
             ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream)) {
            objectOutputStream.writeObject(list);
            try (ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                 ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream)) {
                // readObject returns Object, so this unchecked cast restores List<T>. The elements
                // are new objects rebuilt from the bytes.
                @SuppressWarnings("unchecked")
                List<T> copiedList = (List<T>) objectInputStream.readObject();
                return copiedList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }
    public static void callPhone(Context context, String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // FLAG_ACTIVITY_NEW_TASK allows the start from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }

}
