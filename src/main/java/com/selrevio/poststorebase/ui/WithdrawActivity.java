/*
 * Runs the withdrawal screen. On load it reads the isFromSelfGoodsIncome flag from the intent,
 * then asks the presenter for the hint text, the bank cards, the latest withdrawal record and the
 * withdrawable balance. The public setters below put those models on screen. The amount field is
 * filtered as the user types, and the apply button is enabled only while the amount does not
 * exceed the stored balance. Applying goes through a confirm dialog and then the presenter's
 * withdrawApply; setWithdrawApply then swaps the form for a success or failure view. The dialogs,
 * the card picker result and the back key all read or replace the shared fields mBankMessage,
 * balance and mDialog.
 */
package com.selrevio.poststorebase.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.BankCardModel;
import com.selrevio.poststorebase.model.IndexFeaturedGetModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.PresentRecordModel;
import com.selrevio.poststorebase.model.ResidualIncomeModel;
import com.selrevio.poststorebase.model.WithdrawModel;
import com.selrevio.poststorebase.presents.PWithdrawImpl;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;

import java.util.List;

public class WithdrawActivity extends BaseSwipeBackActivity<PWithdrawImpl> {
    //当前弹出的 Dialog
    private Dialog mDialog;
    @BindView(R.id.et_want_withdraw_money)
    AppCompatEditText etWantWithdrawMoney;
    /**
     * Paging state passed to getPresentRecordData. It is created in initData and stays null until
     * then.
     */
    private PageModel mPageModel;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;        //银行  例如:邮储银行
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;          //卡号
    @BindView(R.id.tv_money)
    TextView tvMoney;           //提现金额
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;       //申请时间
    @BindView(R.id.tv_status)
    TextView tvStatus;          //提现 状态
    @BindView(R.id.tv_time)
    TextView tvTime;            //时间
    @BindView(R.id.tv_desc_title)
    TextView tvDescTitle;       //说明
    @BindView(R.id.tv_desc)
    TextView tvDesc;            //具体说明
    @BindView(R.id.tv_confirm_apply)
    TextView tvConfirmApply;    //确认申请
    @BindView(R.id.tv_withdraw_postcard)
    TextView tvWithdrawPostcard;    //提现邮政儲蓄卡号
    @BindView(R.id.ll_withdraw_post_bank)
    LinearLayout llWithdrawPostBank;//点击跳到提现银行卡列表界面
    @BindView(R.id.ll_withdraw_record)
    LinearLayout llWithdrawRecord;//查看记录
    @BindView(R.id.tv_can_withdraw)
    TextView tvCanWithdraw;//可提现金额
    @BindView(R.id.ll_show_apply)
    LinearLayout llShowApply;
    @BindView(R.id.ll_withdraw)
    LinearLayout llWithdraw;
    @BindView(R.id.ll_bottom_history)
    LinearLayout llBottomHistory;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Card used for the withdrawal. It is set from the first card of the fetched list or from the
     * card picker result, and apply is refused while it is null.
     */
    private BankCardModel.BankCardInfo mBankMessage;
    /**
     * Withdrawable balance exactly as the server returned it, kept as a string. Both confirmApply
     * and the amount watcher compare against it, and confirmApply does nothing while it is still
     * empty.
     */
    private String balance;
    /**
     * Read once from the launching intent. It chooses which hint attribute is shown and is passed
     * to the presenter calls and to the record screen.
     */
    private boolean isFromSelfGoodsIncome;

    @Override
    protected void updateViews(boolean isRefresh) {
        getPresenter().getRealNameHint();
        getPresenter().getBankCardList();
        getPresenter().getPresentRecordData(mPageModel, isFromSelfGoodsIncome);
        getPresenter().getWithdrawalIncome(isFromSelfGoodsIncome);
    }

    @Override
    public View getContentLayoutById(LinearLayout parentView) {
        return LayoutInflater.from(this).inflate(R.layout.activity_withdraw, parentView, true);
    }

    @Override
    public void initData(Bundle bundle) {
        mToolBar.setCenterTitle("提现").setNavigationWithClick(view -> {
            onBackPressed();
        });
        mPageModel = new PageModel();
        //判断是否从自营商品收益进入
        Intent intent = getIntent();
        // The flag stays false when the extra is absent.
        if (ValueUtils.isNotEmpty(intent)) {
            isFromSelfGoodsIncome = intent.getBooleanExtra("isFromSelfGoodsIncome", false);
        }
    }

    @Override
    public PWithdrawImpl newPresent() {
        return new PWithdrawImpl();
    }

    //获取银行卡列表信息
    public void setBankCardList(BankCardModel model) {
        // Only a "0000" response is acted on; any other code leaves the card row and mBankMessage
        // as they were.
        if (ValueUtils.isNotEmpty(model) && "0000".equals(model.getCode())) {
            if (ValueUtils.isNotEmpty(model.getData()) && ValueUtils.isListNotEmpty(model.getData().getBankCardList())) {
                llWithdrawPostBank.setVisibility(View.VISIBLE);
                // The first card in the list becomes the withdrawal card; the picker can replace
                // it later.
                setBankMessage(model.getData().getBankCardList().get(0));
            } else {
                //弹出提示无可用邮政储蓄卡,两个按钮,返回,前往绑定
                showNoBankDialog();
                llWithdrawPostBank.setVisibility(View.GONE);
            }
        }
    }

    private void showNoBankDialog() {
        mDialog = new Dialog(WithdrawActivity.this, R.style.MyDialogStyleBottomOther);
        mDialog.setContentView(R.layout.dialog_no_bank);
        // The content view is set before this holder is built because ButterKnife looks the views
        // up inside the dialog's content.
        NoBankViewHolder viewHolder = new NoBankViewHolder(mDialog);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();

        //改变指定文字颜色
        String s = "请绑定一张邮储银行卡";
        // Colours only the two characters of "绑定": start is their index and end is start + 2. In
        // "请绑定一张邮储银行卡" that gives start 1 and end 3.
        int start = s.indexOf("绑定");
        int end = start + 2;
        SpannableStringBuilder ss = new SpannableStringBuilder(s);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.fff30000));
        ss.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        viewHolder.tvContent.setText(ss);

        // Back closes the dialog and also leaves this screen.
        viewHolder.tvConfirmBack.setOnClickListener(v -> {
            mDialog.dismiss();
            finish();
        });
        viewHolder.tvConfirmOk.setOnClickListener(v -> {
            mDialog.dismiss();
            // Opens the binding screen with the ResidualIncomeActivity extra and finishes this
            // screen, so the card list is fetched again only when the withdrawal screen is opened
            // anew.
            Intent intent = new Intent(WithdrawActivity.this, BankCardBindActivity.class);
            intent.putExtra("ResidualIncomeActivity", true);
            startActivity(intent);
            finish();
        });
    }

    public void setBankMessage(BankCardModel.BankCardInfo bankMessage) {
        // bankMessage and its card number must be non-null, because addTrim reads the number's
        // length.
        mBankMessage = bankMessage;
        tvWithdrawPostcard.setText(addTrim(bankMessage.getCardNo()));
    }

    /**
     * Copies the string one character at a time and appends three spaces after every fourth
     * character. For example, "12345678" becomes "1234   5678   ", with spaces after the last full
     * group as well. An empty string gives an empty result.
     */
    private String addTrim(String s) {
        StringBuilder sb = new StringBuilder();
        // i is advanced inside substring(i, ++i) rather than in the loop header, so each pass
        // consumes exactly one character.
        for (int i = 0; i < s.length(); ) {
            // The test is true at indexes 3, 7, 11 and so on, which is the end of each group of
            // four.
            if ((i + 1) % 4 == 0) {
                sb.append(s.substring(i, ++i));
                sb.append("   ");
            } else {
                sb.append(s.substring(i, ++i));
            }
        }
        return sb.toString();
    }

    @OnClick({R.id.ll_withdraw_post_bank, R.id.tv_confirm_apply, R.id.ll_withdraw_record})
    public void onViewClicked(View view) {
        // Every branch first drops the tap when UtilTools.isFastClick() reports true, so rapid
        // repeats do not open screens or dialogs twice.
        int id = view.getId();
        if (id == R.id.ll_withdraw_post_bank) {  // 卡号提现 邮政储蓄
            if (UtilTools.isFastClick()) {
                return;
            }
            // Opens the card picker with tag 1 and request code 1223; the chosen card comes back
            // through onActivityResult.
            Router.newIntent(WithdrawActivity.this).to(BankCardActivity.class).putInt("tag", 1).requestCode(1223).launch();
        } else if (id == R.id.tv_confirm_apply) {     //点击申请按钮
            if (UtilTools.isFastClick()) {
                return;
            }
            // Without a card the apply is refused with a toast before the amount is even looked
            // at.
            if (ValueUtils.isNotEmpty(mBankMessage)) {
                confirmApply();
            } else {
                ToastUtil.showShort("请绑定银行卡");
            }
        } else if (id == R.id.ll_withdraw_record) {   //查看记录
            if (UtilTools.isFastClick()) {
                return;
            }
            Intent intent = new Intent(context, PresentRecordActivity.class);
            intent.putExtra("isFromSelfGoodsIncome", isFromSelfGoodsIncome);
            startActivity(intent);
        }
    }

    /**
     * Checks the typed amount before any dialog appears. An empty amount or a balance not yet
     * loaded returns silently; zero or less, or more than balance, shows a toast. Otherwise the
     * confirm dialog opens. Example with balance "100.00": "0" gives the zero toast, "150" the
     * over-limit toast, and "80.5" opens the dialog.
     */
    private void confirmApply() {
        String cash = null;
        //获取用户输入的提现金额
        if (ValueUtils.isNotEmpty(etWantWithdrawMoney.getText())) {
            cash = etWantWithdrawMoney.getText().toString().trim();
        }
        if (ValueUtils.isStrNotEmpty(cash) && ValueUtils.isStrNotEmpty(balance)) {
            // The value is reformatted with ValueUtils.format2Percentile before the checks, so the
            // dialog and the request carry this formatted string rather than the raw text.
            cash = ValueUtils.format2Percentile(cash);
            //判断申请提现金额是否超过最大钱数
            if (Double.valueOf(cash) <= 0) {
                ToastUtil.showShort("提现金额必须大于0");
                return;
            }
            if (Double.valueOf(cash) <= Double.valueOf(balance)) {

                showConfirmWithdrawDialog(cash);

            } else {
                ToastUtil.showShort("提现金额不能大于可提现收益");
            }
        }
    }

    private void showConfirmWithdrawDialog(String cash) {
        // Overwrites mDialog, so the back key and later dismiss calls act on this confirm dialog.
        mDialog = new Dialog(WithdrawActivity.this, R.style.MyDialogStyleBottomOther);
        mDialog.setContentView(R.layout.dialog_confirm_withdraw);
        ConfirmWithdrawViewHolder viewHolder = new ConfirmWithdrawViewHolder(mDialog);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        if (ValueUtils.isStrNotEmpty("" + cash)) {
            viewHolder.tvConfirmWithdrawMoney.setText(cash);
        }
        viewHolder.tvPopConfirmBack.setOnClickListener(v -> {
            if (ValueUtils.isNotEmpty(mDialog) && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        });
        String finalCash = cash;
        // Confirm closes the dialog before sending. Any exception thrown while the request is
        // built or sent is only printed, and the form stays as it was.
        viewHolder.tvPopConfirmOk.setOnClickListener(v -> {
            if (ValueUtils.isNotEmpty(mDialog) && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            try {
                // Sends the card's cipher form of the number, not the displayed number, together
                // with a fixed bank name and the formatted amount.
                getPresenter().withdrawApply(isFromSelfGoodsIncome, mBankMessage.getCardNoCipher(), "中国邮政储蓄银行", finalCash);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the card picker, and only when it also returns result code 1223; any other
        // result leaves the current card in place.
        if (requestCode == 1223 && resultCode == 1223) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (ValueUtils.isNotEmpty(bundle)) {
                    // isNotSelectCard takes priority. When it is set, the "bean" extra is ignored,
                    // and the no-bank dialog appears only if isShowBindCardDialog is also true.
                    boolean isNotSelectCard = bundle.getBoolean("isNotSelectCard", false);
                    //未选择银行卡时按需弹出绑卡提示
                    if (isNotSelectCard) {
                        boolean isShowBindCardDialog = bundle.getBoolean("isShowBindCardDialog", false);
                        if (isShowBindCardDialog) {
                            showNoBankDialog();
                            llWithdrawPostBank.setVisibility(View.GONE);
                        }
                    } else if (bundle.getSerializable("bean") != null) {
                        // The chosen card arrives as a Serializable under "bean" and replaces
                        // mBankMessage.
                        mBankMessage = (BankCardModel.BankCardInfo) bundle.getSerializable("bean");
                        if (ValueUtils.isNotEmpty(mBankMessage)) {
                            setBankMessage(mBankMessage);
                        }
                    }
                }
            }
        }
    }

    //获取余额
    public void setResidualIncome(ResidualIncomeModel residualIncomeModel) {

        // On "0000" the balance is stored and shown. For any other code only a non-empty server
        // message is toasted, and the previous balance stays.
        if (ValueUtils.isNotEmpty(residualIncomeModel) && "0000".equals(residualIncomeModel.getCode())) {
            if (ValueUtils.isNotEmpty(residualIncomeModel.getData())) {
                balance = residualIncomeModel.getData().getBalance();
                setView(balance);
            }
        } else {
            if (ValueUtils.isStrNotEmptyAndNull(residualIncomeModel.getMessage())) {
                ToastUtil.showShort(residualIncomeModel.getMessage());
            }
        }
    }

    public void setView(String balance) {
        // Attaches the amount filter with 5 integer digits and 2 decimal digits, and disables
        // apply until an amount is typed. An empty balance is displayed as "0.00", but the stored
        // field stays empty.
        setPricePoint(etWantWithdrawMoney, 5, 2, tvConfirmApply);
        tvConfirmApply.setEnabled(false);
        if (ValueUtils.isStrNotEmpty(balance)) {
            tvCanWithdraw.setText(balance);
        } else {
            tvCanWithdraw.setText("0.00");
        }
    }


    /**
     * 限制输入框的整数位和小数位的位数,并根据输入金额设置按钮状态
     */
    public void setPricePoint(AppCompatEditText editText, int beforemPoint, int afterPoint, TextView view) {
        // All filtering happens in onTextChanged. Each setText inside it re-enters this method
        // with the corrected text before the rest of the current pass continues.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Without a point, a sixth integer digit is replaced by a point: with beforemPoint
                // 5, "123456" becomes "12345.".
                if (!s.toString().contains(".")) {
                    if (s.length() > beforemPoint) {
                        s = s.subSequence(0, beforemPoint) + ".";
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                //s就是输入框输入的东西
                if (s.toString().contains(".")) {
                    Logger.d("s.toString()==" + s.toString());
                    //根据小数点的位置调整
                    if (s.length() - 1 - s.toString().indexOf(".") > afterPoint) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + (afterPoint + 1));
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                    //限制整数位位数
                    if (s.toString().subSequence(0, s.toString().indexOf(".")).length() > beforemPoint) {
                        //小数部分的长度
                        int ss = s.length() - 1 - s.toString().indexOf(".");
                        // Keeps only the last beforemPoint integer digits plus the fraction. For
                        // "1234567.1", ss is 1 and the start is 9 - 5 - 1 - 1 = 2, giving
                        // "34567.1".
                        s = s.toString().subSequence(s.length() - beforemPoint - ss - 1, s.length());
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                //如果以小数点开头，整数部分不能为空
                if (s.toString().trim().equals(".")) {
                    // A lone point becomes "0." and the cursor is placed after it.
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                //不能以0开头，但除了为0情况
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    // A leading zero followed by anything other than a point is cut back to "0",
                    // so "05" becomes "0". Returning here skips this pass's button update, which
                    // the setText call has already run through re-entry.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }
                // Reads the field again instead of s, so the check sees the text after all
                // corrections. Apply is enabled only for a non-empty amount not above balance; an
                // amount above it also shows a toast on every change.
                String getCash = editText.getText().toString().trim();
                if (ValueUtils.isStrNotEmpty(getCash)) {
                    if (ValueUtils.parseDouble(getCash) <= ValueUtils.parseDouble(balance)) {
                        view.setEnabled(true);
                        view.setBackgroundResource(R.drawable.withdraw_button_can_press);
                    } else {
                        ToastUtil.showShort("申请提现金额已超限");
                        view.setEnabled(false);
                        view.setBackgroundResource(R.drawable.withdraw_button_normal);
                    }
                } else {
                    view.setEnabled(false);
                    view.setBackgroundResource(R.drawable.withdraw_button_normal);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    //获取提现说明
    public void setRealNameHint(IndexFeaturedGetModel model) {
        // Only a "0000" response with at least one indexInfo entry supplies text. The first
        // entry's attribute4 is used when isFromSelfGoodsIncome is set, and attribute2 otherwise.
        String result = "";
        boolean mode = "0000".equals(model.getCode());
        boolean mode2 = ValueUtils.isListNotEmpty(model.indexInfo);
        if (mode && mode2) {
            if (isFromSelfGoodsIncome) {
                result = model.indexInfo.get(0).attribute4;
            } else {
                result = model.indexInfo.get(0).attribute2;
            }
        }
        // The text is split on "#&#" into a title and a body, and "##" in the body becomes a line
        // break. For example, "A#&#b##c" gives the title "A" and the body "b", newline, "c". Text
        // without "#&#" leaves both views unchanged.
        if (result.contains("#&#")) {
            String[] contents = result.split("#&#");
            tvDescTitle.setText(contents[0]);
            if (contents.length > 1 && ValueUtils.isStrNotEmpty(contents[1])) {
                tvDesc.setText(contents[1].replace("##", "\n"));
            }
        }
    }

    //获取提现记录
    @SuppressLint("SetTextI18n")
    public void bindData(PresentRecordModel model) {
        // Shows only the first record of the list; a non-"0000" code or an empty list hides the
        // history row.
        if ("0000".equals(model.getCode())) {
            List<PresentRecordModel.Data.PresentRecordInfo> presentRecordInfoList = ValueUtils.isNotEmpty(model.getData()) ? model.getData().getList() : null;
            if (ValueUtils.isNotEmpty(model.getData()) && ValueUtils.isListNotEmpty(presentRecordInfoList) && model.getData().getList().size() > 0) {
                //list第一条数据
                PresentRecordModel.Data.PresentRecordInfo presentRecordInfo = model.getData().getList().get(0);
                llBottomHistory.setVisibility(View.VISIBLE);
                if (ValueUtils.isNotEmpty(presentRecordInfo)) {
                    tvBankName.setText(presentRecordInfo.getBankOrgan());   //银行名称
                    tvCardNo.setText("(尾号" + presentRecordInfo.getBankCode() + ")");        //卡号尾号
                    if (ValueUtils.isStrNotEmpty(presentRecordInfo.getOrderMoney())) {
                        // The amount is shown as an absolute value, so a stored "-50" appears as
                        // the formatted positive figure.
                        tvMoney.setText(ValueUtils.format2Percentile("" + Math.abs(Double.valueOf(presentRecordInfo.getOrderMoney()))));        //提现金额
                    }
                    tvApplyTime.setText(presentRecordInfo.getApplyTime());      //申请时间
                    tvStatus.setText(presentRecordInfo.getStatusText());          //提现 状态
                    tvTime.setText(presentRecordInfo.getTimeText());            //时间
                    // The status colour comes from the record's colour text via
                    // UtilTools.parseColor.
                    tvStatus.setTextColor(UtilTools.parseColor(presentRecordInfo.getColorText()));
                }
            } else {
                llBottomHistory.setVisibility(View.GONE);
            }
        } else {
            llBottomHistory.setVisibility(View.GONE);
        }
    }

    //申请提现
    public void setWithdrawApply(WithdrawModel withdrawModel) {
        // A "0000" response with data shows the success view, and "A3006" with data opens the card
        // dialog with the server message. Everything else, including "0000" without data, shows
        // the failure view.
        if (ValueUtils.isNotEmpty(withdrawModel) && "0000".equals(withdrawModel.getCode()) && ValueUtils.isNotEmpty(withdrawModel.getData())) {
            showWithdrawApply(1, withdrawModel.getData().getPresentRecordHint(), withdrawModel.getMessage());
        } else if (ValueUtils.isNotEmpty(withdrawModel) && "A3006".equals(withdrawModel.getCode()) && withdrawModel.getData() != null) {
            showCardNoSM(withdrawModel.getMessage());
        } else {
            showWithdrawApply(2, ValueUtils.isNotEmpty(withdrawModel.getData()) ? withdrawModel.getData().getPresentRecordHint() : "", withdrawModel.getMessage());
        }
    }

    private void showCardNoSM(String message) {
        mDialog = new Dialog(WithdrawActivity.this, R.style.MyDialogStyleBottomOther);
        mDialog.setContentView(R.layout.dialog_card_no_sm);
        PostCardWrongViewHolder viewHolder = new PostCardWrongViewHolder(mDialog);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        viewHolder.tvContent.setText(message);

        viewHolder.tvPopConfirmBack.setOnClickListener(v -> {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        });
        viewHolder.tvPopConfirmOk.setOnClickListener(v -> {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            // Reopens the card picker under request code 1223, so a new choice arrives through
            // onActivityResult and the user can apply again.
            Router.newIntent(WithdrawActivity.this).to(BankCardActivity.class).putInt("tag", 1).requestCode(1223).launch();
        });
    }

    /**
     * Hides the form and fills llShowApply with a freshly inflated success view (type 1) or
     * failure view, replacing any earlier one. Any showing dialog is closed, and the result is
     * logged when uleAnalyticsAgent is present. hintStr is the hint text and data is the server
     * message.
     */
    private void showWithdrawApply(int type, String hintStr, String data) {
        llShowApply.setVisibility(View.VISIBLE);
        llWithdraw.setVisibility(View.GONE);
        if (ValueUtils.isNotEmpty(uleAnalyticsAgent)) {
            uleAnalyticsAgent.onClickLog("WithdrawResult", type == 1 ? "提现成功" : "提现失败");
        }
        if (ValueUtils.isNotEmpty(mDialog) && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (type == 1) {
            View completedView = LayoutInflater.from(this).inflate(R.layout.activity_withdraw_completed, null);
            llShowApply.removeAllViews();
            llShowApply.addView(completedView);
            ImageView ivStatus = completedView.findViewById(R.id.iv_status);
            ivStatus.setImageResource(R.drawable.icon_withdraw_ok);

            if (ValueUtils.isStrNotEmpty(data)) {
                TextView tvStatus = completedView.findViewById(R.id.tv_status);
                tvStatus.setText(data);
            }
            if (ValueUtils.isStrNotEmpty(hintStr)) {
                TextView tvWithdrawOkHint = completedView.findViewById(R.id.tv_withdraw_ok_hint);
                // A string shorter than two characters cannot contain "##", so every path here
                // shows hintStr with each "##" turned into a line break.
                if (hintStr.length() >= 2) {
                    if (hintStr.contains("##")) {
                        tvWithdrawOkHint.setText(hintStr.replace("##", "\n"));
                    } else {
                        tvWithdrawOkHint.setText(hintStr);
                    }
                } else {
                    tvWithdrawOkHint.setText(hintStr);
                }
            }

            //显示提现金额,保留2位小数
            if (ValueUtils.isNotEmpty(etWantWithdrawMoney.getText()) && ValueUtils.isStrNotEmpty(etWantWithdrawMoney.getText().toString())) {
                TextView tvWithdrawOkMoney = completedView.findViewById(R.id.tv_withdraw_ok_money);
                // The amount is re-read from the edit text, not taken from the formatted value
                // that was sent, and is shown as an absolute value.
                tvWithdrawOkMoney.setText(ValueUtils.format2Percentile("" + Math.abs(Double.valueOf(etWantWithdrawMoney.getText().toString()))));
            }

            completedView.findViewById(R.id.tv_see_withdraw_record).setOnClickListener(v -> {
                //跳到提现记录界面
                Intent intent = new Intent(context, PresentRecordActivity.class);
                intent.putExtra("isFromSelfGoodsIncome", isFromSelfGoodsIncome);
                startActivity(intent);
                // Opens the record screen with a slide-in animation and leaves this screen open
                // underneath it.
                context.overridePendingTransition(R.anim.slide_right_enter, R.anim.hold);
            });
            completedView.findViewById(R.id.tv_jump_to_mywallet).setOnClickListener(v -> {
                if (ValueUtils.isNotEmpty(mDialog) && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                finish();
            });
        } else {
            //这是提现失败的view
            View completedFailView = LayoutInflater.from(this).inflate(R.layout.activity_withdraw_completed_fail, null);
            llShowApply.removeAllViews();
            llShowApply.addView(completedFailView);
            ImageView ivStatus = completedFailView.findViewById(R.id.iv_status);
            ivStatus.setImageResource(R.drawable.jiantou_dail);

            if (ValueUtils.isStrNotEmpty(data)) {
                TextView tvStatus = completedFailView.findViewById(R.id.tv_status);
                tvStatus.setText(data);
            }
            if (ValueUtils.isStrNotEmpty(hintStr)) {
                TextView tvWithdrawOkHint = completedFailView.findViewById(R.id.tv_withdraw_ok_hint);
                if (hintStr.length() >= 2) {
                    if (hintStr.contains("##")) {
                        tvWithdrawOkHint.setText(hintStr.replace("##", "\n"));
                    } else {
                        tvWithdrawOkHint.setText(hintStr);
                    }
                } else {
                    tvWithdrawOkHint.setText(hintStr);
                }
            }

            //显示提现金额,保留2位小数
            if (ValueUtils.isNotEmpty(etWantWithdrawMoney.getText()) && ValueUtils.isStrNotEmpty(etWantWithdrawMoney.getText().toString())) {
                TextView tvWithdrawOkMoney = completedFailView.findViewById(R.id.tv_withdraw_ok_money);
                tvWithdrawOkMoney.setText(ValueUtils.format2Percentile("" + Math.abs(Double.valueOf(etWantWithdrawMoney.getText().toString()))));
            }

            // On failure this button returns to the form with the typed amount still in place,
            // instead of opening the record screen.
            completedFailView.findViewById(R.id.tv_see_withdraw_record).setOnClickListener(v -> {
                //跳回去
                llShowApply.setVisibility(View.GONE);
                llWithdraw.setVisibility(View.VISIBLE);
            });
            completedFailView.findViewById(R.id.tv_jump_to_mywallet).setOnClickListener(v -> {
                if (ValueUtils.isNotEmpty(mDialog) && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                finish();
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * 拦截返回键事件
         */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back while a dialog is showing closes it and also finishes the activity; without a
            // dialog the key goes to normal handling.
            if (ValueUtils.isNotEmpty(mDialog) && mDialog.isShowing()) {
                mDialog.dismiss();
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String logCur() {
        return "Withdraw";
    }

    @Override
    public String logCti() {
        return "提现";
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    /**
     * Views of the card prompt dialog. The fields are filled from the dialog's content, so the
     * dialog's layout must be set before the constructor runs.
     */
    static class PostCardWrongViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.ll_pop_confirm)
        LinearLayout llPopConfirm;
        @BindView(R.id.tv_pop_confirm_back)
        TextView tvPopConfirmBack;
        @BindView(R.id.tv_pop_confirm_ok)
        TextView tvPopConfirmOk;

        PostCardWrongViewHolder(Dialog mDialog) {
            ButterKnife.bind(this, mDialog);
        }
    }

    /**
     * Views of the confirm dialog. It is built only after setContentView, for the same reason as
     * the other holders.
     */
    static class ConfirmWithdrawViewHolder {
        @BindView(R.id.tv_confirm_withdraw_money)
        TextView tvConfirmWithdrawMoney;
        @BindView(R.id.tv_pop_confirm_back)
        TextView tvPopConfirmBack;
        @BindView(R.id.tv_pop_confirm_ok)
        TextView tvPopConfirmOk;

        ConfirmWithdrawViewHolder(Dialog mDialog) {
            ButterKnife.bind(this, mDialog);
        }
    }

    /**
     * Views of the no-card dialog, bound from the dialog's content after its layout is set.
     */
    static class NoBankViewHolder {
        @BindView(R.id.iv_confirm)
        UleImageView ivConfirm;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.ll_pop_confirm)
        LinearLayout llPopConfirm;
        @BindView(R.id.tv_confirm_back)
        TextView tvConfirmBack;
        @BindView(R.id.tv_confirm_ok)
        TextView tvConfirmOk;

        NoBankViewHolder(Dialog mDialog) {
            ButterKnife.bind(this, mDialog);
        }
    }
}
