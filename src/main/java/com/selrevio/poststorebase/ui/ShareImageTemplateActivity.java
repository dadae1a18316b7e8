/*
 * Lets the user pick one share-image template from a two-column grid and confirm the choice.
 * initData asks the presenter for templates. When showImageTemplates receives them, it builds the
 * adapter and the grid, and item child clicks record the checked position. The OK button hands the
 * checked template to the presenter and closes the screen. It does nothing while no valid template
 * is checked.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.ShareQrTemplateModel;
import com.selrevio.poststorebase.presents.PShareImageTemplate;
import com.selrevio.poststorebase.ui.adapter.ShareImageTemplateAdapter;
import com.selrevio.poststorebase.widget.divider.StaggeredGridItemLayout;

import java.util.List;

/**
 * 选择图片模板
 */
public class ShareImageTemplateActivity extends BaseSwipeBackActivity<PShareImageTemplate> {
    @BindView(R.id.rv_share_image_template)
    RecyclerView rvShareImageTemplate;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * Stays null until showImageTemplates runs, so onCheckOk has to check for null before using
     * it.
     */
    private ShareImageTemplateAdapter mAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle("选择图片分享主题")
                .setNavigationWithClick(view -> onBackPressed());

        getPresenter().getShareQrTemplate();
    }

    public void showImageTemplates(List<ShareQrTemplateModel.IndexInfoBean> models) {
        mAdapter = new ShareImageTemplateAdapter(models);
        // Only clicks on an item's child views change the selection; the position itself is stored
        // as the check id.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            mAdapter.setCheckId(position);
        });
        // Two spans per row; StaggeredGridItemLayout gets a spacing value of 12.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        StaggeredGridItemLayout itemDecoration = new StaggeredGridItemLayout(12);
        rvShareImageTemplate.setLayoutManager(gridLayoutManager);
        rvShareImageTemplate.addItemDecoration(itemDecoration);
        rvShareImageTemplate.setAdapter(mAdapter);
    }

    @OnClick(R.id.btn_ok)
    public void onCheckOk() {
        // Returns without finishing if there is no adapter yet, nothing is checked (-1), or the
        // index is out of range, for example a check id of 3 with only 3 items.
        if (mAdapter == null || mAdapter.getCheckId() == -1 || mAdapter.getData().size() <= mAdapter.getCheckId()) {
            return;
        }
        ShareQrTemplateModel.IndexInfoBean item = mAdapter.getData().get(mAdapter.getCheckId());
        Logger.i("check position=" + mAdapter.getCheckId() + ",modelNo=" + item.getModelNo());
        // The chosen item goes to the presenter before finish closes the screen.
        getPresenter().postSelectTemplate(item);
        finish();
    }

    @Override
    public View getContentLayoutById(LinearLayout parentLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_share_image_template,
                parentLayout, true);
    }

    @Override
    public PShareImageTemplate newPresent() {
        return new PShareImageTemplate();
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public String logCti() {
        return "更换海报分享主题";
    }

    @Override
    public String logCur() {
        return "ShareTemplate";
    }
}
