package com.selrevio.zgxd.jump.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.selrevio.poststore.StartRun;
import com.selrevio.poststore.backend.BackendStandIn;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.zgxd.ZgxdTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The handover another app starts: MainActivityJump with userOnlyId and orgCode logs that user
 * in through the stand-in and opens the home tabs.
 */
@RunWith(ZgxdTestRunner.class)
public class MainActivityJumpTest {
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
        AppManager.getAppManager().getComponentListenerManager().setSlideActyTabListener(null)
                .setStaticServerUrlListener(null).setParseParamsListener(null);
    }

    @Test
    public void handoverLogsUserInAndOpensHomeTabs() throws Exception {
        backend = new BackendStandIn()
                .reply("/vpsYzgMobile/user/yzgJump2Zgd.do",
                        "{\"code\":\"0000\",\"data\":{\"usrOnlyid\":\"y1\",\"orgProvince\":\"p1\",\"usrName\":\"掌柜\"}}")
                .reply("/mobilead/v2/recommend/indexFeaturedGet/app/0/zgxd_bottom_new_1.html",
                        "{\"code\":\"0000\",\"indexInfo\":[{\"logtitle\":\"zgxdapp_sy\",\"title\":\"小店首页\","
                                + "\"minversion\":\"0\",\"maxversion\":\"999999\",\"select_text_color\":\"EF3B39\",\"normal_text_color\":\"666666\"},{\"logtitle\":\"zgxdapp_wd\","
                                + "\"title\":\"我的小店\",\"minversion\":\"0\",\"maxversion\":\"999999\",\"select_text_color\":\"EF3B39\",\"normal_text_color\":\"666666\"}]}")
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
