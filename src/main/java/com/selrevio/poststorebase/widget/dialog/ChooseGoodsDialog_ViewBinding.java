/*
 * Assigns ChooseGoodsDialog's view fields by ID and wires five clickable views to its
 * onViewClicked, which dispatches by view ID. Each clickable view is kept in a private field, so
 * unbind can detach its listener later. The lookups throw at construction if a required view is
 * missing or has the wrong type. unbind clears both the dialog's fields and the listeners, and can
 * run only once.
 */
package com.selrevio.poststorebase.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class ChooseGoodsDialog_ViewBinding implements Unbinder {
  private ChooseGoodsDialog target;

  /**
   * These fields exist only so unbind can reach the views again and remove their click listeners.
   */
  private View view2131427840;

  private View view2131427913;

  private View view2131428505;

  private View view2131428506;

  private View view2131427830;

  @UiThread
  public ChooseGoodsDialog_ViewBinding(ChooseGoodsDialog target) {
    // Searches the dialog window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseGoodsDialog_ViewBinding(final ChooseGoodsDialog target, View source) {
    this.target = target;

    View view;
    // Finds the view and then casts it. The descriptive message names the field and method, and
    // appears in the exception if the view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.ll_goods_resource, "field 'llGoodsResource' and method 'onViewClicked'");
    target.llGoodsResource = Utils.castView(view, R.id.ll_goods_resource, "field 'llGoodsResource'", LinearLayout.class);
    view2131427840 = view;
    // Forwards the click to onViewClicked through ButterKnife's debouncing listener, on top of the
    // dialog's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_synchronize_collector, "field 'llSynchronizeCollector' and method 'onViewClicked'");
    target.llSynchronizeCollector = Utils.castView(view, R.id.ll_synchronize_collector, "field 'llSynchronizeCollector'", LinearLayout.class);
    view2131427913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_left, "field 'tvMenuLeft' and method 'onViewClicked'");
    target.tvMenuLeft = Utils.castView(view, R.id.tv_menu_left, "field 'tvMenuLeft'", TextView.class);
    view2131428505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_right, "field 'tvMenuRight' and method 'onViewClicked'");
    target.tvMenuRight = Utils.castView(view, R.id.tv_menu_right, "field 'tvMenuRight'", TextView.class);
    view2131428506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The red dot only gets a field and no click handler, so it is not kept for listener removal.
    target.viewRedPoint = Utils.findRequiredView(source, R.id.view_red_point, "field 'viewRedPoint'");
    // This view has a click binding but no field, so only its listener is recorded.
    view = Utils.findRequiredView(source, R.id.ll_entering_goods, "method 'onViewClicked'");
    view2131427830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseGoodsDialog target = this.target;
    // A second call throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llGoodsResource = null;
    target.llSynchronizeCollector = null;
    target.tvMenuLeft = null;
    target.tvMenuRight = null;
    target.viewRedPoint = null;

    // Removing the listeners stops the views from calling back into the dialog after unbinding.
    view2131427840.setOnClickListener(null);
    view2131427840 = null;
    view2131427913.setOnClickListener(null);
    view2131427913 = null;
    view2131428505.setOnClickListener(null);
    view2131428505 = null;
    view2131428506.setOnClickListener(null);
    view2131428506 = null;
    view2131427830.setOnClickListener(null);
    view2131427830 = null;
  }
}
