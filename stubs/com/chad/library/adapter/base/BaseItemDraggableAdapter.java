/*
 * Stand-in for the adapter helper library's BaseItemDraggableAdapter (not served under this
 * package): a BaseQuickAdapter whose item rows can be reordered by a long press and drag, through
 * an ItemTouchHelper built on an ItemDragAndSwipeCallback.
 */
package com.chad.library.adapter.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.Collections;
import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    /**
     * The helper that drags rows; null while dragging is off.
     */
    private ItemTouchHelper mItemTouchHelper;
    private OnItemDragListener mOnItemDragListener;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * From now on a long press on an item row starts dragging it with this helper (which must be
     * attached to the list). Rows bound earlier take it up when next bound.
     */
    public void enableDragItem(@NonNull ItemTouchHelper itemTouchHelper) {
        this.mItemTouchHelper = itemTouchHelper;
    }

    /**
     * Long presses no longer start a drag.
     */
    public void disableDragItem() {
        this.mItemTouchHelper = null;
    }

    public void setOnItemDragListener(OnItemDragListener onItemDragListener) {
        this.mOnItemDragListener = onItemDragListener;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder.getDataPosition() >= 0) {
            holder.itemView.setOnLongClickListener(v -> {
                if (mItemTouchHelper == null) {
                    return false;
                }
                mItemTouchHelper.startDrag(holder);
                return true;
            });
        }
    }

    /**
     * A drag has picked up this row.
     */
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragStart(viewHolder, dataPosition(viewHolder));
        }
    }

    /**
     * The dragged row has moved over the target row: its item moves to the target's place.
     */
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = dataPosition(source);
        int to = dataPosition(target);
        if (from < 0 || to < 0 || from >= getData().size() || to >= getData().size()) {
            return;
        }
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(getData(), i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(getData(), i, i - 1);
            }
        }
        notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragMoving(source, from, target, to);
        }
    }

    /**
     * The dragged row has been dropped.
     */
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragEnd(viewHolder, dataPosition(viewHolder));
        }
    }

    private int dataPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition() - getHeaderLayoutCount();
    }
}
