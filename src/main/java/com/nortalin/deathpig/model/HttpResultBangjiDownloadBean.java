package com.nortalin.deathpig.model;

/** Reply to documentDownload.do for bangji users: the file URL in msg (and data). */
public class HttpResultBangjiDownloadBean extends HttpResult<String> {
}
