/*
 * Pairs a page title with a left icon that reuses JsNativeModel for its action and version fields.
 */
package com.selrevio.poststorebase.model;

/**
 * H5 设置的原生标题
 */
public class JsNativeTitle {

    private JsNativeModel leftIcon;
    private String title;

    public JsNativeModel getLeftIcon() {
        return leftIcon;
    }

    public String getTitle() {
        return title;
    }
}
