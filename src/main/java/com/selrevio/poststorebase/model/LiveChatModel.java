/*
 * Request body filled only through setters; with no getters or constructor arguments, the four
 * fields leave the object only by reflective access, such as a JSON serializer.
 */
package com.selrevio.poststorebase.model;

/**
 * 查询在线客服状态的请求体
 */
public class LiveChatModel {

    private String merchantId;
    private String platform;
    private String source;
    private String storeId;

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
