/*
 * Lets the user edit a store's share text and submit it through the presenter. setStoreName fills
 * in the store name and the original text, which become the baseline. The confirm click compares
 * the edit box with that baseline and decides whether to submit and what to submit. It falls back
 * to a fixed default text when both the box and the original are empty.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.presents.PStoreChangeShareImpl;
import com.selrevio.poststorebase.utils.MaxTextLengthFilter;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;

public class StoreChangeShareActivity extends BaseSwipeBackActivity<PStoreChangeShareImpl> {

    @BindView(R.id.et_store_share)
    AppCompatEditText etStoreShare;
    @BindView(R.id.tv_confirm_ok)
    TextView tvConfirmOk;

    private String mShareStoreContext;
    private String mStoreName;

    @Override
    public View getContentLayoutById(LinearLayout contentLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_store_change_share, contentLayout, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle("小店分享介绍").setNavigationWithClick(v -> onBackPressed());
        // setStoreName is what fills mStoreName and mShareStoreContext; until it runs both stay
        // null, and a click would submit a null store name.
        getPresenter().getIntentData();
        etStoreShare.setFilters(new InputFilter[]{new MaxTextLengthFilter(101)});
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public PStoreChangeShareImpl newPresent() {
        return new PStoreChangeShareImpl();
    }

    @OnClick(R.id.tv_confirm_ok)
    public void onViewClicked() {
        // Returns early when UtilTools.isFastClick reports true, on top of the debouncing listener
        // that the binding class installs.
        if (UtilTools.isFastClick()) {
            return;
        }

        //五条规则：
        //1.EditText为空，提交原始的值
        //2.EditText不为空，与原始值同样的值，不提交
        //3.EditText不为空，与原始值不同值，提交
        //4.EditText为空，且无原始值，提交系统给默认值
        //5.EditText不为空，无原始值，提交
        String shareContent = mShareStoreContext;
        // Example: original "A" and box "A" shows a toast and submits nothing; box "B" submits
        // "B"; an empty box with original "A" submits "A"; an empty box and no original submits
        // the default below.
        if (ValueUtils.isNotEmpty(etStoreShare.getText()) && ValueUtils.isStrNotEmpty(etStoreShare.getText().toString())) {
            if (etStoreShare.getText().toString().equals(mShareStoreContext)) {
                ToastUtil.showShort("您没有修改店铺介绍哦");
                return;
            } else {
                // Rules 3 and 5: the edited text is submitted in place of the original.
                shareContent = etStoreShare.getText().toString();
            }
        } // else的情况为情况1，直接调用提交
        // Reached holding the original when the box was empty; if that original is null or empty
        // as well, the fixed default text is sent instead.
        if(ValueUtils.isStrEmpty(shareContent)){
            //情况4
            shareContent = "有一家不错的店铺！分享给你们";
        }
        getPresenter().commitStoreChange(mStoreName, shareContent);
    }

    @Override
    public boolean needTitle() {
        return true;
    }


    /**
     * Stores the name and text as the baseline that the confirm click compares against. It
     * pre-fills the box, with the cursor at the end, only when the text is non-empty.
     */
    public void setStoreName(String storeName, String storeShareStr) {
        mStoreName = storeName;
        mShareStoreContext = storeShareStr;
        if (!TextUtils.isEmpty(storeShareStr)) {
            etStoreShare.setText(storeShareStr);
            etStoreShare.setSelection(storeShareStr.length());
        }
    }

    @Override
    public String logCti() {
        return "店铺分享介绍";
    }

    @Override
    public String logCur() {
        return "StoreDesEdit";
    }
}
