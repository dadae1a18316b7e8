/*
 * Runs each order screen against a BackendStandIn primed with canned JSON, taps through it with
 * StartRun and checks both what the rows show and which form fields reached each path. The static
 * builders compose the replies, so an id or status code passed in a test reappears in the asserted
 * text and forms. Most tests prime the backend without starting it and leave the start to
 * openMine, which adds the user-info reply first. form, count and sentAfterAWhile read the
 * recorded calls, while list and row find and lay out the rows being checked.
 */
package com.selrevio.poststorebase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norvavel.ule.baseframe.router.Router;
import com.selrevio.poststore.StartRun;
import com.selrevio.poststore.backend.BackendStandIn;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.ParseParamsModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The order jobs: order lists and their actions, the detail, the search, parcel
 * tracking, the review of an order's goods and the cancelled-commission progress, the backend
 * stand-in answering. The screen is a phone's height, so that the lists show their rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class OrderJobsTest {
    /**
     * The bare success reply for the action paths (remind, cancel, confirm, delete), from which
     * these tests read no data.
     */
    private static final String OK = "{\"code\":\"0000\",\"message\":\"\"}";
    private static final String MENU = "/mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_order_list.html";
    private static final String LIST = "/appxiaodian/order/list.do";
    private static final String PAY = "/yzgApiWAR/ylxd/pay/orderPay.do";
    private static final String NOTICE = "/appxiaodian/order/deliverReminder";
    private static final String CANCEL = "/appxiaodian/order/cancelOrder.do";
    private static final String CONFIRM = "/appxiaodian/order/confirmWaitSignOrder.do";
    private static final String DELETE = "/appxiaodian/order/deleteOrder.do";
    private static final String COMMENT = "/appxiaodian/order/addComment.do";
    private static final String EXPRESS = "/appxiaodian/order/expressSearch.do";
    /** The logged-in user: without the licence flag, with the yzg flag. */
    private static final String USER = "{\"usrOnlyid\":\"u1\",\"token\":\"t1\","
            + "\"orgProvince\":\"p1\",\"qualificationFlag\":\"0\",\"yzgFlag\":\"1\"}";

    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The order menu as the server's action opens it, kept to the user's flags; the order
     * lists it opens, and each action on an order (pay, remind, cancel, confirm, delete, reload).
     */
    @Test
    public void orderMenuListsOrdersInTheirStatesAndActsOnThem() throws Exception {
        // All three menu rows route to the order lists; the user lacks the licence flag, so 自营商品订单
        // is expected not to show. The status codes map to the labels asserted below: 3 to 待付款, 4
        // to 待发货, 5 to 待签收, 1 to 已取消, while the extra fields switch each row's buttons on or off.
        backend = new BackendStandIn().reply(MENU, "{\"code\":\"0000\",\"indexInfo\":[" + menuRow("邮乐订单", "ule_orderlist")
                        + "," + menuRow("自营商品订单", "ziyou_orderlist") + "," + menuRow("游之谷订单", "yzg_orderlist") + "]}")
                .reply(LIST, orders(order("o1", "3", "\"isCanCancel\":\"0\",\"isCanDelete\":\"0\"", parcel("", "苹果")),
                        order("o2", "4", "\"isCanDelete\":\"0\",\"showDeliveryBtn\":\"1\"", parcel("", "香梨")),
                        order("o3", "5", "\"isCanCancel\":\"0\",\"isCanDelete\":\"0\",\"isConfirmOrder\":\"true\"", parcel("", "橙子")),
                        order("o4", "1", "\"isCanCancel\":\"0\"", parcel("", "柚子"))))
                .reply(PAY, "{\"code\":\"0000\",\"data\":{\"payUrl\":\"http://127.0.0.1/pay.html\"}}")
                .reply("/mobilead/v2/recommend/indexFeaturedGet/app/0/ule_cancel_reason_new.html",
                        "{\"code\":\"0000\",\"indexInfo\":[{\"attribute1\":\"不想要了\"},{\"attribute1\":\"地址填错了\"}]}")
                .reply(NOTICE, OK).reply(CANCEL, OK).reply(CONFIRM, OK).reply(DELETE, OK).start();
        // The user is stored before the menu opens, so every request carries its id u1 and token.
        StartRun.storeUser(USER);
        // The server's action string, routed as HomeStoreFragment routes its ORDER_MANAGE action.
        ParseParamsModel action = new ParseParamsModel(StartRun.app()).splitByAndThreeChar("ui.OrderMenuActivity");
        Activity menu = StartRun.open(Router.newIntent(StartRun.app()).to(action.getToClass()).data(action.getData()).getIntent());
        StartRun.waitFor(menu, "游之谷订单");
        assertFalse(StartRun.screenText(menu).contains("自营商品订单"));

        StartRun.tap(menu, "邮乐订单");
        Activity orders = StartRun.next();
        RecyclerView list = list(orders);
        assertEquals(4, list.getAdapter().getItemCount());
        // Row 0 shows its one good (name, attribute 红, 9.9 as ¥9.90, count 1) and a due amount of
        // ¥100.00, matching the 120 order amount less the 20 paid; a row past payment shows the
        // 120 total instead.
        assertShown(list, 0, "待付款\n苹果\n红\n¥9.90\nx1\n共1件　待支付金额：\n¥100.00");
        assertShown(list, 1, "待发货\n香梨");
        assertShown(list, 1, "共1件　合计：\n¥120.00");
        assertShown(list, 2, "待签收\n橙子");
        assertShown(list, 3, "已取消\n柚子");

        StartRun.tap(row(list, 0), "去支付");
        // The pay form takes the order id, the order's businessType b1 and the listing_id 101 that
        // parcel gives every item.
        assertEquals("o1 b1 101", form(PAY, "escOrderIds") + " " + form(PAY, "businessType") + " " + form(PAY, "listingId"));
        Activity pay = StartRun.next();
        assertEquals(MyBusinessWebView.class, pay.getClass());
        assertEquals("http://127.0.0.1/pay.html", pay.getIntent().getStringExtra("load_url"));
        WebView page = StartRun.find(pay.getWindow().getDecorView(), WebView.class);
        // The page calls the native pay bridge method with callback cb1; next() takes the screen
        // that starts, and the test then waits until JavaScript naming cb1 has been sent back to
        // the page, whose payload reports result fail.
        StartRun.dsCall(page, "uleNativePay", "{\"tn\":\"T1\"}", "cb1");
        StartRun.next();
        StartRun.await(pay, () -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("cb1"));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\\\"result\\\":\\\"fail\\\""));

        StartRun.tap(row(list, 1), "发货提醒");
        // After the reminder goes out the row's remind button turns disabled, which is waited on
        // before the form is read.
        StartRun.await(orders, () -> !row(list, 1).findViewById(R.id.tv_order_notice).isEnabled());
        assertEquals("o2", form(NOTICE, "escOrderId"));
        StartRun.tap(row(list, 1), "取消订单");
        // Confirming with no reason chosen only toasts; sentAfterAWhile waits a second, so a
        // cancel request that did go out would still be counted.
        StartRun.tap(orders, "确定取消");
        assertEquals("请选择理由", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", sentAfterAWhile(CANCEL, "orderId").toString());
        // The reasons come from the cancel-reason config reply; choosing one and confirming turns
        // the row to 已取消 in place.
        StartRun.tap(orders, "地址填错了");
        StartRun.tap(orders, "确定取消");
        StartRun.await(orders, () -> shown(list, 1).contains("已取消\n香梨"));
        assertEquals("o2 地址填错了", form(CANCEL, "orderId") + " " + form(CANCEL, "cancelReason"));

        StartRun.tap(row(list, 2), "确认收货");
        StartRun.tap(orders, "确认签收");
        // Once receipt is confirmed the row reads 已签收 and also offers 去评价.
        StartRun.await(orders, () -> shown(list, 2).contains("已签收"));
        assertEquals("o3", form(CONFIRM, "escOrderId"));
        assertShown(list, 2, "去评价");

        StartRun.tap(row(list, 3), "删除订单");
        StartRun.tap(orders, "确认删除");
        // Deleting removes the row, so the count drops from four to three, and the form carries
        // the stored user id u1.
        StartRun.await(orders, () -> list.getAdapter().getItemCount() == 3);
        assertEquals("u1 o4", form(DELETE, "userID") + " " + form(DELETE, "escOrderId"));

        // The next reload answers with two other orders; the sent count is taken first, so the
        // reload can be proved to ask again.
        backend.reply(LIST, orders(order("o5", "4", "", parcel("", "葡萄")), order("o6", "4", "", parcel("", "西瓜"))));
        int sent = count(LIST);
        // Scrolling to row 0 puts the list at its top, where the pull with a positive distance
        // reloads and replaces every row.
        row(list, 0);
        StartRun.pull(orders, list, 600);
        StartRun.await(orders, () -> list.getAdapter().getItemCount() == 2 && shown(list, 1).contains("西瓜"));
        assertTrue(count(LIST) > sent);
    }

    /**
     * An order's detail from its row; confirming receipt there changes the row on return,
     * deleting there closes the detail and drops the row.
     */
    @Test
    public void detailShowsTheOrderConfirmsReceiptAndDeletes() throws Exception {
        // Primed but not started: openOrders reaches openMine, which adds the user-info reply and
        // starts the backend. o1's parcel has id 1, so it carries logistics id L1 and its detail
        // asks for a trace.
        backend = new BackendStandIn().reply(LIST, orders(order("o1", "5", "\"isCanCancel\":\"0\",\"isCanDelete\":\"0\","
                        + "\"isConfirmOrder\":\"true\",\"create_time\":\"2026-12-01 09:00:00\"", parcel("1", "苹果")),
                        order("o2", "1", "\"isCanCancel\":\"0\"", parcel("", "香梨"))))
                .reply(EXPRESS, traces("已到达北京分拣中心", "已揽收"))
                .reply(CONFIRM, OK).reply(DELETE, OK);
        Activity orders = openOrders();
        RecyclerView list = list(orders);

        StartRun.tap(row(list, 0), "苹果");
        Activity detail = StartRun.next();
        StartRun.waitFor(detail, "已到达北京分拣中心");
        String shown = StartRun.screenText(detail);
        // The trace's first line is the newest and heads the status block; the order JSON gives no
        // pay time, and the detail shows 暂无 for it.
        assertTrue(shown, shown.contains("待签收\n包裹正在赶来的路上\n已到达北京分拣中心\n2026-12-02 10:00:00"));
        assertTrue(shown, shown.contains("订单商品\n苹果\n红\n¥9.90\nx1")
                && shown.contains("实付金额\n¥20.00\n订单编号:　o1\n复制\n下单时间:　2026-12-01 09:00:00\n支付时间:　暂无"));
        assertFalse(shown, shown.contains("去评价"));
        // The express request carries the parcel's logistics id, logistics code and parcel id.
        assertEquals("L1 yt 1", form(EXPRESS, "expressId") + " " + form(EXPRESS, "expressCode") + " " + form(EXPRESS, "packageNum"));

        StartRun.tap(detail, "确认收货");
        StartRun.tap(detail, "确认签收");
        StartRun.waitFor(detail, "已签收\n您的购物已完成");
        assertEquals("o1", form(CONFIRM, "escOrderId"));
        detail.onBackPressed();
        // The finished detail's result is handed to the list by hand with receiveResult; on it the
        // list changes row 0 to signed and adds 去评价.
        shadowOf(orders).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        StartRun.await(orders, () -> shown(list, 0).contains("已签收\n苹果") && shown(list, 0).contains("去评价"));

        StartRun.tap(row(list, 1), "香梨");
        Activity second = StartRun.next();
        StartRun.tap(second, "删除订单");
        StartRun.tap(second, "确认删除");
        // Deleting from the detail finishes it; its result, passed back the same way, drops the
        // row from the list.
        StartRun.await(second, second::isFinishing);
        assertEquals("o2", form(DELETE, "escOrderId"));
        shadowOf(orders).receiveResult(second.getIntent(), shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
        StartRun.await(orders, () -> list.getAdapter().getItemCount() == 1);
    }

    /**
     * The order search from the order lists.
     */
    @Test
    public void searchSendsKeywordsListsResultsAndKeepsHistory() throws Exception {
        backend = new BackendStandIn().reply(LIST, orders(order("o1", "4", "", parcel("", "橙子")), order("o2", "4", "", parcel("", "柚子"))));
        Activity orders = openOrders();
        StartRun.tap(orders, "搜索");
        Activity search = StartRun.next();
        StartRun.tap(search, "搜索");
        // With an empty box the search sends no request, and the history shows its empty text.
        assertEquals("an empty search sends nothing", "[]", sentAfterAWhile(LIST, "keywords").toString());
        assertTrue(StartRun.screenText(search).contains("暂无搜索记录"));

        EditText box = search.findViewById(R.id.et_search);
        // Each reply is set before its search, so that search is the one that receives it.
        backend.reply(LIST, orders(order("o7", "4", "", parcel("", "苹果")), order("o8", "7", "", parcel("", "苹果干"))));
        box.setText("苹果");
        StartRun.tap(search, "搜索");
        RecyclerView list = list(search);
        StartRun.await(search, () -> list.getAdapter().getItemCount() == 2 && shown(list, 1).contains("已签收\n苹果干"));
        // The search request sends the typed words with yxdOrderFlag 2; the status 7 row reads
        // 已签收.
        assertEquals("苹果 2", form(LIST, "keywords") + " " + form(LIST, "yxdOrderFlag"));
        // orders sets order_count to the number of orders given, here 2; replacing it with 6
        // claims more pages, so pulling up can ask for the next.
        backend.reply(LIST, orders(order("o9", "5", "", parcel("", "香梨")), order("o10", "5", "", parcel("", "雪梨"))).replace("count\":\"2", "count\":\"6"));
        box.setText("香梨");
        StartRun.tap(search, "搜索");
        StartRun.await(search, () -> shown(list, 1).contains("待签收\n雪梨"));
        assertEquals("[苹果, 香梨]", sentAfterAWhile(LIST, "keywords").toString());
        backend.reply(LIST, orders(order("o11", "5", "", parcel("", "酥梨")), order("o12", "5", "", parcel("", "鸭梨"))).replace("count\":\"2", "count\":\"6"));
        // A pull with a negative distance at the list's end appends the next page, so two rows
        // become four.
        StartRun.pull(search, list, -600);
        StartRun.await(search, () -> list.getAdapter().getItemCount() == 4);
        // Tapping 搜索 again with the same words sends no request of its own, as the expected list
        // shows; the next pull goes on to startIndex 3.
        StartRun.tap(search, "搜索");
        row(list, 3);
        StartRun.pull(search, list, -600);
        assertEquals("[苹果 1, 香梨 1, 香梨 2, 香梨 3]", sentAfterAWhile(LIST, "keywords", "startIndex").toString());

        StartRun.tap(row(list, 1), "雪梨");
        Activity detail = StartRun.next();
        StartRun.waitFor(detail, "订单编号:　o10");
        // A touch on the box brings the history back, newest first, so 香梨 is listed before 苹果.
        long now = SystemClock.uptimeMillis();
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        StartRun.idle();
        assertTrue(StartRun.screenText(search).contains("搜索历史\n香梨\n苹果\n"));
        StartRun.tap(search, "苹果");
        // Tapping a history entry searches it again from startIndex 1.
        assertEquals("[苹果 1, 香梨 1, 香梨 2, 香梨 3, 苹果 1]", sentAfterAWhile(LIST, "keywords", "startIndex").toString());
    }

    /**
     * One parcel's trace, an order of three parcels, and the parcel messages.
     */
    @Test
    public void parcelsAreTracedCopiedAndTheirMessagesRead() throws Exception {
        // o1 has one tracked parcel; o2 has three, the last with no id and so no logistics id.
        backend = new BackendStandIn().reply(LIST, orders(order("o1", "5", "", parcel("1", "苹果")),
                        order("o2", "5", "", parcel("2", "香梨"), parcel("3", "橙子"), parcel("", "柚子"))))
                .reply(EXPRESS, traces("已到达北京分拣中心", "已揽收"))
                .reply("/appxiaodian/msg/list.do", "{\"code\":\"0000\",\"total\":2,\"data\":["
                        + "{\"title\":\"包裹已签收\",\"content\":\"您的包裹已由本人签收\",\"create_time\":\"2026-12-02 10:00:00\"},"
                        + "{\"title\":\"包裹已发出\",\"content\":\"您的包裹已从上海发出\",\"create_time\":\"2026-12-01 10:00:00\"}]}");
        Activity mine = openMine();
        StartRun.tap(mine, "我的订单");
        Activity orders = StartRun.next();
        RecyclerView list = list(orders);

        StartRun.tap(row(list, 0), "查看物流");
        Activity one = StartRun.next();
        StartRun.waitFor(one, "已揽收");
        // Trace lines show newest first with their times, under the carrier name and parcel number
        // from the reply.
        assertTrue(StartRun.screenText(one).contains("圆通速递\nYT001\n复制\n已到达北京分拣中心\n2026-12-02 10:00:00\n已揽收\n2026-12-01 10:00:00"));
        assertEquals("L1 1", form(EXPRESS, "expressId") + " " + form(EXPRESS, "packageNum"));
        StartRun.tap(one, "复制");
        // The copy button puts the parcel number on the clipboard and toasts.
        ClipboardManager clipboard = (ClipboardManager) StartRun.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("YT001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("包裹号已复制", ShadowToast.getTextOfLatestToast());

        StartRun.tap(row(list, 1), "查看物流");
        Activity more = StartRun.next();
        RecyclerView parcels = list(more);
        assertTrue(StartRun.screenText(more).contains("共3个包裹"));
        // In the parcel list each row shows the carrier name joined to its parcel id, here 3.
        assertShown(parcels, 1, "圆通速递:3");
        int traced = count(EXPRESS);
        // The untracked parcel only toasts and starts no screen, which peekNextStartedActivity
        // returning null confirms.
        StartRun.tap(row(parcels, 2), "柚子");
        assertEquals("暂无物流信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(StartRun.app()).peekNextStartedActivity());
        StartRun.tap(row(parcels, 1), "橙子");
        StartRun.waitFor(StartRun.next(), "已揽收");
        // Exactly one more express request is sent, for parcel 3.
        assertEquals("3 " + (traced + 1), form(EXPRESS, "packageNum") + " " + count(EXPRESS));

        StartRun.tap(mine, "消息中心");
        StartRun.tap(StartRun.next(), "物流消息");
        Activity messages = StartRun.next();
        StartRun.waitFor(messages, "包裹已发出");
        // The message list request carries a category and the stored user's id.
        assertEquals("1029 u1", form("/appxiaodian/msg/list.do", "category") + " " + form("/appxiaodian/msg/list.do", "userId"));
        StartRun.tap(messages, "包裹已签收");
        Activity message = StartRun.next();
        assertEquals(MessageDetail.class, message.getClass());
        assertTrue(StartRun.screenText(message).contains("包裹已签收\n2026-12-02 10:00:00\n您的包裹已由本人签收"));
    }

    /**
     * The review of a signed order's two goods, from its row.
     */
    @Test
    public void reviewOfASignedOrdersGoodsSendsOneCommentEach() throws Exception {
        // Status 7 with isOrderComment true gives the row a 去评价 button; its one parcel holds two
        // goods, item ids 1 and 2.
        backend = new BackendStandIn().reply(LIST, orders(order("o1", "7", "\"isOrderComment\":\"true\"", parcel("1", "苹果", "香梨")),
                        order("o2", "4", "", parcel("", "橙子"))))
                .reply("/api/mobile/indexFeaturedGet.do", "{\"code\":\"0000\",\"indexInfo\":["
                        + "{\"default_text\":\"宝贝很好\",\"label_text\":\"质量好\",\"minversion\":\"0\",\"maxversion\":\"999999\"},"
                        + "{\"default_text\":\"宝贝很好\",\"label_text\":\"发货快\",\"minversion\":\"0\",\"maxversion\":\"999999\"}]}")
                .reply(COMMENT, "{\"code\":\"0000\",\"message\":\"评价成功\"}");
        Activity orders = openOrders();
        RecyclerView list = list(orders);
        StartRun.tap(row(list, 0), "去评价");
        Activity review = StartRun.next();
        RecyclerView goods = list(review);
        // Three items are expected: one per good plus a last one holding 提交评价. Each comment box
        // starts with the default text of the label reply, and each good shows the 商品质量 rating.
        StartRun.await(review, () -> goods.getAdapter().getItemCount() == 3);
        EditText first = row(goods, 0).findViewById(R.id.et_comment_content);
        EditText second = row(goods, 1).findViewById(R.id.et_comment_content);
        assertEquals("宝贝很好", second.getText().toString());
        assertShown(goods, 0, "商品质量");
        assertShown(goods, 1, "商品质量");

        // Clearing one comment blocks the whole submit: there is a toast and no request for either
        // good.
        first.setText("");
        StartRun.tap(row(goods, 2), "提交评价");
        assertEquals("您没有输入评论内容哟", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", sentAfterAWhile(COMMENT, "content").toString());

        first.setText("很甜");
        second.setText("多汁");
        StartRun.tap(row(goods, 2), "提交评价");
        StartRun.await(review, review::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // One request per good, sorted because the two may arrive in either order; productId takes
        // the item id, 1 or 2.
        List<String> sent = sentAfterAWhile(COMMENT, "escOrderId", "productId", "content");
        sent.sort(null);
        assertEquals("[o1 1 很甜, o1 2 多汁]", sent.toString());
        // Only the result code is passed back, and on it the list drops 去评价 from the row.
        shadowOf(orders).receiveResult(review.getIntent(), shadowOf(review).getResultCode(), null);
        StartRun.await(orders, () -> !shown(list, 0).contains("去评价"));
    }

    /**
     * The cancelled commissions, started as the store header starts them.
     */
    @Test
    public void cancelledCommissionsPageUntilTheTotal() throws Exception {
        String path = "/yzgApiWAR/ylxd/wallet/todayCancelOrder.do";
        // The reply claims a total of 3 but holds two rows, so one more page is due.
        backend = new BackendStandIn().reply(path, commissions(cancelled("C1", "12.5"), cancelled("C2", "8"))).start();
        StartRun.storeUser(USER);
        Activity screen = StartRun.open(Router.newIntent(StartRun.app()).to(CancelCommissionActivity.class).getIntent());
        RecyclerView list = list(screen);
        StartRun.await(screen, () -> list.getAdapter().getItemCount() == 2);
        // Amounts show two decimals (12.5 as 12.50), and both times drop the year and the seconds.
        assertShown(list, 0, "订单号：C1\n12.50\n支付时间：12-01 10:00\n退款完成时间：12-02 11:30");
        assertShown(list, 1, "订单号：C2\n8.00");
        // The first request asks for page 1 with a page size of 20.
        assertEquals("1 20", form(path, "pageIndex") + " " + form(path, "pageSize"));

        // The second page holds only the third row.
        backend.reply(path, commissions(cancelled("C3", "3")));
        StartRun.pull(screen, list, -600);
        StartRun.await(screen, () -> list.getAdapter().getItemCount() == 3);
        assertShown(list, 2, "订单号：C3\n3.00");
        assertEquals("2", form(path, "pageIndex"));
        // With three rows loaded, equal to the total, the next pull asks nothing more and the list
        // shows its end text.
        StartRun.pull(screen, list, -600);
        assertEquals("past the total nothing more is asked", "[1, 2]", sentAfterAWhile(path, "pageIndex").toString());
        assertTrue(StartRun.screenText(screen).contains("没有更多数据了"));
    }

    /**
     * Starts from the launcher with the stored user, taps the 我的 tab, then 我的订单.
     */
    private Activity openOrders() throws Exception {
        StartRun.tap(openMine(), "我的订单");
        return StartRun.next();
    }

    /**
     * Starts from the launcher with the stored user and taps the last bottom tab, 我的.
     */
    private Activity openMine() throws Exception {
        // The user-info reply is added before start, which is why the callers prime the backend
        // but leave it unstarted.
        backend.reply("/ylxduser/user/getUserInfo.do", "{\"code\":\"0000\",\"encrypt\":true,\"data\":{\"usrName\":\"店主\"}}").start();
        StartRun.storeUser(USER);
        Activity slide = StartRun.follow(StartRun.launchIntent());
        // The bar's first child holds the tabs, and the last of them is 我的.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) slide.findViewById(R.id.bottom_navigation_bar)).getChildAt(0);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        StartRun.waitFor(slide, "我的订单");
        return slide;
    }

    /**
     * An order-menu row of the server's config, opening the order lists.
     */
    private static String menuRow(String title, String logTitle) {
        // Every row routes to ui.UleOrderActivity; the title is the text the test taps on the
        // menu.
        return "{\"title\":\"" + title + "\",\"log_title\":\"" + logTitle + "\",\"android_action\":\"ui.UleOrderActivity\","
                + "\"min_version\":\"0\",\"max_version\":\"999\"}";
    }

    private static String orders(String... orders) {
        // order_count is the number of orders passed, which tests rewrite in the string to claim
        // more pages.
        return "{\"code\":\"0000\",\"orderInfo\":{\"order_count\":\"" + orders.length + "\",\"order\":[" + String.join(",", orders) + "]}}";
    }

    /**
     * An order of 120.00 with 20.00 paid, in the status, with the fields and parcels given.
     */
    private static String order(String id, String status, String fields, String... parcels) {
        // esc_orderid and order_id both take the id, and every order is 120 with 20 paid. The
        // extra fields get a trailing comma only when present, so an empty fields string still
        // yields valid JSON.
        return "{\"esc_orderid\":\"" + id + "\",\"order_id\":\"" + id + "\",\"order_status\":\"" + status + "\",\"orderTag\":\"\","
                + "\"businessType\":\"b1\",\"order_amount\":\"120\",\"pay_amount\":\"20\",\"productAmount\":\"120\",\"transName\":\"张三\","
                + "\"transMobile\":\"13800000000\",\"transProvince\":\"北京\",\"transCity\":\"北京市\",\"transArea\":\"东城区\","
                + "\"transTown\":\"\",\"transAddress\":\"一号院\","
                + (fields.isEmpty() ? "" : fields + ",") + "\"delevery\":[" + String.join(",", parcels) + "]}";
    }

    /**
     * A parcel with the goods (item ids 1, 2, ...); with an id it has its tracking numbers.
     */
    private static String parcel(String id, String... goods) {
        List<String> items = new ArrayList<>();
        for (String each : goods) {
            // item_id counts from 1 as items are added, so two goods give ids 1 and 2; every item
            // has listing 101, price 9.9 and attribute 红.
            items.add("{\"item_id\":\"" + (items.size() + 1) + "\",\"listing_id\":\"101\",\"product_name\":\"" + each + "\","
                    + "\"product_pic\":\"\",\"product_num\":\"1\",\"sal_price\":\"9.9\",\"attributes\":\"红\",\"is_comment\":\"false\"}");
        }
        // An empty id also gives an empty logisticsId, which makes an untracked parcel; id 1 gives
        // L1.
        return "{\"package_id\":\"" + id + "\",\"logisticsId\":\"" + (id.isEmpty() ? "" : "L" + id) + "\",\"logisticsCode\":\"yt\","
                + "\"logisticsName\":\"圆通速递\",\"order_status_text\":\"已发货\",\"prd\":[" + String.join(",", items) + "]}";
    }

    /**
     * A page of cancelled commissions, of three in all.
     */
    private static String commissions(String... rows) {
        // total is always 3, whatever rows the page holds.
        return "{\"code\":\"0000\",\"data\":{\"result\":{\"total\":3,\"list\":[" + String.join(",", rows) + "]}}}";
    }

    private static String cancelled(String order, String amount) {
        return "{\"escOrderId\":\"" + order + "\",\"commissionAmount\":\"" + amount + "\","
                + "\"paymentTime\":\"2026-12-01 10:00:00\",\"refundTime\":\"2026-12-02 11:30:00\"}";
    }

    /**
     * A parcel's trace, newest first, in the shape ExpressDetailModel reads.
     */
    private static String traces(String... lines) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lines.length; i++) {
            // Each line's day is the line count less its index, so with two lines the first gets
            // the later day, keeping the newest first.
            rows.add("{\"map\":{\"content\":\"" + lines[i] + "\",\"dealTime\":\"2026-12-0" + (lines.length - i) + " 10:00:00\"}}");
        }
        return "{\"code\":\"0000\",\"data\":{\"map\":{\"expressName\":\"圆通速递\",\"packageNo\":\"YT001\","
                + "\"expressData\":{\"myArrayList\":[" + String.join(",", rows) + "]}}}}";
    }

    /**
     * The order list of the page shown.
     */
    private static RecyclerView list(Activity screen) throws Exception {
        // Each try clears the finds and waits until a shown, on-screen list with items has laid
        // out at least one child; the first found in depth-first order is the one taken.
        List<View> found = new ArrayList<>();
        StartRun.await(screen, () -> {
            found.clear();
            collect(screen.getWindow().getDecorView(), found);
            return !found.isEmpty() && ((RecyclerView) found.get(0)).getChildCount() > 0;
        });
        return (RecyclerView) found.get(0);
    }

    private static void collect(View view, List<View> found) {
        // A matching list is not searched inside, while a hidden, off-screen or empty one is
        // passed over and its children are searched instead.
        if (view.isShown() && view.getGlobalVisibleRect(new Rect()) && view instanceof RecyclerView
                && ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * The row at the position, scrolled into view.
     */
    private static View row(RecyclerView list, int position) {
        // Scrolling and idling lay the row out, so a holder exists for the position when it is
        // looked up.
        list.scrollToPosition(position);
        StartRun.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertShown(RecyclerView list, int position, String text) {
        String shown = shown(list, position);
        assertTrue(shown, shown.contains(text));
    }

    private static String shown(RecyclerView list, int position) {
        return StartRun.shownText(row(list, position));
    }

    /**
     * The fields of each request to the path that has the first, joined by spaces, in the order
     * sent, a second from now.
     */
    private List<String> sentAfterAWhile(String path, String... fields) throws Exception {
        // The one-second wait and the idle let late requests land before the calls are read. A
        // call counts only if it has the first field, and an empty result means no such request
        // went out.
        Thread.sleep(1000);
        StartRun.idle();
        List<String> sent = new ArrayList<>();
        for (BackendStandIn.Call call : backend.getCalls()) {
            if (call.path.equals(path) && call.form.containsKey(fields[0])) {
                List<String> values = new ArrayList<>();
                for (String field : fields) {
                    values.add(call.form.get(field));
                }
                sent.add(String.join(" ", values));
            }
        }
        return sent;
    }

    private int count(String path) {
        // Compared before and after an action, this proves the action sent a new request to the
        // path.
        return StartRun.calls(backend, path).size();
    }

    /**
     * The field of the last request for the path, waiting up to ten seconds for one.
     */
    private String form(String path, String field) throws Exception {
        // Idling until at least one call to the path is recorded means a request still in flight
        // is waited for rather than missed.
        StartRun.idleUntil(() -> count(path) > 0);
        return StartRun.callTo(backend, path).form.get(field);
    }
}
