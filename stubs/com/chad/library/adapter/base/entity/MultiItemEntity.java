/*
 * Stand-in for the adapter helper library's MultiItemEntity (not served under this package): an
 * item that tells a multi-type adapter which view type it is.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
