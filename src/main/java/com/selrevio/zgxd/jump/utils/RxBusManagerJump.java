/*
 * Wires screens, presenters and helpers to the shared RxBus.getDefault() instance. Each subscribe
 * method registers callbacks with the receiving object as the subscriber, each post method
 * publishes a payload, and each unregister or unsubscribe method is passed that same object. A
 * post and its subscription pair by payload type and, where one is given, by a string tag, so both
 * sides must agree: postSlideTabSwitch and subscribeSlide both use "slideTab" with an Integer.
 * Several subscribe methods have two overloads, one for a base screen and one for its Jump
 * counterpart, with identical tags and handling. Each callback captures its receiver, so callers
 * need the matching unregister call when that receiver is done.
 */
package com.selrevio.zgxd.jump.utils;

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
import com.selrevio.poststorebase.ui.SlideActivity;
import com.selrevio.poststorebase.ui.fragment.IndexFragment;
import com.selrevio.poststorebase.ui.fragment.SettingsCenterFragment;
import com.selrevio.poststorebase.ui.fragment.order.OrderFragment;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.pay.H5PayUtil;
import com.selrevio.poststorebase.utils.pay.PayResultStatus;
import com.selrevio.poststorebase.utils.share.ShareAction;
import com.selrevio.poststorebase.utils.share.ShareResultStaus;
import com.selrevio.poststorebase.widget.dialog.share.ShareQrDialog;
import com.selrevio.zgxd.jump.presents.PMainImplJump;
import com.selrevio.zgxd.jump.ui.MainActivityJump;
import com.selrevio.zgxd.jump.ui.SlideActivityJump;

import java.util.ArrayList;

public class RxBusManagerJump {

  /**
   * The log tag comes from RxBusManager's simple name, so callbacks here log under that class's
   * tag, not under this class's own name.
   */
  private static String TAG = RxBusManager.class.getSimpleName();
  public static final String BACK_BUS_MSG_TAG = "back_bus_msg_tag";

  /**
   * 订阅ule:android事件总线
   */
  public static void subscribeMainActivity(final MainActivity mainActivity) {
    // Subscribes under the "MainActivity" tag, the same tag that postWithTagToMainActivity posts
    // with. The finishing check drops events that arrive while the activity is closing. The cast
    // means the activity's presenter must be a PMainImpl.
    RxBus.getDefault()
        .subscribe(mainActivity, "MainActivity", new RxBus.Callback<MainJumpEvent>() {
          @Override
          public void onEvent(MainJumpEvent mainJumpEvent) {
            Logger.t(TAG).i("subscribe onEvent MainActivity " + mainJumpEvent.getAndroid_action());
            if (mainActivity != null && !mainActivity.isFinishing()) {
              ((PMainImpl) mainActivity.getPresenter()).goByUleEvent(mainJumpEvent);
            }
          }
        });
  }

  /**
   * Mirrors the MainActivity overload for MainActivityJump, whose presenter must be a
   * PMainImplJump. Both overloads use the "MainActivity" tag, so the same post serves either
   * screen type.
   */
  public static void subscribeMainActivity(final MainActivityJump activityJump) {
    RxBus.getDefault()
        .subscribe(activityJump, "MainActivity", new RxBus.Callback<MainJumpEvent>() {
          @Override
          public void onEvent(MainJumpEvent mainJumpEvent) {
            Logger.t(TAG).i("subscribe onEvent MainActivity " + mainJumpEvent.getAndroid_action());
            if (activityJump != null && !activityJump.isFinishing()) {
              ((PMainImplJump) activityJump.getPresenter()).goByUleEvent(mainJumpEvent);
            }
          }
        });
  }

  /**
   * 取消订阅ule:android事件总线
   */
  public static void unregisterMainActivity(final MainActivity mainActivity) {
    RxBus.getDefault().unregister(mainActivity);
  }

  public static void unregisterMainActivity(final MainActivityJump mainActivityJump) {
    RxBus.getDefault().unregister(mainActivityJump);
  }

  /**
   * post 发送事件到 ule:android 事件总线
   */
  public static void postWithTagToMainActivity(MainJumpEvent mainJumpEvent) {
    // A null event is dropped silently instead of being posted.
    if (mainJumpEvent != null) {
      RxBus.getDefault().post(mainJumpEvent, "MainActivity");
    }
  }

  public static void subscribeH5PayUtil(final H5PayUtil h5PayUtil) {
    // This subscription has no tag and is matched by the PayResultStatus type alone.
    // postToH5PayUtil is the sender paired with it.
    RxBus.getDefault().subscribe(h5PayUtil, new RxBus.Callback<PayResultStatus>() {
      @Override public void onEvent(PayResultStatus payResultStatus) {
        Logger.t(TAG).i("subscribe onEvent payResultStatus : " + payResultStatus);
        if (h5PayUtil != null) {
          h5PayUtil.onPayResult(payResultStatus);
        }
      }
    });
  }

  public static void unregisterH5PayUtil(final H5PayUtil h5PayUtil) {
    RxBus.getDefault().unregister(h5PayUtil);
  }

  public static void postToH5PayUtil(PayResultStatus payResultStatus) {
    if (payResultStatus != null) {
      RxBus.getDefault().post(payResultStatus);
    }
  }

  public static void subscribeShareAction(final ShareAction shareAction) {
    // This subscription has no tag and is matched by the ShareResultStaus type. postToShareAction
    // is the sender paired with it, and it drops null results first.
    RxBus.getDefault().subscribe(shareAction, new RxBus.Callback<ShareResultStaus>() {
      @Override public void onEvent(ShareResultStaus shareResultStatus) {
        Logger.t(TAG).i("subscribe onEvent shareResultStatus : " + shareResultStatus);
        if (shareAction != null) {
          shareAction.onShareResult(shareResultStatus);
        }
      }
    });
  }

  public static void unregisterShareAction(final ShareAction shareAction) {
    RxBus.getDefault().unregister(shareAction);
  }

  public static void postToShareAction(ShareResultStaus shareResultStatus) {
    if (shareResultStatus != null) {
      RxBus.getDefault().post(shareResultStatus);
    }
  }

  public static void subscribeShareQrDialog(final ShareQrDialog shareQrDialog) {
    // Receives template beans from postToShareQrDialog. This bean type is a different class from
    // IndexBottomBannerModel.IndexInfoBean, even though both inner classes share the name
    // IndexInfoBean.
    RxBus.getDefault().subscribe(shareQrDialog, new RxBus.Callback<ShareQrTemplateModel.IndexInfoBean>() {
      @Override public void onEvent(ShareQrTemplateModel.IndexInfoBean tempModel) {
        Logger.t(TAG).i("subscribe onEvent shareTemplate");
        if (shareQrDialog != null) {
          shareQrDialog.showTemplate(tempModel);
        }
      }
    });
  }

  public static void unregisterShareQrDialog(final ShareQrDialog shareQrDialog) {
    RxBus.getDefault().unregister(shareQrDialog);
  }

  public static void postToShareQrDialog(ShareQrTemplateModel.IndexInfoBean shareTemplate) {
    if (shareTemplate != null) {
      RxBus.getDefault().post(shareTemplate);
    }
  }

  /**
   * 操作SlideActivity的事件
   */
  public static void subscribeSlide(final SlideActivity slideActivity) {
    // 订阅修改了个人信息事件
    RxBus.getDefault().subscribe(slideActivity, new RxBus.Callback<Boolean>() {
      @Override
      public void onEvent(Boolean bool) {
        Logger.d("是否修改了用户信息（机构号）：" + bool);
        // Unboxing the Boolean means a null payload throws NullPointerException. Passing null to
        // setHomeBottomBarData is how a true value resets the bottom tabs.
        if (bool) {
          // 需要重置tab页
          slideActivity.setHomeBottomBarData(null);
        }
      }
    });
    // The String payload is ignored. postFragmentSwitch sends a placeholder, and only the
    // "fragmentSwitch" tag matters.
    RxBus.getDefault().subscribe(slideActivity, "fragmentSwitch", new RxBus.Callback<String>() {
      @Override
      public void onEvent(String str) {
        slideActivity.switchFragment();
      }
    });

    // Receives the index from postSlideTabSwitch. For example, postSlideTabSwitch(2) boxes 2, and
    // this callback then calls switchTab(2).
    RxBus.getDefault().subscribe(slideActivity, "slideTab", new RxBus.Callback<Integer>() {
      @Override
      public void onEvent(Integer index) {
        slideActivity.switchTab(index);
      }
    });
  }

  /**
   * Mirrors the SlideActivity overload for SlideActivityJump, with the same three payload types
   * and tags.
   */
  public static void subscribeSlide(final SlideActivityJump slideActivityJump) {
    // 订阅修改了个人信息事件
    RxBus.getDefault().subscribe(slideActivityJump, new RxBus.Callback<Boolean>() {
      @Override
      public void onEvent(Boolean bool) {
        Logger.d("是否修改了用户信息（机构号）：" + bool);
        if (bool) {
          // 需要重置tab页
          slideActivityJump.setHomeBottomBarData(null);
        }
      }
    });
    RxBus.getDefault().subscribe(slideActivityJump, "fragmentSwitch", new RxBus.Callback<String>() {
      @Override
      public void onEvent(String str) {
        slideActivityJump.switchFragment();
      }
    });

    RxBus.getDefault().subscribe(slideActivityJump, "slideTab", new RxBus.Callback<Integer>() {
      @Override
      public void onEvent(Integer index) {
        slideActivityJump.switchTab(index);
      }
    });
  }

  public static void postSlideTabSwitch(int index) {
    // The int is autoboxed to Integer here, matching the Integer callback that subscribeSlide
    // registers under "slideTab".
    RxBus.getDefault().post(index, "slideTab");
  }

  public static void postFragmentSwitch() {
    RxBus.getDefault().post("", "fragmentSwitch");
  }

  /**
   * This one call is paired with all three subscriptions made in subscribeSlide, since each of
   * them uses the activity as the subscriber object.
   */
  public static void unsubscribeResetPage(final SlideActivity slideActivity) {
    RxBus.getDefault().unregister(slideActivity);
  }

  public static void unsubscribeResetPage(final SlideActivityJump slideActivityJump) {
    RxBus.getDefault().unregister(slideActivityJump);
  }

  /**
   * 操作IndexFragment的事件
   */
  public static void subscribeShowFloat(final IndexFragment indexFragment) {
    // This subscription has no tag. postIndexFloatButton is its sender, and it drops null beans
    // before posting.
    RxBus.getDefault()
        .subscribe(indexFragment, new RxBus.Callback<IndexBottomBannerModel.IndexInfoBean>() {
          @Override
          public void onEvent(IndexBottomBannerModel.IndexInfoBean indexInfoBean) {
            if (indexFragment != null) {
              indexFragment.setFloatButton(indexInfoBean);
            }
          }
        });
  }

  /**
   * 科居来事件订阅（更改主页Tab事件）
   */
  public static void subscribeIndexTabSelect(final IndexFragment indexFragment) {
    // The "indextabselect" tag pairs with postIndexTabSelect. That method does no null check, so a
    // null Integer would be passed through to onTabSelect.
    RxBus.getDefault().subscribe(indexFragment, "indextabselect", new RxBus.Callback<Integer>() {
      @Override
      public void onEvent(Integer integer) {
        indexFragment.onTabSelect(integer);
      }
    });
  }

  /**
   * 科居来事件订阅（修改头部背景色事件）
   */
  public static void subscribeIndexHeaderBackgroundConfig(final IndexFragment indexFragment) {
    // The "indexheaderconfig" tag pairs with postIndexHeaderBackgroundConfig, which filters out
    // null colors before posting.
    RxBus.getDefault().subscribe(indexFragment, "indexheaderconfig", new RxBus.Callback<String>() {
      @Override
      public void onEvent(String s) {
        indexFragment.onHeaderBackgroundConfig(s);
      }
    });
  }

  /**
   * This one call is paired with the float-button, tab-select and header-color subscriptions, all
   * three of which register under the same fragment.
   */
  public static void unsubscribeIndexFragmentEvent(IndexFragment indexFragment) {
    RxBus.getDefault().unregister(indexFragment);
  }

  public static void postIndexTabSelect(Integer index) {
    RxBus.getDefault().post(index, "indextabselect");
  }

  public static void postIndexHeaderBackgroundConfig(String color) {
    if (color != null) {
      RxBus.getDefault().post(color, "indexheaderconfig");
    }
  }

  public static void postIndexGPSAddress(LocationInfoModel info) {
    if (info != null) {
      // Posted under the "indexGPSAddress" tag. A receiver must subscribe for LocationInfoModel
      // with that exact tag.
      RxBus.getDefault().post(info, "indexGPSAddress");
    }
  }

  public static void postIndexFloatButton(IndexBottomBannerModel.IndexInfoBean indexInfoBean) {
    if (indexInfoBean != null) {
      RxBus.getDefault().post(indexInfoBean);
    }
  }

  /**
   * 科居来事件订阅(H5事件)
   */
  public static void subscribeH5(final PWebViewImpl pWebView, final String tag) {
    Logger.i("subscribeH5 tag:" + tag);
    // JsNotifyEvent is subscribed without a tag, unlike most of the H5 subscriptions below. That
    // is why postH5JsNotifyEvent takes no tag parameter.
    RxBus.getDefault().subscribe(pWebView, new RxBus.Callback<JsNotifyEvent>() {
      @Override public void onEvent(JsNotifyEvent jsNotifyEvent) {
        Logger.t(TAG).i("subscribe onEvent jsNotifyEvent");
        if (pWebView != null) {
          pWebView.onJsEvent(jsNotifyEvent);
        }
      }
    });
    // The image-list, back-call and file-result subscriptions use the caller's tag, which ties
    // those events to one web page. Their senders must pass the same tag.
    RxBus.getDefault().subscribe(pWebView, tag, new RxBus.Callback<ArrayList<String>>() {
      @Override public void onEvent(ArrayList<String> localImgPathList) {
        Logger.t(TAG).i("subscribe onEvent localImgPathList");
        if (pWebView != null) {
          pWebView.onSelectImageEvent(localImgPathList);
        }
      }
    });
    RxBus.getDefault().subscribe(pWebView, tag, new RxBus.Callback<H5CallBackJsEvent>() {
      @Override public void onEvent(H5CallBackJsEvent h5CallBackJsEvent) {
        Logger.t(TAG).i("subscribe onEvent onJsCallWhenBackEvent with tag " + tag);
        if (pWebView != null) {
          pWebView.onJsCallWhenBackEvent(h5CallBackJsEvent);
        }
      }
    });
    // When the tag is non-empty, a second H5CallBackJsEvent subscription without a tag is added.
    // Both subscriptions route to onJsCallWhenBackEvent.
    if (!TextUtils.isEmpty(tag)) {
      RxBus.getDefault().subscribe(pWebView, new RxBus.Callback<H5CallBackJsEvent>() {
        @Override public void onEvent(H5CallBackJsEvent h5CallBackJsEvent) {
          Logger.t(TAG).i("subscribe onEvent onJsCallWhenBackEvent without tag");
          if (pWebView != null) {
            pWebView.onJsCallWhenBackEvent(h5CallBackJsEvent);
          }
        }
      });
    }
    RxBus.getDefault().subscribe(pWebView, tag, new RxBus.Callback<H5TakeFileModel>() {
      @Override public void onEvent(H5TakeFileModel model) {
        Logger.t(TAG).i("subscribe onEvent onTakePicResultEvent");
        if (pWebView != null) {
          pWebView.onTakePicResultEvent(model);
        }
      }
    });
  }

  public static void postH5JsNotifyEvent(JsNotifyEvent jsNotifyEvent) {
    if (jsNotifyEvent != null) {
      RxBus.getDefault().post(jsNotifyEvent);
    }
  }

  public static void postSelectorImgList(ArrayList<String> imgList, String tag) {
    Logger.t(TAG).i("postSelectorImgList tag:" + tag);
    // Both the list and the tag are required. If either is null, the call is logged and the method
    // returns without posting.
    if (imgList == null || tag == null) {
      return;
    }
    RxBus.getDefault().post(imgList, tag);
  }

  public static void postNotifyH5JsCall(H5CallBackJsEvent h5CallBackJsEvent, String tag) {
    Logger.t(TAG).i("postNotifyH5JsCall tag:" + tag);
    // The same guard applies here: a null event or a null tag logs the call and posts nothing.
    if (h5CallBackJsEvent == null || tag == null) {
      return;
    }
    RxBus.getDefault().post(h5CallBackJsEvent, tag);
  }

  public static void postH5TackPic(H5TakeFileModel model, String tag) {
    Logger.t(TAG).i("postH5TackPic tag:" + tag);
    // A null model or a null tag ends the call after logging, with nothing posted.
    if (model == null || tag == null) {
      return;
    }
    RxBus.getDefault().post(model, tag);
  }

  /**
   * 发送收藏成功的事件
   */
  public static void postAddToFavorites() {
    // Posts true under "addToFavorites". The subscriber in subscribeAddToFavorites passes that
    // value straight to setNeedRefresh.
    RxBus.getDefault().post(true, "addToFavorites");
  }

  /**
   * 发送撤销理赔成功的事件
   */
  public static void postWithdrawClaim() {
    // Posts true under "withdrawClaim". The order detail and order list subscribers refresh only
    // when the received value is true.
    RxBus.getDefault().post(true, "withdrawClaim");
  }

  public static void unregisterH5(final PWebViewImpl pWebView) {
    // This call is paired with all the subscriptions that subscribeH5 made for this presenter,
    // both tagged and untagged.
    RxBus.getDefault().unregister(pWebView);
  }

  /**
   * 监听添加收藏事件
   *
   * @param pCategoryGoods 传入presenter
   */
  public static void subscribeAddToFavorites(final PCategoryGoodsImpl pCategoryGoods) {
    // A null Boolean is passed on to setNeedRefresh unchanged. postAddToFavorites, however, only
    // ever sends true.
    RxBus.getDefault().subscribe(pCategoryGoods, "addToFavorites", new RxBus.Callback<Boolean>() {
      @Override
      public void onEvent(Boolean needRefresh) {
        if (pCategoryGoods != null) {
          // 刷新列表
          pCategoryGoods.setNeedRefresh(needRefresh);
        }
      }
    });
  }

  /**
   * 取消事件监听
   */
  public static void unsubscribeAddToFavorites(PCategoryGoodsImpl pCategoryGoods) {
    RxBus.getDefault().unregister(pCategoryGoods);
  }

  /**
   * 订阅理赔撤销事件（订单详情页）
   */
  public static void subscribeDetailWithdrawClaim(final OrderDetailActivity orderDetailActivity) {
    RxBus.getDefault().subscribe(orderDetailActivity, "withdrawClaim", new RxBus.Callback<Boolean>() {
      @Override
      public void onEvent(Boolean canWithdraw) {
        // Unboxing in this condition throws NullPointerException if the posted Boolean is null.
        if (canWithdraw) {
          // 刷新订单
          orderDetailActivity.refreshOrderAfterCancellation();
        }
      }
    });
  }

  /**
   * 订阅理赔撤销事件（订单列表页）
   */
  public static void subscribeWithdrawClaim(final OrderFragment orderFragment) {
    RxBus.getDefault().subscribe(orderFragment, "withdrawClaim", new RxBus.Callback<Boolean>() {
      @Override
      public void onEvent(Boolean canWithdraw) {
        // The same unboxing applies here, so a null payload throws instead of being skipped.
        if (canWithdraw) {
          // 刷新订单
          orderFragment.refreshOrderAfterCancellation();
        }
      }
    });
  }

  /**
   * 取消事件监听（取消理赔撤销事件）
   */
  public static void unsubscribeWithdrawClaim(OrderFragment orderFragment) {
    // Unregisters by the fragment object, which is the subscriber used in subscribeWithdrawClaim.
    RxBus.getDefault().unregister(orderFragment);
  }

  /**
   * 取消事件订阅（取消理赔撤销事件）
   */
  public static void unsubscribeDetailWithdrawClaim(OrderDetailActivity orderDetailActivity) {
    RxBus.getDefault().unregister(orderDetailActivity);
  }

  /**
   * 订阅设置中心版本变更事件
   */
  public static void subscribeSettingCenterUpdate(final SettingsCenterFragment settingsCenterFragment) {
    // This is a sticky subscription, so a version posted by postSettingCenterUpdate before this
    // fragment subscribes can still be delivered. The fragment is flagged only when the posted
    // string differs from the one AppManager stores. For example, stored "3" and posted "4" calls
    // setSettingCenterVersionChanged(true, "4"), while equal strings do nothing.
    RxBus.getDefault()
        .subscribeSticky(settingsCenterFragment, "settingCenterVersion",new RxBus.Callback<String>() {
          @Override
          public void onEvent(String s) {
            if (!AppManager.getAppManager().getSettingCenterVersion().equals(s)) {
              // 版本不一致,需要更新设置中心数据并刷新UI
              settingsCenterFragment.setSettingCenterVersionChanged(true, s);
            }
          }
        });
  }

  /**
   * 修改设置中心版本之后发起设置中心更新事件
   */
  public static void postSettingCenterUpdate(String s) {
    if (s != null) {
      // Posted sticky under "settingCenterVersion" so that a settings fragment subscribing later
      // still gets the latest value. A null version is ignored.
      RxBus.getDefault().postSticky(s, "settingCenterVersion");
    }
  }

  /**
   * 取消设置中心事件订阅
   * @param settingsCenterFragment 传入fragment
   */
  public static void unSubscribeSettingCenterUpdate(SettingsCenterFragment settingsCenterFragment) {
    // Unregisters by the same fragment object that subscribeSettingCenterUpdate used as the
    // subscriber.
    RxBus.getDefault().unregister(settingsCenterFragment);
  }
}
