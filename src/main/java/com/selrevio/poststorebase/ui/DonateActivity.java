/*
 * Lets the user donate part of their earnings. It shows the limit passed in by the caller,
 * restricts the amount field to a plain decimal with at most two fraction digits, and picks a
 * region through DonateAddressActivity. The region list is fetched via the presenter and cached by
 * setDonateLocation, and the chosen region's id and name come back in onActivityResult. Pressing
 * donate opens a confirmation dialog whose confirm button passes the id, amount and region name to
 * the presenter's donate.
 */
package com.selrevio.poststorebase.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.RegisterLocationModel;
import com.selrevio.poststorebase.presents.PDonateImpl;
import com.selrevio.poststorebase.utils.UtilTools;

/**
 * 捐赠
 *
 */
public class DonateActivity extends BaseSwipeBackActivity<PDonateImpl> {
    @BindView(R.id.tv_donate_limit)
    TextView tvDonateLimit;
    @BindView(R.id.et_donate)
    AppCompatEditText etDonate;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_donate)
    TextView tvDonate;
    /**
     * Cached region list. While it is empty, tapping the address field asks the presenter to load
     * it instead of opening the picker.
     */
    private RegisterLocationModel mDonateLocationModel;
    private Dialog dialog;
    /**
     * Id of the region chosen in DonateAddressActivity; it stays unset until a result arrives.
     */
    private String selectId;

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_donate, linearLayout, true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle bundle) {
        mToolBar.setCenterTitle("捐赠")
                .setNavigationWithClick(v -> onBackPressed());

        Intent intent = getIntent();
        if (ValueUtils.isNotEmpty(intent)) {
            // donate_amount is the caller's limit string, and it is only displayed in the label.
            String donateAmount = intent.getStringExtra("donate_amount");
            if (ValueUtils.isStrNotEmpty(donateAmount)) {
                tvDonateLimit.setText("最多可捐赠收益:¥" + donateAmount);
            }
        }

        etDonate.addTextChangedListener(new TextWatcher() {
            // Maximum number of digits allowed after the decimal point.
            int digits = 2;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each correction calls setText, which fires this watcher again with the corrected
                // text. That second pass changes nothing, so the recursion ends.
                if (ValueUtils.isStrNotEmpty(s.toString())) {
                    if (s.toString().contains(".")) {
                        // Digits after the point equal length - 1 - index of '.'. For 12.345 that
                        // is 6 - 1 - 2 = 3, which is more than 2, so the text is cut to indexes 0
                        // to 4, giving 12.34, and the cursor moves to the end.
                        if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + digits + 1);
                            etDonate.setText(s);
                            etDonate.setSelection(s.length());
                        }
                    }
                    //判断第一位输入的是否为“.”
                    if (s.toString().trim().equals(".")) {
                        s = "0" + s;
                        etDonate.setText(s);
                        etDonate.setSelection(2);
                    }

                    //如果以"0"开头并且长度大于1
                    if (s.toString().startsWith("0")&& s.toString().trim().length()>1){
                        if (!s.toString().substring(1,2).equals(".")){
                            etDonate.setText(s.subSequence(0,1));
                            etDonate.setSelection(1);
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public PDonateImpl newPresent() {
        return new PDonateImpl();
    }

    /**
     * Both taps are also throttled by isFastClick, on top of the click debouncing set up by the
     * binding.
     */
    @OnClick({R.id.tv_address, R.id.tv_donate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_address:
                if (UtilTools.isFastClick())
                    return;
                // When regions are cached, the picker opens with the whole list and request code
                // DONATE_CODE, and its result arrives in onActivityResult.
                if (ValueUtils.isNotEmpty(mDonateLocationModel) && ValueUtils.isListNotEmpty(mDonateLocationModel.getData())) {
                    Router.newIntent(this).to(DonateAddressActivity.class)
                            .putSerializable("all_donate_address", mDonateLocationModel)
                            .requestCode(Constant.JumpRequestCode.DONATE_CODE)
                            .launch();
                } else {
                    getPresenter().getDonateLocation();
                }
                break;
            case R.id.tv_donate:
                if (UtilTools.isFastClick())
                    return;
                confirmDonateDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the region under donate_address, the key DonateAddressActivity writes. The id is
        // kept for the donate call and the name is shown.
        if (requestCode == Constant.JumpRequestCode.DONATE_CODE && resultCode == RESULT_OK) {
            RegisterLocationModel.RegisterLocationInfo locationInfo = (RegisterLocationModel.RegisterLocationInfo) data.getSerializableExtra("donate_address");
            selectId = locationInfo.getId();
            tvAddress.setText(locationInfo.getName());
        }
    }

    private void confirmDonateDialog() {
        // The dialog is built once and then reused. Its listeners read the amount, the region text
        // and selectId at click time, so later edits are picked up.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.MyDialogStyleBottomOther);
            dialog.setContentView(R.layout.dialog_donate);
            dialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                if (UtilTools.isFastClick())
                    return;
                // The presenter is called only when the amount field has text and a region has
                // been chosen, but the dialog is dismissed either way.
                if (ValueUtils.isNotEmpty(etDonate.getText()) && ValueUtils.isStrNotEmpty(etDonate.getText().toString())
                        && ValueUtils.isStrNotEmpty(selectId)) {
                    String donateAmount = etDonate.getText().toString();
                    String donateAddress = tvAddress.getText().toString();
                    String targetId = selectId;
                    getPresenter().donate(targetId, donateAmount, donateAddress);
                }
                dialog.dismiss();
            });
            dialog.findViewById(R.id.iv_cancel).setOnClickListener(v -> {
                if (UtilTools.isFastClick())
                    return;
                if (ValueUtils.isNotEmpty(dialog)) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * Stores the region list so the next tap on the address field opens the picker.
     */
    public void setDonateLocation(RegisterLocationModel data) {
        mDonateLocationModel = data;
    }

    @Override
    public String logCti() {
        return "捐赠";
    }

    @Override
    public String logCur() {
        return "Donate";
    }
}
