/*
 * Lets the user rename their store. It shows the current name in an edit field and, on confirm,
 * hands a changed non-empty name to PStoreChangeNameImpl.commitStoreChange. initData asks the
 * presenter to read the intent data, and setStoreName receives the current name and records it as
 * the baseline for comparison. A second tap target opens a web page through Router instead of
 * submitting.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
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
import com.selrevio.poststorebase.R2;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.presents.PStoreChangeNameImpl;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;

public class StoreChangeNameActivity extends BaseSwipeBackActivity<PStoreChangeNameImpl> {

    @BindView(R2.id.et_store_name)
    AppCompatEditText etStoreName;
    @BindView(R2.id.tv_confirm_ok)
    TextView tvConfirmOk;
    @BindView(R2.id.ll_store_name_from)
    LinearLayout llStoreNameFrom;

    /**
     * Baseline set by setStoreName. The confirm handler compares against it to refuse an unchanged
     * name; it stays null if setStoreName never runs.
     */
    private String mOriginalStoreName;

    @Override
    public View getContentLayoutById(LinearLayout subRootLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_store_change_name, subRootLayout, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle("修改店铺名").setNavigationWithClick(view -> onBackPressed());
        // Title and back navigation are set before the presenter reads the intent data.
        getPresenter().getIntentData();
    }

    @Override
    public PStoreChangeNameImpl newPresent() {
        return new PStoreChangeNameImpl();
    }

    @Override
    protected void updateViews(boolean b) {

    }

    /**
     * Both ids are also wired to this method by StoreChangeNameActivity_ViewBinding. Each branch
     * first returns early when UtilTools.isFastClick reports true.
     */
    @OnClick({R2.id.tv_confirm_ok, R2.id.ll_store_name_from})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_confirm_ok) {
            if (UtilTools.isFastClick()) {
                return;
            }
            if (ValueUtils.isNotEmpty(etStoreName.getText())) {
                String newStoreName = etStoreName.getText().toString();
                if (ValueUtils.isStrEmpty(newStoreName)) {
                    ToastUtil.showShort("请输入店铺名称");
                } else if (newStoreName.equals(mOriginalStoreName)) {
                    ToastUtil.showShort("您没有修改店铺名称");
                } else {
                    // The keyboard is hidden before the presenter call starts the change.
                    hideSoftKeyBoard();
                    getPresenter().commitStoreChange(newStoreName);
                }
            }
        } else if (id == R.id.ll_store_name_from) {
            if (UtilTools.isFastClick()) {
                return;
            }
            // needTitle is passed as the string "true" rather than a boolean, together with the
            // URL from Config.getStoreStandUrl and the page title.
            Router.newIntent(this).to(MyBusinessWebView.class)
                    .putString("load_url", Config.getStoreStandUrl())
                    .putString("needTitle", "true")
                    .putString("title", "小店命名规范").launch();
        }
    }

    @Override
    public String logCti() {
        return "修改店铺名";
    }

    @Override
    public String logCur() {
        return "StoreNameEdit";
    }

    @Override
    public boolean needTitle() {
        return true;
    }


    /**
     * When the old name is empty, the field gets a hint instead of text. The baseline is still
     * stored, so submitting an empty field is caught by the empty-name check, not the equality
     * check.
     */
    public void setStoreName(String oldStoreName) {
        mOriginalStoreName = oldStoreName;
        if (ValueUtils.isStrNotEmpty(oldStoreName)) {
            etStoreName.setText(oldStoreName);
        } else {
            etStoreName.setHint("请输入店铺名称");
        }
    }
}
