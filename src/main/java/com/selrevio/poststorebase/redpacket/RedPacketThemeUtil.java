/*
 * Loads the activity theme list from the static server and caches it in memory, and offers helpers
 * that filter themes by type and join their codes into the comma-separated string used for
 * theme-code requests. getTheme either serves the cached RedThemeManager copy or fetches a new
 * one, and reports the result through a listener set beforehand with setListener. Users whose org
 * type is "1000" always get onFailure and never trigger a request.
 */
package com.selrevio.poststorebase.redpacket;

import android.text.TextUtils;

import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.poststorebase.model.NineOneNineTheme;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动主题工具类
 */
public class RedPacketThemeUtil {
    /**
     * Optional callback. Every path checks it for null, so getTheme without a listener still fills
     * the cache.
     */
    private RedPacketThemeListener listener;

    /**
     * 获取活动主题列表 forceUpdate 是否强制更新 false：如果之前已请求过则直接回调成功 true：如果之前已请求过，重新请求更新
     */
    public void getTheme(boolean forceUpdate) {
        // This org-type check comes before the cache check, so those users get a failure even if
        // themes are cached.
        if (TextUtils.equals("1000", AppManager.getAppManager().getUserInfo().getOrgType())) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        // With forceUpdate false, an earlier successful fetch is returned at once. Failed fetches
        // never fill the cache, so they are retried on the next call.
        if (!forceUpdate && RedThemeManager.getManager().getNineOneNineTheme() != null) {
            if (listener != null) {
                listener.onGetThemeSuccess(RedThemeManager.getManager().getNineOneNineTheme());
            }
        } else {
            Api.getYlxdStaticServer().getActivityThemes(
                    AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener()
                            .getActivityThemesUrl()).compose(RxApiUtil.defaultTransformerWithoutLife()).subscribe(
                    new ApiSubscriber<NineOneNineTheme>() {
                        @Override
                        public void onError(ResponseThrowable throwable) {
                            if (listener != null) {
                                listener.onFailure();
                            }
                        }

                        @Override
                        public void onNext(NineOneNineTheme t) {
                            // Only a "0000" reply replaces the cached theme list. Any other code
                            // leaves the previous cache and reports failure.
                            if (TextUtils.equals("0000", t.getCode())) {
                                RedThemeManager.getManager().setNineOneNineTheme(t);
                                if (listener != null) {
                                    listener.onGetThemeSuccess(RedThemeManager.getManager().getNineOneNineTheme());
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFailure();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 筛选出对应类型的主题集合
     * @param nineOneNineTheme 全部收单商家对应的活动主题
     * @param type 活动主题类型
     */
    public static List<NineOneNineTheme.ThemesBean> filterThemeByType(NineOneNineTheme nineOneNineTheme, String type) {
        List<NineOneNineTheme.ThemesBean> themesBeanArr = new ArrayList<>();
        // A null or empty type, or a missing theme list, yields an empty list rather than null.
        if (!TextUtils.isEmpty(type) && nineOneNineTheme != null && nineOneNineTheme.getThemes() != null && nineOneNineTheme.getThemes().size() > 0) {
            for (NineOneNineTheme.ThemesBean theme : nineOneNineTheme.getThemes()) {
                if (theme != null && TextUtils.equals(type, theme.getType())) {
                    themesBeanArr.add(theme);
                }
            }
        }
        return themesBeanArr;
    }

    /**
     * 将themeCode用逗号拼接
     * @param themesBeanArr 活动主题集合
     * @param type 如果为空则表示全部主题，如果不为空则有筛选
     */
    public static String getThemeCodeStr(List<NineOneNineTheme.ThemesBean> themesBeanArr, String type) {
        StringBuilder themeCodeStr = new StringBuilder();
        if (themesBeanArr != null && themesBeanArr.size() > 0) {
            for (NineOneNineTheme.ThemesBean theme : themesBeanArr) {
                // Themes with an empty code are skipped. Example: themes A (type x), B (type y)
                // and a theme with an empty code give "A,B" for an empty type, and "A" for type
                // "x".
                if (theme != null && !TextUtils.isEmpty(theme.getTheme()) && (TextUtils.isEmpty(type) || TextUtils.equals(type, theme.getType()))) {
                    themeCodeStr.append(theme.getTheme());
                    themeCodeStr.append(",");
                }
            }
            //去除最后的逗号
            if (themeCodeStr.toString().endsWith(",")) {
                // Drops the trailing comma left by the loop. If nothing matched, the builder is
                // empty and "" is returned.
                return themeCodeStr.toString().substring(0, themeCodeStr.length() - 1);
            }
        }
        return themeCodeStr.toString();
    }

    /**
     * Returns this so that setListener(...).getTheme(...) can be chained.
     */
    public RedPacketThemeUtil setListener(RedPacketThemeListener listener) {
        this.listener = listener;
        return this;
    }

    public interface RedPacketThemeListener {
        void onGetThemeSuccess(NineOneNineTheme nineOneNineTheme);

        void onFailure();
    }

    /**
     * 活动主题管理类，统一管理活动主题
     */
    public static class RedThemeManager {
        private volatile static RedThemeManager mManager;
        private NineOneNineTheme nineOneNineTheme;

        public static RedThemeManager getManager() {
            if (mManager == null) {
                synchronized (RedThemeManager.class) {
                    if (mManager == null) {
                        mManager = new RedThemeManager();
                    }
                }
            }
            return mManager;
        }

        public NineOneNineTheme getNineOneNineTheme() {
            return nineOneNineTheme;
        }

        public void setNineOneNineTheme(NineOneNineTheme nineOneNineTheme) {
            this.nineOneNineTheme = nineOneNineTheme;
        }
    }
}
