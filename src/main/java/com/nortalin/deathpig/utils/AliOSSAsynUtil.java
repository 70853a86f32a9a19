/*
 * Single shared OSS upload client. Callers take the instance, call init once with any Context,
 * then upload either one video or a batch of photos. A batch is walked recursively: each upload
 * starts from the previous one's success callback, and the public URLs are collected as
 * PictureInfo objects. Those URLs are joined into one string and handed back through the ETag of a
 * result built here. localMeadia2FilePaths turns a photo list into the paths the batch expects.
 */
package com.nortalin.deathpig.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.nortalin.deathpig.config.MainConfig;
import com.nortalin.deathpig.model.PictureInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads to the OSS bucket MainConfig.ALI_BUCKET_NAME with STS credentials from
 * MainConfig.ALI_STSSERVER. Callbacks come on the SDK's worker threads.
 */
public class AliOSSAsynUtil {

    /** Key prefix of uploaded videos. */
    public static final String ALI_OSS_VIDEO_PATH = MainConfig.objectMainVideoPath;

    /**
     * Created lazily under the class lock in instance(). The oss client inside stays null until
     * init runs.
     */
    private static AliOSSAsynUtil instance;
    private OSS oss;

    public static synchronized AliOSSAsynUtil instance() {
        if (instance == null) {
            instance = new AliOSSAsynUtil();
        }
        return instance;
    }

    /**
     * Builds the client only on the first call, so later calls keep the first configuration. The
     * application context is used so the singleton holds no Activity. Uploading before init throws
     * NullPointerException at oss.
     */
    public synchronized AliOSSAsynUtil init(Context context) {
        if (oss == null) {
            ClientConfiguration conf = new ClientConfiguration();
            // The timeouts are in milliseconds: 15 * 1000 is 15 seconds.
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);
            oss = new OSSClient(context.getApplicationContext(), MainConfig.ALI_ENDPOINT,
                    new OSSAuthCredentialsProvider(MainConfig.ALI_STSSERVER), conf);
        }
        return this;
    }

    /** Puts the local video under ALI_OSS_VIDEO_PATH + objectName. */
    public void uploadVideo(String objectName, String localPath, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        oss.asyncPutObject(new PutObjectRequest(MainConfig.ALI_BUCKET_NAME, ALI_OSS_VIDEO_PATH + objectName, localPath), callback);
    }

    /**
     * Puts the photos one after another under objectMainPhotoPath + file name. One onSuccess after
     * the last, whose ETag holds the photos' public URLs joined as PhotoUtil keeps lists; the
     * first failure stops the batch.
     */
    public void batchUploadImages(List<String> paths, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        // Works on a copy of the list, so changes the caller makes afterwards cannot shift indexes
        // mid-batch. last starts null, so an empty list calls onSuccess at once with a null
        // request and an ETag built from an empty URL list.
        uploadNext(new ArrayList<>(paths), 0, new ArrayList<PictureInfo>(), null, callback);
    }

    private void uploadNext(final List<String> paths, final int index, final List<PictureInfo> urls, PutObjectRequest last,
                            final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        // Past the end means every upload succeeded, so the combined result is built here; last is
        // the request of the final upload.
        if (index >= paths.size()) {
            PutObjectResult result = new PutObjectResult();
            result.setETag(PhotoUtil.photosToStr(urls));
            callback.onSuccess(last, result);
            return;
        }
        // The key uses only the file name, so /a/x.jpg and /b/x.jpg in one batch both become
        // objectMainPhotoPath + x.jpg. Both recorded URLs then point at whichever upload was
        // written last.
        final String key = MainConfig.objectMainPhotoPath + new File(paths.get(index)).getName();
        oss.asyncPutObject(new PutObjectRequest(MainConfig.ALI_BUCKET_NAME, key, paths.get(index)), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public URL is ALI_VIDEO_PATH_HOST followed by the key, and URLs are recorded
                // in upload order.
                PictureInfo url = new PictureInfo();
                url.setPath(MainConfig.ALI_VIDEO_PATH_HOST + key);
                urls.add(url);
                // The next upload starts from inside this callback, so uploads run strictly one at
                // a time and in list order, each on an SDK worker thread.
                uploadNext(paths, index + 1, urls, request, callback);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A failure goes straight to the caller and ends the chain. Photos already
                // uploaded stay in the bucket, and their collected URLs are discarded.
                callback.onFailure(request, clientException, serviceException);
            }
        });
    }

    /** The local paths of a photo list, without the blank add-photo placeholder. */
    public static List<String> localMeadia2FilePaths(List<PictureInfo> photos) {
        List<String> paths = new ArrayList<>();
        for (PictureInfo p : photos) {
            // Keeps only entries whose path passes NullUtil, preserving the order of the rest.
            if (NullUtil.isNotNull(p.getPath())) {
                paths.add(p.getPath());
            }
        }
        return paths;
    }
}
