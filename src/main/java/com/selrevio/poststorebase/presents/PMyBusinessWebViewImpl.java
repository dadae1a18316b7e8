/*
 * Presenter for MyBusinessWebView that adds nothing to BaseMvpPresent.
 */
package com.selrevio.poststorebase.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.selrevio.poststorebase.ui.MyBusinessWebView;

public class PMyBusinessWebViewImpl extends BaseMvpPresent<MyBusinessWebView> {
}
