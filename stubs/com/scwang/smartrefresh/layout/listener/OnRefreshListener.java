/*
 * Stand-in for the pull-to-refresh library's OnRefreshListener (not served under this package):
 * told when the user pulls the list down to refresh it.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
