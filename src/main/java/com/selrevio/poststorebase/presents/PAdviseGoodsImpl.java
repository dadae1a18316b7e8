/*
 * Presenter for the AdviseGoodsActivity page that loads the agent list for the user's region and
 * adds goods to the favourites. getEnterpriseListData turns UserInfo fields into query parameters,
 * replacing empties with the literal string "null", and passes successful pages to the view.
 * favouriteAdd builds signed headers from the current user's token and a timestamp before posting
 * the goods id. Both send their requests through RxApiUtil's default and progress-dialog
 * transformers bound to the view, and both skip view work once currentPageFinished reports true.
 * The two overrides forward the share and preview callbacks to the view under the same guard.
 */
package com.selrevio.poststorebase.presents;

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
import com.selrevio.poststorebase.model.EnterpriseListModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.BasePresent;
import com.selrevio.poststorebase.ui.AdviseGoodsActivity;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 为好物推荐页面提供网络请求
 */

public class PAdviseGoodsImpl extends BasePresent<AdviseGoodsActivity> {
    public PAdviseGoodsImpl() {
    }

    /**
     * Forwards the share info to the view unless the page is finishing.
     */
    @Override
    protected void showShareDialog(ShareInfo shareInfo) {
        if (currentPageFinished())
            return;

        getV().showShareDialog(shareInfo);
    }

    /**
     * Hands the preview url to the view's setPreviewUrl under the same guard.
     */
    @Override
    protected void showGoodsPreviewUrl(String url) {
        if (currentPageFinished())
            return;

        getV().setPreviewUrl(url);
    }

    /**
     * 获取代理商数据
     */
    public void getEnterpriseListData(UserInfo m, PageModel pageModel) {
        // An orgType of "0" is sent as "100". Any other value, including null, is passed on as
        // read.
        String orgType = m.getOrgType();
        if ("0".equals(orgType)) {
            orgType = "100";
        }

        String orgProvinceStr = m.getOrgProvince();
//      机构号省份为 58093 时，使用推荐网点省份
        if ("58093".equals(orgProvinceStr)  && ValueUtils.isNotEmpty(m.getReferralInfo())
                && ValueUtils.isStrNotEmpty(   m.getReferralInfo().getRecommendProvinceId())) {
            // The province is swapped only when referral info exists and carries a non-empty
            // recommended province id. Otherwise the user's own province stays, even when it is
            // "58093".
            orgProvinceStr = m.getReferralInfo().getRecommendProvinceId();
        }

        // An empty or null city, area, province or type is sent as the string "null", never as an
        // empty value. Paging comes straight from pageModel.
        Api.getYlxdStaticServer()
                .getEnterpriseListData(
                        TextUtils.isEmpty(m.getOrgCity()) ? "null" : m.getOrgCity(),
                        TextUtils.isEmpty(m.getOrgArea()) ? "null" : m.getOrgArea(),
                        TextUtils.isEmpty(orgProvinceStr) ? "null" : orgProvinceStr,
                        TextUtils.isEmpty(orgType)        ? "null" : orgType,
                        pageModel.PageIndex, pageModel.PageSize)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<EnterpriseListModel>() {
                    // Failures are dropped here: no message is shown and the view is not called.
                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }

                    @Override
                    public void onNext(EnterpriseListModel m) {
                        if (currentPageFinished())
                            return;

                        // A "0000" code passes the whole model to the view. Any other code shows
                        // the server message and leaves the list unchanged.
                        if ("0000".equals(m.getCode())) {
                            getV().setEnterpriseList(m);
                        } else {
                            ToastUtil.showShort(m.getMessage());
                        }
                    }
                });
    }

    public void favouriteAdd(String goodsId) {
        // If building the signature throws, this map keeps only the entries added before the
        // failure, possibly none. The request below is sent either way.
        final SortedMap<String, String> headInfoMap = new TreeMap<String, String>();
        try {
            // One timestamp feeds the key derivation, the signed fields and the X-Emp-Timestamp
            // header, so all three carry the same value.
            final String timestampStr = String.valueOf(System.currentTimeMillis());
            final byte[] keyBytes = CalcKeyIvUtils.getKey(
                    AppManager.getAppManager().getUserInfo().getToken(), timestampStr);
            // TreeMap keeps the three signed fields in sorted key order, so getFeedbackSign gets
            // them in the same order on every call.
            final SortedMap<String, Object> headerInfo = new TreeMap<String, Object>();
            headerInfo.put("X-EMP-TIMESTAMP", timestampStr);
            headerInfo.put("X-EMP-TOKEN",     AppManager.getAppManager().getUserInfo().getToken());
            headerInfo.put("X-EMP-U",         AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            final String token = EncryptUtils.getFeedbackSign(keyBytes, headerInfo);
            headInfoMap.put("X-Emp-Token",      AppManager.getAppManager().getUserInfo().getToken());
            headInfoMap.put("X-Emp-Signature",  token);
            headInfoMap.put("X-Emp-Timestamp",  timestampStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Api.getYlxdApiServer().favoriteAdd(headInfoMap, goodsId)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable t) {
                        ToastUtil.showShort("网络错误，稍后请重试");
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // The page guard sits inside the success branch, so the server's error
                        // message is still toasted after the page has finished.
                        if ("0000".equals(baseModel.getCode())) {
                            if (currentPageFinished())
                                return;

                            // The favourites event is posted before the tip toast, and only while
                            // the page is alive.
                            RxBusManager.postAddToFavorites();

                            // The tip layout is inflated with a null parent and shown as a long
                            // custom toast.
                            View layout = LayoutInflater.from(getV()).inflate(R.layout.view_favorite_add_tip, null);
                            ToastUtil.showView(getV(), layout, Toast.LENGTH_LONG);
                        } else {
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }
}
