/*
 * Binds settings-center rows, picking one of five layouts per IndexInfoBean by its item type.
 * convert sends each row to a binder for its type, and for every type except the store header it
 * also sets the bottom divider. The store header reads the logged-in user from AppManager instead
 * of the bound item. Wallet rows build their sub-entries as views at bind time, then fill in
 * amounts by matching each entry's functionId. Some clicks are registered with the base adapter
 * through addOnClickListener for the host to handle; the others open a screen directly through
 * Router, using the parsed android action string.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.imageloader.GlideApp;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.model.SettingsCenterModel;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SettingsCenterAdapter extends BaseMultiItemQuickAdapter<SettingsCenterModel.IndexInfoBean, BaseViewHolder> {
    //通用item
    public static class ItemType {
        /**
         * The base adapter picks a layout by matching each bean's item type against these
         * constants; a bean whose type is not registered in the constructor has no layout.
         */
        private static final int NORMAL = 2;
        private static final int RED_POINT = 3;
        private static final int BANNER = 4;
        private static final int WALLET = 1;
        public static final int STORE = -1;
    }

    /**
     * Holds only the drawable from the latest createSingleView call on API 23 and above; each call
     * overwrites it before using it.
     */
    private Drawable selectableItemBackground;
    /**
     * Shared by every wallet row and replaced on each wallet bind, so it only reflects the wallet
     * item bound last.
     */
    private List<SettingsCenterModel.IndexInfoBean> walletList;

    public SettingsCenterAdapter(@Nullable List<SettingsCenterModel.IndexInfoBean> data) {
        super(data);
        addItemType(ItemType.NORMAL, R.layout.item_settings_center_normal);
        addItemType(ItemType.RED_POINT, R.layout.item_settings_center_red_point);
        addItemType(ItemType.BANNER, R.layout.item_settings_center_banner);
        addItemType(ItemType.WALLET, R.layout.item_settings_center_wallet);
        addItemType(ItemType.STORE, R.layout.item_settings_center_store);
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final BaseViewHolder helper, final SettingsCenterModel.IndexInfoBean item) {
        // The STORE header skips setBottomLine; any unregistered view type falls to default and
        // nothing is bound.
        switch (helper.getItemViewType()) {
            case ItemType.STORE:
                setStoreItemView(helper);
                break;
            case ItemType.WALLET:
                setWalletItemView(helper, item);
                setBottomLine(helper, item);
                break;
            case ItemType.NORMAL:
                setNormalItemView(helper, item);
                setBottomLine(helper, item);
                break;
            case ItemType.RED_POINT:
                setRedPointItemView(helper, item);
                setBottomLine(helper, item);
                break;
            case ItemType.BANNER:
                setPicItemView(helper, item);
                setBottomLine(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * 设置带红点item  的布局
     */
    private void setRedPointItemView(BaseViewHolder helper, SettingsCenterModel.IndexInfoBean item) {
        UleImageView leftIcon = helper.getView(R.id.uiv_left);
        leftIcon.load(item.getImgUrl());
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        tvTitle.setText(item.getTitle());

        // Exactly one of the count text and the detail arrow ends up visible: an empty amount
        // shows the arrow, and any other amount shows the count in its place.
        if (ValueUtils.isStrEmpty(item.getAmount())) {
            helper.getView(R.id.tv_count).setVisibility(View.GONE);
            helper.getView(R.id.iv_single_detail).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_count).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_count)).setText(item.getAmount());
            helper.getView(R.id.iv_single_detail).setVisibility(View.GONE);
        }
        // An item that is both first and bottom is alone in its group and gets all corners
        // rounded. A first item gets top corners, a bottom item gets bottom corners, and a middle
        // item gets plain white, so stacked rows read as one card.
        if (item.isFist() && item.isBottom()) {
            helper.getView(R.id.ll_content).setBackgroundResource(R.drawable.bg_white_radius_7);
        } else if (item.isFist()) {
            helper.getView(R.id.ll_content).setBackgroundResource(R.drawable.bg_white_top_radius_7);
        } else if (item.isBottom()) {
            helper.getView(R.id.ll_content).setBackgroundResource(R.drawable.bg_white_bottom_radius_7);
        } else {
            helper.getView(R.id.ll_content).setBackgroundResource(R.color.white);
        }

        // The click is not handled here; it reaches the host through the base adapter's
        // child-click callback.
        helper.addOnClickListener(R.id.ll_content);
    }

    /**
     * 设置店铺item
     */
    private void setStoreItemView(BaseViewHolder helper) {
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.view_space).getLayoutParams();
        // The spacer is the status bar height plus 48dp, so the content sits below a bar drawn
        // over the window. For example, a 72px status bar at density 3 gives 72 + 144 = 216px. If
        // the context is not an Activity, the status bar counts as 0.
        int statusBarHeight = mContext instanceof Activity ? ImmersionBar.getStatusBarHeight((Activity) mContext) : 0;
        layoutParams.height = statusBarHeight + ViewUtils.dp2px(mContext, 48);
        helper.getView(R.id.view_space).setLayoutParams(layoutParams);

        ((UleImageView) helper.getView(R.id.uiv_left)).loadCircle(AppManager.getAppManager().getUserInfo().getImageUrl(), R.drawable.sidebar_user);
        ((TextView) helper.getView(R.id.tv_store_name)).setText(AppManager.getAppManager().getUserInfo().getStationName());
        ((TextView) helper.getView(R.id.tv_number)).setText(UtilTools.replaceMiddlePhoneNum4(AppManager.getAppManager().getUserInfo().getMobileNumber()));
        // The org name is only written when it is non-empty; otherwise the view keeps its layout
        // text, or the text from an earlier bind if the holder is reused.
        if (ValueUtils.isStrNotEmpty(AppManager.getAppManager().getUserInfo().getLastOrgName())) {
            ((TextView) helper.getView(R.id.tv_org_address)).setText(AppManager.getAppManager().getUserInfo().getLastOrgName());
        }

        helper.addOnClickListener(R.id.rl_store);
    }

    /**
     * 设置钱包item  的布局
     */
    private void setWalletItemView(final BaseViewHolder helper, final SettingsCenterModel.IndexInfoBean item) {
        UleImageView leftIcon = helper.getView(R.id.uiv_wallet);
        leftIcon.load(item.getImgUrl());
        // Tapping the wallet icon ignores rapid repeat taps, splits the item's android action
        // string into a target class and a data bundle, and launches it through Router.
        helper.getView(R.id.uiv_wallet).setOnClickListener(view -> {
            if (UtilTools.isFastClick()) {
                return;
            }
            ParseParamsModel parseParamsModel = new ParseParamsModel(mContext).splitByAndThreeChar(item.getAndroid_action());
            Router.newIntent(mContext)
                    .to(parseParamsModel.getToClass())
                    .data(parseParamsModel.getData())
                    .launch();
        });
        // ll_wallet is emptied before rebuilding, so rebinding a reused holder does not append a
        // second set of entries.
        walletList = item.getWalletList();
        ((LinearLayout) helper.getView(R.id.ll_wallet)).removeAllViews();
        if (ValueUtils.isListNotEmpty(walletList)) {
            for (int i = 0; i < walletList.size(); i++) {
                ((LinearLayout) helper.getView(R.id.ll_wallet)).addView(createSingleView(walletList.get(i), item));
            }
        }
        // This second pass relies on child i of ll_wallet being built from walletList entry i in
        // the loop above. Only children with more than one view have a count TextView, and only
        // the three amount functionIds get one. ShareAmount gets the commission, CouponCount the
        // coupon count and AwardAmount the bonus.
        if (ValueUtils.isListNotEmpty(walletList)) {
            for (int i = 0; i < walletList.size(); i++) {
                ViewGroup v = (ViewGroup) ((LinearLayout) helper.getView(R.id.ll_wallet)).getChildAt(i);
                if (v.getChildCount() > 1) {
                    if ("Wallet_ShareAmount".equals(walletList.get(i).getFunctionId())) {
                        ((TextView) v.getChildAt(0)).setText(item.getCommission());
                    } else if ("Wallet_CouponCount".equals(walletList.get(i).getFunctionId())) {
                        ((TextView) v.getChildAt(0)).setText(item.getCouponCount());
                    } else if ("Wallet_AwardAmount".equals(walletList.get(i).getFunctionId())) {
                        ((TextView) v.getChildAt(0)).setText(item.getBonus());
                    }
                }
            }
        }
    }

    /**
     * 创建钱包小条目的view
     *
     * @param info  小条目信息
     * @param model 整个钱包对象
     */
    private View createSingleView(final SettingsCenterModel.IndexInfoBean info, final SettingsCenterModel.IndexInfoBean model) {
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // On API 23 and above the theme's selectableItemBackground is set as the foreground,
        // giving touch feedback; View.setForeground on a LinearLayout only works from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TypedValue outValue = new TypedValue();
            mContext.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            selectableItemBackground = mContext.getDrawable(outValue.resourceId);
            content.setForeground(selectableItemBackground);
        }
        // A zero width with weight 1 makes the entries split ll_wallet's width evenly; with three
        // entries, each gets a third.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        content.setLayoutParams(layoutParams);
        // Only the three amount entries get a count TextView, added at index 0 above the title.
        // That two-view shape is what setWalletItemView's child-count check uses to find them.
        if ("Wallet_ShareAmount".equals(info.getFunctionId()) || "Wallet_CouponCount".equals(info.getFunctionId()) ||
                "Wallet_AwardAmount".equals(info.getFunctionId())) {
            TextView count = new TextView(mContext);
            LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            count.setSingleLine();
            count.setGravity(Gravity.CENTER);
            count.setEllipsize(TextUtils.TruncateAt.END);
            count.setTextColor(0xff333333);
            count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            count.setTypeface(Typeface.DEFAULT_BOLD);
            count.setLayoutParams(countParams);
            content.addView(count);
        }
        TextView title = new TextView(mContext);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 6dp top margin separates the title from the count above it, or from the top edge
        // when there is no count.
        titleParams.topMargin = ViewUtils.dp2px(mContext, 6f);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextColor(0xff999999);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setLayoutParams(titleParams);
        title.setText(info.getTitle());
        content.addView(title);
        content.setOnClickListener(view -> {
            if (UtilTools.isFastClick()) {
                return;
            }
            ParseParamsModel parseParamsModel = new ParseParamsModel(mContext).splitByAndThreeChar(info.getAndroid_action());
            // The parent wallet bean's bind-card count is added to every sub-entry's bundle as
            // bindingCardCount, whatever screen the action targets.
            parseParamsModel.getData().putString("bindingCardCount", model.getBindCardCount());
            Router.newIntent(mContext)
                    .to(parseParamsModel.getToClass())
                    .data(parseParamsModel.getData())
                    .launch();
        });
        return content;
    }

    /**
     * 设置只有一张图片的item  的布局
     */
    private void setPicItemView(final BaseViewHolder helper, final SettingsCenterModel.IndexInfoBean item) {
        UleImageView leftIcon = helper.getView(R.id.uiv_content);
        // The tag records which URL this view should show now. The asynchronous callback compares
        // against it and drops a load that finishes after the holder has been rebound to another
        // item.
        leftIcon.setTag(R.id.uiv_content, item.getImgUrl());

        if (ValueUtils.isStrNotEmpty(item.getImgUrl())) {
            GlideApp.with(mContext)
                    .load(item.getImgUrl())
                    .transform(new RoundedCornersTransformation(ViewUtils.dp2px(mContext, 7f), 0))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (!item.getImgUrl().equals(leftIcon.getTag(R.id.uiv_content))) {
                                return;
                            }
                            // A width of 0 means the view has not been laid out, so no height can
                            // be derived yet. The listener waits for the first layout with a
                            // positive width, removes itself so it fires once, and reruns this
                            // callback.
                            if (leftIcon.getWidth() == 0) {
                                leftIcon.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                    @Override
                                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                        if (v.getWidth() > 0) {
                                            v.removeOnLayoutChangeListener(this);
                                            onResourceReady(resource, transition);
                                        }
                                    }
                                });
                                return;
                            }
                            ViewGroup.LayoutParams layoutParams = helper.getView(R.id.uiv_content).getLayoutParams();
                            // The height is scaled to keep the image's aspect ratio at the view's
                            // width. For example, a 1000px-wide view and a 750x300 image give 1000
                            // * 300 / 750 = 400px. Starting with 1.0f keeps the math in float
                            // until the final cast.
                            int h = (int) (1.0f * helper.getView(R.id.uiv_content).getWidth() * resource.getIntrinsicHeight() / resource.getIntrinsicWidth());
                            layoutParams.height = h;
                            helper.getView(R.id.uiv_content).setLayoutParams(layoutParams);
                            leftIcon.setImageDrawable(resource);
                        }
                    });
        }
        helper.addOnClickListener(R.id.uiv_content);
    }

    /**
     * 设置普通item  的布局
     */
    private void setNormalItemView(BaseViewHolder helper, SettingsCenterModel.IndexInfoBean item) {
        UleImageView leftIcon = helper.getView(R.id.uiv_left);
        leftIcon.load(item.getImgUrl());
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        tvTitle.setText(item.getTitle());
        // Same as the red-point row, except there is no arrow to swap: an empty amount just hides
        // the count.
        if (ValueUtils.isStrEmpty(item.getAmount())) {
            helper.getView(R.id.tv_count).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_count).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_count)).setText(item.getAmount());
        }
        if (item.isFist() && item.isBottom()) {
            helper.getView(R.id.ll_content).setBackgroundResource(R.drawable.bg_white_radius_7);
        } else if (item.isFist()) {
            helper.getView(R.id.ll_content).setBackgroundResource(R.drawable.bg_white_top_radius_7);
        } else if (item.isBottom()) {
            helper.getView(R.id.ll_content).setBackgroundResource(R.drawable.bg_white_bottom_radius_7);
        } else {
            helper.getView(R.id.ll_content).setBackgroundResource(R.color.white);
        }

        helper.addOnClickListener(R.id.ll_content);
    }

    /**
     * 判断是否显示底部分割线
     */
    private void setBottomLine(BaseViewHolder helper, SettingsCenterModel.IndexInfoBean item) {
        // The divider shows only under the last item of a group.
        if (item.isBottom() && item.getItemType() != ItemType.STORE) {
            helper.getView(R.id.view_horizontal_line).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.view_horizontal_line).setVisibility(View.GONE);
        }
    }
}
