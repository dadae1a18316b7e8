/*
 * Binds collected goods into grid cells that show the image, the name, a tag giving the reason
 * (delisted or sold out) and a check mark when selected. Selection is read from each item at bind
 * time, so a change shows only after the row is bound again. Numeric fields arrive as strings and
 * are read through a helper that turns missing or bad values into -1.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.CollectionGoodsListModel;
import com.selrevio.poststorebase.utils.UleImageUtils;

import java.util.List;

public class DisabledGoodsGridAdapter extends BaseQuickAdapter<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo, BaseViewHolder> {


    public DisabledGoodsGridAdapter(@Nullable List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> goodsInfoList) {
        super(R.layout.item_disabled_goods, goodsInfoList);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo collectGoodsInfo) {
        ((UleImageView) helper.getView(R.id.iv_goods)).load(UleImageUtils.getImageUrlBySize(collectGoodsInfo.getImgUrl(), UleImageUtils.ImageSize.XL));
        ((TextView) helper.getView(R.id.tv_goods_name)).setText(collectGoodsInfo.getListName());

        //上架状态为2时显示下架，否则无库存时显示售罄
        if (getNumberFromString(collectGoodsInfo.getListingState()) == 2) {
            ((TextView) helper.getView(R.id.tv_goods_tag)).setText("下架");
        } else if (getNumberFromString(collectGoodsInfo.getInstock()) == 0) {
            ((TextView) helper.getView(R.id.tv_goods_tag)).setText("售罄");
        } else {
            ((TextView) helper.getView(R.id.tv_goods_tag)).setText("");
        }
        // The selection flag lives on the data item, so whoever toggles it must refresh the row
        // for the mark to change.
        if (collectGoodsInfo.isItemSelected()) {
            ((UleImageView) helper.getView(R.id.iv_choose)).setImageResource(R.drawable.unusedgrid_checked);
            helper.getView(R.id.iv_choose).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the mark's space, so cells don't shift when selection changes.
            helper.getView(R.id.iv_choose).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the parsed integer, or -1 when the string is empty or not a number, e.g. "2" gives 2
     * and "abc" gives -1. A -1 matches neither the delisted state 2 nor zero stock, so neither tag
     * text is chosen.
     */
    private int getNumberFromString(String num) {
        int value = -1;
        try {
            if (ValueUtils.isStrNotEmpty(num)) {
                value = Integer.parseInt(num);
            }
        } catch (Exception e) {
            // A parse failure is only logged, and the -1 default is returned.
            e.printStackTrace();
        }
        return value;

    }


}
