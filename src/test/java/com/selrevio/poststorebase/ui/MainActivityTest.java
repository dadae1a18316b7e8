/*
 * Launches the app through StartRun against a BackendStandIn that answers only the paths given to
 * reply, then checks which screen the start ends on and what that screen shows. Each test builds
 * and starts its own backend in the backend field, and tearDown stops that one afterwards, so a
 * test must set the field before anything else.
 */
package com.selrevio.poststorebase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.selrevio.poststore.StartRun;
import com.selrevio.poststore.backend.BackendStandIn;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.utils.manager.AppManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start from the launcher: logged out it ends on the store entry (一键登录 / 注册开店); with a
 * stored user, once the user-info request is answered, on the home screen with its bottom tabs,
 * where the 小店 tab shows the store name of the reply.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void loggedOutStartEndsOnStoreEntry() throws Exception {
        backend = new BackendStandIn().start();

        Activity screen = StartRun.follow(StartRun.launchIntent());

        assertEquals(StoreEntryActivity.class, screen.getClass());
        assertTrue(StartRun.shownText(screen.getWindow().getDecorView()).contains("一键登录\n注册开店"));
    }

    @Test
    public void storedUserStartEndsOnSlideWithBottomTabs() throws Exception {
        backend = new BackendStandIn().reply("/ylxduser/user/getUserInfo.do",
                "{\"code\":\"0000\",\"encrypt\":true,\"data\":{\"usrName\":\"店主\",\"stationName\":\"青山小店\"}}").start();
        // Storing a user with a token before the launch is what sends the start down the logged-in
        // path; t1 is the token later checked on the user-info request.
        AppManager.getAppManager().setUserInfo(new Gson().fromJson(
                "{\"usrOnlyid\":\"u1\",\"token\":\"t1\",\"orgProvince\":\"p1\"}", UserInfo.class));

        Activity screen = StartRun.follow(StartRun.launchIntent());

        assertEquals(SlideActivity.class, screen.getClass());
        View bar = screen.findViewById(R.id.bottom_navigation_bar);
        assertTrue(StartRun.shownText(bar).split("\n").length >= 2);
        assertEquals("店主", AppManager.getAppManager().getUserInfo().getUsrName());
        ((ViewGroup) ((ViewGroup) bar).getChildAt(0)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StartRun.shownText(screen.getWindow().getDecorView()).contains("青山小店"));
        boolean asked = false;
        // Passes if any recorded call to the user-info path carried the stored token in its
        // X-Emp-Token header.
        for (BackendStandIn.Call call : backend.getCalls()) {
            asked |= call.path.equals("/ylxduser/user/getUserInfo.do") && "t1".equals(call.headers.get("X-Emp-Token"));
        }
        assertTrue(asked);
    }
}
