// Stand-in for OkGo (com.lzy.okgo), not served here: download progress reported to a callback.
package com.lzy.okgo.model;

public class Progress {
    /** Share done, 0 to 1. */
    public float fraction;
}
