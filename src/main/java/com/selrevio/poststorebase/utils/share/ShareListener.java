/*
 * Receives the start, success, cancel and failure of a share, each with its target and the shared
 * info.
 */
package com.selrevio.poststorebase.utils.share;

import com.selrevio.poststorebase.model.ShareInfo;

public interface ShareListener {

    void onStart(ShareMedia media, ShareInfo shareInfo);

    void onSuccess(ShareMedia media, ShareInfo shareInfo);

    void onCancel(ShareMedia media, ShareInfo shareInfo);

    void onFailure(ShareMedia media, ShareInfo shareInfo, Throwable throwable);
}
