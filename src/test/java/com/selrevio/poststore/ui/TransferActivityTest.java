/*
 * Follows a push link into the app for a user who is already logged in. A BackendStandIn is
 * started and a user parsed from JSON is set on AppManager. A view intent carrying the encoded
 * push parameter is then aimed at TransferActivity and passed to StartRun.follow. The test checks
 * that the reached screen is SettingAboutActivity and that the parameter's value is in its extras;
 * tearDown stops the backend after the test.
 */
package com.selrevio.poststore.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.selrevio.poststore.StartRun;
import com.selrevio.poststore.backend.BackendStandIn;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.ui.SettingAboutActivity;
import com.selrevio.poststorebase.utils.manager.AppManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An outside intent with a push parameter ("ui.X**key::value") ends, for a logged-in user, on the
 * screen X with key=value in its extras.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest {
    /**
     * Assigned at the start of the test and stopped after it in tearDown.
     */
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void pushParameterReachesTheScreenItNames() throws Exception {
        backend = new BackendStandIn().start();
        // Setting a user with a token before the intent is followed makes this the logged-in case.
        AppManager.getAppManager().setUserInfo(new Gson().fromJson(
                "{\"usrOnlyid\":\"u1\",\"token\":\"t1\",\"orgProvince\":\"p1\"}", UserInfo.class));
        // Uri.encode escapes the colons of the push parameter so that all of it arrives as the one
        // msgparam query value. setClass sends the view intent straight to TransferActivity.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("poststore://push?msgparam=" + Uri.encode("ui.SettingAboutActivity**from::push")))
                .setClass(RuntimeEnvironment.getApplication(), TransferActivity.class);

        Activity screen = StartRun.follow(intent);

        assertEquals(SettingAboutActivity.class, screen.getClass());
        // The key::value part of the parameter becomes a String extra on the screen's own intent.
        assertEquals("push", screen.getIntent().getStringExtra("from"));
    }
}
