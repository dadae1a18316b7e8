/*
 * Runs the red-packet rain page: it reads the activity code, venue id, interval and failure text
 * from the launching Intent, logs events, calls the lottery and forwards to the result page.
 * getParamData must run first, because lottry, uploadLog and the result handoff all read the
 * fields it fills. Every lottery outcome, including missing parameters and network errors, ends in
 * goRedPacketsResultActivity, which closes this page.
 */
package com.selrevio.poststorebase.presents;

import android.text.TextUtils;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.selrevio.poststorebase.model.RedPacketsCoupon;
import com.selrevio.poststorebase.redpacket.RedPacketLottryUtil;
import com.selrevio.poststorebase.ui.RedPacketsRainActivity;
import com.selrevio.poststorebase.ui.RedPacketsResultActivity;

/**
 * 我的红包雨
 */
public class PRedPacketsRainImpl extends BaseMvpPresent<RedPacketsRainActivity> {
    /**
     * All four fields stay null until getParamData runs, and remain null if the Intent lacks that
     * extra.
     */
    private String mActivityCode, mFieldId, mInterval, mFailText;


    public void getParamData() {
        mActivityCode = getV().getIntent().getStringExtra("param_activity_code");
        mFieldId = getV().getIntent().getStringExtra("param_field_id");
        mInterval = getV().getIntent().getStringExtra("param_interval");
        mFailText = getV().getIntent().getStringExtra("param_fail_text");
    }

    public String getActivityCode() {
        return mActivityCode;
    }

    public String getFieldId() {
        return mFieldId;
    }

    public String getInterval() {
        return mInterval;
    }

    public String getFailText() {
        return mFailText;
    }


    /**
     * 记录log
     */
    public void uploadLog(String content) {
        if (currentPageFinished()) return;
        // A new RedPacketLottryUtil is built on each call and bound to the current activity code
        // and venue id.
        new RedPacketLottryUtil(getV()).setActivityAndField(mActivityCode, mFieldId)
                .updateRedPacketLog(content);
    }

    /**
     * 调用抽奖接口
     */
    public void lottry() {
        // Without an activity code or venue id there is nothing to draw against, so the page goes
        // straight to a losing result.
        if (TextUtils.isEmpty(mActivityCode) || TextUtils.isEmpty(mFieldId)) {
            goRedPacketsResultActivity(null);
            return;
        }

        new RedPacketLottryUtil(getV()).setActivityAndField(mActivityCode, mFieldId)
                .setResultNeedParams(mInterval, mFailText)
                .lottryImmediate(new ApiSubscriber<RedPacketsCoupon>() {
                    @Override
                    public void onError(ResponseThrowable t) {
                        // A network failure is treated the same as winning nothing.
                        goRedPacketsResultActivity(null);
                    }

                    @Override
                    public void onNext(RedPacketsCoupon redPacketsCoupon) {
                        goRedPacketsResultActivity(redPacketsCoupon);
                    }
                });
    }


    /**
     * 红包雨结果页面
     */
    public void goRedPacketsResultActivity(RedPacketsCoupon redPacketsCoupon) {
        if (currentPageFinished()) return;

        // A win needs every condition to hold: a non-null reply, code 0000 compared
        // case-insensitively, non-null content and at least one prize. For example, code 0000 with
        // an empty prize list counts as a loss.
        boolean isWin = (redPacketsCoupon != null //请求成功
                && "0000".equalsIgnoreCase(redPacketsCoupon.getCode()) //code 成功码
                && redPacketsCoupon.getContent() != null //content不为空
                && redPacketsCoupon.getContent().getPrizeInfos() != null //prizeInfos不为空
                && redPacketsCoupon.getContent().getPrizeInfos().size() > 0);//prizeInfos size > 0

        // The coupon is forwarded even when isWin is false, in which case it may be null, along
        // with all four values read in getParamData.
        Router.newIntent(getV())
                .to(RedPacketsResultActivity.class)
                .putBoolean("param_result_status", isWin)//是否中奖[true中奖，false没中奖]
                .putSerializable("param_redpacket_coupon", redPacketsCoupon)
                .putString("param_activity_code", mActivityCode) //活动编号
                .putString("param_field_id", mFieldId) //会场id
                .putString("param_interval", mInterval)
                .putString("param_fail_text", mFailText)
                .anim(android.R.anim.fade_in, android.R.anim.fade_out)
                .launch();
        // Finishing here removes the rain page from the back stack, so pressing back on the result
        // page does not return to it.
        getV().finish();

    }
}
