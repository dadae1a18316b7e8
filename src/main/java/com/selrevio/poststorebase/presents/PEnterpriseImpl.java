/*
 * Presenter for the enterprise fragment; its share-dialog and preview-url hooks are empty, so
 * those requests do nothing here.
 */
package com.selrevio.poststorebase.presents;

import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.presents.base.BasePresent;
import com.selrevio.poststorebase.ui.fragment.EnterpriseFragment;

public class PEnterpriseImpl extends BasePresent<EnterpriseFragment>{
    @Override
    protected void showShareDialog(ShareInfo info) {

    }

    @Override
    protected void showGoodsPreviewUrl(String url) {

    }

}
