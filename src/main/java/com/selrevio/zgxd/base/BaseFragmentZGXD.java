/*
 * Fragment base for this module whose preview action opens the given URL in MyBusinessWebViewZGXD,
 * passed as the "load_url" extra, instead of the inherited behaviour.
 */
package com.selrevio.zgxd.base;

import com.norvavel.ule.baseframe.mvp.IMvpContract;
import com.norvavel.ule.baseframe.router.Router;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.zgxd.ui.MyBusinessWebViewZGXD;

public abstract class BaseFragmentZGXD<P extends IMvpContract.IMvpPresent> extends BaseFragment<P> {
    @Override
    public void setPreviewUrl(String previewUrl) {
        Router.newIntent(mContext)
                .to(MyBusinessWebViewZGXD.class)
                .putString("load_url", previewUrl)
                .launch();
    }
}
