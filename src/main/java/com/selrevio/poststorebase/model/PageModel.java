/*
 * Keeps paging state in public mutable fields that callers read and set directly.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

/**
 * 分页信息：PageIndex 从 1 开始，startIndex 为已加载的条数偏移，total 为服务端返回的总条数
 */
public class PageModel implements Serializable {

    public int PageIndex = 1;

    public int PageSize = 20;

    public int startIndex = 0;

    public int total = 0;

    /**
     * 翻到下一页
     */
    public void increase() {
        PageIndex++;
        // Steps startIndex by PageSize, so two calls on a fresh object give PageIndex 3 and
        // startIndex 40.
        startIndex += PageSize;
    }

    /**
     * 回到第一页
     */
    public void reset() {
        PageIndex = 1;
        // Leaves total and PageSize as they were.
        startIndex = 0;
    }

    /**
     * 按 total 和 PageSize 算出的总页数
     */
    public int PageCount() {
        // This is ceiling division: total 41 with PageSize 20 gives (41+19)/20 = 3, total 0 gives
        // 0, and PageSize 0 throws ArithmeticException.
        return (total + PageSize - 1) / PageSize;
    }
}
