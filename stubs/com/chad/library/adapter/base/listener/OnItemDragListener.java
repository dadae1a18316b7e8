/*
 * Stand-in for the adapter helper library's OnItemDragListener (not served under this package):
 * told when a row of a BaseItemDraggableAdapter is picked up, moved over another row and dropped.
 * Positions are indexes into the adapter's data.
 */
package com.chad.library.adapter.base.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
