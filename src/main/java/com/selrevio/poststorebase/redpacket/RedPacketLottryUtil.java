/*
 * Holds one activity code and field id, set through chained setters, and uses them for both the
 * draw request and the log upload, each signed with the logged-in user's token headers. h5Lottry
 * takes a map such as h5GetParams produces, stores its values, and then either opens the rain page
 * or draws at once behind a non-cancelable progress dialog before opening the result page. After a
 * direct draw the result page always opens, with a null coupon on error. The intents carry code,
 * field, interval and fail text, and get FLAG_ACTIVITY_NEW_TASK when the context is not an
 * activity.
 */
package com.selrevio.poststorebase.redpacket;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.RedPacketsCoupon;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.RedPacketsRainActivity;
import com.selrevio.poststorebase.ui.RedPacketsResultActivity;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 红包抽奖：按活动编号和会场 id 抽奖、记录活动日志；H5 发起的抽奖（红包雨或直接抽奖）也从这里进入。
 */
public class RedPacketLottryUtil {
    /**
     * H5 参数中的抽奖类型：1 红包雨，其他为直接抽奖
     */
    private static final String TYPE_RED_PACKET_RAIN = "1";

    /**
     * Whether this is an Activity decides the NEW_TASK flag in resultParams.
     */
    private final Context mContext;
    /**
     * These stay null until the setters run; requests send them as "" through valueOf, but intents
     * carry them as given.
     */
    private String mActivityCode;
    private String mFieldId;
    private String mInterval;
    private String mFailText;
    /**
     * May be null; it must be set before h5Lottry to be attached to the dialog.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;

    public RedPacketLottryUtil(Context context) {
        mContext = context;
    }

    /**
     * @param activityCode 活动编号
     * @param fieldId      会场 id
     */
    public RedPacketLottryUtil setActivityAndField(String activityCode, String fieldId) {
        mActivityCode = activityCode;
        mFieldId = fieldId;
        return this;
    }

    /**
     * 结果页需要的参数：下次抽奖的间隔说明、未中奖文案
     */
    public RedPacketLottryUtil setResultNeedParams(String interval, String failText) {
        mInterval = interval;
        mFailText = failText;
        return this;
    }

    /**
     * H5 直接抽奖时，抽奖中的提示框关闭后回调（H5 据此刷新）
     */
    public RedPacketLottryUtil setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    /**
     * 立即抽奖
     */
    public void lottryImmediate(ApiSubscriber<RedPacketsCoupon> subscriber) {
        // Null values become empty strings, so the map never holds null.
        Map<String, String> params = new HashMap<>();
        params.put("activityCode", valueOf(mActivityCode));
        params.put("fieldId", valueOf(mFieldId));
        params.put("userId", valueOf(AppManager.getAppManager().getUserInfo().getUsrOnlyid()));
        // The caller's subscriber handles both the response and any error.
        Api.getYlxdServiceServer().getRedPackets(signedHeaders(), params)
                .compose(RxApiUtil.defaultTransformerWithoutLife())
                .subscribe(subscriber);
    }

    /**
     * 记录活动日志，结果不处理
     */
    public void updateRedPacketLog(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("activityCode", valueOf(mActivityCode));
        params.put("fieldId", valueOf(mFieldId));
        params.put("userId", valueOf(AppManager.getAppManager().getUserInfo().getUsrOnlyid()));
        params.put("content", valueOf(content));
        // The result and any error are ignored.
        Api.getYlxdTrackServer().uploadGetRedPacketLog(signedHeaders(), params)
                .compose(RxApiUtil.defaultTransformerWithoutLife())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                    }
                });
    }

    /**
     * H5 发起的抽奖。参数 activityCode、fieldId、type、interval、failText；
     * type 为 1 时打开红包雨页面，否则显示抽奖中的提示框并立即抽奖，再打开结果页。
     */
    public void h5Lottry(HashMap<String, String> params) {
        // Without both code and field the method returns silently: no dialog, page or callback.
        if (params == null || TextUtils.isEmpty(params.get("activityCode")) || TextUtils.isEmpty(params.get("fieldId"))) {
            return;
        }
        // This overwrites any code and field set earlier on this instance.
        setActivityAndField(params.get("activityCode"), params.get("fieldId"));
        setResultNeedParams(params.get("interval"), params.get("failText"));
        // A missing type or any value other than "1" leads to a direct draw.
        if (TYPE_RED_PACKET_RAIN.equals(params.get("type"))) {
            mContext.startActivity(resultParams(new Intent(mContext, RedPacketsRainActivity.class)));
            return;
        }
        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setMessage("抽奖中…");
        // Non-cancelable so the dialog stays until a callback dismisses it, which then fires
        // mOnDismissListener.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(mOnDismissListener);
        dialog.show();
        lottryImmediate(new ApiSubscriber<RedPacketsCoupon>() {
            @Override
            public void onError(ResponseThrowable throwable) {
                dialog.dismiss();
                // An error opens the result page as a loss.
                showResult(null);
            }

            @Override
            public void onNext(RedPacketsCoupon redPacketsCoupon) {
                dialog.dismiss();
                showResult(redPacketsCoupon);
            }
        });
    }

    /**
     * 把 "a=1&b=2" 形式（值经过 URL 编码）的参数转成 map；为空时返回 null
     */
    public static HashMap<String, String> h5GetParams(String params) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        // Example: "activityCode=A1&interval=3+min&x" gives activityCode=A1 and interval="3 min";
        // "x" has no '=' and is skipped, as is a pair starting with '='. A repeated key keeps its
        // last value.
        for (String pair : params.split("&")) {
            int index = pair.indexOf('=');
            if (index <= 0) {
                continue;
            }
            try {
                map.put(pair.substring(0, index), URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                map.put(pair.substring(0, index), pair.substring(index + 1));
            }
        }
        return map;
    }

    /**
     * 结果页：有奖品即为中奖
     */
    private void showResult(RedPacketsCoupon coupon) {
        // A win needs code "0000" in any case and at least one prize, so a "0000" response with an
        // empty prize list is a loss.
        boolean isWin = coupon != null && "0000".equalsIgnoreCase(coupon.getCode())
                && coupon.getContent() != null && coupon.getContent().getPrizeInfos() != null
                && coupon.getContent().getPrizeInfos().size() > 0;
        Intent intent = resultParams(new Intent(mContext, RedPacketsResultActivity.class))
                .putExtra(Constant.Intents.REDPACKET_KEY.PARAM_REDPACKET_RESULT_STATUS, isWin)
                .putExtra(Constant.Intents.REDPACKET_KEY.PARAM_REDPACKET_COUPON, coupon);
        mContext.startActivity(intent);
    }

    private Intent resultParams(Intent intent) {
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(mContext instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent.putExtra(Constant.Intents.REDPACKET_KEY.PARAM_ACTIVITY_CODE, mActivityCode)
                .putExtra(Constant.Intents.REDPACKET_KEY.PARAM_FIELD_ID, mFieldId)
                .putExtra(Constant.Intents.REDPACKET_KEY.PARAM_INTERVAL, mInterval)
                .putExtra(Constant.Intents.REDPACKET_KEY.PARAM_FAIL_TEXT, mFailText);
    }

    /**
     * 登录用户的签名请求头（同其他需要登录的接口）
     */
    private static Map<String, String> signedHeaders() {
        // If anything below throws, such as with no user info, the headers put so far are
        // returned, possibly none, and the request is still sent.
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            UserInfo userInfo = AppManager.getAppManager().getUserInfo();
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The key and the signature use this same timestamp, which is also sent as the
            // timestamp header.
            byte[] key = CalcKeyIvUtils.getKey(userInfo.getToken(), timestamp);
            SortedMap<String, Object> signMap = new TreeMap<>();
            signMap.put("X-EMP-TIMESTAMP", timestamp);
            signMap.put("X-EMP-TOKEN", userInfo.getToken());
            signMap.put("X-EMP-U", userInfo.getUsrOnlyid());
            headers.put("X-Emp-Token", userInfo.getToken());
            headers.put("X-Emp-Signature", EncryptUtils.getFeedbackSign(key, signMap));
            headers.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headers;
    }

    /**
     * Maps null to "" so request maps never hold null values.
     */
    private static String valueOf(String value) {
        return value == null ? "" : value;
    }
}
