/*
 * Connects the store-settings views to the fields of a StoreChangeActivity and sends taps on nine
 * of them to its single onViewClicked method. The constructor finds each view by id under a root
 * view, casts it to the field's type and assigns it. For clickable views it also stores the view
 * in a private holder and attaches a debouncing listener. unbind clears all 26 view fields, then
 * detaches and forgets the nine listeners. The binding is single-use: after unbind, any further
 * unbind call throws.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.DrawableTextView;
import com.selrevio.poststorebase.widget.SwitchButton;

public class StoreChangeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. The constructor sets it and unbind nulls it; that null is how a repeated
   * unbind is detected.
   */
  private StoreChangeActivity target;

  /**
   * The nine View fields exist only so unbind can reach each clickable view again and clear its
   * listener. Each is written once in the constructor, right after its view is found.
   */
  private View view2131427868;

  private View view2131427849;

  private View view2131427788;

  private View view2131428282;

  private View view2131428204;

  private View view2131427831;

  private View view2131427836;

  private View view2131427839;

  private View view2131427830;

  /**
   * Uses the window's decor view as the search root, so it only works once the activity's content
   * view is in place. Otherwise the first required lookup throws.
   */
  @UiThread
  public StoreChangeActivity_ViewBinding(StoreChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id or a view of another type makes Utils throw an
   * IllegalStateException carrying the quoted field description. Binding therefore succeeds only
   * if the layout holds all 26 ids with matching types.
   */
  @UiThread
  public StoreChangeActivity_ViewBinding(final StoreChangeActivity target, View source) {
    this.target = target;

    // Temporary for views that need both a field and a listener. It holds the uncast view so the
    // same object can be stored in the holder field.
    View view;
    target.ivLogoArrow = Utils.findRequiredViewAsType(source, R.id.iv_logo_arrow, "field 'ivLogoArrow'", UleImageView.class);
    target.ivStoreLogo = Utils.findRequiredViewAsType(source, R.id.iv_store_logo, "field 'ivStoreLogo'", UleImageView.class);
    // The logo row is the clickable view, not the logo image inside it; ivLogoArrow and
    // ivStoreLogo get no listener.
    view = Utils.findRequiredView(source, R.id.rl_store_logo, "field 'rlStoreLogo' and method 'onViewClicked'");
    target.rlStoreLogo = Utils.castView(view, R.id.rl_store_logo, "field 'rlStoreLogo'", RelativeLayout.class);
    view2131427868 = view;
    // The anonymous listener captures the final target parameter. Each view with a listener keeps
    // the activity reachable until unbind clears that listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same method, so onViewClicked has to branch on the view
        // it receives to tell the nine rows apart.
        target.onViewClicked(p0);
      }
    });
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", DrawableTextView.class);
    // The click goes on the ll_store_name view, while tvStoreName above is bound only as a field.
    view = Utils.findRequiredView(source, R.id.ll_store_name, "field 'llStoreName' and method 'onViewClicked'");
    target.llStoreName = Utils.castView(view, R.id.ll_store_name, "field 'llStoreName'", LinearLayout.class);
    view2131427849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStorePhone = Utils.findRequiredViewAsType(source, R.id.tv_store_phone, "field 'tvStorePhone'", TextView.class);
    target.tvStoreShareTips = Utils.findRequiredViewAsType(source, R.id.tv_store_share_tips, "field 'tvStoreShareTips'", TextView.class);
    target.tvStoreShare = Utils.findRequiredViewAsType(source, R.id.tv_store_share, "field 'tvStoreShare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_store_share, "field 'rlStoreShare' and method 'onViewClicked'");
    target.rlStoreShare = Utils.castView(view, R.id.rl_store_share, "field 'rlStoreShare'", RelativeLayout.class);
    view2131427788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch is bound as a plain field; no listener is attached to it here.
    target.sbSwitch = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'sbSwitch'", SwitchButton.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_team_jump, "field 'tvTeamJump' and method 'onViewClicked'");
    target.tvTeamJump = Utils.castView(view, R.id.tv_team_jump, "field 'tvTeamJump'", TextView.class);
    view2131428282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The commit button is wired exactly like the row views and reaches the same handler.
    view = Utils.findRequiredView(source, R.id.tv_store_commit, "field 'tvStoreCommit' and method 'onViewClicked'");
    target.tvStoreCommit = Utils.castView(view, R.id.tv_store_commit, "field 'tvStoreCommit'", TextView.class);
    view2131428204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, each tips text and value text is a plain field, while the enclosing ll_ view
    // for real name, company and organization carries the click.
    target.flTeamTips = Utils.findRequiredViewAsType(source, R.id.fl_team_tips, "field 'flTeamTips'", FrameLayout.class);
    target.tvStoreRealNameTips = Utils.findRequiredViewAsType(source, R.id.tv_store_real_name_tips, "field 'tvStoreRealNameTips'", TextView.class);
    target.tvStoreRealName = Utils.findRequiredViewAsType(source, R.id.tv_store_real_name, "field 'tvStoreRealName'", DrawableTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_store_real_name, "field 'llStoreRealName' and method 'onViewClicked'");
    target.llStoreRealName = Utils.castView(view, R.id.ll_store_real_name, "field 'llStoreRealName'", LinearLayout.class);
    view2131427831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSwitch = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
    target.tvStoreCompanyTips = Utils.findRequiredViewAsType(source, R.id.tv_store_company_tips, "field 'tvStoreCompanyTips'", TextView.class);
    target.tvStoreCompany = Utils.findRequiredViewAsType(source, R.id.tv_store_company, "field 'tvStoreCompany'", DrawableTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_store_company, "field 'llStoreCompany' and method 'onViewClicked'");
    target.llStoreCompany = Utils.castView(view, R.id.ll_store_company, "field 'llStoreCompany'", LinearLayout.class);
    view2131427836 = view;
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
    view2131427839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The enterprise row has a listener but no other fields bound around it.
    view = Utils.findRequiredView(source, R.id.ll_store_enterprise, "field 'llStoreEnterprise' and method 'onViewClicked'");
    target.llStoreEnterprise = Utils.castView(view, R.id.ll_store_enterprise, "field 'llStoreEnterprise'", LinearLayout.class);
    view2131427830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last lookup has no listener. A missing id here still aborts the whole binding after the
    // nine listeners above are already attached.
    target.tvSpecialStaffTips = Utils.findRequiredViewAsType(source, R.id.tv_special_staff_tips, "field 'tvSpecialStaffTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity usable for the field clearing below after this.target is
    // nulled.
    StoreChangeActivity target = this.target;
    // A second unbind call stops here, so fields are never cleared twice and listeners are never
    // touched after release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released independently of the activity.
    target.ivLogoArrow = null;
    target.ivStoreLogo = null;
    target.rlStoreLogo = null;
    target.tvStoreName = null;
    target.llStoreName = null;
    target.tvStorePhone = null;
    target.tvStoreShareTips = null;
    target.tvStoreShare = null;
    target.rlStoreShare = null;
    target.sbSwitch = null;
    target.tvTips = null;
    target.tvTeamJump = null;
    target.tvStoreCommit = null;
    target.flTeamTips = null;
    target.tvStoreRealNameTips = null;
    target.tvStoreRealName = null;
    target.llStoreRealName = null;
    target.llSwitch = null;
    target.tvStoreCompanyTips = null;
    target.tvStoreCompany = null;
    target.llStoreCompany = null;
    target.tvStoreOrganizationTips = null;
    target.tvStoreOrganization = null;
    target.llStoreOrganization = null;
    target.llStoreEnterprise = null;
    target.tvSpecialStaffTips = null;

    // Clearing each listener drops the activity reference it captured. The holder is then nulled
    // so the binding retains no view either.
    view2131427868.setOnClickListener(null);
    view2131427868 = null;
    view2131427849.setOnClickListener(null);
    view2131427849 = null;
    view2131427788.setOnClickListener(null);
    view2131427788 = null;
    view2131428282.setOnClickListener(null);
    view2131428282 = null;
    view2131428204.setOnClickListener(null);
    view2131428204 = null;
    view2131427831.setOnClickListener(null);
    view2131427831 = null;
    view2131427836.setOnClickListener(null);
    view2131427836 = null;
    view2131427839.setOnClickListener(null);
    view2131427839 = null;
    view2131427830.setOnClickListener(null);
    view2131427830 = null;
  }
}
