/*
 * Presenter for a share-records list that loads pages of records, optionally filtered by a
 * keyword, and passes them to MyShareRecords. Each request carries the same signed token,
 * signature and timestamp headers built from the logged-in user. canJumpShareType tells the view
 * which record types may not be opened. showShareDialog is left empty, and preview URLs reach the
 * view only while the page is still active.
 */
package com.selrevio.poststorebase.presents;

import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.ShareRecordsModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.BasePresent;
import com.selrevio.poststorebase.ui.MyShareRecords;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeMap;

public class PMyShareRecordsImpl extends BasePresent<MyShareRecords> {

    /**
     * Share types for which canJumpShareType returns false; matching is by exact string.
     */
    private final static String[] nonClickShareType = {"5", "8", "10", "11", "13", "15"};

    /**
     * 是否可以跳转
     */
    public boolean canJumpShareType(String goodType) {
        // Example: "8" gives false and "3" gives true; null also gives true, since the list holds
        // no null.
        return !Arrays.asList(nonClickShareType).contains(goodType);
    }

    @Override
    protected void showShareDialog(ShareInfo shareInfo) {

    }

    /**
     * The request carries pageModel.PageSize and startIndex, while PageIndex is read only
     * afterwards to tell the view whether this was the first page.
     */
    public void getShareRecords(final PageModel pageModel, final  String keyWords) {

        TreeMap<String, String> headMap = new TreeMap<>();

        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            TreeMap<String, Object> paramsMap = new TreeMap<>();
            paramsMap.put("X-EMP-TIMESTAMP", timestamp);
            paramsMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            paramsMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, paramsMap);
            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", sign);
            headMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", String.valueOf(pageModel.PageSize));
        params.put("startIndex", String.valueOf(pageModel.startIndex));
        // The keyword parameter is added only when non-empty, so a blank search fetches unfiltered
        // records.
        if (ValueUtils.isStrNotEmpty(keyWords)) {
            params.put("keyword", keyWords);
        }
        Api.getYlxdApiServer().getShareRecords(headMap, params)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<ShareRecordsModel>() {
                    // Failures are dropped: no toast and no view update.
                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }

                    @Override
                    public void onNext(ShareRecordsModel baseModel) {
                        if ("0000".equals(baseModel.getCode())) {
                            if (!currentPageFinished()) {
                                // The second argument says whether PageIndex is 1, the third
                                // whether a keyword was used for this request.
                                getV().setShareRecords(baseModel, pageModel.PageIndex == 1,ValueUtils.isStrNotEmpty(keyWords));

                            }
                        } else {
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });

    }

    @Override
    public void showGoodsPreviewUrl(String previewUrl) {
        if (!currentPageFinished()) {
            getV().setPreviewUrl(previewUrl);
        }
    }
}
