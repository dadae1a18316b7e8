/*
 * Runs the zgxd program end to end under ZgxdTestRunner, with a BackendStandIn answering its
 * server paths. The tests cover a stored user's start to the tabbed home screen, the handover
 * through MainActivityJump, calls into the web pages' bridge, scanning from a page, and the scan
 * screen's camera permission path. Each test starts its own backend. tearDown stops it and resets
 * AppManager's listeners. Helpers build the tab JSON, store the user and form the intents.
 */
package com.selrevio.zgxd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selrevio.poststore.StartRun;
import com.selrevio.poststore.backend.BackendStandIn;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.ui.MessageDetail;
import com.selrevio.poststorebase.ui.MyBusinessWebView;
import com.selrevio.poststorebase.ui.PickUpGoodsListActivity;
import com.selrevio.poststorebase.ui.SlideActivity;
import com.selrevio.poststorebase.ui.fragment.SettingsCenterFragment;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.zgxd.jump.ui.MainActivityJump;
import com.selrevio.zgxd.jump.ui.SlideActivityJump;
import com.selrevio.zgxd.ui.MyBusinessWebViewZGXD;
import com.selrevio.zgxd.ui.ScanActivityZGXD;
import com.selrevio.zgxd.ui.fragment.YzgFragmentZGXD;
import com.selrevio.zgxd.ui.fragment.ZgHomeStoreFragment;
import com.selrevio.zgxd.ui.fragment.ZgIndexFragment;
import com.selrevio.zxing.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wendu.dsbridge.DWebView;

import java.util.Arrays;

/**
 * The zgxd program: its start, where AppZGXD has registered its listeners, so a stored user ends
 * on the home screen with the tabs zgxd's SlideActyTabListenerImpl builds from the server's
 * bottom-bar list, the home categories and goods, the store's figures and the personal centre;
 * the handover another app starts, MainActivityJump with userOnlyId and orgCode; the H5 bridge
 * JsApiZg of zgxd's pages; and the scan a page starts through it.
 */
@RunWith(ZgxdTestRunner.class)
public class AppZGXDTest {
    /**
     * JSON for one bottom-bar tab. tab() fills in logtitle, title and android_action; the version
     * range 0 to 999999 and the colours stay fixed, and the icons stay empty.
     */
    private static final String TAB = "{\"logtitle\":\"%s\",\"title\":\"%s\",\"android_action\":\"%s\","
            + "\"minversion\":\"0\",\"maxversion\":\"999999\",\"select_icon\":\"\",\"normal_icon\":\"\","
            + "\"select_text_color\":\"EF3B39\",\"normal_text_color\":\"666666\"}";
    /**
     * One home category entry, filled with its title and action. Its keys are min_version and
     * max_version, not the bottom bar's minversion and maxversion.
     */
    private static final String INDEX_TAB = "{\"title\":\"%s\",\"android_action\":\"%s\",\"min_version\":\"0\","
            + "\"max_version\":\"999999\"}";

    /**
     * Path prefix shared by the static JSON lists the program fetches: the bottom bar, the home
     * categories, the store list and the news list.
     */
    private static final String STATIC = "/mobilead/v2/recommend/indexFeaturedGet/app/0/";
    private static final String BOTTOM_BAR = STATIC + "zgxd_bottom_new_1.html";
    /**
     * Stored-user JSON left unclosed, so each test appends "}" or further fields such as yzgFlag.
     * orgProvince p1 and orgCode o1 reappear below in request paths and intent extras.
     */
    private static final String USER = "{\"usrOnlyid\":\"u1\",\"token\":\"t1\",\"orgProvince\":\"p1\",\"orgCode\":\"o1\","
            + "\"stationName\":\"青松小店\",\"mobileNumber\":\"13800001234\"";

    /**
     * Set by every test and stopped in tearDown.
     */
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
        // AppManager outlives the test: the base program's tests get the default listeners back.
        AppManager.getAppManager().getComponentListenerManager().setSlideActyTabListener(null)
                .setStaticServerUrlListener(null).setParseParamsListener(null);
    }

    @Test
    public void startShowsServerTabsHomeGoodsStoreFiguresAndCentre() throws Exception {
        // The zgxdapp_xx tab is left out of the bar, so three tabs show and the centre, fourth in
        // the list, ends up at index 2. The category whose action is SEARCHID with no "##" part is
        // also left out. The goods path ends in p1, the user's orgProvince, and c1, taken from the
        // first category's SEARCHID##c1.
        backend = loggedIn(tab("zgxdapp_sy", "小店首页", ""), tab("zgxdapp_wd", "我的店铺", ""),
                tab("zgxdapp_xx", "不认识", ""), tab("zgxdapp_gr", "个人中心", ""))
                .reply(STATIC + "zgxd_index_tab.html", "{\"code\":\"0000\",\"indexInfo\":[" + String.format(INDEX_TAB, "水果", "SEARCHID##c1")
                        + "," + String.format(INDEX_TAB, "坏的", "SEARCHID") + "," + String.format(INDEX_TAB, "蔬菜", "SEARCHID##c2") + "]}")
                .reply("/yxdcdn/v2/recommend/findRecListingAround/app/1/20/p1/c1", "{\"code\":\"0000\",\"data\":{\"totalRecords\":2,\"result\":["
                        + "{\"listingId\":\"L1\",\"listingName\":\"苹果\",\"salePrice\":\"10\",\"commission\":\"1\",\"totalSold\":\"5\"},"
                        + "{\"listingId\":\"L2\",\"listingName\":\"香蕉\",\"salePrice\":\"20\",\"commission\":\"2\",\"totalSold\":\"6\"}]}}")
                .reply(STATIC + "zgxd_store.html", "{\"code\":\"0000\",\"indexInfo\":[]}")
                .reply("/ylxduser/user/visitCount.do", "{\"code\":\"0000\",\"data\":{\"today\":{\"shareUV\":\"7\"}}}")
                .reply("/ylxduser/user/orderCount.do", "{\"code\":\"0000\",\"data\":{\"orderCount\":3}}")
                .reply("/yzgApiWAR/wallet/getCommissionIndex.do", "{\"code\":\"0000\",\"data\":{\"balance\":\"88.00\"}}")
                .reply("/yzgApiWAR/wallet/getCanCarryAmount.do", "{\"code\":\"0000\",\"data\":{\"unIssueCms\":\"12.5\"}}")
                .start();

        // Closes the user JSON as it stands; home stores it and follows the launch to the screen
        // the start ends on.
        Activity screen = home(USER + "}");

        assertEquals(SlideActivity.class, screen.getClass());
        assertEquals("小店首页\n我的店铺\n个人中心\n", StartRun.shownText(screen.findViewById(R.id.bottom_navigation_bar)));
        View index = StartRun.fragment(screen, ZgIndexFragment.class).getView();
        assertEquals("水果\n蔬菜\n", StartRun.shownText(index.findViewById(R.id.slv_goods_class)));
        // Goods load asynchronously, so this idles until the second listing shows. A height above
        // zero shows the pager was laid out, not just filled.
        StartRun.idleUntil(() -> StartRun.shownText(index.findViewById(R.id.vp_goods_class)).contains("香蕉"));
        assertTrue(StartRun.shownText(index.findViewById(R.id.vp_goods_class)).contains("苹果"));
        assertTrue(index.findViewById(R.id.vp_goods_class).getHeight() > 0);

        // Index 1 is the second shown tab, the store tab.
        StartRun.tapTab(screen, 1);
        View store = StartRun.fragment(screen, ZgHomeStoreFragment.class).getView();
        // Four replies fill the store figures: today's shareUV, orderCount, balance and
        // unIssueCms. unIssueCms 12.5 is shown as 12.50, while balance 88.00 is shown as sent. The
        // wait checks two of the figures, and the assertion below reads all four.
        StartRun.idleUntil(() -> "7".equals(StartRun.text(store.findViewById(R.id.tv_home_uv)))
                && "12.50".equals(StartRun.text(store.findViewById(R.id.tv_home_withdrawing))));
        assertEquals(Arrays.asList("7", "3", "88.00", "12.50"), Arrays.asList(StartRun.text(store.findViewById(R.id.tv_home_uv)),
                StartRun.text(store.findViewById(R.id.tv_home_order_quantity)),
                StartRun.text(store.findViewById(R.id.tv_home_store_available_income)),
                StartRun.text(store.findViewById(R.id.tv_home_withdrawing))));

        // Index 2 is the personal centre, fourth in the server list but third shown, because the
        // unknown tab is dropped.
        StartRun.tapTab(screen, 2);
        View centre = StartRun.fragment(screen, SettingsCenterFragment.class).getView();
        StartRun.idleUntil(() -> StartRun.shownText(centre).contains("青松小店"));
        String shown = StartRun.shownText(centre);
        // 13800001234 shows as 138****1234, with its middle four digits masked.
        assertTrue(shown, shown.contains("138****1234") && shown.contains("我的订单"));
    }

    @Test
    public void handoverLogsUserInOrAsksBeforeSwitchingAccounts() throws Exception {
        // There is no stored user and no user-info reply. The handover must log the user in from
        // the yzgJump2Zgd answer, whose data supplies the id, province and name.
        backend = new BackendStandIn()
                .reply("/vpsYzgMobile/user/yzgJump2Zgd.do",
                        "{\"code\":\"0000\",\"data\":{\"usrOnlyid\":\"y1\",\"orgProvince\":\"p1\",\"usrName\":\"掌柜\"}}")
                .reply(BOTTOM_BAR, "{\"code\":\"0000\",\"indexInfo\":[" + tab("zgxdapp_sy", "小店首页", "") + ","
                        + tab("zgxdapp_wd", "我的小店", "") + "]}")
                .start();

        // With nobody logged in, the handover for y1 goes straight through to SlideActivityJump
        // without asking.
        Activity screen = StartRun.follow(handover("y1", "o1"));

        UserInfo user = AppManager.getAppManager().getUserInfo();
        assertEquals("y1", user.getUsrOnlyid());
        assertEquals("掌柜", user.getUsrName());
        assertTrue(AppManager.getAppManager().isLogin());
        assertEquals(SlideActivityJump.class, screen.getClass());
        assertEquals("小店首页\n我的小店\n", StartRun.shownText(screen.findViewById(R.id.bottom_navigation_bar)));
        // The request carries the handed-over id as the form field usrOnlyId.
        assertEquals("y1", StartRun.callTo(backend, "/vpsYzgMobile/user/yzgJump2Zgd.do").form.get("usrOnlyId"));

        // Another user is logged in now: the handover asks first, and 确定 logs the new one in.
        backend.reply("/vpsYzgMobile/user/yzgJump2Zgd.do",
                "{\"code\":\"0000\",\"data\":{\"usrOnlyid\":\"y2\",\"orgProvince\":\"p1\",\"usrName\":\"新掌柜\"}}");
        // The same path now answers with y2. The start stays on MainActivityJump, and y1 remains
        // the user until the dialog naming the new orgCode o2 is confirmed.
        Activity ask = StartRun.follow(handover("y2", "o2"));
        assertEquals(MainActivityJump.class, ask.getClass());
        assertEquals("y1", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String asked = StartRun.shownText(dialog.getWindow().getDecorView());
        assertTrue(asked, asked.contains("切换账号\n是否切换到账号： o2?\n"));
        TextView confirm = dialog.findViewById(R.id.tv_ule_dialog_confirm);
        assertEquals("确定", confirm.getText().toString());
        // 确定 starts SlideActivityJump, and following it completes the switch: the user becomes y2,
        // with the name from the new reply.
        confirm.performClick();

        assertEquals(SlideActivityJump.class, StartRun.follow(StartRun.started(SlideActivityJump.class.getName())).getClass());
        assertEquals("y2", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        assertEquals("新掌柜", AppManager.getAppManager().getUserInfo().getUsrName());
        assertEquals("y2", StartRun.callTo(backend, "/vpsYzgMobile/user/yzgJump2Zgd.do").form.get("usrOnlyId"));
    }

    @Test
    public void yzgPageBridgeAnswersAndActs() throws Exception {
        // The second tab's action load_url:: followed by an address opens that page in
        // YzgFragmentZGXD; here the user also carries yzgFlag 1.
        backend = loggedIn(tab("zgxdapp_sy", "小店首页", ""), tab("zgxdapp_zg", "邮掌柜", "load_url::http://yzg.example/index.html"))
                .start();
        Activity screen = home(USER + ",\"yzgFlag\":\"1\"}");
        StartRun.tapTab(screen, 1);
        DWebView page = (DWebView) StartRun.fragment(screen, YzgFragmentZGXD.class).getWebView();

        // appIsInstalled answers through window.dsBridge._complete with the callback id: "1" for
        // the app's own package and "0" for a package that is not installed.
        StartRun.dsCall(page, "appIsInstalled", "\"com.selrevio.zgxd\"", "cb1");
        assertEquals("window.dsBridge._complete(\"cb1\",\"1\");", shadowOf(page).getLastEvaluatedJavascript());
        StartRun.dsCall(page, "appIsInstalled", "\"com.other.shop\"", "cb2");
        assertEquals("window.dsBridge._complete(\"cb2\",\"0\");", shadowOf(page).getLastEvaluatedJavascript());

        // generalAction type 4 runs android_action as a JavaScript function on the page, so
        // reloadList becomes javascript:reloadList().
        StartRun.dsCall(page, "generalAction", "{\"type\":\"4\",\"android_action\":\"reloadList\"}", "");
        assertEquals("javascript:reloadList()", shadowOf(page).getLastLoadedUrl());
        // Type 0 starts the named screen. The pairs title::通知 and content::新品, which follow "##"
        // and are joined by "**", become its string extras.
        StartRun.dsCall(page, "generalAction", "{\"type\":\"0\",\"android_action\":\"action&&ui.MessageDetail##title::通知**content::新品\"}", "");
        Intent detail = StartRun.started(MessageDetail.class.getName());
        assertEquals("通知/新品", detail.getStringExtra("title") + "/" + detail.getStringExtra("content"));

        // startOtherActivityOfYZGApp starts the given component in another package. It adds the
        // stored user's id u1 and orgCode o1, and passes the page's url as JumpAction.
        StartRun.dsCall(page, "startOtherActivityOfYZGApp",
                "{\"packageName\":\"com.other.yzg\",\"activityName\":\"com.other.yzg.MainActivity\",\"url\":\"http://yzg.example/a\"}", "");
        Intent other = StartRun.started("com.other.yzg.MainActivity");
        assertEquals(new ComponentName("com.other.yzg", "com.other.yzg.MainActivity"), other.getComponent());
        assertEquals("u1/o1/http://yzg.example/a", other.getStringExtra("userOnlyId") + "/" + other.getStringExtra("orgCode")
                + "/" + other.getStringExtra("JumpAction"));

        // downloadYZG opens the given address in MyBusinessWebView under load_url; building that
        // screen from the intent checks that it shows 邮掌柜下载.
        StartRun.dsCall(page, "downloadYZG", "\"http://yzg.example/download.html\"", "");
        Intent download = StartRun.started(MyBusinessWebView.class.getName());
        assertEquals("http://yzg.example/download.html", download.getStringExtra("load_url"));
        Activity downloadPage = Robolectric.buildActivity(MyBusinessWebView.class, download).setup().get();
        assertTrue(StartRun.screenText(downloadPage).contains("邮掌柜下载"));
    }

    @Test
    public void pageScanHandsBackCodesAndOpensPickUp() throws Exception {
        // One home category has the action INDEX. The news list's first entry has a link and the
        // second does not. The scanQr reply names the pickup list screen along with its storeId
        // and code.
        backend = loggedIn(tab("zgxdapp_sy", "小店首页", ""), tab("zgxdapp_wd", "我的店铺", ""))
                .reply(STATIC + "zgxd_index_tab.html", "{\"code\":\"0000\",\"indexInfo\":[" + String.format(INDEX_TAB, "推荐", "INDEX") + "]}")
                .reply(STATIC + "poststore_toutiao_list.html", "{\"code\":\"0000\",\"indexInfo\":[{\"title\":\"今日有料\","
                        + "\"attribute1\":\"摘要\",\"link\":\"http://news.example/1.html\",\"key\":\"k1\"},{\"title\":\"昨日\",\"key\":\"k2\"}]}")
                .reply("/appcommon/qr/scanQr", "{\"code\":\"0000\",\"data\":{\"android_action\":"
                        + "\"ui.PickUpGoodsListActivity&&&&storeId::S1##code::P12\"}}")
                .start();
        Activity screen = home(USER + "}");
        View news = screen.findViewById(R.id.rl_today_news);
        // The screen text serves as the failure message, showing what was on screen if the news
        // row is absent.
        assertNotNull(StartRun.screenText(screen), news);
        // Tapping the row opens the first entry's link in MyBusinessWebViewZGXD; its web view is
        // built here from that same intent.
        news.performClick();
        Intent pageIntent = StartRun.started(MyBusinessWebViewZGXD.class.getName());
        assertEquals("http://news.example/1.html", pageIntent.getStringExtra("load_url"));
        DWebView page = Robolectric.buildActivity(MyBusinessWebViewZGXD.class, pageIntent).setup().get()
                .findViewById(R.id.wv_web_content);

        // A barcode with spaces, shown to the camera.
        ScanActivityZGXD scan = scanFrom(page, "cb1");
        // The scan screen starts the capture screen for a result; the next line answers that
        // request with what the camera read.
        Intent captureIntent = shadowOf(scan).getNextStartedActivityForResult().intent;
        shadowOf(scan).receiveResult(captureIntent, Activity.RESULT_OK, StartRun.showToCamera(captureIntent, "6901 2345 6789"));
        StartRun.idleUntil(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("cb1"));
        // Spaces are dropped: 6901 2345 6789 reaches the page as 690123456789 on callback cb1, and
        // the scan screen finishes.
        assertEquals("window.dsBridge._complete(\"cb1\",\"690123456789\");", shadowOf(page).getLastEvaluatedJavascript());
        assertTrue(scan.isFinishing());

        // A pickup code asks the server and opens the pickup list with the store and code.
        scan = scanFrom(page, "cb2");
        // A pickup QR address is not handed back to the page. Its type and code query values are
        // posted to scanQr, and the reply's android_action opens PickUpGoodsListActivity with
        // storeId S1 and code P12.
        shadowOf(scan).receiveResult(captureIntent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "https://www.store.example/event/qr/scan.html?type=pickup&code=P12"));
        Intent pickUp = StartRun.started(PickUpGoodsListActivity.class.getName());
        assertEquals("S1/P12", pickUp.getStringExtra("storeId") + "/" + pickUp.getStringExtra("code"));
        BackendStandIn.Call call = StartRun.callTo(backend, "/appcommon/qr/scanQr");
        assertEquals("pickup/P12", call.form.get("type") + "/" + call.form.get("code"));
        assertTrue(scan.isFinishing());

        // Nothing read: the message, the scan screen closes and nothing is sent.
        int sent = backend.getCalls().size();
        // An empty result shows 扫码失败 and finishes the scan screen. Comparing with the call count
        // taken before shows that nothing was sent.
        scan = scanFrom(page, "cb3");
        shadowOf(scan).receiveResult(captureIntent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", ""));
        assertEquals("扫码失败", ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
        assertEquals(sent, backend.getCalls().size());
    }

    @Test
    public void scanOpensScannerOnceCameraIsAllowedInSettings() throws Exception {
        backend = new BackendStandIn().start();
        // The camera is denied before the scan screen is built, so its RxPermissions fragment is
        // answered with a denial for request code 1.
        shadowOf(StartRun.app()).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<? extends Activity> controller = StartRun.build(new Intent(StartRun.app(), ScanActivityZGXD.class));
        ScanActivityZGXD scan = (ScanActivityZGXD) controller.get();
        Fragment asking = scan.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // Idling lets the denial reach the scan screen, which then shows a dialog whose positive
        // button reads 去设置.
        StartRun.idle();

        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        Button settings = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("去设置", settings.getText().toString());
        settings.performClick();
        StartRun.idle();
        Intent opened = shadowOf(StartRun.app()).getNextStartedActivity();
        // Other activities may have been started too, so this skips them until it finds the
        // app-details settings intent or runs out of intents.
        while (opened != null && !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(opened.getAction())) {
            opened = shadowOf(StartRun.app()).getNextStartedActivity();
        }
        assertNotNull("app settings not opened", opened);

        // The user allows the camera in the settings and comes back.
        shadowOf(StartRun.app()).grantPermissions(Manifest.permission.CAMERA);
        // Pausing and resuming plays the return from settings; with the camera now granted, the
        // scan screen is expected to start CaptureActivity.
        controller.pause().resume();
        StartRun.idle();
        StartRun.started(CaptureActivity.class.getName());
    }

    /**
     * The stand-in answering the user-info request of the start and the bottom bar with these tabs.
     */
    private static BackendStandIn loggedIn(String... tabs) {
        return new BackendStandIn()
                .reply("/ylxduser/user/getUserInfo.do", "{\"code\":\"0000\",\"encrypt\":true,\"data\":{\"usrName\":\"店主\"}}")
                .reply(BOTTOM_BAR, "{\"code\":\"0000\",\"indexInfo\":[" + String.join(",", tabs) + "]}");
    }

    /**
     * Fills TAB in order with logtitle, title and android_action.
     */
    private static String tab(String logtitle, String title, String action) {
        return String.format(TAB, logtitle, title, action);
    }

    /**
     * Stores the user and starts from the launcher; returns the screen the start ends on.
     */
    private static Activity home(String user) throws Exception {
        // The user is stored before launch so that the start finds it and ends on the home screen.
        StartRun.storeUser(user);
        return StartRun.follow(StartRun.launchIntent());
    }

    private static Intent handover(String userOnlyId, String orgCode) {
        // An explicit intent into com.selrevio.zgxd with NEW_TASK, as another app would send it,
        // carrying the userOnlyId and orgCode extras.
        return new Intent(Intent.ACTION_MAIN)
                .setComponent(new ComponentName("com.selrevio.zgxd", MainActivityJump.class.getName()))
                .putExtra("userOnlyId", userOnlyId)
                .putExtra("orgCode", orgCode)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * The page's callAppScan, and the scan screen it opens.
     */
    private static ScanActivityZGXD scanFrom(DWebView page, String callbackId) throws Exception {
        // The scan call takes no argument, hence the literal null; the page's answer is completed
        // with callbackId.
        StartRun.dsCall(page, "callAppScan", "null", callbackId);
        return StartRun.next(ScanActivityZGXD.class);
    }
}
