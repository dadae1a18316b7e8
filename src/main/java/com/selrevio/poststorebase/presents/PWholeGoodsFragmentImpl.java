/*
 * Fetches wholesale goods for WholeGoodsFragment and adds goods to the user's favourites.
 * getZoneId gets the user's zone ids from the per-user preference cache or from the wholesale
 * server and hands them to the view as strings. It then calls getWholeGoods with the same list,
 * which joins the ids with commas for the query. The zone cache uses the same "ZoneIdOrg" and
 * "ZoneId" keys as PWholeCollectGoodsImpl, so either presenter can fill it for the other.
 * favouriteAdd goes to the Ylxd server with token-signed headers and announces success through
 * RxBusManager.
 */
package com.selrevio.poststorebase.presents;

import android.view.LayoutInflater;
import android.view.View;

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
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.model.WholeGoodsModel;
import com.selrevio.poststorebase.model.ZoneIdModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.BaseWholePresent;
import com.selrevio.poststorebase.ui.fragment.WholeGoodsFragment;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 批发商品 fragment Presenter
 */
public class PWholeGoodsFragmentImpl extends BaseWholePresent<WholeGoodsFragment> {
    /**
     * 根据经营地址，获取周边ID，判断当前地址和这个经营地址的缓存地址，是否相同
     * 相同，则不再调用这个接口，直接调用 getWholeGoods
     *
     * @param user 用户信息
     */
    public void getZoneId(final UserInfo user, final PageModel pageModel) {
        // Cache key built as in PWholeCollectGoodsImpl: province, city, area and town
        // concatenated, though only the first three and the org type are sent to the server.
        String orgAddress = user.getOrgProvince() + user.getOrgCity() + user.getOrgArea() + user.getOrgTown();
        String localOrgAddress = (String) AppManager.mAppSpDataUtils.get("ZoneIdOrg" + user.getUsrOnlyid(), "");
        ZoneIdModel localZoneModel = (ZoneIdModel) AppManager.mAppSpDataUtils.getObject("ZoneId" + user.getUsrOnlyid());
        // A cache hit needs a matching address and a stored model with at least one id. The
        // Integer ids are converted to strings and passed to both the view and getWholeGoods, so
        // the view receives the zone ids on either path.
        if (orgAddress.equals(localOrgAddress) && ValueUtils.isNotEmpty(localZoneModel) && ValueUtils.isListNotEmpty(localZoneModel.getData())) {
            List<String> zoneIdLocal = new ArrayList<>();
            for (Integer zoneId : localZoneModel.getData()) {
                zoneIdLocal.add(String.valueOf(zoneId));
            }
            getV().setZoneId(zoneIdLocal);
            getWholeGoods(zoneIdLocal, pageModel);
            return;
        }
        SortedMap<String, String> map = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // String2MD5 over app id, app secret and timestamp in that order, with the same
            // timestamp sent as a header.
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
        Api.getWholesaleServer()
                .getZoneId(map, signMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<ZoneIdModel>() {

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // A failed lookup gives the view null and requests no goods.
                        getV().setWholeGoods(null);
                    }

                    @Override
                    public void onNext(ZoneIdModel data) {
                        if (currentPageFinished()) {
                            return;
                        }

                        if (ValueUtils.isNotEmpty(data) && "0000".equals(data.getCode())) {
                            // A success with an empty id list gives the view null and makes no
                            // goods request.
                            if (ValueUtils.isListNotEmpty(data.getData())) {
                                List<String> zoneIds = new ArrayList<>();
                                for (Integer id : data.getData()) {
                                    zoneIds.add(String.valueOf(id));
                                }
                                // The view gets the ids before they are cached and before the
                                // goods request starts.
                                getV().setZoneId(zoneIds);
                                // Saved under per-user keys so the next call for the same address
                                // skips this lookup.
                                AppManager.mAppSpDataUtils.putObject("ZoneId" + user.getUsrOnlyid(), data);   //保存经营地址对应的周边信息
                                AppManager.mAppSpDataUtils.put("ZoneIdOrg" + user.getUsrOnlyid(), user.getOrgProvince() + user.getOrgCity() + user.getOrgArea() + user.getOrgTown());
                                getWholeGoods(zoneIds, pageModel);
                            } else {
                                getV().setWholeGoods(null);
                            }
                        } else {
                            getV().setWholeGoods(null);
                        }
                    }
                });
    }

    /**
     * Can also be called directly with ids the caller already holds; a null or empty list sends
     * zoneIds as null. The header map adds a fixed Authorization value to appId, timestamp and
     * sign. A signing failure is only printed, and the request still goes out with whatever
     * headers were already put.
     */
    public void getWholeGoods(List<String> zoneIdList, final PageModel pageModel) {
        SortedMap<String, String> map = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            String sign = DESSecret.String2MD5(
                    AppManager.getAppManager().appinfo.appWholeId +
                            AppManager.getAppManager().appinfo.appWholeSecret
                            + timestamp);
            map.put("Authorization", "Holder token");
            map.put("timestamp", timestamp);
            map.put("appId", AppManager.getAppManager().appinfo.appWholeId);
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> signMap = new HashMap<>();
        // Paging here uses PageIndex, not startIndex, and the values are put as they are rather
        // than turned into strings as in the Ylxd requests.
        signMap.put("pageNum", pageModel.PageIndex);
        signMap.put("pageSize", pageModel.PageSize);
        signMap.put("returnType", 1);
        signMap.put("isShare", true);
        signMap.put("zoneIds", getLocalZoneIds(zoneIdList));
        Api.getWholesaleServer()
                .getWholeGoods(map, signMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<WholeGoodsModel>() {

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        getV().setWholeGoods(null);
                    }

                    @Override
                    public void onNext(WholeGoodsModel data) {
                        if (currentPageFinished()) {
                            return;
                        }

                        // Success needs a non-null reply, a non-empty data payload and code
                        // "0000". Anything else, including an empty payload with a success code,
                        // gives the view null.
                        if (ValueUtils.isNotEmpty(data) && ValueUtils.isNotEmpty(data.getData()) && "0000".equals(data.getCode())) {
                            getV().setWholeGoods(data.getData());
                        } else {
                            getV().setWholeGoods(null);
                        }
                    }
                });
    }

    /**
     * Joins the list with commas, so ["7", "9"] becomes "7,9", and logs the result. Returns null
     * for a null or empty list.
     */
    private String getLocalZoneIds(List<String> zoneList) {
        if (ValueUtils.isListNotEmpty(zoneList)) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < zoneList.size(); i++) {
                builder.append(zoneList.get(i));
                if (i != zoneList.size() - 1) {
                    builder.append(",");
                }
            }
            Logger.d("ZoneIds: " + builder.toString());
            return builder.toString();
        }
        return null;
    }

    /**
     * Forwards the base presenter's share hook to the view unless the page has finished.
     */
    @Override
    protected void showShareDialog(ShareInfo shareInfo) {
        if (currentPageFinished()) {
            return;
        }

        getV().showShareDialog(shareInfo);
    }

    /**
     * 添加商品到收藏
     *
     * @param listingId
     * @param zoneId
     */
    public void favouriteAdd(String listingId, String zoneId) {
        SortedMap<String, String> map = new TreeMap<>();
        try {
            String A_timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), A_timestamp);
            // Sorted so the signer sees the three X-EMP entries in key order. The key derives from
            // the token and this timestamp, and both are also sent as headers.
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
        // The listing id and zone id are sent as given, with no checks.
        Map<String, String> signMap = new HashMap<>();
        signMap.put("subType", "3");
        signMap.put("zoneId", zoneId);
        signMap.put("listingId", listingId);
        // The progress dialog attaches to getV().getActivity() rather than to the fragment.
        Api.getYlxdApiServer()
                .favoriteAdd(map, signMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort("网络错误，稍后请重试");
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // On code "0000", the favourites event is posted and a custom-view toast
                        // from view_favorite_add_tip is shown, but only while the page is open.
                        // Other codes toast the server message even after the page has closed.
                        if ("0000".equals(baseModel.getCode())) {
                            if (!currentPageFinished()) {
                                RxBusManager.postAddToFavorites();
                                View view = LayoutInflater.from(getV().getActivity()).inflate(R.layout.view_favorite_add_tip, null);
                                ToastUtil.showView(getV().getActivity(), view, 1);
                            }
                        } else {
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }

    /**
     * Same guard as showShareDialog: the preview URL reaches the view only while the page is open.
     */
    @Override
    protected void showGoodsPreviewUrl(String previewUrl) {
        if (currentPageFinished()) {
            return;
        }

        getV().setPreviewUrl(previewUrl);
    }
}
