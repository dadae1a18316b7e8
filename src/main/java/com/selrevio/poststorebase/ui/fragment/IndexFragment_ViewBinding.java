/*
 * Connects IndexFragment to its layout: each bound field is looked up by id in the source view,
 * cast to its declared type and assigned on the fragment, and six views get a debounced click
 * listener that forwards to goCategory. The views with listeners are kept here so unbind can
 * detach them. unbind works once: it nulls the fragment's view fields and removes the listeners,
 * and a second call throws.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.DragFloatActionLayout;
import com.selrevio.poststorebase.widget.indicator.ScrollIndicatorView;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  private View llTabGoodsClassMenuView;

  private View llFloatActionView;

  private View llClassView;

  private View llSearchGoodsView;

  private View llQrScanView;

  private View llMsgcenterView;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here rather than later
   * with a null field; ll_tab_goods_class_menu and ll_float_action are both stored in a field and
   * given a click listener.
   */
  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    target.llIndexTitle = Utils.findRequiredViewAsType(source, R.id.ll_index_title, "field 'llIndexTitle'", LinearLayout.class);
    target.slvGoodsClass = Utils.findRequiredViewAsType(source, R.id.slv_goods_class, "field 'slvGoodsClass'", ScrollIndicatorView.class);
    target.ivOpenGoodsClass = Utils.findRequiredViewAsType(source, R.id.iv_open_goods_class, "field 'ivOpenGoodsClass'", UleImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_goods_class_menu, "field 'llTabGoodsClassMenu' and method 'goCategory'");
    target.llTabGoodsClassMenu = Utils.castView(view, R.id.ll_tab_goods_class_menu, "field 'llTabGoodsClassMenu'", LinearLayout.class);
    llTabGoodsClassMenuView = view;
    // DebouncingOnClickListener drops clicks that follow right after another, in addition to the
    // fast-click check inside goCategory.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCategory(p0);
      }
    });
    target.vpGoodsClass = Utils.findRequiredViewAsType(source, R.id.vp_goods_class, "field 'vpGoodsClass'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_float_action, "field 'llFloatAction' and method 'goCategory'");
    target.llFloatAction = Utils.castView(view, R.id.ll_float_action, "field 'llFloatAction'", DragFloatActionLayout.class);
    llFloatActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCategory(p0);
      }
    });
    target.viewIndexStatusBar = Utils.findRequiredView(source, R.id.viewIndexStatusBar, "field 'viewIndexStatusBar'");
    target.viewBackgroundHeader = Utils.findRequiredView(source, R.id.view_background_header, "field 'viewBackgroundHeader'");
    // ll_class, ll_search_goods, ll_qr_scan and ll_msgcenter have no field on the fragment; only
    // the click handler is bound, and each view is held here for unbind.
    view = Utils.findRequiredView(source, R.id.ll_class, "method 'goCategory'");
    llClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCategory(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_goods, "method 'goCategory'");
    llSearchGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCategory(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qr_scan, "method 'goCategory'");
    llQrScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCategory(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_msgcenter, "method 'goCategory'");
    llMsgcenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCategory(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // target doubles as the bound flag: it is cleared first, so a second unbind finds null and
    // throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llIndexTitle = null;
    target.slvGoodsClass = null;
    target.ivOpenGoodsClass = null;
    target.llTabGoodsClassMenu = null;
    target.vpGoodsClass = null;
    target.llFloatAction = null;
    target.viewIndexStatusBar = null;
    target.viewBackgroundHeader = null;

    // Removing the listeners stops the kept views from forwarding clicks to the fragment after
    // unbinding.
    llTabGoodsClassMenuView.setOnClickListener(null);
    llTabGoodsClassMenuView = null;
    llFloatActionView.setOnClickListener(null);
    llFloatActionView = null;
    llClassView.setOnClickListener(null);
    llClassView = null;
    llSearchGoodsView.setOnClickListener(null);
    llSearchGoodsView = null;
    llQrScanView.setOnClickListener(null);
    llQrScanView = null;
    llMsgcenterView.setOnClickListener(null);
    llMsgcenterView = null;
  }
}
