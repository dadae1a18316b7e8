/*
 * Shows the goods awaiting review as a list with one editable row per item, and a footer that
 * holds the service and logistics star ratings and a submit button. initData sets up the toolbar,
 * an adapter over an empty model, and the presenter's load. Loaded data arrives in setInitData,
 * which fills the list, builds the footer and wires submission to the presenter's
 * preCommitComment. Images chosen for a row come back through onActivityResult and are appended to
 * that row. commentSuccess closes the screen with RESULT_OK.
 */
package com.selrevio.poststorebase.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.photoselector.view.ImageSelectorActivity;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.CommentModel;
import com.selrevio.poststorebase.presents.PCommentImpl;
import com.selrevio.poststorebase.ui.adapter.CommentAdapter;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.widget.CustomRatingBar;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;

/**
 * 商品评价
 *
 */
public class CommentActivity extends BaseSwipeBackActivity<PCommentImpl> {

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    private CommentAdapter mCommentAdapter;
    /**
     * Starts as an empty model so the adapter can be built in initData before any data is loaded;
     * setInitData later replaces this reference with the loaded model.
     */
    private CommentModel mCommentModel = new CommentModel();

    /**
     * Inflated in setInitData with a null parent, so it has no layout parent until the adapter
     * adds it as its footer.
     */
    private View footerView;

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        return LayoutInflater.from(this).inflate(R.layout.view_common_recycler_view, linearLayout, true);
    }

    @Override
    public void initData(Bundle bundle) {
        mToolBar.setCenterTitle("商品评价")
                .setNavigationWithClick(v -> onBackPressed());

        // Draws a 0.5dp line between rows in the ffe6e6e6 colour; dp2px converts that size to
        // pixels for the device density.
        LinearItemDivider decoration = new LinearItemDivider(this, 0
                , ViewUtils.dp2px(this, 0.5f), ContextCompat.getColor(this, R.color.ffe6e6e6));

        mCommentAdapter = new CommentAdapter(mCommentModel);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rvCommonRecyclerView.addItemDecoration(decoration);
        rvCommonRecyclerView.setAdapter(mCommentAdapter);

        // Runs after the list is wired, so whatever the presenter loads has a ready adapter to
        // fill.
        getPresenter().initData();
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public PCommentImpl newPresent() {
        return new PCommentImpl();
    }

    /**
     * Receives the comment data. A null model or an empty item list shows a toast and closes the
     * screen, because there is nothing to review. Otherwise the rows are replaced with the model's
     * list and the footer is appended after them.
     */
    public void setInitData(CommentModel model) {
        if (ValueUtils.isEmpty(model) || ValueUtils.isListEmpty(model.getList())) {
            ToastUtil.showShort("暂无待评价的商品");
            finish();
            return;
        }

        mCommentModel = model;

        footerView = LayoutInflater.from(this).inflate(R.layout.view_service_express_comment_footer, null);
        FooterViewHolder footerViewHolder = new FooterViewHolder(footerView);
        // Ratings arrive as strings, and only non-empty ones preset the star bar and its label. A
        // missing value leaves the bar at its default.
        if (ValueUtils.isStrNotEmptyAndNull(model.getServiceQuality())) {
            footerViewHolder.rbServiceQuality.setStar(ValueUtils.parseInt(model.getServiceQuality()));
            footerViewHolder.tvServiceQualityDesc.setText(getDesc(ValueUtils.parseInt(model.getServiceQuality())));
        }
        // Keeps the label in step with the stars as the user changes them; for example, moving to
        // 3 stars shows the rating-3 text from getDesc.
        footerViewHolder.rbServiceQuality.setOnRatingChangeListener((m, rating) -> {
            footerViewHolder.tvServiceQualityDesc.setText(getDesc(rating));
        });
        if (ValueUtils.isStrNotEmptyAndNull(model.getLogisticsQuality())) {
            footerViewHolder.rbLogisticsQuality.setStar(ValueUtils.parseInt(model.getLogisticsQuality()));
            footerViewHolder.tvLogisticsQualityDesc.setText(getDesc(ValueUtils.parseInt(model.getLogisticsQuality())));
        }
        footerViewHolder.rbLogisticsQuality.setOnRatingChangeListener((m, rating) -> {
            footerViewHolder.tvLogisticsQualityDesc.setText(getDesc(rating));
        });

        // replaceData swaps in the loaded rows before the footer is added, so the footer always
        // sits after the items.
        mCommentAdapter.replaceData(model.getList());
        if (ValueUtils.isNotEmpty(footerView))
            mCommentAdapter.addFooterView(footerView);

        footerViewHolder.btnSubmitComment.setOnClickListener(v -> {
            // The submit check reads the adapter's model, which holds the text typed into each
            // row, not the mCommentModel field.
            if (ValueUtils.isNotEmpty(mCommentAdapter) && ValueUtils.isNotEmpty(mCommentAdapter.getCommentModel())) {
                CommentModel commentModel = mCommentAdapter.getCommentModel();

                // Every item needs non-empty content. A single blank entry stops the submit with a
                // toast, and nothing is sent.
                boolean isHaveComment = true;
                for (int i = 0; i < commentModel.getList().size(); i++) {
                    if (ValueUtils.isStrEmpty(commentModel.getList().get(i).getContent())) {
                        isHaveComment = false;
                        break;
                    }
                }
                if (!isHaveComment) {
                    ToastUtil.showShort("您没有输入评论内容哟");
                    return;
                }

                // Ratings are written back as strings built from getRating(), the same string form
                // they were read from.
                commentModel.setServiceQuality(footerViewHolder.rbServiceQuality.getRating() + "");
                commentModel.setLogisticsQuality(footerViewHolder.rbLogisticsQuality.getRating() + "");
                getPresenter().preCommitComment(commentModel);
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_IMAGE results are handled. The list returned under outputList is
        // appended to the image list of the row that the adapter reports through
        // getAddImagesPosition.
        if (resultCode == RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
            if (ValueUtils.isNotEmpty(data)) {
                final ArrayList outputList = (ArrayList) data.getSerializableExtra("outputList");
                Logger.d("StoreManagementActivity----->path=" + outputList.toString());

                int addImagesPosition = mCommentAdapter.getAddImagesPosition();

                // A value of -1 means no row is waiting for images, so the result is dropped.
                // Otherwise only that row is redrawn, via notifyItemChanged.
                if (addImagesPosition != -1) {
                    CommentModel.CommentSingle commentSingle = (CommentModel.CommentSingle) mCommentAdapter.getData().get(addImagesPosition);
                    commentSingle.getCommentImgList().addAll(outputList);
                    mCommentAdapter.notifyItemChanged(addImagesPosition);
                }
            }
        }
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    /**
     * Reports RESULT_OK to the launching screen and closes this one.
     */
    public void commentSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    //获取评分描述
    private String getDesc(int rating) {
        // Maps a star count to a label. A count of 1 or less gives the worst label, and 2, 3 and 4
        // each have their own text. Anything above 4 keeps the default, so 5 returns 非常满意.
        String desc = "非常满意";
        if (rating <= 1) {
            desc = "非常差";
        } else if (rating == 2) {
            desc = "差";
        } else if (rating == 3) {
            desc = "一般吧";
        } else if (rating == 4) {
            desc = "满意";
        }
        return desc;
    }

    /**
     * Fixed log category for this screen; logCur below returns its page code.
     */
    @Override
    public String logCti() {
        return "评论";
    }

    @Override
    public String logCur() {
        return "OrderComment";
    }

    /**
     * Holds the footer's rating bars, labels and submit button, bound by ButterKnife to the footer
     * view. The lambdas in setInitData capture it, which keeps it alive together with the footer.
     */
    static class FooterViewHolder {
        @BindView(R.id.rb_service_quality)
        CustomRatingBar rbServiceQuality;
        @BindView(R.id.rb_logistics_quality)
        CustomRatingBar rbLogisticsQuality;
        @BindView(R.id.tv_logistics_quality_desc)
        TextView tvLogisticsQualityDesc;
        @BindView(R.id.tv_service_quality_desc)
        TextView tvServiceQualityDesc;
        @BindView(R.id.btn_submit_comment)
        Button btnSubmitComment;

        FooterViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
