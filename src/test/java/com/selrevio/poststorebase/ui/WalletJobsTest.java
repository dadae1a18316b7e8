package com.selrevio.poststorebase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.norvavel.ule.basenet.util.DESSecret;
import com.selrevio.poststore.StartRun;
import com.selrevio.poststore.backend.BackendStandIn;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.ui.fragment.IncomeBalanceFragment;
import com.selrevio.poststorebase.ui.fragment.MyUsableCouponFragment;
import com.selrevio.poststorebase.ui.fragment.MyUsedCouponFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The wallet jobs, each started from the launcher with a stored user and tapped
 * through from the 我的 tab, the backend stand-in answering. The screen is a phone's height, so
 * that the lists show their rows below the headers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class WalletJobsTest {
    /**
     * A generic success reply, reused by endpoints whose only visible effect is a toast or a
     * closed screen.
     */
    private static final String OK = "{\"code\":\"0000\",\"message\":\"成功\"}";
    /**
     * The card-list path is shared by the withdrawal and bank-card tests, and
     * bankCardsUnbindAndBind points it at a new reply before binding.
     */
    private static final String LIST_CARDS = "/yzgApiWAR/wallet/listBindingCard.do";
    /**
     * Each of the two cards has a plain cardNo and a separate cardNoCipher, so the tests can tell
     * which one the app sends: withdrawal and unbind both send the cipher, c1.
     */
    private static final String CARDS = "{\"code\":\"0000\",\"data\":{\"bankCardList\":["
            + "{\"cardNo\":\"62170001\",\"cardNoCipher\":\"c1\",\"usrName\":\"张三\",\"mobileNumber\":\"138****0000\"},"
            + "{\"cardNo\":\"62170002\",\"cardNoCipher\":\"c2\",\"usrName\":\"张三\",\"mobileNumber\":\"138****0000\"}]}}";

    /** The wallet rows the server configures: the wallet total, bounties and gold coins. */
    private static final String WALLET_INDEX = "/yzgApiWAR/wallet/getNewWalletIndex.do";
    /**
     * Serves SERVER_WALLET, which decides the rows that openFromWallet can tap by title.
     */
    private static final String WALLET_CONFIG = "/mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_wallet.html";
    /**
     * Builds three rows: a group 1 total row with no action, and two group 3 rows whose
     * android_action names the screen a tap opens.
     */
    private static final String SERVER_WALLET = "{\"code\":\"0000\",\"indexInfo\":["
            + walletRow("1", "", "总资产(元)", "") + "," + walletRow("3", "Wallet_Bounty", "奖励金", "ui.BountyListActivity") + ","
            + walletRow("3", "Wallet_UleMoney", "邮金币", "ui.UleMoneyActivity") + "]}";

    /**
     * Set by each test before openMine; openMine adds the user-info reply and starts it, so
     * calling openMine with it unset fails on a null.
     */
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Checks the total across refreshes and the rows that open the card screens.
     */
    @Test
    public void walletOverviewRowsBalancesTotalAndRefresh() throws Exception {
        backend = new BackendStandIn().reply(WALLET_INDEX, "{\"code\":\"0000\",\"data\":{\"commissionBalance\":\"100.5\","
                + "\"uleCardBalance\":\"20\",\"useableCouponCount\":\"3\",\"bindingCardCount\":\"2\"}}");
        StartRun.click(openMine().findViewById(R.id.uiv_wallet));
        Activity wallet = StartRun.next();
        // The total is commissionBalance plus uleCardBalance, formatted to two places: 100.5 + 20
        // = 120.50.
        StartRun.waitFor(wallet, "总资产(元)\n120.50");
        String shown = StartRun.screenText(wallet);
        // Both balances are padded to two decimals, while the coupon count 3 and card count 2 are
        // shown bare, each with its unit.
        assertTrue(shown, shown.contains("我的资产\n推广佣金\n¥\n100.50\n>\nU乐卡\n¥\n20.00\n>\n优惠券\n3\n张\n>\n银行卡\n2\n张\n>\n实名认证"));

        // Swaps the reply before the pull, so the refresh must fetch again: 200 + 20 = 220.00.
        backend.reply(WALLET_INDEX, "{\"code\":\"0000\",\"data\":{\"commissionBalance\":\"200\",\"uleCardBalance\":\"20\"}}");
        StartRun.pull(wallet, wallet.findViewById(R.id.rv_common_recycler_view), 600);
        StartRun.waitFor(wallet, "总资产(元)\n220.00");
        backend.reply(WALLET_INDEX, "{\"code\":\"0000\",\"data\":{\"commissionBalance\":\"1200\",\"uleCardBalance\":\"20\"}}");
        StartRun.pull(wallet, wallet.findViewById(R.id.rv_common_recycler_view), 600);
        // 1200 + 20 is shown as 1220.00 with no thousands separator, unlike the coin screen's
        // 1,280.00.
        StartRun.waitFor(wallet, "总资产(元)\n1220.00");

        StartRun.tap(wallet, "U乐卡");
        Activity card = StartRun.next();
        assertEquals(UleCardActivity.class, card.getClass());
        StartRun.waitFor(card, "20.00");
        StartRun.tap(wallet, "银行卡");
        assertEquals(BankCardActivity.class, StartRun.next().getClass());
    }

    /**
     * The amount field validates against the balance before the apply button comes on.
     */
    @Test
    public void withdrawSendsAmountWithinTheLimitToTheCard() throws Exception {
        backend = new BackendStandIn()
                .reply("/yzgApiWAR/wallet/getCommissionIndex.do",
                        "{\"code\":\"0000\",\"data\":{\"balance\":\"100\",\"unIssueCms\":\"-12.5\"}}")
                .reply("/yzgApiWAR/wallet/queryRealnameCertificationInfo.do",
                        "{\"code\":\"0000\",\"data\":{\"certificationInfo\":{\"usrName\":\"张三\"}}}")
                .reply(LIST_CARDS, CARDS)
                .reply("/yzgApiWAR/wallet/accountWithdrawApply.do",
                        "{\"code\":\"0000\",\"message\":\"提现申请已受理\",\"data\":{\"presentRecordHint\":\"一至三个工作日到账\"}}");
        StartRun.tap(openMine(), "推广佣金");
        Activity income = StartRun.next();
        StartRun.waitFor(income, "100.00");
        // unIssueCms arrives as -12.5 and is expected as 12.50, so the sign is not displayed.
        assertTrue(StartRun.screenText(income).contains("12.50"));

        StartRun.tap(income, "提现");
        Activity withdraw = StartRun.next();
        // cardNo 62170001 is shown in groups of four separated by three spaces; waiting for it
        // means the card list has loaded.
        StartRun.waitFor(withdraw, "6217   0001");
        EditText amount = withdraw.findViewById(R.id.et_want_withdraw_money);
        View apply = withdraw.findViewById(R.id.tv_confirm_apply);
        amount.setText("150");
        // 150 is over the balance of 100, so the field raises a toast and turns the apply button
        // off.
        assertEquals("申请提现金额已超限", ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isEnabled());
        // 80.5 lies within the balance, so the button comes back on; the app then sends the amount
        // as 80.50.
        amount.setText("80.5");
        assertTrue(apply.isEnabled());
        // Two taps are needed: the apply button opens a confirmation, and its confirm button sends
        // the request.
        StartRun.tap(withdraw, "申请提现");
        StartRun.tap(withdraw, "确认提现");
        StartRun.waitFor(withdraw, "提现申请已受理");
        assertTrue(StartRun.screenText(withdraw).contains("80.50"));
        Map<String, String> form = StartRun.callTo(backend, "/yzgApiWAR/wallet/accountWithdrawApply.do").form;
        assertEquals("80.50", form.get("transMoney"));
        // bankCode holds the first card's cardNoCipher, not its cardNo.
        assertEquals("c1", form.get("bankCode"));
        assertEquals("A002", form.get("accTypeId"));
    }

    /**
     * Unbinds the first card and then binds a new card through the two-step form.
     */
    @Test
    public void bankCardsUnbindAndBind() throws Exception {
        backend = new BackendStandIn().reply(LIST_CARDS, CARDS)
                .reply("/yzgApiWAR/ylxd/wallet/closeQuickPay.do", OK)
                .reply("/yzgApiWAR/wallet/sendCodeSMS.do", OK)
                .reply("/yzgApiWAR/wallet/signSubmit.do", OK);
        StartRun.tap(openMine(), "银行卡");
        Activity cards = StartRun.next();
        StartRun.waitFor(cards, "6217   0002");
        assertTrue(StartRun.screenText(cards).contains("6217   0001"));
        StartRun.tap(cards, "编辑");
        StartRun.tap(cards, "解绑");
        StartRun.tap(cards, "确认解除绑定");
        // Waits until the first card is gone from the list, which needs the unbind call and the
        // list's redraw.
        StartRun.await(cards, () -> !StartRun.screenText(cards).contains("6217   0001"));
        assertEquals("c1", StartRun.callTo(backend, "/yzgApiWAR/ylxd/wallet/closeQuickPay.do").form.get("cardNo"));

        StartRun.tap(cards, "+ 绑定新银行卡");
        Activity bind = StartRun.next();
        ((EditText) bind.findViewById(R.id.et_bankCard_no)).setText("6217000000000003");
        ((EditText) bind.findViewById(R.id.et_bankCard_user_name)).setText("张三");
        StartRun.tap(bind, "下一步");
        // After the first step the 16-digit number is masked, with the first three and last five
        // digits kept: 621 + 8 stars + 00003.
        StartRun.waitFor(bind, "621********00003");
        ((EditText) bind.findViewById(R.id.et_userId_no)).setText("110101199001011234");
        ((EditText) bind.findViewById(R.id.et_bankCard_phone)).setText("13800000000");
        StartRun.tap(bind, "获取验证码");
        StartRun.await(bind, () -> "请求成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sms = StartRun.callTo(backend, "/yzgApiWAR/wallet/sendCodeSMS.do").form;
        // The SMS request carries the full name, card number, ID number and phone together, as
        // four form fields.
        assertEquals("张三 6217000000000003 110101199001011234 13800000000", sms.get("account_name") + " "
                + sms.get("account_number") + " " + sms.get("account_idNumber") + " " + sms.get("account_mobile"));
        ((EditText) bind.findViewById(R.id.et_bankCard_code)).setText("123456");
        // The rule checkbox is ticked before the bind tap.
        bind.findViewById(R.id.cb_bindPostCard_rule_rule).performClick();
        // Changes the card list before binding, so the cards screen reloads with the new card in
        // place of 62170002.
        backend.reply(LIST_CARDS, CARDS.replace("62170002", "6217000000000003"));
        StartRun.tap(bind, "绑定");
        StartRun.await(bind, bind::isFinishing);
        assertEquals("123456", StartRun.callTo(backend, "/yzgApiWAR/wallet/signSubmit.do").form.get("account_validatecode"));
        // Robolectric does not hand the finished activity's result back, so bind's result code is
        // delivered to the cards screen by hand, which sets off the reload.
        shadowOf(cards).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), null);
        // The new 16-digit number is shown in four groups of four.
        StartRun.waitFor(cards, "6217   0000   0000   0003");
    }

    /**
     * Covers the pending commission list, withdrawal records and the statement with its date
     * search.
     */
    @Test
    public void incomeRecordsAndStatements() throws Exception {
        backend = new BackendStandIn()
                .reply("/yzgApiWAR/wallet/findTradingCommission.do", "{\"code\":\"0000\",\"data\":{\"result\":{"
                        + "\"Total\":3,\"unIssueCms\":\"9.5\",\"orderDetail\":[{\"paymentCommission\":\"12.5\",\"escOrderId\":\"o1\","
                        + "\"issueStatusDesc\":\"待发放\",\"orderStatus\":\"7\",\"completeTime\":\"2026-12-01 10:00:00\"},"
                        + "{\"escOrderId\":\"o3\",\"issueStatusDesc\":\"待结算\",\"orderStatus\":\"4\"},"
                        + "{\"paymentCommission\":\"-3\",\"escOrderId\":\"o2\",\"issueStatusDesc\":\"已扣回\",\"orderStatus\":\"4\"}]}}}")
                .reply("/yzgApiWAR/wallet/getWithdrawSummary.do", "{\"code\":\"0000\",\"data\":{\"auditingAmount\":\"50\","
                        + "\"approvalAmount\":\"-200\",\"totalCount\":2,\"list\":[{\"bankOrgan\":\"邮储银行\",\"bankCode\":\"0001\","
                        + "\"orderMoney\":\"-50\",\"status\":\"1\",\"statusText\":\"审核中\"},{\"bankOrgan\":\"邮储银行\","
                        + "\"bankCode\":\"0002\",\"orderMoney\":\"-200\",\"status\":\"2\",\"statusText\":\"已到账\"}]}}")
                .reply("/yzgApiWAR/wallet/queryAccountTransDetail.do", "{\"code\":\"0000\",\"data\":{\"count\":2,"
                        + "\"accountTransList\":[{\"transId\":\"T1\",\"transFlag\":\"D\",\"transMoney\":\"5.00\",\"statusText\":\"佣金\"},"
                        + "{\"transId\":\"T2\",\"transFlag\":\"E\",\"transMoney\":\"8.00\",\"statusText\":\"提现\"}]}}");
        StartRun.tap(openMine(), "推广佣金");
        Activity income = StartRun.next();
        StartRun.tap(income, "待发放佣金(元)");
        Activity pending = StartRun.next();
        // Waits for o2, the last row in the reply, so the checks below see the whole list.
        StartRun.waitFor(pending, "订单号：o2");
        String shown = StartRun.screenText(pending);
        // Positive amounts get a plus sign and two decimals (12.5 becomes +12.50), negatives keep
        // the minus (-3 becomes -3.00), and unIssueCms 9.5 appears as 9.50.
        assertTrue(shown, shown.contains("+12.50\n待发放") && shown.contains("-3.00\n已扣回") && shown.contains("9.50"));
        // A record without an amount is still listed, with no amount shown.
        assertTrue(shown, shown.contains("订单号：o3\n待结算"));

        StartRun.tap(income, "提现记录");
        Activity records = StartRun.next();
        StartRun.waitFor(records, "(尾号0002)");
        shown = StartRun.screenText(records);
        // The summary drops the sign of approvalAmount, -200 becoming 200.00, and each record
        // shows the last four digits of its bankCode.
        assertTrue(shown, shown.contains("50.00\n审核中(元)\n200.00\n已到账(元)") && shown.contains("审核中\n"));

        StartRun.tap(income, "收支明细");
        Activity statement = StartRun.next();
        // Opening the statement sends three requests: one each with transFlag D and E and one with
        // no flag, so the sorted list reads D, E, null.
        StartRun.await(statement, () -> flagsSent().size() == 3);
        assertEquals("[D, E, null]", flagsSent().toString());
        // Earned holds the fragment whose date fields and search button are used below.
        Fragment earned = StartRun.fragment(statement, IncomeBalanceFragment.class);
        StartRun.waitFor(statement, "+5.00");
        // Tapping a row by its transId opens the detail screen, which shows the flag as a sign: D
        // gives +5.00.
        StartRun.tap(statement, "T1");
        StartRun.waitFor(StartRun.next(), "收支详情\n佣金\n+5.00\n流水号\nT1");

        // An end date before the start date clears the start date; the search sends the end alone.
        StartRun.click(earned.getView().findViewById(R.id.ll_end_time));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar end = Calendar.getInstance();
        // Sixty days back from today.
        end.add(Calendar.DAY_OF_MONTH, -60);
        picker.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartRun.idle();
        assertEquals("", ((TextView) earned.getView().findViewById(R.id.tv_start_time)).getText().toString());
        StartRun.click(earned.getView().findViewById(R.id.tv_search));
        // The search is the fourth statement request.
        StartRun.await(statement, () -> flagsSent().size() == 4);
        Map<String, String> search = StartRun.callTo(backend, "/yzgApiWAR/wallet/queryAccountTransDetail.do").form;
        // The end date is sent formatted yyyy-MM-dd, and beginTime is absent rather than sent
        // empty.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()), search.get("endTime"));
        assertFalse(search.containsKey("beginTime"));
    }

    /**
     * Covers the bounty totals, the tab filters, pull refresh and load-more, and the detail view.
     */
    @Test
    public void bountiesTotalsTabsAndDetail() throws Exception {
        backend = new BackendStandIn().reply(WALLET_CONFIG, SERVER_WALLET)
                .reply("/yzgApiWAR/ylxd/wallet/queryRewardTotal.do", "{\"code\":\"0000\",\"data\":{\"rewardTotal\":\"30\","
                        + "\"balance\":\"20\",\"delayBalance\":\"10\",\"tip\":\"奖励金次月到账\"}}")
                .reply("/yzgApiWAR/ylxd/wallet/queryRewardDetailList.do", "{\"code\":\"0000\",\"data\":{\"count\":2,"
                        + "\"accountTransList\":[{\"transId\":\"B1\",\"transFlag\":\"D\",\"transMoney\":\"6.00\",\"statusText\":\"拉新奖励\","
                        + "\"remark\":\"邀请店主;首单完成\"},{\"transId\":\"B2\",\"transFlag\":\"E\",\"transMoney\":\"2.00\",\"statusText\":\"扣回\"}]}}");
        Activity bounties = openFromWallet("奖励金");
        StartRun.waitFor(bounties, "+6.00");
        String shown = StartRun.screenText(bounties);
        assertTrue(shown, shown.contains("30.00") && shown.contains("20.00") && shown.contains("10.00")
                && shown.contains("奖励金次月到账") && shown.contains("-2.00"));
        StartRun.tap(bounties, "收入");
        StartRun.tap(bounties, "支出");
        // The first load sends an empty flag, then the two tabs send D and E, in the order of the
        // taps.
        StartRun.await(bounties, () -> StartRun.values(backend, "/yzgApiWAR/ylxd/wallet/queryRewardDetailList.do", "transFlag")
                .toString().equals("[, D, E]"));
        // Only one totals request is sent, with clientCallType APP; the tab taps do not repeat it.
        assertEquals("[APP]", StartRun.values(backend, "/yzgApiWAR/ylxd/wallet/queryRewardTotal.do", "clientCallType").toString());

        String list = "/yzgApiWAR/ylxd/wallet/queryRewardDetailList.do";
        View rows = bounties.findViewById(R.id.rv_common_recycler_view);
        // A count of 21 with one row lets more pages be loaded.
        backend.reply(list, "{\"code\":\"0000\",\"data\":{\"count\":21,\"accountTransList\":[{\"transId\":\"B1\",\"transFlag\":\"D\","
                + "\"transMoney\":\"6.00\",\"remark\":\"邀请店主;首单完成\"}]}}");
        // A pull down refreshes from the first page and replaces the list, so B2 no longer shows.
        StartRun.pull(bounties, rows, 600);
        StartRun.await(bounties, () -> !StartRun.screenText(bounties).contains("B2"));
        // A pull up loads the next page; an error reply shows its message as a toast.
        backend.reply(list, "{\"code\":\"1001\",\"message\":\"系统繁忙\"}");
        StartRun.pull(bounties, rows, -600);
        StartRun.await(bounties, () -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
        backend.reply(list, "{\"code\":\"0000\",\"data\":{\"count\":21,\"accountTransList\":[{\"transId\":\"B21\",\"transFlag\":\"D\",\"transMoney\":\"9.00\"}]}}");
        StartRun.pull(bounties, rows, -600);
        // Page indexes across the run: first load, two tabs and the refresh ask for page 1, then
        // the failed load-more and its retry both ask for page 2, so a failed page does not
        // advance the index.
        StartRun.idleUntil(() -> StartRun.calls(backend, list).size() == 6);
        assertEquals("[1, 1, 1, 1, 2, 2]", StartRun.values(backend, list, "pageIndex").toString());
        StartRun.waitFor(bounties, "+9.00");

        StartRun.tap(bounties, "B1");
        // The remark is split at the semicolon into two lines on the detail screen.
        StartRun.waitFor(StartRun.next(), "邀请店主\n首单完成");
    }

    /**
     * Shows the card balance and its cards, then a failed refresh that keeps the rows already
     * shown.
     */
    @Test
    public void uleCardBalanceCardsAndRefreshError() throws Exception {
        backend = new BackendStandIn()
                .reply(WALLET_INDEX, "{\"code\":\"0000\",\"data\":{\"uleCardBalance\":\"88.8\"}}")
                .reply("/yzgApiWAR/wallet/getUleCardList.do", "{\"code\":\"0000\",\"data\":["
                        + "{\"parValue\":\"100\",\"balance\":\"60.8\",\"cardNo\":\"88880001\"},"
                        + "{\"parValue\":\"50\",\"balance\":\"28\",\"cardNo\":\"88880002\"}]}");
        Activity card = openFromWallet("U乐卡");
        // cardNo 88880002 is shown in two groups of four with one space.
        StartRun.waitFor(card, "8888 0002");
        String shown = StartRun.screenText(card);
        // The header balance 88.8 is padded to 88.80, while each card's parValue and balance are
        // shown as sent: 60.8 and 28.
        assertTrue(shown, shown.contains("88.80") && shown.contains("100\n余额 \n60.8\n8888 0001") && shown.contains("50\n余额 \n28\n"));

        backend.reply("/yzgApiWAR/wallet/getUleCardList.do", "{\"code\":\"1001\",\"message\":\"系统繁忙\"}");
        StartRun.pull(card, card.findViewById(R.id.rv_common_recycler_view), 600);
        StartRun.await(card, () -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // Two requests carry the p field, the first load and the failed refresh; the rows from the
        // first stay on screen.
        assertEquals(2, StartRun.values(backend, "/yzgApiWAR/wallet/getUleCardList.do", "p").size());
        assertTrue(StartRun.screenText(card).contains("8888 0002"));
    }

    /**
     * Checks the coin total, the banner tip and the last reward.
     */
    @Test
    public void goldCoinsTipBalanceAndLastReward() throws Exception {
        backend = new BackendStandIn().reply(WALLET_CONFIG, SERVER_WALLET)
                .reply("/mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_index_banner.html",
                        "{\"code\":\"0000\",\"indexInfo\":[{\"attribute3\":\"邮金币可抵现金\",\"imageUrl\":\"\"},{\"attribute3\":\"\"}]}")
                .reply("/yzgApiWAR/award/getVillageGoldCount.do", "{\"code\":\"0000\",\"data\":{\"pointTotal\":\"1280\","
                        + "\"goldNum\":\"30\",\"rewardTime\":\"2026-12-01 08:00:00\"}}");
        Activity coins = openFromWallet("邮金币");
        // pointTotal 1280 is shown with a thousands separator and two decimals.
        StartRun.waitFor(coins, "1,280.00");
        String shown = StartRun.screenText(coins);
        // Only the date part of rewardTime is shown, goldNum 30 becomes 30.00, and the tip comes
        // from the first banner item's attribute3.
        assertTrue(shown, shown.contains("最近一次奖励：\n2026-12-01 \n30.00") && shown.contains("邮金币可抵现金"));
        // villageNo is not the stored orgCode 100001 in plain form but its DESSecret encryption
        // with the app config's IV.
        assertEquals(DESSecret.encryptDES("100001", "<DES_KEY>", com.selrevio.poststorebase.config.Config.DES_IV),
                StartRun.callTo(backend, "/yzgApiWAR/award/getVillageGoldCount.do").form.get("villageNo"));
    }

    /**
     * Covers both coupon tabs and the goods list for one coupon.
     */
    @Test
    public void couponsUsableUsedAndGoodsForCoupon() throws Exception {
        backend = new BackendStandIn()
                .reply("/ylxditem/store/listingCoupon.do", "{\"code\":\"0000\",\"data\":{\"couponTotal\":\"2\",\"couponInfo\":["
                        + "{\"desc\":\"满100可用\",\"amount\":\"10\",\"couponType\":\"1\",\"batchId\":\"b1\"},"
                        + "{\"desc\":\"全场通用\",\"amount\":\"5\",\"couponType\":\"3\",\"batchId\":\"b2\"}]}}")
                .reply("/ylxditem/coupon/serchUsableListing.do", "{\"code\":\"0000\",\"data\":{\"totalCount\":2,\"listings\":["
                        + "{\"listId\":\"g1\",\"listName\":\"小米\",\"sharePrice\":\"20\"},"
                        + "{\"listId\":\"g2\",\"listName\":\"菜籽油\",\"sharePrice\":\"50\"}]}}");
        StartRun.tap(openMine(), "优惠券");
        Activity coupons = StartRun.next();
        View usable = StartRun.fragment(coupons, MyUsableCouponFragment.class).getView();
        View used = StartRun.fragment(coupons, MyUsedCouponFragment.class).getView();
        // Only the usable tab shows the use button 去使用 after the coupon text.
        StartRun.await(coupons, () -> StartRun.shownText(usable).contains("5\n全场通用\n去使用"));
        StartRun.tap(coupons, "已用优惠券");
        // Tapping the used-coupon tab moves the pager to page 1.
        assertEquals(1, ((ViewPager) coupons.findViewById(R.id.vp_my_coupon)).getCurrentItem());
        StartRun.await(coupons, () -> StartRun.shownText(used).contains("5\n全场通用\n"));
        assertFalse(StartRun.shownText(used).contains("去使用"));
        List<String> statuses = StartRun.values(backend, "/ylxditem/store/listingCoupon.do", "status");
        // The two tab fragments can load in either order, so the status values are sorted before
        // comparing: 1 and 2.
        Collections.sort(statuses);
        assertEquals("[1, 2]", statuses.toString());

        StartRun.tap(coupons, "可用优惠券");
        // Tapping the first coupon by its description opens the goods it applies to and sends its
        // batchId b1.
        StartRun.tap(coupons, "满100可用");
        Activity goods = StartRun.next();
        // Waits for g2, the last listing, so g1 can be checked after it.
        StartRun.waitFor(goods, "ID: g2");
        assertTrue(StartRun.screenText(goods).contains("ID: g1"));
        assertEquals("b1", StartRun.callTo(backend, "/ylxditem/coupon/serchUsableListing.do").form.get("couponBatchId"));
    }

    /**
     * Covers the unset-password notice, a changed password and a reset one.
     */
    @Test
    public void paymentPasswordUnsetChangeAndReset() throws Exception {
        String status = "/ylxduser/user/isSetPaySecurity.do";
        String change = "/ylxduser/user/changeAccPwd.do";
        backend = new BackendStandIn().reply(status, "{\"code\":\"0000\",\"data\":{\"status\":\"0\"}}")
                .reply("/ylxduser/user/sendMobileCode.do", "{\"code\":\"0000\",\"message\":\"验证码已发送\"}")
                .reply(change, "{\"code\":\"0000\",\"message\":\"修改成功\"}")
                .reply("/ylxduser/user/sendValifyCodeForResetPWD.do", OK)
                .reply("/ylxduser/user/changeFindpwdByMobile.do", "{\"code\":\"0000\",\"message\":\"重置成功\"}");
        StartRun.tap(openMine(), "设置");
        Activity settings = StartRun.next();
        StartRun.tap(settings, "支付密码");
        // A status of 0 shows a notice instead of opening the manager screen.
        StartRun.waitFor(settings, "当前账户没有设置支付密码，请前往shop.example设置支付密码");
        StartRun.tap(settings, "确定");
        // With status 1 the same tap opens the manager screen.
        backend.reply(status, "{\"code\":\"0000\",\"data\":{\"status\":\"1\"}}");
        StartRun.tap(settings, "支付密码");
        Activity manager = StartRun.next();

        StartRun.tap(manager, "修改支付密码");
        Activity modify = StartRun.next();
        StartRun.tap(modify, "获取验证码");
        StartRun.await(modify, () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) modify.findViewById(R.id.et_old_password)).setText("abc123");
        ((EditText) modify.findViewById(R.id.et_new_user_pwd)).setText("abc456");
        ((EditText) modify.findViewById(R.id.et_confirm_new_pwd)).setText("abc456");
        ((EditText) modify.findViewById(R.id.et_verification_code)).setText("12345");
        StartRun.tap(modify, "确认修改");
        // A 5-digit code is refused on the screen, and no change request carries the p field.
        assertEquals("请输入正确验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(StartRun.values(backend, change, "p").isEmpty());
        ((EditText) modify.findViewById(R.id.et_verification_code)).setText("123456");
        StartRun.tap(modify, "确认修改");
        // The success shows a dialog whose confirm button closes the screen.
        StartRun.tap(modify, "确定");
        StartRun.await(modify, modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The change request sends its fields as one JSON string in the p field: the code, the new
        // password and the old one.
        assertEquals("{\"randomCode\":\"123456\",\"newpwd\":\"abc456\",\"oldpwd\":\"abc123\"}", StartRun.callTo(backend, change).form.get("p"));

        StartRun.tap(manager, "找回支付密码");
        // A dialog comes before the reset screen opens.
        StartRun.tap(manager, "确定");
        Activity reset = StartRun.next();
        ((EditText) reset.findViewById(R.id.et_verification_code)).setText("654321");
        ((EditText) reset.findViewById(R.id.et_new_user_pwd)).setText("abc789");
        ((EditText) reset.findViewById(R.id.et_confirm_new_pwd)).setText("abc789");
        StartRun.tap(reset, "确认");
        StartRun.await(reset, reset::isFinishing);
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
        // The reset form has no old-password field, so the JSON carries only the code and the new
        // password.
        assertEquals("{\"randomCode\":\"654321\",\"newpwd\":\"abc789\"}",
                StartRun.callTo(backend, "/ylxduser/user/changeFindpwdByMobile.do").form.get("p"));
    }

    /**
     * Covers picking a region, the amount's input limits and the donation request.
     */
    @Test
    public void donateToAPickedRegion() throws Exception {
        backend = new BackendStandIn()
                .reply("/yzgApiWAR/wallet/getCommissionIndex.do", "{\"code\":\"0000\",\"data\":{\"balance\":\"100\"}}")
                .reply("/yzgApiWAR/ylxd/chinaPostOrgUnit/findChinaPostOrgUnit.do", "{\"code\":\"0000\",\"data\":["
                        + "{\"id\":\"r1\",\"name\":\"东城区\"},{\"id\":\"r2\",\"name\":\"西城区\"}]}")
                .reply("/yzgApiWAR/ylxd/wallet/commissionDonation.do", OK);
        StartRun.tap(openMine(), "推广佣金");
        Activity income = StartRun.next();
        StartRun.waitFor(income, "100.00");
        StartRun.tap(income, "捐赠");
        Activity donate = StartRun.next();
        // The donation limit is the commission balance from getCommissionIndex, 100 shown as
        // ¥100.00.
        StartRun.waitFor(donate, "最多可捐赠收益:¥100.00");

        StartRun.click(donate.findViewById(R.id.tv_address));
        Activity regions = StartRun.next();
        // The region request asks for the children of the stored user's orgCity, c1.
        assertEquals("c1", StartRun.callTo(backend, "/yzgApiWAR/ylxd/chinaPostOrgUnit/findChinaPostOrgUnit.do").form.get("parentId"));
        StartRun.waitFor(regions, "东城区\n西城区");
        StartRun.tap(regions, "确定");
        // Confirming with no region picked raises a toast and leaves the picker open.
        assertEquals("请选择捐款的地区", ShadowToast.getTextOfLatestToast());
        assertFalse(regions.isFinishing());
        ListView list = regions.findViewById(R.id.lv_address);
        // Picks the second row, 西城区 with id r2.
        list.performItemClick(list.getChildAt(1), 1, 1);
        StartRun.tap(regions, "确定");
        assertTrue(regions.isFinishing());
        // Hands the picker's result code and intent back to the donation screen by hand, as
        // Robolectric does not.
        shadowOf(donate).receiveResult(regions.getIntent(), shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());
        StartRun.waitFor(donate, "西城区");

        EditText amount = donate.findViewById(R.id.et_donate);
        amount.setText("12.345");
        // The field cuts input to two decimals: 12.345 becomes 12.34.
        assertEquals("12.34", amount.getText().toString());
        StartRun.tap(donate, "确认捐赠");
        StartRun.tap(donate, "确定");
        StartRun.await(donate, () -> "捐赠成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> form = StartRun.callTo(backend, "/yzgApiWAR/ylxd/wallet/commissionDonation.do").form;
        // The region's id r2 is sent as orgProvince and its name as orgProvinceName.
        assertEquals("12.34 r2 西城区", form.get("transMoney") + " " + form.get("orgProvince") + " " + form.get("orgProvinceName"));
    }

    /**
     * Opens 我的钱包 from the 我的 tab, taps the row with the title and opens the screen it starts.
     */
    private Activity openFromWallet(String title) throws Exception {
        // Opens the wallet row on the 我的 tab, where the rows come from SERVER_WALLET.
        StartRun.click(openMine().findViewById(R.id.uiv_wallet));
        Activity wallet = StartRun.next();
        StartRun.tap(wallet, title);
        return StartRun.next();
    }

    /**
     * Starts from the launcher with a stored user and taps the last bottom tab, 我的.
     */
    private Activity openMine() throws Exception {
        backend.reply("/ylxduser/user/getUserInfo.do", "{\"code\":\"0000\",\"encrypt\":true,\"data\":{\"usrName\":\"店主\"}}")
                .start();
        // The stored user carries orgCity c1 and orgCode 100001, which the donation and coin tests
        // expect in their requests.
        StartRun.storeUser("{\"usrOnlyid\":\"u1\",\"token\":\"t1\","
                + "\"orgProvince\":\"p1\",\"orgCity\":\"c1\",\"mobileNumber\":\"13800000000\",\"orgCode\":\"100001\",\"donateFlag\":\"2\"}");
        Activity slide = StartRun.follow(StartRun.launchIntent());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) slide.findViewById(R.id.bottom_navigation_bar)).getChildAt(0);
        // The last child of the bar's first child is the 我的 tab.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        // Waiting for 推广佣金 means the 我的 tab has drawn before the caller taps on it.
        StartRun.waitFor(slide, "推广佣金");
        return slide;
    }

    /**
     * The transFlag of each statement request sent so far, sorted.
     */
    private List<String> flagsSent() {
        // A request with no flag yields null here.
        List<String> flags = StartRun.values(backend, "/yzgApiWAR/wallet/queryAccountTransDetail.do", "transFlag");
        // nullsLast puts the flagless request after D and E, so a comparison does not depend on
        // the order in which the requests were sent.
        Collections.sort(flags, Comparator.nullsLast(Comparator.naturalOrder()));
        return flags;
    }

    /**
     * A row of the server's wallet config, in the shape WalletDataModel reads.
     */
    private static String walletRow(String group, String functionId, String title, String action) {
        // groupsort repeats the group value, and the version bounds run from 0 to 99999999.
        return "{\"groupid\":\"" + group + "\",\"groupsort\":\"" + group + "\",\"functionId\":\"" + functionId
                + "\",\"title\":\"" + title + "\",\"android_action\":\"" + action + "\",\"minversion\":\"0\",\"maxversion\":\"99999999\"}";
    }
}
