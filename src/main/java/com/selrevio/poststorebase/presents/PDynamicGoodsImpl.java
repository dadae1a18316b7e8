/*
 * Presenter for the dynamic goods screen that takes preview URLs and share info from its base
 * class but does nothing with either.
 */
package com.selrevio.poststorebase.presents;

import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.presents.base.BasePresent;
import com.selrevio.poststorebase.ui.DynamicGoodsActivity;

public class PDynamicGoodsImpl extends BasePresent<DynamicGoodsActivity> {
    @Override
    protected void showGoodsPreviewUrl(String url) {

    }
    @Override
    protected void showShareDialog(ShareInfo shareinfo) {

    }
}
