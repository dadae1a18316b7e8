/*
 * Connects MyClassificationActivity's annotated view fields to views found under its window's
 * decor view or under a given root. Each lookup fails if the view is missing or of the wrong type.
 * It also registers a debounced click listener on tv_create_classification that calls
 * onViewClicked. unbind clears every field, detaches that listener and drops the held references.
 * It can succeed only once.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.DrawableTextView;

import pl.droidsonroids.gif.GifImageView;

public class MyClassificationActivity_ViewBinding implements Unbinder {
  private MyClassificationActivity target;

  private View tvCreateClassificationView;

  @UiThread
  public MyClassificationActivity_ViewBinding(MyClassificationActivity target) {
    // The one-argument form searches the whole activity window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyClassificationActivity_ViewBinding(final MyClassificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.gifRefresh = Utils.findRequiredViewAsType(source, R.id.gif_refresh, "field 'gifRefresh'", GifImageView.class);
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The create button is fetched as a plain View, so the same reference can be cast into the
    // field and also kept for removing the listener in unbind.
    view = Utils.findRequiredView(source, R.id.tv_create_classification, "field 'tvCreateClassification' and method 'onViewClicked'");
    target.tvCreateClassification = Utils.castView(view, R.id.tv_create_classification, "field 'tvCreateClassification'", DrawableTextView.class);
    tvCreateClassificationView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick reaches onViewClicked,
    // which runs its own UtilTools.isFastClick check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llCreateClassification = Utils.findRequiredViewAsType(source, R.id.ll_create_classification, "field 'llCreateClassification'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassificationActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifRefresh = null;
    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
    target.tvCreateClassification = null;
    target.llCreateClassification = null;

    // The listener is removed through the saved view reference, because the target's field has
    // just been set to null.
    tvCreateClassificationView.setOnClickListener(null);
    tvCreateClassificationView = null;
  }
}
