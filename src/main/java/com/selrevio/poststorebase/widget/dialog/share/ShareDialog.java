/*
 * A bottom sheet that shows commission and rule text for a share and a grid of share channels,
 * handing the tapped channel to ShareDirect. Callers configure it through chained setters before
 * show; setShareInfo is required, since show refuses to open and onCreate dismisses without it.
 * onCreate binds views, then initData fills the texts and builds the grid from mShareOptionList,
 * changeTopBg waits for layout to size the header background, and changeWindow pins the window to
 * the bottom. The option list is shared state that setShareInfo and setShareOptionList each
 * replace, so the later call with non-empty input decides the channels.
 */
package com.selrevio.poststorebase.widget.dialog.share;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.baseframe.view.imageloader.GlideApp;
import com.norvavel.ule.baseframe.view.transformation.CornerTransform;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.analytics.UleAnalyticsAgent;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.ui.adapter.ShareOptionAdapter;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareDirect;
import com.selrevio.poststorebase.utils.share.ShareListener;
import com.selrevio.poststorebase.utils.share.ShareMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 分享弹框
 */
public class ShareDialog extends Dialog {
    @BindView(R.id.tv_cancel_share)
    TextView tvCancelShare;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.tv_add_ok)
    TextView tvAddOk;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_rule_title)
    TextView tvRuleTitle;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_commission)
    TextView tvCommission;
    @BindView(R.id.tv_commission_tip)
    TextView tvCommissionTip;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.ll_text_area)
    LinearLayout llTextArea;
    @BindView(R.id.ll_rule)
    LinearLayout llRule;
    @BindView(R.id.ll_clip)
    LinearLayout llClip;
    @BindView(R.id.ll_share_to)
    LinearLayout llShareTo;
    @BindView(R.id.rv_share)
    RecyclerView rvShare;

    private ShareOptionAdapter mAdapter;
    private List<ShareMedia> mShareOptionList = new ArrayList<>();
    private ShareInfo mShareInfo;
    private Context mContext;
    private ShareListener shareListener;
    protected UleAnalyticsAgent uleAnalyticsAgent;

    public ShareDialog(Context context) {
        super(context, R.style.MyDialogStyleBottomOther);
        this.mContext = context;
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * shareInfo must not be null, as its options are read at once. For a string like "A##B##X"
     * each token goes through ShareMedia.fromTypeValue and tokens that map to null are dropped; a
     * non-empty string clears the list first, so if no token maps the list ends empty and the
     * default channels apply later. An empty string leaves the current list, keeping channels from
     * an earlier setShareOptionList.
     */
    public ShareDialog setShareInfo(ShareInfo shareInfo) {
        mShareInfo = shareInfo;
        Logger.i("setShareInfo ShareOptions is " + mShareInfo.getShareOptions());
        String[] options = null;
        if (!TextUtils.isEmpty(mShareInfo.getShareOptions())) {
            options = mShareInfo.getShareOptions().split("##");
        }
        if (options != null) {
            mShareOptionList.clear();
            for (String option : options) {
                ShareMedia media = ShareMedia.fromTypeValue(option);
                if (media != null) {
                    mShareOptionList.add(media);
                }
            }
            Logger.i("setShareInfo count is " + mShareOptionList.size());
        }
        return this;
    }

    public ShareDialog setUleAnalyticsAgent(UleAnalyticsAgent uleAnalyticsAgent){
        this.uleAnalyticsAgent = uleAnalyticsAgent;
        return this;
    }

    public ShareDialog setShareListener(ShareListener shareListener){
        this.shareListener = shareListener;
        return this;
    }

    public ShareDialog setShareOptionList(ShareMedia... shareMedias) {
        // A null or empty argument keeps the current list; otherwise the list is replaced in the
        // given order.
        if (shareMedias != null && shareMedias.length > 0) {
            Logger.i("setShareOptionList shareMedias.length > 0");
            this.mShareOptionList.clear();
            this.mShareOptionList.addAll(Arrays.asList(shareMedias));
        }
        return this;
    }

    @Override
    public void show() {
        // Without share info there is nothing to show, so the window is never added.
        if (mShareInfo == null) {
            return;
        }
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i("onCreate");
        setContentView(R.layout.dialog_share);
        // Rechecked because the views bound next and initData depend on share info; returning here
        // skips binding, so the bound fields stay null.
        if (mShareInfo == null) {
            dismiss();
            return;
        }
        KnifeKit.bind(this);
        initData();
        changeTopBg();
        changeWindow();
    }

    private void initData() {
        RelativeLayout.LayoutParams layoutParams;
        if (mShareInfo == null) {
            dismiss();
            return;
        }
        layoutParams = (RelativeLayout.LayoutParams) tvAddOk.getLayoutParams();
        if (ValueUtils.isStrNotEmpty(mShareInfo.getPrediction())) {
            tvIndex.setVisibility(View.VISIBLE);
            String textIndex;
            if (ValueUtils.isStrNotEmpty(mShareInfo.getPredictionDesc())) {
                // With predictionDesc "X" and prediction "85" this gives "X 85%", the doubled
                // percent sign being a literal percent; without a description the fixed default
                // label takes its place.
                textIndex = String.format(Locale.getDefault(), "%s %s%%", mShareInfo.getPredictionDesc(), mShareInfo.getPrediction());
            } else {
                textIndex = String.format(Locale.getDefault(), "%s %s%%", "今日成交指数最高", mShareInfo.getPrediction());
            }
            // The 10 dp start margin separates tvAddOk from the visible index text; with the index
            // gone the margin drops to zero.
            layoutParams.setMarginStart(ViewUtils.dp2px(mContext, 10));
            tvIndex.setText(textIndex);
        } else {
            tvIndex.setVisibility(View.GONE);
            layoutParams.setMarginStart(0);
            tvAddOk.setLayoutParams(layoutParams);
        }
        tvAddOk.setText(mShareInfo.getFavsListingStr());
        // Shown only when there is text and the listing flag is exactly "1"; INVISIBLE rather than
        // GONE keeps the text's space in the row.
        tvAddOk.setVisibility(ValueUtils.isStrNotEmptyAndNull(mShareInfo.getFavsListingStr()) &&
                "1".equals(mShareInfo.getIsFavsListing()) ? View.VISIBLE : View.INVISIBLE);
        // The long text takes priority: when present the numeric commission is hidden and only the
        // tip shows. Otherwise the commission string is formatted and both views hide when the
        // result equals "0.00"; with neither value both are hidden.
        if (!TextUtils.isEmpty(mShareInfo.getShareCommissionLongText())) {
            tvCommission.setVisibility(View.INVISIBLE);
            tvCommissionTip.setText(mShareInfo.getShareCommissionLongText());
        } else if (!TextUtils.isEmpty(mShareInfo.getShareCommission())) {
            String commission = ValueUtils.format2Percentile(mShareInfo.getShareCommission());
            tvCommission.setText(commission);
            tvCommissionTip.setVisibility(TextUtils.equals("0.00", commission) ? View.INVISIBLE : View.VISIBLE);
            tvCommission.setVisibility(TextUtils.equals("0.00", commission) ? View.INVISIBLE : View.VISIBLE);
        } else {
            tvCommissionTip.setVisibility(View.INVISIBLE);
            tvCommission.setVisibility(View.INVISIBLE);
        }
        if (ValueUtils.isStrNotEmpty(mShareInfo.getRuleDescription())) {
            llRule.setVisibility(View.VISIBLE);
            tvRule.setText(mShareInfo.getRuleDescription());
            // Scrolling movement lets rule text longer than the view scroll within its bounds.
            tvRule.setMovementMethod(ScrollingMovementMethod.getInstance());
        } else {
            llRule.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mShareInfo.getAdditionalShareInfo())) {
            llClip.setVisibility(View.VISIBLE);
            tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            tvContent.setText(mShareInfo.getAdditionalShareInfo());
            // Opening the dialog copies the extra share text to the clipboard at once, with an
            // empty label and without any tap.
            copyTextToClip("", mShareInfo.getAdditionalShareInfo());
        } else {
            llClip.setVisibility(View.GONE);
        }
        // The whole text area hides only when both the extra text and the rule are empty.
        if (TextUtils.isEmpty(mShareInfo.getAdditionalShareInfo()) && TextUtils.isEmpty(mShareInfo.getRuleDescription())) {
            llTextArea.setVisibility(View.GONE);
        }
        showShareOptions();
    }

    private void showShareOptions() {
        // With no configured channels the grid falls back to WEIXIN and WEIXIN_CIRCLE in a new
        // list.
        if (mShareOptionList.size() == 0) {
            mShareOptionList = new ArrayList<>();
            mShareOptionList.add(ShareMedia.WEIXIN);
            mShareOptionList.add(ShareMedia.WEIXIN_CIRCLE);
        }
        // MINIPROGRAM needs both an original id and a path; missing either drops that channel, and
        // if it was the only one the list becomes empty and no grid is built.
        if (mShareOptionList.contains(ShareMedia.MINIPROGRAM) &&
                (TextUtils.isEmpty(mShareInfo.getWXMiniProgram_OriginalId())
                        || TextUtils.isEmpty(mShareInfo.getWXMiniProgram_path()))) {
            mShareOptionList.remove(ShareMedia.MINIPROGRAM);
        }
        // Columns are the option count capped at 4: 3 options give 3 columns in one row, 6 give 4
        // columns over two rows. Vertical scrolling is turned off so the grid does not scroll
        // inside the sheet.
        int spanCount = mShareOptionList.size() <= 4?mShareOptionList.size():4;
        if (spanCount > 0) {
            Logger.i("spanCount is " + spanCount);
            mAdapter = new ShareOptionAdapter(mShareOptionList);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Rapid repeat taps are ignored. Each accepted tap builds a fresh ShareDirect with
                // the current info, agent and listener, and its dismiss callback closes this
                // dialog.
                if (UtilTools.isFastClick()) {
                    return;
                }
                final ShareMedia shareMedia = (ShareMedia) adapter.getData().get(position);
                new ShareDirect(mContext).setShareInfo(mShareInfo).setUleAnalyticsAgent(uleAnalyticsAgent).
                        setShareListener(shareListener).setDismissListener(() -> dismiss()).share(shareMedia);
            });
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, spanCount) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rvShare.setVerticalFadingEdgeEnabled(false);
            rvShare.setLayoutManager(layoutManager);
            rvShare.setAdapter(mAdapter);
        }
    }

    private void changeTopBg() {
        // Posted so rlTop is laid out and its width and height can size the Glide request. A STORE
        // or ACTIVITY channel selects the poster header; any other list, or an empty one, gets the
        // brokerage background.
        rlTop.post(() -> {
            int topBgRes = (ValueUtils.isListNotEmpty(mShareOptionList) &&
                    (mShareOptionList.contains(ShareMedia.STORE) ||
                            mShareOptionList.contains(ShareMedia.ACTIVITY))) ?
                    R.drawable.bg_share_poster_top : R.drawable.bg_brokerage;
            CornerTransform transform = new CornerTransform(mContext, 15);
            transform.setExceptCorner(false, false, true, true);
            GlideApp.with(mContext).load(topBgRes).transform(transform).
                    override(rlTop.getWidth(), rlTop.getHeight()).
                    into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // rlTop is checked because the load finishes later, after the bound
                            // field may have been cleared.
                            if (rlTop != null) {
                                if (rlTop.getWidth() > 0 && resource.getIntrinsicWidth() > 0 && resource.getIntrinsicHeight() > 0) {
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlTop.getLayoutParams();
                                    // Keeps the image's aspect ratio at the header's width with
                                    // integer math: width 1080 and a 750 by 300 drawable give
                                    // 1080*300/750 = 432 pixels. Zero sizes skip the resize to
                                    // avoid dividing by zero, but the background is still set.
                                    layoutParams.height = rlTop.getWidth() * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                                    rlTop.setLayoutParams(layoutParams);
                                }
                                rlTop.setBackground(resource);
                            }
                        }
                    });
        });
    }

    private void copyTextToClip(String descript, String shareToken) {
        Logger.i("copyTokenToClip {label:" + descript + ",text:" + shareToken + "}");
        // Null or empty label and text are normalized to "" so neither ClipData nor the stored
        // token receives null.
        if (TextUtils.isEmpty(descript)) {
            descript = "";
        }
        if (TextUtils.isEmpty(shareToken)) {
            shareToken = "";
        }
        // Any exception from the clipboard only prints a stack trace, leaving the dialog working;
        // the token is stored only when a clipboard manager was obtained.
        try {
            ClipboardManager mClipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText(descript, shareToken);
            if (mClipboardManager != null) {
                mClipboardManager.setPrimaryClip(mClipData);
                // The user's own token: home does not look it up as a shared one.
                AppManager.getAppManager().setMyShareGoodsToken(shareToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changeWindow() {
        Window window = this.getWindow();
        if (ValueUtils.isEmpty(window)) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity, full width and content height make the window a bottom sheet; the
        // animation style is applied to the same window.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.main_menu_animstyle);
    }

    @OnClick(R.id.tv_cancel_share)
    void onViewClicked() {
        // Same fast-click guard as the share grid, ignoring rapid repeats before dismissing.
        if(UtilTools.isFastClick()){
            return;
        }
        dismiss();
    }
}
