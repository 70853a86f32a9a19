package com.nortalin.deathpig.utils;

import java.io.File;

public class DeleteUtil {

    /** Deletes one file; true only when it existed and is gone. */
    public static boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        return file.exists() && file.isFile() && file.delete();
    }
}
