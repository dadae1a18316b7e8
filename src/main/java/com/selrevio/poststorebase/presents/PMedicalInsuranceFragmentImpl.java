/*
 * Presenter for MedicalInsuranceFragment that loads the insurance menu and keeps only entries
 * meant for this build and the user's province. It also builds share data for one insurance item.
 * getMedicalInsurances fetches the index from a static-server URL that the component listener
 * supplies. filterDataByVersion trims that index by version range on an io thread.
 * classifyIndexDataByProvince then splits the remaining entries into accident and health lists on
 * the main thread. getInsuranceShareUrl is separate: it prepares a ShareInfo locally, asks the API
 * for share links with signed headers, and fills the links in before handing it to the fragment.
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
import com.selrevio.poststorebase.ui.fragment.MedicalInsuranceFragment;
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

public class PMedicalInsuranceFragmentImpl extends BaseMvpPresent<MedicalInsuranceFragment> {
    public PMedicalInsuranceFragmentImpl() {
    }

    /**
     * 获取保险菜单列表数据
     */
    public void getMedicalInsurances() {
        // The request URL comes from the static-server listener registered on AppManager, so that
        // listener must be set before this runs. No progress dialog is attached here.
        Api.getYlxdStaticServer().getMedicalInsurance(AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getMedicalInsuranceUrl())
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<MedicalInsuranceModel>() {
                    @Override
                    public void onError(ResponseThrowable t) {
                        // Any request error clears both lists in the fragment by passing null for
                        // each.
                        if (!currentPageFinished()) {
                            getV().setMedicalInsurance(null, null);
                        }
                    }

                    @Override
                    public void onNext(MedicalInsuranceModel medicalInsuranceModel) {
                        // The raw response goes straight to filtering; its code is checked there.
                        filterDataByVersion(medicalInsuranceModel);
                    }
                });
    }

    /**
     * 过滤掉跟当前版本不匹配的数据
     *
     * @param medicalInsuranceModel
     */
    private void filterDataByVersion(MedicalInsuranceModel medicalInsuranceModel) {
        // The method returns early with null lists when the code is not "0000" or the index
        // list is empty. Only a "0000" response with entries goes on to filtering.
        if (!"0000".equals(medicalInsuranceModel.getCode()) || !ValueUtils.isListNotEmpty(medicalInsuranceModel.getIndexInfo())) {
            if (!currentPageFinished()) {
                getV().setMedicalInsurance(null, null);
            }
            return;
        }
        // The build's versionCode is read once and captured by the filter lambda below.
        int currentVersion = AppManager.getAppManager().appinfo.versionCode;
        Flowable.fromIterable(medicalInsuranceModel.getIndexInfo())
                .subscribeOn(Schedulers.io())
                .filter(medicalInsuranceInfo -> {
                    int minVersion = ValueUtils.parseInt(UtilTools.getVersionInterval(medicalInsuranceInfo.getMin_version()));
                    int maxVersion = ValueUtils.parseInt(UtilTools.getVersionInterval(medicalInsuranceInfo.getMax_version()));
                    // Both bounds are inclusive. For example, with versionCode 120, an entry whose
                    // converted bounds are 100 and 120 is kept, and one whose upper bound is 119
                    // is dropped.
                    return currentVersion >= minVersion && currentVersion <= maxVersion;
                })
                .collect(ArrayList<MedicalInsuranceModel.MedicalInsuranceInfo>::new, List::add)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<MedicalInsuranceModel.MedicalInsuranceInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }


                    @Override
                    public void onSuccess(List<MedicalInsuranceModel.MedicalInsuranceInfo> medicalInsuranceInfos) {
                        if (!currentPageFinished()) {
                            // Classification runs only while the page is alive; an empty filtered
                            // list is handled inside that method.
                            classifyIndexDataByProvince(medicalInsuranceInfos);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!currentPageFinished()) {
                            getV().setMedicalInsurance(null, null);
                        }
                    }
                });
    }


    /**
     * 将索引数据按照省份分类
     *
     * @param medicalInsuranceInfos
     */
    private void classifyIndexDataByProvince(List<MedicalInsuranceModel.MedicalInsuranceInfo> medicalInsuranceInfos) {
        // With an empty list the fragment gets null for both lists and the method returns.
        if (ValueUtils.isListEmpty(medicalInsuranceInfos) && !currentPageFinished()) {
            getV().setMedicalInsurance(null, null);
            return;
        }
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();

        ArrayList<MedicalInsuranceModel.MedicalInsuranceInfo> healthInsurances = new ArrayList<>();
        ArrayList<MedicalInsuranceModel.MedicalInsuranceInfo> accidentInsurances = new ArrayList<>();
        // Province matching uses the user's orgProvince as stored on AppManager, with no referral
        // override.
        String province = userInfo.getOrgProvince();
        for (int i = 0; i < medicalInsuranceInfos.size(); i++) {
            MedicalInsuranceModel.MedicalInsuranceInfo info = medicalInsuranceInfos.get(i);
            // An entry is shown when its showProvince is empty, or when that string contains the
            // user's province as a substring. For example, a showProvince listing several
            // provinces keeps the entry for a user in any of them.
            if (ValueUtils.isNotEmpty(info) && (ValueUtils.isStrEmpty(info.getShowProvince()) || (province != null && info.getShowProvince().contains(province)))) {
                // Group "1" goes to the accident list and group "2" to the health list. Any other
                // group id is dropped even if the province matches.
                if ("1".equals(info.getGroupid())) {
                    accidentInsurances.add(info);
                } else if ("2".equals(info.getGroupid())) {
                    healthInsurances.add(info);
                }
            }
        }
        if (!currentPageFinished()) {
            // The accident list is passed first and the health list second; here both are
            // non-null, though either may be empty.
            getV().setMedicalInsurance(accidentInsurances, healthInsurances);
        }
    }

    /**
     * 获取保险分享链接
     * @param info
     */
    public void getInsuranceShareUrl(MedicalInsuranceModel.MedicalInsuranceInfo info) {
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();

        // The ShareInfo is built locally from the user and the item and is captured by the
        // subscriber below. The subscriber overwrites only its link, title and content fields once
        // the server answers.
        ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("保险专区")
                .configByMedicalInsurance(userInfo, info);

        // The request body carries the item and the locally chosen share title, so the title must
        // exist before this call.
        String shareData = ShareRequestDataInitUtil.initMedicalInsuranceJsonData(info, shareInfo.getShareTitle(), "2");
        // Headers are signed as in the other presenters: a key built from the token and a
        // millisecond timestamp signs the sorted timestamp, token and user id. If a step throws,
        // the request goes out with whatever headers were added.
        SortedMap<String, String> headerParamMap = new TreeMap<>();
        try {
            String tstr = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), tstr);
            SortedMap<String, Object> signParams = new TreeMap<>();
            signParams.put("X-EMP-TIMESTAMP", tstr);
            signParams.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signParams.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, signParams);
            headerParamMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerParamMap.put("X-Emp-Signature", signature);
            headerParamMap.put("X-Emp-Timestamp", tstr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Api.getYlxdApiServer().getInsuranceShareUrl(headerParamMap, shareData)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getContext()))
                .subscribe(new ApiSubscriber<ShareGoodsModel>() {

                    // A failed request leaves the fragment untouched; setInsuranceShareUrl is not
                    // called.
                    @Override
                    public void onError(ResponseThrowable t) {

                    }

                    @Override
                    public void onNext(ShareGoodsModel shareGoodsModel) {
                        // The fragment is updated only when the page is alive, the code is "0000"
                        // and the data object is non-empty.
                        if (!currentPageFinished()
                                && "0000".equals(shareGoodsModel.getCode())) {
                            if (ValueUtils.isNotEmpty(shareGoodsModel.getData())) {
                                // shareUrl4 is used when it is non-empty; otherwise shareUrl3 is
                                // used as it is.
                                if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getShareUrl4())) {
                                    shareInfo.setShareUrl(shareGoodsModel.getData().getShareUrl4());
                                } else {
                                    shareInfo.setShareUrl(shareGoodsModel.getData().getShareUrl3());
                                }
                                shareInfo.setAdditionalShareInfo(shareGoodsModel.getData().getAdditionalShareInfo());
                                shareInfo.setShareCommissionLongText(shareGoodsModel.getData().getShareCommissionLongText());
                                if (ValueUtils.isListNotEmpty(shareGoodsModel.getData().getSectionList())) {
                                    // One section is picked at random; e.g. with three sections,
                                    // index is 0, 1 or 2. Its attribute1 replaces the title and
                                    // its attribute2 the content, each only when non-empty, so the
                                    // local defaults survive otherwise.
                                    int index = new Random().nextInt(shareGoodsModel.getData().getSectionList().size());
                                    if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getSectionList().get(index).getAttribute1())) {
                                        shareInfo.setShareTitle(shareGoodsModel.getData().getSectionList().get(index).getAttribute1());
                                    }
                                    if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getSectionList().get(index).getAttribute2())) {
                                        shareInfo.setShareContent(shareGoodsModel.getData().getSectionList().get(index).getAttribute2());
                                    }
                                }
                                // The same ShareInfo object created before the request is handed
                                // to the fragment.
                                getV().setInsuranceShareUrl(shareInfo);
                            }
                        }
                    }
                });
    }
}
