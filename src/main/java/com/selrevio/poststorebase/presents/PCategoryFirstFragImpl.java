/*
 * Extends PCategoryFragImpl; getShareUrl and getPreviewUrl just call the parent versions, so they
 * behave exactly as the parent does.
 */
package com.selrevio.poststorebase.presents;

public class PCategoryFirstFragImpl extends PCategoryFragImpl {
    public void deleteSingleCollectGoods(String goodsId) {
    }

    @Override
    public void getShareUrl(String goodsId) {
        super.getShareUrl(goodsId);
    }

    @Override
    public void getPreviewUrl(String goodsId) {
        super.getPreviewUrl(goodsId);
    }
}
