/*
 * Loads, shares and removes the user's collected wholesale goods for WholeCollectGoodsActivity,
 * sending each request through RxApiUtil transformers and reporting results back to the view.
 * getZoneId gets a comma-joined zone id string, either from the per-user preference cache or from
 * the wholesale server. It stores that string in localZoneIds and then calls
 * getCollectionWholeGoods, which sends the field, so calling getCollectionWholeGoods first leaves
 * zoneId null. Ylxd requests carry token, signature and timestamp headers built from the current
 * user's token, while wholesale requests carry appid, timestamp and sign. deleteCollectGoods
 * reuses getCollectionWholeGoods to pull in one item after a removal.
 */
package com.selrevio.poststorebase.presents;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.DESSecret;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.ShareStoreModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.model.WholeCollectGoodsModel;
import com.selrevio.poststorebase.model.ZoneIdModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.BaseWholePresent;
import com.selrevio.poststorebase.ui.WholeCollectGoodsActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 我的 收藏 批发商品
 */
public class PWholeCollectGoodsImpl extends BaseWholePresent<WholeCollectGoodsActivity> {
    /**
     * Comma-joined zone ids that getCollectionWholeGoods sends as zoneId. Only getZoneId writes
     * it, from the cache via getLocalZoneIds or from a fresh server reply. It is null before that,
     * or when the cache holds no ids.
     */
    private String localZoneIds;

    /**
     * 收藏 批发商品
     */
    public void getCollectionWholeGoods(PageModel pageModel, final boolean isAddAfterDelete) {
        // Header map for the Ylxd server. If building the signature throws, the exception is only
        // printed and the request still goes out with whichever of the three headers were already
        // put.
        SortedMap<String, String> map = new TreeMap<>();
        try {
            String A_timestamp = String.valueOf(System.currentTimeMillis());
            // The signing key is derived from the user's token together with this timestamp, so
            // the same A_timestamp string is sent as X-Emp-Timestamp.
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), A_timestamp);
            // A TreeMap, so the three X-EMP entries reach getFeedbackSign in key order whatever
            // the insertion order.
            SortedMap<String, Object> paramsMap = new TreeMap<String, Object>();
            paramsMap.put("X-EMP-TIMESTAMP", A_timestamp);
            paramsMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            paramsMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String params = EncryptUtils.getFeedbackSign(key, paramsMap);

            map.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-Emp-Signature", params);
            map.put("X-Emp-Timestamp", A_timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> signMap = new HashMap<>();
        // Paging here uses startIndex, not PageIndex as the wholesale goods query does, and both
        // numbers are sent as strings.
        signMap.put("pageSize", String.valueOf(pageModel.PageSize));
        signMap.put("startIndex", String.valueOf(pageModel.startIndex));
        signMap.put("subType", "3");
        // Read from the field that getZoneId set, not re-read from the cache.
        signMap.put("zoneId", localZoneIds);
        Api.getYlxdApiServer()
                .getCollectionWholeGoods(map, signMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<WholeCollectGoodsModel>() {

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // Each callback below returns before touching getV() once
                        // currentPageFinished() reports true.
                        if (currentPageFinished()) {
                            return;
                        }

                        // A network failure gives the view null and passes isAddAfterDelete
                        // through unchanged, as on success.
                        getV().setWholeCollectGoods(null, isAddAfterDelete);
                    }

                    @Override
                    public void onNext(WholeCollectGoodsModel wholeGoodsModel) {
                        if (currentPageFinished()) {
                            return;
                        }

                        // Only the code "0000" counts as success; any other code gives the view
                        // null and toasts the server message.
                        if ("0000".equals(wholeGoodsModel.getCode())) {
                            getV().setWholeCollectGoods(wholeGoodsModel.getData(), isAddAfterDelete);
                        } else {
                            getV().setWholeCollectGoods(null, isAddAfterDelete);
                            ToastUtil.showShort(wholeGoodsModel.getMessage());
                        }
                    }
                });
    }

    /**
     * 根据经营地址，获取周边ID，判断当前地址和这个经营地址的缓存地址，是否相同
     * 相同，则不再调用这个接口，直接调用 getCollectionWholeGoods
     *
     * @param user 用户信息
     */
    public void getZoneId(final UserInfo user, final PageModel pageModel) {
        // Cache key for the address: province, city, area and town concatenated. It includes the
        // town although the zone request sends only province, city and area, so a change of town
        // alone also forces a fresh lookup.
        String orgAddress = user.getOrgProvince() + user.getOrgCity() + user.getOrgArea() + user.getOrgTown();
        // The cached address and the cached zone ids are stored under keys suffixed with the
        // user's id, so each user has a separate cache.
        String localOrgAddress = (String) AppManager.mAppSpDataUtils.get("ZoneIdOrg" + user.getUsrOnlyid(), "");
        // getLocalZoneIds reads the cache for the user held by AppManager, not for the user passed
        // in here.
        localZoneIds = getLocalZoneIds();
        // Cache hit: same address and a non-empty id string. The zone request is skipped and the
        // goods list loads at once with isAddAfterDelete false.
        if (orgAddress.equals(localOrgAddress) && ValueUtils.isStrNotEmptyAndNull(localZoneIds)) {
            getCollectionWholeGoods(pageModel, false);
            return;
        }
        SortedMap<String, String> map = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // Wholesale signature: String2MD5 over app id, app secret and timestamp concatenated
            // in that order, with the same timestamp sent beside it.
            String sign = DESSecret.String2MD5(
                    AppManager.getAppManager().appinfo.appWholeId +
                            AppManager.getAppManager().appinfo.appWholeSecret
                            + timestamp);
            map.put("timestamp", timestamp);
            map.put("appid", AppManager.getAppManager().appinfo.appWholeId);
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> signMap = new HashMap<>();
        signMap.put("jituanId", user.getOrgType());
        signMap.put("provinceId", user.getOrgProvince());
        signMap.put("cityId", user.getOrgCity());
        signMap.put("xianId", user.getOrgArea());
        // Unlike the Ylxd requests in this class, this lookup has no progress dialog transformer.
        Api.getWholesaleServer()
                .getZoneId(map, signMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<ZoneIdModel>() {

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        if (currentPageFinished()) {
                            return;
                        }
                        // A failed lookup ends the chain: the view gets null and no goods request
                        // is made.
                        getV().setWholeCollectGoods(null, false);
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(ZoneIdModel data) {
                        if (currentPageFinished()) {
                            return;
                        }

                        if (ValueUtils.isNotEmpty(data) && "0000".equals(data.getCode())) {
                            // A success with an empty id list loads no goods and gives the view
                            // null.
                            if (ValueUtils.isListNotEmpty(data.getData())) {
                                // Joins the ids with commas, so [12, 34, 56] becomes "12,34,56",
                                // the same format getLocalZoneIds builds from the cache.
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < data.getData().size(); i++) {
                                    builder.append(data.getData().get(i));
                                    if (i != data.getData().size() - 1) {
                                        builder.append(",");
                                    }
                                }
                                localZoneIds = builder.toString();
                                // Both cache entries are written before the goods request, so the
                                // next getZoneId call for this user and address can skip the
                                // lookup.
                                AppManager.mAppSpDataUtils.putObject("ZoneId" + user.getUsrOnlyid(), data);   //保存经营地址对应的周边信息
                                AppManager.mAppSpDataUtils.put("ZoneIdOrg" + user.getUsrOnlyid(), user.getOrgProvince() + user.getOrgCity() + user.getOrgArea() + user.getOrgTown());
                                getCollectionWholeGoods(pageModel, false);
                            } else {
                                getV().setWholeCollectGoods(null, false);
                            }
                        } else {
                            getV().setWholeCollectGoods(null, false);
                        }
                    }
                });
    }

    /**
     * Rebuilds the comma-joined id string from the ZoneIdModel cached for the current AppManager
     * user and logs it. Returns null when nothing is cached or the cached id list is empty.
     */
    private String getLocalZoneIds() {
        ZoneIdModel zoneIdModel = (ZoneIdModel) AppManager.mAppSpDataUtils.getObject("ZoneId" + AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        if (ValueUtils.isNotEmpty(zoneIdModel) && ValueUtils.isListNotEmpty(zoneIdModel.getData())) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < zoneIdModel.getData().size(); i++) {
                builder.append(zoneIdModel.getData().get(i));
                if (i != zoneIdModel.getData().size() - 1) {
                    builder.append(",");
                }
            }
            Logger.d("ZoneIds: " + builder.toString());
            return builder.toString();
        }
        return null;
    }

    /**
     * Base presenter hooks; both forward to the view only while the page is still open.
     */
    @Override
    protected void showShareDialog(ShareInfo shareInfo) {
        if (currentPageFinished()) {
            return;
        }

        getV().showShareDialog(shareInfo);
    }

    @Override
    protected void showGoodsPreviewUrl(String previewUrl) {
        if (currentPageFinished()) {
            return;
        }

        getV().setPreviewUrl(previewUrl);
    }

    /**
     * 获取分享全部商品
     */
    public void getShareWholeStore() {
        SortedMap<String, String> map = new TreeMap<>();
        try {
            String A_timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), A_timestamp);
            SortedMap<String, Object> paramsMap = new TreeMap<String, Object>();
            paramsMap.put("X-EMP-TIMESTAMP", A_timestamp);
            paramsMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            paramsMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String params = EncryptUtils.getFeedbackSign(key, paramsMap);

            map.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-Emp-Signature", params);
            map.put("X-Emp-Timestamp", A_timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> signMap = new HashMap<>();
        // No paging parameters are sent. zoneId is read straight from the cache, not from
        // localZoneIds, so it is null if no ids were ever cached for this user.
        signMap.put("subType", "3");
        signMap.put("shareChannel", "3");
        signMap.put("shareType", "61");
        signMap.put("zoneId", getLocalZoneIds());
        Api.getYlxdApiServer()
                .getShareAllCollectionWholeGoods(map, signMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<ShareStoreModel>() {

                    @Override
                    public void onError(ResponseThrowable e) {
                        if (currentPageFinished()) {
                            return;
                        }
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(ShareStoreModel shareStoreModel) {
                        if (currentPageFinished()) {
                            return;
                        }

                        // A null reply is ignored. A success is turned into a ShareInfo for the
                        // store share dialog, and a failure toasts the server message only when it
                        // is non-empty.
                        if (ValueUtils.isNotEmpty(shareStoreModel)) {
                            if ("0000".equals(shareStoreModel.getCode())) {
                                ShareInfo shareInfo = new ShareInfo().transShareStore(shareStoreModel);
                                getV().showShareStoreDialog(shareInfo);
                            } else {
                                if (ValueUtils.isStrNotEmptyAndNull(shareStoreModel.getMessage())) {
                                    ToastUtil.showShort(shareStoreModel.getMessage());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 移除收藏商品
     */
    public void deleteCollectGoods(final int totalSize, final int currentSize, final WholeCollectGoodsModel.DataBean.ResultBean resultBean, final int deletePosition) {
        SortedMap<String, String> map = new TreeMap<>();
        try {
            String A_timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), A_timestamp);
            SortedMap<String, Object> paramsMap = new TreeMap<String, Object>();
            paramsMap.put("X-EMP-TIMESTAMP", A_timestamp);
            paramsMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            paramsMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String params = EncryptUtils.getFeedbackSign(key, paramsMap);

            map.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-Emp-Signature", params);
            map.put("X-Emp-Timestamp", A_timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("listIds", resultBean.getListId());
        signMap.put("subType", "3");
        // The zone id comes from the item itself, not from localZoneIds.
        signMap.put("zoneId", resultBean.getThirdPlatformId());
        Api.getYlxdApiServer()
                .deleteWholeGoods(map, signMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }

                    @Override
                    public void onNext(BaseModel data) {
                        if (currentPageFinished()) {
                            return;
                        }

                        if ("0000".equals(data.getCode())) {
                            // The local row is dropped before any backfill request, and the server
                            // message is toasted on success as well as on failure.
                            getV().deleteLocalItem(deletePosition);
                            ToastUtil.showShort(data.getMessage());

                            // When totalSize exceeds currentSize, one item is fetched to refill
                            // the list. For totalSize 25 and currentSize 20 it asks for PageSize 1
                            // at startIndex 19 and passes true as isAddAfterDelete. When the two
                            // sizes are equal, nothing is fetched.
                            if (totalSize > currentSize) {
                                PageModel pageModel = new PageModel();
                                pageModel.PageSize = 1;
                                pageModel.startIndex = currentSize - 1;
                                getCollectionWholeGoods(pageModel, true);
                            }
                        } else {
                            ToastUtil.showShort(data.getMessage());
                        }
                    }
                });
    }

}
