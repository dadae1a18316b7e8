/*
 * Builds page-jump and user-action analytics records for one page and hands each one to
 * UleAnalyticsManager.onLog. Each public logging method fills a map with its own keys, then
 * onEvent adds page data from the optional listener, the user id, the platform, the current and
 * previous page and cti. It also writes a URL-encoded debug line before sending. The instance
 * keeps the previous page, the current page and a timing start taken from the manager's network
 * time. When cti is "H5", the current page comes from the listener instead of the stored field.
 */
package com.selrevio.poststorebase.analytics;

import android.text.TextUtils;
import android.util.Log;

import com.selrevio.analytics.UleAnalyticsManager;
import com.selrevio.analytics.entity.UleAnalyticsLogCommon;
import com.selrevio.analytics.interfaces.UleAnalyticsDataInterface;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UleAnalyticsAgent implements Serializable {
    private String pv;//上一个页面
    private String cur;//当前页面
    private String cti;//节点id，app
    /**
     * Timing start, set in the constructor and in onUpdatePv. The non-H5 path of onPvLog zeroes
     * it, so a second jump log without onUpdatePv measures from 0.
     */
    private long utl;//页面计时起点
    /**
     * Optional; when it is null, H5 pages neither record references nor add page data.
     */
    private UleAnalyticsDataInterface listener;

    public UleAnalyticsAgent(String pv, String cur, String cti) {
        this.pv = pv;
        this.cur = cur;
        this.cti = cti;
        utl = UleAnalyticsManager.getsInstance().getNetTime();
    }

    /**
     * Returns this so it can be chained straight after the constructor.
     */
    public UleAnalyticsAgent setListener(UleAnalyticsDataInterface listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 更新上一跳页面
     *
     * @param pv
     */
    public void onUpdatePv(String pv) {
        this.pv = pv;
        // Restarts the timer so the next jump log measures from the moment the previous page
        // changed.
        this.utl = UleAnalyticsManager.getsInstance().getNetTime();
    }

    /**
     * 页面跳转埋点
     */
    public void onPvLog() {
        // For H5 no event is sent; only the listener's previous and current pages are stored as
        // the reference for later records.
        if (TextUtils.equals("H5", cti)) {
            if (listener != null) {
                cur = listener.logCur();
                UleAnalyticsLogCommon.setRef(listener.logPv(), cur);
            }
        } else if (!TextUtils.isEmpty(cur)) {
            Map<String, Object> params = new HashMap<>();
            long utn = UleAnalyticsManager.getsInstance().getNetTime();
            // Math.abs keeps the duration positive if the clock moves backwards. Durations over
            // 300000 ms are replaced with 15000, e.g. utl=1000 and utn=401000 give 400000, which
            // is logged as 15000.
            long rl = Math.abs(utn - utl);
            if (rl > 300000L) {
                rl = 15000L;
            }
            params.put("rl", rl + "");
            params.put("utl", utl + "");
            params.put("utn", utn + "");
            // rpv and ref are read before setRef below, so this record carries the earlier page
            // pair, and (pv, cur) becomes the reference for the next jump.
            params.put("rpv", UleAnalyticsLogCommon.getRpv());
            params.put("ref", UleAnalyticsLogCommon.getRef());
            params.put("te", ConstUleTe.TE_JUMP.getValue());
            onEvent(params);
            utl = 0;
            //保存pv
            UleAnalyticsLogCommon.setRef(pv, cur);
        }
    }

    public void onClickLog(String tel, String tev) {
        Map<String, Object> params = new HashMap<>();
        params.put("te", ConstUleTe.TE_STAY.getValue());
        params.put("tea", "click");
        params.put("tel", tel);
        params.put("tev", tev);
        onEvent(params);
    }

    /**
     * Unlike the other logging methods, this overload sets no te or tea key, only the relation
     * keys plus what onEvent adds.
     */
    public void onClickLog(String rel_type, String rel_id1, String rel_id2, String rel_id3) {
        Map<String, Object> params = new HashMap<>();
        params.put("rel_type", rel_type);
        params.put("rel_id1", rel_id1);
        params.put("rel_id2", rel_id2);
        params.put("rel_id3", rel_id3);
        onEvent(params);
    }

    public void onPlayLog(String tel, String tev) {
        Map<String, Object> params = new HashMap<>();
        params.put("te", ConstUleTe.TE_STAY.getValue());
        params.put("tea", "play");
        params.put("tel", tel);
        params.put("tev", tev);
        onEvent(params);
    }

    public void onShareLog(String tel, String tev) {
        Map<String, Object> params = new HashMap<>();
        params.put("te", ConstUleTe.TE_STAY.getValue());
        params.put("tea", "share");
        params.put("tel", tel);
        params.put("tev", tev);
        onEvent(params);
    }

    public void onSearchKeyLog(String tel, String skw) {
        Map<String, Object> params = new HashMap<>();
        params.put("te", ConstUleTe.TE_STAY.getValue());
        params.put("tea", "search");
        params.put("tel", tel);
        params.put("s_kw", skw);
        onEvent(params);
    }

    public void onSearchKeyResultLog(String s_kw, String s_rx, String s_rc) {
        Map<String, Object> params = new HashMap<>();
        params.put("te", ConstUleTe.TE_STAY.getValue());
        params.put("tea", "search");
        params.put("s_kw", s_kw);
        params.put("s_rx", s_rx);
        params.put("s_rc", s_rc);
        onEvent(params);
    }

    public void onSearchCategoryResultLog(String s_cid, String s_cn, String s_rx, String s_rc) {
        Map<String, Object> params = new HashMap<>();
        params.put("te", ConstUleTe.TE_STAY.getValue());
        params.put("tea", "search");
        params.put("s_cid", s_cid);
        params.put("s_cn", s_cn);
        params.put("s_rx", s_rx);
        params.put("s_rc", s_rc);
        onEvent(params);
    }

    /**
     * 行为统计接口
     *
     * @param paramsMap 参数
     */
    public void onEvent(Map<String, Object> paramsMap) {
        // Rejects null before anything is merged, because every later step writes into the
        // caller's map.
        if (null == paramsMap) {
            throw new NullPointerException("paramsMap can not be null");
        }
        // Listener keys are merged first, so the later puts of u_uid, pt, cur, pv and cti
        // overwrite any listener keys of the same name.
        if (null != listener && listener.logPage() != null) {
            paramsMap.putAll(listener.logPage());
        }
        if (AppManager.getAppManager().getUserInfo() != null) {
            paramsMap.put("u_uid", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        }

        if (TextUtils.equals("H5", cti)) {
            paramsMap.put("pt", "h5");
            if (null != listener) {
                cur = listener.logCur();
                paramsMap.put("cur", cur);
            }
        } else {
            paramsMap.put("pt", "app");
            // pv is added only when cur is non-empty, but cur itself is always written, even when
            // null or empty.
            if (!TextUtils.isEmpty(cur)) {
                paramsMap.put("pv", pv);
            }
            paramsMap.put("cur", cur);
        }
        paramsMap.put("cti", cti);

        // Only produces a debug string; the map handed to onLog stays unencoded.
        LogMap(paramsMap);

        UleAnalyticsManager.getsInstance().onLog(paramsMap);
    }

    private void LogMap(Map<String, Object> pParam) {
        try {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, Object> entry : pParam.entrySet()) {
                // Null keys and values become empty strings. Each entry is appended as key=value&,
                // so {tea=click} gives "tea=click&" and then "tea=click" after trimming.
                String encodedKey = entry.getKey() == null ? "" : entry.getKey();
                // 键编码
                sb.append(URLEncoder.encode(encodedKey, "UTF-8"));
                sb.append('=');
                String encodedValue = entry.getValue() == null ? "" : String.valueOf(entry.getValue());
                // 值编码
                sb.append(URLEncoder.encode(encodedValue, "UTF-8"));
                sb.append('&');
            }
            // 消除最后一个&符
            String Entity = sb.toString().equals("") ? "" : sb.toString().substring(0, sb.toString().length() - 1);
            // The string is built every time but printed only when the flag is set.
            if (AppManager.sIsPrintLog) {
                Log.d("UpLoadLogWork", "UleAnalyticsAgent Entity: " + Entity);
            }
        } catch (UnsupportedEncodingException e) {
            // The failure is only printed; onEvent still goes on to send the event.
            e.printStackTrace();
        }
    }

}
