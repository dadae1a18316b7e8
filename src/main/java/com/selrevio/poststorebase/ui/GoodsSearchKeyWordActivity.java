/*
 * Keyword entry screen for goods search. initData opens the soft keyboard after a 500 ms delay.
 * The close button finishes the activity. The search button rejects an empty keyword with a toast;
 * otherwise it hides the keyboard, logs the keyword when an analytics agent exists, and opens
 * GoodsSourceActivity with levelClassified "0" and the keyword as searchName. There is no
 * presenter and updateViews does nothing.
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
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;

/**
 * GoodsSearchKeyWordActivity  商品搜索关键字输入页面
 *
 */

public class GoodsSearchKeyWordActivity extends BaseSwipeBackActivity {

    @BindView(R.id.iv_close)
    UleImageView ivClose;
    @BindView(R.id.et_keyword)
    AppCompatEditText etKeyword;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    @Override
    public View getContentLayoutById(LinearLayout contentLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_goods_search_keyword, contentLayout, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 延迟显示键盘
        etKeyword.postDelayed(() -> {
            // The activity may start finishing within the 500 ms delay, so the keyboard is shown
            // only if it is still active.
            if (!isFinishing()) showSoftKeyBoard(etKeyword);
        }, 500);
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public String logCur() {
        return "SearchView";
    }

    @Override
    public String logCti() {
        return "搜索";
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @OnClick({R.id.iv_close, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close: {
                // 取消
                if (UtilTools.isFastClick()) return;
                finish();
                break;
            }
            case R.id.tv_search: {
                // 搜索
                if (UtilTools.isFastClick()) return;
                // Checks both the Editable itself and its text, so an empty field stops here with
                // a toast.
                if (ValueUtils.isEmpty(etKeyword.getText()) || ValueUtils.isStrEmpty(etKeyword.getText().toString())) {
                    ToastUtil.showShort("请输入关键字");
                    return;
                }
                hideSoftKeyBoard();
                // The agent can be null, in which case the search is not logged.
                if (uleAnalyticsAgent != null) {
                    uleAnalyticsAgent.onSearchKeyLog("NormalSearch", etKeyword.getText().toString());
                }
                // The raw field text is passed on as searchName.
                Router.newIntent(this)
                        .to(GoodsSourceActivity.class)
                        .putString("levelClassified", "0")
                        .putString("searchName", etKeyword.getText().toString())
                        .launch();
                break;
            }
        }
    }
}
