package com.selrevio.zgxd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.selrevio.poststore.StartRun;
import com.selrevio.poststore.backend.BackendStandIn;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.ui.SlideActivity;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.zgxd.jump.ui.MainActivityJump;
import com.selrevio.zgxd.jump.ui.SlideActivityJump;
import com.selrevio.zgxd.ui.fragment.ZgIndexFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The zgxd program: its start, where AppZGXD has registered its listeners, so a stored user ends
 * on the home screen with the tabs zgxd's SlideActyTabListenerImpl builds from the server's
 * bottom-bar list; and the handover another app starts, MainActivityJump with userOnlyId and
 * orgCode, which logs that user in and opens the home tabs.
 */
@RunWith(ZgxdTestRunner.class)
public class AppZGXDTest {
    private static final String TAB = "{\"logtitle\":\"%s\",\"title\":\"%s\",\"android_action\":\"\","
            + "\"minversion\":\"0\",\"maxversion\":\"999999\",\"select_icon\":\"\",\"normal_icon\":\"\","
            + "\"select_text_color\":\"EF3B39\",\"normal_text_color\":\"666666\"}";

    private static final String BOTTOM_BAR = "/mobilead/v2/recommend/indexFeaturedGet/app/0/zgxd_bottom_new_1.html";

    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
        // AppManager outlives the test: the base program's tests get the default listeners back.
        AppManager.getAppManager().getComponentListenerManager().setSlideActyTabListener(null)
                .setStaticServerUrlListener(null).setParseParamsListener(null);
    }

    @Test
    public void startEndsOnZgxdTabsFromServerList() throws Exception {
        backend = new BackendStandIn()
                .reply("/ylxduser/user/getUserInfo.do", "{\"code\":\"0000\",\"encrypt\":true,\"data\":{\"usrName\":\"店主\"}}")
                .reply(BOTTOM_BAR,
                        "{\"code\":\"0000\",\"indexInfo\":[" + String.format(TAB, "zgxdapp_sy", "小店首页") + ","
                                + String.format(TAB, "zgxdapp_wd", "我的小店") + ","
                                + String.format(TAB, "zgxdapp_xx", "不认识") + "]}")
                .start();
        AppManager.getAppManager().setUserInfo(new Gson().fromJson(
                "{\"usrOnlyid\":\"u1\",\"token\":\"t1\",\"orgProvince\":\"p1\"}", UserInfo.class));

        Activity screen = StartRun.follow(StartRun.launchIntent());

        assertEquals(SlideActivity.class, screen.getClass());
        assertEquals("小店首页\n我的小店\n", StartRun.shownText(screen.findViewById(R.id.bottom_navigation_bar)));
        boolean zgIndexShown = false;
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            zgIndexShown |= fragment instanceof ZgIndexFragment && fragment.isVisible();
        }
        assertTrue(zgIndexShown);
    }

    @Test
    public void handoverLogsUserInAndOpensHomeTabs() throws Exception {
        backend = new BackendStandIn()
                .reply("/vpsYzgMobile/user/yzgJump2Zgd.do",
                        "{\"code\":\"0000\",\"data\":{\"usrOnlyid\":\"y1\",\"orgProvince\":\"p1\",\"usrName\":\"掌柜\"}}")
                .reply(BOTTOM_BAR, "{\"code\":\"0000\",\"indexInfo\":[" + String.format(TAB, "zgxdapp_sy", "小店首页") + ","
                        + String.format(TAB, "zgxdapp_wd", "我的小店") + "]}")
                .start();
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .setComponent(new ComponentName("com.selrevio.zgxd", MainActivityJump.class.getName()))
                .putExtra("userOnlyId", "y1")
                .putExtra("orgCode", "o1")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Activity screen = StartRun.follow(intent);

        UserInfo user = AppManager.getAppManager().getUserInfo();
        assertEquals("y1", user.getUsrOnlyid());
        assertEquals("掌柜", user.getUsrName());
        assertTrue(AppManager.getAppManager().isLogin());
        assertEquals(SlideActivityJump.class, screen.getClass());
        assertEquals("小店首页\n我的小店\n", StartRun.shownText(screen.findViewById(R.id.bottom_navigation_bar)));
        boolean asked = false;
        for (BackendStandIn.Call call : backend.getCalls()) {
            asked |= call.path.equals("/vpsYzgMobile/user/yzgJump2Zgd.do") && "y1".equals(call.form.get("usrOnlyId"));
        }
        assertTrue(asked);
    }
}
