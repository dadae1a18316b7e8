package com.selrevio.zgxd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.selrevio.poststore.StartRun;
import com.selrevio.poststore.backend.BackendStandIn;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.ui.SlideActivity;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.zgxd.ui.fragment.ZgIndexFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The zgxd start: AppZGXD registers its listeners, so a stored user ends on the home screen
 * with the tabs zgxd's SlideActyTabListenerImpl builds from the server's bottom-bar list.
 */
@RunWith(ZgxdTestRunner.class)
public class AppZGXDTest {
    private static final String TAB = "{\"logtitle\":\"%s\",\"title\":\"%s\",\"android_action\":\"\","
            + "\"minversion\":\"0\",\"maxversion\":\"999999\",\"select_icon\":\"\",\"normal_icon\":\"\","
            + "\"select_text_color\":\"EF3B39\",\"normal_text_color\":\"666666\"}";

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
                .reply("/mobilead/v2/recommend/indexFeaturedGet/app/0/zgxd_bottom_new_1.html",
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
}
