/*
 * Connects RealNameActivity to its real-name form. It fills the activity's view fields by id from
 * a root view and sends clicks on three views to the activity's onViewClicked. Those three
 * clickable views are also kept in this object so unbind can detach their listeners; unbind then
 * clears every bound field. Construction needs the layout already in place, and unbind may run
 * only once.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.DrawableTextView;

/**
 * Binds the real-name form and its verified card, and routes the submit, send-code and
 * right-title clicks to onViewClicked.
 */
public class RealNameActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses the null to reject a second call.
   */
  private RealNameActivity target;

  /**
   * The submit button btn_real_name, kept so unbind can remove its click listener.
   */
  private View view2131427468;

  /**
   * tv_right_img_real_name, kept so unbind can remove its click listener.
   */
  private View view2131427532;

  /**
   * tv_get_verification_code, kept so unbind can remove its click listener.
   */
  private View view2131427519;

  @UiThread
  public RealNameActivity_ViewBinding(RealNameActivity target) {
    // Looks up the views from the decor view, so the content must be attached to the window first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the main thread with source containing every id below; each lookup throws an
   * IllegalStateException naming the field, so construction stops at the first missing or mistyped
   * view.
   */
  @UiThread
  public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
    this.target = target;

    target.etEditUserName = Utils.findRequiredViewAsType(source, R.id.et_edit_user_name, "field 'etEditUserName'", EditText.class);
    target.etEditIdCard = Utils.findRequiredViewAsType(source, R.id.et_edit_id_card, "field 'etEditIdCard'", EditText.class);
    target.etEditBankCard = Utils.findRequiredViewAsType(source, R.id.et_edit_bank_card, "field 'etEditBankCard'", EditText.class);
    target.etRealNamePhone = Utils.findRequiredViewAsType(source, R.id.et_real_name_phone, "field 'etRealNamePhone'", EditText.class);
    target.etRealNameCode = Utils.findRequiredViewAsType(source, R.id.et_real_name_code, "field 'etRealNameCode'", EditText.class);
    // view is reused for the three clickable views: each one is found untyped first, so the same
    // instance can be cast into the activity's field, stored here for unbind and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_real_name, "field 'btnRealName' and method 'onViewClicked'");
    // castView throws, with the field name in the message, if the view found is not a TextView.
    target.btnRealName = Utils.castView(view, R.id.btn_real_name, "field 'btnRealName'", TextView.class);
    view2131427468 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the main thread
    // re-enables clicks, then passes the tapped view to onViewClicked, where the activity tells
    // the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_img_real_name, "field 'tvRightImgRealName' and method 'onViewClicked'");
    // Cast to the project's DrawableTextView rather than a plain TextView, so the layout must use
    // that widget for this id.
    target.tvRightImgRealName = Utils.castView(view, R.id.tv_right_img_real_name, "field 'tvRightImgRealName'", DrawableTextView.class);
    view2131427532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode' and method 'onViewClicked'");
    target.tvGetVerificationCode = Utils.castView(view, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'", TextView.class);
    view2131427519 = view;
    // Same routing as the other two: all three clicks end up in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on views are bound without listeners; the lines and spacers use plain
    // findRequiredView and stay typed as View, because the activity needs no narrower type for
    // them.
    target.rlRealNameEdited = Utils.findRequiredViewAsType(source, R.id.rl_real_name_edited, "field 'rlRealNameEdited'", ConstraintLayout.class);
    target.viewEditCodeLine = Utils.findRequiredView(source, R.id.view_edit_code_line, "field 'viewEditCodeLine'");
    target.ivRealNameCode = Utils.findRequiredViewAsType(source, R.id.iv_real_name_code, "field 'ivRealNameCode'", ImageView.class);
    target.viewGetVerificationCodeLine = Utils.findRequiredView(source, R.id.view_get_verification_code_line, "field 'viewGetVerificationCodeLine'");
    target.viewEditPhoneLine = Utils.findRequiredView(source, R.id.view_edit_phone_line, "field 'viewEditPhoneLine'");
    target.ivEditBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_edit_bank_icon, "field 'ivEditBankIcon'", ImageView.class);
    target.viewEditBankIconSpacing = Utils.findRequiredView(source, R.id.view_edit_bank_icon_spacing, "field 'viewEditBankIconSpacing'");
    target.ivEditBankName = Utils.findRequiredViewAsType(source, R.id.iv_edit_bank_name, "field 'ivEditBankName'", TextView.class);
    target.viewEditBankIconLine = Utils.findRequiredView(source, R.id.view_edit_bank_icon_line, "field 'viewEditBankIconLine'");
    target.viewEditIdCardLine = Utils.findRequiredView(source, R.id.view_edit_id_card_line, "field 'viewEditIdCardLine'");
    target.ivEditIdCard = Utils.findRequiredViewAsType(source, R.id.iv_edit_id_card, "field 'ivEditIdCard'", ImageView.class);
    target.ivEditUserName = Utils.findRequiredViewAsType(source, R.id.iv_edit_user_name, "field 'ivEditUserName'", ImageView.class);
    target.viewEditPhoneSpacing = Utils.findRequiredView(source, R.id.view_edit_phone_spacing, "field 'viewEditPhoneSpacing'");
    target.viewEditUserNameLine = Utils.findRequiredView(source, R.id.view_edit_user_name_line, "field 'viewEditUserNameLine'");
    // The verified card, clRealNameOk and the views bound after it, is bound together with the
    // edit form, so the views for both states must exist in the same layout.
    target.clRealNameOk = Utils.findRequiredViewAsType(source, R.id.cl_real_name_ok, "field 'clRealNameOk'", ConstraintLayout.class);
    target.bgRealNameOk = Utils.findRequiredView(source, R.id.bg_real_name_ok, "field 'bgRealNameOk'");
    target.viewRealNameBankIconLine = Utils.findRequiredView(source, R.id.view_real_name_bank_icon_line, "field 'viewRealNameBankIconLine'");
    target.viewRealNameBankIconSpacing = Utils.findRequiredView(source, R.id.view_real_name_bank_icon_spacing, "field 'viewRealNameBankIconSpacing'");
    target.ivRealNameBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_real_name_bank_icon, "field 'ivRealNameBankIcon'", ImageView.class);
    target.ivRealNameBankName = Utils.findRequiredViewAsType(source, R.id.iv_real_name_bank_name, "field 'ivRealNameBankName'", TextView.class);
    target.viewRealNameIdCardLine = Utils.findRequiredView(source, R.id.view_real_name_id_card_line, "field 'viewRealNameIdCardLine'");
    target.ivRealNameIdCard = Utils.findRequiredViewAsType(source, R.id.iv_real_name_id_card, "field 'ivRealNameIdCard'", ImageView.class);
    target.viewRealNameUserNameLine = Utils.findRequiredView(source, R.id.view_real_name_user_name_line, "field 'viewRealNameUserNameLine'");
    target.ivRealNameUserName = Utils.findRequiredViewAsType(source, R.id.iv_real_name_user_name, "field 'ivRealNameUserName'", ImageView.class);
    target.viewRealNameUserPhoneLine = Utils.findRequiredView(source, R.id.view_real_name_user_phone_line, "field 'viewRealNameUserPhoneLine'");
    target.ivRealNameUserPhone = Utils.findRequiredViewAsType(source, R.id.iv_real_name_user_phone, "field 'ivRealNameUserPhone'", ImageView.class);
    // The edit form's ScrollView is bound separately from the rlRealNameEdited and clRealNameOk
    // containers bound above.
    target.svRealNameEdit = Utils.findRequiredViewAsType(source, R.id.sv_real_name_edit, "field 'svRealNameEdit'", ScrollView.class);
    target.ivRealNamePhone = Utils.findRequiredViewAsType(source, R.id.iv_real_name_phone, "field 'ivRealNamePhone'", ImageView.class);
    target.tvRealNameUserName = Utils.findRequiredViewAsType(source, R.id.tv_real_name_user_name, "field 'tvRealNameUserName'", TextView.class);
    target.tvRealNameIdCard = Utils.findRequiredViewAsType(source, R.id.tv_real_name_id_card, "field 'tvRealNameIdCard'", TextView.class);
    target.tvRealNameBankCard = Utils.findRequiredViewAsType(source, R.id.tv_real_name_bank_card, "field 'tvRealNameBankCard'", TextView.class);
    target.tvRealNameUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_real_name_user_phone, "field 'tvRealNameUserPhone'", TextView.class);
    target.tvRealHintTitle = Utils.findRequiredViewAsType(source, R.id.tv_real_hint_title, "field 'tvRealHintTitle'", TextView.class);
    target.tvRealHintContent = Utils.findRequiredViewAsType(source, R.id.tv_real_hint_content, "field 'tvRealHintContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before any clearing, so a second unbind hits the
    // IllegalStateException.
    RealNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity must not use any of them
    // after unbind.
    target.etEditUserName = null;
    target.etEditIdCard = null;
    target.etEditBankCard = null;
    target.etRealNamePhone = null;
    target.etRealNameCode = null;
    target.btnRealName = null;
    target.tvRightImgRealName = null;
    target.tvGetVerificationCode = null;
    target.rlRealNameEdited = null;
    target.viewEditCodeLine = null;
    target.ivRealNameCode = null;
    target.viewGetVerificationCodeLine = null;
    target.viewEditPhoneLine = null;
    target.ivEditBankIcon = null;
    target.viewEditBankIconSpacing = null;
    target.ivEditBankName = null;
    target.viewEditBankIconLine = null;
    target.viewEditIdCardLine = null;
    target.ivEditIdCard = null;
    target.ivEditUserName = null;
    target.viewEditPhoneSpacing = null;
    target.viewEditUserNameLine = null;
    target.clRealNameOk = null;
    target.bgRealNameOk = null;
    target.viewRealNameBankIconLine = null;
    target.viewRealNameBankIconSpacing = null;
    target.ivRealNameBankIcon = null;
    target.ivRealNameBankName = null;
    target.viewRealNameIdCardLine = null;
    target.ivRealNameIdCard = null;
    target.viewRealNameUserNameLine = null;
    target.ivRealNameUserName = null;
    target.viewRealNameUserPhoneLine = null;
    target.ivRealNameUserPhone = null;
    target.svRealNameEdit = null;
    target.ivRealNamePhone = null;
    target.tvRealNameUserName = null;
    target.tvRealNameIdCard = null;
    target.tvRealNameBankCard = null;
    target.tvRealNameUserPhone = null;
    target.tvRealHintTitle = null;
    target.tvRealHintContent = null;

    // Listeners are removed before the references are dropped, so the views no longer hold a
    // callback that captures the activity; all three fields are non-null here because the
    // constructor sets each one.
    view2131427468.setOnClickListener(null);
    view2131427468 = null;
    view2131427532.setOnClickListener(null);
    view2131427532 = null;
    view2131427519.setOnClickListener(null);
    view2131427519 = null;
  }
}
