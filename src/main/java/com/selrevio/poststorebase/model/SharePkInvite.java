/*
 * Read-only holder for a sharing payload: its four strings have no setters, so only
 * deserialization fills them, and each stays null when absent from the input.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

/**
 * H5 的 PK 邀请分享内容
 */
public class SharePkInvite implements Serializable {

    private String headerText;

    private String footerText;

    //二维码内容
    private String qrCodeUrl;

    //口令，复制到剪贴板
    private String kouling;

    public String getHeaderText() {
        return headerText;
    }

    public String getFooterText() {
        return footerText;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getKouling() {
        return kouling;
    }
}
