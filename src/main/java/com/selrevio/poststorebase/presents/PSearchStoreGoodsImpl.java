/*
 * Drives the store goods search screen: it fetches a page of goods for one or more store ids, with
 * optional sorting and keyword, and adds the current search word to goods preview urls.
 * setSearchWord stores the word that showGoodsPreviewUrl later encodes, so it has to be called
 * before a preview for the word to appear there. getStoreGoodsList takes its own keyword parameter
 * and does not store it. It signs the request with the token, timestamp, user id, paging and store
 * ids, and hands the result to the activity whatever its code.
 */
package com.selrevio.poststorebase.presents;

import android.util.Base64;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.StoreGoodsModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.BasePresent;
import com.selrevio.poststorebase.ui.SearchStoreGoodsActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PSearchStoreGoodsImpl extends BasePresent<SearchStoreGoodsActivity> {
    /**
     * Starts empty and is only ever replaced by a non-empty value, so the last non-empty search
     * word stays in use.
     */
    private String keyWords = "";
    @Override
    protected void showShareDialog(ShareInfo mShareInfo) {
        if (currentPageFinished()) {
            return;
        }
        getV().showShareDialog(mShareInfo);
    }

    @Override
    public void showGoodsPreviewUrl(String url) {
        if (ValueUtils.isStrNotEmpty(keyWords)) {
            byte[] encodeBytes = keyWords.getBytes(StandardCharsets.UTF_8);
            // The keyword is encoded as UTF-8, then as Base64 with the URL-safe alphabet, no
            // padding and no line breaks, so it can sit in a query string unescaped.
            String encodeStr = Base64.encodeToString(encodeBytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            // Example: "item?id=7" becomes "item?id=7&keywords=" plus the code, while "item"
            // becomes "item?&keywords=" plus the code.
            if (url.contains("?")) {
                url+="&keywords="+encodeStr;
            } else {
                url+="?&keywords="+encodeStr;
            }
        }
        // The url is logged before the finished-page check, so it is logged even when the view is
        // not updated.
        Logger.d("mPreviewUrl="+url);
        if (currentPageFinished()) {
            return;
        }
        getV().setPreviewUrl(url);
    }

    /**
     * 获取店铺商品
     *
     * @param model      分页
     * @param sortType   排序字段
     * @param sortOrder  排序类型
     * @param uleStoreId ule商铺ID 多个拼接
     * @param keyWords   搜索关键字
     */
    public void getStoreGoodsList(PageModel model, String sortType, String sortOrder, String uleStoreId, String keyWords) {
        SortedMap<String, String> signs = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] keys = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", timestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            // Besides the common headers, the signature here also covers page size, page index and
            // store ids. Sort fields and keyword are sent in the query map but are not signed.
            params.put("PAGESIZE", model.PageSize);
            params.put("PAGEINDEX", model.PageIndex);
            params.put("ULESTOREIDS", uleStoreId);
            String sign = EncryptUtils.getFeedbackSign(keys, params);
            signs.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            signs.put("X-Emp-Signature", sign);
            signs.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageSize", String.valueOf(model.PageSize));
        map.put("pageIndex", "" + model.PageIndex);
        map.put("uleStoreIds", uleStoreId);
        // Sort fields are sent only when sortType is non-empty and not "0", and sortOrder is sent
        // only together with it.
        if (ValueUtils.isStrNotEmpty(sortType) && !"0".equals(sortType)) {
            map.put("sortType", sortType);
            map.put("sortOrder", sortOrder);
        }
        if (ValueUtils.isNotEmpty(keyWords)) {
            map.put("keyword", keyWords);
        }

        Api.getYlxdApiServer().getStoreGoodsList(signs, map)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<StoreGoodsModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        // The toast runs before the finished check, so it appears even after the
                        // page has closed; only the null hand-off to the view is skipped then.
                        ToastUtil.showShort(com.selrevio.poststorebase.R.string.net_error_please_try_again_later);
                        if (currentPageFinished()) {
                            return;
                        }
                        getV().setStoreGoodsData(null);
                    }

                    @Override
                    public void onNext(StoreGoodsModel storeGoodsModel) {
                        if (currentPageFinished()) {
                            return;
                        }
                        // The model reaches the view whatever its code, and a code other than
                        // "0000" also toasts the server message.
                        getV().setStoreGoodsData(storeGoodsModel);
                        if (!"0000".equals(storeGoodsModel.getCode())) {
                            ToastUtil.showShort(storeGoodsModel.getMessage());
                        }
                    }
                });
    }

    public void setSearchWord(String keyWords) {
        if (ValueUtils.isStrNotEmpty(keyWords)) {
            this.keyWords = keyWords;
        }
    }
}
