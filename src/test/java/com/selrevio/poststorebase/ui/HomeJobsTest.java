package com.selrevio.poststorebase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.selrevio.poststore.StartRun;
import com.selrevio.poststore.backend.BackendStandIn;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.ui.fragment.EnterpriseFragment;
import com.selrevio.poststorebase.ui.fragment.GoodsItemFragment;
import com.selrevio.poststorebase.ui.fragment.HeadLineFragment;
import com.selrevio.poststorebase.ui.fragment.HomeStoreFragment;
import com.selrevio.poststorebase.ui.fragment.IndexFirstFragment;
import com.selrevio.poststorebase.ui.fragment.RetailGoodsFragment;
import com.selrevio.poststorebase.ui.fragment.SettingsCenterFragment;
import com.selrevio.poststorebase.ui.fragment.WebViewFragment;
import com.selrevio.poststorebase.ui.fragment.WholeGoodsFragment;
import com.selrevio.poststorebase.update.UpdateService;
import com.selrevio.poststorebase.widget.indicator.ScrollIndicatorView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * The jobs of the home screen's tabs, each from the launcher with a stored user and the server's
 * tab config: the tab shell, the home feed, the category lists, the store dashboard, the headline
 * and H5 tabs, the personal centre, the enterprise goods, and the home pop-ups with the share
 * token. A tall screen, so that a short list shows all its rows and ends where a pull-up loads more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class HomeJobsTest {
    private static final String AD = "/mobilead/v2/recommend/indexFeaturedGet/app/0/";
    private static final String FEED = "/yxdcdn/v2/recommend/ylxdRecommends4/app/2000/1/15/p1/c1/a1/null/p1/1";
    private static final String FEED_REPLY = "{\"code\":\"0000\",\"data\":["
            + "{\"moduleKey\":\"index_banner\",\"customImgUrl\":\"http://img/b1.jpg\",\"id\":\"b1\"},"
            + "{\"moduleKey\":\"index_banner\",\"customImgUrl\":\"http://img/b2.jpg\",\"id\":\"b2\"},"
            + "{\"listingId\":\"L1\",\"customTitle\":\"%s\",\"salePrice\":\"12\",\"commission\":\"1\"},"
            + "{\"listingId\":\"L2\",\"customTitle\":\"%s\",\"salePrice\":\"20\",\"commission\":\"2\"}]}";
    private static final String TAB = "{\"logtitle\":\"poststoreapp_%s\",\"title\":\"%s\",\"android_action\":\"%s\","
            + "\"minversion\":\"%s\",\"maxversion\":\"99999999\",\"select_icon\":\"\",\"normal_icon\":\"\","
            + "\"select_text_color\":\"EF3B39\",\"normal_text_color\":\"666666\"}";
    /** The home tab's inner tabs: the feed, two categories and an H5 page. */
    private static final String INDEX_TABS = "{\"code\":\"0000\",\"indexInfo\":["
            + "{\"title\":\"精选\",\"android_action\":\"INDEX\",\"min_version\":\"0\",\"max_version\":\"99999999\"},"
            + "{\"title\":\"水果\",\"android_action\":\"SEARCHID##c1\",\"banner_key\":\"bk1\",\"min_version\":\"0\","
            + "\"max_version\":\"99999999\"},"
            + "{\"title\":\"粮油\",\"android_action\":\"SEARCHID##c2\",\"min_version\":\"0\",\"max_version\":\"99999999\"},"
            + "{\"title\":\"活动\",\"android_action\":\"H5##http://h5.example/act.html\",\"min_version\":\"0\","
            + "\"max_version\":\"99999999\"}]}";

    private final BackendStandIn backend = new BackendStandIn();
    private Activity screen;

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Of the five configured tabs the one outside the app's version is left out; each tab
     * tapped shows its page alone.
     */
    @Test
    public void tabShellShowsTheConfiguredTabsOneAtATime() throws Exception {
        start(bar("2"));

        assertEquals("主页\n店铺\n头条\n个人\n", StartRun.shownText(screen.findViewById(R.id.bottom_navigation_bar)));
        String[] pages = {"IndexFragment", "HomeStoreFragment", "HeadLineFragment", "SettingsCenterFragment"};
        for (int i : new int[]{1, 2, 3, 0}) {
            tab(i);
            assertEquals("[" + pages[i] + "]", shownTabPages().toString());
        }
    }

    /**
     * The server refusing the tab config: the fixed tabs, with one page shown.
     */
    @Test
    public void refusedTabConfigShowsTheFixedTabs() throws Exception {
        start("{\"code\":\"9999\",\"indexInfo\":[]}");

        assertEquals("首页\n小店\n有料\n我的\n", StartRun.shownText(screen.findViewById(R.id.bottom_navigation_bar)));
        assertEquals("[IndexFragment]", shownTabPages().toString());
    }

    /**
     * Banners, goods, the headline, icons and nearby orders of the replies; a pull down
     * asks again and shows the new goods.
     */
    @Test
    public void homeFeedShowsTheRepliesAndRefreshes() throws Exception {
        backend.reply(FEED, String.format(FEED_REPLY, "土鸡蛋", "小米"))
                .reply(AD + "poststore_toutiao_list.html", "{\"code\":\"0000\",\"indexInfo\":["
                        + "{\"title\":\"今日头条\",\"attribute1\":\"春耕开始了\",\"key\":\"k1\"},"
                        + "{\"title\":\"明日头条\",\"attribute1\":\"夏收\",\"key\":\"k2\"}]}")
                .reply(AD + "poststore_index_storey_1st.html", "{\"code\":\"0000\",\"indexInfo\":["
                        + "{\"groupid\":8,\"groupsort\":1,\"title\":\"签到\"},"
                        + "{\"groupid\":8,\"groupsort\":1,\"title\":\"抽奖\"}]}")
                .reply("/yxdcdn/v2/item/homePageScrolling/app/p1", "{\"code\":\"0000\",\"data\":["
                        + "{\"context\":\"王**买了土鸡蛋\",\"listingId\":\"L1\"},"
                        + "{\"context\":\"李**买了小米\",\"listingId\":\"L2\"}]}");
        start(bar("0"));

        View list = page(IndexFirstFragment.class).findViewById(R.id.rv_common_recycler_view);
        assertTrue(StartRun.shownText(list),
                shows(list, "土鸡蛋", "小米", "今日头条", "春耕开始了", "签到", "抽奖", "王**买了土鸡蛋"));
        assertTrue(list.getHeight() > 0);
        assertEquals(2, ((ViewGroup) list.findViewById(R.id.ll_banner_indicator)).getChildCount());

        backend.reply(FEED, String.format(FEED_REPLY, "新米", "菜籽油"));
        pull(list, true);
        until(() -> shows(list, "新米", "菜籽油"));
        assertEquals(2, StartRun.calls(backend, FEED).size());
    }

    /**
     * The category tabs of the config; a category lists its goods under the banners for
     * the user's province, a pull up appends page 2; a category the server refuses shows its
     * message.
     */
    @Test
    public void categoryTabListsItsGoodsAndPages() throws Exception {
        String goods = "{\"code\":\"0000\",\"data\":{\"totalRecords\":4,\"result\":[{\"listingId\":\"G1\",\"listingName\":\"%s\"},"
                + "{\"listingId\":\"G2\",\"listingName\":\"%s\"}]}}";
        String path = "/yxdcdn/v2/recommend/findRecListingAround/app/%d/20/p1/%s";
        backend.reply(String.format(path, 1, "c1"), String.format(goods, "苹果", "香蕉"))
                .reply(String.format(path, 2, "c1"), String.format(goods, "橙子", "葡萄"))
                .reply(String.format(path, 1, "c2"), "{\"code\":\"9999\",\"message\":\"该类目暂无商品\"}")
                .reply(AD + "bk1.html", "{\"code\":\"0000\",\"indexInfo\":[{\"imgUrl\":\"http://img/1.jpg\",\"showProvince\":\"p1\"},"
                        + "{\"imgUrl\":\"http://img/2.jpg\",\"showProvince\":\"p9,p1\"},"
                        + "{\"imgUrl\":\"http://img/3.jpg\",\"showProvince\":\"p9\"}]}");
        start(bar("0"));
        ScrollIndicatorView categories = screen.findViewById(R.id.slv_goods_class);
        assertEquals("精选\n水果\n粮油\n活动\n", StartRun.shownText(categories));

        categories.getItemView(1).performClick();
        settle();
        View fruit = page(GoodsItemFragment.class);
        View list = fruit.findViewById(R.id.rv_common_recycler_view);
        until(() -> shows(list, "苹果", "香蕉"));
        View banner = fruit.findViewById(R.id.ule_banner);
        assertTrue(banner.isShown() && banner.getHeight() > 0);
        assertEquals(2, ((ViewGroup) banner.findViewById(R.id.ll_banner_indicator)).getChildCount());

        pull(list, false);
        until(() -> shows(list, "苹果", "香蕉", "橙子", "葡萄"));
        assertEquals(1, StartRun.calls(backend, String.format(path, 2, "c1")).size());

        categories.getItemView(2).performClick();
        settle();
        assertEquals("该类目暂无商品", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The withdrawable and pending amounts, today's visitors and orders, the modules of
     * the config but the one outside the app's version; visitCount asks for today. A refused
     * config on refresh shows the server's message and keeps the modules.
     */
    @Test
    public void storeDashboardShowsAmountsCountsAndModules() throws Exception {
        String module = "{\"groupid\":\"3\",\"groupsort\":1,\"title\":\"%s\",\"android_action\":\"ui.MyWalletActivity\","
                + "\"minversion\":\"%s\",\"maxversion\":\"99999999\"}";
        backend.reply("/yzgApiWAR/wallet/getCommissionIndex.do", "{\"code\":\"0000\",\"data\":{\"balance\":\"88.50\"}}")
                .reply("/yzgApiWAR/wallet/getCanCarryAmount.do", "{\"code\":\"0000\",\"data\":{\"unIssueCms\":\"12.30\"}}")
                .reply("/ylxduser/user/visitCount.do", "{\"code\":\"0000\",\"data\":{\"today\":{\"shareUV\":\"17\"}}}")
                .reply("/ylxduser/user/orderCount.do", "{\"code\":\"0000\",\"data\":{\"orderCount\":3}}")
                .reply(AD + "poststore_store.html", "{\"code\":\"0000\",\"indexInfo\":[" + String.format(module, "常用工具", "0") + ","
                        + String.format(module, "商品管理", "0") + "," + String.format(module, "订单管理", "0") + ","
                        + String.format(module, "旧版工具", "2") + "]}");
        start(bar("0"));

        tab(2);
        View store = page(HomeStoreFragment.class);
        until(() -> shows(store, "订单管理"));
        String[] shownAt = new String[4];
        int[] ids = {R.id.tv_home_store_available_income, R.id.tv_home_withdrawing, R.id.tv_home_uv,
                R.id.tv_home_order_quantity};
        for (int i = 0; i < ids.length; i++) {
            shownAt[i] = ((TextView) store.findViewById(ids[i])).getText().toString();
        }
        assertEquals("[88.50, 12.30, 17, 3]", Arrays.toString(shownAt));
        assertTrue(shows(store, "常用工具", "商品管理") && !shows(store, "旧版工具"));
        assertEquals(LocalDate.now().toString(), StartRun.calls(backend, "/ylxduser/user/visitCount.do").get(0).form.get("date"));

        backend.reply(AD + "poststore_store.html", "{\"code\":\"9999\",\"message\":\"配置维护中\"}");
        pull(store.findViewById(R.id.rv_common_recycler_view), true);
        until(() -> "配置维护中".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shows(store, "订单管理"));
    }

    /**
     * The store dashboard with its config failing: today's visitors and orders that did arrive are
     * still shown.
     */
    @Test
    public void storeDashboardShowsCountsWhenTheConfigFails() throws Exception {
        backend.reply("/ylxduser/user/visitCount.do", "{\"code\":\"0000\",\"data\":{\"today\":{\"shareUV\":\"17\"}}}")
                .reply("/ylxduser/user/orderCount.do", "{\"code\":\"0000\",\"data\":{\"orderCount\":3}}");
        start(bar("0"));

        tab(2);
        View store = page(HomeStoreFragment.class);
        TextView visitors = store.findViewById(R.id.tv_home_uv);
        until(() -> StartRun.calls(backend, AD + "poststore_store.html").size() > 0 && "17".equals(visitors.getText().toString()));
        assertEquals("3", ((TextView) store.findViewById(R.id.tv_home_order_quantity)).getText().toString());
    }

    /**
     * The headline tab loads the configured page under its title, the home H5 tab its
     * page; the code adds the refid of the page the user came from (Base64 of "Home").
     */
    @Test
    public void headlineAndHomeH5TabsLoadTheirPages() throws Exception {
        start(bar("0"));

        tab(3);
        Fragment headline = StartRun.fragment(screen, HeadLineFragment.class);
        WebView page = (WebView) ((WebViewFragment) headline).getWebView();
        assertEquals("http://h5.example/headline.html?&refid=SG9tZQ", shadowOf(page).getLastLoadedUrl());
        assertTrue(shows(headline.getView(), "头条"));

        tab(0);
        ((ScrollIndicatorView) screen.findViewById(R.id.slv_goods_class)).getItemView(3).performClick();
        settle();
        page = (WebView) ((WebViewFragment) StartRun.fragment(screen, WebViewFragment.class)).getWebView();
        assertEquals("http://h5.example/act.html?&refid=SG9tZQ", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * The rows of the user-centre config the update check announces, the wallet numbers
     * of getNewWalletIndex; 优惠券 opens the coupons.
     */
    @Test
    public void personalCentreShowsConfigRowsAndWallet() throws Exception {
        String row = "{\"groupid\":\"%s\",\"groupsort\":\"%<s\",\"functionId\":\"%s\",\"title\":\"%s\",\"android_action\":\"ui.%s\","
                + "\"minversion\":\"0\",\"maxversion\":\"99999999\"}";
        backend.reply(AD + "poststore_android_update.html", "{\"code\":\"0000\",\"indexInfo\":[{\"attribute1\":\"1.0\","
                        + "\"attribute3\":\"\",\"poststore_my_update\":\"v2\"}]}")
                .reply(AD + "poststore_usercenter_new.html", "{\"code\":\"0000\",\"indexInfo\":["
                        + String.format(row, "1", "Wallet", "我的钱包", "MyWalletActivity") + ","
                        + String.format(row, "1", "Wallet_ShareAmount", "推广佣金", "ResidualIncomeActivity") + ","
                        + String.format(row, "1", "Wallet_CouponCount", "优惠券", "MyCouponActivity") + ","
                        + String.format(row, "2", "", "我的订单", "UleOrderActivity") + ","
                        + String.format(row, "2", "", "收货地址", "DonateAddressActivity") + "]}")
                .reply("/yzgApiWAR/wallet/getNewWalletIndex.do", "{\"code\":\"0000\",\"data\":{\"commissionBalance\":\"66.8\","
                        + "\"redPackageBalance919\":\"0\",\"useableCouponCount\":\"5\",\"bindingCardCount\":\"1\"}}");
        start(bar("0"));
        // The update check runs in a service the start launched; Robolectric runs no started
        // service, so it is run here.
        Application app = RuntimeEnvironment.getApplication();
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            if (service.getComponent().getClassName().equals(UpdateService.class.getName())) {
                Robolectric.buildIntentService(UpdateService.class, service).create().startCommand(0, 1);
            }
        }
        settle();

        tab(4);
        View centre = page(SettingsCenterFragment.class);
        until(() -> shows(centre, "66.8"));
        String shown = StartRun.shownText(centre);
        assertTrue(shown, shown.contains("66.8\n推广佣金\n5\n优惠券\n") && shows(centre, "我的订单", "收货地址"));
        assertFalse(shown.contains("银行卡"));

        clickText(centre, "优惠券");
        assertEquals(MyCouponActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The area title and the retail goods (pull up appends page 2, pull down reloads,
     * 加入店铺 sends saveFavsListing.do; goods already in the store show the server's message),
     * then the wholesale goods of the zone lookup, reloaded by a pull down.
     */
    @Test
    public void enterpriseTabListsRetailAndWholesaleGoods() throws Exception {
        String retail = "{\"code\":\"0000\",\"data\":{\"totalCount\":4,\"recommendDaily\":[{\"listId\":\"R%s\",\"listName\":\"%<s\"},"
                + "{\"listId\":\"R%s\",\"listName\":\"%<s\"}]}}";
        String wholesale = "{\"code\":\"0000\",\"data\":{\"total\":2,\"list\":[{\"listId\":\"W1\",\"listName\":\"%s\",\"zoneId\":\"11\"},"
                + "{\"listId\":\"W2\",\"listName\":\"礼盒%<s\",\"zoneId\":\"12\"}]}}";
        String path = "/mobilead/v2/recommend/dgRecommend/app/c1/a1/p1/2000/%d/20.html";
        String add = "/ylxditem/item/saveFavsListing.do";
        backend.reply(String.format(path, 1), String.format(retail, "茶油", "笋干"))
                .reply(String.format(path, 2), String.format(retail, "香菇", "木耳"))
                .reply(add, "{\"code\":\"0000\"}")
                .reply("/basecfgservice/zoneOrg/findZoneByXD", "{\"code\":\"0000\",\"data\":[11,12]}")
                .reply("/itemservice/api/tags/yzgList", String.format(wholesale, "整箱苹果"));
        start(bar("0"));

        tab(1);
        View enterprise = page(EnterpriseFragment.class);
        assertTrue(shows(enterprise, "城关区"));
        View list = page(RetailGoodsFragment.class).findViewById(R.id.rv_common_recycler_view);
        until(() -> shows(list, "茶油", "笋干"));
        pull(list, false);
        until(() -> shows(list, "茶油", "笋干", "香菇", "木耳"));
        pull(list, true);
        until(() -> shows(list, "茶油", "笋干") && !shows(list, "木耳"));

        clickText(list, "茶油", R.id.tv_add_store);
        until(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
        ArrayList<View> tip = new ArrayList<>();
        ShadowToast.getLatestToast().getView().findViewsWithText(tip, "已添加到店铺", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, tip.size());
        assertEquals("R茶油", StartRun.calls(backend, add).get(0).form.get("listingId"));
        backend.reply(add, "{\"code\":\"9999\",\"message\":\"商品已在店铺中\"}");
        clickText(list, "笋干", R.id.tv_add_store);
        until(() -> "商品已在店铺中".equals(ShadowToast.getTextOfLatestToast()));

        ((ScrollIndicatorView) enterprise.findViewById(R.id.pagerIndicator)).getItemView(1).performClick();
        settle();
        View wholesaleList = page(WholeGoodsFragment.class).findViewById(R.id.rv_common_recycler_view);
        until(() -> shows(wholesaleList, "整箱苹果", "礼盒整箱苹果"));
        backend.reply("/itemservice/api/tags/yzgList", String.format(wholesale, "散装红枣"));
        pull(wholesaleList, true);
        until(() -> shows(wholesaleList, "散装红枣", "礼盒散装红枣"));
    }

    /**
     * Of two pop-ups the one for the user's province shows and opens its page; a share
     * token from the clipboard is looked up when home comes to the front, its sharer and price
     * shown and the clipboard cleared; the user's own token, copied by sharing a goods, is not.
     */
    @Test
    public void homePopupForTheProvinceAndTheShareToken() throws Exception {
        String popup = "{\"activity_code\":\"%s\",\"showProvince\":\"%s\",\"pop_type_param\":\"1\",\"min_version\":\"0\","
                + "\"max_version\":\"99999999\",\"imgUrl\":\"http://img/%1$s.jpg\",\"link\":\"http://h5.example/%1$s.html\","
                + "\"button_text\":\"%s\"}";
        String token = "/appact/watchword/analysis";
        backend.reply("/yzgApiWAR/ylxd/system/getSysTime.do", "{\"code\":\"0000\",\"data\":\"" + System.currentTimeMillis() + "\"}")
                .reply(AD + "poststore_activity_dialog.html", "{\"code\":\"0000\",\"indexInfo\":["
                        + String.format(popup, "a9", "p9", "看看别省") + "," + String.format(popup, "a1", "p1", "看看本省") + "]}")
                .reply(token, "{\"code\":\"0000\",\"type\":\"1\",\"shareInfo\":{\"name\":\"张三的小店\"},"
                        + "\"listInfo\":{\"listName\":\"红枣\",\"price\":\"9.90\"}}")
                .reply(FEED, String.format(FEED_REPLY, "土鸡蛋", "小米"))
                .reply("/ylxditem/item/shareListingURL.do", "{\"code\":\"0000\",\"data\":{\"shareUrl3\":\"http://s.example/L1\","
                        + "\"additionalShareInfo\":\"￥my777￥ 土鸡蛋\"}}")
                .reply("/appxiaodian/recommendPortrait/getCommodityTurnoverIndex", "{\"code\":\"0000\",\"data\":{}}");
        start(bar("0"));
        Application app = RuntimeEnvironment.getApplication();
        Supplier<String> dialogText = () -> shownDialog() == null ? ""
                : StartRun.shownText(shownDialog().getWindow().getDecorView());

        assertTrue(dialogText.get(), dialogText.get().contains("看看本省") && !dialogText.get().contains("看看别省"));
        shownDialog().findViewById(R.id.iv_content).performClick();
        settle();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(MyBusinessWebView.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.example/a1.html", page.getStringExtra("load_url"));

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "￥abc123￥"));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        until(() -> dialogText.get().contains("张三的小店\n"));
        assertTrue(dialogText.get().contains("¥ 9.90"));
        assertEquals("￥abc123￥", StartRun.calls(backend, token).get(0).form.get("watchword"));
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        shownDialog().dismiss();
        clickText(page(IndexFirstFragment.class), "土鸡蛋", R.id.iv_share);
        until(() -> clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("my777"));
        shownDialog().dismiss();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        settle();
        assertEquals(1, StartRun.calls(backend, token).size());
    }

    private void start(String bar) throws Exception {
        backend.reply("/ylxduser/user/getUserInfo.do", "{\"code\":\"0000\",\"encrypt\":true,\"data\":{\"usrName\":\"店主\","
                        + "\"orgAreaName\":\"城关区\"}}")
                .reply(AD + "poststore_bottom_new_1.html", bar)
                .reply(AD + "poststore_index_tab.html", INDEX_TABS)
                .start();
        StartRun.storeUser("{\"usrOnlyid\":\"u1\",\"token\":\"t1\",\"orgType\":\"2000\","
                + "\"orgProvince\":\"p1\",\"orgCity\":\"c1\",\"orgArea\":\"a1\"}");
        screen = StartRun.follow(StartRun.launchIntent());
        assertEquals(SlideActivity.class, screen.getClass());
    }

    /** The bottom tab config; the enterprise tab is for app versions from the given one on. */
    private static String bar(String enterpriseMinVersion) {
        return "{\"code\":\"0000\",\"indexInfo\":[" + String.format(TAB, "sy", "主页", "", "0") + ","
                + String.format(TAB, "qy", "企业", "", enterpriseMinVersion) + "," + String.format(TAB, "wd", "店铺", "", "0") + ","
                + String.format(TAB, "tt", "头条", "load_url::http://h5.example/headline.html##title::头条##needTitle::true", "0") + ","
                + String.format(TAB, "gr", "个人", "", "0") + "]}";
    }

    private void tab(int index) throws Exception {
        StartRun.tapTab(screen, index);
        settle();
    }

    /** The tab pages in fl_content that are shown. */
    private List<String> shownTabPages() {
        List<String> shown = new ArrayList<>();
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_content && fragment.isVisible()) {
                shown.add(fragment.getClass().getSimpleName());
            }
        }
        return shown;
    }

    private View page(Class<? extends Fragment> type) throws Exception {
        return StartRun.fragment(screen, type).getView();
    }

    /** The last dialog shown that is still on the screen. */
    private static Dialog shownDialog() {
        Dialog showing = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            showing = dialog.isShowing() ? dialog : showing;
        }
        return showing;
    }

    /** Whether each text is among the shown texts under the view. */
    private static boolean shows(View view, String... texts) {
        List<String> shown = Arrays.asList(StartRun.shownText(view).split("\n"));
        return shown.containsAll(Arrays.asList(texts));
    }

    /** Taps the shown view with the text, or the view with the id in the same list row. */
    private void clickText(View root, String text, int... inRow) throws InterruptedException {
        View view = StartRun.find(root, text);
        if (inRow.length > 0) {
            while (((View) view.getParent()).findViewById(inRow[0]) == null) {
                view = (View) view.getParent();
            }
            view = ((View) view.getParent()).findViewById(inRow[0]);
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** A finger drag through the window over the view: down pulls to refresh, up loads more. */
    private void pull(View view, boolean down) throws InterruptedException {
        StartRun.pull(screen, view, down ? 600 : -600);
        settle();
    }

    /** Idles while replies arrive until the condition holds; fails after ten seconds. */
    private void until(BooleanSupplier condition) throws InterruptedException {
        idle(100, condition);
        assertTrue(condition.getAsBoolean());
    }

    private void settle() throws InterruptedException {
        idle(15, () -> false);
    }

    /**
     * Idles the main looper in rounds of 100 ms, drawing a frame each round as the device would
     * (Robolectric draws none, so a pager's scroll to the tapped page would not move).
     */
    private void idle(int rounds, BooleanSupplier condition) throws InterruptedException {
        View decor = screen.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < rounds && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            decor.draw(frame);
            Thread.sleep(100);
        }
    }
}
