/*
 * Presenter for the goods item activity; it adds nothing to BaseMvpPresent.
 */
package com.selrevio.poststorebase.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.selrevio.poststorebase.ui.GoodsItemActivity;

public class PGoodsItemActivityImpl extends BaseMvpPresent<GoodsItemActivity> {

}
