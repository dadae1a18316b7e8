/*
 * Binds the views of the store registration screen onto fields of RegisterStoreActivity and sends
 * clicks from six of them to its onViewClicked. The constructor looks up each view by id inside
 * the source view, casts it to the field's type and assigns it. Views that also take clicks are
 * kept in private fields here, so unbind can later detach their listeners. unbind clears the
 * activity's view fields and those listeners, and works once only: it nulls target and throws on
 * any later call.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;
import com.selrevio.poststorebase.widget.DrawableTextView;
import com.selrevio.poststorebase.widget.SwitchButton;

public class RegisterStoreActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private RegisterStoreActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the other five view fields
   * below do the same for the other clickable views.
   */
  private View view2131428762;

  private View view2131428764;

  private View view2131428765;

  private View view2131428703;

  private View view2131428766;

  private View view2131428763;

  /**
   * Uses the window's decor view as the search root, so every bound id must already be in the
   * activity's window, meaning the content view must be set before this runs.
   */
  @UiThread
  public RegisterStoreActivity_ViewBinding(RegisterStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are filled in layout order, and one local view variable is reused for each clickable
   * view so it can be cast into the field and also stored for unbind.
   */
  @UiThread
  public RegisterStoreActivity_ViewBinding(final RegisterStoreActivity target, View source) {
    this.target = target;

    View view;
    target.etStoreName = Utils.findRequiredViewAsType(source, R.id.et_store_name, "field 'etStoreName'", AddClearButtonEditText.class);
    target.tvStoreRealNameTips = Utils.findRequiredViewAsType(source, R.id.tv_store_real_name_tips, "field 'tvStoreRealNameTips'", TextView.class);
    target.etStoreRealName = Utils.findRequiredViewAsType(source, R.id.et_store_real_name, "field 'etStoreRealName'", AddClearButtonEditText.class);
    target.tvStorePhone = Utils.findRequiredViewAsType(source, R.id.tv_store_phone, "field 'tvStorePhone'", TextView.class);
    // findRequiredView plus castView is used here instead of findRequiredViewAsType because the
    // raw view is also needed for the listener and for the field kept for unbind; a missing id or
    // wrong type throws, and the message uses the description string.
    view = Utils.findRequiredView(source, R.id.tv_store_hint, "field 'tvStoreHint' and method 'onViewClicked'");
    target.tvStoreHint = Utils.castView(view, R.id.tv_store_hint, "field 'tvStoreHint'", TextView.class);
    view2131428762 = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread has run its re-enable
    // step, so a fast double tap reaches onViewClicked once; all six listeners call the same
    // method, which must tell the views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sbSwitch = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'sbSwitch'", SwitchButton.class);
    target.llSwitch = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
    target.tvStoreCompanyTips = Utils.findRequiredViewAsType(source, R.id.tv_store_company_tips, "field 'tvStoreCompanyTips'", TextView.class);
    target.tvStoreCompany = Utils.findRequiredViewAsType(source, R.id.tv_store_company, "field 'tvStoreCompany'", DrawableTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_store_company, "field 'llStoreCompany' and method 'onViewClicked'");
    target.llStoreCompany = Utils.castView(view, R.id.ll_store_company, "field 'llStoreCompany'", LinearLayout.class);
    view2131428764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStoreOrganizationTips = Utils.findRequiredViewAsType(source, R.id.tv_store_organization_tips, "field 'tvStoreOrganizationTips'", TextView.class);
    target.tvStoreOrganization = Utils.findRequiredViewAsType(source, R.id.tv_store_organization, "field 'tvStoreOrganization'", DrawableTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_store_organization, "field 'llStoreOrganization' and method 'onViewClicked'");
    target.llStoreOrganization = Utils.castView(view, R.id.ll_store_organization, "field 'llStoreOrganization'", LinearLayout.class);
    view2131428765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store_enterprise, "field 'llStoreEnterprise' and method 'onViewClicked'");
    target.llStoreEnterprise = Utils.castView(view, R.id.ll_store_enterprise, "field 'llStoreEnterprise'", LinearLayout.class);
    view2131428703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbReadOrAccept = Utils.findRequiredViewAsType(source, R.id.cb_read_or_accept, "field 'cbReadOrAccept'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_go_protocol, "field 'tvGoProtocol' and method 'onViewClicked'");
    target.tvGoProtocol = Utils.castView(view, R.id.tv_go_protocol, "field 'tvGoProtocol'", TextView.class);
    view2131428766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_store_commit, "field 'tvStoreCommit' and method 'onViewClicked'");
    target.tvStoreCommit = Utils.castView(view, R.id.tv_store_commit, "field 'tvStoreCommit'", TextView.class);
    view2131428763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must run at most once; target is read and nulled before anything else, so a second call throws
   * before touching any field.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegisterStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that reads them after unbind
    // must check for null.
    target.etStoreName = null;
    target.tvStoreRealNameTips = null;
    target.etStoreRealName = null;
    target.tvStorePhone = null;
    target.tvStoreHint = null;
    target.sbSwitch = null;
    target.llSwitch = null;
    target.tvStoreCompanyTips = null;
    target.tvStoreCompany = null;
    target.llStoreCompany = null;
    target.tvStoreOrganizationTips = null;
    target.tvStoreOrganization = null;
    target.llStoreOrganization = null;
    target.llStoreEnterprise = null;
    target.cbReadOrAccept = null;
    target.tvGoProtocol = null;
    target.tvStoreCommit = null;

    // Removing each listener drops the anonymous class that captures the activity, so the views no
    // longer hold a reference to it.
    view2131428762.setOnClickListener(null);
    view2131428762 = null;
    view2131428764.setOnClickListener(null);
    view2131428764 = null;
    view2131428765.setOnClickListener(null);
    view2131428765 = null;
    view2131428703.setOnClickListener(null);
    view2131428703 = null;
    view2131428766.setOnClickListener(null);
    view2131428766 = null;
    view2131428763.setOnClickListener(null);
    view2131428763 = null;
  }
}
