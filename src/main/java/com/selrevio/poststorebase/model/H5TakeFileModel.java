/*
 * Wraps a file-pick result as either one Uri or a Uri array; each constructor sets only its own
 * field, so the other getter returns null.
 */
package com.selrevio.poststorebase.model;

import android.net.Uri;

/**
 * H5 选取文件的结果：单个 Uri 或 Uri 数组
 */
public class H5TakeFileModel {

    private Uri result;
    private Uri[] results;

    public H5TakeFileModel(Uri result) {
        this.result = result;
    }

    public H5TakeFileModel(Uri[] results) {
        this.results = results;
    }

    public Uri getResult() {
        return result;
    }

    public Uri[] getResults() {
        return results;
    }
}
