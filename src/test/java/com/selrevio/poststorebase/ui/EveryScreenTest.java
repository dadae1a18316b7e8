/*
 * Starts each activity the app's manifest lists, one after another under Robolectric. Before doing
 * so it stores a logged-in user, two preference flags and a six-tab bottom bar. For SlideActivity
 * it also taps through every bottom tab twice, once with each switch flag. callerExtras builds a
 * Bundle of made-up extras for each activity class name, and everyScreenOpens attaches that Bundle
 * to the launch intent; put and model turn key/value pairs and JSON into those bundles. Each
 * screen's failure is caught and kept with its stack trace, so one broken screen does not hide the
 * rest, and a single assertion at the end reports them all.
 */
package com.selrevio.poststorebase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.selrevio.poststore.backend.BackendStandIn;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.AccountTransModel;
import com.selrevio.poststorebase.model.BountyInfoModel;
import com.selrevio.poststorebase.model.CategoryModel;
import com.selrevio.poststorebase.model.InvitedModel;
import com.selrevio.poststorebase.model.OrderModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.RedPacketsCoupon;
import com.selrevio.poststorebase.model.RegisterLocationModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.ui.pattern.UnlockGesturePasswordActivity;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.zxing.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Opens every activity the manifest declares, with the extras its callers pass, and every tab
 * fragment of SlideActivity, so that a missing layout, id, binding or resource fails.
 */
@RunWith(RobolectricTestRunner.class)
public class EveryScreenTest {
    /** The six bottom tabs the server may configure (SimpleSlideActyTabListenerImpl). */
    private static final String BOTTOM_BAR = "[" + tab("poststoreapp_sy") + "," + tab("poststoreapp_qy") + ","
            + tab("poststoreapp_wd") + "," + tab("poststoreapp_tt") + "," + tab("poststoreapp_gr") + ","
            + tab("poststoreapp_zg") + "]";

    /**
     * Created at the start of everyScreenOpens and stopped by tearDown once the test ends.
     */
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void everyScreenOpens() throws Exception {
        backend = new BackendStandIn().start();
        // The user id u1 reappears as the suffix of the preference keys below and in openEveryTab,
        // so changing the id here means changing those keys too.
        AppManager.getAppManager().setUserInfo(new Gson().fromJson(
                "{\"usrOnlyid\":\"u1\",\"token\":\"t1\",\"orgProvince\":\"p1\",\"yzgFlag\":\"1\"}", UserInfo.class));
        // The key is the literal prefix joined to the user id, giving hasEnterpriseDatau1.
        AppManager.mAppSpUtils.put("hasEnterpriseData" + "u1", true);
        // SlideActivity reads this JSON array to build its bottom tabs, so the six entries decide
        // which tab fragments can appear.
        AppManager.mAppSpDataUtils.put("home_bottom_bar_resources", BOTTOM_BAR);
        Map<String, Bundle> extras = callerExtras();
        Application app = RuntimeEnvironment.getApplication();
        // The list comes from the installed package's activities rather than from a hand-written
        // list, so a screen added to the manifest is covered without editing this test.
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // The intent carries an explicit component built from the manifest's class name, so no
            // intent filter is involved.
            Intent intent = new Intent().setComponent(new ComponentName(app, info.name));
            if (info.name.endsWith(".TransferActivity")) {
                // Opened by a link of the manifest's scheme.
                intent.setData(Uri.parse("poststore://push?msgparam=ui.MyWalletActivity"));
            }
            // Screens with no entry in callerExtras start with an intent that has no extras.
            if (extras.containsKey(info.name)) {
                intent.putExtras(extras.get(info.name));
            }
            try {
                // Class.forName throws for a manifest name missing from the classpath, and
                // asSubclass throws for a non-Activity. Both are caught below like any other
                // failure. setup() takes the screen through create, start, resume and visible.
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                        Class.forName(info.name).asSubclass(Activity.class), intent).setup();
                // Runs the main-looper work the screen posted while starting, so errors in those
                // callbacks surface for this screen rather than the next.
                idle();
                if (screen.get() instanceof SlideActivity) {
                    // The names printed in the message show which of the expected fragments never
                    // got a view.
                    TreeSet<String> shown = openEveryTab((SlideActivity) screen.get());
                    assertTrue(shown.toString(), shown.containsAll(Arrays.asList("EnterpriseFragment", "HeadLineFragment",
                            "HomeStoreFragment", "IndexFragment", "SettingsCenterFragment", "YzgFragment")));
                }
                // The screen is finished and taken down to destroy before the loop moves on, so
                // the next screen does not start with this one still alive.
                screen.get().finish();
                screen.pause().stop().destroy();
                idle();
            } catch (Throwable e) {
                // Catching Throwable also gathers assertion errors and Errors, not only
                // exceptions. The full stack trace is kept for the final message.
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                failed.add(info.name + ": " + trace);
            }
        }
        // The message holds every failure, separated by blank lines; the test passes only when the
        // list is empty.
        assertEquals(String.join("\n\n", failed), 0, failed.size());
    }

    /**
     * Taps each bottom tab, first with the yzg tab, then switched to the enterprise tab (the
     * two exclude each other); returns the names of the fragments that got a view.
     */
    private static TreeSet<String> openEveryTab(SlideActivity slide) {
        TreeSet<String> shown = new TreeSet<>();
        // The flag is written before each switchFragment call, because that call is what installs
        // either the yzg tab or the enterprise tab.
        for (String switchTag : new String[]{"1", "0"}) {
            AppManager.mAppSpUtils.put("fragment_switch_tag" + "u1", switchTag);
            slide.switchFragment();
            // The navigation bar's first child is expected to hold one child per tab, and each
            // child is clicked in order.
            ViewGroup tabs = (ViewGroup) ((ViewGroup) slide.findViewById(R.id.bottom_navigation_bar)).getChildAt(0);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).performClick();
                idle();
            }
            // Fragments are gathered after each of the two passes, and the TreeSet merges both
            // passes. A fragment seen in either pass counts, and the set is sorted and free of
            // duplicates for the failure message.
            for (Fragment fragment : slide.getSupportFragmentManager().getFragments()) {
                if (fragment.getView() != null) {
                    shown.add(fragment.getClass().getSimpleName());
                }
            }
        }
        return shown;
    }

    /**
     * Runs the tasks queued on the main looper that are due now.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives one bottom-bar entry whose logtitle and title are both the given value, with an empty
     * action and icons and two text colours. For example, tab("poststoreapp_sy") gives an entry
     * titled poststoreapp_sy.
     */
    private static String tab(String logtitle) {
        return "{\"logtitle\":\"" + logtitle + "\",\"title\":\"" + logtitle + "\",\"android_action\":\"\","
                + "\"select_icon\":\"\",\"normal_icon\":\"\",\"select_text_color\":\"EF3B39\","
                + "\"normal_text_color\":\"666666\"}";
    }

    /** The extras the callers of each screen pass (Router...putX), with made-up values. */
    private static Map<String, Bundle> callerExtras() {
        // Keys are fully qualified class names, as put stores them, so they match
        // ActivityInfo.name in everyScreenOpens.
        Map<String, Bundle> extras = new HashMap<>();
        // Order-detail models built from this JSON get an empty delevery list rather than a
        // missing one.
        String order = "{\"delevery\":[]}";
        put(extras, BankCardActivity.class, "isFromRealName", true);
        put(extras, BatchManagementActivity.class, "pageModel", model("{}", PageModel.class), "categoryId", "c1",
                "isFromSingleClassificationGoods", false);
        put(extras, BountyDetailActivity.class, "bounty_info_key", model("{}", BountyInfoModel.BountyInfo.class));
        put(extras, CommentActivity.class, "orderDetailInfo", model(order, OrderModel.OrderInfo.OrderDetailInfo.class));
        put(extras, CaptureActivity.class, "scan_header_title", "扫一扫");
        put(extras, DummyActivityForResultActy.class, "request_code_key", 520, "back_bus_msg_tag", "t1");
        put(extras, DonateActivity.class, "donate_amount", "10.00");
        put(extras, DonateAddressActivity.class, "all_donate_address", model("{}", RegisterLocationModel.class));
        put(extras, ExpressActivity.class, "orderPackageInfo", model("{}", OrderModel.OrderInfo.OrderPackageInfo.class));
        put(extras, ExpressMoreActivity.class, "orderDetailInfo", model(order, OrderModel.OrderInfo.OrderDetailInfo.class));
        put(extras, GoodsForCouponActivity.class, "batch_id_key", "b1");
        put(extras, GoodsSourceActivity.class, "levelClassified", "0", "searchName", "茶叶");
        put(extras, IncomeBalanceDetailActivity.class, "item", model("{}", AccountTransModel.Data.AccountTransInfo.class));
        put(extras, InvitedPersonDetailActivity.class, "invitedInfoDataResultBean",
                model("{}", InvitedModel.InvitedInfoDataBean.InvitedInfoDataResultBean.class));
        put(extras, LoginActivity.class, "jumpFromForgetGesturePassword", true);
        put(extras, MessageDetail.class, "time", "2026-01-01 10:00", "title", "通知", "content", "内容");
        put(extras, MyBusinessWebView.class, "load_url", "about:blank", "needTitle", "true", "title", "分类");
        put(extras, MyClassificationGoodsListActivity.class, MyClassificationGoodsListActivity.CATEGORY_BEAN,
                model("{}", CategoryModel.DataBean.CategoryItemsBean.class));
        put(extras, OrderDetailActivity.class, "order_detail_position", 0,
                "orderDetailInfo", model(order, OrderModel.OrderInfo.OrderDetailInfo.class), "order_belong", "",
                "order_status", "", "showMyListing", "", "myListingDeliverFlag", "");
        put(extras, OrderSearchActivity.class, "order_belong", "");
        put(extras, RealNameActivity.class, "isFromWithdrawButton", true, "bindingCardCount", "0");
        put(extras, RedPacketsResultActivity.class, "param_result_status", true,
                "param_redpacket_coupon", model("{}", RedPacketsCoupon.class), "param_activity_code", "a1", "param_field_id", "f1");
        put(extras, RegisterStoreActivity.class, "register_phone_no", "13800000000");
        put(extras, SearchStoreGoodsActivity.class, "storeId", "s1", "sortType", "", "sortMode", "");
        put(extras, SelfGoodsIncomeActivity.class, "bindingCardCount", "1", "myListingBalance", "0.00");
        put(extras, SingleClassificationAddGoodsActivity.class, "categoryIdList", new ArrayList<String>(), "categoryId", "c1");
        put(extras, StoreChangeNameActivity.class, "storeName", "小店");
        put(extras, StoreChangeShareActivity.class, "storeName", "小店", "shareStoreContext", "欢迎光临");
        put(extras, UnlockGesturePasswordActivity.class, "param_need_tomain_ifnull_key", true);
        put(extras, UpUserPassWordActivity.class, "Title", "登录密码修改", "type", 2, "mobile", "13800000000", "timeCount", true);
        put(extras, WithdrawActivity.class, "isFromSelfGoodsIncome", true);
        put(extras, WithdrawAgreementActivity.class, "showConfirm", true, "needTitle", "true", "load_url", "about:blank",
                "title", "协议");
        return extras;
    }

    /**
     * Reads keysAndValues as key, value pairs. Strings, Booleans and Integers go to their typed
     * Bundle setters, and any other value must be Serializable or the cast throws. An odd-length
     * array throws at the last key. A second call for the same screen replaces its earlier Bundle.
     */
    private static void put(Map<String, Bundle> extras, Class<?> screen, Object... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else {
                bundle.putSerializable(key, (Serializable) value);
            }
        }
        extras.put(screen.getName(), bundle);
    }

    /**
     * Gson fills only the fields named in the JSON, so "{}" gives an instance whose fields keep
     * their default values.
     */
    private static Object model(String json, Class<?> type) {
        return new Gson().fromJson(json, type);
    }
}
