/*
 * Stand-in for the pull-to-refresh library's RefreshLayout (not served under this package; the
 * served 2.x build is compiled against the pre-androidx support library): what refresh and
 * load-more listeners are handed to close the header or footer again.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /**
     * The refresh is done: the header slides back.
     */
    void finishRefresh();

    /**
     * The load is done: the footer slides back.
     */
    void finishLoadMore();

    /**
     * The load is done and nothing is left to load: the footer slides back and says so.
     */
    void finishLoadMoreWithNoMoreData();
}
