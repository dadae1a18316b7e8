/*
 * Presenter for the home fragment. Three navigation methods each open a screen from the view's
 * activity. getInitData builds the tab fragments and their titles for the view's pager. Tabs come
 * from the JSON cached under the "poststore_index_tab" preference key, where each item's
 * android_action prefix picks the fragment type; when nothing is cached, two resource arrays
 * supply a fixed set of tabs. onCreate registers three RxBus subscriptions for the view and
 * onDestroy removes them with one call, so the two calls bracket the view's lifetime.
 */
package com.selrevio.poststorebase.presents;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.IndexFeatureModel;
import com.selrevio.poststorebase.ui.GoodsSearchKeyWordActivity;
import com.selrevio.poststorebase.ui.MyBusinessWebView;
import com.selrevio.poststorebase.ui.ScanActivity;
import com.selrevio.poststorebase.ui.fragment.GoodsItemFragment;
import com.selrevio.poststorebase.ui.fragment.IndexFirstFragment;
import com.selrevio.poststorebase.ui.fragment.IndexFragment;
import com.selrevio.poststorebase.ui.fragment.MedicalInsuranceFragment;
import com.selrevio.poststorebase.ui.fragment.WebViewFragment;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页fragment 逻辑
 */
public class PIndexFragImpl extends BaseMvpPresent<IndexFragment> {
    /**
     * Prefixes are matched with startsWith against each tab's android_action, and the order of the
     * else-if chain in getInitData decides which prefix is tested first.
     */
    private static final String INDEX = "INDEX";
    private static final String SEARCHID = "SEARCHID";
    private static final String H5 = "H5";
    //医保频道
    private static final String INSURANCE = "INSURANCE";

    /**
     * 跳转至h5商品分类页面
     */
    public void goCategory(){
        // Skips navigation once the page has finished, so no activity is started from a closing
        // fragment.
        if(currentPageFinished()){
            return;
        }
        if(ValueUtils.isNotEmpty(getV().getActivity())){
            // Opens the web view on the category URL from Config and asks it to show a title bar
            // reading 分类 (category).
            Router.newIntent(getV().getActivity()).to(MyBusinessWebView.class).putString("load_url", Config.getCategoryUrl()).putString("needTitle","true").putString("title","分类").launch();
        }
    }
    /**
     * 跳转至首页搜索页面
     */
    public void goSearch(){
        if(currentPageFinished()){
            return;
        }
        if(ValueUtils.isNotEmpty(getV().getActivity())){
            Router.newIntent(getV().getActivity()).to(GoodsSearchKeyWordActivity.class).launch();
        }
    }

    //跳转至扫码页面
    public void goQrScan(){
        if(currentPageFinished()){
            return;
        }
        if(ValueUtils.isNotEmpty(getV().getActivity())){
            Router.newIntent(getV().getActivity()).to(ScanActivity.class).launch();
        }
    }

    /**
     * 获取分页中的内容tab 数据
     */
    public void getInitData(){
        // fragments and titles are filled in step, so title i labels fragment i in the pager; in
        // the JSON branch every add to one list is paired with an add to the other.
        List<BaseFragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // An empty or absent cache value falls through to the resource-array branch below.
        final String data = (String) AppManager.mAppSpDataUtils.get("poststore_index_tab", "");
        Logger.d(data);
        if(currentPageFinished()){
            return;
        }
        if(ValueUtils.isStrNotEmpty(data)){
            Type type = new TypeToken<ArrayList<IndexFeatureModel.IndexItemInfo>>(){}.getType();
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, so Gson returns IndexItemInfo objects
            // rather than maps.
            List<IndexFeatureModel.IndexItemInfo> indexItemInfos = gson.fromJson(data, type);
            for (int i = 0; i < indexItemInfos.size(); i++) {
                //判断如果android_action 为空直接跳过
                if(ValueUtils.isStrEmpty(indexItemInfos.get(i).getAndroid_action())){
                    continue;
                }
                // For example, an action of "INDEX" produces the first-page fragment, titled with
                // that item's title.
                if(indexItemInfos.get(i).getAndroid_action().startsWith(INDEX)){
                    fragments.add(IndexFirstFragment.newInstance().setUleAnalyticsAgent(getV().getUleAnalyticsAgent()));
                    titles.add(indexItemInfos.get(i).getTitle());
                }else if(indexItemInfos.get(i).getAndroid_action().startsWith(SEARCHID)){
                    //如果是商品搜索，android_action = "SEARCHID##<id>"，取得##后的id，去搜索
                    String[] split = indexItemInfos.get(i).getAndroid_action().split("##");
                    // "SEARCHID##123" splits into ["SEARCHID", "123"], and 123 is passed as the
                    // search id together with the title and banner key; a bare "SEARCHID" gives
                    // length 1 and the item adds no tab.
                    if(split.length>1){
                        fragments.add(GoodsItemFragment.newInstance(split[1],
                                indexItemInfos.get(i).getTitle(),indexItemInfos.get(i).getBanner_key()).setUleAnalyticsAgent(getV().getUleAnalyticsAgent()));
                        titles.add(indexItemInfos.get(i).getTitle());
                    }
                }else if(indexItemInfos.get(i).getAndroid_action().startsWith(H5)){
                    //android_action = "H5##<url>"  去加载H5页面
                    String[] split = indexItemInfos.get(i).getAndroid_action().split("##");
                    // The same ## rule applies: the text after the first ## becomes load_url. If
                    // the URL itself contains ##, only the part before the next ## is kept, and
                    // without any ## the item is skipped.
                    if(split.length>1){
                        Bundle bundle = new Bundle();
                        bundle.putString("load_url",split[1]);
                        bundle.putString("title",indexItemInfos.get(i).getTitle());
                        fragments.add(WebViewFragment.newInstance(bundle));
                        titles.add(indexItemInfos.get(i).getTitle());
                    }
                }else if(indexItemInfos.get(i).getAndroid_action().startsWith(INSURANCE)){
                    // An INSURANCE action adds the medical-insurance channel tab.
                    fragments.add(MedicalInsuranceFragment.newInstance().setUleAnalyticsAgent(getV().getUleAnalyticsAgent()));
                    titles.add(indexItemInfos.get(i).getTitle());
                }
            }
        }else{
            //数据为空取默认配置
            String[] category_id = getV().getResources().getStringArray(R.array.goods_category_id);
            // Titles take every name, while fragments take a first-page fragment for position 0
            // and a GoodsItemFragment for each later id, so id entry 0 is never used; the counts
            // match only when both arrays have the same length.
            String[] category_name = getV().getResources().getStringArray(R.array.goods_category_name);
            List<String>categoryList = new ArrayList<>(Arrays.asList(category_name));
            titles.addAll(categoryList);
            fragments.add(IndexFirstFragment.newInstance().setUleAnalyticsAgent(getV().getUleAnalyticsAgent()));
            // With four entries in each array, titles become n0 to n3 and fragments become
            // IndexFirst, Goods(id1), Goods(id2) and Goods(id3).
            for (int i = 1; i < category_id.length; i++) {
                fragments.add(GoodsItemFragment.newInstance(category_id[i],category_name[i],"").setUleAnalyticsAgent(getV().getUleAnalyticsAgent()));
            }
        }

        // The page may have finished while the lists were built, so it is checked again before the
        // view is touched.
        if(currentPageFinished()){
            return;
        }
        getV().setPagerAdapter(fragments,titles);
    }

    /**
     * Subscribes the view to the float-display, tab-select and header-background events.
     */
    public void onCreate() {
        RxBusManager.subscribeShowFloat(getV());
        RxBusManager.subscribeIndexTabSelect(getV());
        RxBusManager.subscribeIndexHeaderBackgroundConfig(getV());
    }


    /**
     * A single call removes all of the index-fragment subscriptions added in onCreate.
     */
    public void onDestroy() {
        RxBusManager.unsubscribeIndexFragmentEvent(getV());
    }

}
