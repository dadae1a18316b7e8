/*
 * Presenter tied to CategoryGoodsFragment through BaseMvpPresent, giving entry points for category
 * data, share URLs and preview URLs that subclasses such as PCategoryFirstFragImpl override.
 */
package com.selrevio.poststorebase.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.selrevio.poststorebase.ui.fragment.CategoryGoodsFragment;

public class PCategoryFragImpl extends BaseMvpPresent<CategoryGoodsFragment> {

    public PCategoryFragImpl() {

    }

    public void getCollectionData(String categroyId) {

    }

    public void getShareUrl(final String goodsId) {

    }

    public void getPreviewUrl(final String goodsId) {

    }
}
