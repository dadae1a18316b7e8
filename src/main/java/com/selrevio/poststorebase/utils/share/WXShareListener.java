/*
 * Callback contract reporting a share's start and its outcome, each call tagged with the
 * ShareMedia target involved.
 */
package com.selrevio.poststorebase.utils.share;

/**
 * @desc 微信分享结果回调
 */
public interface WXShareListener {
    void onShareStart(ShareMedia shareMedia);
    void onShareSuccess(ShareMedia shareMedia);
    void onShareCancel(ShareMedia shareMedia);
    void onShareFailure(ShareMedia shareMedia);
}
