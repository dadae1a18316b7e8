/*
 * Holds the data a share action needs: title, text, link, image, product id, name, prices,
 * commission, and WeChat mini-program page fields. The configBy* methods fill the product fields
 * from one list-item model plus the user's store name, all through configShareInfo. The
 * transShare* methods then lay a server share response over them: they pick the link, may rewrite
 * the title and text from a random template, and copy mini-program data. The templates fill
 * #salePrice# and #listName# from fields that configBy* sets, so configBy* should run first.
 * getShareUrl and getWXMiniProgram_pageUrl add srcid each time they are read, not when the value
 * is stored.
 */
package com.selrevio.poststorebase.model;

import android.text.TextUtils;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.analytics.ConstUleSrcid;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.utils.UleImageUtils;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.List;
import java.util.Random;

public class ShareInfo extends BaseModel{
    private static final long serialVersionUID = 20180126L;
    private String shareTitle;//分享主标题
    private String shareContent;//分享内容
    private String shareImageUrl;//分享图片
    private String shareUrl;//分享链接
    private String listId;
    private String listName;//分享商品名称
    private String sharePrice;//分享商品现价
    private String marketPrice;
    private String shareCommission;
    private List<String> listImage;
    private List<String> listImage2;
    /**
     * The constructor sets this to -1; no method here reads it except its getter.
     */
    private int shareMode;//分享方式

    private String gameFlag;

    /**
     * 分享前判断是否是保险商品
     */
    private String  insuranceFlag;

    /**
     * Only transSharePk and its setter write this; no other share field changes with it.
     */
    private SharePkInvite sharePkInvite;    //pk匹配邀请分享

    public String getIsFavsListing() {
        return isFavsListing;
    }

    public void setIsFavsListing(String isFavsListing) {
        this.isFavsListing = isFavsListing;
    }

    private String isFavsListing;//如果接口返回的isFavsListing不为空传入的字段，如果为空，设为空串


    public String getShareFrom() {
        return shareFrom;
    }

    public void setShareFrom(String shareFrom) {
        this.shareFrom = shareFrom;
    }

    private String shareFrom;//分享来源

    /**
     * The two listing converters overwrite this only when the response value is non-empty, so an
     * earlier value survives otherwise. transShareStore always overwrites it, even with an empty
     * value.
     */
    private String shareOptions;//分享弹层显示方式

    public String getShareCommissionLongText() {
        return shareCommissionLongText;
    }

    private String shareCommissionLongText;//分享佣金提示语

    public void setShareCommissionLongText(String shareCommissionLongText) {
        this.shareCommissionLongText = shareCommissionLongText;
    }


    /**
     * Copied unchanged from the share response by both listing converters; nothing here reads it.
     */
    private String additionalShareInfo;//是否符合分佣规则等信息

    public String getAdditionalShareInfo() {
        return additionalShareInfo;
    }

    public void setAdditionalShareInfo(String additionalShareInfo) {
        this.additionalShareInfo = additionalShareInfo;
    }

    private String articleUrl;//海报详细链接


    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }


    public String getPredictionDesc() {
        return predictionDesc;
    }

    public void setPredictionDesc(String predictionDesc) {
        this.predictionDesc = predictionDesc;
    }

    private String predictionDesc;


    public String getPrediction() {
        return prediction;
    }

    public void setPrediction(String prediction) {
        this.prediction = prediction;
    }

    /**
     * Both listing converters take this from the top-level response model, not from its data
     * object.
     */
    private String prediction;//预估佣金


    public String getPosterTips() {
        return posterTips;
    }

    public void setPosterTips(String posterTips) {
        this.posterTips = posterTips;
    }

    private String posterTips;//海报上所需提示语


    public String getFavsListingStr() {
        return favsListingStr;
    }

    public void setFavsListingStr(String favsListingStr) {
        this.favsListingStr = favsListingStr;
    }


    public String getRuleDescription() {
        return ruleDescription;
    }

    public void setRuleDescription(String ruleDescription) {
        this.ruleDescription = ruleDescription;
    }


    public String getPosterImageUrl() {
        return posterImageUrl;
    }

    public void setPosterImageUrl(String posterImageUrl) {
        this.posterImageUrl = posterImageUrl;
    }

    /**
     * Copied from the share response data by both listing converters, whether empty or not.
     */
    private String favsListingStr;

    private String ruleDescription;

    private String posterImageUrl;//"海报照片链接"

    /**
     * The converters store the bare shareUrl field here. srcid is added only when the getter is
     * read.
     */
    private String WXMiniProgram_pageUrl;//小程序页面链接

    private String WXMiniProgram_OriginalId;//小程序的原始id

    private String WXMiniProgram_path;//小程序页面路径

    private String isOldShareMode;

    public String getShareUrl3() {
        return shareUrl3;
    }

    public void setShareUrl3(String shareUrl3) {
        this.shareUrl3 = shareUrl3;
    }

    public String getShareUrl4() {
        return shareUrl4;
    }

    public void setShareUrl4(String shareUrl4) {
        this.shareUrl4 = shareUrl4;
    }

    /**
     * These keep the raw server links even after the converters copy one of them into shareUrl, so
     * callers can still read the other.
     */
    private String shareUrl3;

    private String shareUrl4;

    private String jsFunction;

    /**
     * Defaults: the share-success callback runs, a single image is shared, and shareMode starts at
     * -1. position starts at -1 from its field initializer.
     */
    public ShareInfo() {
        this.canShareOkCallBack = true;
        this.isMultiImage = false;
        this.shareMode = -1;
    }


    /**
     * 是否执行分享成功的回调
     */
    private boolean canShareOkCallBack;

    private String currentPageTitle;//当前跳转分享组件的界面标题

    private boolean isMultiImage;//默认值为false

    /**
     * Central writer for every configBy* method, and it returns this so a converter call can
     * follow. The parameter order differs from the field order: shareUrl is third and
     * shareImageUrl fourth. All ten fields are overwritten, so a caller passing "" for shareFrom
     * clears any value set before.
     */
    public ShareInfo configShareInfo(String shareTitle, String shareContent, String shareUrl, String shareImageUrl, String listId,
                                     String listName, String sharePrice, String marketPrice, String shareCommission, String shareFrom){
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareImageUrl = shareImageUrl;
        this.shareUrl = shareUrl;
        this.listId = listId;
        this.listName = listName;
        this.sharePrice = sharePrice;
        this.marketPrice = marketPrice;
        this.shareCommission = shareCommission;
        this.shareFrom = shareFrom;
        return this;
    }

    /**
     * Every configBy* method uses the station name as the share title and falls back to the user
     * name plus "的小店" when it is empty. The price becomes "0.00" when empty, and thousands commas
     * are stripped, so "1,299.00" gives "1299.00". There is no check for a zero or negative price
     * here. The link is passed as "" for a transShare* method to fill later.
     */
    public ShareInfo configByLoveGoods(UserInfo userInfo, LoveHelpGoodsModel.DataBean.EventUlestorepoorDtBean product) {
        String stationName = ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : userInfo.getUsrName() + "的小店";
        String sharePrice = ValueUtils.isStrEmpty(product.getMinPrice()) ? "0.00" : (product.getMinPrice().contains(",") ? product.getMinPrice().replace(",", "") : product.getMinPrice());
        return configShareInfo(stationName, product.getListingName(), "", product.getImgUrl(), product.getListingId(), product.getListingName(),
                sharePrice, product.getMaxPrice(), product.getDgTotalCommission(), "");
    }

    /**
     * Only the image is filled, and the insurance type goes into listId. Title text, name, prices
     * and commission are all "".
     */
    public ShareInfo configByMedicalInsurance(UserInfo userInfo, MedicalInsuranceModel.MedicalInsuranceInfo product) {
        String stationName = ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : userInfo.getUsrName() + "的小店";
        return configShareInfo(stationName, "", "", product.getImgUrl(), product.getInsurance_type(), "",
                "", "", "", "");
    }

    /**
     * setListImage runs first, so the product's own image list is rewritten in place to full URLs.
     * shareImageUrl is "", so the converters' mini-program image falls back to the first list
     * image.
     */
    public ShareInfo configByIndexMedicalInsurance(UserInfo userInfo, MainPageModel product) {
        String stationName = ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : userInfo.getUsrName() + "的小店";
        setListImage(product.getImageList());
        return configShareInfo(stationName, "", "", "", product.getGoodsId(), "",
                "", "", "", "");
    }

    /**
     * The image is defImgUrl when that is non-empty, otherwise imgUrl.
     */
    public ShareInfo configByCollectionGoods(UserInfo userInfo, CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo product) {
        String stationName = ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : userInfo.getUsrName() + "的小店";
        String sharePrice = ValueUtils.isStrEmpty(product.getSalePrice()) ? "0.00" : (product.getSalePrice().contains(",") ? product.getSalePrice().replace(",", "") : product.getSalePrice());
        return configShareInfo(stationName, product.getListName(), "", (TextUtils.isEmpty(product.getDefImgUrl()) ? product.getImgUrl() : product.getDefImgUrl()),
                product.getListId(), product.getListName(), sharePrice, product.getMarketPrice(),
                product.getCommission(), "");
    }

    /**
     * The price comes from getShowProvince. After commas are stripped, any value that parses to
     * zero or less becomes "0.00", so "-1" gives "0.00". The station name serves as title, text
     * and list name, the link comes from the product, and the market price equals the share price.
     */
    public ShareInfo configByDialogConfigInfo(UserInfo userInfo, MainPageDialogConfigModel.EventDialogConfigInfo product) {
        String stationName = ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : userInfo.getUsrName() + "的小店";
        String sharePrice = ValueUtils.isStrEmpty(product.getShowProvince()) ? "0.00" : (product.getShowProvince().contains(",") ? product.getShowProvince().replace(",", "") : product.getShowProvince());
        if (ValueUtils.parseDouble(sharePrice) <= 0) {
            sharePrice = "0.00";
        }
        return configShareInfo(stationName, stationName, product.getLink(),
                product.getImgUrl(), product.getListId(), stationName, sharePrice, sharePrice, "", "");
    }

    /**
     * When the cleaned share price parses to zero or less, the product's min price replaces it.
     * For example, sharePrice "0" with minPrice "9.9" gives "9.9". The max price becomes the
     * market price.
     */
    public ShareInfo configByCouponGoods(UserInfo userInfo, CouponGoodsModel.DataBean.RecommendInfo product) {
        String stationName = ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : userInfo.getUsrName() + "的小店";
        String sharePrice = ValueUtils.isStrEmpty(product.getSharePrice()) ? "0.00" : (product.getSharePrice().contains(",") ? product.getSharePrice().replace(",", "") : product.getSharePrice());
        if (ValueUtils.parseDouble(sharePrice) <= 0) {
            sharePrice = "" + product.getMinPrice();
        }
        return configShareInfo(stationName, product.getListName(), "", product.getDefImgUrl(),
                product.getListId(), product.getListName(), sharePrice, product.getMaxPrice(), product.getCommission(), "");
    }

    /**
     * Same price rule as configByCouponGoods: a non-positive share price falls back to the min
     * price, and the max price is the market price.
     */
    public ShareInfo configByEnterpriseGoods(UserInfo userInfo, EnterpriseListModel.Data.GoodsInfo product) {
        String stationName = ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : userInfo.getUsrName() + "的小店";
        String sharePrice = ValueUtils.isStrEmpty(product.getSharePrice()) ? "0.00" : (product.getSharePrice().contains(",") ? product.getSharePrice().replace(",", "") : product.getSharePrice());
        if (ValueUtils.parseDouble(sharePrice) <= 0) {
            sharePrice = "" + product.getMinPrice();
        }
        return configShareInfo(stationName, product.getListName(), "", product.getDefImgUrl(),
                product.getListId(), product.getListName(), sharePrice, product.getMaxPrice(), product.getCommission(), "");
    }

    /**
     * The share price goes through String.valueOf before the empty and comma checks, so it may be
     * any type. A non-positive result falls back to the zone price, which is also the market
     * price. No commission is passed.
     */
    public ShareInfo configByWholeGoods(UserInfo userInfo, WholeGoodsModel.DataBean.ListBean product) {
        String stationName = ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : userInfo.getUsrName() + "的小店";
        String sharePrice = String.valueOf(product.getSharePrice());
        sharePrice = ValueUtils.isStrEmpty(sharePrice) ? "0.00" : (sharePrice.contains(",") ? sharePrice.replace(",", "") : sharePrice);
        if (ValueUtils.parseDouble(sharePrice) <= 0) {
            sharePrice = "" + product.getZonePrice();
        }
        return configShareInfo(stationName, product.getListName(), "", product.getDefImgs(),
                product.getListId(), product.getListName(), sharePrice, String.valueOf(product.getZonePrice()), "", "");
    }

    /**
     * A non-positive sale price falls back to the market price. The market price itself becomes ""
     * when empty, and no commission is passed.
     */
    public ShareInfo configByCollectWholeGoods(UserInfo userInfo, WholeCollectGoodsModel.DataBean.ResultBean product) {
        String stationName = ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : userInfo.getUsrName() + "的小店";
        String sharePrice = String.valueOf(product.getSalePrice());
        sharePrice = ValueUtils.isStrEmpty(sharePrice) ? "0.00" : (sharePrice.contains(",") ? sharePrice.replace(",", "") : sharePrice);
        if (ValueUtils.parseDouble(sharePrice) <= 0) {
            sharePrice = "" + product.getMarketPrice();
        }
        return configShareInfo(stationName, product.getListName(), "", product.getImgUrl(),
                product.getListId(), product.getListName(), sharePrice, ValueUtils.isStrEmpty(product.getMarketPrice()) ? "" : product.getMarketPrice(), "", "");
    }

    /**
     * A non-positive price becomes "0.00". The market price is the raw sale price, so it keeps any
     * commas that were stripped from the share price.
     */
    public ShareInfo configByPickUpGoods(UserInfo userInfo, PickUpGoodsModel.HomeItem product) {
        String stationName = ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : userInfo.getUsrName() + "的小店";
        String sharePrice = ValueUtils.isStrEmpty(product.getSalePrice()) ? "0.00" : (product.getSalePrice().contains(",") ? product.getSalePrice().replace(",", "") : product.getSalePrice());
        if (ValueUtils.parseDouble(sharePrice) <= 0) {
            sharePrice = "0.00";
        }
        return configShareInfo(stationName, product.getCustomDesc(), "", product.getCustomImgUrl(),
                product.getListingId(), product.getCustomDesc(), sharePrice, product.getSalePrice(), product.getCommission(), "");
    }

    /**
     * Unlike the converters above, commas are not stripped before parsing. A non-positive price
     * falls back to the min price.
     */
    public ShareInfo configByIndexGoods(UserInfo userInfo, GoodsListModel.DataBean.ResultBean product) {
        String stationName = ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : userInfo.getUsrName() + "的小店";
        String sharePrice = ValueUtils.isStrEmpty(product.getSalePrice()) ? "0.00" : product.getSalePrice();
        if (ValueUtils.parseDouble(sharePrice) <= 0) {
            sharePrice = "" + product.getMinPrice();
        }
        return configShareInfo(stationName, product.getListingName(), "", product.getImgUrl(),
                product.getListingId(), product.getListingName(), sharePrice, product.getMaxPrice(), product.getCommission(), "");
    }

    /**
     * A non-positive price becomes "0.0", one decimal place unlike the "0.00" used elsewhere. The
     * same value is used for both share and market price.
     */
    public ShareInfo configByMainPageModel(UserInfo userInfo, MainPageModel product) {
        String stationName = ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : userInfo.getUsrName() + "的小店";
        String sharePrice = ValueUtils.isStrEmpty(product.getSalePrice()) ? "0.00" : product.getSalePrice();
        if (ValueUtils.parseDouble(sharePrice) <= 0) {
            sharePrice = "0.0";
        }
        return configShareInfo(stationName, product.getCustomTitle(), "", product.getCustomImgUrl(),
                product.getGoodsId(), product.getCustomTitle(), sharePrice, sharePrice, product.getCommission(), "");
    }

    /**
     * Same rules as configByMainPageModel, with the title field used as title, text and list name.
     */
    public ShareInfo configByIndexBottomGOodsModel(UserInfo userInfo, IndexBottomGoodsModel.DataBean product) {
        String stationName = ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : userInfo.getUsrName() + "的小店";
        String sharePrice = ValueUtils.isStrEmpty(product.getSalePrice()) ? "0.00" : product.getSalePrice();
        if (ValueUtils.parseDouble(sharePrice) <= 0) {
            sharePrice = "0.0";
        }
        return configShareInfo(stationName, product.getTitle(), "", product.getCustomImgUrl(),
                product.getListingId(), product.getTitle(), sharePrice, sharePrice, product.getCommission(), "");
    }


    public ShareInfo configByStoreGoods(UserInfo userInfo, CouponGoodsModel.DataBean.RecommendInfo product) {
        String stationName = ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : userInfo.getUsrName() + "的小店";
        String sharePrice = ValueUtils.isStrEmpty(product.getSharePrice()) ? "0.00" : (product.getSharePrice().contains(",") ? product.getSharePrice().replace(",", "") : product.getSharePrice());
        if (ValueUtils.parseDouble(sharePrice) <= 0) {
            sharePrice = "" + product.getMinPrice();
        }
        return configShareInfo(stationName, product.getListName(), "", product.getDefImgUrl(),
                product.getListId(), product.getListName(), sharePrice, product.getMaxPrice(), product.getCommission(), "");
    }

    /**
     * Lays a product share response over the fields set by configBy*. A null model or null data
     * returns this unchanged. Fields the response leaves out of a non-empty check are overwritten
     * even with null, for example articleUrl and favsListingStr.
     */
    public ShareInfo transShareListing(ShareGoodsModel model) {
        if (model == null || model.getData() == null) {
            return this;
        }
        // The link is picked in order shareUrl4, then shareUrl3, then "". So an empty shareUrl4
        // and a shareUrl3 of "a" give "a".
        if (ValueUtils.isStrNotEmpty(model.getData().getShareUrl4())) {
            setShareUrl(model.getData().getShareUrl4());
        }else if (ValueUtils.isStrNotEmpty(model.getData().getShareUrl3())) {
            setShareUrl(model.getData().getShareUrl3());
        }else{
            setShareUrl("");
        }
        setShareUrl3(model.getData().getShareUrl3());
        setShareUrl4(model.getData().getShareUrl4());
        setPrediction(model.getPrediction());//预估佣金
        setPredictionDesc(model.getPredictionDesc());

        setFavsListingStr(model.getData().getFavsListingStr());
        // An empty or null flag is stored as "", so readers never see null here after conversion.
        if (ValueUtils.isStrNotEmptyAndNull(model.getData().getIsFavsListing())) {
            setIsFavsListing(model.getData().getIsFavsListing());
        }else {
            setIsFavsListing("");
        }
        setArticleUrl(model.getData().getArticleUrl());

        setAdditionalShareInfo(model.getData().getAdditionalShareInfo());//是否符合分佣规则等信息

        setShareCommissionLongText(model.getData().getShareCommissionLongText());//分享佣金提示语
        setImageBanner(model.getData().getImageBanner());//分享图片链接
        if (ValueUtils.isStrNotEmpty(model.getData().getShareOptions())) {
            setShareOptions(model.getData().getShareOptions());
        }
        // One section is chosen at random, and its two templates may replace the title and text
        // from configBy*. An empty template leaves that field as it was.
        if (ValueUtils.isListNotEmpty(model.getData().getSectionList())) {
            // nextInt(size) returns 0 to size-1, so each section is equally likely. The list is
            // checked as non-empty first, which keeps the bound positive.
            int l = new Random().nextInt(model.getData().getSectionList().size());
            if (ValueUtils.isStrNotEmpty(model.getData().getSectionList().get(l).getAttribute1())) {
                // Placeholders take the current sharePrice and listName: "#listName# ¥#salePrice#"
                // with "Tea" and "12.50" gives "Tea ¥12.50". String.replace does not accept a null
                // replacement, so both fields must be set when the template is non-empty.
                setShareTitle(model.getData().getSectionList().get(l).getAttribute1().replace("#salePrice#", getSharePrice()).replace("#listName#", getListName()));
            }
            if (ValueUtils.isStrNotEmpty(model.getData().getSectionList().get(l).getAttribute2())) {
                setShareContent(model.getData().getSectionList().get(l).getAttribute2().replace("#salePrice#", getSharePrice()).replace("#listName#", getListName()));
            }
        }

        // Mini-program fields are filled only when the response carries them.
        if (model.getData().getMiniWxShareInfo()!=null){

            setWXMiniProgram_OriginalId(model.getData().getMiniWxShareInfo().getOriginalId());
            setWXMiniProgram_path(model.getData().getMiniWxShareInfo().getPath());
            // The bare field, which was just set above, is used here. srcid is added later by
            // getWXMiniProgram_pageUrl.
            setWXMiniProgram_pageUrl(shareUrl);

            // The image is the share image when present, otherwise the first list image. If
            // neither exists, the previous mini-program image is kept.
            if (!TextUtils.isEmpty(getShareImageUrl())){
                setWXMiniProgram_image(getShareImageUrl());
            }else{
                if (getListImage()!=null&&getListImage().size()>0){
                    setWXMiniProgram_image(getListImage().get(0));
                }
            }
        }
        return this;
    }

    /**
     * Same as transShareListing, except the share options come from getShareOptionsIndex.
     */
    public ShareInfo transShareIndexListing(ShareGoodsModel model) {
        if (model == null || model.getData() == null) {
            return this;
        }
        if (ValueUtils.isStrNotEmpty(model.getData().getShareUrl4())) {
            setShareUrl(model.getData().getShareUrl4());
        } else if (ValueUtils.isStrNotEmpty(model.getData().getShareUrl3())) {
            setShareUrl(model.getData().getShareUrl3());
        }else{
            setShareUrl("");
        }

        setShareUrl3(model.getData().getShareUrl3());
        setShareUrl4(model.getData().getShareUrl4());

        if (ValueUtils.isStrNotEmptyAndNull(model.getData().getIsFavsListing())) {
            setIsFavsListing(model.getData().getIsFavsListing());
        }else {
            setIsFavsListing("");
        }
        setArticleUrl(model.getData().getArticleUrl());
        setPrediction(model.getPrediction());//预估佣金
        setPredictionDesc(model.getPredictionDesc());

        setFavsListingStr(model.getData().getFavsListingStr());
        setAdditionalShareInfo(model.getData().getAdditionalShareInfo());//是否符合分佣规则等信息

        setShareCommissionLongText(model.getData().getShareCommissionLongText());//分享佣金提示语
        setImageBanner(model.getData().getImageBanner());//分享图片链接
        if (ValueUtils.isStrNotEmpty(model.getData().getShareOptionsIndex())) {
            setShareOptions(model.getData().getShareOptionsIndex());
        }
        // Same random template choice and placeholder rule as the listing converter, so sharePrice
        // and listName must be set first.
        if (ValueUtils.isListNotEmpty(model.getData().getSectionList())) {
            int l = new Random().nextInt(model.getData().getSectionList().size());
            if (ValueUtils.isStrNotEmpty(model.getData().getSectionList().get(l).getAttribute1())) {
                setShareTitle(model.getData().getSectionList().get(l).getAttribute1().replace("#salePrice#", getSharePrice()).replace("#listName#", getListName()));
            }
            if (ValueUtils.isStrNotEmpty(model.getData().getSectionList().get(l).getAttribute2())) {
                setShareContent(model.getData().getSectionList().get(l).getAttribute2().replace("#salePrice#", getSharePrice()).replace("#listName#", getListName()));
            }
        }
        if (model.getData().getMiniWxShareInfo()!=null){

            setWXMiniProgram_OriginalId(model.getData().getMiniWxShareInfo().getOriginalId());
            setWXMiniProgram_path(model.getData().getMiniWxShareInfo().getPath());
            setWXMiniProgram_pageUrl(shareUrl);

            if (!TextUtils.isEmpty(getShareImageUrl())){
                setWXMiniProgram_image(getShareImageUrl());
            }else{
                if (getListImage()!=null&&getListImage().size()>0){
                    setWXMiniProgram_image(getListImage().get(0));
                }
            }
        }
        return this;
    }

    /**
     * Builds a store share. Title and text come from the logged-in user through AppManager, not
     * from the response, and the response supplies the link, image and options. A null model or
     * null data leaves everything unchanged.
     */
    public ShareInfo transShareStore(ShareStoreModel model) {
        if (model == null || model.getData() == null) {
            return this;
        }
        setShareTitle(ValueUtils.isStrEmpty(AppManager.getAppManager().getUserInfo().getStationName())
                ? AppManager.getAppManager().getUserInfo().getUsrName() + "的小店" : AppManager.getAppManager().getUserInfo().getStationName());
        // An empty store description is replaced by a fixed invitation sentence.
        setShareContent(ValueUtils.isStrEmpty(AppManager.getAppManager().getUserInfo().getStoreDesc())
                ? "发现一家好店铺，分享你哦！" : AppManager.getAppManager().getUserInfo().getStoreDesc());
        if(!TextUtils.isEmpty(model.getData().getShareUrl4())){
            setShareUrl(model.getData().getShareUrl4());
        }else if (!TextUtils.isEmpty(model.getData().getShareUrl3())) {
            setShareUrl(model.getData().getShareUrl3());
        }else {
            setShareUrl("");
        }

        setShareUrl3(model.getData().getShareUrl3());
        setShareUrl4(model.getData().getShareUrl4());

        if (ValueUtils.isStrNotEmptyAndNull(model.getData().getIsFavsListing())) {
            setIsFavsListing(model.getData().getIsFavsListing());
        }else {
            setIsFavsListing("");
        }

        // Image order: the response image, then the user's image, then the app's default icon from
        // Config.
        if (!TextUtils.isEmpty(model.getData().getImageUrl())) {
            setShareImageUrl(model.getData().getImageUrl());
        } else if (!TextUtils.isEmpty(AppManager.getAppManager().getUserInfo().getImageUrl())) {
            setShareImageUrl(AppManager.getAppManager().getUserInfo().getImageUrl());
        } else {
            setShareImageUrl(Config.getUserDefIcon());
        }
        setShareOptions(model.getData().getShareOptions());
        // shareImageUrl has just been set from one of three sources. The list-image fallback below
        // is reached only when all three were empty.
        if (model.getData().getMiniWxShareInfo()!=null){

            setWXMiniProgram_OriginalId(model.getData().getMiniWxShareInfo().getOriginalId());
            setWXMiniProgram_path(model.getData().getMiniWxShareInfo().getPath());
            setWXMiniProgram_pageUrl(shareUrl);

            if (!TextUtils.isEmpty(getShareImageUrl())){
                setWXMiniProgram_image(getShareImageUrl());
            }else{
                if (getListImage()!=null&&getListImage().size()>0){
                    setWXMiniProgram_image(getListImage().get(0));
                }
            }
        }
        return this;
    }

    /**
     * Only attaches the PK invite; all other share fields stay as they were.
     */
    public ShareInfo transSharePk(SharePkInvite inviteTmp) {
        setSharePkInvite(inviteTmp);
        return this;
    }

    /**
     * The model's data is itself the link, and title and text are fixed registration copy. A null
     * model or empty data returns this unchanged.
     */
    public ShareInfo transShareStoreInvite(PopularizePostStoreModel model) {
        if (model == null || TextUtils.isEmpty(model.getData())) {
            return this;
        }
        setShareUrl(model.getData());
        setShareTitle("30秒快速注册，马上拥有属于您的小店");
        setShareContent("精选商品一键分享朋友圈，自己购买得返利，拼团购买享低价！你只管省钱就行");
        return this;
    }

    /**
     * Unlike most setters here, this one returns this so it can be chained after a converter.
     */
    public ShareInfo setCurrentPageTitle(String currentPageTitle) {
        this.currentPageTitle = currentPageTitle;
        return this;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * srcid is added on every read, so the value returned differs from the stored field. Calling
     * setSrcid after conversion still changes the result.
     */
    public String getShareUrl() {
        return ConstUleSrcid.getUrlWithSrcid(shareUrl, srcid);
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public String getSharePrice() {
        return sharePrice;
    }

    public void setSharePrice(String sharePrice) {
        this.sharePrice = sharePrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getShareCommission() {
        return shareCommission;
    }

    public void setShareCommission(String shareCommission) {
        this.shareCommission = shareCommission;
    }

    public List<String> getListImage() {
        return listImage;
    }

    /**
     * The caller's list is kept by reference and then rewritten in place by checkImageUrls. The
     * caller's own list therefore changes too.
     */
    public void setListImage(List<String> listImage) {
        this.listImage = listImage;
        checkImageUrls(listImage);
    }

    public List<String> getListImage2() {
        return listImage2;
    }

    /**
     * Same in-place URL rewrite as setListImage, applied to the second image list.
     */
    public void setListImage2(List<String> listImage2) {
        this.listImage2 = listImage2;
        checkImageUrls(listImage2);
    }

    public int getShareMode() {
        return shareMode;
    }

    public void setShareMode(int shareMode) {
        this.shareMode = shareMode;
    }

    public String getShareOptions() {
        return shareOptions;
    }

    public void setShareOptions(String shareOptions) {
        this.shareOptions = shareOptions;
    }

    public String getCurrentPageTitle() {
        return currentPageTitle;
    }

    public boolean isMultiImage() {
        return isMultiImage;
    }

    public void setMultiImage(boolean multiImage) {
        isMultiImage = multiImage;
    }

    public String getJsFunction() {
        return jsFunction;
    }

    public void setJsFunction(String jsFunction) {
        this.jsFunction = jsFunction;
    }

    public String getIsOldShareMode() {
        return isOldShareMode;
    }

    public void setIsOldShareMode(String isOldShareMode) {
        this.isOldShareMode = isOldShareMode;
    }

    public boolean isCanShareOkCallBack() {
        return canShareOkCallBack;
    }

    public void setCanShareOkCallBack(boolean canShareOkCallBack) {
        this.canShareOkCallBack = canShareOkCallBack;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getGameFlag() {
        return gameFlag;
    }

    public void setGameFlag(String gameFlag) {
        this.gameFlag = gameFlag;
    }

    public String getInsuranceFlag() {
        return insuranceFlag;
    }

    public void setInsuranceFlag(String insuranceFlag) {
        this.insuranceFlag = insuranceFlag;
    }

    private String imageBanner;

    public String getImageBanner() {
        return imageBanner;
    }

    public void setImageBanner(String imageBanner) {
        this.imageBanner = imageBanner;
    }

    /**
     * Adds srcid at read time, matching getShareUrl, so the stored page URL stays bare.
     */
    public String getWXMiniProgram_pageUrl(){
        return ConstUleSrcid.getUrlWithSrcid(WXMiniProgram_pageUrl, srcid);
    }
    public void setWXMiniProgram_pageUrl(String WXMiniProgram_pageUrl){
        this.WXMiniProgram_pageUrl=WXMiniProgram_pageUrl;
    }

    public String getWXMiniProgram_OriginalId(){
        return WXMiniProgram_OriginalId;
    }
    public void setWXMiniProgram_OriginalId(String WXMiniProgram_OriginalId){
        this.WXMiniProgram_OriginalId=WXMiniProgram_OriginalId;
    }
    public String getWXMiniProgram_path(){
        return WXMiniProgram_path;
    }
    public void setWXMiniProgram_path(String WXMiniProgram_path){
        this.WXMiniProgram_path=WXMiniProgram_path;
    }




    private String WXMiniProgram_image;

    public String getWXMiniProgram_image() {
        return WXMiniProgram_image;
    }

    public void setWXMiniProgram_image(String WXMiniProgram_image) {
        this.WXMiniProgram_image = WXMiniProgram_image;
    }


    public SharePkInvite getSharePkInvite() {
        return sharePkInvite;
    }

    public void setSharePkInvite(SharePkInvite sharePkInvite) {
        this.sharePkInvite = sharePkInvite;
    }


    private int position = -1;

    /**
     * Read by getShareUrl and getWXMiniProgram_pageUrl, so it takes effect whenever it is set
     * before those getters are called.
     */
    private String srcid;


    /**
     * Rewrites each entry that is not already absolute. A null or empty list, null or empty
     * entries, and entries starting with "http" (which covers "https") are skipped. Any other
     * entry, such as "//host/a.jpg", is passed to getImageUrlBySize with size XL, and the result
     * is prefixed with "https:".
     */
    public void checkImageUrls (List<String> imgUrls) {
        if (imgUrls == null || imgUrls.size() == 0) {
            return;
        }

        for (int i = 0; i < imgUrls.size(); i++) {
            if (imgUrls.get(i) == null || imgUrls.get(i).length() == 0) {
                continue;
            }
            if (imgUrls.get(i).startsWith("http")) {
                continue;
            }
            imgUrls.set(i, "https:" + UleImageUtils.getImageUrlBySize(imgUrls.get(i), UleImageUtils.ImageSize.XL));
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSrcid() {
        return srcid;
    }

    /**
     * Returns this so srcid can be set in the same chain as the configBy* and transShare* calls.
     */
    public ShareInfo setSrcid(String srcid) {
        this.srcid = srcid;
        return this;
    }

}
