/*
 * Stand-in for the pull-to-refresh library's OnRefreshLoadMoreListener (not served under this
 * package): told when the user pulls the list down to refresh it and when they pull it up at its
 * end to load more.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener extends OnRefreshListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
