/*
 * Gathers RxBus subscriptions and posts for several screens, presenters and helpers, so a sender
 * and its receiver only need to agree on a payload type and a tag string. Each receiver calls its
 * subscribe method when it starts listening and its unregister or unsubscribe method when it
 * stops. Unregister is given only the subscriber object, with no tag or type, and is the single
 * teardown this class offers for all of that object's subscriptions. Several channels carry the
 * same payload type, such as Boolean, Integer or String, and are kept apart only by tag literals,
 * so a post and its subscribe must use the identical tag. Most senders drop a null payload before
 * posting, and each callback forwards the payload to one method on the captured subscriber.
 */
package com.selrevio.poststorebase.utils;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.event.RxBus;
import com.selrevio.poststorebase.model.H5CallBackJsEvent;
import com.selrevio.poststorebase.model.H5TakeFileModel;
import com.selrevio.poststorebase.model.IndexBottomBannerModel;
import com.selrevio.poststorebase.model.JsNotifyEvent;
import com.selrevio.poststorebase.model.LocationInfoModel;
import com.selrevio.poststorebase.model.MainJumpEvent;
import com.selrevio.poststorebase.model.ShareQrTemplateModel;
import com.selrevio.poststorebase.presents.PCategoryGoodsImpl;
import com.selrevio.poststorebase.presents.PMainImpl;
import com.selrevio.poststorebase.presents.PWebViewImpl;
import com.selrevio.poststorebase.ui.MainActivity;
import com.selrevio.poststorebase.ui.OrderDetailActivity;
import com.selrevio.poststorebase.ui.OrderSearchActivity;
import com.selrevio.poststorebase.ui.SlideActivity;
import com.selrevio.poststorebase.ui.fragment.IndexFragment;
import com.selrevio.poststorebase.ui.fragment.SettingsCenterFragment;
import com.selrevio.poststorebase.ui.fragment.order.OrderFragment;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.pay.H5PayUtil;
import com.selrevio.poststorebase.utils.pay.PayResultStatus;
import com.selrevio.poststorebase.utils.share.ShareAction;
import com.selrevio.poststorebase.utils.share.ShareResultStaus;
import com.selrevio.poststorebase.widget.dialog.share.ShareQrDialog;

import java.util.ArrayList;

public class RxBusManager {

    /**
     * Log tag passed to Logger.t so the event logs from this class can be filtered together.
     */
    private static String TAG = "RxBusManager";
    public static final String BACK_BUS_MSG_TAG = "back_bus_msg_tag";


    /**
     * Listens on the "MainActivity" tag for MainJumpEvent; postWithTagToMainActivity is the
     * matching sender.
     */
    public static void subscribeMainActivity(final MainActivity activity) {
        RxBus.getDefault().subscribe(activity, "MainActivity", new RxBus.Callback<MainJumpEvent>() {

            @Override
            public void onEvent(MainJumpEvent mainJumpEvent) {
                Logger.t(TAG).i("subscribe onEvent MainActivity " + mainJumpEvent.getAndroid_action());
                // A jump event can arrive while the activity is finishing, so it is dropped then
                // rather than handed to the presenter of a closing screen; the cast assumes the
                // presenter is a PMainImpl, and any other presenter type would throw
                // ClassCastException.
                if(activity!=null && !activity.isFinishing()) {
                    ((PMainImpl) activity.getPresenter()).goByUleEvent(mainJumpEvent);
                }
            }
        });
    }

    /**
     * Counterpart of subscribeMainActivity, to be called when the activity stops taking jump
     * events.
     */
    public static void unregisterMainActivity(MainActivity activity){
        RxBus.getDefault().unregister(activity);
    }

    public static void postWithTagToMainActivity(MainJumpEvent mainJumpEvent){
        // A null event is not posted, so this path never hands null to goByUleEvent.
        if(mainJumpEvent!=null) {
            RxBus.getDefault().post(mainJumpEvent,"MainActivity");
        }
    }

    /**
     * Untagged subscription told apart only by the PayResultStatus type; postToH5PayUtil is the
     * sender.
     */
    public static void subscribeH5PayUtil(final H5PayUtil h5PayUtil) {
        RxBus.getDefault().subscribe(h5PayUtil, new RxBus.Callback<PayResultStatus>() {

            @Override
            public void onEvent(PayResultStatus payResultStatus) {
                Logger.t(TAG).i("subscribe onEvent payResultStatus : " + payResultStatus);
                // h5PayUtil is captured at subscribe time, so this check only matters if null was
                // passed to subscribeH5PayUtil.
                if(h5PayUtil!=null) {
                    h5PayUtil.onPayResult(payResultStatus);
                }
            }
        });
    }

    public static void unregisterH5PayUtil(H5PayUtil h5PayUtil){
        RxBus.getDefault().unregister(h5PayUtil);
    }

    public static void postToH5PayUtil(PayResultStatus payResultStatus){
        if(payResultStatus!=null) {
            RxBus.getDefault().post(payResultStatus);
        }
    }

    /**
     * Same pattern as the pay result: untagged, keyed by the ShareResultStaus type, fed by
     * postToShareAction.
     */
    public static void subscribeShareAction(final ShareAction shareAction) {
        RxBus.getDefault().subscribe(shareAction, new RxBus.Callback<ShareResultStaus>() {

            @Override
            public void onEvent(ShareResultStaus shareResultStatus) {
                Logger.t(TAG).i("subscribe onEvent shareResultStatus : " + shareResultStatus);
                if(shareAction!=null) {
                    shareAction.onShareResult(shareResultStatus);
                }
            }
        });
    }

    public static void unregisterShareAction(ShareAction shareAction){
        RxBus.getDefault().unregister(shareAction);
    }

    public static void postToShareAction(ShareResultStaus shareResultStatus){
        if(shareResultStatus!=null) {
            RxBus.getDefault().post(shareResultStatus);
        }
    }

    /**
     * Untagged channel keyed by ShareQrTemplateModel.IndexInfoBean, which is a different class
     * from the IndexBottomBannerModel.IndexInfoBean used for the float button, even though both
     * are named IndexInfoBean.
     */
    public static void subscribeShareQrDialog(final ShareQrDialog shareQrDialog) {
        RxBus.getDefault().subscribe(shareQrDialog, new RxBus.Callback<ShareQrTemplateModel.IndexInfoBean>() {

            @Override
            public void onEvent(ShareQrTemplateModel.IndexInfoBean indexInfoBean) {
                Logger.t(TAG).i("subscribe onEvent shareTemplate");
                if(shareQrDialog!=null) {
                    shareQrDialog.showTemplate(indexInfoBean);
                }
            }
        });
    }

    public static void unregisterShareQrDialog(ShareQrDialog shareQrDialog){
        RxBus.getDefault().unregister(shareQrDialog);
    }

    public static void postToShareQrDialog(ShareQrTemplateModel.IndexInfoBean indexInfoBean){
        if(indexInfoBean!=null) {
            RxBus.getDefault().post(indexInfoBean);
        }
    }

    /**
     * Registers three channels on one SlideActivity: an untagged Boolean for a user info change,
     * "fragmentSwitch" and "slideTab"; unsubscribeResetPage is the teardown for all three.
     */
    public static void subscribeSlide(final SlideActivity slideActivity){
        RxBus.getDefault().subscribe(slideActivity, new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean isUpdate) {
                Logger.d("是否修改了用户信息（机构号）："+isUpdate);
                // The Boolean is unboxed, so a null payload would throw NullPointerException; only
                // true calls setHomeBottomBarData(null, true), and false is only logged.
                if(isUpdate){
                    slideActivity.setHomeBottomBarData(null,true);
                }
            }
        });
        // postFragmentSwitch sends an empty string as the payload; the callback ignores the string
        // and only the arrival of the event matters.
        RxBus.getDefault().subscribe(slideActivity, "fragmentSwitch", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String str) {
                slideActivity.switchFragment();
            }
        });
        RxBus.getDefault().subscribe(slideActivity, "slideTab", new RxBus.Callback<Integer>() {
            @Override
            public void onEvent(Integer tabIndex) {
                // The Integer comes from postSlideTabSwitch, which boxes its int, e.g.
                // postSlideTabSwitch(2) leads to switchTab(2).
                slideActivity.switchTab(tabIndex);
            }
        });
    }

    public static void postSlideTabSwitch(int tabIndex){
        RxBus.getDefault().post(tabIndex,"slideTab");
    }

    public static void postFragmentSwitch(){
        RxBus.getDefault().post("","fragmentSwitch");
    }

    /**
     * Unregisters the SlideActivity itself, which is how all three subscriptions made in
     * subscribeSlide are ended.
     */
    public static void unsubscribeResetPage(SlideActivity slideActivity){
        RxBus.getDefault().unregister(slideActivity);
    }

    public static void subscribeShowFloat(final IndexFragment indexFragment){           //首页悬浮按钮
        // Untagged channel keyed by IndexBottomBannerModel.IndexInfoBean; postIndexFloatButton is
        // the sender.
        RxBus.getDefault().subscribe(indexFragment, new RxBus.Callback<IndexBottomBannerModel.IndexInfoBean>() {
            @Override
            public void onEvent(IndexBottomBannerModel.IndexInfoBean indexInfoBean) {
                if(indexFragment!=null) {
                    indexFragment.setFloatButton(indexInfoBean);
                }
            }
        });
    }

    public static void subscribeIndexTabSelect(final IndexFragment indexFragment){
        // Tagged "indextabselect"; fed by postIndexTabSelect.
        RxBus.getDefault().subscribe(indexFragment, "indextabselect", new RxBus.Callback<Integer>() {
            @Override
            public void onEvent(Integer pos) {
                indexFragment.onTabSelect(pos);
            }
        });
    }

    public static void subscribeIndexHeaderBackgroundConfig(final IndexFragment indexFragment){
        // Tagged "indexheaderconfig"; fed by postIndexHeaderBackgroundConfig.
        RxBus.getDefault().subscribe(indexFragment, "indexheaderconfig", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String url) {

                indexFragment.onHeaderBackgroundConfig(url);
            }
        });
    }

    /**
     * Ends the float button, tab select and header background subscriptions together, since all
     * three were made with this IndexFragment as the subscriber.
     */
    public static void unsubscribeIndexFragmentEvent(IndexFragment indexFragment){
        RxBus.getDefault().unregister(indexFragment);
    }

    public static void postIndexTabSelect(Integer pos){
        // Unlike most senders here, pos is posted without a null check, so a null Integer is
        // posted as is.
        RxBus.getDefault().post(pos,"indextabselect");
    }

    public static void postIndexHeaderBackgroundConfig(String url){
        // Only null is dropped; an empty url string is still posted.
        if(url!=null) {
            RxBus.getDefault().post(url,"indexheaderconfig");
        }
    }

    public static void postIndexGPSAddress(LocationInfoModel address){
        if(address!=null) {
            RxBus.getDefault().post(address,"indexGPSAddress");
        }
    }

    public static void postIndexFloatButton(IndexBottomBannerModel.IndexInfoBean banner){
        if(banner!=null) {
            RxBus.getDefault().post(banner);
        }
    }

    /**
     * Wires one web view presenter to JS notifications without a tag, and to selected images,
     * back-callbacks and taken files on the caller's tag, so results posted by
     * postSelectorImgList, postNotifyH5JsCall and postH5TackPic with that tag are meant for the
     * presenter that subscribed with it.
     */
    public static void subscribeH5(final PWebViewImpl pWebViewImpl, final String tag){
        Logger.i("subscribeH5 tag:"+tag);
        // JsNotifyEvent is untagged, so every presenter subscribed here shares the channel that
        // postH5JsNotifyEvent posts on.
        RxBus.getDefault().subscribe(pWebViewImpl, new RxBus.Callback<JsNotifyEvent>() {

            @Override
            public void onEvent(JsNotifyEvent jsNotifyEvent) {
                Logger.t(TAG).i("subscribe onEvent jsNotifyEvent");
                if(pWebViewImpl!=null) {
                    pWebViewImpl.onJsEvent(jsNotifyEvent);
                }
            }
        });
        RxBus.getDefault().subscribe(pWebViewImpl, tag, new RxBus.Callback<ArrayList<String>>() {

            @Override
            public void onEvent(ArrayList<String> localImgPathList) {
                Logger.t(TAG).i("subscribe onEvent localImgPathList");
                if(pWebViewImpl!=null) {
                    pWebViewImpl.onSelectImageEvent(localImgPathList);
                }
            }
        });
        RxBus.getDefault().subscribe(pWebViewImpl, tag, new RxBus.Callback<H5CallBackJsEvent>() {

            @Override
            public void onEvent(H5CallBackJsEvent h5CallBackJsEvent) {
                Logger.t(TAG).i("subscribe onEvent onJsCallWhenBackEvent with tag "+tag);
                if(pWebViewImpl!=null) {
                    pWebViewImpl.onJsCallWhenBackEvent(h5CallBackJsEvent);
                }
            }
        });
        // With a non-empty tag the back-callback handler is registered a second time without a
        // tag, so onJsCallWhenBackEvent is reached by both tagged and untagged H5CallBackJsEvent
        // posts; TextUtils.isEmpty also treats null as empty, so a null or empty tag gets only the
        // registration above.
        if(!TextUtils.isEmpty(tag)){
            RxBus.getDefault().subscribe(pWebViewImpl, new RxBus.Callback<H5CallBackJsEvent>() {

                @Override
                public void onEvent(H5CallBackJsEvent h5CallBackJsEvent) {
                    Logger.t(TAG).i("subscribe onEvent onJsCallWhenBackEvent without tag");
                    if(pWebViewImpl!=null) {
                        pWebViewImpl.onJsCallWhenBackEvent(h5CallBackJsEvent);
                    }
                }
            });
        }
        RxBus.getDefault().subscribe(pWebViewImpl, tag, new RxBus.Callback<H5TakeFileModel>() {

            @Override
            public void onEvent(H5TakeFileModel model) {
                Logger.t(TAG).i("subscribe onEvent onTakePicResultEvent");
                if(pWebViewImpl!=null) {
                    pWebViewImpl.onTakePicResultEvent(model);
                }
            }
        });
    }

    public static void postH5JsNotifyEvent(JsNotifyEvent jsNotifyEvent){
        if(jsNotifyEvent!=null) {
            RxBus.getDefault().post(jsNotifyEvent);
        }
    }

    public static void postSelectorImgList(ArrayList<String> localImgPathList, String tag){
        Logger.t(TAG).i("postSelectorImgList tag:"+tag);
        // Both the list and the tag must be non-null; a null tag skips the post with only the log
        // line above.
        if(localImgPathList!=null && tag!=null) {
            RxBus.getDefault().post(localImgPathList,tag);
        }
    }

    public static void postNotifyH5JsCall(H5CallBackJsEvent h5CallBackJsEvent, String tag){
        Logger.t(TAG).i("postNotifyH5JsCall tag:"+tag);
        // As with image results, a null tag skips the post, while an empty tag is still posted.
        if(h5CallBackJsEvent!=null && tag!=null) {
            RxBus.getDefault().post(h5CallBackJsEvent,tag);
        }
    }

    public static void postH5TackPic(H5TakeFileModel model, String tag){
        Logger.t(TAG).i("postH5TackPic tag:"+tag);
        if(model!=null && tag!=null) {
            RxBus.getDefault().post(model,tag);
        }
    }

    public static void postAddToFavorites(){
        // Always posts true, so the callback in subscribeAddToFavorites only ever gets
        // setNeedRefresh(true) from this sender.
        RxBus.getDefault().post(true,"addToFavorites");
    }

    public static void postWithdrawClaim(){
        // Posts true on "withdrawClaim", which OrderSearchActivity, OrderDetailActivity and
        // OrderFragment each subscribe to through this class.
        RxBus.getDefault().post(true,"withdrawClaim");
    }

    public static void unregisterH5(PWebViewImpl pWebViewImpl){
        RxBus.getDefault().unregister(pWebViewImpl);
    }

    public static void subscribeAddToFavorites(final PCategoryGoodsImpl pCategoryGoodsImpl){
        RxBus.getDefault().subscribe(pCategoryGoodsImpl, "addToFavorites", new RxBus.Callback<Boolean>() {

            @Override
            public void onEvent(Boolean refresh) {
                if(pCategoryGoodsImpl!=null) {
                    pCategoryGoodsImpl.setNeedRefresh(refresh);
                }
            }
        });
    }

    public static void unsubscribeAddToFavorites(PCategoryGoodsImpl pCategoryGoodsImpl){
        RxBus.getDefault().unregister(pCategoryGoodsImpl);
    }


    public static void subscribeWithdrawClaim(final OrderSearchActivity orderSearchActivity){
        RxBus.getDefault().subscribe(orderSearchActivity, "withdrawClaim", new RxBus.Callback<Boolean>() {

            @Override
            public void onEvent(Boolean refresh) {
                // The Boolean is unboxed, so null would throw; false is ignored and true refreshes
                // the orders after cancellation.
                if(refresh) {
                    orderSearchActivity.refreshOrderAfterCancellation();
                }
            }
        });
    }

    public static void subscribeDetailWithdrawClaim(final OrderDetailActivity orderDetailActivity){
        RxBus.getDefault().subscribe(orderDetailActivity, "withdrawClaim", new RxBus.Callback<Boolean>() {

            @Override
            public void onEvent(Boolean refresh) {
                if(refresh) {
                    orderDetailActivity.refreshOrderAfterCancellation();
                }
            }
        });
    }

    /**
     * Overload of subscribeWithdrawClaim for OrderFragment; the static type of the argument picks
     * between this and the OrderSearchActivity version.
     */
    public static void subscribeWithdrawClaim(final OrderFragment orderFragment){
        RxBus.getDefault().subscribe(orderFragment, "withdrawClaim", new RxBus.Callback<Boolean>() {

            @Override
            public void onEvent(Boolean refresh) {
                if(refresh) {
                    orderFragment.refreshOrderAfterCancellation();
                }
            }
        });
    }

    public static void unsubscribeWithdrawClaim(OrderSearchActivity orderSearchActivity){
        RxBus.getDefault().unregister(orderSearchActivity);
    }

    public static void unsubscribeWithdrawClaim(OrderFragment orderFragment){
        RxBus.getDefault().unregister(orderFragment);
    }

    public static void unsubscribeDetailWithdrawClaim(OrderDetailActivity orderDetailActivity){
        RxBus.getDefault().unregister(orderDetailActivity);
    }

    public static void subscribeSettingCenterUpdate(final SettingsCenterFragment settingsCenterFragment){
        // Sticky subscription on "settingCenterVersion", paired with postSticky in
        // postSettingCenterUpdate.
        RxBus.getDefault().subscribeSticky(settingsCenterFragment, "settingCenterVersion", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                // Flags a change only when the posted string differs from the version AppManager
                // holds, e.g. held "3" and posted "4" calls setSettingCenterVersionChanged(true,
                // "4"), while posting "3" does nothing; getSettingCenterVersion() must not return
                // null, or equals throws NullPointerException.
                if (!AppManager.getAppManager().getSettingCenterVersion().equals(s)) {
                    settingsCenterFragment.setSettingCenterVersionChanged(true, s);
                }
            }
        });
    }

    /**
     * The url parameter is posted as the version string that the subscriber compares; null is
     * dropped.
     */
    public static void postSettingCenterUpdate(String url){
        if(url!=null) {
            RxBus.getDefault().postSticky(url,"settingCenterVersion");
        }
    }

    public static void unSubscribeSettingCenterUpdate(SettingsCenterFragment settingsCenterFragment){
        RxBus.getDefault().unregister(settingsCenterFragment);
    }

}
