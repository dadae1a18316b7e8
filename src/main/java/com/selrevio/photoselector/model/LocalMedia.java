/*
 * Holds one image's file path, fixed at construction.
 */
package com.selrevio.photoselector.model;

/**
 * 设备上的一张图片（文件路径）
 */
public class LocalMedia {

    private String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
