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
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.selrevio.poststore.backend.BackendStandIn;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.CategoryModel;
import com.selrevio.poststorebase.model.OrderModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.utils.manager.AppManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.PrintWriter;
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

    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void everyScreenOpens() throws Exception {
        backend = new BackendStandIn().start();
        AppManager.getAppManager().setUserInfo(new Gson().fromJson(
                "{\"usrOnlyid\":\"u1\",\"token\":\"t1\",\"orgProvince\":\"p1\",\"yzgFlag\":\"1\"}", UserInfo.class));
        AppManager.mAppSpUtils.put("hasEnterpriseData" + "u1", true);
        AppManager.mAppSpDataUtils.put("home_bottom_bar_resources", BOTTOM_BAR);
        Map<String, Bundle> extras = callerExtras();
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            Intent intent = new Intent().setComponent(new ComponentName(app, info.name));
            if (extras.containsKey(info.name)) {
                intent.putExtras(extras.get(info.name));
            }
            try {
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                        Class.forName(info.name).asSubclass(Activity.class), intent).setup();
                idle();
                if (screen.get() instanceof SlideActivity) {
                    TreeSet<String> shown = openEveryTab((SlideActivity) screen.get());
                    assertTrue(shown.toString(), shown.containsAll(Arrays.asList("EnterpriseFragment", "HeadLineFragment",
                            "HomeStoreFragment", "IndexFragment", "SettingsCenterFragment", "YzgFragment")));
                }
                screen.get().finish();
                screen.pause().stop().destroy();
                idle();
            } catch (Throwable e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                failed.add(info.name + ": " + trace);
            }
        }
        assertEquals(String.join("\n\n", failed), 0, failed.size());
    }

    /**
     * Taps each bottom tab, first with the yzg tab, then switched to the enterprise tab (the
     * two exclude each other); returns the names of the fragments that got a view.
     */
    private static TreeSet<String> openEveryTab(SlideActivity slide) {
        TreeSet<String> shown = new TreeSet<>();
        for (String switchTag : new String[]{"1", "0"}) {
            AppManager.mAppSpUtils.put("fragment_switch_tag" + "u1", switchTag);
            slide.switchFragment();
            ViewGroup tabs = (ViewGroup) ((ViewGroup) slide.findViewById(R.id.bottom_navigation_bar)).getChildAt(0);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).performClick();
                idle();
            }
            for (Fragment fragment : slide.getSupportFragmentManager().getFragments()) {
                if (fragment.getView() != null) {
                    shown.add(fragment.getClass().getSimpleName());
                }
            }
        }
        return shown;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String tab(String logtitle) {
        return "{\"logtitle\":\"" + logtitle + "\",\"title\":\"" + logtitle + "\",\"android_action\":\"\","
                + "\"select_icon\":\"\",\"normal_icon\":\"\",\"select_text_color\":\"EF3B39\","
                + "\"normal_text_color\":\"666666\"}";
    }

    /** The extras the callers of each screen pass (Router...putX), where the screen needs them. */
    private static Map<String, Bundle> callerExtras() {
        Gson gson = new Gson();
        Map<String, Bundle> extras = new HashMap<>();
        Bundle order = new Bundle();
        order.putSerializable("orderDetailInfo", gson.fromJson("{\"delevery\":[]}", OrderModel.OrderInfo.OrderDetailInfo.class));
        extras.put(CommentActivity.class.getName(), order);
        Bundle orderDetail = new Bundle(order);
        orderDetail.putInt("order_detail_position", 0);
        orderDetail.putString("order_belong", "");
        orderDetail.putString("order_status", "");
        extras.put(OrderDetailActivity.class.getName(), orderDetail);
        Bundle category = new Bundle();
        category.putSerializable(MyClassificationGoodsListActivity.CATEGORY_BEAN,
                gson.fromJson("{}", CategoryModel.DataBean.CategoryItemsBean.class));
        extras.put(MyClassificationGoodsListActivity.class.getName(), category);
        return extras;
    }
}
