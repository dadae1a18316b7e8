/*
 * Runs each account flow of the app under Robolectric against a BackendStandIn that replies to
 * fixed paths and records every request. A test registers its replies and may store USER. It then
 * starts from the launcher through StartRun and drives screens with tap, type and draw. Checks go
 * against toasts, shown text, started intents and the requests looked up with sent. Encrypted form
 * fields are read back with plain, using the call's token and timestamp headers. tap and settings
 * sleep past a 500 ms fast-click window and idle the main looper, so the order of taps and waits
 * matters.
 */
package com.selrevio.poststorebase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.norvavel.ule.basenet.util.AESUtils;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.push.api.UPushInterface;
import com.selrevio.poststore.StartRun;
import com.selrevio.poststore.backend.BackendStandIn;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.ui.pattern.UnlockGesturePasswordActivity;
import com.selrevio.poststorebase.update.UpdateService;
import com.selrevio.poststorebase.utils.NextStepJumpUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.manager.UMengPushManager;
import com.selrevio.poststorebase.widget.SwitchButton;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/**
 * The account jobs, one test a job, each started from the launcher and tapped
 * through: the start, the store entry, log in, register, real-name certification, the gesture
 * lock, the login password, personal settings, about and update, and outside intents.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The stored logged-in user. Its usrOnlyid u1 forms the per-user voice key, and its phone
     * number is what the reset and certification tests expect in requests and dialogs. The login
     * test reuses it, token removed, as a reply body.
     */
    private static final String USER = "{\"usrOnlyid\":\"u1\",\"token\":\"t1\",\"orgProvince\":\"p1\","
            + "\"mobileNumber\":\"13800000000\",\"usrName\":\"店主\"}";

    /**
     * Each test starts its own backend here before acting; tearDown stops it.
     */
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * (The rest is in MainActivityTest.) A denied permission shows the permission dialog and
     * sends nothing; granted, the guide listing the user's province is shown, the other is not.
     */
    @Test
    public void startShowsPermissionDialogThenTheUsersGuide() throws Exception {
        // Two guides that differ only in province: g1 for p1, which is USER's orgProvince, and g2
        // for p2. The checks below expect only g1's image to be fetched.
        String guides = "{\"code\":\"0000\",\"indexInfo\":[" + guide("g1", "p1") + "," + guide("g2", "p2") + "]}";
        // The system-time reply carries the current milliseconds as a string in data.
        backend = new BackendStandIn()
                .reply("/mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_guide_page.html", guides)
                .reply("/yzgApiWAR/ylxd/system/getSysTime.do", "{\"code\":\"0000\",\"data\":\"" + System.currentTimeMillis() + "\"}")
                .start();
        StartRun.storeUser(USER);
        // Denied on the application before MainActivity is built, so the activity's check finds
        // the permission missing and asks for it.
        shadowOf(StartRun.app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity denied = Robolectric.buildActivity(MainActivity.class, StartRun.launchIntent()).setup().get();
        // Answers the last request by hand with PERMISSION_DENIED for every permission it named.
        // The array is as long as the request so that each result lines up with its permission.
        ShadowActivity.PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        int[] no = new int[request.requestedPermissions.length];
        Arrays.fill(no, PackageManager.PERMISSION_DENIED);
        denied.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, no);
        StartRun.idle();

        assertTrue(StartRun.shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("应用缺少必要的权限"));
        // While permission is refused, no user-info request reaches the backend.
        assertNull(sent("/ylxduser/user/getUserInfo.do"));
        // Drains the queue of started activities (the permission request) so that later reads of
        // started intents see only what the next launch starts.
        while (shadowOf(StartRun.app()).getNextStartedActivity() != null) {
            // the permission request
        }

        Activity screen = StartRun.follow(StartRun.launchIntent());

        assertEquals(MainActivity.class, screen.getClass());
        assertTrue(StartRun.shownText(screen.findViewById(R.id.ll_guide_skip)).contains("跳过"));
        // The guide image URL is on another host, but the backend records it by path alone. A
        // request for /g1.jpg means the p1 guide was used, and none for /g2.jpg means the p2 guide
        // was passed over.
        assertNotNull(sent("/g1.jpg"));
        assertNull(sent("/g2.jpg"));
    }

    /**
     * A stale share token on the clipboard goes to the quick-register request and the
     * server's message is shown; 一键登录 (the carrier sign-in fails) opens the login, 注册开店 the
     * register screen.
     */
    @Test
    public void storeEntrySendsClipboardTokenAndOpensLoginAndRegister() throws Exception {
        // A reply code other than 0000 with a message. The test expects that message as a toast
        // and the user to stay logged out.
        backend = new BackendStandIn().reply("/ylxduser/user/quickLoginAuto", "{\"code\":\"1001\",\"message\":\"口令已失效\"}").start();
        ((ClipboardManager) StartRun.app().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "ylxd_h5_auto_register_k1"));

        Activity entry = StartRun.follow(StartRun.launchIntent());

        assertEquals(StoreEntryActivity.class, entry.getClass());
        // The reply is handled later on the main looper, so the test polls with idleUntil instead
        // of reading the toast right after launch.
        assertTrue(StartRun.idleUntil(() -> "口令已失效".equals(ShadowToast.getTextOfLatestToast())));
        // The clipboard token goes as quickRegisterAuto inside the JSON of form field p.
        assertTrue(sent("/ylxduser/user/quickLoginAuto").form.get("p").contains("\"quickRegisterAuto\":\"ylxd_h5_auto_register_k1\""));
        assertFalse(AppManager.getAppManager().isLogin());
        tap(entry, R.id.btn_login);
        // Compared by class name because the started intent only names its component.
        assertEquals(LoginActivity.class.getName(), StartRun.started().getComponent().getClassName());
        tap(entry, R.id.btn_register);
        assertEquals(RegisterActivity.class.getName(), StartRun.started().getComponent().getClassName());
    }

    /**
     * From 一键登录, the password login (agreement unticked first: its message, nothing sent)
     * stores the reply's user with the header token and ends on home; logged out again, the SMS
     * login sends the code request, refuses a 5-digit code, and ends on home.
     */
    @Test
    public void loginByPasswordAndBySmsCodeEndOnHome() throws Exception {
        // The reply user has no token. The token the app stores must therefore match the
        // X-Emp-Token header of the login request, as checked below.
        String user = "{\"code\":\"0000\",\"encrypt\":true,\"data\":" + USER.replace("\"token\":\"t1\",", "") + "}";
        backend = new BackendStandIn().reply("/ylxduser/user/v2/login.do", user)
                .reply("/ylxduser/sms/V2/sendSmsCode.do", "{\"code\":\"0000\"}")
                .reply("/ylxduser/user/V2/quickLogin.do", user).start();
        Activity entry = StartRun.follow(StartRun.launchIntent());
        tap(entry, R.id.btn_login);
        // Kept so that the login screen can be opened a second time for the SMS mode after logging
        // out.
        Intent toLogin = StartRun.started();

        Activity login = StartRun.open(toLogin);
        type(login, R.id.et_login_phone, "13800000000");
        type(login, R.id.et_login_password, "pw123456");
        tap(login, R.id.tv_login);
        // With the agreement box unticked, the tap stops at this toast and no login request goes
        // out.
        assertEquals("请阅读并同意用户服务协议", ShadowToast.getTextOfLatestToast());
        assertNull(sent("/ylxduser/user/v2/login.do"));
        ((CheckBox) login.findViewById(R.id.cb_read_or_accept)).setChecked(true);
        tap(login, R.id.tv_login);
        assertEquals(SlideActivity.class.getName(), StartRun.started().getComponent().getClassName());
        // The latest login.do request; its p field carries the typed login name and password as
        // JSON.
        BackendStandIn.Call call = sent("/ylxduser/user/v2/login.do");
        assertTrue(call.form.get("p").contains("\"loginName\":\"13800000000\""));
        assertTrue(call.form.get("p").contains("\"password\":\"pw123456\""));
        assertEquals(call.headers.get("X-Emp-Token"), AppManager.getAppManager().getUserInfo().getToken());
        assertEquals("u1", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        assertTrue(login.isFinishing());

        // Clearing the user logs out, so the reopened login screen starts from scratch.
        AppManager.getAppManager().setUserInfo(null);
        login = StartRun.open(toLogin);
        // Switches the login screen to the SMS-code mode before the phone is typed.
        tap(login, R.id.tv_code_login);
        type(login, R.id.et_login_phone, "13900000000");
        tap(login, R.id.tv_get_login_verification_code);
        assertTrue(StartRun.idleUntil(() -> sent("/ylxduser/sms/V2/sendSmsCode.do") != null));
        type(login, R.id.et_login_verification_code, "12345");
        ((CheckBox) login.findViewById(R.id.cb_read_or_accept)).setChecked(true);
        tap(login, R.id.tv_login);
        // "12345" has five digits, so the six-digit rule refuses it before any quickLogin request
        // is made.
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());
        assertNull(sent("/ylxduser/user/V2/quickLogin.do"));
        type(login, R.id.et_login_verification_code, "123456");
        tap(login, R.id.tv_login);
        assertEquals(SlideActivity.class.getName(), StartRun.started().getComponent().getClassName());
        // Each sent call looks up the latest quickLogin request again; both fields are read from
        // the JSON in p.
        assertTrue(sent("/ylxduser/user/V2/quickLogin.do").form.get("p").contains("\"mobile\":\"13900000000\""));
        assertTrue(sent("/ylxduser/user/V2/quickLogin.do").form.get("p").contains("\"validateCode\":\"123456\""));
        assertTrue(AppManager.getAppManager().isLogin());
    }

    /**
     * 注册开店 sends the code, then checkRegister.do; the store form shows the phone, refuses
     * a missing real name (nothing sent), drops the spaces of a real name pasted with two trailing
     * ones, then sends postMobileVps.do with both names and opens home.
     */
    @Test
    public void registerAndOpenStoreEndsOnHome() throws Exception {
        backend = new BackendStandIn()
                .reply("/ylxduser/sms/V2/sendRegisterCode.do", "{\"code\":\"0000\",\"message\":\"验证码已发送\"}")
                .reply("/ylxduser/user/checkRegister.do", "{\"code\":\"0000\",\"encrypt\":true,\"data\":{\"usrOnlyid\":\"u2\"}}")
                .reply("/yzgApiWAR/ylxd/chinaPostOrgUnit/findChinaPostOrgUnit.do",
                        "{\"code\":\"0000\",\"data\":[{\"id\":\"58093\",\"code\":\"0\",\"name\":\"省\"}]}")
                .reply("/ylxduser/user/postMobileVps.do", "{\"code\":\"0000\",\"encrypt\":true,\"data\":{\"stationName\":\"青山小店\"}}")
                .start();
        Activity entry = StartRun.follow(StartRun.launchIntent());
        tap(entry, R.id.btn_register);
        // The register screen started by the previous tap.
        Activity register = StartRun.next();
        type(register, R.id.et_user_phone, "13700000000");
        tap(register, R.id.tv_get_register_verification_code);
        assertTrue(StartRun.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        type(register, R.id.et_verification_code, "654321");
        ((CheckBox) register.findViewById(R.id.cb_read_or_accept)).setChecked(true);
        tap(register, R.id.tv_open_store_now);
        Activity store = StartRun.next();
        // By the time the store form opens, checkRegister.do has gone out with the typed code in
        // p.
        assertTrue(sent("/ylxduser/user/checkRegister.do").form.get("p").contains("\"validateCode\":\"654321\""));
        assertEquals(RegisterStoreActivity.class, store.getClass());
        // The phone typed on the register screen is shown again on the store form.
        assertTrue(StartRun.shownText(store.getWindow().getDecorView()).contains("13700000000"));

        type(store, R.id.et_store_name, "青山小店");
        ((CheckBox) store.findViewById(R.id.cb_read_or_accept)).setChecked(true);
        tap(store, R.id.tv_store_commit);
        // Store name given but real name empty: refused with this toast and nothing posted.
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());
        assertNull(sent("/ylxduser/user/postMobileVps.do"));
        ((EditText) store.findViewById(R.id.et_store_real_name)).getText().append("李青  ");
        tap(store, R.id.tv_store_commit);

        assertEquals(SlideActivity.class.getName(), StartRun.started().getComponent().getClassName());
        // The store form travels in its own field, postMobileVpsInfo, not in p.
        String info = sent("/ylxduser/user/postMobileVps.do").form.get("postMobileVpsInfo");
        assertTrue(info, info.contains("\"storeName\":\"青山小店\"") && info.contains("\"usrName\":\"李青\""));
        // The station name comes from the postMobileVps.do reply data and is kept on the stored
        // user.
        assertEquals("青山小店", AppManager.getAppManager().getUserInfo().getStationName());
    }

    /**
     * The real-name screen opened as the withdrawal's dialog opens it shows the hint as
     * title and lines, refuses a 16-digit ID number (nothing sent), sends the code request and
     * the certification with name, ID number, card and phone; the success dialog closes it.
     */
    @Test
    public void realNameCertificationClosesOnSuccess() throws Exception {
        // In the hint's attribute1, #&# separates the title from the lines and ## separates the
        // lines. The assertion below expects each of the three parts on its own line.
        backend = new BackendStandIn()
                .reply("/yzgApiWAR/wallet/queryRealnameCertificationInfo.do", "{\"code\":\"0000\",\"data\":{}}")
                .reply("/mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_proceeds_info.html",
                        "{\"code\":\"0000\",\"indexInfo\":[{\"attribute1\":\"认证须知#&#本人储蓄卡##预留手机号\"}]}")
                .reply("/yzgApiWAR/wallet/sendRandomCode.do", "{\"code\":\"0000\",\"message\":\"已发送\"}")
                .reply("/yzgApiWAR/wallet/openRealnameCertification.do", "{\"code\":\"0000\"}")
                .start();
        StartRun.storeUser(USER);
        // Opened with the extras the withdrawal dialog passes. The null is cast to String so that
        // putExtra resolves to the String overload.
        Activity screen = StartRun.open(new Intent(StartRun.app(), RealNameActivity.class)
                .putExtra("isFromWithdrawButton", true).putExtra("bindingCardCount", (String) null));
        assertTrue(StartRun.idleUntil(() -> StartRun.shownText(screen.getWindow().getDecorView()).contains("认证须知\n本人储蓄卡\n预留手机号")));

        type(screen, R.id.et_edit_user_name, "李青");
        // This ID number has 16 digits; the one accepted below has 18.
        type(screen, R.id.et_edit_id_card, "1101011990010112");
        type(screen, R.id.et_edit_bank_card, "6217000000000000");
        tap(screen, R.id.tv_get_verification_code);
        assertEquals("请输入您的真实身份证号", ShadowToast.getTextOfLatestToast());
        assertNull(sent("/yzgApiWAR/wallet/sendRandomCode.do"));
        type(screen, R.id.et_edit_id_card, "110101199001011234");
        tap(screen, R.id.tv_get_verification_code);
        // The code request is sent asynchronously, so the test polls until it is recorded.
        assertTrue(StartRun.idleUntil(() -> sent("/yzgApiWAR/wallet/sendRandomCode.do") != null));
        type(screen, R.id.et_real_name_code, "778899");
        tap(screen, R.id.btn_real_name);
        // Waits until a dialog is up, which is the success dialog shown after the certification
        // reply.
        assertTrue(StartRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));

        BackendStandIn.Call call = sent("/yzgApiWAR/wallet/openRealnameCertification.do");
        // Name, ID number, card and phone are sent encrypted and are read back with plain. The SMS
        // code field is compared as sent.
        assertEquals("李青", plain(call, "userName"));
        assertEquals("110101199001011234", plain(call, "idcardNo"));
        assertEquals("6217000000000000", plain(call, "cardNo"));
        // The phone comes from the stored USER, not from any field on the screen.
        assertEquals("13800000000", plain(call, "mobileNumber"));
        assertEquals("778899", call.form.get("accountValidatecode"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(StartRun.shownText(dialog).contains("您的信息认证成功"));
        // Waits past the 500 ms fast-click window before clicking inside the dialog.
        Thread.sleep(600);
        dialog.findViewById(R.id.tv_real_name_success).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * The gesture lock drawn with touch events, from settings: 3 points are refused, a
     * pattern drawn twice is set; changing it checks the old one first; back from the background
     * the old one is refused and the new one unlocks; switched off, no unlock is asked.
     */
    @Test
    public void gestureLockSetChangeUnlockAndSwitchOff() throws Exception {
        backend = new BackendStandIn().start();
        StartRun.storeUser(USER);
        // Opens the settings screen of the logged-in user from the launcher.
        Activity settings = settings();
        tap(settings, R.id.ll_lock);
        tap(StartRun.next(), R.id.btn_gesture_password_guide);
        Activity create = StartRun.next();
        // Cells 0, 1 and 2 are the top row; three points are under the four-point minimum.
        draw(create, R.id.l_gesture_password, 0, 1, 2);
        assertEquals("至少连接4个点，请重新绘制", StartRun.text(create.findViewById(R.id.tv_gesture_password)));
        // The top row then cell 5 (middle right), drawn twice: once to enter and once to confirm.
        draw(create, R.id.l_gesture_password, 0, 1, 2, 5);
        draw(create, R.id.l_gesture_password, 0, 1, 2, 5);
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
        // Built as a controller from the started intent so that the lock screen can later be
        // driven through pause, stop and resume.
        ActivityController<? extends Activity> lock = StartRun.build(StartRun.started());

        tap(lock.get(), R.id.btn_lock_setting_create);
        Activity check = StartRun.next();
        // Cells 6, 7 and 8 (bottom row) then 5 do not match the old pattern. One failure leaves 4
        // tries.
        draw(check, R.id.lpv_gesture_lock_view, 6, 7, 8, 5);
        assertEquals("密码错误，还可以再输入4次", StartRun.text(check.findViewById(R.id.tv_gesture_unlock)));
        draw(check, R.id.lpv_gesture_lock_view, 0, 1, 2, 5);
        create = StartRun.next();
        // The bottom-row pattern drawn twice becomes the new password.
        draw(create, R.id.l_gesture_password, 6, 7, 8, 5);
        draw(create, R.id.l_gesture_password, 6, 7, 8, 5);
        assertTrue(create.isFinishing());

        // The home-key broadcast followed by bringing the lock screen back makes the app start the
        // unlock screen.
        toBackgroundAndBack(lock);
        Activity unlock = StartRun.next();
        assertEquals(UnlockGesturePasswordActivity.class, unlock.getClass());
        // The old pattern is now refused; only the new one finishes the unlock screen.
        draw(unlock, R.id.lpv_gesture_lock_view, 0, 1, 2, 5);
        assertEquals("密码错误，还可以再输入4次", StartRun.text(unlock.findViewById(R.id.tv_gesture_unlock)));
        draw(unlock, R.id.lpv_gesture_lock_view, 6, 7, 8, 5);
        assertTrue(unlock.isFinishing());

        // Switching the lock off hides the change button. Returning from the background afterwards
        // starts no activity at all.
        tap(lock.get(), R.id.sb_gesture_password);
        assertFalse(lock.get().findViewById(R.id.btn_lock_setting_create).isShown());
        toBackgroundAndBack(lock);
        assertNull(shadowOf(StartRun.app()).getNextStartedActivity());
    }

    /**
     * 忘记密码 on the login sends the code, refuses a digits-only password (nothing sent),
     * resets with mobile, code and new password (密码重置成功) and goes back to the entry; from
     * settings the code goes to the user's phone and the reset logs the user out.
     */
    @Test
    public void resetLoginPasswordFromLoginAndFromSettings() throws Exception {
        backend = new BackendStandIn().reply("/ylxduser/sms/resetPwd.do", "{\"code\":\"0000\"}")
                .reply("/ylxduser/user/resetPwd.do", "{\"code\":\"0000\",\"message\":\"密码重置成功\"}").start();
        Activity entry = StartRun.follow(StartRun.launchIntent());
        tap(entry, R.id.btn_login);
        Activity login = StartRun.next();
        type(login, R.id.et_login_phone, "13800000000");
        // The phone typed on the login screen is used by the reset screen, as the mobile in the
        // reset request shows.
        tap(login, R.id.tv_forget_password);
        Activity reset = StartRun.next();
        tap(reset, R.id.tv_get_verification_code);
        assertTrue(StartRun.idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        type(reset, R.id.et_verification_code, "123456");
        // "12345678" is digits only and fails the letters-and-digits rule, so no resetPwd.do
        // request is sent.
        type(reset, R.id.et_new_password, "12345678");
        tap(reset, R.id.tv_confirm);
        assertEquals("密码为6-20位字母和数字组合", ShadowToast.getTextOfLatestToast());
        assertNull(sent("/ylxduser/user/resetPwd.do"));
        // "abc12345" mixes letters and digits and is accepted.
        type(reset, R.id.et_new_password, "abc12345");
        tap(reset, R.id.tv_confirm);
        assertEquals(StoreEntryActivity.class.getName(), StartRun.started().getComponent().getClassName());
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        String p = sent("/ylxduser/user/resetPwd.do").form.get("p");
        assertTrue(p, p.contains("\"mobile\":\"13800000000\"") && p.contains("\"validateCode\":\"123456\"") && p.contains("\"newPwd\":\"abc12345\""));

        // Logs in again so that the second reset starts from settings.
        StartRun.storeUser(USER);
        Activity settings = settings();
        tap(settings, R.id.ll_pwd);
        // A confirm dialog shows the stored phone before the code is sent.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(StartRun.shownText(dialog).contains("13800000000"));
        dialog.findViewById(R.id.tv_ule_dialog_confirm).performClick();
        reset = StartRun.next();
        // From settings, the code request carries the stored user's phone encrypted, so it is read
        // with plain.
        assertEquals("13800000000", plain(sent("/ylxduser/sms/resetPwd.do"), "mobile"));
        type(reset, R.id.et_verification_code, "654321");
        type(reset, R.id.et_new_password, "xyz98765");
        tap(reset, R.id.tv_confirm);
        assertEquals(StoreEntryActivity.class.getName(), StartRun.started().getComponent().getClassName());
        // A reset started from settings ends the session and returns to the entry screen.
        assertFalse(AppManager.getAppManager().isLogin());
    }

    /**
     * Personal settings: push off after its confirm and on again, voice off and on
     * (stored), clear cache (the files gone, 0KB shown), log out (entry), and close account
     * (再想想 sends nothing; 确定注销 sends userLoggedOff.do and ends on the entry).
     */
    @Test
    public void personalSettingsSwitchesCacheLogOutAndCloseAccount() throws Exception {
        backend = new BackendStandIn()
                .reply("/yzgApiWAR/user/userLoggedOffDetail.do", "{\"code\":\"0000\",\"message\":\"注销后数据将被清除\"}")
                .reply("/ylxduser/user/userLoggedOff.do", "{\"code\":\"0000\",\"message\":\"已提交\"}").start();
        StartRun.storeUser(USER);
        // A 4096-byte file in the cache directory keeps the shown cache size above 0KB until the
        // cache is cleared.
        File cached = new File(StartRun.app().getCacheDir(), "c1");
        Files.write(cached.toPath(), new byte[4096]);
        Activity settings = settings();
        // Kept so that settings can be reopened after the logout below.
        Intent toSettings = settings.getIntent();
        SwitchButton push = settings.findViewById(R.id.sb_push);
        // Turning push off asks for confirmation first. Only after confirm is the switch off and
        // push stopped.
        tap(settings, R.id.sb_push);
        assertTrue(StartRun.shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("关闭后，手机将不再接收新消息通知。"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ule_dialog_confirm).performClick();
        assertFalse(push.isOpened());
        assertTrue(UPushInterface.isNeverPush(StartRun.app()));
        // Turning push back on takes effect with no dialog.
        tap(settings, R.id.sb_push);
        assertTrue(push.isOpened());
        assertFalse(UPushInterface.isNeverPush(StartRun.app()));
        tap(settings, R.id.sb_voice);
        // The voice choice is stored per user under VoiceType plus usrOnlyid, here VoiceTypeu1. It
        // is 0 after the first tap and 1 after the second.
        assertEquals("0", AppManager.mAppSpUserUtils.get("VoiceType" + "u1", ""));
        tap(settings, R.id.sb_voice);
        assertEquals("1", AppManager.mAppSpUserUtils.get("VoiceType" + "u1", ""));
        assertFalse(StartRun.text(settings.findViewById(R.id.tv_personal_setting_cache_size)).equals("0KB"));
        tap(settings, R.id.ll_clear_cache);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ule_dialog_confirm).performClick();
        // Clearing runs after the confirm and updates the label later, so the test polls for 0KB.
        assertTrue(StartRun.idleUntil(() -> "0KB".equals(StartRun.text(settings.findViewById(R.id.tv_personal_setting_cache_size)))));
        assertFalse(cached.exists());
        // Logging out opens the entry screen and clears the stored user.
        tap(settings, R.id.tv_out);
        assertEquals(StoreEntryActivity.class.getName(), StartRun.started().getComponent().getClassName());
        assertFalse(AppManager.getAppManager().isLogin());

        // Logs in again and reopens settings from the kept intent to reach the account-closing
        // screen.
        StartRun.storeUser(USER);
        tap(StartRun.open(toSettings), R.id.ll_close_account);
        Activity close = StartRun.next();
        // The closing screen shows the message returned by userLoggedOffDetail.do.
        assertTrue(StartRun.idleUntil(() -> StartRun.text(close.findViewById(R.id.tv_close_account_detail)).equals("注销后数据将被清除")));
        tap(close, R.id.tv_close_account_commit);
        // Cancelling the confirm dialog sends nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ule_dialog_cancel).performClick();
        assertNull(sent("/ylxduser/user/userLoggedOff.do"));
        tap(close, R.id.tv_close_account_commit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ule_dialog_confirm).performClick();
        // After confirm a second dialog reports success; its confirm goes to the entry screen
        // logged out.
        assertTrue(StartRun.idleUntil(() -> StartRun.shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("申请成功！")));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ule_dialog_confirm).performClick();
        assertEquals(StoreEntryActivity.class.getName(), StartRun.started().getComponent().getClassName());
        assertNotNull(sent("/ylxduser/user/userLoggedOff.do"));
        assertFalse(AppManager.getAppManager().isLogin());
    }

    /**
     * The about screen shows the version; 检查更新 with two update entries shows the one for
     * this market (version and lines); 立即更新 downloads it through the stand-in.
     */
    @Test
    public void aboutShowsVersionAndUpdateDownloads() throws Exception {
        // marketId of this build picks which of the two update entries applies; the other entry is
        // for the market "other".
        String market = AppManager.getAppManager().appinfo.marketId;
        backend = new BackendStandIn().reply("/mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_android_update.html",
                "{\"code\":\"0000\",\"indexInfo\":[" + update("other", "8.8.8", "其他渠道版本") + ","
                        + update(market, "9.9.9", "9.9.9 新版本##修复问题##提升速度") + "]}").start();
        StartRun.storeUser(USER);
        tap(settings(), R.id.ll_about);
        Activity about = StartRun.next();
        assertEquals("版本 v" + AppManager.getAppManager().appinfo.versionName, StartRun.text(about.findViewById(R.id.tv_about_version)));
        tap(about, R.id.tv_check_update);
        // Checking starts UpdateService. Robolectric does not run started services, so the test
        // builds it and runs one command with the captured intent.
        Intent check = shadowOf(StartRun.app()).getNextStartedService();
        Robolectric.buildIntentService(UpdateService.class, check).create().startCommand(0, 1);
        // The update prompt the service starts is an activity.
        Activity dialog = StartRun.next();

        String shown = StartRun.shownText(dialog.getWindow().getDecorView());
        // The ## in the entry's description becomes line breaks; the other market's text must not
        // appear.
        assertTrue(shown, shown.contains("9.9.9 新版本\n修复问题\n提升速度"));
        assertFalse(shown.contains("其他渠道版本"));
        tap(dialog, R.id.tv_update_now);
        // The download is requested by the path of attribute5's URL.
        assertTrue(StartRun.idleUntil(() -> sent("/app/9.9.9.apk") != null));
    }

    /**
     * (The link with a stored user is in TransferActivityTest.) A push tapped while logged
     * out ends on the entry screen, which keeps the pushed screen as the step after login. The
     * tap is handed to the app's push handling as its click handler does (the push SDK stand-in
     * is a singleton that keeps the first test's Application).
     */
    @Test
    public void pushTappedLoggedOutEndsOnEntryWithStepKept() throws Exception {
        backend = new BackendStandIn().start();
        // The app is launched from the launcher before the push arrives, with no user stored.
        StartRun.follow(StartRun.launchIntent());
        UMessage message = new UMessage();
        // msgparam uses the same ui.Class**key::value form as the link in TransferActivityTest.
        message.custom = "{\"msgid\":\"m1\",\"msgparam\":\"ui.MyWalletActivity**from::push\"}";
        UMengPushManager.INSTANCE.managePushMsg(StartRun.app(), message);

        // Follows the intent that the push handling started.
        Activity entry = StartRun.follow(StartRun.started());

        assertEquals(StoreEntryActivity.class, entry.getClass());
        // The entry screen keeps the pushed screen as the next step: the target class plus an
        // extras bundle carrying from=push.
        assertEquals(MyWalletActivity.class, NextStepJumpUtil.getNextStepModel(entry).getToClass());
        assertEquals("push", NextStepJumpUtil.getNextStepModel(entry).getData().getString("from"));
    }

    /**
     * One guide entry: showProvince is what the start test varies, and image0's URL path
     * (/code.jpg) is what it looks for among the requests.
     */
    private static String guide(String code, String provinces) {
        return "{\"guide_code\":\"" + code + "\",\"guide_count\":\"3\",\"min_version\":\"0\",\"max_version\":\"99999999\","
                + "\"showProvince\":\"" + provinces + "\",\"resolution\":\"750x1334\",\"image0\":\"http://img.example/" + code + ".jpg\"}";
    }

    /**
     * One update entry: attribute1 is the version, attribute2 the description with ## between
     * lines, and attribute3 the market. The path of attribute5, /app/<version>.apk, is what the
     * about test waits for.
     */
    private static String update(String market, String version, String describe) {
        return "{\"attribute1\":\"" + version + "\",\"attribute2\":\"" + describe + "\",\"attribute3\":\"" + market
                + "\",\"attribute4\":\"0\",\"attribute5\":\"http://dl.example/app/" + version + ".apk\"}";
    }

    /** From the launcher with the stored user: home, its last tab (我的), then 设置. */
    private static Activity settings() throws Exception {
        Activity home = StartRun.follow(StartRun.launchIntent());
        // The navigation bar's first child holds the tab views; the last of them is the 我的 tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.bottom_navigation_bar)).getChildAt(0);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        View[] label = new View[1];
        // The one-element array lets the lambda hand back the found label. The test polls until a
        // view showing 设置 is found.
        assertTrue(StartRun.idleUntil(() -> (label[0] = StartRun.find(home.getWindow().getDecorView(), "设置")) != null));
        // Waits past the fast-click window before the next click.
        Thread.sleep(600);
        ((View) label[0].getParent()).performClick();
        return StartRun.next();
    }

    /** Draws the cells (row * 3 + column) on the pattern view with one touch, then lets it clear. */
    private static void draw(Activity screen, int id, int... cells) throws InterruptedException {
        View pattern = screen.findViewById(id);
        // Each cell is a third of the padded width and height.
        float w = (pattern.getWidth() - pattern.getPaddingLeft() - pattern.getPaddingRight()) / 3f;
        float h = (pattern.getHeight() - pattern.getPaddingTop() - pattern.getPaddingBottom()) / 3f;
        long time = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < cells.length; i++) {
            // Cell centre: column c % 3 and row c / 3, plus half a cell. For cell 5 that is column
            // 2 and row 1, so x = left padding + 2.5w and y = top padding + 1.5h.
            x = pattern.getPaddingLeft() + (cells[i] % 3 + 0.5f) * w;
            y = pattern.getPaddingTop() + (cells[i] / 3 + 0.5f) * h;
            // The first point goes down and the rest move, all in one gesture with the same
            // timestamps.
            pattern.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifting at the last point ends the stroke.
        pattern.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        // Advances the main looper 600 ms so the pattern view can clear before the next draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The Home key (the system's close-dialogs broadcast), then the screen is shown again. */
    private static void toBackgroundAndBack(ActivityController<? extends Activity> screen) {
        // The home key is sent as the system broadcast with reason "homekey".
        StartRun.app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        StartRun.idle();
        // Takes the screen through the lifecycle back to resumed, as when the app returns to the
        // foreground.
        screen.pause().stop().restart().start().resume();
        StartRun.idle();
    }

    /** The last request for the path, or null. */
    private BackendStandIn.Call sent(String path) {
        // Scans every recorded call and overwrites found on each match, so the latest request for
        // the path wins. The result is null when there is none.
        BackendStandIn.Call found = null;
        for (BackendStandIn.Call call : backend.getCalls()) {
            found = call.path.equals(path) ? call : found;
        }
        return found;
    }

    /** A form field the code encrypted on its own, decrypted with the call's token and time. */
    private static String plain(BackendStandIn.Call call, String field) throws Exception {
        // The key is derived from the token and the timestamp header, and the IV from the token
        // alone. A field encrypted under one call's headers can therefore only be read with that
        // same call.
        String token = call.headers.get("X-Emp-Token");
        byte[] key = CalcKeyIvUtils.getKey(token, call.headers.get("X-Emp-Timestamp"));
        return AESUtils.decode(new String(key), CalcKeyIvUtils.getIv(token), call.form.get(field));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the view once the last tap is 500 ms old (UtilTools.isFastClick), then idles briefly. */
    private static void tap(Activity screen, int id) throws InterruptedException {
        // Sleeps past the 500 ms fast-click window so that this tap is not ignored.
        Thread.sleep(600);
        screen.findViewById(id).performClick();
        // Five rounds of 100 ms of looper time, each followed by 100 ms of real sleep. This lets
        // posted main-thread work and replies coming from other threads arrive before the next
        // step.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}
