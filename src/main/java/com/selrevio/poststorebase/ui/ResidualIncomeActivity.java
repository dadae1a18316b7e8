/*
 * Shows the user's withdrawable and not-yet-issued earnings and routes taps to the withdraw,
 * donate, transaction, record, balance and explanation screens. initData sets the toolbar and
 * button visibility from the intent and the cached user. updateViews asks the presenter for the
 * income figures, and setResidualIncome renders such a model and keeps the balance for the donate
 * button. Withdrawal needs real-name status. A cached per-user flag in app preferences lets the
 * tap go straight to WithdrawActivity; otherwise getIsRealName is requested. setIsRealName then
 * either caches success and continues, or shows the confirmation dialog that leads to
 * RealNameActivity.
 */
package com.selrevio.poststorebase.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.R2;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.RealNameModel;
import com.selrevio.poststorebase.model.ResidualIncomeModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.PResidualIncomeImpl;
import com.selrevio.poststorebase.utils.RiseNumberUtils;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.DrawableTextView;
import com.selrevio.poststorebase.widget.risenumber.RiseNumberTextView;

public class ResidualIncomeActivity extends BaseSwipeBackActivity<PResidualIncomeImpl> {
    @BindView(R2.id.tv_residual_title)
    RiseNumberTextView tvResidualTitle;
    @BindView(R2.id.tv_available_income)
    RiseNumberTextView tvAvailableIncome;
    @BindView(R2.id.ll_commission_money)
    LinearLayout llCommissionMoney;
    @BindView(R2.id.tv_donation_cash)
    TextView tvDonationCash;
    @BindView(R2.id.tv_withdraw_cash)
    TextView tvWithdrawCash;
    @BindView(R2.id.tv_income_income_transaction)
    DrawableTextView tvIncomeIncomeTransaction;
    @BindView(R2.id.tv_record_title)
    DrawableTextView tvRecordTitle;
    @BindView(R2.id.tv_explain)
    DrawableTextView tvExplain;
    /**
     * The current user from AppManager. Its mobile number is part of every preference key this
     * screen reads or writes, so the cached real-name flag and donate rule are kept per user.
     */
    private UserInfo mUserInfo;
    /**
     * The formatted withdrawable balance from the last setResidualIncome call. It stays null until
     * then, and the donate click covers that case through its catch block.
     */
    private String balance;
    /**
     * Taken unchanged from the launching intent and only forwarded to RealNameActivity by the
     * confirmation dialog.
     */
    private String bindingCardCount;
    public String donateRule = "";
    /**
     * Static, so the value is shared by every instance of this activity and outlives it; initData
     * assigns it again on each start.
     */
    public static boolean isCanDonation = false;

    @Override
    protected void updateViews(boolean isRefresh) {
        getPresenter().getWithdrawalIncome();
    }

    @Override
    public View getContentLayoutById(LinearLayout contentLayout) {
        // With attachToRoot set to true, the inflater adds the layout to contentLayout and returns
        // contentLayout itself rather than the layout's own root.
        return LayoutInflater.from(this).inflate(R.layout.activity_residual_income, contentLayout, true);
    }

    @Override
    public void initData(Bundle mSavedInstanceState) {
        mToolBar.setCenterTitle(R.string.earnings).setNavigationWithClick(view -> onBackPressed());

        mUserInfo = AppManager.getAppManager().getUserInfo();
        Intent intent = getIntent();
        if (ValueUtils.isNotEmpty(intent)) {
            isCanDonation = intent.getBooleanExtra("isCanDonation", false);
            bindingCardCount = intent.getStringExtra("bindingCardCount");
            String hasWithoutDraw = intent.getStringExtra("hasWithoutDraw");
            if (ValueUtils.isStrNotEmpty(hasWithoutDraw) && "false".equals(hasWithoutDraw)) {
                tvWithdrawCash.setVisibility(View.GONE);
            }
        }
        tvDonationCash.setVisibility(View.GONE);
        donateRule = (String) AppManager.mAppSpUtils.get("donateRule" + mUserInfo.getMobileNumber(), "");
        //捐赠按钮只由用户的捐赠标记决定
        isCanDonation = "2".equals(mUserInfo.getDonateFlag());
        if (isCanDonation) {
            tvWithdrawCash.setVisibility(View.VISIBLE);
            tvDonationCash.setVisibility(View.VISIBLE);
        } else {
            tvWithdrawCash.setVisibility(View.VISIBLE);
            tvDonationCash.setVisibility(View.GONE);
        }
    }

    @Override
    public PResidualIncomeImpl newPresent() {
        return new PResidualIncomeImpl();
    }

    @OnClick({R2.id.tv_withdraw_cash, R2.id.ll_income_transaction, R2.id.ll_present_record, R2.id.ll_payments_balance, R2.id.tv_explain, R2.id.tv_donation_cash})
    public void onViewClicked(View view) {
        // Every branch first calls UtilTools.isFastClick and returns on a fast click. This comes
        // on top of the listener-level debouncing installed by the view binding.
        int vId = view.getId();
        if (vId == R.id.tv_withdraw_cash) {
            if (UtilTools.isFastClick()) {
                return;
            }
            //已实名跳过查询
            if ("1".equals(AppManager.mAppSpUtils.get("IsRealName" + mUserInfo.getMobileNumber(), ""))) {
                // Only the cached value "1" skips the lookup. A missing entry and the "0" written
                // after an earlier failed check both lead to the presenter query.
                Router.newIntent(this)
                        .to(WithdrawActivity.class)
                        .launch();
            } else {
                //请求实名认证接口
                getPresenter().getIsRealName();
            }

        } else if (vId == R.id.ll_income_transaction) {
            if (UtilTools.isFastClick()) {
                return;
            }
            Router.newIntent(this)
                    .to(IncomeTransactionsActivity.class)
                    .launch();

        } else if (vId == R.id.ll_present_record) {
            if (UtilTools.isFastClick()) {
                return;
            }
            Router.newIntent(this)
                    .to(PresentRecordActivity.class)
                    .launch();
        } else if (vId == R.id.ll_payments_balance) {
            if (UtilTools.isFastClick()) {
                return;
            }
            Router.newIntent(this)
                    .to(PaymentsBalanceActivity.class)
                    .launch();
        } else if (vId == R.id.tv_explain) {//说明
            if (UtilTools.isFastClick()) {
                return;
            }
            Router.newIntent(this)
                    .to(MyBusinessWebView.class)
                    .putString("load_url", Config.getWithDrawExplainUrl())
                    .launch();
        } else if (vId == R.id.tv_donation_cash) {//捐赠
            if (UtilTools.isFastClick()) {
                return;
            }
            try {
                // Before setResidualIncome has run, balance is null, so parseFloat throws and the
                // catch shows the same message as a zero balance. Any unparsable string is handled
                // the same way. For example, "12.50" parses to 12.5 and opens DonateActivity with
                // the string "12.50", while "0.00" only shows the toast.
                if (Float.parseFloat(balance) > 0) {
                    Router.newIntent(this)
                            .to(DonateActivity.class)
                            .putString("donate_amount", balance)
                            .launch();
                } else {
                    ToastUtil.showShort("当前金额不支持捐赠");
                }
            } catch (Exception e) {
                ToastUtil.showShort("当前金额不支持捐赠");
            }

        }
    }

    //可提现收益
    public void setResidualIncome(ResidualIncomeModel residualIncomeModel) {
        //未发放收益
        if (ValueUtils.isNotEmpty(residualIncomeModel.getData()) && ValueUtils.isStrNotEmpty(residualIncomeModel.getData().getUnIssueCms())) {
            // Double.valueOf parses the raw value and Math.abs drops a minus sign before
            // formatting, so "-3.5" becomes "3.5" before format2Percentile sees it.
            tvIncomeIncomeTransaction.setText(ValueUtils.format2Percentile("" + Math.abs(Double.valueOf(residualIncomeModel.getData().getUnIssueCms()))));
        }
        //可提现收益
        if (ValueUtils.isNotEmpty(residualIncomeModel.getData())) {
            // Set only when data is present, so a response without data leaves the previous
            // balance, and with it what the donate button offers.
            balance = ValueUtils.format2Percentile(residualIncomeModel.getData().getBalance());
            //数字翻转
            RiseNumberUtils.setRiseNumber(tvAvailableIncome, balance, false);

        }

    }

    public void setIsRealName(RealNameModel realNameModel) {
        // Any non-empty certification info counts as verified. The result is cached under the key
        // onViewClicked checks, so after "1" later withdraw taps skip the lookup, while "0" makes
        // the next tap query again.
        if (ValueUtils.isNotEmpty(realNameModel.getData()) && ValueUtils.isNotEmpty(realNameModel.getData().getCertificationInfo())) {
            AppManager.mAppSpUtils.put("IsRealName" + mUserInfo.getMobileNumber(), "1");
            Router.newIntent(this)
                    .to(WithdrawActivity.class)
                    .launch();
        } else {
            AppManager.mAppSpUtils.put("IsRealName" + mUserInfo.getMobileNumber(), "0");
            showConfirmWithdrawDialog();
        }

    }

    private void showConfirmWithdrawDialog() {
        // The dialog is shown before its text and listeners are filled in; tapping outside it
        // dismisses it.
        final Dialog dialog = new Dialog(this, R.style.dialog_background_transparent_float_true);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_name_authentication, null);
        ConfirmWithdrawDialogHolder holder = new ConfirmWithdrawDialogHolder(view);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        //设置内容
        String tempStr = "请先进行实名认证您的身份";
        // The span covers exactly the keyword. In this fixed text it starts at index 4 and ends at
        // 8, so characters 4 to 7 take the color R.color.ffef3b39.
        int startIndex = tempStr.indexOf("实名认证");
        int endIndex = startIndex + "实名认证".length();
        SpannableStringBuilder spannable = new SpannableStringBuilder(tempStr);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ffef3b39)),//设置指定位置的文字颜色
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        );
        holder.tvContent.setText(spannable);
        holder.tvPopConfirmBack.setOnClickListener(view1 -> dialog.dismiss());
        // Dismisses before navigating so the dialog does not stay attached to this activity, then
        // passes isFromWithdrawButton and the intent's bindingCardCount to RealNameActivity.
        holder.tvPopConfirmOk.setOnClickListener(view12 -> {
            dialog.dismiss();
            Router.newIntent(this).to(RealNameActivity.class).putBoolean("isFromWithdrawButton", true).putString("bindingCardCount", bindingCardCount).launch();
        });

        // Widens the already shown window to the screen width less the margin ViewUtils.dp2px
        // gives for 40dp, centered. If that margin is 120 pixels on a 1080-pixel-wide screen, the
        // dialog is 960 pixels wide.
        Display display = context.getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        if (ValueUtils.isNotEmpty(dialogWindow)) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            lp.width = width - ViewUtils.dp2px(context, 40f);// 设置宽度
            lp.gravity = Gravity.CENTER;// 居中
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public String logCti() {
        return "收益";
    }

    @Override
    public String logCur() {
        return "ResidualIncome";
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    /**
     * Holds the prompt dialog's views; ButterKnife.bind fills these fields through the matching
     * ViewBinding class.
     */
    static class ConfirmWithdrawDialogHolder {
        @BindView(R2.id.iv_confirm)
        ImageView ivConfirm;
        @BindView(R2.id.tv_content)
        TextView tvContent;
        @BindView(R2.id.ll_pop_confirm)
        LinearLayout llPopConfirm;
        @BindView(R2.id.tv_pop_confirm_back)
        TextView tvPopConfirmBack;
        @BindView(R2.id.tv_pop_confirm_ok)
        TextView tvPopConfirmOk;
        @BindView(R2.id.rl_pop_zero)
        RelativeLayout rlPopZero;

        ConfirmWithdrawDialogHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
