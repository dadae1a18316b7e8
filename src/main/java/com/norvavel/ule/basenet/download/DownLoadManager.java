/*
 * Downloads one url per call on OkHttp's dispatcher threads by streaming the body into a temporary
 * file and then renaming it. Every callback is posted through one Handler on the main looper, so
 * they arrive in the order they were posted. One shared instance holds the client, whose only
 * interceptor sends each request through XApi.toLocalServer.
 */
package com.norvavel.ule.basenet.download;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.norvavel.ule.basenet.XApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into a folder on OkHttp's threads and reports progress on the main thread.
 * Requests follow XApi's local-server setting like every other request.
 */
public class DownLoadManager {

    /**
     * Each chunk read posts one onProgress call, so a 1 MiB body gives at least 128 posts, and
     * more when a read returns fewer bytes.
     */
    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile DownLoadManager sInstance;

    /**
     * This client has none of XApi's request hook or logging, only the local-server redirect.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> chain.proceed(XApi.toLocalServer(chain.request())))
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownLoadManager getInstance() {
        if (sInstance == null) {
            synchronized (DownLoadManager.class) {
                if (sInstance == null) {
                    sInstance = new DownLoadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Saves url as dirPath/fileName; an empty fileName takes the last segment of the url. With
     * overwrite false a file already there is kept and reported complete at once; with true it is
     * downloaded again. The file is written under a ".tmp" name and renamed when complete.
     */
    public void download(final String url, String dirPath, String fileName, boolean overwrite, final DownLoadCallBack callBack) {
        final File dir = new File(dirPath);
        // File drops a trailing separator, so "a/b/" and "a/b" both give "a/b/" here, with exactly
        // one separator at the end.
        final String dirWithSeparator = dir.getPath() + File.separator;
        final String name = fileName == null || fileName.isEmpty() ? Uri.parse(url).getLastPathSegment() : fileName;
        final File target = new File(dir, name);
        // Even this early result is posted, so onComplete always runs on the main thread whichever
        // thread calls download.
        if (!overwrite && target.exists()) {
            mainHandler.post(() -> callBack.onComplete(dirWithSeparator, name));
            return;
        }
        // onStart is posted before the call is enqueued, so it is queued ahead of any progress,
        // completion or error post.
        mainHandler.post(() -> callBack.onStart(url));
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callBack.onError(url, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status is thrown as an IOException so that it reaches the same
                        // catch and onError as a failed write.
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    // save blocks this OkHttp thread until the whole body is written.
                    save(url, response.body(), dir, target, callBack);
                    mainHandler.post(() -> callBack.onComplete(dirWithSeparator, name));
                } catch (IOException e) {
                    mainHandler.post(() -> callBack.onError(url, e));
                } finally {
                    // The response is closed on success, on an HTTP error and on a failed write
                    // alike.
                    response.close();
                }
            }
        });
    }

    private void save(String url, ResponseBody body, File dir, File target, DownLoadCallBack callBack) throws IOException {
        // exists is checked first because mkdirs returns false for a folder that is already there.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        // The temp file lies in the target's folder, so renameTo stays within one file system.
        File temp = new File(dir, target.getName() + ".tmp");
        // contentLength is -1 when the length is unknown, and it is passed on unchanged as total.
        final long total = body.contentLength();
        long read = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                read += count;
                // The lambda needs a final copy, because read keeps changing while the posts wait
                // in the queue.
                final long done = read;
                mainHandler.post(() -> callBack.onProgress(url, done, total, false));
            }
        }
        // && binds tighter than ||, so this fails when an existing target cannot be deleted, and
        // the rename is then skipped, or when the rename fails.
        if (target.exists() && !target.delete() || !temp.renameTo(target)) {
            throw new IOException("Cannot write " + target);
        }
        final long done = read;
        // This done=true post is queued before the caller posts onComplete, so the last progress
        // call always comes first.
        mainHandler.post(() -> callBack.onProgress(url, done, total, true));
    }
}
