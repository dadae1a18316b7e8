/*
 * Loads the share QR image templates from a static server URL for the activity to show, then
 * stores and broadcasts the template the user picks. getShareQrTemplate passes the template list
 * to showImageTemplates only when the code is "0000", the page is alive and the list is not null.
 * Any other code shows the server message instead.
 */
package com.selrevio.poststorebase.presents;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.poststorebase.model.ShareQrTemplateModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.ShareImageTemplateActivity;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

public class PShareImageTemplate extends BaseMvpPresent<ShareImageTemplateActivity> {

    public void getShareQrTemplate(){
        Api.getYlxdStaticServer()
                .getShareQrTemplate(AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getShareQrTemplateUrl())
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<ShareQrTemplateModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }

                    @Override
                    public void onNext(ShareQrTemplateModel shareQrTemplateModel) {

                        // The code check ignores case, and the failure toast is shown even if the
                        // page has already finished.
                        if ("0000".equalsIgnoreCase(shareQrTemplateModel.getCode())) {

                            if (currentPageFinished()==false) {
                                if(shareQrTemplateModel.getIndexInfo()!=null){
                                    getV().showImageTemplates(shareQrTemplateModel.getIndexInfo());
                                }
                            }
                        } else {
                            //调接口失败
                            ToastUtil.showShort(shareQrTemplateModel.getMessage());
                        }
                    }
                });
    }

    /**
     * The selected bean is saved as JSON under preference_shareqr_template before it is posted to
     * the share QR dialog. The stored choice is therefore already written when the event goes out.
     */
    public void postSelectTemplate(ShareQrTemplateModel.IndexInfoBean bean){
        Logger.i("check modelNo="+bean.getModelNo());
        AppManager.mAppSpUtils.put("preference_shareqr_template", new Gson().toJson(bean));
        RxBusManager.postToShareQrDialog(bean);
    }
}
