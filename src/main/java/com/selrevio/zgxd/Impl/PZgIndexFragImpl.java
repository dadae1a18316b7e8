/*
 * Presenter for ZgIndexFragment that opens the category web page, search and scan screens, and
 * builds the index page's top tabs. getInitData picks tab fragments and titles from a cached JSON
 * tab list, or from two string-array resources when nothing is cached, and hands both lists to the
 * view in one setPagerAdapter call. onCreate subscribes the view to three ZgRxBusManager events
 * and onDestroy unsubscribes it, so the two are meant to be called as a pair. The navigation
 * methods and getInitData check currentPageFinished before they use the view.
 */
package com.selrevio.zgxd.Impl;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.IndexFeatureModel;
import com.selrevio.poststorebase.ui.GoodsSearchKeyWordActivity;
import com.selrevio.poststorebase.ui.MyBusinessWebView;
import com.selrevio.poststorebase.ui.ScanActivity;
import com.selrevio.poststorebase.ui.fragment.GoodsItemFragment;
import com.selrevio.poststorebase.ui.fragment.IndexFirstFragment;
import com.selrevio.poststorebase.ui.fragment.MedicalInsuranceFragment;
import com.selrevio.poststorebase.ui.fragment.WebViewFragment;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.zgxd.R;
import com.selrevio.zgxd.ui.fragment.ZgIndexFirstFragment;
import com.selrevio.zgxd.ui.fragment.ZgIndexFragment;
import com.selrevio.zgxd.utils.ZgRxBusManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PZgIndexFragImpl extends BaseMvpPresent<ZgIndexFragment> {

    /**
     * Prefixes matched against an item's android_action with startsWith, tested in the order
     * INDEX, SEARCHID, H5, INSURANCE; the first match wins.
     */
    private static final String INDEX="INDEX";
    private static final String SEARCHID= "SEARCHID";
    private static final String H5 = "H5";
    private static final String INSURANCE = "INSURANCE";

    //打开分类页面
    public void goCategory() {
        // Navigation is skipped when the page has finished or the view has no activity, because
        // Router needs an activity to launch from.
        if (!currentPageFinished()) {
            if (ValueUtils.isNotEmpty(getV().getActivity())) {
                Router.newIntent(getV().getActivity()).to(MyBusinessWebView.class)
                        .putString("load_url",Config.getCategoryUrl())
                        .putString("needTitle","true")
                        .putString("title","分类")
                        .launch();
            }
        }
    }

    //跳转搜索页面
    public void goSearch() {
        if (!currentPageFinished()) {
            if (ValueUtils.isNotEmpty(getV().getActivity())) {
                Router.newIntent(getV().getActivity()).to(GoodsSearchKeyWordActivity.class)
                        .launch();
            }
        }
    }

    //跳转扫一扫页面
    public void goQrScan() {
        if (!currentPageFinished()) {
            if (ValueUtils.isNotEmpty(getV().getActivity())) {
                Router.newIntent(getV().getActivity()).to(ScanActivity.class)
                        .launch();
            }
        }
    }

    /**
     * In the cached-JSON path each kept item adds exactly one fragment and one title, so index i
     * of tabList matches index i of titleList.
     */
    public void getInitData() {
        List<BaseFragment> tabList = new ArrayList<>();
        //标题的集合
        List<String> titleList = new ArrayList<>();
        // The cached tab config is a JSON string; the empty default sends control to the resource
        // fallback below.
        String indexTabJson = (String) AppManager.mAppSpDataUtils.get("poststore_index_tab", "");
        Logger.d(indexTabJson);
        if (currentPageFinished()) {
            return;
        }
        if (ValueUtils.isStrNotEmpty(indexTabJson)) {
            Type listType = new TypeToken<ArrayList<IndexFeatureModel.IndexItemInfo>>() {
            }.getType();
            // The TypeToken keeps the generic element type, so Gson builds IndexItemInfo objects
            // rather than plain maps.
            List<IndexFeatureModel.IndexItemInfo> list = new Gson().fromJson(indexTabJson, listType);
            for (int i = 0; i < list.size(); i++) {
                if (!ValueUtils.isStrEmpty(list.get(i).getAndroid_action())) {
                    if (list.get(i).getAndroid_action().startsWith(INDEX)) {
                        tabList.add(ZgIndexFirstFragment.newInstance().setUleAnalyticsAgent(getV().getUleAnalyticsAgent()));
                        titleList.add(list.get(i).getTitle());
                    } else if (list.get(i).getAndroid_action().startsWith(SEARCHID)) {
                        // The argument follows "##": "SEARCHID##123" splits to ["SEARCHID",
                        // "123"], and 123 becomes the GoodsItemFragment's id. An action with no
                        // "##" part adds neither a tab nor a title.
                        String[] str = list.get(i).getAndroid_action().split("##");
                        if (str.length > 1) {
                            tabList.add(GoodsItemFragment.newInstance(str[1], list.get(i).getTitle(), list.get(i).getBanner_key()).setUleAnalyticsAgent(getV().getUleAnalyticsAgent()));
                            titleList.add(list.get(i).getTitle());
                        }
                    } else if (list.get(i).getAndroid_action().startsWith(H5)) {
                        String[] str = list.get(i).getAndroid_action().split("##");
                        if (str.length > 1) {
                            // For H5 the text after "##" is passed to WebViewFragment as load_url,
                            // together with the item title.
                            Bundle bundle = new Bundle();
                            bundle.putString("load_url", str[1]);
                            bundle.putString("title", list.get(i).getTitle());
                            tabList.add(WebViewFragment.newInstance(bundle));
                            titleList.add(list.get(i).getTitle());
                        }
                    } else if (list.get(i).getAndroid_action().startsWith(INSURANCE)) {
                        tabList.add(MedicalInsuranceFragment.newInstance().setUleAnalyticsAgent(getV().getUleAnalyticsAgent()));
                        titleList.add(list.get(i).getTitle());
                    }
                }
            }
        } else {
            // Fallback: every name becomes a title, position 0 gets IndexFirstFragment, and each
            // later position i pairs ids[i] with names[i] in a GoodsItemFragment. ids[0] is never
            // read.
            String[] ids = getV().getResources().getStringArray(R.array.goods_category_id);
            String[] names = getV().getResources().getStringArray(R.array.goods_category_name);
            titleList.addAll(new ArrayList<>(Arrays.asList(names)));
            tabList.add(IndexFirstFragment.newInstance().setUleAnalyticsAgent(getV().getUleAnalyticsAgent()));
            for (int i = 1; i < ids.length; i++) {
                tabList.add(GoodsItemFragment.newInstance(ids[i], names[i], "").setUleAnalyticsAgent(getV().getUleAnalyticsAgent()));
            }
        }
        // Checked again after building, so a page that finished in the meantime is not given an
        // adapter.
        if (currentPageFinished()) {
            return;
        }
        getV().setPagerAdapter(tabList, titleList);
    }

    public void onCreate() {
        ZgRxBusManager.subscribeShowFloat(getV());
        ZgRxBusManager.subscribeIndexTabSelect(getV());
        ZgRxBusManager.subscribeIndexHeaderBackgroundConfig(getV());
    }

    /**
     * Pairs with onCreate and removes the view's index-fragment subscriptions.
     */
    public void onDestroy() {
        ZgRxBusManager.unsubscribeIndexFragmentEvent(getV());
    }
}
