/*
 * Drives the goods screens from end to end under Robolectric. Each test registers JSON replies on
 * the backend by request path, then opens a screen, either by following the launch flow or from a
 * server-style android_action string. It taps views and asserts on the requests the backend
 * recorded and on the text shown. setUp registers a user-info reply and stores a logged-in user
 * whose organisation fields end up in some request paths; tearDown stops the backend. tap, next,
 * open and settle each end by advancing the main looper and sleeping in steps, so replies from
 * background requests land before the assertions; forms and last read the recorded requests back
 * by path.
 */
package com.selrevio.poststorebase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selrevio.poststore.StartRun;
import com.selrevio.poststore.backend.BackendStandIn;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.ui.fragment.CategoryGoodsFragment;
import com.selrevio.poststorebase.widget.dialog.share.ShareDialog;
import com.selrevio.poststorebase.widget.dialog.share.SharePosterQrDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The goods jobs: search, manage, classify, source, import, pick-up, wholesale, store,
 * menu and category goods, each through the screens a user taps.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {
    /**
     * Two listings, L1 and L2, under totalCount and listings keys. keywordSearch and goodsSources
     * both use them.
     */
    private static final String SOURCE_GOODS = "{\"code\":\"0000\",\"data\":{\"totalCount\":2,\"listings\":["
            + "{\"listId\":\"L1\",\"listName\":\"苹果\",\"sharePrice\":\"10\",\"commission\":\"1\",\"totalSold\":\"5\"},"
            + "{\"listId\":\"L2\",\"listName\":\"香蕉\",\"sharePrice\":\"20\",\"commission\":\"2\",\"totalSold\":\"6\"}]}}";
    /**
     * manageMyGoods swaps the reply for this path several times, so each swap changes only what
     * the next request to it returns.
     */
    private static final String STORE_ITEMS = "/ylxditem/item/findStoreItems.do";
    /**
     * Uses totalRecords and result keys, unlike SOURCE_GOODS. Tests derive variants of it with
     * String.replace.
     */
    private static final String COLLECTED_GOODS = "{\"code\":\"0000\",\"data\":{\"totalRecords\":2,\"result\":["
            + "{\"listId\":\"L1\",\"listName\":\"苹果\",\"salePrice\":\"10\",\"totalSold\":\"5\"},"
            + "{\"listId\":\"L2\",\"listName\":\"香蕉\",\"salePrice\":\"20\",\"totalSold\":\"6\"}]}}";
    private static final String STORE_GOODS_PATH = "/ylxditem/item/findingUleStoreListing.do";
    /**
     * Shared by goodsSources and previewAndShareCategoryGoods, which both check the commission
     * text of this reply inside the share dialog.
     */
    private static final String SHARE_PATH = "/ylxditem/item/shareListingURL.do";
    private static final String SHARE_REPLY = "{\"code\":\"0000\",\"data\":{\"shareUrl3\":\"http://s/1\","
            + "\"shareCommissionLongText\":\"分享预计赚1.00元\",\"shareOptions\":\"0##3\"}}";
    /** The share dialog waits for this reply too (zipped with the share reply). */
    private static final String TURNOVER_PATH = "/appxiaodian/recommendPortrait/getCommodityTurnoverIndex";
    /**
     * goodsSources expects the dialog to show the description and the prediction together as "成交指数
     * 85%".
     */
    private static final String TURNOVER_REPLY = "{\"code\":\"0000\",\"data\":{\"prediction\":\"85\",\"predictionDesc\":\"成交指数\"}}";
    /**
     * A plain success body, used for requests whose reply content the screens are not checked on.
     */
    private static final String OK = "{\"code\":\"0000\",\"message\":\"成功\"}";

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // The user-info reply is registered before start, so it is in place before any screen asks
        // for it.
        backend = new BackendStandIn()
                .reply("/ylxduser/user/getUserInfo.do", "{\"code\":\"0000\",\"encrypt\":true,\"data\":{\"usrName\":\"店主\"}}")
                .start();
        // orgType and the organisation province, city, area and town become the segments
        // /2000/…/p1/c1/a1/t1 and /p1/c1 of the paths in selfPickupGoods and
        // previewAndShareCategoryGoods. Changing them here means changing those paths too.
        StartRun.storeUser("{\"usrOnlyid\":\"u1\",\"token\":\"t1\",\"orgProvince\":\"p1\",\"orgCity\":\"c1\",\"orgArea\":\"a1\","
                + "\"orgTown\":\"t1\",\"orgType\":\"2000\"}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Home's 搜索商品: an empty keyword shows 请输入关键字 and sends nothing; a keyword lists two
     * goods from findingListing.do; 加入店铺 and the 佣金 and 价格 sorts send their requests.
     */
    @Test
    public void keywordSearch() throws Exception {
        backend.reply("/ylxditem/item/findingListing.do", SOURCE_GOODS)
                .reply("/ylxditem/item/saveFavsListing.do", OK);
        // Follows the launch intent through to the home screen, which holds the search entry.
        Activity home = StartRun.follow(StartRun.launchIntent());
        tap(home.findViewById(R.id.ll_search_goods));
        Activity search = next(GoodsSearchKeyWordActivity.class);

        // With the keyword field still empty, the tap must only show the toast.
        tap(search.findViewById(R.id.tv_search));
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertTrue(forms("/ylxditem/item/findingListing.do").isEmpty());
        // peekNextStartedActivity leaves the queue untouched; null means the empty search started
        // no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_keyword)).setText("苹果");
        tap(search.findViewById(R.id.tv_search));
        Activity source = next(GoodsSourceActivity.class);

        // The first findingListing.do form carries the typed keyword.
        assertEquals("苹果", forms("/ylxditem/item/findingListing.do").get(0).get("keyword"));
        RecyclerView list = source.findViewById(R.id.rv_common_recycler_view);
        String shown = StartRun.shownText(list);
        assertTrue(shown, shown.contains("苹果") && shown.contains("香蕉"));
        // The second row's add button must send that row's id, L2.
        tap(list.getChildAt(1).findViewById(R.id.tv_add_store));
        assertEquals("L2", forms("/ylxditem/item/saveFavsListing.do").get(0).get("listingId"));
        // Each sort tap sends a new findingListing.do request, and last reads only the newest one.
        // The earnings sort is expected as sortType 1 with sortOrder 2, and the price sort as 2
        // and 1.
        tap(source.findViewById(R.id.ll_store_nav_earnings));
        assertEquals("1/2", last("/ylxditem/item/findingListing.do", "sortType", "sortOrder"));
        tap(source.findViewById(R.id.ll_store_nav_price));
        assertEquals("2/1", last("/ylxditem/item/findingListing.do", "sortType", "sortOrder"));
    }

    /**
     * Manage my goods: the category tabs and the goods; in 批量管理 a delete with none selected
     * says so and sends nothing, pin sends batchListingStick.do and moves the goods to the top,
     * select all + delete sends deleteFavsListing.do with both ids, 失效商品 asks for and shows
     * the disabled goods; in 自录商品 a long press and 确认删除 sends deleteFavsListing.do and the
     * row that fills the gap is asked for from 自录商品.
     */
    @Test
    public void manageMyGoods() throws Exception {
        backend.reply("/ylxditem/category/getItemClassifyCache.do", "{\"code\":\"0000\",\"data\":{\"categoryItems\":["
                        + "{\"categoryName\":\"水果\",\"idForCate\":\"7\"},{\"categoryName\":\"零食\",\"idForCate\":\"8\"}]}}")
                .reply(STORE_ITEMS, COLLECTED_GOODS)
                .reply("/ylxditem/item/batchListingStick.do", OK)
                .reply("/ylxditem/item/deleteFavsListing.do", OK);
        // Opened as the server menu would open it, with no extras.
        Activity collection = open("ui.CollectionActivity");
        String shown = StartRun.shownText(collection.getWindow().getDecorView());
        assertTrue(shown, shown.contains("全部商品") && shown.contains("水果") && shown.contains("零食"));
        assertTrue(shown, shown.contains("苹果") && shown.contains("香蕉"));

        tap(collection.findViewById(R.id.rl_menu_right));
        Activity batch = next(BatchManagementActivity.class);
        tap(batch.findViewById(R.id.ll_delete));
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());
        assertTrue(forms("/ylxditem/item/deleteFavsListing.do").isEmpty());
        RecyclerView list = batch.findViewById(R.id.rv_common_recycler_view);
        // Selects only the second row (L2, 香蕉) before pinning.
        tap(list.getChildAt(1).findViewById(R.id.ll_goods_item));
        tap(batch.findViewById(R.id.ll_up));
        assertEquals("L2", forms("/ylxditem/item/batchListingStick.do").get(0).get("listingId"));
        // After the pin, the first row of the list must show the pinned item.
        assertTrue(StartRun.shownText(list.getChildAt(0)).contains("香蕉"));

        // Select all after the pin gives the ids in list order, so the delete is expected to send
        // "L2,L1" in a single form.
        tap(batch.findViewById(R.id.tv_select_all));
        tap(batch.findViewById(R.id.ll_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_bottom));
        assertEquals(Collections.singletonList("L2,L1"), StartRun.values(backend, "/ylxditem/item/deleteFavsListing.do", "listIds"));

        // 苹果 is renamed so the disabled-goods dialog can be told apart from the list already on
        // screen.
        backend.reply(STORE_ITEMS, COLLECTED_GOODS.replace("苹果", "旧梨"));
        tap(batch.findViewById(R.id.tv_header_right));
        // The 失效商品 request is the one sent with flag 1.
        assertEquals("1", last(STORE_ITEMS, "flag"));
        assertTrue(StartRun.shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("旧梨"));

        // Reports three records while returning two rows, so the total says more exist than the
        // list holds.
        backend.reply(STORE_ITEMS, COLLECTED_GOODS.replace("\"totalRecords\":2", "\"totalRecords\":3"));
        StartRun.tap(collection.getWindow().getDecorView(), "全部商品");
        // The 全部商品 tap opens a popup window, and its tv_self entry switches the list to 自录商品.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_self));
        // Set before the delete so the follow-up request returns 柚子 (L3), the row expected to fill
        // the gap.
        backend.reply(STORE_ITEMS, "{\"code\":\"0000\",\"data\":{\"totalRecords\":2,\"result\":[{\"listId\":\"L3\",\"listName\":\"柚子\"}]}}");
        // After the switch, the list is read from CategoryGoodsFragment's view rather than from
        // the activity.
        list = StartRun.fragment(collection, CategoryGoodsFragment.class).getView().findViewById(R.id.rv_common_recycler_view);
        // A long press bypasses tap, so settle runs separately before the confirm dialog is looked
        // up.
        list.getChildAt(0).findViewById(R.id.ll_goods_item).performLongClick();
        settle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ule_dialog_confirm));
        assertEquals("L1", last("/ylxditem/item/deleteFavsListing.do", "listIds"));
        // The follow-up request is checked as yxdListingType 1, startIndex 1, pageSize 1, a single
        // row after the one still shown.
        assertEquals("1/1/1", last(STORE_ITEMS, "yxdListingType", "startIndex", "pageSize"));
        shown = StartRun.shownText(list);
        assertTrue(shown, shown.contains("香蕉") && shown.contains("柚子") && !shown.contains("苹果"));
    }

    /**
     * The goods management menu from its server list, without the entry for another province;
     * 零售商品 opens CollectionActivity.
     */
    @Test
    public void goodsManagementMenu() throws Exception {
        // The stored user's province is p1. The second entry lists p1 and so stays, the third
        // lists only p9 and is hidden, and the first has no showProvince at all.
        backend.reply("/mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_wholesale_list.html", "{\"code\":\"0000\",\"indexInfo\":["
                + "{\"title\":\"零售商品\",\"android_action\":\"ui.CollectionActivity\",\"min_version\":\"0\",\"max_version\":\"999\"},"
                + "{\"title\":\"批发商品\",\"android_action\":\"ui.WholeCollectGoodsActivity\",\"min_version\":\"0\",\"max_version\":\"999\",\"showProvince\":\"p1,p2\"},"
                + "{\"title\":\"外省商品\",\"android_action\":\"ui.PickUpGoodsListActivity\",\"min_version\":\"0\",\"max_version\":\"999\",\"showProvince\":\"p9\"}]}");
        Activity menu = open("ui.MyGoodsListActivity");
        RecyclerView list = menu.findViewById(R.id.rv_common_recycler_view);
        String shown = StartRun.shownText(list);
        assertTrue(shown, shown.contains("零售商品") && shown.contains("批发商品") && !shown.contains("外省商品"));

        // Row 0 is 零售商品, the first server entry.
        tap(list.getChildAt(0));
        next(CollectionActivity.class);
    }

    /**
     * My classifications: a blank name says 请输入分类名称 and sends nothing; add sends
     * createCategory.do; opening one lists its goods; rename and a drag send batchUpdateCategory.do
     * with the new names in the new order; delete after its prompt sends deleteCategory.do.
     */
    @Test
    public void myClassifications() throws Exception {
        // The first category's totalRecords of "2" is what the list must show as 2件商品.
        backend.reply("/ylxditem/category/getItemClassify.do", "{\"code\":\"0000\",\"data\":{\"categoryItems\":["
                        + "{\"categoryName\":\"水果\",\"idForCate\":\"7\",\"totalRecords\":\"2\"},"
                        + "{\"categoryName\":\"零食\",\"idForCate\":\"8\",\"totalRecords\":\"0\"}]}}")
                .reply("/ylxditem/item/findCategoryListing.do", COLLECTED_GOODS)
                .reply("/ylxditem/category/createCategory.do", OK)
                .reply("/ylxditem/category/batchUpdateCategory.do", OK)
                .reply("/ylxditem/category/deleteCategory.do", OK);
        tap(open("ui.CollectionActivity").findViewById(R.id.tv_my_category));
        Activity screen = next(MyClassificationActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_common_recycler_view);
        assertTrue(StartRun.shownText(list).contains("2件商品"));

        tap(screen.findViewById(R.id.tv_create_classification));
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.et_class_name)).setText("  ");
        tap(create.findViewById(R.id.tv_confirm));
        assertEquals("请输入分类名称", ShadowToast.getTextOfLatestToast());
        assertTrue(forms("/ylxditem/category/createCategory.do").isEmpty());
        ((EditText) create.findViewById(R.id.et_class_name)).setText("饮料");
        tap(create.findViewById(R.id.tv_confirm));
        assertEquals(Collections.singletonList("饮料"), StartRun.values(backend, "/ylxditem/category/createCategory.do", "categoryName"));

        // Row 0 is 水果 with id 7, so its goods request must carry categoryId 7.
        tap(list.getChildAt(0));
        Activity goods = next(MyClassificationGoodsListActivity.class);
        assertEquals("7", forms("/ylxditem/item/findCategoryListing.do").get(0).get("categoryId"));
        assertTrue(StartRun.shownText(goods.getWindow().getDecorView()).contains("香蕉"));

        // The classification screen is tapped again after the goods screen was opened. Here the
        // tap turns on editing, and the next tap on the same view saves.
        tap(screen.findViewById(R.id.tv_my_category));
        tap(list.getChildAt(0).findViewById(R.id.tv_categoryName));
        ((EditText) list.getChildAt(0).findViewById(R.id.et_categoryName)).setText("鲜果");
        // Drags the renamed first row down by one row height. drag overshoots by 20%, so the row
        // crosses into the second place.
        drag(screen, list.getChildAt(0).findViewById(R.id.iv_drag_handle), list.getChildAt(0).getHeight());
        tap(screen.findViewById(R.id.tv_my_category));
        String saved = StartRun.values(backend, "/ylxditem/category/batchUpdateCategory.do", "yxdCategoryDtos").get(0);
        // The saved list must hold 零食 before 鲜果 and no 水果, which shows that both the rename and
        // the new order reached the request.
        assertTrue(saved, saved.indexOf("零食") < saved.indexOf("鲜果") && !saved.contains("水果"));

        tap(screen.findViewById(R.id.tv_my_category));
        // After the drag, row 0 is 零食 (id 8), so removing it must send categoryId 8.
        tap(list.getChildAt(0).findViewById(R.id.iv_click_remove));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ule_dialog_confirm));
        assertEquals(Collections.singletonList("8"), StartRun.values(backend, "/ylxditem/category/deleteCategory.do", "categoryId"));
        assertTrue(StartRun.shownText(list), !StartRun.shownText(list).contains("零食"));
    }

    /**
     * A category's goods sources (the extras a server entry levelClassified::12 gives): the goods,
     * add to store for both, share with the reply's figures, 海报分享's poster, and the preview.
     */
    @Test
    public void goodsSources() throws Exception {
        backend.reply("/ylxditem/item/findingListing.do", SOURCE_GOODS)
                .reply("/ylxditem/item/saveFavsListing.do", OK)
                .reply(SHARE_PATH, SHARE_REPLY)
                .reply(TURNOVER_PATH, TURNOVER_REPLY)
                .reply("/ylxditem/item/getJsonItem.do", "{\"code\":\"0000\",\"data\":{\"resultList\":[{\"imageList2\":"
                        + "[\"http://img/p1.jpg\",\"http://img/p2.jpg\"]}]}}")
                .reply("/ylxditem/item/getPreviewUrl.do", "{\"code\":\"0000\",\"data\":{\"previewUrl\":\"http://m/item/L2\"}}");
        // ParseParamsModel splits this action into the target class and the extra levelClassified
        // 12, which the request must carry as cateId 12.
        Activity source = open("ui.GoodsSourceActivity&&&&levelClassified::12");
        assertEquals("12", forms("/ylxditem/item/findingListing.do").get(0).get("cateId"));
        RecyclerView list = source.findViewById(R.id.rv_common_recycler_view);
        String shown = StartRun.shownText(list);
        assertTrue(shown, shown.contains("苹果") && shown.contains("香蕉"));

        tap(list.getChildAt(0).findViewById(R.id.tv_add_store));
        tap(list.getChildAt(1).findViewById(R.id.tv_add_store));
        assertEquals(Arrays.asList("L1", "L2"), StartRun.values(backend, "/ylxditem/item/saveFavsListing.do", "listingId"));

        tap(list.getChildAt(0).findViewById(R.id.tv_share_goods));
        // The share request sends the listing inside a single data field, so the test only checks
        // that L1 appears in it.
        assertTrue(StartRun.values(backend, SHARE_PATH, "data").get(0).contains("L1"));
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals(ShareDialog.class, share.getClass());
        shown = StartRun.shownText(share.getWindow().getDecorView());
        assertTrue(shown, shown.contains("成交指数 85%") && shown.contains("分享预计赚1.00元") && shown.contains("海报分享"));
        RecyclerView options = share.findViewById(R.id.rv_share);
        // Option 1 of the share dialog opens the poster, which first fetches the item's images for
        // L1.
        tap(options.getChildAt(1));
        assertEquals(Collections.singletonList("L1"), StartRun.values(backend, "/ylxditem/item/getJsonItem.do", "listingId"));
        Dialog poster = ShadowDialog.getLatestDialog();
        assertEquals(SharePosterQrDialog.class, poster.getClass());
        // A height above zero shows that the poster's image pager was laid out, not only created.
        assertTrue(poster.isShowing() && poster.findViewById(R.id.vp_images).getHeight() > 0);

        // Tapping the second row's body, not its buttons, asks for L2's preview URL. That URL must
        // reach the web view as load_url.
        tap(list.getChildAt(1).findViewById(R.id.ll_goods_item));
        assertEquals(Collections.singletonList("L2"), StartRun.values(backend, "/ylxditem/item/getPreviewUrl.do", "listingId"));
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyBusinessWebView.class.getName(), preview.getComponent().getClassName());
        assertEquals("http://m/item/L2", preview.getStringExtra("load_url"));
    }

    /**
     * Import from favourites: 待处理商品 → 同步优集商品 lists the favourites; picking two sends
     * synFavoriteListings.do with both ids and shows 同步成功.
     */
    @Test
    public void importFromFavourites() throws Exception {
        backend.reply("/ylxditem/item/getFavoriteListings.do", "{\"code\":\"0000\",\"data\":{\"total\":\"2\",\"favsListingListInfo\":["
                        + "{\"listingId\":\"F1\",\"listingName\":\"茶叶\",\"salePrice\":\"30\",\"ylxdIsSave\":\"1\"},"
                        + "{\"listingId\":\"F2\",\"listingName\":\"蜂蜜\",\"salePrice\":\"40\",\"ylxdIsSave\":\"1\"}]}}")
                .reply("/ylxditem/item/synFavoriteListings.do", OK);
        Activity collection = open("ui.CollectionActivity");
        // The left menu opens a dialog whose entry leads to the favourites screen.
        tap(collection.findViewById(R.id.ll_menu_left));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_synchronize_collector));
        Activity favourites = next(UleCollectionActivity.class);
        RecyclerView list = favourites.findViewById(R.id.rv_common_recycler_view);
        String shown = StartRun.shownText(list);
        assertTrue(shown, shown.contains("茶叶") && shown.contains("蜂蜜"));

        tap(list.getChildAt(0).findViewById(R.id.ll_goods_item));
        tap(list.getChildAt(1).findViewById(R.id.ll_goods_item));
        tap(favourites.findViewById(R.id.tv_update_to_store));
        // Both picks go out as one comma-joined value, in the order they were tapped.
        assertEquals(Collections.singletonList("F1,F2"), StartRun.values(backend, "/ylxditem/item/synFavoriteListings.do", "listingIds"));
        assertTrue(StartRun.shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("同步成功"));
    }

    /**
     * Self-pickup goods: the list asked for the user's organisation shows two goods; one is added
     * to the store; when the server refuses the other, its message shows.
     */
    @Test
    public void selfPickupGoods() throws Exception {
        // The path is built from the stored user's orgType and organisation fields set in setUp.
        backend.reply("/yxdcdn/v2/recommend/ylxdSelfServiceListing/app/2000/1/20/p1/c1/a1/t1", "{\"code\":\"0000\",\"data\":"
                        + "{\"totalRecords\":2,\"result\":[{\"listingId\":\"P1\",\"customTitle\":\"大米\",\"salePrice\":\"50\"},"
                        + "{\"listingId\":\"P2\",\"customTitle\":\"面粉\",\"salePrice\":\"40\"}]}}")
                .reply("/ylxditem/item/saveFavsListing.do", OK);
        Activity screen = open("ui.PickUpGoodsListActivity");
        RecyclerView list = screen.findViewById(R.id.rv_common_recycler_view);
        String shown = StartRun.shownText(list);
        assertTrue(shown, shown.contains("大米") && shown.contains("面粉"));

        tap(list.getChildAt(0).findViewById(R.id.tv_add_store));
        ArrayList<View> tip = new ArrayList<>();
        // The success tip is searched for inside the toast's view; exactly one matching view must
        // be found.
        ShadowToast.getLatestToast().getView().findViewsWithText(tip, "已添加到店铺", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, tip.size());
        // The reply is replaced with a non-0000 code, so only the second add is refused.
        backend.reply("/ylxditem/item/saveFavsListing.do", "{\"code\":\"9001\",\"message\":\"该商品不可自提\"}");
        tap(list.getChildAt(1).findViewById(R.id.tv_add_store));
        // Both ids are recorded, so the refused add was still sent and the server's message is
        // what reaches the toast.
        assertEquals(Arrays.asList("P1", "P2"), StartRun.values(backend, "/ylxditem/item/saveFavsListing.do", "listingId"));
        assertEquals("该商品不可自提", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Wholesale collected goods: the zone lookup, then the list for its zones; share opens the
     * share dialog; a long press deletes after its confirm.
     */
    @Test
    public void wholesaleCollectedGoods() throws Exception {
        // Each row's thirdPlatformId matches one of the zones the lookup returns, 5 and 7.
        String goods = "{\"code\":\"0000\",\"data\":{\"totalRecords\":2,\"result\":["
                + "{\"listId\":\"W1\",\"listName\":\"整箱牛奶\",\"salePrice\":\"60\",\"thirdPlatformId\":5},"
                + "{\"listId\":\"W2\",\"listName\":\"整箱饮料\",\"salePrice\":\"40\",\"thirdPlatformId\":7}]}}";
        // The zone list [5,7] reaches the goods request as zoneId "5,7".
        backend.reply("/basecfgservice/zoneOrg/findZoneByXD", "{\"code\":\"0000\",\"data\":[5,7]}")
                .reply("/ylxditem/fx/item/queryFxListing.do", goods)
                .reply("/ylxditem/fx/item/shareListingURL.do", "{\"code\":\"0000\",\"data\":{\"shareUrl3\":\"http://s/w1\","
                        + "\"shareCommissionLongText\":\"批发分享赚2.00元\"}}")
                .reply("/ylxditem/fx/item/deleteFxListing.do", "{\"code\":\"0000\",\"message\":\"删除成功\"}");
        Activity screen = open("ui.WholeCollectGoodsActivity");
        assertEquals(1, forms("/basecfgservice/zoneOrg/findZoneByXD").size());
        assertEquals("5,7", forms("/ylxditem/fx/item/queryFxListing.do").get(0).get("zoneId"));
        RecyclerView list = screen.findViewById(R.id.rv_common_recycler_view);
        String shown = StartRun.shownText(list);
        assertTrue(shown, shown.contains("整箱牛奶") && shown.contains("整箱饮料"));

        tap(list.getChildAt(0).findViewById(R.id.tv_share_goods));
        assertEquals("W1", forms("/ylxditem/fx/item/shareListingURL.do").get(0).get("listId"));
        assertTrue(StartRun.shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("批发分享赚2.00元"));

        // Replaced before the delete, so any list request made after this point returns no rows.
        backend.reply("/ylxditem/fx/item/queryFxListing.do", "{\"code\":\"0000\",\"data\":{\"totalRecords\":1,\"result\":[]}}");
        Thread.sleep(600); // past the double-tap guard, which long presses share
        list.getChildAt(1).performLongClick();
        settle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ule_dialog_confirm));
        // The delete must send W2 with zoneId 7, the second row's thirdPlatformId.
        assertEquals("W2/7", last("/ylxditem/fx/item/deleteFxListing.do", "listIds", "zoneId"));
        shown = StartRun.shownText(list);
        assertTrue(shown, shown.contains("整箱牛奶") && !shown.contains("整箱饮料"));
    }

    /**
     * Wholesale collected goods where the zone lookup finds no zones: no list is asked for and the
     * screen says 暂无数据.
     */
    @Test
    public void wholesaleCollectedGoodsWithoutZones() throws Exception {
        // An empty zone array stands for no zones.
        backend.reply("/basecfgservice/zoneOrg/findZoneByXD", "{\"code\":\"0000\",\"data\":[]}");
        Activity screen = open("ui.WholeCollectGoodsActivity");
        assertEquals(1, forms("/basecfgservice/zoneOrg/findZoneByXD").size());
        assertTrue(forms("/ylxditem/fx/item/queryFxListing.do").isEmpty());
        String shown = StartRun.shownText(screen.findViewById(R.id.rv_common_recycler_view));
        // With no list request sent, the empty-state text must appear in the list.
        assertTrue(shown, shown.contains("暂无数据"));
    }

    /**
     * Browse a store (the extras storeId::s1 and storeName::小店 of a server entry): its goods and
     * scores; 价格 sorts; its search sends the keyword with the store id and the sort, and shows
     * the goods of this second screen's reply.
     */
    @Test
    public void browseAndSearchStore() throws Exception {
        // The product, service and logistics rates are the ones asserted below with their labels.
        backend.reply(STORE_GOODS_PATH, "{\"code\":\"0000\",\"data\":{\"totalCount\":2,\"storeInfo\":{\"totalRate\":\"4.5\","
                + "\"productRate\":\"4.8\",\"serviceRate\":\"4.6\",\"logisticsRate\":\"4.7\"},\"Listings\":["
                + "{\"listId\":\"L1\",\"listName\":\"苹果\",\"minPrice\":\"1\",\"commission\":\"1\"},"
                + "{\"listId\":\"L2\",\"listName\":\"香蕉\",\"minPrice\":\"2\",\"commission\":\"2\"}]}}");
        // The extras give storeId s1, which the goods request must send as uleStoreIds.
        Activity store = open("ui.StoreActivity&&&&storeId::s1##storeName::小店");
        String shown = StartRun.shownText(store.getWindow().getDecorView());
        assertTrue(shown, shown.contains("小店") && shown.contains("描述相符：4.8") && shown.contains("服务态度：4.6")
                && shown.contains("发货速度：4.7") && shown.contains("苹果") && shown.contains("香蕉"));
        assertEquals("s1", forms(STORE_GOODS_PATH).get(0).get("uleStoreIds"));
        tap(store.findViewById(R.id.ll_store_nav_price));
        // The price sort is expected as sortType 2 with sortOrder 1, as on the search results
        // screen.
        assertEquals("2/1", last(STORE_GOODS_PATH, "sortType", "sortOrder"));

        tap(store.findViewById(R.id.tv_store_search));
        Activity search = next(SearchStoreGoodsActivity.class);
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("苹果");
        // Only an ACTION_DOWN Enter event is sent, and that alone must start the search.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
        // The search request must send the keyword and the store id, plus the 2/1 sort picked on
        // the store screen before the search was opened.
        assertEquals("苹果/s1/2/1", last(STORE_GOODS_PATH, "keyword", "uleStoreIds", "sortType", "sortOrder"));
        shown = StartRun.shownText(search.findViewById(R.id.rv_common_recycler_view));
        assertTrue(shown, shown.contains("苹果") && shown.contains("香蕉"));
    }

    /**
     * A category's goods page (the extras of a server entry): two goods shown with height; share
     * of one opens its share dialog, a tap on the other opens its preview.
     */
    @Test
    public void previewAndShareCategoryGoods() throws Exception {
        // The p1 and c1 segments are the stored user's province and city.
        backend.reply("/yxdcdn/v2/recommend/findRecListingAround/app/1/20/p1/c1", "{\"code\":\"0000\",\"data\":{\"totalRecords\":2,\"result\":["
                        + "{\"listingId\":\"L1\",\"listingName\":\"苹果\",\"salePrice\":\"10\",\"commission\":\"1\",\"totalSold\":\"5\"},"
                        + "{\"listingId\":\"L2\",\"listingName\":\"香蕉\",\"salePrice\":\"20\",\"commission\":\"2\",\"totalSold\":\"6\"}]}}")
                .reply(SHARE_PATH, SHARE_REPLY)
                .reply(TURNOVER_PATH, TURNOVER_REPLY)
                .reply("/ylxditem/item/getPreviewUrl.do", "{\"code\":\"0000\",\"data\":{\"previewUrl\":\"http://m/item/L2\"}}");
        Activity screen = open("ui.GoodsItemActivity&&&&goods_category_id::c1##goods_category_name::水果##goods_category_banner::bk1");
        assertTrue(StartRun.shownText(screen.getWindow().getDecorView()).contains("水果"));
        RecyclerView list = screen.findViewById(R.id.rv_common_recycler_view);
        List<View> goods = new ArrayList<>();
        // Only rows with a share button and a nonzero height are kept, so the test counts only
        // laid-out goods rows among the list's children.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_share) != null && list.getChildAt(i).getHeight() > 0) {
                goods.add(list.getChildAt(i));
            }
        }
        assertEquals(2, goods.size());
        assertTrue(StartRun.shownText(goods.get(0)).contains("苹果") && StartRun.shownText(goods.get(1)).contains("香蕉"));

        tap(goods.get(0).findViewById(R.id.tv_share));
        assertTrue(StartRun.values(backend, SHARE_PATH, "data").get(0).contains("L1"));
        assertTrue(StartRun.shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("分享预计赚1.00元"));
        // The share dialog is closed before the second row is tapped.
        ShadowDialog.getLatestDialog().dismiss();
        tap(goods.get(1));
        // The category page's preview request is expected with previewType 4 and the tapped row's
        // id, L2.
        assertEquals("4/L2", last("/ylxditem/item/getPreviewUrl.do", "previewType", "listingId"));
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyBusinessWebView.class.getName(), preview.getComponent().getClassName());
        assertEquals("http://m/item/L2", preview.getStringExtra("load_url"));
    }

    /** Presses the handle long enough to pick its row up, drags it by dy pixels and lets go. */
    private static void drag(Activity screen, View handle, int dy) throws InterruptedException {
        // Window coordinates match the frame of the activity's dispatchTouchEvent, so the touch
        // lands on the handle's centre.
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        float x = at[0] + handle.getWidth() / 2f;
        float y = at[1] + handle.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holds the finger down for 1000 ms of looper time, long enough for the long press that
        // picks the row up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Ten moves, each a tenth of 1.2 × dy further down. With dy = 100 the finger goes to 12,
        // 24 and so on up to 120 px below the start.
        for (int i = 1; i <= 10; i++) {
            t = SystemClock.uptimeMillis();
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy * 1.2f * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        t = SystemClock.uptimeMillis();
        // Lets go at the last move's point, then settles so the reorder and any request it starts
        // can finish.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy * 1.2f, 0));
        settle();
    }

    /** The fields of the last form sent to the path, joined by "/". */
    private String last(String path, String... fields) {
        List<Map<String, String>> sent = forms(path);
        List<String> values = new ArrayList<>();
        for (String field : fields) {
            // Reads only the newest form. With no form sent, the index is -1 and the call throws;
            // a missing field joins as "null". For example, sortType 2 with sortOrder 1 gives
            // "2/1".
            values.add(sent.get(sent.size() - 1).get(field));
        }
        return String.join("/", values);
    }

    /** The forms sent to the path, in order. */
    private List<Map<String, String>> forms(String path) {
        List<Map<String, String>> sent = new ArrayList<>();
        // Matches the path exactly and keeps the order the backend recorded. A path never called
        // gives an empty list.
        for (BackendStandIn.Call call : backend.getCalls()) {
            if (call.path.equals(path)) {
                sent.add(call.form);
            }
        }
        return sent;
    }

    /** Opens the activity the app started last (it must be of the type) and lets it load. */
    private static Activity next(Class<? extends Activity> type) throws Exception {
        Activity screen = StartRun.next();
        // The class must match exactly, so a subclass of the expected type fails.
        assertEquals(type, screen.getClass());
        settle();
        return screen;
    }

    /**
     * Starts the screen a server-configured entry with this android_action opens, with the extras
     * it carries (as MyGoodsListActivity's menu does), and lets it load.
     */
    private static Activity open(String action) throws Exception {
        // The action string is split into a class and extras. For example,
        // "ui.StoreActivity&&&&storeId::s1##storeName::小店" gives StoreActivity with storeId and
        // storeName.
        ParseParamsModel entry = new ParseParamsModel(RuntimeEnvironment.getApplication()).splitByAndThreeChar(action);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), entry.getToClass()).putExtras(entry.getData());
        Activity screen = StartRun.open(intent);
        settle();
        return screen;
    }

    /** Taps past the app's 500 ms double-tap guard, then lets the replies arrive. */
    private static void tap(View view) throws Exception {
        // The test fails right here when StartRun.click returns false.
        assertTrue(StartRun.click(view));
        settle();
    }

    private static void settle() throws InterruptedException {
        // Fifteen rounds of 100 ms looper time plus 100 ms of real sleep. The looper runs delayed
        // main-thread work, and the real sleep gives background requests time to answer. The
        // roughly 1.5 s of real time also keeps consecutive taps past the 500 ms guard.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}
