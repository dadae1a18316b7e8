/*
 * Robolectric tests drive the app's message, store profile, sharing, share record, invited-people,
 * location, insurance and feedback screens through the StartRun helpers, against a BackendStandIn
 * server. Each test first calls storedUser, directly or through home, which builds the server with
 * a reply per path, starts it and stores a logged-in user; tearDown stops it after the test.
 * Assertions check both what the screens show and the form fields the app posted, read back with
 * StartRun.calls. dialogWith finds a dialog by its text, edit fills the store profile's edit
 * dialogs, and record, place and insurance build reply JSON.
 */
package com.selrevio.poststorebase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selrevio.poststore.StartRun;
import com.selrevio.poststore.backend.BackendStandIn;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.dialog.share.ShareDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Message and people jobs: the message centre, the store profile, sharing and inviting, share
 * records, invited people and customers, the location pick, insurance products and feedback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class PeopleJobsTest {
    /**
     * Assigned only in storedUser; every test reaches storedUser before tearDown calls stop on it.
     */
    private BackendStandIn backend;

    @After
    public void tearDown() {
        // Runs after each test, failing ones included, so the server started in storedUser never
        // outlives its test.
        backend.stop();
    }

    /**
     * Message centre from the store tab's 消息: 成单, 退单, 活动 and 物流 each ask the list of their
     * category and show two messages; one opens the detail with its text, one with a msgparam
     * opens the screen it names.
     */
    @Test
    public void messageCentreListsEachCategory() throws Exception {
        // Every category asks this one path, so each category screen gets the same two messages.
        String list = "/appxiaodian/msg/list.do";
        // The second message carries msgparam "MW"; tapping it on the 活动 screen is what leads to
        // MyWalletActivity further down.
        Activity slide = home(list, "{\"code\":\"0000\",\"total\":2,\"data\":["
                + "{\"title\":\"新订单\",\"content\":\"顾客下单了\",\"create_time\":\"2026-12-01 10:00:00\"},"
                + "{\"title\":\"收益到账\",\"content\":\"请查看钱包\",\"create_time\":\"2026-12-01 11:00:00\","
                + "\"msgparam\":\"MW\"}]}");
        // Tab index 1 is the store tab that holds 消息.
        StartRun.tapTab(slide, 1);
        StartRun.tap(slide.getWindow().getDecorView(), "消息");
        // StartRun.next hands back the screen the tap started, as the class given.
        Activity centre = StartRun.next(MessageCenterActivity.class);

        StartRun.tap(centre.getWindow().getDecorView(), "订单消息");
        Activity orders = StartRun.next(OrderMessageActivity.class);
        // The list fills after the reply comes in, so the test waits until the second title, 收益到账,
        // is on screen.
        assertTrue(StartRun.idleUntil(() -> StartRun.find(orders.getWindow().getDecorView(), "收益到账") != null));
        StartRun.tap(orders.getWindow().getDecorView(), "新订单");
        Activity detail = StartRun.next(MessageDetail.class);
        // The detail shows the message's content field, not its title. After this the pager moves
        // to page 1: with both pages loaded the title appears twice, and a text holding it twice
        // splits into three parts.
        assertEquals("顾客下单了", ((TextView) detail.findViewById(R.id.tv_message_content)).getText().toString());
        ((ViewPager) orders.findViewById(R.id.vp_order_message)).setCurrentItem(1);
        // The 退单 page lists its own two messages beside those of the 成单 page.
        assertTrue(StartRun.idleUntil(() -> StartRun.shownText(orders.getWindow().getDecorView()).split("收益到账").length == 3));

        // The message centre stays open under the screens it started, so its rows can still be
        // tapped.
        StartRun.tap(centre.getWindow().getDecorView(), "活动消息");
        Activity activities = StartRun.next(ActivityMessageActivity.class);
        assertTrue(StartRun.idleUntil(() -> StartRun.find(activities.getWindow().getDecorView(), "新订单") != null));
        // Only this message has a msgparam, so only it opens another screen instead of the detail.
        StartRun.tap(activities.getWindow().getDecorView(), "收益到账");
        // StartRun.next fails the test unless the wallet screen was started.
        StartRun.next(MyWalletActivity.class);

        StartRun.tap(centre.getWindow().getDecorView(), "物流消息");
        Activity express = StartRun.next(ExpressMessageActivity.class);
        assertTrue(StartRun.idleUntil(() -> StartRun.find(express.getWindow().getDecorView(), "收益到账") != null));
        assertNotNull(StartRun.find(express.getWindow().getDecorView(), "新订单"));
        // Collects the category form field of every list call made so far, from all four screens.
        List<String> categories = new ArrayList<>();
        for (BackendStandIn.Call call : StartRun.calls(backend, list)) {
            categories.add(call.form.get("category"));
        }
        // containsAll ignores order and repeats, since the pages may ask more than once; one of
        // the four values is a comma-joined pair. The list's text is the failure message, so a
        // mismatch shows what was sent.
        assertTrue(categories.toString(), categories.containsAll(Arrays.asList("1011", "1096,1097", "1089", "1029")));
    }

    /**
     * Store profile from 我的: the store name (an empty one refused), the share text and the real
     * name are sent and shown; a logo from the gallery is uploaded and loaded; another organisation
     * picked from the list is sent and the app goes back to the home screen.
     */
    @Test
    public void storeProfileIsEdited() throws Exception {
        // One success reply serves all three update paths.
        String ok = "{\"code\":\"0000\",\"message\":\"修改成功\"}";
        // The organisation list offers ids o1 and o2; the upload reply's imageUrl ends in
        // /logo2.jpg, which the test later counts as a backend call.
        Activity slide = home("/ylxduser/user/updateStore.do", ok, "/ylxduser/user/updateUserTrueName.do", ok,
                "/ylxduser/user/updateUserOrgInfo.do", ok,
                "/yzgApiWAR/ylxd/chinaPostOrgUnit/findChinaPostOrgUnit.do", "{\"code\":\"0000\",\"data\":["
                        + "{\"id\":\"o1\",\"name\":\"北京分公司\"},{\"id\":\"o2\",\"name\":\"上海分公司\"}]}",
                "/ylxduser/user/uploadPic.do", "{\"code\":\"0000\",\"message\":\"上传成功\","
                        + "\"data\":{\"imageUrl\":\"http://img.example/logo2.jpg\"}}");
        // Tab index 3 is 我的.
        StartRun.tapTab(slide, 3);
        // The tab's layout appears only after the tab is shown, so the test waits for the store
        // row.
        assertTrue(StartRun.idleUntil(() -> slide.findViewById(R.id.rl_store) != null));
        StartRun.click(slide.findViewById(R.id.rl_store));
        StoreChangeActivity store = StartRun.next(StoreChangeActivity.class);

        // Confirming an empty text is refused locally: a toast shows and updateStore.do is never
        // called.
        edit(store, R.id.ll_store_name, "");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StartRun.calls(backend, "/ylxduser/user/updateStore.do").size());
        // The name and the share text both go to updateStore.do, so the call indexes 0 and 1 below
        // follow this order of edits; reordering them breaks the lookups.
        edit(store, R.id.ll_store_name, "新小店");
        assertTrue(StartRun.idleUntil(() -> "新小店".contentEquals(((TextView) store.findViewById(R.id.tv_store_name)).getText())));
        assertEquals("新小店", StartRun.calls(backend, "/ylxduser/user/updateStore.do").get(0).form.get("storeNameOther"));
        edit(store, R.id.rl_store_share, "欢迎光临");
        assertTrue(StartRun.idleUntil(() -> "欢迎光临".contentEquals(((TextView) store.findViewById(R.id.tv_store_share)).getText())));
        assertEquals("欢迎光临", StartRun.calls(backend, "/ylxduser/user/updateStore.do").get(1).form.get("storeNameDescribe"));
        edit(store, R.id.ll_store_real_name, "王五");
        assertTrue(StartRun.idleUntil(() -> "王五".contentEquals(((TextView) store.findViewById(R.id.tv_store_real_name)).getText())));
        assertEquals("王五", StartRun.calls(backend, "/ylxduser/user/updateUserTrueName.do").get(0).form.get("userName"));

        // The logo row first asks in a dialog; 好呀 goes on to the gallery, which is started for a
        // result.
        StartRun.click(store.findViewById(R.id.rl_store_logo));
        StartRun.tap(dialogWith("好呀").getWindow().getDecorView(), "好呀");
        Intent pick = shadowOf(store).getNextStartedActivityForResult().intent;
        // An 8×8 JPEG is written to the cache so the upload has a real file to send.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The result hands the picked path back in the outputList string list extra, here with the
        // one file.
        shadowOf(store).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("outputList",
                new ArrayList<>(Collections.singletonList(photo.getPath()))));
        assertTrue(StartRun.idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
        // The new logo is fetched to be shown.
        assertTrue(StartRun.idleUntil(() -> StartRun.calls(backend, "/logo2.jpg").size() == 1));
        // The uploaded name keeps the picked file's .jpg ending.
        assertTrue(StartRun.calls(backend, "/ylxduser/user/uploadPic.do").get(0).form.get("imageName").endsWith(".jpg"));

        // The organisation dialog lists the two units from the org reply; a unit is picked, then
        // tv_commit confirms.
        StartRun.click(store.findViewById(R.id.ll_store_organization));
        Dialog orgs = dialogWith("上海分公司");
        StartRun.tap(orgs.getWindow().getDecorView(), "上海分公司");
        StartRun.click(orgs.findViewById(R.id.tv_commit));
        assertTrue(StartRun.idleUntil(() -> !orgs.isShowing()));
        // orgProvince carries the id of the picked unit, o2, not its name.
        assertEquals("o2", StartRun.calls(backend, "/ylxduser/user/updateUserOrgInfo.do").get(0).form.get("orgProvince"));
        // After the organisation changes the store screen finishes and the home screen starts
        // again.
        assertTrue(StartRun.idleUntil(store::isFinishing));
        StartRun.next(SlideActivity.class);
    }

    /**
     * 店铺分享 asks the link of the store page and offers the reply's options: 复制链接 copies the
     * link, 店铺海报 shows the poster. 邀请开店 shows the server's refusal, then the invitation QR
     * poster. A poster template picked is kept.
     */
    @Test
    public void storeIsSharedAndFriendsInvited() throws Exception {
        // The invitation path first refuses with code 0001; its message is what the first 邀请开店 tap
        // toasts.
        String invitation = "/ylxduser/user/getInvitationUrl.do";
        // The shareOptions of this reply decide which entries the share dialog offers.
        Activity slide = home("/ylxditem/item/getShareURL", "{\"code\":\"0000\",\"data\":{"
                        + "\"shareUrl3\":\"https://m.example/store/u1\",\"shareOptions\":\"5##6\"}}",
                invitation, "{\"code\":\"0001\",\"message\":\"您暂无邀请权限\"}",
                "/mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_store_invited.html", "{\"code\":\"0000\","
                        + "\"indexInfo\":[{\"imgUrl\":\"http://img.example/poster.jpg\",\"minversion\":\"0\","
                        + "\"maxversion\":\"99999999\"}]}",
                "/mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_share_image.html", "{\"code\":\"0000\","
                        + "\"indexInfo\":["
                        + "{\"title\":\"简约\",\"modelNo\":\"1\"},{\"title\":\"大图\",\"modelNo\":\"2\"}]}");
        StartRun.tapTab(slide, 1);
        StartRun.tap(slide.getWindow().getDecorView(), "店铺分享");
        // 复制链接 asks getShareURL with the store link from Config as shareLink.
        StartRun.tap(dialogWith("复制链接").getWindow().getDecorView(), "复制链接");
        assertEquals(com.selrevio.poststorebase.config.Config.getStoreLinkUrl(),
                StartRun.calls(backend, "/ylxditem/item/getShareURL").get(0).form.get("shareLink"));
        ClipboardManager clipboard = (ClipboardManager) slide.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the reply's shareUrl3.
        assertEquals("https://m.example/store/u1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The share dialog is closed so the next tap opens a fresh one.
        ShadowDialog.getLatestDialog().dismiss();

        StartRun.tap(slide.getWindow().getDecorView(), "店铺分享");
        StartRun.tap(dialogWith("店铺海报").getWindow().getDecorView(), "店铺海报");
        // The poster is found by 邮乐小店, the stationName storedUser stores.
        Dialog poster = dialogWith("邮乐小店");
        // A non-null drawable shows the QR image was drawn.
        assertNotNull(((ImageView) poster.findViewById(R.id.uiv_qr_icon)).getDrawable());
        poster.dismiss();

        StartRun.tapTab(slide, 3);
        StartRun.tap(slide.getWindow().getDecorView(), "邀请开店");
        assertTrue(StartRun.idleUntil(() -> "您暂无邀请权限".equals(ShadowToast.getTextOfLatestToast())));
        // Replaces the refusal, so the next 邀请开店 tap gets a link.
        backend.reply(invitation, "{\"code\":\"0000\",\"data\":\"https://m.example/invite/u1\"}");
        StartRun.tap(slide.getWindow().getDecorView(), "邀请开店");
        // The dialog title holds two spaces, and dialogWith matches the text exactly.
        StartRun.tap(dialogWith("邀请好友  一起开店").getWindow().getDecorView(), "二维码海报");
        // The poster image named in the invited reply is fetched once.
        assertTrue(StartRun.idleUntil(() -> StartRun.calls(backend, "/poster.jpg").size() == 1));
        Dialog invite = dialogWith("保存图片");
        assertNotNull(((ImageView) invite.findViewById(R.id.uiv_qr_icon)).getDrawable());

        // The poster template screen, as the goods QR poster dialog (ShareQrDialog) opens it.
        Activity templates = Robolectric.buildActivity(ShareImageTemplateActivity.class,
                new Intent(slide, ShareImageTemplateActivity.class)).setup().get();
        assertTrue(StartRun.idleUntil(() -> StartRun.find(templates.getWindow().getDecorView(), "大图") != null));
        // The 大图 title view's parent is its row; the click goes to that row's content view.
        StartRun.click(((View) StartRun.find(templates.getWindow().getDecorView(), "大图").getParent())
                .findViewById(R.id.rl_share_image_template_content));
        StartRun.click(templates.findViewById(R.id.btn_ok));
        assertTrue(templates.isFinishing());
        // The chosen template is kept as JSON under preference_shareqr_template; the default ""
        // makes a missing value fail the contains check.
        String template = (String) AppManager.mAppSpUtils.get("preference_shareqr_template", "");
        assertTrue(template, template.contains("\"modelNo\":\"2\""));
    }

    /**
     * Share records from 今日访客: two records with price and visits; a search shows what the
     * server matched, an empty search brings the list back; a record opens its preview page.
     */
    @Test
    public void shareRecordsAreSearchedAndOpened() throws Exception {
        String records = "/ylxditem/item/queryShareRecord.do";
        // Two records with prices 12.5 and 30 and visitor counts 7 and 3.
        Activity slide = home(records, "{\"code\":\"0000\",\"data\":{\"totalRecords\":2,\"result\":["
                        + record("l1", "茶叶", 12.5, "7") + "," + record("l2", "蜂蜜", 30, "3") + "]}}",
                "/ylxditem/item/getPreviewUrl.do",
                "{\"code\":\"0000\",\"data\":{\"previewUrl\":\"https://m.example/p/l2\"}}");
        StartRun.tapTab(slide, 1);
        // ll_home_uv is the 今日访客 entry on the store tab.
        StartRun.click(slide.findViewById(R.id.ll_home_uv));
        MyShareRecords screen = StartRun.next(MyShareRecords.class);
        View root = screen.getWindow().getDecorView();
        assertTrue(StartRun.idleUntil(() -> StartRun.find(root, "蜂蜜") != null));
        assertNotNull(StartRun.find(root, "茶叶"));
        // 12.5 is shown with two decimals and a currency sign as ¥12.50.
        assertNotNull(StartRun.find(root, "¥12.50"));
        assertNotNull(StartRun.find(root, "7"));

        // The search reply holds only 蜂蜜, so 茶叶 leaving the screen proves the server's match is
        // shown.
        backend.reply(records, "{\"code\":\"0000\",\"data\":{\"totalRecords\":1,\"result\":["
                + record("l2", "蜂蜜", 30, "3") + "]}}");
        EditText search = screen.findViewById(R.id.et_search);
        search.setText("蜂");
        // Only a key-down ENTER is sent, and it starts the search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(StartRun.idleUntil(() -> StartRun.find(root, "茶叶") == null));
        // Call 0 was the first load; call 1 is the search with the typed keyword.
        assertEquals("蜂", StartRun.calls(backend, records).get(1).form.get("keyword"));
        assertNotNull(StartRun.find(root, "蜂蜜"));
        // An empty search brings 茶叶 back while the call count stays at 2, so the full list is
        // restored without asking the server, whose reply now holds only 蜂蜜.
        search.setText("");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(StartRun.idleUntil(() -> StartRun.find(root, "茶叶") != null));
        assertEquals(2, StartRun.calls(backend, records).size());

        // Tapping a record asks its preview URL by listingId.
        StartRun.tap(root, "蜂蜜");
        assertTrue(StartRun.idleUntil(() -> StartRun.calls(backend, "/ylxditem/item/getPreviewUrl.do").size() == 1));
        assertEquals("l2", StartRun.calls(backend, "/ylxditem/item/getPreviewUrl.do").get(0).form.get("listingId"));
        // The screen starts only after the preview reply, so the test waits for it.
        assertTrue(StartRun.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null));
        assertEquals("https://m.example/p/l2", StartRun.next(MyBusinessWebView.class).getIntent().getStringExtra("load_url"));
    }

    /**
     * sharePrice goes unquoted as a Java double, so 30 is sent as 30.0 and 12.5 as 12.5; pv is
     * always "9".
     */
    private static String record(String id, String name, double price, String uv) {
        return "{\"listingId\":\"" + id + "\",\"listingName\":\"" + name + "\",\"sharePrice\":" + price
                + ",\"createTime\":\"2026-12-01 10:00:00\",\"pv\":\"9\",\"uv\":\"" + uv + "\",\"shareType\":\"1\"}";
    }

    /**
     * 我邀请的人 from 我的: the count and two people; a pull down asks page 1 again, a pull up page
     * 2; a person's detail asks the goods of its ownerId and lists them. The customer list (as the
     * web page's vipChoose opens it) lists two customers.
     */
    @Test
    public void invitedPeopleAndCustomersAreListed() throws Exception {
        // The total is "3" while the first page lists two people, so a further page exists to be
        // asked.
        String invited = "/ylxduser/user/queryRecomendUserByUserId.do";
        Activity slide = home(invited, "{\"code\":\"0000\",\"data\":{\"totalRecords\":\"3\",\"result\":["
                        + "{\"mobile\":\"138****0001\",\"storeName\":\"甲店\",\"ownerId\":\"o1\"},"
                        + "{\"mobile\":\"138****0002\",\"storeName\":\"乙店\",\"ownerId\":\"o2\"}]}}",
                "/ylxduser/user/queryRecomendUserDetailByUserId.do", "{\"code\":\"0000\",\"data\":{\"storeDetail\":["
                        + "{\"listingName\":\"红枣\",\"salePrice\":\"9.90\",\"orderCount\":\"2\"},"
                        + "{\"listingName\":\"核桃\",\"salePrice\":\"19.90\",\"orderCount\":\"1\"}]}}",
                "/ylxduser/customer/searchCustomerV2.do", "{\"code\":\"0000\",\"data\":{\"totalRecord\":2,\"retLst\":["
                        + "{\"customerName\":\"张三\",\"mobile\":\"13900000001\"},"
                        + "{\"customerName\":\"李四\",\"mobile\":\"13900000002\"}]}}");
        StartRun.tapTab(slide, 3);
        StartRun.tap(slide.getWindow().getDecorView(), "我邀请的人");
        Activity people = StartRun.next(InvitedPersonListActivity.class);
        View root = people.getWindow().getDecorView();
        assertTrue(StartRun.idleUntil(() -> StartRun.find(root, "乙店") != null));
        // The count line uses totalRecords, not the number of rows shown.
        assertNotNull(StartRun.find(root, "您共邀请了3位好友"));
        // Counts the calls already made, since the first load may ask more than once.
        int asked = StartRun.calls(backend, invited).size();
        // A pull down of 400 asks the list again from the start.
        StartRun.pull(people, people.getWindow().getDecorView(), 400);
        assertTrue(StartRun.idleUntil(() -> StartRun.calls(backend, invited).size() == asked + 1));
        assertTrue(StartRun.idleUntil(() -> StartRun.find(root, "乙店") != null));
        // A pull up of -400 loads more; that second call after the first load asks pageIndex 2.
        StartRun.pull(people, people.getWindow().getDecorView(), -400);
        assertTrue(StartRun.idleUntil(() -> StartRun.calls(backend, invited).size() == asked + 2));
        assertEquals("2", StartRun.calls(backend, invited).get(asked + 1).form.get("pageIndex"));

        // Tapping 甲店 opens its detail, asked by its ownerId o1.
        StartRun.tap(root, "甲店");
        Activity detail = StartRun.next(InvitedPersonDetailActivity.class);
        assertTrue(StartRun.idleUntil(() -> StartRun.find(detail.getWindow().getDecorView(), "核桃") != null));
        assertNotNull(StartRun.find(detail.getWindow().getDecorView(), "红枣"));
        assertEquals("o1", StartRun.calls(backend, "/ylxduser/user/queryRecomendUserDetailByUserId.do").get(0).form.get("ownerId"));

        // Built directly, as the web page's vipChoose opens it.
        Activity customers = Robolectric.buildActivity(MemberListingActivity.class,
                new Intent(slide, MemberListingActivity.class)).setup().get();
        assertTrue(StartRun.idleUntil(() -> StartRun.find(customers.getWindow().getDecorView(), "李四") != null));
        assertNotNull(StartRun.find(customers.getWindow().getDecorView(), "张三"));
        // The count line uses the reply's totalRecord of 2.
        assertNotNull(StartRun.find(customers.getWindow().getDecorView(), "当前客户共2位"));
    }

    /**
     * Choose location, opened as LocationOpenTipActivity opens it: a refused search shows the
     * server's message; a fix shows the current address; a keyword search lists two places; the
     * place picked is kept, a page asking for the current city gets it.
     */
    @Test
    @Config(shadows = Places.class)
    public void locationIsPickedAndKept() throws Exception {
        // This path first answers with status 311 and a message, so the first search is refused.
        String suggestion = "/ws/place/v1/suggestion/";
        // No launch here: storedUser only starts the server and stores the user, and the screens
        // are built directly.
        storedUser(suggestion, "{\"status\":\"311\",\"message\":\"key格式错误\"}");
        Application app = RuntimeEnvironment.getApplication();
        // Location on, GPS enabled and both location permissions granted, so the screen can get a
        // fix.
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Built as LocationOpenTipActivity opens it, with NoNeedBackArrow set.
        Activity nearby = Robolectric.buildActivity(NearbyAddressActivity.class,
                new Intent(app, NearbyAddressActivity.class).putExtra("NoNeedBackArrow", true)).setup().get();
        EditText search = nearby.findViewById(R.id.et_search_address);
        // Typing alone starts the search, without ENTER; the refusal's message is toasted.
        search.setText("西");
        assertTrue(StartRun.idleUntil(() -> "key格式错误".equals(ShadowToast.getTextOfLatestToast())));

        // tv_location_again asks a new fix, which simulateLocation then delivers.
        StartRun.click(nearby.findViewById(R.id.tv_location_again));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.98);
        fix.setLongitude(116.31);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        TextView current = nearby.findViewById(R.id.tv_location_address);
        // Whatever the coordinates, the Places shadow turns the fix into its one address line,
        // which is shown here.
        assertTrue(StartRun.idleUntil(() -> "北京市海淀区中关村大街1号".contentEquals(current.getText())));

        // Two places with the same adcode 330106 and latitudes 30.25 and 30.27.
        backend.reply(suggestion, "{\"status\":\"0\",\"data\":[" + place("西湖", "330106", 30.25) + ","
                + place("西溪", "330106", 30.27) + "]}");
        search.setText("西湖");
        assertTrue(StartRun.idleUntil(() -> StartRun.find(nearby.getWindow().getDecorView(), "西溪") != null));
        // Taps the address place() builds for 西湖; picking a place finishes the screen.
        StartRun.tap(nearby.getWindow().getDecorView(), "浙江省杭州市西湖区西湖路1号");
        assertTrue(nearby.isFinishing());

        // A later page is opened to check that the picked place was kept.
        Activity page = Robolectric.buildActivity(MyBusinessWebView.class, new Intent(app, MyBusinessWebView.class)
                .putExtra("load_url", "https://m.example/city.html")).setup().get();
        WebView web = StartRun.find(page.getWindow().getDecorView(), WebView.class);
        // Calls getCurrentCityCode through the web bridge, naming cityCb as android_action and cb1
        // as callback.
        StartRun.dsCall(web, "getCurrentCityCode", "{\"android_action\":\"cityCb\"}", "cb1");
        // The script sent back holds adcode 330106 and latitude 30.25, which only 西湖 has; 西溪 has
        // 30.27, so this proves the tapped place was kept.
        assertTrue(StartRun.idleUntil(() -> shadowOf(web).getLastEvaluatedJavascript() != null
                && shadowOf(web).getLastEvaluatedJavascript().contains("330106")));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("30.25"));
    }

    /** The device's geocoder: every fix lies at one address. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Reports a geocoder as present so the app goes on to ask it for addresses.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("北京市");
            address.setLocality("北京市");
            address.setAddressLine(0, "北京市海淀区中关村大街1号");
            return Collections.singletonList(address);
        }
    }

    /**
     * Each place's address is built from its title; lng is fixed at 120.1.
     */
    private static String place(String title, String adcode, double lat) {
        return "{\"title\":\"" + title + "\",\"address\":\"浙江省杭州市西湖区" + title + "路1号\","
                + "\"province\":\"浙江省\","
                + "\"city\":\"杭州市\",\"district\":\"西湖区\",\"adcode\":\"" + adcode + "\","
                + "\"location\":{\"lat\":" + lat + ",\"lng\":120.1}}";
    }

    /**
     * Insurance products: those for the user's province are listed, one for another province is
     * left out; 分享 asks a share link for the product, 查看详情 opens the product page.
     */
    @Test
    public void insuranceProductsOfTheProvince() throws Exception {
        // 意外险 has province p1, the orgProvince storedUser stores; 医疗险 has no province and is still
        // listed; 外省险 has p9 and is left out.
        storedUser("/mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_index_insurance.html", "{\"code\":\"0000\","
                        + "\"indexInfo\":[" + insurance("意外险", "p1") + "," + insurance("医疗险", "") + ","
                        + insurance("外省险", "p9") + "]}",
                "/ylxditem/item/shareMicroInsuranceURL.do",
                "{\"code\":\"0000\",\"data\":{\"shareUrl3\":\"https://m.example/s1\"}}");
        // Built without extras; the product list comes from the insurance reply.
        Activity products = Robolectric.buildActivity(MedicalInsuranceActivity.class).setup().get();
        assertTrue(StartRun.idleUntil(() -> StartRun.find(products.getWindow().getDecorView(), "医疗险") != null));
        String shown = StartRun.shownText(products.getWindow().getDecorView());
        assertTrue(shown, shown.contains("意外险") && !shown.contains("外省险"));

        // 分享 asks a share link for the product; the posted data names 意外险 as listName.
        StartRun.tap(products.getWindow().getDecorView(), "分享");
        assertTrue(StartRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing()));
        String shared = StartRun.calls(backend, "/ylxditem/item/shareMicroInsuranceURL.do").get(0).form.get("data");
        assertTrue(shared, shared.contains("\"listName\":\"意外险\""));
        ShadowDialog.getLatestDialog().dismiss();

        // 查看详情 follows the product's android_action, opening MyBusinessWebView with the URL after
        // load_url:: as its load_url extra.
        StartRun.tap(products.getWindow().getDecorView(), "查看详情");
        Activity page = StartRun.next(MyBusinessWebView.class);
        assertEquals("https://m.example/意外险", page.getIntent().getStringExtra("load_url"));
    }

    /**
     * groupid, the version range and android_action are the same for every product; insurance_type
     * and the URL end take the title.
     */
    private static String insurance(String title, String province) {
        return "{\"title\":\"" + title + "\",\"groupid\":\"2\",\"showProvince\":\"" + province + "\","
                + "\"min_version\":\"0\",\"max_version\":\"99999999\",\"insurance_type\":\"" + title + "\","
                + "\"android_action\":\"ui.MyBusinessWebView&&&&load_url::https://m.example/" + title + "\"}";
    }

    /**
     * Feedback from 我的 > 设置 > 帮助与反馈: an empty text is refused, a text is sent and thanked.
     */
    @Test
    public void feedbackIsSentAndThanked() throws Exception {
        // The user is stored and the app launched; only the feedback path gets a reply of its own.
        Activity slide = home("/yzgApiWAR/feedback/addFeedback.do", "{\"code\":\"0000\"}");
        StartRun.tapTab(slide, 3);
        StartRun.tap(slide.getWindow().getDecorView(), "设置");
        Activity settings = StartRun.next(PersonSettingActivity.class);
        StartRun.click(settings.findViewById(R.id.ll_help_feedback));
        Activity feedback = StartRun.next(FeedBack.class);

        // An empty text is refused locally: a toast shows and addFeedback.do is not called.
        StartRun.click(feedback.findViewById(R.id.btn_confirm));
        assertEquals("请输入您的意见！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StartRun.calls(backend, "/yzgApiWAR/feedback/addFeedback.do").size());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("货架太少");
        StartRun.click(feedback.findViewById(R.id.btn_confirm));
        // After a send the screen finishes, then the thanks toast shows.
        assertTrue(StartRun.idleUntil(feedback::isFinishing));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals("货架太少", StartRun.calls(backend, "/yzgApiWAR/feedback/addFeedback.do").get(0).form.get("content"));
    }

    /** The shown dialog that shows the text, once it shows. */
    private static Dialog dialogWith(String text) throws Exception {
        // A one-slot array lets the lambda store the dialog it finds, since locals used in a
        // lambda must be effectively final.
        Dialog[] found = new Dialog[1];
        assertTrue(StartRun.idleUntil(() -> {
            // Goes through every shown dialog; if several showing ones hold the text, the last one
            // in the list wins.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && StartRun.find(dialog.getWindow().getDecorView(), text) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        }));
        // idleUntil passing means found[0] is set, so this never returns null.
        return found[0];
    }

    /** Taps the row, types the text in the edit dialog and confirms. */
    private static void edit(Activity store, int row, String text) throws Exception {
        // The row opens an edit dialog, taken as the latest dialog; it must have et_input and
        // tv_confirm.
        StartRun.click(store.findViewById(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(text);
        StartRun.click(dialog.findViewById(R.id.tv_confirm));
    }

    /** Starts from the launcher with a stored user; the replies are path, JSON pairs. */
    private Activity home(String... replies) throws Exception {
        // Registers the replies before launching, so the very first requests already get them.
        storedUser(replies);
        // StartRun.follow goes on from the launcher screen; with a user stored it must end on
        // SlideActivity.
        Activity slide = StartRun.follow(StartRun.launchIntent());
        assertEquals(SlideActivity.class, slide.getClass());
        return slide;
    }

    /** Starts the backend with the replies (path, JSON pairs) and stores a user. */
    private void storedUser(String... replies) throws Exception {
        // The user info reply is always set first; a caller's pair for the same path is registered
        // after it.
        backend = new BackendStandIn().reply("/ylxduser/user/getUserInfo.do",
                "{\"code\":\"0000\",\"encrypt\":true,\"data\":{\"usrName\":\"店主\"}}");
        // Replies come as path, JSON pairs; an odd count throws ArrayIndexOutOfBoundsException at
        // replies[i + 1].
        for (int i = 0; i < replies.length; i += 2) {
            backend.reply(replies[i], replies[i + 1]);
        }
        // Started only after every reply is registered.
        backend.start();
        // The user id u1, orgProvince p1 and stationName 邮乐小店 are the values the province filter
        // and the poster checks rely on.
        StartRun.storeUser("{\"usrOnlyid\":\"u1\",\"token\":\"t1\","
                + "\"orgProvince\":\"p1\",\"orgType\":\"100\",\"stationName\":\"邮乐小店\",\"orgCode\":\"c1\"}");
    }
}
