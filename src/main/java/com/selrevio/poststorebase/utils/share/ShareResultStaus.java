/*
 * Three outcomes a share attempt can report: success, cancel or failure.
 */
package com.selrevio.poststorebase.utils.share;

/**
 * @desc 分享结果状态
 */
public enum ShareResultStaus {
    Success,
    Cancel,
    Failue;
}
