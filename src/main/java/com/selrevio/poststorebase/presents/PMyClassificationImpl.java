/*
 * Presenter for a category-management screen: it loads the user's categories, creates and deletes
 * single categories, and saves the whole edited, reordered list, passing results to
 * MyClassificationActivity. Each request first builds the same signed header set from the
 * logged-in user's token, user id and current timestamp, then calls the API. Loaded items get
 * their tempCategoryName seeded from categoryName. The save path reads that value back to decide
 * each item's final name and writes list position as the sort number. A successful create triggers
 * a fresh list load, and success paths that touch the view check currentPageFinished() first.
 */
package com.selrevio.poststorebase.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.CategoryModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.MyClassificationActivity;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.List;
import java.util.TreeMap;

public class PMyClassificationImpl extends BaseMvpPresent<MyClassificationActivity> {


    /**
     * Loads the category list; isShowProgress is forwarded to the progress-dialog transformer, so
     * a caller such as createCategory can refresh without a dialog by passing false.
     */
    public void getCategoryList(boolean isShowProgress) {
        // If signing below throws, this header map stays empty or partly filled, and the request
        // is still sent with whatever it holds.
        TreeMap<String, String> headMap = new TreeMap<>();

        try {
            // One millisecond timestamp is reused for key derivation, the signed parameters and
            // the header, so all three carry the same value.
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // TreeMap keeps the signed parameters in key order, giving the signer a fixed
            // iteration order over timestamp, token and user id.
            TreeMap<java.lang.String, java.lang.Object> paramsMap = new TreeMap<>();
            paramsMap.put("X-EMP-TIMESTAMP", timestamp);
            paramsMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            paramsMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            // The signature covers the parameter map under the key derived from token and
            // timestamp; only token, signature and timestamp go into the headers, not the user id.
            String sign = EncryptUtils.getFeedbackSign(key, paramsMap);
            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", sign);
            headMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            // A failure while signing is only printed; nothing reaches the view from here.
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getCategoryList(headMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV(), isShowProgress))
                .subscribe(new ApiSubscriber<CategoryModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // A failed request hands the view null instead of a list, without the
                        // currentPageFinished() check used on success.
                        getV().setCategory(null);
                    }

                    @Override
                    public void onNext(CategoryModel categoryModel) {
                        if (!currentPageFinished()) {
                            // Only a "0000" code with non-empty data updates the view; any other
                            // code is ignored without a message.
                            if ("0000".equals(categoryModel.getCode())) {
                                if (ValueUtils.isNotEmpty(categoryModel.getData())) {
                                    // Temp names are seeded before the items reach the view, so
                                    // the objects the view holds already carry them.
                                    setTempCategoryName(categoryModel.getData().getCategoryItems());
                                    getV().setCategory(categoryModel.getData().getCategoryItems());
                                }
                            }

                        }
                    }
                });

    }

    /**
     * 设置编辑分类时默认的分类名称
     */
    private void setTempCategoryName(List<CategoryModel.DataBean.CategoryItemsBean> data) {
        // A null or empty list is skipped; otherwise every item's tempCategoryName is overwritten
        // with its current categoryName, discarding any earlier temp value.
        if (ValueUtils.isListNotEmpty(data)) {
            for (CategoryModel.DataBean.CategoryItemsBean bean : data) {
                bean.setTempCategoryName(bean.getCategoryName());
            }
        }
    }


    /**
     * Deletes one category by id; adapterPosition is not sent to the server but is handed back to
     * the view on success so it can update that row.
     */
    public void deleteCategory(int adapterPosition, String categoryId) {
        TreeMap<String, String> headMap = new TreeMap<>();

        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            TreeMap<java.lang.String, java.lang.Object> paramsMap = new TreeMap<>();
            paramsMap.put("X-EMP-TIMESTAMP", timestamp);
            paramsMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            paramsMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, paramsMap);
            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", sign);
            headMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().deleteCategory(headMap, categoryId)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // Failure shows a fixed network-error toast whatever the page state.
                        ToastUtil.showShort("网络错误，请稍后重试");
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if ("0000".equals(baseModel.getCode())) {
                            if (!currentPageFinished()) {
                                getV().refreshDataAfterDeleteCategory(adapterPosition);
                            }
                        } else {
                            // Any non-"0000" code shows the server's message as a toast and leaves
                            // the view unchanged.
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }

    /**
     * Creates a category from the given name; the progress dialog uses the transformer overload
     * without a show flag.
     */
    public void createCategory(String category) {
        TreeMap<String, String> headMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            TreeMap<java.lang.String, java.lang.Object> paramsMap = new TreeMap<>();
            paramsMap.put("X-EMP-TIMESTAMP", timestamp);
            paramsMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            paramsMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, paramsMap);
            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", sign);
            headMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().createCategory(headMap, category)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        if (!currentPageFinished())
                            ToastUtil.showShort(getV().getString(R.string.net_error_please_try_again_later));
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if ("0000".equals(baseModel.getCode())) {
                            if (!currentPageFinished()) {

                                // On success the list is reloaded without a progress dialog, then
                                // the view is flagged through setHandleData(true).
                                getCategoryList(false);
                                getV().setHandleData(true);
                            }

                        } else {
                            // Error codes toast the server message only when it is neither empty
                            // nor null.
                            if (ValueUtils.isStrNotEmptyAndNull(baseModel.getMessage())) {
                                ToastUtil.showShort(baseModel.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Sends the whole list as JSON after getNewCategoryDtos has rewritten sort numbers and names
     * on the same item objects, so the caller's list is changed as well.
     */
    public void saveAllCategory(List<CategoryModel.DataBean.CategoryItemsBean> list) {
        TreeMap<String, String> headMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            TreeMap<java.lang.String, java.lang.Object> paramsMap = new TreeMap<>();
            paramsMap.put("X-EMP-TIMESTAMP", timestamp);
            paramsMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            paramsMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, paramsMap);
            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", sign);
            headMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getNewCategoryDtos runs before the request is made, so its changes to the items stay
        // even if the request fails.
        Api.getYlxdApiServer().saveAllCategory(headMap, getNewCategoryDtos(list))
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(getV().getString(R.string.net_error_please_try_again_later));
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // There is no code check here: any non-empty server message is toasted
                        // whether the save succeeded or not, and the view is not refreshed.
                        if (ValueUtils.isStrNotEmpty(baseModel.getMessage())) {
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取编辑完成和排序完成的分类
     */
    private String getNewCategoryDtos(List<CategoryModel.DataBean.CategoryItemsBean> list) {
        // The sort number is the item's index as a string, so list order becomes saved order: the
        // first item gets "0", the third "2".
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSortNum(String.valueOf(i));
            // An empty name takes the temp name, and a non-empty name is replaced by a non-empty
            // temp name that differs, so a non-empty temp name always ends up as the name.
            // Example: name "Shoes" with temp "Boots" saves as "Boots"; name "" with temp "Hats"
            // saves as "Hats"; name "Shoes" with temp "" stays "Shoes".
            if (ValueUtils.isStrEmpty(list.get(i).getCategoryName())) {
                list.get(i).setCategoryName(list.get(i).getTempCategoryName());
            } else {
                if (ValueUtils.isStrNotEmpty(list.get(i).getTempCategoryName())) {
                    if (!list.get(i).getTempCategoryName().equals(list.get(i).getCategoryName())) {
                        list.get(i).setCategoryName(list.get(i).getTempCategoryName());
                    }
                }
            }
        }
        // Serialized after the loop, so the JSON carries the updated sortNum and categoryName
        // values.
        return JSONUtil.createJsonString(list);
    }

}
