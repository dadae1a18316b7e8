/*
 * Binds the footer holder's five fields to views found by id inside the footer view, and clears
 * them again on unbind. findRequiredViewAsType fails at once if an id is missing or the view has
 * the wrong type, and names the field in its message.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.CustomRatingBar;

public class CommentActivity$FooterViewHolder_ViewBinding implements Unbinder {
  private CommentActivity.FooterViewHolder target;

  @UiThread
  public CommentActivity$FooterViewHolder_ViewBinding(CommentActivity.FooterViewHolder target,
      View source) {
    // Kept so that unbind can null the fields of this same holder later.
    this.target = target;

    target.rbServiceQuality = Utils.findRequiredViewAsType(source, R.id.rb_service_quality, "field 'rbServiceQuality'", CustomRatingBar.class);
    target.rbLogisticsQuality = Utils.findRequiredViewAsType(source, R.id.rb_logistics_quality, "field 'rbLogisticsQuality'", CustomRatingBar.class);
    target.tvLogisticsQualityDesc = Utils.findRequiredViewAsType(source, R.id.tv_logistics_quality_desc, "field 'tvLogisticsQualityDesc'", TextView.class);
    target.tvServiceQualityDesc = Utils.findRequiredViewAsType(source, R.id.tv_service_quality_desc, "field 'tvServiceQualityDesc'", TextView.class);
    target.btnSubmitComment = Utils.findRequiredViewAsType(source, R.id.btn_submit_comment, "field 'btnSubmitComment'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity.FooterViewHolder target = this.target;
    // A second unbind throws instead of passing silently, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbServiceQuality = null;
    target.rbLogisticsQuality = null;
    target.tvLogisticsQualityDesc = null;
    target.tvServiceQualityDesc = null;
    target.btnSubmitComment = null;
  }
}
