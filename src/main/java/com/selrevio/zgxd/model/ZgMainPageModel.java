/*
 * Subclass of MainPageModel that adds no fields or logic: every constructor passes its arguments
 * unchanged to the MainPageModel constructor with the same parameter list. Every overload starts
 * with type and style, and the arguments after them pick which super constructor runs and so which
 * payload is filled.
 */
package com.selrevio.zgxd.model;

import android.util.SparseArray;

import com.selrevio.poststorebase.model.CurrentAreaOrderModel;
import com.selrevio.poststorebase.model.IndexBottomBannerModel;
import com.selrevio.poststorebase.model.IndexBottomGoodsModel;
import com.selrevio.poststorebase.model.MainPageModel;

import java.util.List;

public class ZgMainPageModel extends MainPageModel {
    public ZgMainPageModel(int type, int style) {
        super(type, style);
    }

    public ZgMainPageModel(int type, int style, List<IndexBottomBannerModel.IndexInfoBean> mIndexInfo) {
        super(type, style, mIndexInfo);
    }

    public ZgMainPageModel(int type, int style, String title, String subTitle) {
        super(type, style, title, subTitle);
    }

    /**
     * Carries an address name, a banner list and a list of nearby orders in one model.
     */
    public ZgMainPageModel(int type, int style, String addressName, List<MainPageBanner> low, List<CurrentAreaOrderModel.NearByOrder> orders) {

        super(type, style, addressName, low, orders);
    }

    /**
     * The SparseArray maps int keys to icon lists.
     */
    public ZgMainPageModel(int type, int style, SparseArray<List<IconsModel>> dataBeans) {
        super(type, style, dataBeans);
    }

    /**
     * Takes one head item plus the list of goods after it.
     */
    public ZgMainPageModel(int type, int style, IndexBottomGoodsModel.DataBean headData, List<IndexBottomGoodsModel.DataBean> shops) {

        super(type, style, headData, shops);
    }

    /**
     * This overload and the next take the same seven leading strings, but this one takes imageUrls
     * before cpic and adds orderHotStatus and hasNoReply, so the argument order decides which one
     * a call reaches.
     */
    public ZgMainPageModel(int type, int style, String logisNo, String orderPhone, String keyword, String store_web_id, String orderStatus, String orderNo, String senderAddress, List<String> imageUrls, String cpic, String orderHotStatus, boolean hasNoReply) {

        super(type, style, logisNo, orderPhone, keyword, store_web_id, orderStatus, orderNo, senderAddress, imageUrls, cpic, orderHotStatus, hasNoReply);
    }

    public ZgMainPageModel(int type, int style, String logisNo, String orderPhone, String keyword, String store_web_id, String orderStatus, String orderNo, String senderAddress, String cpic, List<String> imageUrls) {
        super(type, style, logisNo, orderPhone, keyword, store_web_id, orderStatus, orderNo, senderAddress, cpic, imageUrls);
    }

    /**
     * Java tells this five-string overload from the six-string one below only by the argument
     * count, so passing one string too many or too few silently picks the other constructor.
     */
    public ZgMainPageModel(int type, int style, String amount, String noWithdraw, String typeCount, String myOrder, String couponsNum) {
        super(type, style, amount, noWithdraw, typeCount, myOrder, couponsNum);
    }

    public ZgMainPageModel(int type, int style, String logisNo, String senderPhone, String cid, String cname, String lifeCnid, String status) {
        super(type, style, logisNo, senderPhone, cid, cname, lifeCnid, status);
    }

    public ZgMainPageModel(int type, int style, String androidService) {
        super(type, style, androidService);
    }
}
