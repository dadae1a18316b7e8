/*
 * Binds each row of a multi-type home-page list, where each row's integer view type picks both its
 * layout and a filler method in convert(). The filler methods fill a banner carousel with a
 * scrolling order feed, icon sections built from grouped icon models, goods cards, a news card, an
 * insurance card, a scrolling brief-news strip and a category row of three goods. Most taps either
 * go to listeners passed into the constructor, go to the adapter's child-click mechanism via
 * addOnClickListener, or are parsed from an action string into a screen target and launched
 * through Router. Two icon containers and their grid pagers are created once and kept in fields,
 * so later binds reuse them. The banner background is only drawn when setBannerAdnHeaderControl
 * has supplied a model with a background URL before the banner row binds.
 */
package com.selrevio.zgxd.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.selrevio.poststorebase.widget.banner.IndexBannerImageLoader;
import com.selrevio.poststorebase.widget.banner.UleBanner;
import com.selrevio.poststorebase.widget.homegrid.IndexGridViewPager;
import com.selrevio.poststorebase.widget.slide_textview.MarqueeView;
import com.selrevio.zgxd.R;
import com.selrevio.zgxd.model.ZgMainPageModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Each ZgMainPageModel carries its own item type, which the multi-item base adapter maps to a
 * layout registered in the constructor.
 */
public class ZgIndexItemAdapter extends BaseMultiItemQuickAdapter<ZgMainPageModel, BaseViewHolder> {
    /**
     * Grid pager for the top icon section; it is created lazily on the first group-8 bind and
     * reused on every later bind, together with llTopIconsContainer.
     */
    private IndexGridViewPager topGridViewPager;
    /**
     * Bottom-section counterpart of topGridViewPager, created lazily and reused in the same way by
     * setBottomActivityIconsData.
     */
    private IndexGridViewPager bottomGridViewPager;
    /**
     * Container that holds topGridViewPager; it is sized and given a background on each bind, then
     * moved into the current holder's icon layout.
     */
    private LinearLayout llTopIconsContainer;
    private LinearLayout llBottomIconsContainer;
    /**
     * Width in pixels passed in by the caller, used as the full row width when sizing banners,
     * icon images and loaded backgrounds.
     */
    private int mWidth;
    private Context mContext;
    /**
     * Pixel sizes converted once in the constructor from dp or sp, so binding does not repeat the
     * conversion for each row.
     */
    private int mDp2px6;
    private int mDp2px7;
    private int mSp2Px9;
    private int mSp2Px10;
    private int mDp2Px2_5;
    private int mDp2px20;
    /**
     * User whose id is sent with click logs and whose organisation province fills the location
     * label on the banner row.
     */
    private UserInfo mUserInfo;
    private int mDp2px30;
    private int mDp2px10;
    private int mDp2px2;
    /**
     * Optional click logger for the order feed; it stays null until the setter is called, and the
     * order click checks for null before using it.
     */
    private UleAnalyticsAgent uleAnalyticsAgent;

    /**
     * May be called at any time; the order click reads the field when it fires, not when the row
     * is bound.
     */
    public void setUleAnalyticsAgent(UleAnalyticsAgent uleAnalyticsAgent) {
        this.uleAnalyticsAgent = uleAnalyticsAgent;
    }

    /**
     * Callbacks given to the constructor; the banner and order ones are checked before use, and
     * the brief-news one is checked before it is chosen over routing.
     */
    private OnBannerItemClickListener mOnBannerItemClickListener;
    private OnOrderItemClickListener mOnOrderItemClickListener;
    private OnBriefNewsClickListener onBriefNewsClickListener;

    /**
     * banner 点击回调.
     */
    public interface OnBannerItemClickListener {
        /**
         * Receives the parsed action of the tapped banner; the adapter sets the source id and logs
         * the click, but leaves navigation to this callback.
         */
        void onBannerItemClick(ParseParamsModel paramsModel);
    }

    /**
     * 订单消息点击回调.
     */
    public interface OnOrderItemClickListener {
        /**
         * Receives the listing id of the order message showing in the feed when the jump area is
         * tapped.
         */
        void onOrderItemClick(String listingId);
    }

    /**
     * 简讯商品点击回调
     */
    public interface OnBriefNewsClickListener {
        /**
         * Called with the listing id of a tapped brief-news entry, but only when that id is
         * non-empty; otherwise the entry's action string is routed instead.
         */
        void onBriefNewsGoodsClick(String listingId);
    }

    /**
     * Stores the sizes, user and callbacks, then registers eleven item types; the list passed in
     * becomes the adapter's data through the base constructor.
     */
    public ZgIndexItemAdapter(Context context, UserInfo userInfo, List<ZgMainPageModel> data, int width, OnBannerItemClickListener listener, OnOrderItemClickListener orderListener, OnBriefNewsClickListener onBriefNewsClickListener) {
        super(data);
        mWidth = width;
        mContext = context;
        mDp2px2 = ViewUtils.dp2px(context, 1.0f);
        mDp2Px2_5 = ViewUtils.dp2px(context, 2.5f);
        mDp2px6 = ViewUtils.dp2px(context, 6);
        mDp2px7 = ViewUtils.dp2px(context, 7);
        mDp2px10 = ViewUtils.dp2px(context, 10);
        mDp2px20 = ViewUtils.dp2px(context, 20);
        mDp2px30 = ViewUtils.dp2px(context, 30);
        // Text sizes for the small currency and earnings prefixes drawn inside price spans on the
        // category row.
        mSp2Px9 = ViewUtils.sp2px(context, 9);
        mSp2Px10 = ViewUtils.sp2px(context, 10);
        mUserInfo = userInfo;
        mOnBannerItemClickListener = listener;
        mOnOrderItemClickListener = orderListener;
        this.onBriefNewsClickListener = onBriefNewsClickListener;
        // Types 2 and 9 share one icon layout and types 5 and 7 share one goods layout, so those
        // pairs differ only in which filler method runs.
        addItemType(1, R.layout.item_zg_index_top_banner);//banner
        addItemType(2, R.layout.item_zg_index_activity_icon);//顶部icon
        addItemType(3, R.layout.item_zg_index_medicalinsurance);//百万医疗险
        addItemType(4, R.layout.item_zg_index_recommend_title);//超级推荐标题
        addItemType(5, R.layout.item_zg_index_commission_goods);//超级推荐标题商品
        addItemType(6, R.layout.item_zg_index_header_line);//每日新闻
        addItemType(7, R.layout.item_zg_index_commission_goods);//精选商品
        addItemType(8, R.layout.item_zg_index_more_goods);//更多商品
        addItemType(9, R.layout.item_zg_index_activity_icon);//bottom icon
        addItemType(10, R.layout.item_zg_index_brief_news);//简讯
        addItemType(11, R.layout.item_zg_index_category_goods);//类目商品推荐
    }

    /**
     * Called by the base adapter for each row being bound; the holder may be a recycled one, so
     * every filler sets or resets the state it owns.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, ZgMainPageModel item) {
        // A view type with no matching case binds nothing, leaving the inflated layout exactly as
        // it was.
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
            // Types 5 and 7 use the same layout and the same filler; setGoodsData reads the item's
            // flags to place and style the card.
            case 7:
                setGoodsData(helper, item);
                break;
            case 6:
                setHeaderLineData(helper, item);
                break;
            case 8:
                // The more-goods row only sets its label and registers its tap with the base
                // adapter's child-click handler, so the screen's child listener decides the
                // action.
                final AppCompatTextView textView = helper.getView(R.id.tv_more_goods);
                textView.setText(item.getMore_title());
                helper.addOnClickListener(R.id.tv_more_goods);
                break;
            case 9:
                setBottomActivityIconsData(helper, item);
                break;
            case 10://简讯
                setBriefNews(helper, item);
                break;
            case 11://类目商品推荐
                setBottomCategoryRecommendGoods(helper, item);
                break;
        }
    }

    /**
     * Starts the scrolling strip with the item's entries and sets a tap handler that chooses, for
     * each tap, between a listener call and routing.
     */
    private void setBriefNews(BaseViewHolder helper, ZgMainPageModel item) {
        // The strip is given the whole brief-news list, and the position passed to the tap handler
        // indexes the same list.
        helper.<MarqueeView>getView(R.id.tv_brief_news).startWithList(item.getBrief_news());
        // Each tap first logs the entry's title and records it as the analytics source id,
        // whichever way the tap is then handled.
        helper.<MarqueeView>getView(R.id.tv_brief_news).setOnItemClickListener((position, textView) -> {
            UleMobileLog.onClick(mContext, "", "ustore_home_brief_news", item.getBrief_news().get(position).getLog_title(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            UleAnalyticsManager.getsInstance().setSrcid(item.getBrief_news().get(position).getLog_title());
            // A goods entry is one with a non-empty listing id; it goes to
            // onBriefNewsClickListener and returns, so routing below is skipped.
            if (ValueUtils.isStrNotEmpty(item.getBrief_news().get(position).getListingId()) && null != onBriefNewsClickListener) {
                onBriefNewsClickListener.onBriefNewsGoodsClick(item.getBrief_news().get(position).getListingId());
                return;
            }
            // Without a listing id or listener, the entry's android_action is split into a target
            // class and data, and that screen is launched.
            ParseParamsModel paramsModel = new ParseParamsModel(mContext);
            paramsModel = paramsModel.splitByAndThreeChar(item.getBrief_news().get(position).getAndroid_action());
            Router.newIntent(mContext).to(paramsModel.getToClass()).data(paramsModel.getData()).launch();
        });
    }

    /**
     * 设置标题数据
     *
     * @param helper
     * @param item
     */
    private void setRecommendTitle(BaseViewHolder helper, ZgMainPageModel item) {
        // Only the text is set; the title row takes no clicks in this adapter.
        TextView textView = helper.getView(R.id.tv_title);
        textView.setText(item.getTitle());
    }

    /**
     * 类目商品推荐数据
     *
     * @param helper
     * @param item
     */
    private void setBottomCategoryRecommendGoods(BaseViewHolder helper, ZgMainPageModel item) {
        // With no banner model the banner image is GONE, so the goods group moves up to take its
        // place.
        if (item.getFirstCategoryBanner() == null) {
            helper.getView(R.id.iv_banner).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_banner).setVisibility(View.VISIBLE);
            // Only the top corners are rounded, with the 7dp radius, so the banner joins the goods
            // cards below it.
            helper.<UleImageView>getView(R.id.iv_banner).load(item.getFirstCategoryBanner().getCustomImgUrl()
                    , 0
                    , new RoundedCornersTransformation(mDp2px7, 0, RoundedCornersTransformation.CornerType.TOP));
        }

        // The goods group needs at least three goods; with fewer it is hidden whole, and with more
        // only the first three are shown.
        if (ValueUtils.isListNotEmpty(item.getCategoryGoods()) && item.getCategoryGoods().size() >= 3) {
            helper.getView(R.id.group_goods).setVisibility(View.VISIBLE);
            helper.<UleImageView>getView(R.id.iv_goods1).load(UleImageUtils.getImageUrlBySize(item.getCategoryGoods().get(0).getCustomImgUrl(), UleImageUtils.ImageSize.XL)
                    , R.drawable.image_place
                    , new RoundedCornersTransformation(mDp2Px2_5, 0, RoundedCornersTransformation.CornerType.TOP));
            helper.<UleImageView>getView(R.id.iv_goods2).load(UleImageUtils.getImageUrlBySize(item.getCategoryGoods().get(1).getCustomImgUrl(), UleImageUtils.ImageSize.XL)
                    , R.drawable.image_place
                    , new RoundedCornersTransformation(mDp2Px2_5, 0, RoundedCornersTransformation.CornerType.TOP));
            helper.<UleImageView>getView(R.id.iv_goods3).load(UleImageUtils.getImageUrlBySize(item.getCategoryGoods().get(2).getCustomImgUrl(), UleImageUtils.ImageSize.XL)
                    , R.drawable.image_place
                    , new RoundedCornersTransformation(mDp2Px2_5, 0, RoundedCornersTransformation.CornerType.TOP));
            helper.<TextView>getView(R.id.tv_goods_name1).setText(item.getCategoryGoods().get(0).getTitle());
            helper.<TextView>getView(R.id.tv_goods_name2).setText(item.getCategoryGoods().get(1).getTitle());
            helper.<TextView>getView(R.id.tv_goods_name3).setText(item.getCategoryGoods().get(2).getTitle());

            // The span covers index 0 to 1, the "¥" sign alone; for "¥12.50" only "¥" is drawn at
            // 9sp and the number keeps the view's size.
            helper.<TextView>getView(R.id.tv_price1).setText(getSpannableString("¥" + ValueUtils.saveAtMost2digits(item.getCategoryGoods().get(0).getSalePrice())
                    , new AbsoluteSizeSpan(mSp2Px9), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE));
            helper.<TextView>getView(R.id.tv_price2).setText(getSpannableString("¥" + ValueUtils.saveAtMost2digits(item.getCategoryGoods().get(1).getSalePrice())
                    , new AbsoluteSizeSpan(mSp2Px9), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE));
            helper.<TextView>getView(R.id.tv_price3).setText(getSpannableString("¥" + ValueUtils.saveAtMost2digits(item.getCategoryGoods().get(2).getSalePrice())
                    , new AbsoluteSizeSpan(mSp2Px9), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE));

            // Earnings are shown only when the parsed commission is above zero; "0" or an
            // unparsable value hides the label.
            if (ValueUtils.parseFloat(item.getCategoryGoods().get(0).getCommission()) > 0) {
                helper.getView(R.id.tv_commission1).setVisibility(View.VISIBLE);
                // The span from 0 to 3 covers the prefix "赚 ¥", three characters, so for "赚 ¥3.20"
                // only the digits keep the view's own text size.
                helper.<TextView>getView(R.id.tv_commission1).setText(getSpannableString("赚 ¥" + ValueUtils.saveAtMost2digits(item.getCategoryGoods().get(0).getCommission())
                        , new AbsoluteSizeSpan(mSp2Px10), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE));
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so the three cards stay
                // aligned whether or not they show earnings.
                helper.getView(R.id.tv_commission1).setVisibility(View.INVISIBLE);
            }
            if (ValueUtils.parseFloat(item.getCategoryGoods().get(1).getCommission()) > 0) {
                helper.getView(R.id.tv_commission2).setVisibility(View.VISIBLE);
                helper.<TextView>getView(R.id.tv_commission2).setText(getSpannableString("赚 ¥" + ValueUtils.saveAtMost2digits(item.getCategoryGoods().get(1).getCommission())
                        , new AbsoluteSizeSpan(mSp2Px10), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE));
            } else {
                helper.getView(R.id.tv_commission2).setVisibility(View.INVISIBLE);
            }
            if (ValueUtils.parseFloat(item.getCategoryGoods().get(2).getCommission()) > 0) {
                helper.getView(R.id.tv_commission3).setVisibility(View.VISIBLE);
                helper.<TextView>getView(R.id.tv_commission3).setText(getSpannableString("赚 ¥" + ValueUtils.saveAtMost2digits(item.getCategoryGoods().get(2).getCommission())
                        , new AbsoluteSizeSpan(mSp2Px10), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE));
            } else {
                helper.getView(R.id.tv_commission3).setVisibility(View.INVISIBLE);
            }
        } else {
            // Hiding the whole group also hides the three click areas and share buttons registered
            // below.
            helper.getView(R.id.group_goods).setVisibility(View.GONE);
        }
        // Click ids are registered on every bind, even when the banner or goods group is hidden,
        // and taps go to the base adapter's child-click listener.
        helper.addOnClickListener(R.id.iv_banner, R.id.view_clickArea1, R.id.view_clickArea2, R.id.view_clickArea3,
                R.id.tv_share1, R.id.tv_share2, R.id.tv_share3);
    }

    /**
     * Wraps the text in a new SpannableString and applies one span over [start, end) with the
     * given flag.
     */
    private SpannableString getSpannableString(String str, Object what, int start, int end, int flag) {
        SpannableString str2 = new SpannableString(str);
        str2.setSpan(what, start, end, flag);
        return str2;
    }

    /**
     * 设置顶部icon信息
     *
     * @param helper
     * @param item
     */
    private void setTopActivityIconsData(BaseViewHolder helper, ZgMainPageModel item) {
        // Builds the top icon section again on each bind from the item's groups; any exception is
        // printed and binding stops, leaving whatever views were added up to then.
        try {
            // An absent or empty group map skips the rebuild, and the old children from an earlier
            // bind of this holder stay in place.
            if (ValueUtils.isNotEmpty(item) && ValueUtils.isNotEmpty(item.getIconModels()) && item.getIconModels().size() > 0) {

                final View rlTop = helper.getView(R.id.ll_activity_icons);
                rlTop.getLayoutParams();
                ((LinearLayout) rlTop).removeAllViews();
                // Keys of the SparseArray are group slots and values are lists of icons; each list
                // becomes one block in the container.
                SparseArray<List<MainPageModel.IconsModel>> iconModels = item.getIconModels();
                // Debug logging of the whole group map as JSON and then its size.
                Logger.d("iconModels=" + JSONUtil.createJsonString(iconModels));
                Logger.d("iconModels=" + iconModels.size());
                // Index-based iteration follows SparseArray order, which is ascending key order,
                // so blocks appear from the smallest key to the largest.
                for (int i = 0; i < iconModels.size(); i++) {
                    List<MainPageModel.IconsModel> iconsModelList = iconModels.get(iconModels.keyAt(i));
                    // The first icon's group id picks the block style for the whole list; an empty
                    // list throws here and ends the rebuild through the catch.
                    MainPageModel.IconsModel iconsModel = iconsModelList.get(0);
                    if (iconsModel.getGroupid() == ICON_MODEL_ONE) {
                        // The grid and its container are inflated only once and then reused, so
                        // the pager keeps its own views across binds.
                        if (llTopIconsContainer == null || topGridViewPager == null) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_icons_container, null);
                            llTopIconsContainer = view.findViewById(R.id.ll_item_icons_container);
                            topGridViewPager = view.findViewById(R.id.gridViewPager);
                        }
                        topGridViewPager.setVisibility(View.VISIBLE);

                        //动态设置高度  init之前设置
                        int height = 0;
                        // The container height depends on how many icons the list has: 12 icons
                        // give 185dp, 7 give 175dp and 3 give 95dp.
                        if (iconsModelList.size() > 10) {
                            height = ViewUtils.dp2px(mContext, 185);
                        } else if (iconsModelList.size() > 5) {
                            height = ViewUtils.dp2px(mContext, 175);
                        } else {
                            height = ViewUtils.dp2px(mContext, 95);
                        }
                        // The height must be set before init() is called on the pager, as the
                        // inline comment above says, so the grid lays out in the final size.
                        LinearLayout.LayoutParams layoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                        llTopIconsContainer.setLayoutParams(layoutLp);

                        // The first icon's background_url_new is the section background; when it
                        // is empty, a fixed solid color is used.
                        if (ValueUtils.isStrEmpty(iconsModelList.get(0).getBackground_url_new())) {
                            llTopIconsContainer.setBackgroundColor(0xfff2f2f2);
                        } else {
                            final int finalHeight = height;
                            // The image is decoded at the row width and the chosen height, and is
                            // set as the container's background once it loads.
                            GlideApp.with(mContext)
                                    .load(iconsModelList.get(0).getBackground_url_new())
                                    .override(mWidth, finalHeight)
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            llTopIconsContainer.setBackground(resource);
                                        }
                                    });
                        }
                        // The pager is given a page size of 10, the row width and a click handler,
                        // and then init() fills it with this list.
                        topGridViewPager
                                .setPageSize(10)
                                .setScreenWidth(mWidth)
                                .setGridItemClickListener(new IndexGridViewPager.GridItemClickListener() {
                                    @Override
                                    public void onGridItemClick(int pages, int position, MainPageModel.IconsModel iconsModel) {
                                        // Taps within 1000 ms of the last one are dropped before
                                        // anything is logged or launched.
                                        if (UtilTools.isFastClick(1000)) {
                                            return;
                                        }
                                        UleMobileLog.onClick(mContext, "", "ustore_home_storey", iconsModel.getLog_title(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                        // The action is uppercased before matching; an action
                                        // naming a tab selection that contains no "HTTP" posts a
                                        // tab change and does not open a screen.
                                        if (iconsModel.getAndroid_action().toUpperCase().contains("TABSELECT") && !iconsModel.getAndroid_action().toUpperCase().contains("HTTP")) {
                                            String[] str = iconsModel.getAndroid_action().toUpperCase().split("::");
                                            if (str.length > 1) {
                                                // For "tabSelect::2", uppercasing and splitting on
                                                // "::" gives ["TABSELECT", "2"], so tab 2 is posted
                                                // on the event bus and the handler returns.
                                                RxBusManager.postIndexTabSelect(ValueUtils.parseInt(str[1]));
                                                return;
                                            }
                                        }
                                        // The source id is set only for taps that navigate;
                                        // tab-select taps return before reaching this line.
                                        UleAnalyticsManager.getsInstance().setSrcid(iconsModel.getLog_title());
                                        ParseParamsModel paramsModel = new ParseParamsModel(mContext);
                                        paramsModel = paramsModel.splitByAndThreeChar(iconsModel.getAndroid_action());
                                        // If the parsed class name contains "MyBusinessWebView",
                                        // the launch goes to a named class looked up by reflection
                                        // instead of the parsed one; a lookup failure is printed
                                        // and nothing is launched.
                                        if (paramsModel.getToClassName().contains("MyBusinessWebView")){
                                            try {
                                                Router.newIntent(mContext).to(Class.forName("com.selrevio.zgxd.ui.MyBusinessWebViewZGXD")).data(paramsModel.getData()).launch();
                                            } catch (ClassNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                        }else {
                                            // Any other action launches the class and data parsed
                                            // from the action string.
                                            Router.newIntent(mContext).to(paramsModel.getToClass()).data(paramsModel.getData()).launch();
                                        }
                                    }
                                })
                                .init(iconsModelList);
                        // A view can have only one parent, so the reused container is removed from
                        // the holder it was last bound to before it is added here.
                        if (llTopIconsContainer.getParent() != null) {
                            ((ViewGroup) llTopIconsContainer.getParent()).removeView(llTopIconsContainer);
                        }
                        ((LinearLayout) rlTop).addView(llTopIconsContainer);
                    } else if (iconsModel.getGroupid() == ICON_MODEL_TWO) {
                        // Group 9: each icon becomes its own full-width image, stacked one under
                        // another.
                        for (MainPageModel.IconsModel model : iconsModelList) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_top_icon_banner, null);
                            ConstraintLayout.LayoutParams cLp;
                            if (ValueUtils.isStrNotEmpty(model.getWh_rate())) {
                                // Height is width divided by wh_rate; with mWidth 1080 and wh_rate
                                // "2" the image is 1080 by 540.
                                cLp = new ConstraintLayout.LayoutParams(mWidth, (int) (mWidth / ValueUtils.parseFloat(model.getWh_rate())));
                            } else {
                                // Without a rate the 15:7 default applies, so a width of 1080
                                // gives 1080 * 7 / 15 = 504.
                                cLp = new ConstraintLayout.LayoutParams(mWidth, mWidth * 7 / 15);
                            }
                            final UleImageView imageView = view.findViewById(R.id.iv_icon_banner);
                            // FIT_XY stretches the image to the box computed from the rate, so the
                            // box, not the image, sets the shape.
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageView.setLayoutParams(cLp);
                            imageView.load(model.getImgUrl());
                            // Each image gets its own tap handler that captures its model, so a
                            // tap routes that icon's action after the default fast-click check.
                            imageView.setOnClickListener(v -> {
                                if (UtilTools.isFastClick()) {
                                    return;
                                }
                                UleMobileLog.onClick(mContext, "", "ustore_home_storey", model.getLog_title(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                UleAnalyticsManager.getsInstance().setSrcid(model.getLog_title());
                                ParseParamsModel paramsModel = new ParseParamsModel(mContext);
                                paramsModel = paramsModel.splitByAndThreeChar(model.getAndroid_action());
                                Router.newIntent(mContext).to(paramsModel.getToClass()).data(paramsModel.getData()).launch();
                            });
                            ((LinearLayout) rlTop).addView(view);
                        }
                    } else if (iconsModel.getGroupid() == ICON_MODEL_THREE) {
                        // Group 10 needs at least two icons; with one icon the group is skipped,
                        // and with more only the first two are used.
                        if (iconsModelList.size() > 1) {
                            // subList returns a view of the first two entries, which is enough
                            // here because the list is only read.
                            List<MainPageModel.IconsModel> iconsModelTwo = iconsModelList.subList(0, 2);
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_icons_container, null);
                            LinearLayout llContainer = view.findViewById(R.id.ll_item_icons_container);

                            //动态设置高度
                            if (ValueUtils.isStrNotEmpty(iconsModelTwo.get(0).getWh_rate())) {
                                // Two images share the width, so height is width over twice the
                                // rate: 1080 and rate 2 give 1080 / 4 = 270.
                                int height = (int) (mWidth / (ValueUtils.parseFloat(iconsModelTwo.get(0).getWh_rate()) * 2));
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                                llContainer.setLayoutParams(lp);
                            } else {
                                // With no rate the default is 7/30 of the width, half the 15:7
                                // banner height: 1080 gives 252.
                                int height = (int) (mWidth * 7f / 30f);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                                llContainer.setLayoutParams(lp);
                            }

                            // Each of the two images is inflated, sized to half the width and
                            // added side by side into the container.
                            for (MainPageModel.IconsModel model : iconsModelTwo) {
                                View iconBannerView = LayoutInflater.from(mContext).inflate(R.layout.item_index_top_icon_banner, null);
                                ConstraintLayout.LayoutParams cLp;
                                if (ValueUtils.isStrNotEmpty(model.getWh_rate())) {
                                    // Each image is mWidth / 2 wide, and its height comes from its
                                    // own rate, which may differ from the first icon's rate used
                                    // for the container.
                                    cLp = new ConstraintLayout.LayoutParams(mWidth / 2, (int) (mWidth / (ValueUtils.parseFloat(model.getWh_rate()) * 2)));
                                } else {
                                    // The default height of mWidth * 7 / 30 matches the
                                    // container's default, so 1080 gives 540 by 252.
                                    cLp = new ConstraintLayout.LayoutParams(mWidth / 2, mWidth * 7 / 30);
                                }
                                final UleImageView imageBannerIcon = iconBannerView.findViewById(R.id.iv_icon_banner);
                                imageBannerIcon.setLayoutParams(cLp);
                                imageBannerIcon.load(model.getImgUrl());
                                imageBannerIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                                // Same tap handling as the full-width images: fast-click check,
                                // log, source id, then route the action.
                                imageBannerIcon.setOnClickListener(v -> {
                                    if (UtilTools.isFastClick()) {
                                        return;
                                    }
                                    UleMobileLog.onClick(mContext, "", "ustore_home_storey", model.getLog_title(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                    UleAnalyticsManager.getsInstance().setSrcid(model.getLog_title());
                                    ParseParamsModel paramsModel = new ParseParamsModel(mContext);
                                    paramsModel = paramsModel.splitByAndThreeChar(model.getAndroid_action());
                                    Router.newIntent(mContext).to(paramsModel.getToClass()).data(paramsModel.getData()).launch();
                                });
                                llContainer.addView(iconBannerView);
                            }

                            ((LinearLayout) rlTop).addView(view);
                        }
                    } else if (iconsModel.getGroupid() == ICON_MODEL_FOUR) {
                        // Group 11 needs at least three icons; only the first three are laid out
                        // in a row of thirds.
                        if (iconsModelList.size() > 2) {
                            // The name iconsModelTwo is reused from the two-icon case, but here it
                            // holds three entries.
                            List<MainPageModel.IconsModel> iconsModelTwo = iconsModelList.subList(0, 3);
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_icons_container, null);
                            LinearLayout llContainer = view.findViewById(R.id.ll_item_icons_container);

                            //动态设置高度
                            if (ValueUtils.isStrNotEmpty(iconsModelTwo.get(0).getWh_rate())) {
                                // Three images share the width, so height is width over three
                                // times the rate: 1080 and rate 3 give 1080 / 9 = 120.
                                int height = (int) (mWidth / (ValueUtils.parseFloat(iconsModelTwo.get(0).getWh_rate()) * 3));
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                                llContainer.setLayoutParams(lp);
                            } else {
                                // With no rate the default is 7/45 of the width: 1080 gives 168.
                                int height = (int) (mWidth * 7f / 45f);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                                llContainer.setLayoutParams(lp);
                            }

                            for (MainPageModel.IconsModel model : iconsModelTwo) {
                                View iconBannerView = LayoutInflater.from(mContext).inflate(R.layout.item_index_top_icon_banner, null);
                                ConstraintLayout.LayoutParams cLp;
                                if (ValueUtils.isStrNotEmpty(model.getWh_rate())) {
                                    // Each image is a third of the width; integer division drops
                                    // the remainder, so 1000 gives 333 per image.
                                    cLp = new ConstraintLayout.LayoutParams(mWidth / 3, (int) (mWidth / (ValueUtils.parseFloat(model.getWh_rate()) * 3)));
                                } else {
                                    // The default height of mWidth * 7 / 45 matches the
                                    // container's default, keeping the image and row the same
                                    // height.
                                    cLp = new ConstraintLayout.LayoutParams(mWidth / 3, mWidth * 7 / 45);
                                }
                                final UleImageView imageBannerIcon = iconBannerView.findViewById(R.id.iv_icon_banner);
                                imageBannerIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                                imageBannerIcon.setLayoutParams(cLp);
                                imageBannerIcon.load(model.getImgUrl());
                                // Tap handling matches the other icon blocks in this method.
                                imageBannerIcon.setOnClickListener(v -> {
                                    if (UtilTools.isFastClick()) {
                                        return;
                                    }
                                    UleMobileLog.onClick(mContext, "", "ustore_home_storey", model.getLog_title(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                    UleAnalyticsManager.getsInstance().setSrcid(model.getLog_title());
                                    ParseParamsModel paramsModel = new ParseParamsModel(mContext);
                                    paramsModel = paramsModel.splitByAndThreeChar(model.getAndroid_action());
                                    Router.newIntent(mContext).to(paramsModel.getToClass()).data(paramsModel.getData()).launch();
                                });
                                llContainer.addView(iconBannerView);
                            }

                            ((LinearLayout) rlTop).addView(view);
                        }
                    }

                }
            }
        } catch (Exception e) {
            // Errors in one bind are printed only; the row stays as far as it had been built, and
            // no error reaches the caller.
            e.printStackTrace();
        }
    }

    /**
     * 设置底部icon
     *
     * @param helper
     * @param item
     */
    private void setBottomActivityIconsData(BaseViewHolder helper, ZgMainPageModel item) {
        // Builds the bottom icon section with the same steps as setTopActivityIconsData but with
        // its own cached grid and container, a different default background color, and no special
        // class redirect on grid taps.
        try {
            // As in the top section, an empty group map leaves the children from an earlier bind
            // untouched.
            if (ValueUtils.isNotEmpty(item) && ValueUtils.isNotEmpty(item.getIconModels()) && item.getIconModels().size() > 0) {

                final View rlTop = helper.getView(R.id.ll_activity_icons);
                rlTop.getLayoutParams();
                ((LinearLayout) rlTop).removeAllViews();
                SparseArray<List<MainPageModel.IconsModel>> iconModels = item.getIconModels();
                Logger.d("iconModels=" + JSONUtil.createJsonString(iconModels));
                Logger.d("iconModels=" + iconModels.size());
                for (int i = 0; i < iconModels.size(); i++) {
                    // Groups are visited in ascending key order, and each list's first icon
                    // decides the block style.
                    List<MainPageModel.IconsModel> iconsModelList = iconModels.get(iconModels.keyAt(i));
                    MainPageModel.IconsModel iconsModel = iconsModelList.get(0);
                    if (iconsModel.getGroupid() == ICON_MODEL_ONE) {
                        // Created once and kept in llBottomIconsContainer and bottomGridViewPager,
                        // separate from the top ones so both sections can be on screen together.
                        if (llBottomIconsContainer == null || bottomGridViewPager == null) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_icons_container, null);
                            llBottomIconsContainer = view.findViewById(R.id.ll_item_icons_container);
                            bottomGridViewPager = view.findViewById(R.id.gridViewPager);
                        }
                        bottomGridViewPager.setVisibility(View.VISIBLE);

                        //动态设置高度  init之前设置
                        int height = 0;
                        // Same height steps as the top grid: more than 10 icons, more than 5, or 5
                        // or fewer.
                        if (iconsModelList.size() > 10) {
                            height = ViewUtils.dp2px(mContext, 185);
                        } else if (iconsModelList.size() > 5) {
                            height = ViewUtils.dp2px(mContext, 175);
                        } else {
                            height = ViewUtils.dp2px(mContext, 95);
                        }
                        LinearLayout.LayoutParams layoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                        llBottomIconsContainer.setLayoutParams(layoutLp);

                        if (ValueUtils.isStrEmpty(iconsModelList.get(0).getBackground_url_new())) {
                            // An empty background URL falls back to a solid fill here, a different
                            // color from the top section's fallback.
                            llBottomIconsContainer.setBackgroundColor(0xffffffff);
                        } else {
                            final int finalHeight = height;
                            // The background is loaded at the row width and the chosen height,
                            // then set on the bottom container.
                            GlideApp.with(mContext)
                                    .load(iconsModelList.get(0).getBackground_url_new())
                                    .override(mWidth, finalHeight)
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            llBottomIconsContainer.setBackground(resource);
                                        }
                                    });
                        }
                        // Same pager setup as the top grid, with the same page size and width.
                        bottomGridViewPager
                                .setPageSize(10)
                                .setScreenWidth(mWidth)
                                .setGridItemClickListener(new IndexGridViewPager.GridItemClickListener() {
                                    @Override
                                    public void onGridItemClick(int pages, int position, MainPageModel.IconsModel iconsModel) {
                                        // A 1000 ms window drops repeated grid taps.
                                        if (UtilTools.isFastClick(1000)) {
                                            return;
                                        }
                                        UleMobileLog.onClick(mContext, "", "ustore_home_storey", iconsModel.getLog_title(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                        // Tab-select actions post a tab change and return, exactly
                                        // as in the top grid.
                                        if (iconsModel.getAndroid_action().toUpperCase().contains("TABSELECT") && !iconsModel.getAndroid_action().toUpperCase().contains("HTTP")) {
                                            String[] str = iconsModel.getAndroid_action().toUpperCase().split("::");
                                            if (str.length > 1) {
                                                RxBusManager.postIndexTabSelect(ValueUtils.parseInt(str[1]));
                                                return;
                                            }
                                        }
                                        UleAnalyticsManager.getsInstance().setSrcid(iconsModel.getLog_title());
                                        ParseParamsModel paramsModel = new ParseParamsModel(mContext);
                                        paramsModel = paramsModel.splitByAndThreeChar(iconsModel.getAndroid_action());
                                        // Unlike the top grid, every other action launches the
                                        // parsed target directly, with no class-name redirect.
                                        Router.newIntent(mContext).to(paramsModel.getToClass()).data(paramsModel.getData()).launch();
                                    }
                                })
                                .init(iconsModelList);
                        // The reused container is detached from its old parent before it is added,
                        // as a view can have only one parent.
                        if (llBottomIconsContainer.getParent() != null) {
                            ((ViewGroup) llBottomIconsContainer.getParent()).removeView(llBottomIconsContainer);
                        }
                        ((LinearLayout) rlTop).addView(llBottomIconsContainer);
                    } else if (iconsModel.getGroupid() == ICON_MODEL_TWO) {
                        // Group 9 in the bottom section: one full-width image per icon, sized from
                        // its rate or the 15:7 default.
                        for (MainPageModel.IconsModel model : iconsModelList) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_top_icon_banner, null);
                            ConstraintLayout.LayoutParams cLp;
                            if (ValueUtils.isStrNotEmpty(model.getWh_rate())) {
                                cLp = new ConstraintLayout.LayoutParams(mWidth, (int) (mWidth / ValueUtils.parseFloat(model.getWh_rate())));
                            } else {
                                cLp = new ConstraintLayout.LayoutParams(mWidth, mWidth * 7 / 15);
                            }
                            final UleImageView imageView = view.findViewById(R.id.iv_icon_banner);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageView.setLayoutParams(cLp);
                            imageView.load(model.getImgUrl());
                            imageView.setOnClickListener(v -> {
                                if (UtilTools.isFastClick()) {
                                    return;
                                }
                                UleMobileLog.onClick(mContext, "", "ustore_home_storey", model.getLog_title(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                UleAnalyticsManager.getsInstance().setSrcid(model.getLog_title());
                                ParseParamsModel paramsModel = new ParseParamsModel(mContext);
                                paramsModel = paramsModel.splitByAndThreeChar(model.getAndroid_action());
                                Router.newIntent(mContext).to(paramsModel.getToClass()).data(paramsModel.getData()).launch();
                            });
                            ((LinearLayout) rlTop).addView(view);
                        }
                    } else if (iconsModel.getGroupid() == ICON_MODEL_THREE) {
                        // Group 10: two half-width images, skipped when fewer than two icons
                        // exist.
                        if (iconsModelList.size() > 1) {
                            List<MainPageModel.IconsModel> iconsModelTwo = iconsModelList.subList(0, 2);
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_icons_container, null);
                            LinearLayout llContainer = view.findViewById(R.id.ll_item_icons_container);

                            //动态设置高度
                            if (ValueUtils.isStrNotEmpty(iconsModelTwo.get(0).getWh_rate())) {
                                // For example, 1080 and rate 2 give a 270 row.
                                int height = (int) (mWidth / (ValueUtils.parseFloat(iconsModelTwo.get(0).getWh_rate()) * 2));
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                                llContainer.setLayoutParams(lp);
                            } else {
                                int height = (int) (mWidth * 7f / 30f);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                                llContainer.setLayoutParams(lp);
                            }

                            for (MainPageModel.IconsModel model : iconsModelTwo) {
                                View iconBannerView = LayoutInflater.from(mContext).inflate(R.layout.item_index_top_icon_banner, null);
                                ConstraintLayout.LayoutParams cLp;
                                if (ValueUtils.isStrNotEmpty(model.getWh_rate())) {
                                    cLp = new ConstraintLayout.LayoutParams(mWidth / 2, (int) (mWidth / (ValueUtils.parseFloat(model.getWh_rate()) * 2)));
                                } else {
                                    cLp = new ConstraintLayout.LayoutParams(mWidth / 2, mWidth * 7 / 30);
                                }
                                final UleImageView imageBannerIcon = iconBannerView.findViewById(R.id.iv_icon_banner);
                                imageBannerIcon.setLayoutParams(cLp);
                                imageBannerIcon.load(model.getImgUrl());
                                imageBannerIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                                imageBannerIcon.setOnClickListener(v -> {
                                    if (UtilTools.isFastClick()) {
                                        return;
                                    }
                                    UleMobileLog.onClick(mContext, "", "ustore_home_storey", model.getLog_title(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                    UleAnalyticsManager.getsInstance().setSrcid(model.getLog_title());
                                    ParseParamsModel paramsModel = new ParseParamsModel(mContext);
                                    paramsModel = paramsModel.splitByAndThreeChar(model.getAndroid_action());
                                    Router.newIntent(mContext).to(paramsModel.getToClass()).data(paramsModel.getData()).launch();
                                });
                                llContainer.addView(iconBannerView);
                            }

                            ((LinearLayout) rlTop).addView(view);
                        }
                    } else if (iconsModel.getGroupid() == ICON_MODEL_FOUR) {
                        // Group 11: three third-width images, skipped when fewer than three icons
                        // exist.
                        if (iconsModelList.size() > 2) {
                            List<MainPageModel.IconsModel> iconsModelTwo = iconsModelList.subList(0, 3);
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_icons_container, null);
                            LinearLayout llContainer = view.findViewById(R.id.ll_item_icons_container);

                            //动态设置高度
                            if (ValueUtils.isStrNotEmpty(iconsModelTwo.get(0).getWh_rate())) {
                                // For example, 1080 and rate 3 give a 120 row.
                                int height = (int) (mWidth / (ValueUtils.parseFloat(iconsModelTwo.get(0).getWh_rate()) * 3));
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                                llContainer.setLayoutParams(lp);
                            } else {
                                int height = (int) (mWidth * 7f / 45f);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                                llContainer.setLayoutParams(lp);
                            }

                            for (MainPageModel.IconsModel model : iconsModelTwo) {
                                View iconBannerView = LayoutInflater.from(mContext).inflate(R.layout.item_index_top_icon_banner, null);
                                ConstraintLayout.LayoutParams cLp;
                                if (ValueUtils.isStrNotEmpty(model.getWh_rate())) {
                                    cLp = new ConstraintLayout.LayoutParams(mWidth / 3, (int) (mWidth / (ValueUtils.parseFloat(model.getWh_rate()) * 3)));
                                } else {
                                    cLp = new ConstraintLayout.LayoutParams(mWidth / 3, mWidth * 7 / 45);
                                }
                                final UleImageView imageBannerIcon = iconBannerView.findViewById(R.id.iv_icon_banner);
                                imageBannerIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                                imageBannerIcon.setLayoutParams(cLp);
                                imageBannerIcon.load(model.getImgUrl());
                                imageBannerIcon.setOnClickListener(v -> {
                                    if (UtilTools.isFastClick()) {
                                        return;
                                    }
                                    UleMobileLog.onClick(mContext, "", "ustore_home_storey", model.getLog_title(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                    UleAnalyticsManager.getsInstance().setSrcid(model.getLog_title());
                                    ParseParamsModel paramsModel = new ParseParamsModel(mContext);
                                    paramsModel = paramsModel.splitByAndThreeChar(model.getAndroid_action());
                                    Router.newIntent(mContext).to(paramsModel.getToClass()).data(paramsModel.getData()).launch();
                                });
                                llContainer.addView(iconBannerView);
                            }

                            ((LinearLayout) rlTop).addView(view);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and the bottom section keeps what was built before the
            // failure.
            e.printStackTrace();
        }
    }

    /**
     * 设置每日新闻
     *
     * @param helper
     * @param item
     */
    private void setHeaderLineData(BaseViewHolder helper, ZgMainPageModel item) {
        // The news card shows the item's custom image, title and description.
        UleImageView mGoodImage = helper.getView(R.id.iv_good);//商品图片
        // The placeholder shows until the image loads, and the corner transform rounds it with a
        // radius of 7.
        mGoodImage.load(item.getCustomImgUrl(), R.drawable.image_place,
                new CornerTransform(mContext, 7, false, true, false, true));

        TextView mName = helper.getView(R.id.tv_name);//名字
        mName.setText(item.getCustomTitle());

        TextView mContent = helper.getView(R.id.tv_content);//内容
        mContent.setText(item.getCustomDesc());

        // The whole card's tap goes to the base adapter's child-click listener.
        helper.addOnClickListener(R.id.rl_today_news);
    }

    /**
     * 设置百万医疗险
     *
     * @param helper
     * @param item
     */
    private void setMedicalInsuranceData(BaseViewHolder helper, ZgMainPageModel item) {
        // The first image of the list is loaded only when the list has one.
        if(ValueUtils.isListNotEmpty(item.getImageList())){
            UleImageView mGoodImage = helper.getView(R.id.iv_good);//商品图片
            mGoodImage.load(item.getImageList().get(0), R.drawable.image_place,
                    new CornerTransform(mContext, 7, false, true, false, true));
        }
        TextView mName = helper.getView(R.id.tv_name);//名字
        mName.setText(item.getCustomTitle());

        TextView mContent = helper.getView(R.id.tv_content);//内容
        mContent.setText(item.getCustomDesc());

        // A price with a "/" gets two colors: the text before the slash takes the first color, and
        // the slash onward the second.
        if(ValueUtils.isStrNotEmpty(item.getSalePrice()) && item.getSalePrice().contains("/")){
            SpannableString spannableString = new SpannableString(item.getSalePrice());

            //设置指定位置文字的颜色
            ForegroundColorSpan purpleForegroundColor = new ForegroundColorSpan(Color.parseColor("#F3950F"));
            ForegroundColorSpan blackForegroundColor = new ForegroundColorSpan(Color.parseColor("#333333"));

            //setSpan参数：span、开始位置、结束位置、flag
            spannableString.setSpan(purpleForegroundColor,0,item.getSalePrice().indexOf("/"),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The second span starts at the slash itself, so for "199/year" it covers "/year".
            spannableString.setSpan(blackForegroundColor,item.getSalePrice().indexOf("/"),item.getSalePrice().length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            TextView tvPrice = helper.getView(R.id.tv_price);//价格
            tvPrice.setText(spannableString);
        }else{
            TextView tvPrice = helper.getView(R.id.tv_price);//价格
            // Prices without a slash, or empty ones, are set as plain text.
            tvPrice.setText(item.getSalePrice());
        }

        final TextView textView1 = helper.getView(R.id.tv_commission);
        // The commission is shown as given, unformatted, unlike the goods cards.
        textView1.setText(item.getCommission());
        // Share, commission and card taps are all sent to the base adapter's child-click listener
        // for the screen to handle.
        helper.addOnClickListener(R.id.iv_share, R.id.tv_commission, R.id.rl_index_insurance);
    }

    /**
     * Group ids read from each icon list's first entry; they select grid, full-width, two-across
     * or three-across layouts in both icon sections.
     */
    private final static int ICON_MODEL_ONE = 8;
    private final static int ICON_MODEL_TWO = 9;
    private final static int ICON_MODEL_THREE = 10;
    private final static int ICON_MODEL_FOUR = 11;

    /**
     * 设置banner和订单按钮
     *
     * @param item
     */
    private void setBannerAndOrderData(final BaseViewHolder helper, final ZgMainPageModel item) {
        int statusHeight = ViewUtils.dp2px(mContext, 48);
        if (mContext instanceof Activity) {
            statusHeight = ImmersionBar.getStatusBarHeight((Activity) mContext);
        }
        View spaceHeader = helper.getView(R.id.space_header);
        ViewGroup.LayoutParams params = spaceHeader.getLayoutParams();
        // The header spacer is set to zero height on every bind, so the banner row starts flush at
        // the top.
        params.height = 0;
        helper.getView(R.id.space_header).setLayoutParams(params);


        /***** 进度播报 *****/
        if (ValueUtils.isListNotEmpty(item.getData())) {
            // The order-feed background is loaded only when a URL exists; otherwise the layout's
            // own background stays.
            if (ValueUtils.isStrNotEmpty(item.getCurrentAreaOrderBackgroundUrl())) {
                // The image is decoded at the row width and 30dp high to fit the feed strip.
                GlideApp.with(mContext)
                        .load(item.getCurrentAreaOrderBackgroundUrl())
                        .override(mWidth, mDp2px30)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                helper.getView(R.id.fl_index_area_order).setBackground(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });

            }
            // The feed area is shown only while the item has order messages; an empty list hides
            // it further down.
            helper.getView(R.id.cl_order).setVisibility(View.VISIBLE);
            //进度播报
            helper.<MarqueeView>getView(R.id.tv_order).startWithList(item.getData());
            // One handler on the jump area serves every message; it works out which message is
            // current when the tap happens.
            helper.getView(R.id.view_jump_vi).setOnClickListener(v -> {
                // With no order listener set, the tap does nothing at all, not even logging.
                if (ValueUtils.isNotEmpty(mOnOrderItemClickListener)) {
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    // The listing id comes from the entry at the marquee's current position, so
                    // the tap acts on whichever message is on screen.
                    String listingId = item.getData().get(helper.<MarqueeView>getView(R.id.tv_order).getPosition()).getListingId();
                    //埋点-点击热门推荐动向
                    if (uleAnalyticsAgent != null) {
                        uleAnalyticsAgent.onClickLog("MsgScroll", listingId);
                    }
                    UleMobileLog.onClick(mContext, listingId, "首页动态推荐", "预览", mUserInfo.getUsrOnlyid());
                    mOnOrderItemClickListener.onOrderItemClick(listingId);
                }
            });
        } else {
            // Hiding the whole feed area means no order messages or jump target show for this row.
            helper.getView(R.id.cl_order).setVisibility(View.GONE);
        }


        /***** 轮播图 *****/
        if (ValueUtils.isListNotEmpty(item.getBanners())) {
            // The banner view is shown only when there are banners; otherwise it is GONE.
            helper.getView(R.id.top_banner).setVisibility(View.VISIBLE);
            final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) helper.getView(R.id.top_banner).getLayoutParams();
            //设置banner高度
            float ht;
            // The item's wh_rate string drives both the view's ratio and the sizes used for
            // images; parse failures or zero count as no rate.
            final float wh = ValueUtils.parseFloat(item.getWh_rate());
            if (wh > 0) {
                ht = wh;
                // The raw string becomes the constraint ratio, so "3" lays the banner out three
                // times as wide as it is tall.
                layoutParams.dimensionRatio = item.getWh_rate();
                helper.getView(R.id.top_banner).setLayoutParams(layoutParams);
            } else {
                // Without a positive rate the ratio is 2.5, so a 1000px-wide banner is 400px tall.
                layoutParams.dimensionRatio = "2.5";
                helper.getView(R.id.top_banner).setLayoutParams(layoutParams);
                ht = 2.5f;
            }
            // The background needs setBannerAdnHeaderControl to have supplied a model with a
            // background URL; with either missing the background view is left as is.
            if (bannerAndHeaderControl != null && ValueUtils.isStrNotEmpty(bannerAndHeaderControl.getBackground_url_new())) {
                // The background is decoded at the row width and a height of width over the ratio
                // plus the banner's top margin, covering the area behind the banner.
                GlideApp.with(mContext)
                        .load(bannerAndHeaderControl.getBackground_url_new())
                        .override(mWidth, (int) (mWidth / ht) + 0 + layoutParams.topMargin)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                helper.getView(R.id.view_background_banner).setBackground(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            }
            // Only the image URLs go to the carousel; clicks read the full banner models again by
            // position.
            List<String> imageList = new ArrayList<>();
            for (int i = 0, size = item.getBanners().size(); i < size; i++) {
                imageList.add(item.getBanners().get(i).getCustomImgUrl());
            }
            UleBanner banner1 = helper.getView(R.id.top_banner);
            banner1.setScaleType(2);
            // The image loader gets the width minus 20dp, and the height that width gives at the
            // same ratio, so loaded images fit the carousel.
            banner1.setImages(imageList)
                    .setImageLoader(new IndexBannerImageLoader(mWidth - mDp2px20, (int) ((mWidth - mDp2px20) / ht)))
                    .setBannerStyle(UleBanner.STYLE_CIRCLE_INDICATOR)
                    .setIndicatorGravity(UleBanner.INDICATOR_RIGHT)
                    .setOnBannerClickListener(position -> {
                        // A failure while parsing or logging a banner tap is caught and printed,
                        // so the tap is dropped without breaking the carousel.
                        try {
                            ParseParamsModel paramsModel = new ParseParamsModel(mContext);
                            // One is taken from the reported position to index getBanners(), so
                            // position 1 maps to the first banner.
                            paramsModel = paramsModel.splitByAndThreeChar(item.getBanners().get(position - 1).getAndroid_action());
                            UleAnalyticsManager.getsInstance().setSrcid(item.getBanners().get(position - 1).getLog_title());
                            // Navigation is left to the banner listener; without one, the tap is
                            // still logged but opens nothing.
                            if (ValueUtils.isNotEmpty(mOnBannerItemClickListener)) {
                                mOnBannerItemClickListener.onBannerItemClick(paramsModel);
                            }
                            // An analytics event with the banner's id is sent, then the click is
                            // logged with the current user's id.
                            MobclickAgent.onEvent(mContext, "homeBanner_click", item.getBanners().get(position - 1).getId());
                            UleMobileLog.onClick(mContext, "", "首页功能", item.getBanners().get(position - 1).getLog_title(), mUserInfo.getUsrOnlyid());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .start();
        } else {
            // Hiding the banner also leaves its background and indicator unused for this row.
            helper.getView(R.id.top_banner).setVisibility(View.GONE);
        }

        // The location label uses the user's organisation province first and falls back to
        // AppManager.province, shortened in both cases.
        if (ValueUtils.isNotEmpty(mUserInfo) && ValueUtils.isNotEmpty(mUserInfo.getOrgProvinceName())) {
            DrawableTextView textView = helper.getView(R.id.tv_location);
            textView.setText(UtilTools.getShortProvinceStr(mUserInfo.getOrgProvinceName()));
        } else if (ValueUtils.isNotEmpty(AppManager.province)) {
            DrawableTextView textView = helper.getView(R.id.tv_location);
            textView.setText(UtilTools.getShortProvinceStr(AppManager.province));
        }
    }

    @SuppressLint("SetTextI18n")
    private void setGoodsData(BaseViewHolder helper, ZgMainPageModel item) {
        // The first row of goods gets a 10dp top gap and later rows 6dp, so the grid begins a
        // little lower below the section above.
        int topMargin = item.isFirstLine() ? mDp2px10 : mDp2px6;
        // Odd items sit in the right column, with half of 6dp on the inner left and 10dp on the
        // outer right; even items mirror that, so two cards leave a 6dp gap between them.
        if (item.isOddItem()) {
            ((RecyclerView.LayoutParams) helper.itemView.getLayoutParams()).setMargins(mDp2px6 / 2, topMargin, mDp2px10, 0);
        } else {
            ((RecyclerView.LayoutParams) helper.itemView.getLayoutParams()).setMargins(mDp2px10, topMargin, mDp2px6 / 2, 0);
        }

        // The image URL is rewritten to request the XL size before loading, with a placeholder
        // while it loads.
        UleImageView mGoodImage = helper.getView(R.id.iv_goods);//商品图片
        mGoodImage.load(UleImageUtils.getImageUrlBySize(item.getCustomImgUrl(), UleImageUtils.ImageSize.XL), R.drawable.image_place,
                new CornerTransform(mContext, 7, false, false, true, true));
        UleImageView mMarkImage = helper.getView(R.id.iv_mark);//商品标签
        mMarkImage.load(item.getIconImage());

        TextView mNormalPrice = helper.getView(R.id.tv_normal_price);//商品价格
        // An empty sale price shows "¥0.00"; otherwise the price is formatted by format2Percentile
        // and prefixed with "¥".
        mNormalPrice.setText("¥" + (ValueUtils.isStrNotEmpty(item.getSalePrice()) ? ValueUtils.format2Percentile(item.getSalePrice()) : "0.00"));
        TextView mNormalName = helper.getView(R.id.tv_normal_name);//商品名字
        // Appending "" turns a null title into the text "null" instead of passing null to the
        // view.
        mNormalName.setText(item.getCustomTitle() + "");
        TextView mNormalSales = helper.getView(R.id.tv_normal_sales);//商品销量
        // Both counts are parsed and added, so "120" and "30" show 150.
        int sale1 = ValueUtils.parseInt(item.getSales_volume());
        int sale2 = ValueUtils.parseInt(item.getTotalSold());
        mNormalSales.setText((sale1 + sale2) + "");
        // The share tag's visibility is set on both branches, so a recycled card never keeps a
        // stale tag.
        if (item.isShared()) {
            helper.getView(R.id.tv_share_tag).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_share_tag).setVisibility(View.GONE);
        }

        // Points-priced goods hide the price and commission and show the points title and price;
        // each branch sets every one of these views so recycled cards stay consistent.
        if (item.isJiFenListing()) {
            //积分商品显示积分信息
            helper.getView(R.id.ll_commission).setVisibility(View.GONE);
            helper.getView(R.id.tv_normal_price).setVisibility(View.GONE);
            // The points title is hidden when empty or null, and the points price is always shown
            // in this branch.
            helper.getView(R.id.tv_integral_title).setVisibility(ValueUtils.isStrEmptyAndNull(item.getJiFenTitle()) ? View.GONE : View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_integral_title)).setText(item.getJiFenTitle());
            helper.getView(R.id.tv_integral_price).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_integral_price)).setText(item.getJiFenPrice());
        } else {
            // The commission is formatted first, so the zero test below is a string compare
            // against "0.00".
            String commission = ValueUtils.format2Percentile(item.getCommission());
            // A zero commission makes the block INVISIBLE, keeping its space so cards in a row
            // stay the same height.
            if ("0.00".equals(commission)) {
                helper.getView(R.id.ll_commission).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.ll_commission).setVisibility(View.VISIBLE);
            }
            helper.getView(R.id.tv_normal_price).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_integral_title).setVisibility(View.GONE);
            helper.getView(R.id.tv_integral_price).setVisibility(View.GONE);
            TextView mCommission = helper.getView(R.id.tv_commission);//佣金
            // The label text is "最高收益 ¥" followed by the amount, and the amount is passed again so
            // the formatter can style that part.
            mCommission.setText(PriceUtils.formatCommissionTitle("最高收益 ¥" + commission, commission));

        }
        // Card and share taps go to the base adapter's child-click listener.
        helper.addOnClickListener(R.id.ll_high_commission_goods, R.id.iv_share);

    }

    /**
     * Stores the model whose background URL is drawn behind the banner; it is read during binding,
     * so it must be set before the banner row binds or the row must be bound again.
     */
    public void setBannerAdnHeaderControl(IndexBottomBannerModel.IndexInfoBean bannerAndHeaderControl) {
        this.bannerAndHeaderControl = bannerAndHeaderControl;
    }

    /**
     * Returns whatever model was last stored, or null if none was set.
     */
    public IndexBottomBannerModel.IndexInfoBean getBannerAndHeaderControl() {
        return this.bannerAndHeaderControl;
    }

    /**
     * Shared by the setter, the getter and the banner binding; null means no banner background is
     * drawn.
     */
    private IndexBottomBannerModel.IndexInfoBean bannerAndHeaderControl;


}
