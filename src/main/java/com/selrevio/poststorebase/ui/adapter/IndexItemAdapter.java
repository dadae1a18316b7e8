/*
 * Binds the rows of a multi-type home-page list, where each MainPageModel row becomes a banner, an
 * order ticker, icon grids, news, insurance or goods cards. The constructor maps every item type
 * to a layout, and convert sends each row to the binder for its type. Binders fill the recycled
 * views and sometimes inflate child views at bind time. Taps either go to the listeners passed to
 * the constructor, are registered as item-child clicks for the owner to handle, or have the row's
 * android action string parsed into a route and launched. Shared state includes the row width,
 * pixel sizes computed once, one reused icon-grid container each for the top and bottom icon rows,
 * and the banner background settings set through a setter before the banner row binds.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.imageloader.GlideApp;
import com.norvavel.ule.baseframe.view.transformation.CornerTransform;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.analytics.UleAnalyticsManager;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.analytics.UleAnalyticsAgent;
import com.selrevio.poststorebase.model.IndexBottomBannerModel;
import com.selrevio.poststorebase.model.MainPageModel;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.PriceUtils;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.UleImageUtils;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.DrawableTextView;
import com.selrevio.poststorebase.widget.MyRoundedCornersTransformation;
import com.selrevio.poststorebase.widget.banner.IndexBannerImageLoader;
import com.selrevio.poststorebase.widget.banner.UleBanner;
import com.selrevio.poststorebase.widget.homegrid.IndexGridViewPager;
import com.selrevio.poststorebase.widget.slide_textview.MarqueeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Item type numbers must match both the addItemType calls in the constructor and the cases in
 * convert; a type registered here but missing from the switch inflates its layout and binds
 * nothing.
 */
public class IndexItemAdapter extends BaseMultiItemQuickAdapter<MainPageModel, BaseViewHolder> {
    /**
     * Row width in pixels, given by the caller and used as the full width for every banner, grid
     * page and background load below; heights are derived from it by ratio.
     */
    private int mWidth;
    private Context mContext;
    /**
     * Pixel sizes are converted once here so binds do no repeated density math; mDp2px2 holds 1dp,
     * and mDp2px6 / 2 gives the 3dp inner gap between goods cards.
     */
    private int mDp2px2, mDp2Px2_5, mDp2px6, mDp2px7, mDp2px10, mDp2px20, mDp18px, mDp9px, mDp2px30;
    /**
     * Scaled-pixel text sizes, applied as absolute sizes to shrink the currency-sign prefix of
     * prices and commissions.
     */
    private int mSp2Px9, mSp2Px10;
    private OnBannerItemClickListener mOnBannerItemClickListener;
    private OnOrderItemClickListener mOnOrderItemClickListener;
    private OnBriefNewsClickListener onBriefNewsClickListener;
    /**
     * Gives the user id for the order and banner click logs and the province shown in the location
     * label.
     */
    private UserInfo mUserInfo;
    /**
     * Optional; only the order ticker click uses it, and that logging step is skipped while it is
     * null.
     */
    protected UleAnalyticsAgent uleAnalyticsAgent;
    /**
     * May be called at any time; the order ticker click handler reads the field each time it
     * fires, so a later set takes effect without a rebind.
     */
    public void setUleAnalyticsAgent(UleAnalyticsAgent usageAgent){
        this.uleAnalyticsAgent=usageAgent;
    }
    /**
     * The three listeners are stored as given; the brief-news one may be null, and then every news
     * tap falls back to routing by action string.
     */
    public IndexItemAdapter(Context context, UserInfo userInfo, List<MainPageModel> data, int w,
                            OnBannerItemClickListener onBannerItemClickListener, OnOrderItemClickListener onOrderItemClickListener,OnBriefNewsClickListener onBriefNewsClickListener) {
        // The list passed in becomes the adapter's data; each element's item type picks the layout
        // registered below.
        super(data);
        mWidth = w;
        mContext = context;
        // Density conversion gives device pixels, for example 10dp is 30px at a density of 3.
        mDp2px2 = ViewUtils.dp2px(mContext, 1.0f);
        mDp2Px2_5 = ViewUtils.dp2px(mContext, 2.5f);
        mDp2px6 = ViewUtils.dp2px(mContext, 6.0f);
        mDp2px7 = ViewUtils.dp2px(mContext, 7.0f);
        mDp2px10 = ViewUtils.dp2px(mContext, 10.0f);
        mDp2px20 = ViewUtils.dp2px(mContext, 20.0f);
        mDp18px = ViewUtils.dp2px(mContext, 18.0f);
        mDp9px = ViewUtils.dp2px(mContext, 9.0f);
        mDp2px30 = ViewUtils.dp2px(mContext, 30.0f);
        mSp2Px9 = ViewUtils.sp2px(mContext, 9.0f);
        mSp2Px10 = ViewUtils.sp2px(mContext, 10.0f);
        mUserInfo = userInfo;
        mOnBannerItemClickListener = onBannerItemClickListener;
        mOnOrderItemClickListener = onOrderItemClickListener;
        this.onBriefNewsClickListener = onBriefNewsClickListener;
        // Type numbers 1 to 11 map to layouts; types 2 and 9 share the icon layout, and types 5
        // and 7 share the goods card layout, so one binder serves each pair.
        addItemType(1, R.layout.item_index_top_banner);
        addItemType(2, R.layout.item_index_activity_icon);
        addItemType(3, R.layout.item_index_medicalinsurance);
        addItemType(4, R.layout.item_index_recommend_title);
        addItemType(5, R.layout.item_index_commission_goods);
        addItemType(6, R.layout.item_index_header_line);
        addItemType(7, R.layout.item_index_commission_goods);
        addItemType(8, R.layout.item_index_more_goods);
        addItemType(9, R.layout.item_index_activity_icon);
        addItemType(10, R.layout.item_index_brief_news);
        addItemType(11, R.layout.item_index_category_goods);
    }

    /**
     * Reads the holder's view type rather than the item, so the binder always matches the layout
     * that was inflated for that holder.
     */
    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(BaseViewHolder helper, MainPageModel item) {
        switch (helper.getItemViewType()) {
            case 1:
                setBannerAndOrderData(helper, item);
                break;
            case 2:
                setTopActivityIconsData(helper, item);
                break;
            case 3:
                setMedicalInsuranceData(helper, item);
                break;
            case 4:
                setRecommendTitle(helper, item);
                break;
            case 5:
                setGoodsData(helper, item);
                break;
            // Types 5 and 7 use the same layout and binder; only their place in the list differs.
            case 7:
                setGoodsData(helper, item);
                break;
            case 6:
                setHeaderLineData(helper, item);
                break;
            // The more-goods row has no listener of its own; the tap reaches the owner's
            // item-child click listener by view id.
            case 8:
                ((AppCompatTextView) helper.getView(R.id.tv_more_goods)).setText(item.getMore_title());
                helper.addOnClickListener(R.id.tv_more_goods);
                break;
            case 9:
                setBottomActivityIconsData(helper, item);
                break;
            case 10:
                setBriefNews(helper, item);
                break;
            case 11:
                setBottomCategoryRecommendGoods(helper, item);
                break;
        }
    }

    /**
     * One container and grid are created on the first bind and reused for every later bind of a
     * top icon row, so they move between holders instead of being inflated again.
     */
    private LinearLayout llTopIconsContainer;
    private IndexGridViewPager topGridViewPager;

    /**
     * 简讯滚动框
     * @param helper
     * @param item
     */
    private void setBriefNews(BaseViewHolder helper, MainPageModel item) {
        ((MarqueeView)helper.getView(R.id.tv_brief_news)).startWithList(item.getBrief_news());
        ((MarqueeView)helper.getView(R.id.tv_brief_news)).setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            // The tapped position indexes the same brief-news list that was handed to
            // startWithList, so that list must not change between binding and tapping.
            @Override
            public void onItemClick(int position, TextView textView) {
                // The click is logged and the analytics source id is set before branching, so both
                // paths below are recorded.
                UleMobileLog.onClick(mContext,"", "ustore_home_brief_news",item.getBrief_news().get(position).getLog_title(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                UleAnalyticsManager.getsInstance().setSrcid(item.getBrief_news().get(position).getLog_title());
                // A non-empty listing id and a registered listener send the tap to the goods
                // callback; in every other case the entry's action string decides where to go.
                if(ValueUtils.isStrNotEmpty(item.getBrief_news().get(position).getListingId())&&onBriefNewsClickListener!=null){
                    onBriefNewsClickListener.onBriefNewsGoodsClick(item.getBrief_news().get(position).getListingId());
                }else{
                    // Here the action string is split into a target class and extras, and the
                    // Router launches that destination from the adapter's context.
                    ParseParamsModel param = new ParseParamsModel(mContext).splitByAndThreeChar(item.getBrief_news().get(position).getAndroid_action());
                    Router.newIntent(mContext).to(param.getToClass()).data(param.getData()).launch();
                }
            }
        });
    }

    /**
     * 推荐标题
     *
     * @param helper
     * @param item
     */
    private void setRecommendTitle(BaseViewHolder helper, MainPageModel item) {
        ((TextView) helper.getView(R.id.tv_title)).setText(item.getTitle());
    }

    /**
     * 获取首页底部类目推荐数据
     *
     * @param helper 视图
     * @param item   数据对象
     */
    private void setBottomCategoryRecommendGoods(BaseViewHolder helper, MainPageModel item) {
        // With no first-category banner the image is GONE, so the goods group moves up to fill its
        // space.
        if (item.getFirstCategoryBanner() == null) {
            helper.getView(R.id.iv_banner).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_banner).setVisibility(View.VISIBLE);
            ((UleImageView) helper.getView(R.id.iv_banner)).load(item.getFirstCategoryBanner().getCustomImgUrl(), 0,
                    new MyRoundedCornersTransformation(mDp2px7, 0, MyRoundedCornersTransformation.CornerType.TOP, MyRoundedCornersTransformation.TrianglePosition.BOTTOM)
                            .setTriangleHeight(mDp9px).setTriangleWidth(mDp18px));
        }
        // 展示商品
        if (ValueUtils.isListNotEmpty(item.getCategoryGoods()) && item.getCategoryGoods().size() >= 3) {
            // Needs at least three goods; only indexes 0 to 2 are shown, and with fewer than three
            // the whole group is hidden. Each price is the currency sign plus the value from
            // saveAtMost2digits, and a 9sp span over [0,1) shrinks only the sign.
            helper.getView(R.id.group_goods).setVisibility(View.VISIBLE);
            ((UleImageView) helper.getView(R.id.iv_goods1)).load(UleImageUtils.getImageUrlBySize(item.getCategoryGoods().get(0).getCustomImgUrl(), UleImageUtils.ImageSize.XL),
                    R.drawable.image_place, new RoundedCornersTransformation(mDp2Px2_5, 0, RoundedCornersTransformation.CornerType.TOP));
            ((UleImageView) helper.getView(R.id.iv_goods2)).load(UleImageUtils.getImageUrlBySize(item.getCategoryGoods().get(1).getCustomImgUrl(), UleImageUtils.ImageSize.XL),
                    R.drawable.image_place, new RoundedCornersTransformation(mDp2Px2_5, 0, RoundedCornersTransformation.CornerType.TOP));
            ((UleImageView) helper.getView(R.id.iv_goods3)).load(UleImageUtils.getImageUrlBySize(item.getCategoryGoods().get(2).getCustomImgUrl(), UleImageUtils.ImageSize.XL),
                    R.drawable.image_place, new RoundedCornersTransformation(mDp2Px2_5, 0, RoundedCornersTransformation.CornerType.TOP));
            ((TextView) helper.getView(R.id.tv_goods_name1)).setText(item.getCategoryGoods().get(0).getTitle());
            ((TextView) helper.getView(R.id.tv_goods_name2)).setText(item.getCategoryGoods().get(1).getTitle());
            ((TextView) helper.getView(R.id.tv_goods_name3)).setText(item.getCategoryGoods().get(2).getTitle());
            ((TextView) helper.getView(R.id.tv_price1)).setText(getSpannableString("¥" + ValueUtils.saveAtMost2digits(item.getCategoryGoods().get(0).getSalePrice()),
                    new AbsoluteSizeSpan(mSp2Px9), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE));
            ((TextView) helper.getView(R.id.tv_price2)).setText(getSpannableString("¥" + ValueUtils.saveAtMost2digits(item.getCategoryGoods().get(1).getSalePrice()),
                    new AbsoluteSizeSpan(mSp2Px9), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE));
            ((TextView) helper.getView(R.id.tv_price3)).setText(getSpannableString("¥" + ValueUtils.saveAtMost2digits(item.getCategoryGoods().get(2).getSalePrice()),
                    new AbsoluteSizeSpan(mSp2Px9), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE));
            // Commission shows only when it parses above zero; its text begins with a prefix
            // character, a space and the currency sign, so the 10sp span over [0,3) covers those
            // three characters and leaves the amount at full size.
            if (ValueUtils.parseFloat(item.getCategoryGoods().get(0).getCommission()) > 0) {
                helper.getView(R.id.tv_commission1).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_commission1)).setText(getSpannableString("赚 ¥" + ValueUtils.saveAtMost2digits(item.getCategoryGoods().get(0).getCommission()),
                        new AbsoluteSizeSpan(mSp2Px10), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE));
            } else {
                // INVISIBLE rather than GONE keeps the commission slot's space, so the three cards
                // stay aligned whether or not they have a commission.
                helper.getView(R.id.tv_commission1).setVisibility(View.INVISIBLE);
            }
            if (ValueUtils.parseFloat(item.getCategoryGoods().get(1).getCommission()) > 0) {
                helper.getView(R.id.tv_commission2).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_commission2)).setText(getSpannableString("赚 ¥" + ValueUtils.saveAtMost2digits(item.getCategoryGoods().get(1).getCommission()),
                        new AbsoluteSizeSpan(mSp2Px10), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE));
            } else {
                helper.getView(R.id.tv_commission2).setVisibility(View.INVISIBLE);
            }
            if (ValueUtils.parseFloat(item.getCategoryGoods().get(2).getCommission()) > 0) {
                helper.getView(R.id.tv_commission3).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_commission3)).setText(getSpannableString("赚 ¥" + ValueUtils.saveAtMost2digits(item.getCategoryGoods().get(2).getCommission()),
                        new AbsoluteSizeSpan(mSp2Px10), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE));
            } else {
                helper.getView(R.id.tv_commission3).setVisibility(View.INVISIBLE);
            }
        } else {
            // Hiding the group as a whole means none of the three goods' views need resetting when
            // a recycled holder gets too few goods.
            helper.getView(R.id.group_goods).setVisibility(View.GONE);
        }
        // All click areas are registered even while the banner or goods are hidden; the owner
        // tells them apart by view id in its item-child click handler.
        helper.addOnClickListener(R.id.iv_banner, R.id.view_clickArea1, R.id.view_clickArea2, R.id.view_clickArea3, R.id.tv_share1, R.id.tv_share2, R.id.tv_share3);
    }

    /**
     * 配置SpannableString
     *
     * @param text          要设定的文字
     * @param span          span对象
     * @param start         开始
     * @param end           结束
     * @param spanSignFlags span 标志
     * @return
     */
    private SpannableString getSpannableString(String text, Object span, int start, int end, int spanSignFlags) {
        // Applies one span over [start, end) of the text; end must not pass the text length, or
        // setSpan throws.
        SpannableString information = new SpannableString(text);
        information.setSpan(span, start, end, spanSignFlags);
        return information;
    }

    /**
     * Supplied from outside through setBannerAdnHeaderControl; when it is null or has no
     * background URL, the banner row skips the background load.
     */
    private IndexBottomBannerModel.IndexInfoBean bannerAndHeaderControl;


    /**
     * Builds the top icon row by adding child views at bind time; group ids 8 to 11 choose a paged
     * grid, full-width banners, a two-up strip or a three-up strip.
     */
    private void setTopActivityIconsData(BaseViewHolder helper, MainPageModel item) {
        try {
            // A null item, null icon map or empty map leaves the row as it was, with no views
            // cleared.
            if (ValueUtils.isNotEmpty(item) && ValueUtils.isNotEmpty(item.getIconModels()) && item.getIconModels().size() > 0) {
                // -------------------- icons
                LinearLayout llActivity = helper.getView(R.id.ll_activity_icons);
                llActivity.getLayoutParams();
                // The holder is recycled, so child views added by an earlier bind are removed
                // first; without this, rows would pile up on every rebind.
                llActivity.removeAllViews();
                SparseArray<List<MainPageModel.IconsModel>> iconModels = item.getIconModels();
                // Serializes the whole icon map to JSON for the debug log on each bind.
                Logger.d("iconModels=" + JSONUtil.createJsonString(iconModels));
                Logger.d("iconModels=" + iconModels.size());
                // SparseArray keeps its keys in ascending order, so groups are laid out from top
                // to bottom by key; each value is one group, and its first model's groupid picks
                // the style.
                for (int i = 0; i < iconModels.size(); i++) {
                    List<MainPageModel.IconsModel> models = iconModels.get(iconModels.keyAt(i));
                    MainPageModel.IconsModel icon = models.get(0);
                    // Groupid 8: a paged icon grid in the shared container.
                    if (icon.getGroupid() == ICON_MODEL_ONE) {
                        // 动态添加布局
                        if (llTopIconsContainer == null || topGridViewPager == null) {
                            View iconContainerView = LayoutInflater.from(mContext).inflate(R.layout.item_index_icons_container, null);
                            llTopIconsContainer = iconContainerView.findViewById(R.id.ll_item_icons_container);
                            topGridViewPager = iconContainerView.findViewById(R.id.gridViewPager);
                        }
                        topGridViewPager.setVisibility(View.VISIBLE);
                        int height;
                        // Height by icon count with 10 icons per page: more than 10 gives 170dp, 6
                        // to 10 gives 160dp, and up to 5 gives 80dp, so 7 icons get 160dp.
                        if (models.size() > 10) {
                            height = ViewUtils.dp2px(mContext, 170.0f);
                        } else {
                            if (models.size() > 5) {
                                height = ViewUtils.dp2px(mContext, 160.0f);
                            } else {
                                height = ViewUtils.dp2px(mContext, 80.0f);
                            }
                        }
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                        llTopIconsContainer.setLayoutParams(layoutParams);
                        // The background comes from the first model of the group only; without a
                        // URL, a fixed solid color is used.
                        if (ValueUtils.isStrEmpty(models.get(0).getBackground_url_new())) {
                            llTopIconsContainer.setBackgroundColor(0xFFF2F2F2);
                        } else {
                            // 加载背景
                            GlideApp.with(mContext).load(models.get(0).getBackground_url_new()).override(mWidth, height).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    llTopIconsContainer.setBackground(resource);
                                }
                            });
                        }
                        // 渲染数据
                        topGridViewPager.setPageSize(10)
                                .setScreenWidth(mWidth)
                                .setGridItemClickListener((position, pageIndex, model) -> {
                                    // Taps that UtilTools.isFastClick(1000) flags as repeats are
                                    // dropped before any logging or navigation.
                                    if (UtilTools.isFastClick(1000)) {
                                        return;
                                    }
                                    UleMobileLog.onClick(mContext,"", "ustore_home_storey",model.getLog_title(),AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                    // A tab-switch action is matched without regard to case and
                                    // skipped if it also contains HTTP; for example "tabselect::2"
                                    // upper-cases to "TABSELECT::2", splits on "::" into
                                    // ["TABSELECT", "2"], and posts tab index 2 on the bus instead
                                    // of routing.
                                    if(model.getAndroid_action().toUpperCase().contains("TABSELECT")&&!model.getAndroid_action().toUpperCase().contains("HTTP")){
                                        String str[]=model.getAndroid_action().toUpperCase().split("::");
                                        if(str.length>1){
                                            RxBusManager.postIndexTabSelect(ValueUtils.parseInt(str[1]));
                                            return;
                                        }
                                    }
                                    // Tab actions without a "::" part, and all other actions, get
                                    // a source id and are routed by parsing the action string.
                                    UleAnalyticsManager.getsInstance().setSrcid(model.getLog_title());
                                    ParseParamsModel param = new ParseParamsModel(mContext).splitByAndThreeChar(model.getAndroid_action());
                                    Router.newIntent(mContext).to(param.getToClass()).data(param.getData()).launch();
                                }).init(models);
                        // A View can be added to only one parent, and the shared container may
                        // still sit inside another holder's row, so it is detached first or
                        // addView would throw.
                        if (llTopIconsContainer.getParent() instanceof ViewGroup) {
                            ((ViewGroup) llTopIconsContainer.getParent()).removeView(llTopIconsContainer);
                        }
                        llActivity.addView(llTopIconsContainer);
                    } else if (icon.getGroupid() == ICON_MODEL_TWO) {
                        // 动态添加布局
                        for (MainPageModel.IconsModel iconsModel : models) {
                            // Groupid 9: each model gets its own full-width image banner, stacked
                            // in list order.
                            View iconContainerView = LayoutInflater.from(mContext).inflate(R.layout.item_index_top_icon_banner, null);
                            int w = mWidth;
                            // The default height is 7/15 of the width, for example 1080px wide
                            // gives 504px high; a width-to-height rate of "2" instead gives 1080 /
                            // 2 = 540px.
                            int h = w * 7 / 15;
                            ConstraintLayout.LayoutParams lp;
                            if(ValueUtils.isStrNotEmpty(iconsModel.getWh_rate())){
                                lp = new ConstraintLayout.LayoutParams(w, (int) (w / ValueUtils.parseFloat(iconsModel.getWh_rate())));
                            }else{
                                lp= new ConstraintLayout.LayoutParams(w, h);
                            }
                            UleImageView iconBanner = iconContainerView.findViewById(R.id.iv_icon_banner);
                            iconBanner.setScaleType(ImageView.ScaleType.FIT_XY);
                            iconBanner.setLayoutParams(lp);
                            iconBanner.load(iconsModel.getImgUrl());
                            iconBanner.setOnClickListener(v -> {
                                if (UtilTools.isFastClick()) {
                                    return;
                                }
                                UleMobileLog.onClick(mContext,"", "ustore_home_storey",iconsModel.getLog_title(),AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                UleAnalyticsManager.getsInstance().setSrcid(iconsModel.getLog_title());
                                ParseParamsModel param = new ParseParamsModel(mContext).splitByAndThreeChar(iconsModel.getAndroid_action());
                                Router.newIntent(mContext).to(param.getToClass()).data(param.getData()).launch();
                            });
                            llActivity.addView(iconContainerView);
                        }
                    } else if (icon.getGroupid() == ICON_MODEL_THREE) {
                        // Groupid 10: shown only with at least two models, and only the first two
                        // are used, side by side at half width each.
                        if (models.size() > 1) {
                            List<MainPageModel.IconsModel> list = models.subList(0, 2);
                            // 动态添加布局
                            View iconContainerView = LayoutInflater.from(mContext).inflate(R.layout.item_index_icons_container, null);
                            LinearLayout llContainer = iconContainerView.findViewById(R.id.ll_item_icons_container);
                            int h;
                            if(ValueUtils.isStrNotEmpty(list.get(0).getWh_rate())){
                                // Half-width cells at the given rate: 1080px wide with rate 2
                                // gives 1080 / (2 × 2) = 270px high; with no rate, 1080 × 7 / 30 =
                                // 252px.
                                h = (int)(mWidth / ( ValueUtils.parseFloat(list.get(0).getWh_rate()) * 2));
                                llContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
                            }else{
                                h = (int) (mWidth * 7.0f / 30f);
                                llContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
                            }
                            for (MainPageModel.IconsModel iconsModel : list) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_top_icon_banner, null);
                                ConstraintLayout.LayoutParams lp;
                                if(ValueUtils.isStrNotEmpty(iconsModel.getWh_rate())){
                                    // Each cell is mWidth / 2 wide, with its height from its own
                                    // rate, while the container height came from the first model's
                                    // rate only.
                                    lp = new ConstraintLayout.LayoutParams(mWidth/2, (int) (mWidth / ( ValueUtils.parseFloat(iconsModel.getWh_rate()) * 2)));
                                } else{
                                    lp = new ConstraintLayout.LayoutParams(mWidth/2, mWidth * 7 / 30);
                                }
                                UleImageView iconBanner = view.findViewById(R.id.iv_icon_banner);
                                iconBanner.setLayoutParams(lp);
                                iconBanner.load(iconsModel.getImgUrl());
                                iconBanner.setScaleType(ImageView.ScaleType.FIT_XY);
                                iconBanner.setOnClickListener(v -> {
                                    if (UtilTools.isFastClick()) {
                                        return;
                                    }
                                    UleMobileLog.onClick(mContext,"", "ustore_home_storey",iconsModel.getLog_title(),AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                    UleAnalyticsManager.getsInstance().setSrcid(iconsModel.getLog_title());
                                    ParseParamsModel param = new ParseParamsModel(mContext).splitByAndThreeChar(iconsModel.getAndroid_action());
                                    Router.newIntent(mContext).to(param.getToClass()).data(param.getData()).launch();
                                });
                                llContainer.addView(view);
                            }
                            llActivity.addView(iconContainerView);
                        }
                    } else if (icon.getGroupid() == ICON_MODEL_FOUR) {
                        // Groupid 11: shown only with at least three models, and only the first
                        // three are used, each a third of the width.
                        if (models.size() > 2) {
                            List<MainPageModel.IconsModel> list = models.subList(0, 3);
                            // 动态添加布局
                            View iconContainerView = LayoutInflater.from(mContext).inflate(R.layout.item_index_icons_container, null);
                            LinearLayout llContainer = iconContainerView.findViewById(R.id.ll_item_icons_container);
                            int h;
                            if(ValueUtils.isStrNotEmpty(list.get(0).getWh_rate())){
                                // Example: 1080px wide with rate 2 gives 1080 / (2 × 3) = 180px
                                // high; with no rate, 1080 × 7 / 45 = 168px, and each cell is
                                // 360px wide.
                                h = (int)(mWidth / ( ValueUtils.parseFloat(list.get(0).getWh_rate()) * 3));
                                llContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
                            }else{
                                h = (int) (mWidth * 7.0f / 45f);
                                llContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
                            }
                            for (MainPageModel.IconsModel iconsModel : list) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_top_icon_banner, null);
                                ConstraintLayout.LayoutParams lp;
                                if(ValueUtils.isStrNotEmpty(iconsModel.getWh_rate())){
                                    lp = new ConstraintLayout.LayoutParams(mWidth / 3, (int) (mWidth / ( ValueUtils.parseFloat(iconsModel.getWh_rate()) * 3)));
                                } else{
                                    lp = new ConstraintLayout.LayoutParams(mWidth / 3, mWidth * 7 / 45);
                                }
                                UleImageView iconBanner = view.findViewById(R.id.iv_icon_banner);
                                iconBanner.setScaleType(ImageView.ScaleType.FIT_XY);
                                iconBanner.setLayoutParams(lp);
                                iconBanner.load(iconsModel.getImgUrl());
                                iconBanner.setOnClickListener(v -> {
                                    if (UtilTools.isFastClick()) {
                                        return;
                                    }
                                    UleMobileLog.onClick(mContext,"", "ustore_home_storey",iconsModel.getLog_title(),AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                    UleAnalyticsManager.getsInstance().setSrcid(iconsModel.getLog_title());
                                    ParseParamsModel param = new ParseParamsModel(mContext).splitByAndThreeChar(iconsModel.getAndroid_action());
                                    Router.newIntent(mContext).to(param.getToClass()).data(param.getData()).launch();
                                });
                                llContainer.addView(view);
                            }
                            llActivity.addView(iconContainerView);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops the rest of this row's layout and is only printed, so groups
            // already added stay while later groups are skipped.
            e.printStackTrace();
        }
    }


    /**
     * Kept apart from the top row's container so both icon rows can be on screen at once without
     * taking each other's views.
     */
    private LinearLayout llBottomIconsContainer;
    private IndexGridViewPager bottomGridViewPager;

    /**
     * Follows the same group-id rules as the top row, but uses its own shared container, taller
     * grid heights and a different default background color.
     */
    private void setBottomActivityIconsData(BaseViewHolder helper, MainPageModel item) {
        try {
            if (ValueUtils.isNotEmpty(item) && ValueUtils.isNotEmpty(item.getIconModels()) && item.getIconModels().size() > 0) {
                // -------------------- icons
                LinearLayout llActivity = helper.getView(R.id.ll_activity_icons);
                llActivity.getLayoutParams();
                llActivity.removeAllViews();

                SparseArray<List<MainPageModel.IconsModel>> iconModels = item.getIconModels();
                Logger.d("iconModels=" + JSONUtil.createJsonString(iconModels));
                Logger.d("iconModels=" + iconModels.size());
                for (int i = 0; i < iconModels.size(); i++) {
                    List<MainPageModel.IconsModel> models = iconModels.get(iconModels.keyAt(i));
                    MainPageModel.IconsModel icon = models.get(0);
                    if (icon.getGroupid() == ICON_MODEL_ONE) {
                        // 动态添加布局
                        if (llBottomIconsContainer == null || bottomGridViewPager == null) {
                            View iconContainerView = LayoutInflater.from(mContext).inflate(R.layout.item_index_icons_container, null);
                            llBottomIconsContainer = iconContainerView.findViewById(R.id.ll_item_icons_container);
                            bottomGridViewPager = iconContainerView.findViewById(R.id.gridViewPager);
                        }
                        bottomGridViewPager.setVisibility(View.VISIBLE);
                        int height;
                        // Tiers are 15dp taller than the top row: more than 10 icons gives 185dp,
                        // 6 to 10 gives 175dp, and otherwise 95dp.
                        if (models.size() > 10) {
                            height = ViewUtils.dp2px(mContext, 185.0f);
                        } else {
                            if (models.size() > 5) {
                                height = ViewUtils.dp2px(mContext, 175.0f);
                            } else {
                                height = ViewUtils.dp2px(mContext, 95.0f);
                            }
                        }
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                        llBottomIconsContainer.setLayoutParams(layoutParams);
                        if (ValueUtils.isStrEmpty(models.get(0).getBackground_url_new())) {
                            // Without a background URL, a fixed solid color is used that differs
                            // from the top row's.
                            llBottomIconsContainer.setBackgroundColor(0xFFFFFFFF);
                        } else {
                            // 加载背景
                            GlideApp.with(mContext).load(models.get(0).getBackground_url_new()).override(mWidth, height).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    llBottomIconsContainer.setBackground(resource);
                                }
                            });
                        }
                        // 渲染数据
                        bottomGridViewPager.setPageSize(10)
                                .setScreenWidth(mWidth)
                                .setGridItemClickListener((position, pageIndex, model) -> {
                                    if (UtilTools.isFastClick(1000)) {
                                        return;
                                    }
                                    
                                    UleMobileLog.onClick(mContext,"", "ustore_home_storey",model.getLog_title(),AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                    // Same tab rule as the top grid: an action such as
                                    // "tabselect::3" posts tab 3 and returns before routing.
                                    if(model.getAndroid_action().toUpperCase().contains("TABSELECT")&&!model.getAndroid_action().toUpperCase().contains("HTTP")){
                                        String str[]=model.getAndroid_action().toUpperCase().split("::");
                                        if(str.length>1){
                                            RxBusManager.postIndexTabSelect(ValueUtils.parseInt(str[1]));
                                            return;
                                        }
                                    }
                                    UleAnalyticsManager.getsInstance().setSrcid(model.getLog_title());
                                    ParseParamsModel param = new ParseParamsModel(mContext).splitByAndThreeChar(model.getAndroid_action());
                                    Router.newIntent(mContext).to(param.getToClass()).data(param.getData()).launch();
                                }).init(models);
                        // Detaches the shared bottom container from any earlier parent before
                        // adding it to this row.
                        if (llBottomIconsContainer.getParent() instanceof ViewGroup) {
                            ((ViewGroup) llBottomIconsContainer.getParent()).removeView(llBottomIconsContainer);
                        }
                        llActivity.addView(llBottomIconsContainer);
                    } else if (icon.getGroupid() == ICON_MODEL_TWO) {
                        // 动态添加布局
                        for (MainPageModel.IconsModel iconsModel : models) {
                            View iconContainerView = LayoutInflater.from(mContext).inflate(R.layout.item_index_top_icon_banner, null);
                            int w = mWidth;
                            int h = w * 7 / 15;
                            ConstraintLayout.LayoutParams lp;
                            if(ValueUtils.isStrNotEmpty(iconsModel.getWh_rate())){
                                // A rate of "1.5" at 1080px width gives a banner 720px high; an
                                // empty rate falls back to 7/15 of the width.
                                lp = new ConstraintLayout.LayoutParams(w, (int) (w / ValueUtils.parseFloat(iconsModel.getWh_rate())));
                            }else{
                                lp= new ConstraintLayout.LayoutParams(w, h);
                            }
                            UleImageView iconBanner = iconContainerView.findViewById(R.id.iv_icon_banner);
                            iconBanner.setScaleType(ImageView.ScaleType.FIT_XY);
                            iconBanner.setLayoutParams(lp);
                            iconBanner.load(iconsModel.getImgUrl());
                            iconBanner.setOnClickListener(v -> {
                                if (UtilTools.isFastClick()) {
                                    return;
                                }
                                UleMobileLog.onClick(mContext,"", "ustore_home_storey",iconsModel.getLog_title(),AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                UleAnalyticsManager.getsInstance().setSrcid(iconsModel.getLog_title());
                                ParseParamsModel param = new ParseParamsModel(mContext).splitByAndThreeChar(iconsModel.getAndroid_action());
                                Router.newIntent(mContext).to(param.getToClass()).data(param.getData()).launch();
                            });
                            llActivity.addView(iconContainerView);
                        }
                    } else if (icon.getGroupid() == ICON_MODEL_THREE) {
                        // Models after the second are ignored; a single model in this group adds
                        // nothing.
                        if (models.size() > 1) {
                            List<MainPageModel.IconsModel> list = models.subList(0, 2);
                            // 动态添加布局
                            View iconContainerView = LayoutInflater.from(mContext).inflate(R.layout.item_index_icons_container, null);
                            LinearLayout llContainer = iconContainerView.findViewById(R.id.ll_item_icons_container);
                            int h;
                            if(ValueUtils.isStrNotEmpty(list.get(0).getWh_rate())){
                                h = (int)(mWidth / ( ValueUtils.parseFloat(list.get(0).getWh_rate()) * 2));
                                llContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
                            }else{
                                h = (int) (mWidth * 7.0f / 30f);
                                llContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
                            }
                            for (MainPageModel.IconsModel iconsModel : list) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_top_icon_banner, null);
                                ConstraintLayout.LayoutParams lp;
                                if(ValueUtils.isStrNotEmpty(iconsModel.getWh_rate())){
                                    lp = new ConstraintLayout.LayoutParams(mWidth/2, (int) (mWidth / ( ValueUtils.parseFloat(iconsModel.getWh_rate()) * 2)));
                                } else{
                                    lp = new ConstraintLayout.LayoutParams(mWidth/2, mWidth * 7 / 30);
                                }
                                UleImageView iconBanner = view.findViewById(R.id.iv_icon_banner);
                                iconBanner.setLayoutParams(lp);
                                iconBanner.load(iconsModel.getImgUrl());
                                iconBanner.setScaleType(ImageView.ScaleType.FIT_XY);
                                iconBanner.setOnClickListener(v -> {
                                    if (UtilTools.isFastClick()) {
                                        return;
                                    }
                                    UleMobileLog.onClick(mContext,"", "ustore_home_storey",iconsModel.getLog_title(),AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                    UleAnalyticsManager.getsInstance().setSrcid(iconsModel.getLog_title());
                                    ParseParamsModel param = new ParseParamsModel(mContext).splitByAndThreeChar(iconsModel.getAndroid_action());
                                    Router.newIntent(mContext).to(param.getToClass()).data(param.getData()).launch();
                                });
                                llContainer.addView(view);
                            }
                            llActivity.addView(iconContainerView);
                        }
                    } else if (icon.getGroupid() == ICON_MODEL_FOUR) {
                        // Models after the third are ignored; two or fewer add nothing.
                        if (models.size() > 2) {
                            List<MainPageModel.IconsModel> list = models.subList(0, 3);
                            // 动态添加布局
                            View iconContainerView = LayoutInflater.from(mContext).inflate(R.layout.item_index_icons_container, null);
                            LinearLayout llContainer = iconContainerView.findViewById(R.id.ll_item_icons_container);
                            int h;
                            if(ValueUtils.isStrNotEmpty(list.get(0).getWh_rate())){
                                h = (int)(mWidth / ( ValueUtils.parseFloat(list.get(0).getWh_rate()) * 3));
                                llContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
                            }else{
                                h = (int) (mWidth * 7.0f / 45f);
                                llContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
                            }
                            for (MainPageModel.IconsModel iconsModel : list) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_top_icon_banner, null);
                                ConstraintLayout.LayoutParams lp;
                                if(ValueUtils.isStrNotEmpty(iconsModel.getWh_rate())){
                                    lp = new ConstraintLayout.LayoutParams(mWidth / 3, (int) (mWidth / ( ValueUtils.parseFloat(iconsModel.getWh_rate()) * 3)));
                                } else{
                                    lp = new ConstraintLayout.LayoutParams(mWidth / 3, mWidth * 7 / 45);
                                }
                                UleImageView iconBanner = view.findViewById(R.id.iv_icon_banner);
                                iconBanner.setScaleType(ImageView.ScaleType.FIT_XY);
                                iconBanner.setLayoutParams(lp);
                                iconBanner.load(iconsModel.getImgUrl());
                                iconBanner.setOnClickListener(v -> {
                                    if (UtilTools.isFastClick()) {
                                        return;
                                    }
                                    UleMobileLog.onClick(mContext,"", "ustore_home_storey",iconsModel.getLog_title(),AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                    UleAnalyticsManager.getsInstance().setSrcid(iconsModel.getLog_title());
                                    ParseParamsModel param = new ParseParamsModel(mContext).splitByAndThreeChar(iconsModel.getAndroid_action());
                                    Router.newIntent(mContext).to(param.getToClass()).data(param.getData()).launch();
                                });
                                llContainer.addView(view);
                            }
                            llActivity.addView(iconContainerView);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // As in the top row, failures are only printed, and the views built before the failure
            // stay in place.
            e.printStackTrace();
        }
    }

    /**
     * 设置头部推荐新闻数据
     *
     * @param helper
     * @param item
     */
    private void setHeaderLineData(BaseViewHolder helper, MainPageModel item) {
        ((UleImageView) helper.getView(R.id.iv_good)).load(
                item.getCustomImgUrl(),
                R.drawable.image_place, new CornerTransform(
                        mContext, 7f, false, true, false, true));
        ((TextView) helper.getView(R.id.tv_name)).setText(item.getCustomTitle());
        ((TextView) helper.getView(R.id.tv_content)).setText(item.getCustomDesc());
        // The whole news card is reported as one item-child click for the owner to handle.
        helper.addOnClickListener(R.id.rl_today_news);
    }

    /**
     * 设置医疗保险数据
     *
     * @param helper
     * @param item
     */
    private void setMedicalInsuranceData(BaseViewHolder helper, MainPageModel item) {
        // Only the first image in the list is shown, with 7dp rounded corners as passed to
        // CornerTransform.
        if (ValueUtils.isListNotEmpty(item.getImageList())) {
            ((UleImageView) helper.getView(R.id.iv_good)).load(
                    item.getImageList().get(0),
                    R.drawable.image_place, new CornerTransform(
                            mContext, 7f, false, true, false, true));
        }
        ((TextView) helper.getView(R.id.tv_name)).setText(item.getCustomTitle());
        ((TextView) helper.getView(R.id.tv_content)).setText(item.getCustomDesc());
        //价格以“/”分为两段，分别显示不同颜色
        if (ValueUtils.isStrNotEmpty(item.getSalePrice()) && item.getSalePrice().contains("/")) {
            // A price with a slash is coloured in two parts: for "99/mo", indexOf("/") is 2, so
            // "99" gets the orange span and "/mo", slash included, gets the dark span.
            SpannableString spannableString = new SpannableString(
                    item.getSalePrice());

            ForegroundColorSpan orangeSpan = new ForegroundColorSpan(
                    Color.parseColor("#F3950F"));
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(
                    Color.parseColor("#333333"));
            spannableString.setSpan(orangeSpan, 0,
                    item.getSalePrice().indexOf("/"),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(blackSpan, item.getSalePrice().indexOf("/"),
                    item.getSalePrice().length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView) helper.getView(R.id.tv_price)).setText(spannableString);
        } else {
            ((TextView) helper.getView(R.id.tv_price)).setText(item.getSalePrice());
        }
        ((TextView) helper.getView(R.id.tv_commission)).setText(item.getCommission());
        // Share, commission and card taps all go to the owner's item-child click listener, told
        // apart by view id.
        helper.addOnClickListener(R.id.iv_share, R.id.tv_commission,R.id.rl_index_insurance);
    }


    /**
     * 设置banner和回廊数据等数据
     *
     * @param helper
     * @param item
     */
    private void setBannerAndOrderData(BaseViewHolder helper, MainPageModel item) {
        ViewUtils.dp2px(mContext, 48.0f);

        if (mContext instanceof Activity) {
            ImmersionBar.getStatusBarHeight((Activity) mContext);
        }

        // The header spacer's height is forced to 0 on every bind, so nothing is reserved above
        // the banner.
        View view = helper.getView(R.id.space_header);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = 0;
        helper.getView(R.id.space_header).setLayoutParams(layoutParams);

        // The order ticker shows only when the row has order data; otherwise its whole block is
        // GONE.
        if (ValueUtils.isListNotEmpty(item.getData())) {
            if(ValueUtils.isStrNotEmpty(item.getCurrentAreaOrderBackgroundUrl())){
                // The optional strip background is decoded at the row's width and 30dp high and
                // set on the order frame when ready; clearing needs no work since nothing else is
                // held.
                GlideApp.with(mContext).load(item.getCurrentAreaOrderBackgroundUrl())
                        .override(mWidth, mDp2px30)
                        .into(new CustomTarget<Drawable>(){

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                helper.getView(R.id.fl_index_area_order).setBackground(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            }
            helper.getView(R.id.cl_order).setVisibility(View.VISIBLE);
            ((MarqueeView) helper.getView(R.id.tv_order)).startWithList(item.getData());
            // One tap area covers the ticker; the handler reads the ticker's current position to
            // find which order was showing.
            helper.getView(R.id.view_jump_vi).setOnClickListener((view1) -> {
                if (ValueUtils.isNotEmpty(mOnOrderItemClickListener)) {
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    // The index comes from the ticker, so it points into the same list that
                    // startWithList received.
                    String listingId = item.getData().get(((MarqueeView) helper.getView(R.id.tv_order)).getPosition()).getListingId();
                    if(uleAnalyticsAgent!=null){
                        uleAnalyticsAgent.onClickLog("MsgScroll",listingId);
                    }
                    UleMobileLog.onClick(mContext,
                            listingId
                            , "首页动态推荐"
                            , "预览"
                            , mUserInfo.getUsrOnlyid());
                    // The listing id goes to the owner only after the analytics agent call (when
                    // an agent is set) and the mobile log.
                    mOnOrderItemClickListener.onOrderItemClick(listingId);
                }
            });
        } else {
            helper.getView(R.id.cl_order).setVisibility(View.GONE);
        }

        // Banner aspect ratio: a width-to-height rate that parses above zero is used both as the
        // layout's dimensionRatio and as the divisor wh; anything else falls back to 2.5.
        if (ValueUtils.isListNotEmpty(item.getBanners())) {
            helper.getView(R.id.top_banner).setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams bannerParams = (ConstraintLayout.LayoutParams) helper.getView(R.id.top_banner).getLayoutParams();
            float wh = 2.5f;
            float f = ValueUtils.parseFloat(item.getWh_rate());
            if (f > 0) {
                wh = f;
                bannerParams.dimensionRatio = item.getWh_rate();
                helper.getView(R.id.top_banner).setLayoutParams(bannerParams);
            } else {
                bannerParams.dimensionRatio = "2.5";
                helper.getView(R.id.top_banner).setLayoutParams(bannerParams);
            }
            // Background height covers the banner plus its top margin: 1080px wide at rate 2.5
            // gives 432px, plus the margin, decoded at 1080px wide.
            if(bannerAndHeaderControl!=null&&ValueUtils.isStrNotEmpty(bannerAndHeaderControl.getBackground_url_new())){
                int w = mWidth;
                int imageHeight = (int) (w / wh);
                int d = imageHeight + bannerParams.topMargin;
                GlideApp.with(mContext)
                        .load(bannerAndHeaderControl.getBackground_url_new())
                        .override(w, d)
                        .into(new CustomTarget<Drawable>(){

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                helper.getView(R.id.view_background_banner).setBackground(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            }
            // Only the banner image URLs go to the banner view; actions and titles are read back
            // from the item by position on click.
            List<String> images = new ArrayList<>();
            for (int i = 0, len = item.getBanners().size(); i < len; i++) {
                images.add(item.getBanners().get(i).getCustomImgUrl());
            }
            ((UleBanner) helper.getView(R.id.top_banner))
                    .setScaleType(2)
                    .setImages(images)
                    .setImageLoader(new IndexBannerImageLoader(mWidth - mDp2px20, (int) ((mWidth - mDp2px20) / wh)))
                    .setBannerStyle(UleBanner.STYLE_CIRCLE_INDICATOR)
                    .setIndicatorGravity(UleBanner.INDICATOR_RIGHT)
                    .setOnBannerClickListener(position -> {
                        try {
                            // The banner reports positions starting at 1, so the code subtracts 1
                            // to index the banner list.
                            ParseParamsModel param = new ParseParamsModel(mContext).splitByAndThreeChar(item.getBanners().get(position - 1).getAndroid_action());

                            UleAnalyticsManager.getsInstance().setSrcid(item.getBanners().get(position-1).getLog_title());
                            if (ValueUtils.isNotEmpty(mOnBannerItemClickListener)) {
                                mOnBannerItemClickListener.onBannerItemClick(param);
                            }
                            // The umeng event, carrying the banner id, is sent whether or not a
                            // banner listener is registered.
                            MobclickAgent.onEvent(mContext, "homeBanner_click", item.getBanners().get(position - 1).getId());

                            UleMobileLog.onClick(mContext,
                                    ""
                                    , "首页功能"
                                    , item.getBanners().get(position - 1).getLog_title()
                                    , mUserInfo.getUsrOnlyid());

                        } catch (Exception e) {
                            // A failure while reading the banner or parsing its action is printed,
                            // and the tap does nothing further.
                            e.printStackTrace();
                        }
                    })
                    .start();
        } else {
            helper.getView(R.id.top_banner).setVisibility(View.GONE);
        }

        // The user's organisation province wins; the static AppManager.province is the fallback,
        // and with neither the label keeps its old text.
        if(ValueUtils.isNotEmpty(mUserInfo)&&ValueUtils.isNotEmpty(mUserInfo.getOrgProvinceName())){
            ((DrawableTextView) helper.getView(R.id.tv_location)).setText(UtilTools.getShortProvinceStr(mUserInfo.getOrgProvinceName()));
        }else{
            if(ValueUtils.isNotEmpty(AppManager.province)){
                ((DrawableTextView) helper.getView(R.id.tv_location)).setText(UtilTools.getShortProvinceStr(AppManager.province));
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void setGoodsData(BaseViewHolder helper, MainPageModel item) {
        int top = mDp2px6;
        if (item.isFirstLine()) {
            top = mDp2px10;
        }

        // Side margins mirror each other: odd items get 3dp on the left and 10dp on the right, the
        // others 10dp on the left and 3dp on the right.
        if (item.isOddItem()) {
            ((RecyclerView.LayoutParams) helper.itemView.getLayoutParams()).setMargins(mDp2px6 / 2, top, mDp2px10, 0);
        } else {
            ((RecyclerView.LayoutParams) helper.itemView.getLayoutParams()).setMargins(mDp2px10, top, mDp2px6 / 2, 0);
        }

        ((UleImageView) helper.getView(R.id.iv_goods)).load(
                UleImageUtils.getImageUrlBySize(item.getCustomImgUrl(), UleImageUtils.ImageSize.XL),
                R.drawable.image_place, new CornerTransform(
                        mContext, 7f, false, false, true, true));
        ((UleImageView) helper.getView(R.id.iv_mark)).load(item.getIconImage());
        ((TextView) helper.getView(R.id.tv_normal_price)).setText("¥" + (ValueUtils.isStrNotEmpty(item.getSalePrice()) ? ValueUtils.format2Percentile(item.getSalePrice()) : "0.00"));
        ((TextView) helper.getView(R.id.tv_normal_name)).setText(item.getCustomTitle() + "");
        // Shown sales are the sum of both counters, each parsed by ValueUtils.parseInt, for
        // example 120 + 30 shows "150".
        int countSales = ValueUtils.parseInt(item.getSales_volume()) + (ValueUtils.parseInt(item.getTotalSold()));
        ((TextView) helper.getView(R.id.tv_normal_sales)).setText("" + countSales);
        if (item.isShared()) {
            helper.getView(R.id.tv_share_tag).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_share_tag).setVisibility(View.GONE);
        }
        // Points listings hide the commission and normal price and show the points price; the
        // points title shows only when it is not empty.
        if (item.isJiFenListing()) {
            helper.getView(R.id.ll_commission).setVisibility(View.GONE);
            helper.getView(R.id.tv_normal_price).setVisibility(View.GONE);
            helper.getView(R.id.tv_integral_title).setVisibility(ValueUtils.isStrEmptyAndNull(item.getJiFenTitle()) ? View.GONE : View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_integral_title)).setText(item.getJiFenTitle());
            helper.getView(R.id.tv_integral_price).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_integral_price)).setText(item.getJiFenPrice());
        } else {
            // Commission is formatted the same way as the normal price; exactly "0.00" hides the
            // commission box but keeps its space with INVISIBLE.
            String commission = ValueUtils.format2Percentile(item.getCommission());
            if ("0.00".equals(commission)) {
                helper.getView(R.id.ll_commission).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.ll_commission).setVisibility(View.VISIBLE);
            }
            // Every view the points branch changes is set back here, since a recycled holder may
            // last have shown a points listing.
            helper.getView(R.id.tv_normal_price).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_integral_title).setVisibility(View.GONE);
            helper.getView(R.id.tv_integral_price).setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.tv_commission))
                    .setText(PriceUtils.formatCommissionTitle("最高收益 ¥" + commission, commission));
        }
        // The card and share button taps go to the owner's item-child click listener.
        helper.addOnClickListener(R.id.ll_high_commission_goods, R.id.iv_share);
    }

    /**
     * Gets the route parsed from the tapped banner's action string; launching it is left to the
     * owner.
     */
    public interface OnBannerItemClickListener {
        void onBannerItemClick(ParseParamsModel paramModel);
    }

    /**
     * Gets the listing id of the order the ticker showed when it was tapped.
     */
    public interface OnOrderItemClickListener {
        void onOrderItemClick(String listingId);
    }
    /**
     * Called only for brief-news entries that have a non-empty listing id.
     */
    public interface OnBriefNewsClickListener{
        void onBriefNewsGoodsClick(String listingId);
    }

    /**
     * Group ids read from the first model of each icon group: 8 is the paged grid, 9 full-width
     * banners, 10 the two-up strip and 11 the three-up strip.
     */
    private static final int ICON_MODEL_ONE = 8;
    private static final int ICON_MODEL_TWO = 9;
    private static final int ICON_MODEL_THREE = 10;
    private static final int ICON_MODEL_FOUR = 11;

    /**
     * Takes effect on the next banner-row bind only, so call it before notifying the adapter of
     * changes.
     */
    public void setBannerAdnHeaderControl(IndexBottomBannerModel.IndexInfoBean indexInfoBean) {
        bannerAndHeaderControl = indexInfoBean;
    }

    /**
     * Returns the object most recently set, or null if none was set.
     */
    public IndexBottomBannerModel.IndexInfoBean getBannerAndHeaderControl() {
        return bannerAndHeaderControl;
    }

}
