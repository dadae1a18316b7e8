/*
 * Shows a grid of photos chosen for an order comment, where an entry with an empty path serves as
 * the add-photo slot. mList is the same list the base adapter displays, so its size at bind time
 * decides whether the slot shows a plain prompt or a counter against mMaxSelectCount. Every cell
 * registers clicks on itself and on its delete icon.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.photoselector.model.LocalMedia;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.DrawableTextView;

import java.util.List;

public class OrderCommentImageAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    private int mMaxSelectCount;
    /**
     * Holds the list reference passed to super, not a copy, so changes the caller makes to the
     * list are reflected in the size checks.
     */
    private List<LocalMedia> mList;

    public OrderCommentImageAdapter(@Nullable List<LocalMedia> data, int maxSelectCount) {
        super(R.layout.item_order_comment_image, data);
        mMaxSelectCount = maxSelectCount;
        mList = data;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        // Applies when the list holds only the empty slot: it shows the prompt and camera
        // background and hides delete.
        if (ValueUtils.isStrEmpty(item.getPath()) && mList.size() == 1) {
            helper.getView(R.id.tvAddPhoto).setVisibility(View.VISIBLE);
            helper.getView(R.id.ivDelete).setVisibility(View.INVISIBLE);
            ((DrawableTextView) helper.getView(R.id.tvAddPhoto)).setText("添加图片");
            helper.getView(R.id.ivItemPhoto).setBackgroundResource(R.drawable.camera_line);
            ((UleImageView) helper.getView(R.id.ivItemPhoto)).setImageResource(0);
        } else if (ValueUtils.isListNotEmpty(mList) && mList.size() - 1 > 0) {
            if (ValueUtils.isStrNotEmpty(item.getPath())) {
                helper.getView(R.id.tvAddPhoto).setVisibility(View.INVISIBLE);
                helper.getView(R.id.ivDelete).setVisibility(View.VISIBLE);
                // The camera background is cleared for photo cells and restored for the slot,
                // because cells are recycled between the two roles.
                helper.getView(R.id.ivItemPhoto).setBackgroundResource(0);
                ((UleImageView) helper.getView(R.id.ivItemPhoto)).load(item.getPath());
            } else {
                helper.getView(R.id.ivItemPhoto).setBackgroundResource(R.drawable.camera_line);
                helper.getView(R.id.tvAddPhoto).setVisibility(View.VISIBLE);
                helper.getView(R.id.ivDelete).setVisibility(View.INVISIBLE);
                ((UleImageView) helper.getView(R.id.ivItemPhoto)).setImageResource(0);
                ((DrawableTextView) helper.getView(R.id.tvAddPhoto)).setText((mList.size() - 1) + "/" + mMaxSelectCount);
            }
        }
        helper.addOnClickListener(R.id.rl_CommentImage, R.id.ivDelete);
    }
}
