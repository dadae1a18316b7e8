/*
 * Presenter with empty share and preview hooks, so a view using it never receives share dialogs or
 * preview URLs from BasePresent.
 */
package com.selrevio.poststorebase.presents;

import com.norvavel.ule.baseframe.mvp.IMvpContract;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.presents.base.BasePresent;

public class PMainPageDialogImpl<V extends IMvpContract.IMvpView> extends BasePresent<V> {

    @Override
    protected void showShareDialog(ShareInfo info) {

    }

    @Override
    protected void showGoodsPreviewUrl(String previewUrl) {

    }
}
