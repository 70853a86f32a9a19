/*
 * Stand-in for lzy ImagePicker's ImageItem (com.lzy.imagepicker.bean), not served here: one picked
 * image, its file name and local path.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String name;
    public String path;
}
