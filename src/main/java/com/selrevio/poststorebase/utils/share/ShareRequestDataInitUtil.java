/*
 * Builds share-request payloads, each from a single item of one of several page models. Most
 * methods wrap the item in a one-element list and write one listInfo entry with empty frameId and
 * content plus a listing id and price fields. They then wrap it in a top-level object with
 * shareChannel "1", the given shareFrom and the title as content, and return its string form. Two
 * methods instead return a flat HashMap with shareChannel "3" and the title under shareFrom. No
 * state is shared between calls.
 */
package com.selrevio.poststorebase.utils.share;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.model.CollectionGoodsListModel;
import com.selrevio.poststorebase.model.CouponGoodsModel;
import com.selrevio.poststorebase.model.EnterpriseListModel;
import com.selrevio.poststorebase.model.GoodsListModel;
import com.selrevio.poststorebase.model.IndexBottomGoodsModel;
import com.selrevio.poststorebase.model.LoveHelpGoodsModel;
import com.selrevio.poststorebase.model.MainPageDialogConfigModel;
import com.selrevio.poststorebase.model.MainPageModel;
import com.selrevio.poststorebase.model.MedicalInsuranceModel;
import com.selrevio.poststorebase.model.PickUpGoodsModel;
import com.selrevio.poststorebase.model.WholeCollectGoodsModel;
import com.selrevio.poststorebase.model.WholeGoodsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享请求信息初始化工具类
 **/

public class ShareRequestDataInitUtil {


    /**
     * Unlike most builders here, the entry carries listName and imgUrl but no marketPrice, and the
     * insurance type serves as listId. A null mInfo is added to the list and then dereferenced, so
     * it throws NullPointerException, which the JSONException handler does not catch.
     */
    public static String initMedicalInsuranceJsonData(MedicalInsuranceModel.MedicalInsuranceInfo mInfo,
                                                      String title,String shareFrom) {

        List<MedicalInsuranceModel.MedicalInsuranceInfo> tempList=new ArrayList<>();
        tempList.add(mInfo);


        JSONObject jsonObject = new JSONObject();
        JSONArray contentJsons = new JSONArray();
        try {

            // The list always holds exactly one element, so this loop runs once and listInfo ends
            // up as a one-element array with the entry at index 0.
            for(int index=0; index<tempList.size(); index++){
                JSONObject jsonObj = new JSONObject();
                // frameId and content are always empty strings in the entry; the title goes into
                // the top-level content instead.
                jsonObj.put("frameId", "");
                jsonObj.put("content", "");

                // Android's JSONObject.put drops the key when the value is null, so a null
                // insurance type or title leaves listId or listName absent from the entry.
                jsonObj.put("listId", tempList.get(index).getInsurance_type());
                jsonObj.put("listName", tempList.get(index).getTitle());
                jsonObj.put("imgUrl", tempList.get(index).getImgUrl());
                // When the unit is text, + joins the two, so price 99 with unit U gives "99U".
                jsonObj.put("sharePrice", tempList.get(index).getInsurance_price()+tempList.get(index).getInsurance_unit());

                contentJsons.put(index, jsonObj);

            }

            // shareChannel is fixed at "1" in every JSON builder, and shareFrom is passed through
            // unchanged.
            jsonObject.put("shareChannel","1");
            jsonObject.put("shareFrom", shareFrom);
            jsonObject.put("content", title);
            jsonObject.put("listInfo", contentJsons);
        } catch (JSONException e) {
            // The exception is only printed. The object is still returned with whatever keys were
            // set before the failure, so a caller may get a payload without shareChannel or
            // listInfo.
            e.printStackTrace();
        }


        return jsonObject.toString();
    }

    /**
     * Same shape as the insurance builder but fed from a MainPageModel. goodsId becomes listId,
     * the custom title and image fill listName and imgUrl, and the sale price is turned into a
     * string with +"".
     */
    public static String initIndexInsuranceJsonData(MainPageModel mainPageModel,
                                                    String title,String shareFrom) {

        List<MainPageModel> tempList=new ArrayList<>();
        tempList.add(mainPageModel);


        JSONObject jsonObject = new JSONObject();
        JSONArray contentJsons = new JSONArray();
        try {

            for(int index=0; index<tempList.size(); index++){
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("frameId", "");
                jsonObj.put("content", "");

                jsonObj.put("listId", tempList.get(index).getGoodsId());
                jsonObj.put("listName", tempList.get(index).getCustomTitle());
                jsonObj.put("imgUrl", tempList.get(index).getCustomImgUrl());
                jsonObj.put("sharePrice", tempList.get(index).getSalePrice()+"");

                contentJsons.put(index, jsonObj);

            }

            jsonObject.put("shareChannel","1");
            jsonObject.put("shareFrom", shareFrom);
            jsonObject.put("content", title);
            jsonObject.put("listInfo", contentJsons);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return jsonObject.toString();
    }

    /**
     * Fills sharePrice from the minimum price and marketPrice from the maximum, both turned into
     * strings with +"". No name or image is sent.
     */
    public static String initLoveHelpJsonData(LoveHelpGoodsModel.DataBean.EventUlestorepoorDtBean dataBean, String title,String shareFrom) {

        List<LoveHelpGoodsModel.DataBean.EventUlestorepoorDtBean> tempList = new ArrayList<>();
        tempList.add(dataBean);

        JSONObject jsonObject = new JSONObject();
        JSONArray contentJsons = new JSONArray();

        try {

            for (int index = 0; index < tempList.size(); index++) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("frameId", "");
                jsonObj.put("content", "");

                jsonObj.put("listId", tempList.get(index).getListingId());
                jsonObj.put("sharePrice", tempList.get(index).getMinPrice()+"");
                jsonObj.put("marketPrice", tempList.get(index).getMaxPrice()+"");

                contentJsons.put(index, jsonObj);

            }

            jsonObject.put("shareChannel", "1");
            jsonObject.put("shareFrom", shareFrom);
            jsonObject.put("content", title);
            jsonObject.put("listInfo", contentJsons);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Stores the prices as the getters return them, without +"" conversion, so their JSON type
     * follows the getter's return type.
     */
    public static String initCollectGoodsJsonData(CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo goodsInfo, String title,String shareFrom) {
        JSONObject jsonObject = new JSONObject();
        JSONArray contentJsons = new JSONArray();

        List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> tempList = new ArrayList<>();
        tempList.add(goodsInfo);
        try {

            for (int index = 0; index < tempList.size(); index++) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("frameId", "");
                jsonObj.put("content", "");

                jsonObj.put("listId", tempList.get(index).getListId());
                jsonObj.put("sharePrice", tempList.get(index).getSalePrice());//分享价取售价
                jsonObj.put("marketPrice", tempList.get(index).getMarketPrice());//市场价
                // salPrice repeats the sale price already sent as sharePrice; this is the only
                // builder here that writes this key.
                jsonObj.put("salPrice", tempList.get(index).getSalePrice());//售卖价

                contentJsons.put(index, jsonObj);

            }

            jsonObject.put("shareChannel", "1");
            jsonObject.put("shareFrom", shareFrom);
            jsonObject.put("content", title);
            jsonObject.put("listInfo", contentJsons);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }


    /**
     * sharePrice comes from getSharePrice here, whereas initStoreGoodsJsonData, which takes the
     * same model type, uses getPrice.
     */
    public static String initCouponGoodsJsonData(CouponGoodsModel.DataBean.RecommendInfo recommendInfo, String title,String shareFrom) {
        JSONObject jsonObject = new JSONObject();
        JSONArray contentJsons = new JSONArray();

        List<CouponGoodsModel.DataBean.RecommendInfo> tempList = new ArrayList<>();
        tempList.add(recommendInfo);
        try {

            for (int index = 0; index < tempList.size(); index++) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("frameId", "");
                jsonObj.put("content", "");

                jsonObj.put("listId", tempList.get(index).getListId());
                jsonObj.put("sharePrice", tempList.get(index).getSharePrice()+"");
                jsonObj.put("marketPrice", tempList.get(index).getMaxPrice()+"");

                contentJsons.put(index, jsonObj);

            }

            jsonObject.put("shareChannel", "1");
            jsonObject.put("shareFrom", shareFrom);
            jsonObject.put("content", title);
            jsonObject.put("listInfo", contentJsons);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Same entry fields as the coupon builder: listId, the share price, and the maximum price as
     * marketPrice.
     */
    public static String initEnterpriseGoodsJsonData(EnterpriseListModel.Data.GoodsInfo goodsInfo, String title,String shareFrom) {
        JSONObject jsonObject = new JSONObject();
        JSONArray contentJsons = new JSONArray();

        List<EnterpriseListModel.Data.GoodsInfo> tempList = new ArrayList<>();
        tempList.add(goodsInfo);
        try {

            for (int index = 0; index < tempList.size(); index++) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("frameId", "");
                jsonObj.put("content", "");

                jsonObj.put("listId", tempList.get(index).getListId());
                jsonObj.put("sharePrice", tempList.get(index).getSharePrice()+"");
                jsonObj.put("marketPrice", tempList.get(index).getMaxPrice()+"");

                contentJsons.put(index, jsonObj);

            }

            jsonObject.put("shareChannel", "1");
            jsonObject.put("shareFrom", shareFrom);
            jsonObject.put("content", title);
            jsonObject.put("listInfo", contentJsons);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * 整点商品分享信息配置
     */
    public static HashMap<String, Object> initWholeGoodsJsonData(WholeGoodsModel.DataBean.ListBean goodsInfo, String title) {
        // Returns a map rather than a JSON string. The title is stored under shareFrom, and
        // subType, shareType and shareChannel are fixed values, with shareChannel "3" instead of
        // the "1" used by the JSON builders. goodsInfo is dereferenced directly, so null throws. A
        // null listId or zoneId is kept as a null value, since HashMap accepts nulls.
        HashMap<String, Object> map = new HashMap<>();
        map.put("shareFrom",title);
        map.put("listId", goodsInfo.getListId());
        map.put("subType", "3");
        map.put("zoneId", goodsInfo.getZoneId());
        map.put("shareType", "60");
        map.put("shareChannel", "3");

        return map;
    }

    /**
     * 整点收藏商品分享信息配置
     */
    public static HashMap<String, Object> initWholeCollectGoodsJsonData(WholeCollectGoodsModel.DataBean.ResultBean goodsInfo, String title) {
        // Mirrors initWholeGoodsJsonData, except that zoneId is taken from getThirdPlatformId.
        HashMap<String, Object> map = new HashMap<>();
        map.put("shareFrom",title);
        map.put("listId", goodsInfo.getListId());
        map.put("subType", "3");
        map.put("zoneId", goodsInfo.getThirdPlatformId());
        map.put("shareType", "60");
        map.put("shareChannel", "3");

        return map;
    }

    /**
     * 首页商品
     * @return String
     */
    public static String initIndexGoodsJsonData(GoodsListModel.DataBean.ResultBean dataBean, String title,String shareFrom) {
        // listId comes from getListingId; sharePrice is the sale price and marketPrice the maximum
        // price, both as strings.
        JSONObject jsonObject = new JSONObject();
        JSONArray contentJsons = new JSONArray();

        List<GoodsListModel.DataBean.ResultBean> result = new ArrayList<>();
        result.add(dataBean);
        try {

            for (int index = 0; index < result.size(); index++) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("frameId", "");
                jsonObj.put("content", "");

                jsonObj.put("listId", result.get(index).getListingId());
                jsonObj.put("sharePrice", result.get(index).getSalePrice()+"");
                jsonObj.put("marketPrice", result.get(index).getMaxPrice()+"");

                contentJsons.put(index, jsonObj);

            }

            jsonObject.put("shareChannel", "1");
            jsonObject.put("shareFrom", shareFrom);
            jsonObject.put("content", title);
            jsonObject.put("listInfo", contentJsons);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }



    /**
     * 店铺商品
     * @return String
     */
    public static String initStoreGoodsJsonData(CouponGoodsModel.DataBean.RecommendInfo dataBean, String title,String shareFrom) {
        // Uses getPrice for sharePrice, so the same RecommendInfo can yield a different share
        // price here than in initCouponGoodsJsonData.
        JSONObject jsonObject = new JSONObject();
        JSONArray contentJsons = new JSONArray();

        List<CouponGoodsModel.DataBean.RecommendInfo> result = new ArrayList<>();
        result.add(dataBean);
        try {

            for (int index = 0; index < result.size(); index++) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("frameId", "");
                jsonObj.put("content", "");

                jsonObj.put("listId", result.get(index).getListId());
                jsonObj.put("sharePrice", result.get(index).getPrice()+"");
                jsonObj.put("marketPrice", result.get(index).getMaxPrice()+"");

                contentJsons.put(index, jsonObj);

            }

            jsonObject.put("shareChannel", "1");
            jsonObject.put("shareFrom", shareFrom);
            jsonObject.put("content", title);
            jsonObject.put("listInfo", contentJsons);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Both sharePrice and marketPrice come from the sale price, so the two fields carry the same
     * string; e.g. a sale price of 12.5 gives "12.5" in each.
     */
    public static String initMainPageModelData(MainPageModel shareItem,String title,String shareFrom) {
        JSONObject jsonObject = new JSONObject();
        JSONArray contentJsons = new JSONArray();

        List<MainPageModel> result = new ArrayList<>();
        result.add(shareItem);
        try {

            for (int index = 0; index < result.size(); index++) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("frameId", "");
                jsonObj.put("content", "");

                jsonObj.put("listId", result.get(index).getGoodsId());
                jsonObj.put("sharePrice", result.get(index).getSalePrice()+"");
                jsonObj.put("marketPrice", result.get(index).getSalePrice()+"");

                contentJsons.put(index, jsonObj);

            }

            jsonObject.put("shareChannel", "1");
            jsonObject.put("shareFrom", shareFrom);
            jsonObject.put("content", title);
            jsonObject.put("listInfo", contentJsons);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * As in initMainPageModelData, marketPrice repeats the sale price.
     */
    public static String initIndexBottomRecommendGoodsData(IndexBottomGoodsModel.DataBean dataBean,String title,String shareFrom) {
        JSONObject jsonObject = new JSONObject();
        JSONArray contentJsons = new JSONArray();

        List<IndexBottomGoodsModel.DataBean> result = new ArrayList<>();
        result.add(dataBean);
        try {

            for (int index = 0; index < result.size(); index++) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("frameId", "");
                jsonObj.put("content", "");

                jsonObj.put("listId", result.get(index).getListingId());
                jsonObj.put("sharePrice", result.get(index).getSalePrice()+"");
                jsonObj.put("marketPrice", result.get(index).getSalePrice()+"");

                contentJsons.put(index, jsonObj);

            }

            jsonObject.put("shareChannel", "1");
            jsonObject.put("shareFrom", shareFrom);
            jsonObject.put("content", title);
            jsonObject.put("listInfo", contentJsons);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public static String initDialogConfigInfoJsonData(MainPageDialogConfigModel.EventDialogConfigInfo dataBean,String title,String shareFrom) {
        JSONObject jsonObject = new JSONObject();
        JSONArray contentJsons = new JSONArray();

        List<MainPageDialogConfigModel.EventDialogConfigInfo> result = new ArrayList<>();
        result.add(dataBean);
        try {

            for (int index = 0; index < result.size(); index++) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("frameId", "");
                jsonObj.put("content", "");

                // listId is written only when ValueUtils.isStrNotEmpty accepts it, so a dialog
                // without a listing omits the key rather than sending an empty id.
                if(ValueUtils.isStrNotEmpty(result.get(index).getListId())) {
                    jsonObj.put("listId", result.get(index).getListId());
                }
                // Both prices are always sent as empty strings for dialog shares.
                jsonObj.put("sharePrice", "");
                jsonObj.put("marketPrice", "");
                // shareUrl appears only in this builder, and only when the dialog config supplies
                // one that passes the same check.
                if(ValueUtils.isStrNotEmpty(result.get(index).getShareUrl())) {
                    jsonObj.put("shareUrl", result.get(index).getShareUrl());
                }

                contentJsons.put(index, jsonObj);

            }

            jsonObject.put("shareChannel", "1");
            jsonObject.put("shareFrom", shareFrom);
            jsonObject.put("content", title);
            jsonObject.put("listInfo", contentJsons);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Same pattern as the bottom-recommend builder: the listing id, plus the sale price in both
     * price fields.
     */
    public static String initPickUpGoodsJsonData(PickUpGoodsModel.HomeItem shareItem, String title, String shareFrom) {
        JSONObject jsonObject = new JSONObject();
        JSONArray contentJsons = new JSONArray();

        List<PickUpGoodsModel.HomeItem> result = new ArrayList<>();
        result.add(shareItem);
        try {

            for (int index = 0; index < result.size(); index++) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("frameId", "");
                jsonObj.put("content", "");

                jsonObj.put("listId", result.get(index).getListingId());
                jsonObj.put("sharePrice", result.get(index).getSalePrice()+"");
                jsonObj.put("marketPrice", result.get(index).getSalePrice()+"");

                contentJsons.put(index, jsonObj);

            }

            jsonObject.put("shareChannel", "1");
            jsonObject.put("shareFrom", shareFrom);
            jsonObject.put("content", title);
            jsonObject.put("listInfo", contentJsons);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

}
