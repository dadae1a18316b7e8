/*
 * Shows one bounty transaction that the launching screen passes in the intent extras. initData
 * reads a BountyInfo stored under "bounty_info_key", which BountyListActivity puts there when an
 * item is tapped, and then setView fills the bound views from it. setView colours the status and
 * amount by transaction flag and formats the remark. It either loads the status icon from a URL or
 * clears it. No presenter is used, so the screen does no network work of its own.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.R2;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.BountyInfoModel;

import java.io.Serializable;

/**
 * <p>Title:奖励金明细</p>
 */
public class BountyDetailActivity extends BaseSwipeBackActivity {

  /**
   * These fields are set by BountyDetailActivity_ViewBinding, which assigns them directly, so they
   * must not be private.
   */
  @BindView(R2.id.iv_status_icon)
  UleImageView ivStatusIcon;
  @BindView(R2.id.tv_status_text)
  TextView tvStatusText;
  @BindView(R2.id.tv_trans_money_rmb)
  TextView tvTransMoneyRmb;
  @BindView(R2.id.tv_trans_money)
  TextView tvTransMoney;
  @BindView(R2.id.tv_trans_id)
  TextView tvTransId;
  @BindView(R2.id.tv_time_type)
  TextView tvTimeType;
  @BindView(R2.id.tv_trans_time)
  TextView tvTransTime;
  @BindView(R2.id.tv_remark_title)
  TextView tvRemarkTitle;
  @BindView(R2.id.tv_remark)
  TextView tvRemark;
  /**
   * Stays null if the extra is missing or is not a BountyInfo; setView then changes nothing.
   */
  private BountyInfoModel.BountyInfo mBountyInfo;

  @Override
  public boolean needTitle() {
    return true;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    mToolBar.setCenterTitle(R.string.title_bounty_detail)
        .setNavigationWithClick(v -> onBackPressed());

    if (getIntent() != null) {
      Bundle bundle = getIntent().getExtras();
      if (ValueUtils.isNotEmpty(bundle)) {
        // This key must match the one BountyListActivity uses with putSerializable.
        Serializable object = bundle.getSerializable("bounty_info_key");
        // instanceof also rejects a null extra, so no separate null check is needed.
        if (object instanceof BountyInfoModel.BountyInfo) {
          mBountyInfo = (BountyInfoModel.BountyInfo) object;
        }
      }
    }
    setView();
  }

  private void setView() {
    if (mBountyInfo == null) {
      return;
    }
    String transFlag = mBountyInfo.getTransFlag();
    // "D" uses the red colour and "E" the blue one, the same flags the list tabs filter on. Any
    // other flag keeps the colours from the layout. tvTransMoneyRmb is only recoloured here and
    // gets no text.
    if ("D".equals(transFlag)) {
      tvStatusText.setTextColor(ContextCompat.getColor(this, R.color.ffef3b39));
      tvTransMoneyRmb.setTextColor(ContextCompat.getColor(this, R.color.ffef3b39));
      tvTransMoney.setTextColor(ContextCompat.getColor(this, R.color.ffef3b39));
    } else if ("E".equals(transFlag)) {
      tvStatusText.setTextColor(ContextCompat.getColor(this, R.color.ff36a4f1));
      tvTransMoneyRmb.setTextColor(ContextCompat.getColor(this, R.color.ff36a4f1));
      tvTransMoney.setTextColor(ContextCompat.getColor(this, R.color.ff36a4f1));
    }
    tvStatusText.setText(mBountyInfo.getStatusText());
    tvTransMoney.setText(mBountyInfo.getTransMoney());
    tvTransId.setText(mBountyInfo.getTransId());
    tvTimeType.setText(mBountyInfo.getTimeType());
    tvTransTime.setText(mBountyInfo.getTransTime());
    String remark = mBountyInfo.getRemark();
    if (ValueUtils.isStrNotEmpty(remark)) {
      boolean isExist = false;
      // The remark title is shown only when the remark is at least 16 characters long and its
      // first 16 are all digits. For example, "1234567890123456 paid" shows the title and adds
      // padding, while "12345abc…" or a 10-digit remark hides it.
      if (remark.length() >= 16) {
        String s = remark.substring(0, 16);
        if (s.matches("[0-9]+")) {
          isExist = true;
        }
      }
      if (isExist) {
        tvRemarkTitle.setVisibility(View.VISIBLE);
        tvRemark.setPadding(ViewUtils.dp2px(context, 10), ViewUtils.dp2px(context, 1),
            ViewUtils.dp2px(context, 10), ViewUtils.dp2px(context, 10));
      } else {
        tvRemarkTitle.setVisibility(View.GONE);
      }
      tvRemark.setVisibility(View.VISIBLE);
      // Only one kind of separator is turned into line breaks. "a;b；c" becomes "a\nb；c", because
      // the ASCII semicolon is found first and the full-width one is then left alone.
      if (remark.contains(";")) {
        tvRemark.setText(remark.replace(";", "\n"));
      } else if (remark.contains("；")) {
        tvRemark.setText(remark.replace("；", "\n"));
      } else {
        tvRemark.setText(remark);
      }
    } else {
      tvRemarkTitle.setVisibility(View.GONE);
      tvRemark.setVisibility(View.GONE);
    }
    if (ValueUtils.isStrNotEmpty(mBountyInfo.getIconUrl())) {
      ivStatusIcon.load(mBountyInfo.getIconUrl());
    } else {
      // Resource id 0 clears any earlier image when there is no icon URL.
      ivStatusIcon.setImageResource(0);
    }
  }

  @Override
  public Object newPresent() {
    // A null presenter means this screen has no presenter.
    return null;
  }

  @Override
  public View getContentLayoutById(LinearLayout containerView) {
    return LayoutInflater.from(this).inflate(R.layout.activity_bounty_detail, containerView, true);
  }

  @Override
  public String logCur() {
    return "BountyDetail";
  }

  @Override
  public String logCti() {
    return "奖励金明细";
  }

  @Override
  protected void updateViews(boolean isRefresh) {

  }
}
