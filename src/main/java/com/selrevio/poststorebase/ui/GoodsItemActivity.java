/*
 * Hosts a GoodsItemFragment without a title bar, passing it the launching intent's extras
 * unchanged. initData takes the extras, or an empty Bundle when there are none, builds the
 * fragment from them and puts it into fl_content_goods_item. updateViews does nothing, and the
 * presenter is a PGoodsItemActivityImpl.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.presents.PGoodsItemActivityImpl;
import com.selrevio.poststorebase.ui.fragment.GoodsItemFragment;

/**
 * 显示单个商品
 */
public class GoodsItemActivity extends BaseSwipeBackActivity<PGoodsItemActivityImpl> {

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public View getContentLayoutById(LinearLayout contentLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_goods_item, contentLayout, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Falls back to an empty Bundle so newInstance always receives a non-null argument.
        Bundle bundle = (getIntent() != null && ValueUtils.isNotEmpty(getIntent().getExtras())) ?
                getIntent().getExtras() : new Bundle();
        GoodsItemFragment goodsItemFragment = GoodsItemFragment.newInstance(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment the container already holds before adding this one.
        transaction.replace(R.id.fl_content_goods_item, goodsItemFragment);
        // commitAllowingStateLoss commits even after the activity's state has been saved, though
        // the change may then be lost when that state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public PGoodsItemActivityImpl newPresent() {
        return new PGoodsItemActivityImpl();
    }
}
