/*
 * Backs the red-packet result page: it decides win or loss from the Intent that
 * PRedPacketsRainImpl builds, shows the matching view and routes the user onward. checkIsWin must
 * run before isToMyWalletActivity, isToWebRecord or gotoUse, because those read the first prize of
 * the coupon it stores. Each navigation method finishes this page after launching the next one.
 */
package com.selrevio.poststorebase.presents;

import android.content.Intent;
import android.text.TextUtils;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.baseframe.router.Router;
import com.selrevio.poststorebase.model.H5CallBackJsEvent;
import com.selrevio.poststorebase.model.RedPacketsCoupon;
import com.selrevio.poststorebase.redpacket.RedPacketLottryUtil;
import com.selrevio.poststorebase.ui.MyBusinessWebView;
import com.selrevio.poststorebase.ui.MyWalletActivity;
import com.selrevio.poststorebase.ui.RedPacketsResultActivity;
import com.selrevio.poststorebase.ui.SlideActivity;
import com.selrevio.poststorebase.utils.RxBusManager;

import java.util.Random;

/**
 * 红包雨结果
 */
public class PRedPacketsResultImpl extends BaseMvpPresent<RedPacketsResultActivity> {

    private boolean isWin;//是否中奖[true中奖，false没中奖]
    /**
     * Filled only when the incoming flag says win; otherwise it stays null.
     */
    private RedPacketsCoupon mRedPacketsCoupon;
    private String mActivityCode, mFieldId;


    /**
     * 检查是否中奖
     */
    public void checkIsWin() {
        mActivityCode = getV().getIntent().getStringExtra("param_activity_code");
        mFieldId = getV().getIntent().getStringExtra("param_field_id");

        // The passed flag is only a first check; the coupon is verified again below, so a true
        // flag with no prizes still shows the losing view.
        isWin = getV().getIntent().getBooleanExtra("param_result_status", false);
        if (isWin) {
            mRedPacketsCoupon = (RedPacketsCoupon) getV().getIntent().getSerializableExtra("param_redpacket_coupon");
            isWin = (mRedPacketsCoupon != null
                    && mRedPacketsCoupon.getContent() != null
                    && mRedPacketsCoupon.getContent().getPrizeInfos() != null
                    && mRedPacketsCoupon.getContent().getPrizeInfos().size() > 0);
        }

        if (isWin) {
            getV().showWinView(mRedPacketsCoupon);
        } else {
            getV().showUnWinView();
        }
    }

    public boolean getIsWin() {
        return isWin;
    }

    public String getInterval() {
        String interval = getV().getIntent().getStringExtra("param_interval");
        return TextUtils.isEmpty(interval) ? "" : interval;
    }

    public String getFailText() {
        String failText = getV().getIntent().getStringExtra("param_fail_text");
        // Several messages can be packed together with && and one is picked at random; for example
        // "a&&b&&c" yields one of the three on each call.
        if (!TextUtils.isEmpty(failText)) {
            String[] split = failText.split("&&");
            failText = split[new Random().nextInt(split.length)];
        }

        return TextUtils.isEmpty(failText) ? "" : failText;
    }

    public boolean isToMyWalletActivity() {
        // Requires a win found by checkIsWin, because it reads the first prize with no null or
        // size checks; with a null coupon or an empty prize list this call throws.
        RedPacketsCoupon.ContentBean.PrizeInfosBean prizeInfosBean = mRedPacketsCoupon.getContent().getPrizeInfos().get(0);
        // Reward money and coupons both count as wallet prizes.
        return (prizeInfosBean != null &&
                (TextUtils.equals("奖励金", prizeInfosBean.getPrizeType())
                        || TextUtils.equals("优惠券", prizeInfosBean.getPrizeType())));
    }

    public String isToWebRecord() {
        RedPacketsCoupon.ContentBean.PrizeInfosBean prizeInfosBean = mRedPacketsCoupon.getContent().getPrizeInfos().get(0);
        // Text coupons carry their own URL; any other prize type yields an empty string.
        if (prizeInfosBean != null && TextUtils.equals("文本券", prizeInfosBean.getPrizeType())) {
            return prizeInfosBean.getText_url();
        }
        return "";
    }

    public void gotoIndex() {
        // CLEAR_TOP with SINGLE_TOP brings an existing SlideActivity forward and removes the
        // activities above it instead of stacking a new copy.
        Router.newIntent(getV())
                .to(SlideActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .launch();
        getV().finish();
    }

    public void gotoMainVenue() {
        Router.newIntent(getV())
                .to(SlideActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .launch();
        getV().finish();
    }

    public void gotoUse() {
        // The wallet check wins first; a prize that is neither a wallet type nor a text coupon
        // with a URL opens nothing and only closes the page.
        if (isToMyWalletActivity()) {
            Router.newIntent(getV())
                    .to(MyWalletActivity.class)
                    .launch();
        } else if (!TextUtils.isEmpty(isToWebRecord())) {
            Router.newIntent(getV())
                    .to(MyBusinessWebView.class)
                    .putString("load_url", isToWebRecord())
                    .launch();
        }
        getV().finish();
    }

    /**
     * h5需要回调js方式接收结果
     */
    public void h5CallBackJsMethod() {
        //调取js回调方式
        RxBusManager.postNotifyH5JsCall(new H5CallBackJsEvent(false, "getRedPackageBalance", ""), "");
        // The event names the JS method getRedPackageBalance with empty arguments, and the page
        // closes right after posting it.
        getV().finish();
    }

    /**
     * 记录log
     */
    public void uploadLog(String content) {
        if (currentPageFinished()) return;
        // Uses the codes read in checkIsWin, so logging before that call sends null codes.
        new RedPacketLottryUtil(getV()).setActivityAndField(mActivityCode, mFieldId)
                .updateRedPacketLog(content);
    }
}
