package com.nortalin.deathpig.utils;

import com.nortalin.deathpig.model.PictureInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo lists as one text field: paths or URLs joined by commas (drafts' temp paths, and the
 * videoimg / obcheckimg / noCodePhoto URL lists the batch upload returns). Blank entries drop out.
 */
public class PhotoUtil {

    public static final String SEPARATOR = ",";

    public static List<PictureInfo> strToPhotos(String str) {
        List<PictureInfo> list = new ArrayList<>();
        if (NullUtil.isNull(str)) {
            return list;
        }
        for (String path : str.split(SEPARATOR)) {
            if (path.trim().length() > 0) {
                PictureInfo info = new PictureInfo();
                info.setPath(path.trim());
                list.add(info);
            }
        }
        return list;
    }

    public static String photosToStr(List<PictureInfo> photos) {
        StringBuilder sb = new StringBuilder();
        if (photos != null) {
            for (PictureInfo p : photos) {
                if (p != null && NullUtil.isNotNull(p.getPath())) {
                    if (sb.length() > 0) sb.append(SEPARATOR);
                    sb.append(p.getPath());
                }
            }
        }
        return sb.toString();
    }
}
