/*
 * Presenter for MyBusinessWebViewZGXD that adds nothing to BaseMvpPresent.
 */
package com.selrevio.zgxd.Impl;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.selrevio.zgxd.ui.MyBusinessWebViewZGXD;

public class PMyBusinessWebViewImplZGXD extends BaseMvpPresent<MyBusinessWebViewZGXD> {
}
