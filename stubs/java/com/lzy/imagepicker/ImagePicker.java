/*
 * Stand-in for lzy ImagePicker (com.lzy.imagepicker), not served here: the picker's singleton and
 * the keys ImageGridActivity returns its result under.
 */
package com.lzy.imagepicker;

public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    private static final ImagePicker INSTANCE = new ImagePicker();

    public static ImagePicker getInstance() {
        return INSTANCE;
    }
}
