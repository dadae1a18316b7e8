package com.norvavel.ule.basenet.download;

/**
 * Callbacks of DownLoadManager, all on the main thread.
 */
public abstract class DownLoadCallBack {

    public abstract void onStart(String url);

    /**
     * Not called by DownLoadManager, whose downloads run to the end or fail.
     */
    public abstract void onPause(String url);

    /**
     * done is true on the last call, when the whole file is written. total is -1 when the server
     * does not say.
     */
    public abstract void onProgress(String url, long bytesRead, long totalBytes, boolean done);

    public abstract void onError(String url, Throwable t);

    /**
     * The file is dirPath + fileName; dirPath ends with a separator.
     */
    public abstract void onComplete(String dirPath, String fileName);
}
