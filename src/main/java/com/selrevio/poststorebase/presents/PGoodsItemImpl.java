/*
 * Drives a goods item fragment. It loads a paged goods list for the user's province and a goods
 * type. It also loads banners and keeps only those meant for that province, filtering them on an
 * IO thread and delivering the kept items on the main thread. Share and preview requests are
 * forwarded to the fragment. Results are passed on only while the page is open, and banners also
 * need a live host activity.
 */
package com.selrevio.poststorebase.presents;

import android.text.TextUtils;

import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.model.GoodsListModel;
import com.selrevio.poststorebase.model.IndexFeatureModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.BasePresent;
import com.selrevio.poststorebase.ui.fragment.GoodsItemFragment;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PGoodsItemImpl extends BasePresent<GoodsItemFragment> {
    @Override
    protected void showShareDialog(ShareInfo info) {
        if(!currentPageFinished()){
            getV().showShareDialog(info);
        }
    }

    @Override
    protected void showGoodsPreviewUrl(String url) {
        if(!currentPageFinished()){
            getV().setPreviewUrl(url);
        }
    }

    /**
     * 商品列表
     */
    public void getGoodsData(final PageModel pageModel, String goodsTypeId) {
        // The user is read on every call, and an empty province or goods type is sent as the
        // string "null".
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        Api.getYlxdStaticServer()
                .getGoodsList(pageModel.PageIndex,
                        pageModel.PageSize,
                        TextUtils.isEmpty(userInfo.getOrgProvince())?"null":userInfo.getOrgProvince(),
                        TextUtils.isEmpty(goodsTypeId)?"null":goodsTypeId)
                .compose(RxApiUtil.<GoodsListModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<GoodsListModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<GoodsListModel>() {
                    @Override
                    public void onError(ResponseThrowable rt) {
                        // On error a network toast is shown and setGoodsData receives null.
                        ToastUtil.showShort(com.selrevio.poststorebase.R.string.net_error_please_try_again_later);
                        getV().setGoodsData(null);
                    }

                    @Override
                    public void onNext(GoodsListModel model) {
                        if(!currentPageFinished()){
                            if("0000".equals(model.getCode())){
                                getV().setGoodsData(model);
                            }else{
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 轮播图片
     */
    public void getBannerData(String bannerType) {
        // Banners use no progress dialog, and their request errors are ignored.
        Api.getYlxdStaticServer().getBannerList(bannerType)
                .compose(RxApiUtil.<IndexFeatureModel>defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<IndexFeatureModel>() {
                    @Override
                    public void onNext(final IndexFeatureModel model) {
                        if(!currentPageFinished()){
                            if("0000".equals(model.getCode())){
                                // A non-"0000" code or an empty item list leaves the banner
                                // untouched, with no toast.
                                if(ValueUtils.isListNotEmpty(model.getIndexInfo())){
                                    filterDataByProvince(model);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable rt) {

                    }
                });
    }

    private void filterDataByProvince(IndexFeatureModel indexFeatureModel) {
        final UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        // Items are tested on Schedulers.io() and gathered by toList() into one list, which is
        // then observed on the main thread.
        Flowable.fromIterable(indexFeatureModel.getIndexInfo())
                .subscribeOn(Schedulers.io())//在IO线程处理
                .filter(new Predicate<IndexFeatureModel.IndexItemInfo>() {
                    @Override
                    public boolean test(IndexFeatureModel.IndexItemInfo indexItemInfo) throws Exception {
                        // An item is kept when its showProvince is empty or contains the user's
                        // province as a substring; for example, with showProvince "A,B", province
                        // "B" keeps the item and province "C" drops it.
                        return ValueUtils.isStrEmpty(indexItemInfo.getShowProvince())
                                ||(userInfo.getOrgProvince() != null && indexItemInfo.getShowProvince().contains(userInfo.getOrgProvince()));
                    }
                }).toList()
                .observeOn(AndroidSchedulers.mainThread())//回到主线程接收数据
                .subscribe(new SingleObserver<List<IndexFeatureModel.IndexItemInfo>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSuccess(List<IndexFeatureModel.IndexItemInfo> t) {
                // Because the list arrives asynchronously after filtering, the host activity must
                // also exist and not be finishing.
                if(!currentPageFinished() && ValueUtils.isNotEmpty(getV().getActivity()) && !getV().getActivity().isFinishing()){
                    // If every item was filtered out, setBannerData is not called and the earlier
                    // banner stays.
                    if(ValueUtils.isListNotEmpty(t)){
                        getV().setBannerData(t);
                    }
                }
            }
        });
    }


}
