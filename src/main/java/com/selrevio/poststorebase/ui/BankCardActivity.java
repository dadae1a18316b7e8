/*
 * Shows the user's bound bank cards in a pull-to-refresh list and lets them add a card, unbind
 * one, or pick one and return it. initData builds the toolbar edit toggle, the empty adapter and
 * the empty view. updateViews and pull-to-refresh ask the presenter for the list, and the public
 * methods setBankCardList, setBankCardListError and refreshUnbindCard apply list and unbind
 * results to the adapter. Adding a card opens BankCardBindActivity and reloads the list when
 * it returns BindBankCardOkCode. Picking a card hands it back with BindBankCardSelectedCode.
 * The adapter's edit mode and the toolbar label are switched together by hand in every
 * place that changes one of them.
 */
package com.selrevio.poststorebase.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.R2;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.BankCardModel;
import com.selrevio.poststorebase.presents.PBankCardImpl;
import com.selrevio.poststorebase.ui.adapter.BankCardListAdapter;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.widget.EmptyLayout;
import com.selrevio.poststorebase.widget.dialog.UleDialog;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class BankCardActivity extends BaseSwipeBackActivity<PBankCardImpl> implements BaseQuickAdapter.OnItemChildClickListener {
  @BindView(R2.id.gif_refresh)
  GifImageView gifRefresh;
  @BindView(R2.id.rv_common_recycler_view)
  RecyclerView rvCommonRecyclerView;
  @BindView(R2.id.loadMore)
  ClassicsFooter loadMore;
  @BindView(R2.id.smartRefreshLayout)
  SmartRefreshLayout smartRefreshLayout;
  private BankCardListAdapter mAdapter;
  private UleDialog mUnBindDialog;
  private RightEditViewHolder rightViewHolder;
  /**
   * Read from the "isFromRealName" intent extra; defaults to false when the extra or the intent is
   * absent.
   */
  private boolean isFromRealName;
  /**
   * Set to true after a bind returns BindBankCardOkCode and after a card is removed from the list.
   */
  private boolean mListDataHasCorrected = false;

  @Override
  public void initData(Bundle savedInstanceState) {
    // Inflated with a null root because the toolbar attaches it through addRightView below.
    @SuppressLint("InflateParams")
    View rightView = View.inflate(this,
        R.layout.view_common_header_view_right_text, null);
    rightViewHolder = new RightEditViewHolder(rightView);
    rightViewHolder.tvHeaderRight.setText("编辑");
    mToolBar.setCenterTitle(R.string.title_bank_card).addRightView(rightView).setNavigationWithClick(v -> onBackPressed());


    // Edit mode can only be toggled while the list holds cards; with an empty list it shows a
    // toast and leaves the label unchanged.
    rightViewHolder.tvHeaderRight.setOnClickListener(v -> {
      if(ValueUtils.isNotEmpty(mAdapter) && mAdapter.getData().size() > 0){
        if (mAdapter.isCanEdit()) {
          rightViewHolder.tvHeaderRight.setText("编辑");
          mAdapter.setCanEdit(false);
        } else {
          rightViewHolder.tvHeaderRight.setText("完成");
          mAdapter.setCanEdit(true);
        }
      } else {
        ToastUtil.showShort("暂无银行卡");
      }
    });

    if (ValueUtils.isNotEmpty(getIntent())) {
      isFromRealName = getIntent().getBooleanExtra("isFromRealName", false);
    }
    // When opened from the real-name flow, the edit control is hidden, and the adapter is told the
    // same at setFromRealName below.
    if (isFromRealName) {
      rightView.setVisibility(View.GONE);
    } else {
      rightView.setVisibility(View.VISIBLE);
    }
    // The adapter starts empty; setBankCardList fills it once the first list request has been
    // answered.
    mAdapter = new BankCardListAdapter(context, new ArrayList<BankCardModel.BankCardInfo>());
    mAdapter.setFromRealName(isFromRealName);
    mAdapter.setOnItemChildClickListener(this);
    rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    rvCommonRecyclerView.setAdapter(mAdapter);
    loadMore.setVisibility(View.VISIBLE);
    // The footer is made visible, but loading more is turned off, so only pull-to-refresh reloads
    // the list.
    smartRefreshLayout.setEnableLoadMore(false);
    smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
      getPresenter().getBankCardList();
      // The refresh indicator is closed as soon as the request is issued, not when the data
      // arrives.
      refreshLayout.finishRefresh();
    });
    initEmptyView();
  }

  /**
   * Reuses an empty layout that the base class may already have created. Its button starts the
   * same bind flow as the list item.
   */
  private void initEmptyView() {
    if (mEmptyLayout == null) {
      mEmptyLayout = new EmptyLayout(context);
    }
    mEmptyLayout
        .setEmptyMsg("您还没有绑定邮政卡哦~")
        .setEmptyIcon(R.drawable.tips_bankcard, ViewUtils.dp2px(context, 180f),
            ViewUtils.dp2px(context, 87.5f))
        .setEmptyBtn("添加邮储卡", v -> bindBankCard());
  }

  @Override
  protected void updateViews(boolean isRefresh) {
    // 每次进入还是重新加载列表
    getPresenter().getBankCardList();
  }

  @Override
  public View getContentLayoutById(LinearLayout container) {
    return LayoutInflater.from(this).inflate(R.layout.view_common_smart_refresh_layout,
        container, true);
  }

  @Override
  public PBankCardImpl newPresent() {
    return new PBankCardImpl();
  }

  public void setBankCardListError() {
    // The empty view replaces the screen only when nothing is loaded yet, so a failed reload keeps
    // the cards already shown.
    if (mAdapter.getData().size() == 0) {
      showEmpty(3);
    }
  }

  public void setBankCardList(BankCardModel bankCardModel) {
    // The old rows are always dropped first, so each result replaces the list. A null data bean or
    // an empty card list leaves it empty and shows the empty view.
    mAdapter.getData().clear();
    mAdapter.notifyDataSetChanged();
    BankCardModel.DataBean dataBean = bankCardModel.getData();
    if (ValueUtils.isNotEmpty(dataBean) && ValueUtils
        .isListNotEmpty(dataBean.getBankCardList())) {
      if (ValueUtils.isNotEmpty(mAdapter)) {
        mAdapter.addData(dataBean.getBankCardList());
      }
    } else {
      showEmpty(3);
    }
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    int id = view.getId();
    if (id == R.id.tv_item_band_new_bank_card) {
      // 绑定新银行卡
      if (UtilTools.isFastClick()) {
        return;
      }
      bindBankCard();
    }else if (id == R.id.tv_item_unbound_card){
      // 解除绑定储蓄卡
      if (UtilTools.isFastClick()) {
        return;
      }
      showUnBindDialog(position);
    }else if (id == R.id.ll_bank_card_item){
      // 选择银行卡
      if (UtilTools.isFastClick()) {
        return;
      }
      // The position indexes the adapter's data directly, so it must still match the list the user
      // tapped.
      BankCardModel.BankCardInfo bankCardInfo = mAdapter.getData().get(position);
      Intent intent = new Intent();
      intent.putExtra("selected_bank_card", bankCardInfo);
      // The caller must check BindBankCardSelectedCode to read the "selected_bank_card" extra.
      setResult(Constant.JumpResultCode.BindBankCardSelectedCode, intent);
      finish();
    }
  }

  /**
   * 显示解绑对话框
   */
  private void showUnBindDialog(final int position) {
    // The dialog is built once and reused. Its listener is replaced on every call, so the captured
    // position is always the row tapped last.
    if (mUnBindDialog == null) {
      mUnBindDialog =
          new UleDialog(context)
              .setGravity(Gravity.CENTER)
              .setStrMessage("您确认解除绑定该银行卡吗")
              .setStrThirdHint("解除绑定后，银行服务将不可使用")
              .setStrCancelBtn("取消")
              .setStrConfirmBtn("确认解除绑定")
              .setMargin(ViewUtils.dp2px(context, 20), 0,
                  ViewUtils.dp2px(context, 20), 0);
    }
    mUnBindDialog.setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
      @Override public void onConfirm(UleDialog uleDialog) {
        // Guards against a list that emptied or a null entry before the user confirmed.
        if(ValueUtils.isListNotEmpty(mAdapter.getData()) && ValueUtils.isNotEmpty(mAdapter.getData().get(position))){
          // Sends the card's cipher number together with the row position; refreshUnbindCard later
          // removes that same position.
          getPresenter().unbindCard(mAdapter.getData().get(position).getCardNoCipher(), position);
        }
        if (ValueUtils.isNotEmpty(uleDialog) && uleDialog.isShowing()) {
          uleDialog.dismiss();
        }
        // Both confirm and cancel leave edit mode and reset the label, so the toggle stays in step
        // with the adapter.
        if (mAdapter != null) {
          rightViewHolder.tvHeaderRight.setText("编辑");
          mAdapter.setCanEdit(false);
        }
      }

      @Override public void onCancel(UleDialog uleDialog) {
        if (ValueUtils.isNotEmpty(uleDialog) && uleDialog.isShowing()) {
          uleDialog.dismiss();
        }
        if (mAdapter != null) {
          rightViewHolder.tvHeaderRight.setText("编辑");
          mAdapter.setCanEdit(false);
        }
      }
    }).show();
  }

  /**
   * 绑定银行卡
   */
  private void bindBankCard() {
    // The request code must match the check in onActivityResult, or a successful bind will not
    // reload the list.
    Router.newIntent(this).to(BankCardBindActivity.class).requestCode(Constant.JumpRequestCode.BIND_BANK_CARD_REQUEST_CODE).launch();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only BindBankCardOkCode from the bind screen triggers a reload; a cancelled or failed
    // bind leaves the list as it is.
    if(requestCode == Constant.JumpRequestCode.BIND_BANK_CARD_REQUEST_CODE && resultCode == Constant.JumpResultCode.BindBankCardOkCode){
      mListDataHasCorrected = true;
      getPresenter().getBankCardList();
    }
  }

  public void refreshUnbindCard(int position){
    // When the last card is removed, the empty view is shown.
    mAdapter.remove(position);
    if(ValueUtils.isListEmpty(mAdapter.getData())){
      showEmpty(3);
    }
    mListDataHasCorrected = true;
  }

  @Override
  public boolean needTitle() {
    return true;
  }

  @Override
  public String logCti() {
    return "银行卡列表";
  }

  @Override
  public String logCur() {
    return "BankCard";
  }

  /**
   * Holds the toolbar's right-hand text view, bound through ButterKnife from the inflated header
   * view.
   */
  static class RightEditViewHolder {
    @BindView(R2.id.tv_header_right) TextView tvHeaderRight;

    RightEditViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
