/*
 * Feeds the pick-up goods list screen. It loads a page of goods for the user's organisation and
 * region, adds goods to favourites, and answers two hooks from BasePresent by passing share info
 * and preview URLs to the view. The list request goes to the static server with plain parameters.
 * The favourite request goes to the API server with headers signed from the user's token and a
 * fresh timestamp. Results reach the view only while the page is open, apart from the null list
 * sent on a list error.
 */
package com.selrevio.poststorebase.presents;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.PickUpGoodsModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.BasePresent;
import com.selrevio.poststorebase.ui.PickUpGoodsListActivity;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 描述：取货列表
 */

public class PPickUpGoodsListImpl extends BasePresent<PickUpGoodsListActivity> {

    /**
     * Called through the base presenter. The share dialog is shown only while the page is open.
     */
    @Override
    protected void showShareDialog(ShareInfo shareInfo) {
        if (!currentPageFinished()) {
            getV().showShareDialog(shareInfo);
        }
    }

    /**
     * Hands the preview URL from the base presenter to the view, again only while the page is
     * open.
     */
    @Override
    protected void showGoodsPreviewUrl(String previewUrl) {
        if (!currentPageFinished()) {
            getV().setPreviewUrl(previewUrl);
        }
    }

    /**
     * Returns without a request when userInfo is empty. pageInfo supplies the page index and size
     * unchanged.
     */
    public void getPickUpData(PageModel pageInfo, UserInfo userInfo) {
        if (ValueUtils.isEmpty(userInfo)) {
            return;
        }
        // Empty or null organisation fields are replaced by the text "null", so every parameter
        // carries a non-empty value. With an empty org city, for example, that slot is sent as
        // null written out as text.
        String orgType = TextUtils.isEmpty(userInfo.getOrgType()) ? "null" : userInfo.getOrgType();
        String orgProvince = TextUtils.isEmpty(userInfo.getOrgProvince()) ? "null" : userInfo.getOrgProvince();
        String orgCity = TextUtils.isEmpty(userInfo.getOrgCity()) ? "null" : userInfo.getOrgCity();
        String orgArea = TextUtils.isEmpty(userInfo.getOrgArea()) ? "null" : userInfo.getOrgArea();
        String orgTown = TextUtils.isEmpty(userInfo.getOrgTown()) ? "null" : userInfo.getOrgTown();
        // This call uses the static server and carries no signed headers.
        Api.getYlxdStaticServer().getPickUpData(orgType, pageInfo.PageIndex, pageInfo.PageSize, orgProvince, orgCity, orgArea, orgTown)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<PickUpGoodsModel>() {
                    @Override
                    public void onError(ResponseThrowable t) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        // The view receives null list data on failure, without the page-open check
                        // used on success.
                        getV().setListData(null);
                    }

                    @Override
                    public void onNext(PickUpGoodsModel pickUpGoodsModel) {
                        if ("0000".equals(pickUpGoodsModel.getCode())) {
                            if (!currentPageFinished()) {
                                getV().setListData(pickUpGoodsModel);
                            }
                        } else {
                            // Non-success codes show the message only when it is non-empty, and
                            // the list is not updated.
                            if (ValueUtils.isStrNotEmpty(pickUpGoodsModel.getMessage())) {
                                ToastUtil.showShort(pickUpGoodsModel.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 添加收藏
     */
    public void favouriteAdd(String relPrdCode) {
        // Headers are signed with the token, a fresh timestamp and the user id. An exception
        // leaves the map partly filled, and the request is still sent.
        SortedMap<String, String> headMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            //key
            byte[] keyByte = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            //签名原文
            SortedMap<String, Object> signatureMap = new TreeMap<>();
            signatureMap.put("X-EMP-TIMESTAMP", timestamp);
            signatureMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signatureMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String received = EncryptUtils.getFeedbackSign(keyByte, signatureMap);
            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", received);
            headMap.put("X-Emp-Timestamp", timestamp);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The product code is passed as it is next to the signed headers, with no encrypted body.
        Api.getYlxdApiServer().favoriteAdd(headMap, relPrdCode)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable t) {
                        ToastUtil.showShort("网络错误，稍后请重试");
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if ("0000".equals(model.getCode())) {
                            if (!currentPageFinished()) {
                                // An RxBus event goes out first, announcing the new favourite,
                                // before the tip is shown.
                                RxBusManager.postAddToFavorites();
                                // getV() is cast to Context to inflate the custom tip layout,
                                // which is then shown as a long toast.
                                View view = LayoutInflater.from((Context) getV()).inflate(R.layout.view_favorite_add_tip, null);
                                ToastUtil.showView((Context) getV(), view, Toast.LENGTH_LONG);
                            }
                        } else {
                            // Any non-success code shows the server message as it is, even when
                            // empty.
                            ToastUtil.showShort(model.getMessage());
                        }
                    }
                });
    }
}
