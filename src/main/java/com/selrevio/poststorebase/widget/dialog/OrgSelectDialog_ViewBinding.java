/*
 * Binds OrgSelectDialog's annotated fields to views found under its window and routes clicks on
 * five views to onViewClicked. It keeps each clickable view so that unbind can clear the target's
 * fields and detach those listeners. Binding must run after setContentView, since every lookup is
 * required and fails when a view is absent.
 */
package com.selrevio.poststorebase.widget.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;

public class OrgSelectDialog_ViewBinding implements Unbinder {
  private OrgSelectDialog target;

  /**
   * Each stored view is kept only so unbind can remove its click listener.
   */
  private View view2131427644;

  private View view2131428394;

  private View view2131428326;

  private View view2131428393;

  private View view2131428327;

  @UiThread
  public OrgSelectDialog_ViewBinding(OrgSelectDialog target) {
    // Looks up views under the window's decor view, which holds the content only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrgSelectDialog_ViewBinding(final OrgSelectDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when the id is missing or the view has another type; the quoted text
    // names the field in that message.
    target.tvOrgTitle = Utils.findRequiredViewAsType(source, R.id.tv_org_title, "field 'tvOrgTitle'", TextView.class);
    target.tvOrgTitleTips = Utils.findRequiredViewAsType(source, R.id.tv_org_title_tips, "field 'tvOrgTitleTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", UleImageView.class);
    view2131427644 = view;
    // Debouncing drops a rapid repeat click before it reaches onViewClicked, which also checks
    // isFastClick on its own.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLastSelected = Utils.findRequiredViewAsType(source, R.id.tv_last_selected, "field 'tvLastSelected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_supper, "field 'tvGoSupper' and method 'onViewClicked'");
    target.tvGoSupper = Utils.castView(view, R.id.tv_go_supper, "field 'tvGoSupper'", TextView.class);
    view2131428394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list view is bound as a field only; its item clicks are wired in the dialog itself.
    target.lvOrganization = Utils.findRequiredViewAsType(source, R.id.lv_organization, "field 'lvOrganization'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view2131428326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_sub, "field 'tvGoSub' and method 'onViewClicked'");
    target.tvGoSub = Utils.castView(view, R.id.tv_go_sub, "field 'tvGoSub'", TextView.class);
    view2131428393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit_all, "field 'tvCommitAll' and method 'onViewClicked'");
    target.tvCommitAll = Utils.castView(view, R.id.tv_commit_all, "field 'tvCommitAll'", TextView.class);
    view2131428327 = view;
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
    OrgSelectDialog target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the dialog from holding views after unbinding.
    target.tvOrgTitle = null;
    target.tvOrgTitleTips = null;
    target.ivClose = null;
    target.tvLastSelected = null;
    target.tvGoSupper = null;
    target.lvOrganization = null;
    target.tvCommit = null;
    target.tvGoSub = null;
    target.tvCommitAll = null;

    // Detaches each listener, since each one captures target.
    view2131427644.setOnClickListener(null);
    view2131427644 = null;
    view2131428394.setOnClickListener(null);
    view2131428394 = null;
    view2131428326.setOnClickListener(null);
    view2131428326 = null;
    view2131428393.setOnClickListener(null);
    view2131428393 = null;
    view2131428327.setOnClickListener(null);
    view2131428327 = null;
  }
}
