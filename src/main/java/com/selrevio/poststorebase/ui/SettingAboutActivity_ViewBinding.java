/*
 * Binds the about screen's version text, agreement link, list and logo into the activity, and
 * sends four clicks to onViewClicked. Each clickable view is also kept in a private field here, so
 * unbind can detach its listener. unbind first clears the target, which makes a second call throw.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;

public class SettingAboutActivity_ViewBinding implements Unbinder {
  private SettingAboutActivity target;

  private View view7f0b039d;

  private View view7f0b03a6;

  private View view7f0b016a;

  private View view7f0b03d5;

  @UiThread
  public SettingAboutActivity_ViewBinding(SettingAboutActivity target) {
    // The decor view is the lookup root, so the content layout must already be inflated or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingAboutActivity_ViewBinding(final SettingAboutActivity target, View source) {
    this.target = target;

    View view;
    // The version text is both a field and a click source; it goes to the same handler as the
    // logo, which shows the build toast.
    view = Utils.findRequiredView(source, R.id.tv_about_version, "field 'tvAboutVersion' and method 'onViewClicked'");
    target.tvAboutVersion = Utils.castView(view, R.id.tv_about_version, "field 'tvAboutVersion'", TextView.class);
    view7f0b039d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_privacy, "field 'tvAgreementPrivacy' and method 'onViewClicked'");
    target.tvAgreementPrivacy = Utils.castView(view, R.id.tv_agreement_privacy, "field 'tvAgreementPrivacy'", TextView.class);
    view7f0b03a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recycler view has no listener, so unbind only nulls its field.
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onViewClicked'");
    target.ivLogo = Utils.castView(view, R.id.iv_logo, "field 'ivLogo'", UleImageView.class);
    view7f0b016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The check-update text has no field on the activity; view7f0b03d5 is the only reference to
    // it, and unbind needs it to clear the listener.
    view = Utils.findRequiredView(source, R.id.tv_check_update, "method 'onViewClicked'");
    view7f0b03d5 = view;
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
    SettingAboutActivity target = this.target;
    // Guards against a second unbind, which would otherwise work on views whose listeners are
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAboutVersion = null;
    target.tvAgreementPrivacy = null;
    target.rvCommonRecyclerView = null;
    target.ivLogo = null;

    // All four listeners are cleared through the kept references, because the target fields were
    // nulled just above.
    view7f0b039d.setOnClickListener(null);
    view7f0b039d = null;
    view7f0b03a6.setOnClickListener(null);
    view7f0b03a6 = null;
    view7f0b016a.setOnClickListener(null);
    view7f0b016a = null;
    view7f0b03d5.setOnClickListener(null);
    view7f0b03d5 = null;
  }
}
