/*
 * Binds the close icon, keyword field and search button of GoodsSearchKeyWordActivity from a
 * source view and routes close and search clicks to onViewClicked through debouncing listeners.
 * The one-argument constructor uses the activity window's decor view as the source. The two
 * clickable views are also kept privately so unbind can remove their listeners. unbind may run
 * only once: a second call throws IllegalStateException.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;

public class GoodsSearchKeyWordActivity_ViewBinding implements Unbinder {
  private GoodsSearchKeyWordActivity target;

  /**
   * Keeps the close icon so unbind can remove its listener; the next field does the same for the
   * search button.
   */
  private View view2131427644;

  private View view2131428617;

  @UiThread
  public GoodsSearchKeyWordActivity_ViewBinding(GoodsSearchKeyWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsSearchKeyWordActivity_ViewBinding(final GoodsSearchKeyWordActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id here fails the binding, and the quoted text names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", UleImageView.class);
    view2131427644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The keyword field is bound without a click listener, so unbind only clears its field.
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view2131428617 = view;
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
    GoodsSearchKeyWordActivity target = this.target;
    // Clearing target first means any later unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.etKeyword = null;
    target.tvSearch = null;

    // Removing the listeners drops their references to the activity.
    view2131427644.setOnClickListener(null);
    view2131427644 = null;
    view2131428617.setOnClickListener(null);
    view2131428617 = null;
  }
}
