/*
 * Empty presenter that binds the location tip activity to the base MVP presenter.
 */
package com.selrevio.poststorebase.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.selrevio.poststorebase.ui.LocationOpenTipActivity;

public class PLocationOpenTipImpl extends BaseMvpPresent<LocationOpenTipActivity>{

}
