/*
 * Turns the themes of one type into a request for their activities, then flattens the response
 * into a session list for a listener. Results reach the caller only if a listener was set before
 * getActivityAndField runs. Failure goes through the same listener for an empty code string, a
 * network error, or a response whose code is not "0000". Each flattened entry pairs an activity
 * code with one field's start and end times as millisecond strings.
 */
package com.selrevio.poststorebase.redpacket;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.poststorebase.model.NineOneNineSession;
import com.selrevio.poststorebase.model.NineOneNineSessionList;
import com.selrevio.poststorebase.model.NineOneNineTheme;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.utils.DateUtils;
import com.selrevio.poststorebase.utils.manager.AppManager;

/**
 * 获取某类主题下的活动和场次：主题按类型筛出活动编号，取到场次后整理成 NineOneNineSessionList
 * （场次的开始、结束时间换成毫秒字符串，连同活动地址和默认地址）交给 listener。
 */
public class RedPacketActivitiesUtil {
    /**
     * May be null; every callback checks it, so results are then dropped without notice.
     */
    private RedPacketActivitiesListener listener;

    public RedPacketActivitiesUtil setListener(RedPacketActivitiesListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * @param nineOneNineTheme 全部活动主题
     * @param type             主题类型
     */
    public void getActivityAndField(NineOneNineTheme nineOneNineTheme, String type) {
        // The codes come from the themes left after filtering by type; when none remain, failure
        // is reported before any request is made.
        String themeCodes = RedPacketThemeUtil.getThemeCodeStr(
                RedPacketThemeUtil.filterThemeByType(nineOneNineTheme, type), type);
        if (TextUtils.isEmpty(themeCodes)) {
            onFailure();
            return;
        }
        // The static-server listener turns the code string into the relative request path.
        Api.getYlxdStaticServer().getActivities(AppManager.getAppManager().getComponentListenerManager()
                .getStaticServerUrlListener().getActivitiesUrl(themeCodes))
                .compose(RxApiUtil.defaultTransformerWithoutLife())
                .subscribe(new ApiSubscriber<NineOneNineSession>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        onFailure();
                    }

                    @Override
                    public void onNext(NineOneNineSession session) {
                        // The code is compared case-insensitively, and a null session counts as
                        // failure.
                        if (session != null && "0000".equalsIgnoreCase(session.getCode())) {
                            if (listener != null) {
                                listener.onGetActivitiesSuccess(toSessionList(session));
                            }
                        } else {
                            onFailure();
                        }
                    }
                });
    }

    /**
     * 今天的全部场次，每个场次带上所属活动的编号
     */
    private static NineOneNineSessionList toSessionList(NineOneNineSession session) {
        // The JSON is built by hand and converted with Gson, so NineOneNineSessionList fields are
        // filled by property name. Example: one activity with two fields yields two entries that
        // share its activityCode.
        JsonObject list = new JsonObject();
        list.addProperty("activityUrl", session.getActivityUrl());
        list.addProperty("defaultUrl", session.getDefaultUrl());
        JsonArray content = new JsonArray();
        if (session.getContent() != null) {
            for (NineOneNineSession.ContentBean activity : session.getContent()) {
                // Null activities and activities without field info add nothing.
                if (activity == null || activity.getFieldInfos() == null) {
                    continue;
                }
                for (NineOneNineSession.FieldInfosBean field : activity.getFieldInfos()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("activityCode", activity.getActivityCode());
                    // The times are whatever DateUtils.dateToStamp returns, turned into strings.
                    item.addProperty("startTime", String.valueOf(DateUtils.dateToStamp(field.getStartTime())));
                    item.addProperty("endTime", String.valueOf(DateUtils.dateToStamp(field.getEndTime())));
                    content.add(item);
                }
            }
        }
        list.add("content", content);
        return new Gson().fromJson(list, NineOneNineSessionList.class);
    }

    private void onFailure() {
        if (listener != null) {
            listener.onFailure();
        }
    }

    public interface RedPacketActivitiesListener {
        void onGetActivitiesSuccess(NineOneNineSessionList nineOneNineSessionList);

        void onFailure();
    }
}
