/*
 * Presenter for the goods-source screen: it loads paged goods lists and adds goods to favourites
 * through signed requests, and it adds the current search word to goods preview URLs. Both
 * requests build the same three signature headers from the user's token, user id and a millisecond
 * timestamp; the goods request also signs paging and keyword values. The request body then gets
 * paging, sort, category, province and area fields. Replies reach the view only while its page is
 * still alive. The caller must use setSearchWord before a preview URL is built, or no keyword is
 * added.
 */
package com.selrevio.poststorebase.presents;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.CouponGoodsModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.BasePresent;
import com.selrevio.poststorebase.ui.GoodsSourceActivity;
import com.selrevio.poststorebase.utils.IndexGpsDataUtil;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PGoodsSourceImpl extends BasePresent<GoodsSourceActivity> {

    /**
     * When true, a non-"0" cityFlag passed to getGoodsSource is also sent as cateId.
     */
    private boolean needRequestCateId = true;
    /**
     * Last non-empty word given to setSearchWord. It starts empty, and while empty no keywords
     * parameter is added to preview URLs.
     */
    private String keyWords = "";

    @Override
    protected void showShareDialog(ShareInfo shareInfo) {
        //当前页面存活时再显示分享
        if (!currentPageFinished()) {
            getV().showShareDialog(shareInfo);
        }
    }

    /**
     * Adds the search word as a URL-safe Base64 value with no padding or line breaks. For example,
     * "ab" encodes to "YWI" and "/p" becomes "/p?&keywords=YWI", while "/p?a=1" becomes
     * "/p?a=1&keywords=YWI".
     */
    @Override
    protected void showGoodsPreviewUrl(String mPreviewUrl) {
        if (ValueUtils.isStrNotEmpty(keyWords)) {
            String encodedKeyWords = Base64.encodeToString(keyWords.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            if (mPreviewUrl.contains("?")) {
                mPreviewUrl += "&" +
                        "keywords" + "=" +
                        encodedKeyWords;
            } else {
                mPreviewUrl += "?&" +
                        "keywords" + "=" +
                        encodedKeyWords;
            }
        }
        Logger.d("mPreviewUrl=" + mPreviewUrl);
        //当前页面存活时再设置预览地址
        if (!currentPageFinished()) {
            getV().setPreviewUrl(mPreviewUrl);
        }
    }

    public boolean isNeedRequestCateId() {
        return needRequestCateId;
    }

    public void setNeedRequestCateId(boolean needRequestCateId) {
        this.needRequestCateId = needRequestCateId;
    }


    /**
     * Loads one page of goods. pageModel gives PageIndex and PageSize, and PageIndex == 1 is
     * passed to the view as the first-page flag. keyword, sortType and cityFlag are each optional.
     */
    public void getGoodsSource(String sortType, String sortOrder, String keyword, String cityFlag, final PageModel pageModel) {
        // TreeMap keeps keys sorted. If anything in the try block throws, the exception is only
        // printed, and the request still goes out with whatever headers were added before the
        // failure.
        SortedMap<String, String> headMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(
                    AppManager.getAppManager().getUserInfo().getToken(),
                    timestamp);
            // Signed values in key order. A missing keyword is signed as an empty string, while
            // the body leaves it out completely.
            SortedMap<String, Object> param = new TreeMap<>();
            param.put("X-EMP-TIMESTAMP", timestamp);
            param.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            param.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            param.put("PAGESIZE", pageModel.PageSize);
            param.put("PAGEINDEX", pageModel.PageIndex);
            if (ValueUtils.isStrNotEmpty(keyword)) {
                param.put("KEYWORD", keyword);
            } else {
                param.put("KEYWORD", "");
            }
            String encode = EncryptUtils.getFeedbackSign(key, param);
            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", encode);
            headMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("pageIndex",pageModel.PageIndex);
        bodyMap.put("pageSize",pageModel.PageSize);
        if(ValueUtils.isNotEmpty(keyword)) {
            bodyMap.put("keyword", keyword);
        }
        // Sorting is sent only for a non-empty sortType other than "0", and sortOrder is sent only
        // together with it.
        if (!TextUtils.isEmpty(sortType) && !"0".equals(sortType)) {
            bodyMap.put("sortType", sortType);
            bodyMap.put("sortOrder", sortOrder);
        }
        // The body's cityFlag is always "1" once any cityFlag is given. The passed value itself
        // becomes cateId, so "12" gives cityFlag "1" and cateId "12", while "0" gives only
        // cityFlag "1".
        if (ValueUtils.isNotEmpty(cityFlag)){
            bodyMap.put("cityFlag","1");
            if (isNeedRequestCateId() && !TextUtils.equals("0",cityFlag)){
                bodyMap.put("cateId",cityFlag);
            }
        }

        // The user's organisation province is used unless it is empty or "58093". Otherwise
        // AppManager.province is used, and if both are missing an empty string is sent, because
        // the key is always put.
        String provinceNameOrId = "", provId = AppManager.getAppManager().getUserInfo().getOrgProvince();
        if (ValueUtils.isStrNotEmpty(provId) && !TextUtils.equals("58093", provId)) {
            provinceNameOrId = provId;
        } else if (ValueUtils.isStrNotEmpty(AppManager.province)) {
            provinceNameOrId = AppManager.province;
        }

        // The chosen city code is sent as area only in the Ylxdyx configuration.
        if (Config.isYlxdyx()) {
            String code = IndexGpsDataUtil.getInstance().getChooseCityCode();
            bodyMap.put("area", code);
        }
        bodyMap.put("provinceNameOrId", provinceNameOrId);

        Api.getYlxdApiServer().getGoodsSource(headMap, bodyMap)
                .compose(RxApiUtil.<CouponGoodsModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<CouponGoodsModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<CouponGoodsModel>() {
                    // On a network failure, a live view gets a null model with the first-page
                    // flag, and the error toast is shown even if the page has finished.
                    @Override
                    public void onError(ResponseThrowable e) {
                        if (!currentPageFinished()) {
                            getV().setGoodsSource(null, pageModel.PageIndex == 1);
                        }
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(CouponGoodsModel model) {
                        // Only code "0000" reaches the view. Any other code shows the server
                        // message as a toast, even when the page has finished.
                        if ("0000".equals(model.getCode())) {
                            if (!currentPageFinished()) {
                                getV().setGoodsSource(model, pageModel.PageIndex == 1);
                            }
                        } else {
                            ToastUtil.showShort(model.getMessage());
                        }
                    }

                });
    }


    /**
     * Adds one goods item to favourites. The signature covers only timestamp, token and user id,
     * and goodsId is passed separately to the API.
     */
    public void favouriteAdd(String goodsId) {
        SortedMap<String, String> headMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(
                    AppManager.getAppManager().getUserInfo().getToken(),
                    timestamp);
            SortedMap<String, Object> param = new TreeMap<>();
            param.put("X-EMP-TIMESTAMP", timestamp);
            param.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            param.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String encode = EncryptUtils.getFeedbackSign(key, param);
            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", encode);
            headMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().favoriteAdd(headMap, goodsId)
                .compose(RxApiUtil.<BaseModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        ToastUtil.showShort("网络错误，稍后请重试");
                    }

                    // Nothing happens once the page has finished, not even a toast. On "0000" a
                    // favourites-changed bus event is posted and a custom tip layout is shown,
                    // which requires the view to be a Context.
                    @Override
                    public void onNext(BaseModel model) {
                        if (!currentPageFinished())
                            if ("0000".equals(model.getCode())) {
                                RxBusManager.postAddToFavorites();
                                View layout = LayoutInflater.from((Context) getV()).inflate(R.layout.view_favorite_add_tip, null);
                                ToastUtil.showView((Context) getV(), layout, 1);
                            } else {
                                ToastUtil.showShort(model.getMessage());
                            }
                    }

                });
    }

    /**
     * Empty input is ignored, so this method never clears a keyword stored earlier.
     */
    public void setSearchWord(String keyWords) {
        if(ValueUtils.isStrNotEmpty(keyWords)){
            this.keyWords = keyWords;
        }
    }

}
