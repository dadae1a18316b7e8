/*
 * Binds collection goods with a check icon and keeps a bulk selection mode plus an optional
 * position cap, both set from outside. On each bind, convert writes the mode into the item's
 * checked flag for select-all or select-none. Mode 0 leaves each item's own flag as it is. A
 * single-row toggle therefore sticks only once the mode is 0; under 1 or -1 the next bind
 * overwrites it.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.UleCollectionModel;

import java.util.List;

/**
 * 页面名称：导入商城收藏的商品；可多选，已在小店的商品（workablePosition 为 -1）不能选
 */
public class UleCollectionGoodsAdapter extends BaseQuickAdapter<UleCollectionModel.UleCollectGoodsInfo, BaseViewHolder> {

    /**
     * 1 全选，-1 全不选，0 各行按自己的勾选状态
     */
    private int mSelectedStatus = -1;
    /**
     * 全选时只勾到这个可选位置（选满上限时），-1 为不限
     */
    private int mMaxWorkablePosition = -1;

    public UleCollectionGoodsAdapter(@Nullable List<UleCollectionModel.UleCollectGoodsInfo> data) {
        super(R.layout.item_check_goods, data);
    }

    /**
     * Lets callers see which mode is active before changing a single row.
     */
    public int getSelectedStatus() {
        return mSelectedStatus;
    }

    /**
     * 设置状态并刷新所有行
     */
    public void setSelectedStatus(int selectedStatus) {
        setSelectedStatus(selectedStatus, true);
    }

    /**
     * @param refresh false 时只记下状态（调用方自己刷新改动的行）
     */
    public void setSelectedStatus(int selectedStatus, boolean refresh) {
        this.mSelectedStatus = selectedStatus;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * Takes effect only on rows bound afterwards. It triggers no refresh itself.
     */
    public void setMaxWorkablePosition(int maxWorkablePosition) {
        this.mMaxWorkablePosition = maxWorkablePosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, UleCollectionModel.UleCollectGoodsInfo item) {
        // Items with workablePosition -1 always show the added icon and never get a click
        // listener.
        boolean workable = item.getWorkablePosition() != -1;
        // 全选/全不选时把状态写到数据上，之后单行切换从这里开始
        if (mSelectedStatus == 1) {
            // Example: with cap 4, workable items at positions up to 4 are checked and one at 7 is
            // not. With cap -1, every workable item is checked.
            item.setItemChecked(workable && (mMaxWorkablePosition == -1 || item.getWorkablePosition() <= mMaxWorkablePosition));
        } else if (mSelectedStatus == -1) {
            // Clears the flag for every row bound in this mode, including rows that cannot be
            // selected.
            item.setItemChecked(false);
        }
        Glide.with(mContext).load(item.getImgUrl()).into((ImageView) helper.getView(R.id.iv_goods_image));
        helper.setText(R.id.tv_goods_name, item.getListingName());
        helper.setText(R.id.tv_goods_price, mContext.getString(R.string.goods_price, item.getSalePrice()));
        // Unworkable rows show the added icon whatever their checked flag holds.
        int check = !workable ? R.drawable.check_goods_added
                : item.isItemChecked() ? R.drawable.ui_check_box_on : R.drawable.ui_check_box_off;
        ((ImageView) helper.getView(R.id.iv_goods_check)).setImageResource(check);
        if (workable) {
            // Only selectable rows report clicks on ll_goods_item.
            helper.addOnClickListener(R.id.ll_goods_item);
        }
    }
}
