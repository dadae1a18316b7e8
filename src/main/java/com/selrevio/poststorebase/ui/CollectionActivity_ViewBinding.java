/*
 * Wires the CollectionActivity's views into its fields and clears them again. The constructor
 * looks up each required view in the source view and casts it to the field's type. For the four
 * clickable views it also installs a debouncing listener that passes the clicked view to
 * target.onViewClicked, so that one method tells them apart by the view it receives. Each
 * clickable view is kept in a private field so unbind can detach its listener. unbind may run
 * once: it nulls the target's fields and the stored views, and a second call throws.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.UleToolBar;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.indicator.ScrollIndicatorView;

/**
 * Binds the collection screen's toolbar, tabs, pager and bottom menu, and routes the left
 * menu, right menu, switch icon and left title to onViewClicked. The bottom menu is looked up by
 * its raw id 2131427795, which public.xml pins to ll_bottom_menu.
 */
public class CollectionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind reads null here as a repeated call.
   */
  private CollectionActivity target;

  /**
   * Kept only so unbind can remove the listener from the tv_left view; the next three fields do
   * the same for ll_menu_left, rl_menu_right and iv_switch.
   */
  private View view2131427523;

  private View view2131427499;

  private View view2131427502;

  private View view2131428112;

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // Looks up the views from the decor view, so the content must be attached to the window first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not found under source or the view has another
    // class, naming the field in the message. A layout without one of these views therefore fails
    // here rather than later through a null field.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", UleToolBar.class);
    target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'pagerIndicator'", ScrollIndicatorView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", UleImageView.class);
    View view;
    // Clickable views are first found as plain View so the same object can be cast into the field
    // and also given the listener; the description names both the field and the method, so a
    // missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    view2131427523 = view;
    // DebouncingOnClickListener drops a click that arrives in the same main-thread pass as one it
    // already accepted, so a quick double tap on any of these four views reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomMenu = Utils.findRequiredViewAsType(source, 2131427795, "field 'llBottomMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_menu_left, "field 'llMenuLeft' and method 'onViewClicked'");
    target.llMenuLeft = Utils.castView(view, R.id.ll_menu_left, "field 'llMenuLeft'", LinearLayout.class);
    view2131427499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_menu_right, "field 'rlMenuRight' and method 'onViewClicked'");
    target.rlMenuRight = Utils.castView(view, R.id.rl_menu_right, "field 'rlMenuRight'", RelativeLayout.class);
    view2131427502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMenuRight = Utils.findRequiredViewAsType(source, R.id.tv_menu_right, "field 'tvMenuRight'", TextView.class);
    target.vpCollection = Utils.findRequiredViewAsType(source, R.id.vp_collection, "field 'vpCollection'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    view2131428112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIndicatorNoCategoryTips = Utils.findRequiredViewAsType(source, R.id.tv_indicator_no_category_tips, "field 'tvIndicatorNoCategoryTips'", TextView.class);
    target.llClass = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'llClass'", LinearLayout.class);
    // No class check is made for this one, so a view of any type with this id is accepted.
    target.viewRedPoint = Utils.findRequiredView(source, R.id.view_red_point, "field 'viewRedPoint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on the nulled
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view.
    target.toolBar = null;
    target.pagerIndicator = null;
    target.ivArrow = null;
    target.tvLeft = null;
    target.llBottomMenu = null;
    target.llMenuLeft = null;
    target.rlMenuRight = null;
    target.tvMenuRight = null;
    target.vpCollection = null;
    target.ivSwitch = null;
    target.tvIndicatorNoCategoryTips = null;
    target.llClass = null;
    target.viewRedPoint = null;

    // Detaching the listeners removes their references to target, which each anonymous listener
    // captured in the constructor.
    view2131427523.setOnClickListener(null);
    view2131427523 = null;
    view2131427499.setOnClickListener(null);
    view2131427499 = null;
    view2131427502.setOnClickListener(null);
    view2131427502 = null;
    view2131428112.setOnClickListener(null);
    view2131428112 = null;
  }
}
