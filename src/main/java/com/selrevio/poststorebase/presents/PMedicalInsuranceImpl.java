/*
 * Loads the insurance section for MedicalInsuranceActivity and prepares share data for a single
 * insurance item. getMedicalInsurances fetches a model from the static server, using a URL
 * supplied by the app manager's listener. filterDataByVersion then keeps the entries whose version
 * range holds the installed version code, running on an io thread, and returns the list on the
 * main thread. classifyIndexDataByProvince drops entries not shown in the user's outlet province
 * and splits the rest by group id into the two lists given to setMedicalInsurance.
 * getInsuranceShareUrl starts a ShareInfo, sends a request signed with the user's token and a
 * millisecond timestamp, and completes the ShareInfo from the reply.
 */
package com.selrevio.poststorebase.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.model.MedicalInsuranceModel;
import com.selrevio.poststorebase.model.ShareGoodsModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.MedicalInsuranceActivity;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareRequestDataInitUtil;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.Callable;

/**
 * Most callbacks check currentPageFinished before calling getV, so a reply that arrives after the
 * page has closed is not pushed into it.
 */
public class PMedicalInsuranceImpl extends BaseMvpPresent<MedicalInsuranceActivity> {

    /**
     * 获取保险专区信息
     */
    public void getMedicalInsurances() {
        /**
         * 获取专题入口静态数据key
         */
        String MStaticUrl = AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getMedicalInsuranceUrl();
        // onNext here only forwards the model for filtering, and the view is updated later in that
        // chain.
        Api.getYlxdStaticServer()
                .getMedicalInsurance(MStaticUrl)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<MedicalInsuranceModel>() {
                    @Override
                    public void onNext(MedicalInsuranceModel model) {
                        // 筛选指定版本的数据
                        filterDataByVersion(model);
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // A failed request reports two null lists so the view can show an empty
                        // section, but only while the page is still open.
                        if (!currentPageFinished()) {
                            // 返回空集合
                            getV().setMedicalInsurance(null, null);
                        }
                    }
                });
    }

    /**
     * 筛选指定版本的数据
     * @param model
     */
    private void filterDataByVersion(MedicalInsuranceModel model) {
        // The early exit is taken when the code is not "0000" or the index list is
        // empty; both lists are then reported as null.
        if (!"0000".equals(model.getCode())
                || !ValueUtils.isListNotEmpty(model.getIndexInfo())) {
            getV().setMedicalInsurance(null, null);
            return;
        }
        // The installed version code is read once here, on the calling thread, and captured by the
        // filter lambda that runs on an io thread.
        final int versionCode = AppManager.getAppManager().appinfo.versionCode;
        // Each index entry is emitted on Schedulers.io and kept or dropped by the version check,
        // then collect gathers the survivors into one ArrayList, which is delivered on the Android
        // main thread.
        Flowable.fromIterable(model.getIndexInfo())
                .subscribeOn(Schedulers.io())
                .filter(indexListsModel -> {
                    // Both bounds go through UtilTools.getVersionInterval and ValueUtils.parseInt
                    // first, so the range test below compares plain ints.
                    int minV = ValueUtils.parseInt(UtilTools.getVersionInterval(indexListsModel.getMin_version()));
                    int maxV = ValueUtils.parseInt(UtilTools.getVersionInterval(indexListsModel.getMax_version()));
                    // Both ends are inclusive: with versionCode 120, an entry with min 100 and max
                    // 120 is kept, while one with min 121 is dropped.
                    return versionCode >= minV && versionCode <= maxV;
                })
                .collect((Callable<ArrayList<MedicalInsuranceModel.MedicalInsuranceInfo>>) ArrayList::new, (medicalInsuranceModels, medicalInsuranceModel) -> medicalInsuranceModels.add(medicalInsuranceModel))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<MedicalInsuranceModel.MedicalInsuranceInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<MedicalInsuranceModel.MedicalInsuranceInfo> list) {
                        // The filtered list, which may be empty, is classified only if the page
                        // has not finished in the meantime.
                        if (!currentPageFinished()) {
                            // 筛选指定地区的数据
                            classifyIndexDataByProvince(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error anywhere in the filter or collect steps ends in the same null,
                        // null result as a failed request.
                        if (!currentPageFinished()) {
                            // 返回空集合
                            getV().setMedicalInsurance(null, null);
                        }
                    }
                });
    }

    /**
     * 筛选指定地区的数据
     * @param programmeInfos
     */
    private void classifyIndexDataByProvince(List<MedicalInsuranceModel.MedicalInsuranceInfo> programmeInfos) {
        if (ValueUtils.isListEmpty(programmeInfos)){
            getV().setMedicalInsurance(null, null);
            return;
        }
        // 获取用户信息
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        // 先分类为两组
        ArrayList<MedicalInsuranceModel.MedicalInsuranceInfo> groupTwoList = new ArrayList<>();
        // Entries with group id "1" go to groupOneList and entries with "2" go to groupTwoList;
        // any other group id is left out of both.
        ArrayList<MedicalInsuranceModel.MedicalInsuranceInfo> groupOneList = new ArrayList<>();
        // 网点省份
        String orgProvince = userInfo.getOrgProvince();
        for (int i = 0; i < programmeInfos.size(); i++) {
            MedicalInsuranceModel.MedicalInsuranceInfo programmeInfo = programmeInfos.get(i);
            // By Java precedence this reads: skip when the entry is empty, or when its
            // showProvince is non-empty and does not contain orgProvince. An empty showProvince
            // therefore shows in every province, and contains is a substring match, so
            // "Jiangsu,Zhejiang" passes for orgProvince "Zhejiang".
            if (!ValueUtils.isNotEmpty(programmeInfo) // 判空
                    || !ValueUtils.isStrEmpty(programmeInfo.getShowProvince()) // 是空的则通过
                    && (orgProvince == null || !programmeInfo.getShowProvince().contains(orgProvince))) { // 省份
                continue;
            }
            if ("1".equals(programmeInfo.getGroupid())) {
                groupOneList.add(programmeInfo);
            } else if ("2".equals(programmeInfo.getGroupid())) {
                groupTwoList.add(programmeInfo);
            }
        }
        if (!currentPageFinished()) {
            // Group one is passed first and group two second, whatever their declaration order
            // above.
            getV().setMedicalInsurance(groupOneList, groupTwoList);
        }
    }


    /**
     * 保险分享
     * @param info
     */
    public void getInsuranceShareUrl(MedicalInsuranceModel.MedicalInsuranceInfo info) {
        // The ShareInfo built here is captured by the callback below and completed from the reply.
        // Its starting title is sent in jsonParams and also stays as the default if no random line
        // replaces it.
        UserInfo mUserModle = AppManager.getAppManager().getUserInfo();
        // 分享页信息
        ShareInfo shareInfo = new ShareInfo()
                .setCurrentPageTitle("保险专区")
                .configByMedicalInsurance(mUserModle, info);
        // The request body is built from the item, the ShareInfo's current title and the fixed
        // argument "2".
        String jsonParams = ShareRequestDataInitUtil.initMedicalInsuranceJsonData(info,shareInfo.getShareTitle(),"2");
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            // The millisecond timestamp is used to derive the key with the token, as a signed
            // field and as a header, so all three must get the same string.
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] b = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // A TreeMap keeps the signed fields sorted by key, so EncryptUtils.getFeedbackSign
            // sees them in the same order on every call.
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("X-EMP-TIMESTAMP", timestamp);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(b, map);
            // The headers carry the token, signature and timestamp; the signed user id X-EMP-U
            // goes into the signature only, not into a header.
            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", sign);
            headers.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            // An exception while signing is only printed, and the request below is still sent with
            // whatever headers were added before it.
            e.printStackTrace();
        }
        // The progress dialog transformer is bound to the view as well, and onError is empty, so a
        // failed request makes no call to the view.
        Api.getYlxdApiServer().getInsuranceShareUrl(headers, jsonParams)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<ShareGoodsModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }

                    @Override
                    public void onNext(ShareGoodsModel model) {
                        if (!currentPageFinished()) {
                            // The ShareInfo reaches the view only when the code is "0000" and data
                            // is present; any other reply produces no call.
                            if ("0000".equals(model.getCode()) && ValueUtils.isNotEmpty(model.getData())) {
                                //分享地址四
                                if (ValueUtils.isStrNotEmpty(model.getData().getShareUrl4())) {
                                    // shareUrl4 is used when non-empty; otherwise shareUrl3 is set
                                    // as it is, even if it is empty.
                                    shareInfo.setShareUrl(model.getData().getShareUrl4());
                                } else {
                                    //分享地址三
                                    shareInfo.setShareUrl(model.getData().getShareUrl3());
                                }
                                 // 设置左小字
                                shareInfo.setAdditionalShareInfo(model.getData().getAdditionalShareInfo());
                                shareInfo.setShareCommissionLongText(model.getData().getShareCommissionLongText());
                                // One sectionList entry is picked at random: for three entries
                                // nextInt(3) gives 0, 1 or 2, and the same index is used for both
                                // title and content.
                                if (ValueUtils.isListNotEmpty(model.getData().getSectionList())) {
                                    // 随机分享语
                                    int value = new Random().nextInt(model.getData().getSectionList().size());
                                    // Title and content are replaced only by non-empty attributes,
                                    // so otherwise the values set by configByMedicalInsurance
                                    // stay.
                                    if (ValueUtils.isStrNotEmpty(model.getData().getSectionList().get(value).getAttribute1())) {
                                        shareInfo.setShareTitle(model.getData().getSectionList().get(value).getAttribute1());
                                    }
                                    if (ValueUtils.isStrNotEmpty(model.getData().getSectionList().get(value).getAttribute2())) {
                                        shareInfo.setShareContent(model.getData().getSectionList().get(value).getAttribute2());
                                    }
                                }
                                getV().setInsuranceShareUrl(shareInfo);
                            }
                        }
                    }
                });
    }
}
