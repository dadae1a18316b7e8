/*
 * Drives the order comment screen: it builds one entry per not-yet-reviewed product from the order
 * in the intent, loads comment tips for those entries, and submits the reviews. initData and
 * preCommitComment are the entry points, and the other methods are helpers they call. Submission
 * runs one RxJava chain per product on the io scheduler: compress the picked images with Luban,
 * upload each compressed file as Base64, collect the returned image URLs, then post that product's
 * comment. All results are gathered into one list and judged on the main thread. Every request
 * carries X-Emp-Token, X-Emp-Signature and X-Emp-Timestamp headers, signed with a key computed
 * from the user's token and the current time.
 */
package com.selrevio.poststorebase.presents;

import android.text.TextUtils;
import android.util.Base64;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.interfaces.IProgressDialogTransfer;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.CommentModel;
import com.selrevio.poststorebase.model.CommentUploadImageModel;
import com.selrevio.poststorebase.model.EvaluateLabelModel;
import com.selrevio.poststorebase.model.OrderModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.CommentActivity;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import top.zibin.luban.Luban;

public class PCommentImpl extends BaseMvpPresent<CommentActivity> {

    /**
     * 预提交评论
     *
     * @param commentModel
     */
    public void preCommitComment(CommentModel commentModel) {
        // A null model or an empty product list returns at once, so no dialog is shown and no
        // request is sent.
        if (ValueUtils.isEmpty(commentModel) || ValueUtils.isListEmpty(commentModel.getList()))
            return;
        // hasImage turns true if any one product has picked images, and it is then applied to
        // every product's request, so with no images anywhere each request sends an empty
        // commentImgsStr.
        boolean hasImage = false;//判断评论列表里面是否存在图片
        for (int i = 0; i < commentModel.getList().size(); i++) {
            if (ValueUtils.isNotEmpty(commentModel.getList().get(i)) && ValueUtils.isListNotEmpty(commentModel.getList().get(i).getCommentImgList())) {
                hasImage = true;
            }
        }
        compressCommentImages(commentModel, hasImage);
    }

    /**
     * 压缩评论长传图片
     *
     * @param commentModel
     */
    private void compressCommentImages(final CommentModel commentModel, final boolean hasImage) {
        // The progress dialog is shown only while the page is alive, and both exits of the chain
        // dismiss it under the same check.
        if (!currentPageFinished()) {
            IProgressDialogTransfer.INSTANCE.getProgressDialogListener().showDialog(getV());
        }

        // Kept so the nested anonymous functions can call getPaths for logging.
        final PCommentImpl impl = this;
        Flowable.fromIterable(commentModel.getList())
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<CommentModel.CommentSingle, Publisher<CommentModel.CommentSingle>>() {
                    @Override
                    public Publisher<CommentModel.CommentSingle> apply(final CommentModel.CommentSingle commentSingle) throws Exception {
                        return Flowable.just(commentSingle.getCommentImgList())
                                .map(new Function<List<String>, CommentModel.CommentSingle>() {
                                    @Override
                                    public CommentModel.CommentSingle apply(List<String> commentImgList) throws Exception {
                                        if (ValueUtils.isListNotEmpty(commentImgList)) {
                                            commentSingle.setCompressImgList(Luban.with(getV()).load(commentImgList).get());
                                            Logger.d("压缩之后的图片链接：" + impl.getPaths(Luban.with(getV()).load(commentImgList).get()));
                                        }
                                        return commentSingle;
                                    }
                                });
                    }
                }).flatMap(new Function<CommentModel.CommentSingle, Publisher<CommentModel.CommentSingle>>() {
            @Override
            public Publisher<CommentModel.CommentSingle> apply(final CommentModel.CommentSingle commentSingle) throws Exception {
                // Stage two uploads every compressed file, and toList waits for all uploads of
                // this product, so the item is emitted once with its URL list filled; because
                // flatMap merges, URLs arrive in completion order, not file order.
                return Flowable.fromIterable(commentSingle.getCompressImgList())
                        .flatMap(new Function<File, Publisher<CommentUploadImageModel>>() {
                            @Override
                            public Publisher<CommentUploadImageModel> apply(File file) throws Exception {
                                Logger.d("开始上传每一张图片，地址=" + (file != null && file.exists() ? file.getAbsolutePath() : "空地址"));
                                Flowable<CommentUploadImageModel> upload = startUploadImage(file);
                                return upload != null ? upload : Flowable.<CommentUploadImageModel>empty();
                            }
                        })
                        .toList()
                        .flatMapPublisher(new Function<List<CommentUploadImageModel>, Publisher<CommentModel.CommentSingle>>() {
                            @Override
                            public Publisher<CommentModel.CommentSingle> apply(List<CommentUploadImageModel> commentUploadImageModels) throws Exception {
                                if (ValueUtils.isListNotEmpty(commentUploadImageModels)) {
                                    for (int i = 0; i < commentUploadImageModels.size(); i++) {
                                        // A URL is kept only when the response code is "0000",
                                        // data and a non-empty imageUrl exist, and the URL is not
                                        // already listed, so failed uploads are dropped and the
                                        // comment still goes out without them.
                                        if (ValueUtils.isNotEmpty(commentUploadImageModels.get(i)) && "0000".equals(commentUploadImageModels.get(i).getCode()) &&
                                                ValueUtils.isNotEmpty(commentUploadImageModels.get(i).getData()) && ValueUtils.isStrNotEmptyAndNull(commentUploadImageModels.get(i).getData().getImageUrl())
                                                && !commentSingle.getCompressImgUrlList().contains(commentUploadImageModels.get(i).getData().getImageUrl())) {
                                            commentSingle.getCompressImgUrlList().add(commentUploadImageModels.get(i).getData().getImageUrl());
                                            Logger.d("开始上传每一张图片完成，地址="+commentUploadImageModels.get(i).getData().getImageUrl());
                                        }
                                    }
                                }
                                return Flowable.just(commentSingle);
                            }
                        });
            }
        }).flatMap(new Function<CommentModel.CommentSingle, Publisher<BaseModel>>() {
            @Override
            public Publisher<BaseModel> apply(CommentModel.CommentSingle commentSingle) throws Exception {
                return commitSingleGoodsComment(commentModel, commentSingle,hasImage);
            }
        }).toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<BaseModel>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<BaseModel> baseModels) {
                        if (!currentPageFinished()) {
                            IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
                        }
                        // An empty result list is treated as a network failure.
                        if (ValueUtils.isListNotEmpty(baseModels)) {
                            boolean isSuccess = true;
                            // The first response that is null or not "0000" shows its message, if
                            // it has one, and stops the loop, so commentSuccess is not called.
                            for (int i = 0; i < baseModels.size(); i++) {
                                if (!ValueUtils.isEmpty(baseModels.get(i)) && "0000".equals(baseModels.get(i).getCode())) {

                                } else {
                                    isSuccess = false;
                                    if (ValueUtils.isStrNotEmpty(baseModels.get(i).getMessage()))
                                        ToastUtil.showShort(baseModels.get(i).getMessage());
                                    break;
                                }
                            }
                            // On full success only the first collected response's message is
                            // shown; with three products, three responses arrive but one toast
                            // appears.
                            if (isSuccess) {
                                if (ValueUtils.isStrNotEmpty(baseModels.get(0).getMessage()))
                                    ToastUtil.showShort(baseModels.get(0).getMessage());
                                if (!currentPageFinished()) {
                                    getV().commentSuccess();
                                }
                            }
                        } else {
                            ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error in any stage, such as a failed compression or upload, ends the
                        // whole submission; the dialog is closed and a network error message is shown.
                        if (!currentPageFinished()) {
                            IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
                        }
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }
                });
    }

    /**
     * Returns the upload request for one file, or null when the file is missing, larger than 2 MB,
     * or empty after encoding. The image name is the current time in milliseconds plus .jpg, and
     * the same name is both signed and sent in the body.
     */
    private Flowable<CommentUploadImageModel> startUploadImage(File uploadImage) {
        String imageBase64 = "";
        if (ValueUtils.isEmpty(uploadImage) || !uploadImage.exists()) return null;
        String imageName = System.currentTimeMillis() + ".jpg";
        try {
            FileInputStream inputFile = new FileInputStream(uploadImage);
            // The whole file goes into one buffer sized by its length, filled by a single read
            // call.
            byte[] buffer = new byte[(int) uploadImage.length()];
            inputFile.read(buffer);
            inputFile.close();
            // Base64.DEFAULT breaks the encoded output into lines.
            imageBase64 = Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        long size = uploadImage.length();
        Logger.e("startUploadImage()........uploadImage size " + size);
        // The limit is 2 * 1024 * 1024 = 2097152 bytes of the raw file, checked after encoding; a
        // 3 MB photo shows a toast and yields null.
        if (size > 2 * 1024 * 1024) {
            ToastUtil.showShort("图片大小请控制在2M以内");
            return null;
        }
        if (ValueUtils.isStrEmpty(imageBase64))
            return null;
        // Headers go in a TreeMap so keys stay ordered; if building them throws, the trace is
        // printed and the request goes out with whichever headers were already put.
        SortedMap<String, String> headerParams = new TreeMap<>();
        String x_emp_signature;
        try {
            String x_emp_timestamp = String.valueOf(System.currentTimeMillis());
            // The key is computed from the token and this exact timestamp string, which is also
            // sent as X-Emp-Timestamp.
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), x_emp_timestamp);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", x_emp_timestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            // Unlike the other requests, the upload also signs IMAGENAME.
            params.put("IMAGENAME", imageName);
            x_emp_signature = EncryptUtils.getFeedbackSign(key, params);
            headerParams.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerParams.put("X-Emp-Signature", x_emp_signature);
            headerParams.put("X-Emp-Timestamp", x_emp_timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("imageName", imageName);
        params.put("imageBase64", imageBase64);
        return Api.getYlxdServiceServer().startUploadImage(headerParams, params);
    }

    /**
     * Collects absolute paths of the non-null files that exist, used only for logging.
     */
    private List<String> getPaths(List<File> fileList) {
        List<String> list = new ArrayList<>();
        for (File file : fileList) {
            if (ValueUtils.isNotEmpty(file) && file.exists()) {
                list.add(file.getAbsolutePath());
            }
        }
        return list;
    }

    /**
     * Builds the comment request for one product. Order id, product id, content and product rating
     * come from the item, while service rating, logistics rating and source come from the shared
     * model, so every product of one order posts the same three values.
     */
    private Flowable<BaseModel> commitSingleGoodsComment(CommentModel commentModel, CommentModel.CommentSingle commentSingle, boolean hasImage) {
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        SortedMap<String, String> headerParams = new TreeMap<>();
        String x_emp_signature;
        try {
            String x_emp_timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), x_emp_timestamp);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", x_emp_timestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            x_emp_signature = EncryptUtils.getFeedbackSign(key, params);
            headerParams.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerParams.put("X-Emp-Signature", x_emp_signature);
            headerParams.put("X-Emp-Timestamp", x_emp_timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("escOrderId", commentSingle.getEscOrderId());
        params.put("usrId", userInfo.getUsrOnlyid());
        params.put("usrName", userInfo.getUsrName());
        params.put("productId", commentSingle.getProductId());
        params.put("content", commentSingle.getContent());
        params.put("productQuality", commentSingle.getProductQuality());
        params.put("serviceQuality", commentModel.getServiceQuality());
        params.put("logisticsQuality", commentModel.getLogisticsQuality());
        params.put("commentSource", commentModel.getCommentSource());
        // The same order id is sent both as escOrderId and as deliveryOrderId.
        params.put("deliveryOrderId", commentSingle.getEscOrderId());
        // When no product had images, this sends an empty string; otherwise the item's URLs are
        // joined with commas.
        params.put("commentImgsStr", hasImage ? getImageUrls(commentSingle.getCompressImgUrlList()) : "");
        return Api.getYlxdServiceServer().commitSingleGoodsComment(headerParams, params);
    }

    /**
     * 获取评论tip
     */
    private void getEvaluateLabels(final CommentModel tempCommentModel) {
        SortedMap<String, String> headerParams = new TreeMap<>();
        String x_emp_signature;
        try {
            String x_emp_timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), x_emp_timestamp);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", x_emp_timestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            x_emp_signature = EncryptUtils.getFeedbackSign(key, params);
            headerParams.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerParams.put("X-Emp-Signature", x_emp_signature);
            headerParams.put("X-Emp-Timestamp", x_emp_timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fetches the label set named poststore_evaluate_labels; errors and non-"0000" codes are
        // ignored, leaving the page without init data.
        Api.getYlxdServiceServer().getEvaluateLabels(headerParams, "poststore_evaluate_labels").
                compose(RxApiUtil.defaultTransformer(getV())).
                compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<EvaluateLabelModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {

                    }

                    @Override
                    public void onNext(EvaluateLabelModel evaluateLabelModel) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(evaluateLabelModel.getCode())) {
                                filterDataByVersionCode(tempCommentModel, evaluateLabelModel);
                            }
                        }
                    }
                });
    }

    /**
     * 根据版本号来过滤展示的tips
     *
     * @param commentModel
     * @param evaluateLabelModel
     */
    private void filterDataByVersionCode(final CommentModel commentModel, EvaluateLabelModel evaluateLabelModel) {
        // With no labels returned, the view is never given its init data.
        if (ValueUtils.isListEmpty(evaluateLabelModel.getIndexInfo())) return;
        final int versionCode = AppManager.getAppManager().appinfo.versionCode;
        Flowable.fromIterable(evaluateLabelModel.getIndexInfo())
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<EvaluateLabelModel.EvaluateLabelsItem>() {
                    @Override
                    public boolean test(EvaluateLabelModel.EvaluateLabelsItem evaluateLabelsItem) throws Exception {
                        // Bounds come from UtilTools.getVersionInterval and are inclusive; with
                        // versionCode 120, a label with min 100 and max 120 is kept and one with
                        // min 121 is dropped.
                        int minversion = ValueUtils.parseInt(UtilTools.getVersionInterval(evaluateLabelsItem.getMinversion()));
                        int maxversion = ValueUtils.parseInt(UtilTools.getVersionInterval(evaluateLabelsItem.getMaxversion()));
                        return versionCode >= minversion && versionCode <= maxversion;
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<EvaluateLabelModel.EvaluateLabelsItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<EvaluateLabelModel.EvaluateLabelsItem> evaluateLabelsItems) {
                        if (!currentPageFinished()) {
                            // If no label fits this app version, setInitData is not called.
                            if (ValueUtils.isListNotEmpty(evaluateLabelsItems)) {
                                List<String> comments = new ArrayList<>();
                                for (EvaluateLabelModel.EvaluateLabelsItem item : evaluateLabelsItems) {
                                    comments.add(item.getLabel_text());
                                }
                                // Every product gets the same tip list, and its default comment
                                // comes from the first label that passed the filter.
                                for (int i = 0; i < commentModel.getList().size(); i++) {
                                    commentModel.getList().get(i).setCommentTips(comments);
                                    commentModel.getList().get(i).setDefaultComment(evaluateLabelsItems.get(0).getDefault_text());
                                }
                                Logger.d(JSONUtil.createJsonString(commentModel));
                                getV().setInitData(commentModel);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.getMessage());
                    }
                });
    }

    /**
     * Reads the order from the orderDetailInfo intent extra and creates a comment entry for each
     * product, across all packages, whose is_comment is the string "false".
     */
    public void initData() {
        OrderModel.OrderInfo.OrderDetailInfo orderDetailInfo = (OrderModel.OrderInfo.OrderDetailInfo) getV().getIntent().getSerializableExtra("orderDetailInfo");
        List<OrderModel.OrderInfo.OrderPackageInfo> deliveryList = orderDetailInfo.getDelevery();
        ArrayList<CommentModel.CommentSingle> commentModelList = new ArrayList<>();
        CommentModel commentModel = new CommentModel();
        if (ValueUtils.isListNotEmpty(deliveryList)) {
            for (OrderModel.OrderInfo.OrderPackageInfo deliver : deliveryList) {
                if (ValueUtils.isListNotEmpty(deliver.getPrd())) {
                    for (OrderModel.OrderInfo.OrderPackageInfo.ExpressSingleInfo single : deliver.getPrd()) {
                        if ("false".equals(single.getIs_comment())) {
                            //这里赋默认值
                            if (TextUtils.isEmpty(orderDetailInfo.getServiceQuality()) && !TextUtils.isEmpty(single.getBuyer_comment()) && single.getBuyer_comment().length() >= 2 && ValueUtils.isStrEmpty(commentModel.getLogisticsQuality())) {
                                commentModel.setServiceQuality(single.getBuyer_comment().substring(0, 1));
                                commentModel.setLogisticsQuality(single.getBuyer_comment().substring(1, 2));
                            }
                            commentModelList.add(getCommentInfo(orderDetailInfo.getEsc_orderid(), single));
                        }
                    }
                }
            }
        }
        commentModel.setList(commentModelList);
        Logger.d("commentModels.size()=" + commentModel.getList().size());
        // Labels are loaded only when something is left to review; otherwise a toast is shown and
        // the page closes.
        if (commentModel.getList().size() > 0) {
            getEvaluateLabels(commentModel);
        } else {
            ToastUtil.showShort("您已评论过此订单所有商品");
            if (!currentPageFinished())
                getV().finish();
        }
    }

    /**
     * New entries start with empty content and product rating "5"; item id and quantity become
     * strings, and the price is formatted by UtilTools.formatDecimalPoint and prefixed with "¥ ".
     */
    private CommentModel.CommentSingle getCommentInfo(String escOrderId, OrderModel.OrderInfo.OrderPackageInfo.ExpressSingleInfo single) {
        String imageUrl = getPrdPicUrl(single.getProduct_pic());
        String attribute = getPrdAttributes(single.getAttributes());
        CommentModel.CommentSingle commentSingle = new CommentModel.CommentSingle(escOrderId, String.valueOf(single.getItem_id()), "", "5", imageUrl, single.getProduct_name(), attribute, "¥ " + UtilTools.formatDecimalPoint(single.getSal_price()), String.valueOf(single.getProduct_num()));
        return commentSingle;
    }

    private String getPrdAttributes(String attributes) {
        if (TextUtils.isEmpty(attributes)) return "";
        // Replaces each |.| separator with four spaces, so "red|.|XL" becomes "red    XL".
        return attributes.replace("|.|", "    ");
    }

    private String getPrdPicUrl(String product_pic) {
        if (!TextUtils.isEmpty(product_pic)) {
            // The regex matches the literal |*| separator, and only the first URL is used, so
            // "a.jpg|*|b.jpg" gives "a.jpg".
            String[] urls = product_pic.split("[|][*][|]");
            if (urls.length > 0) {
                return urls[0];
            }
        }
        return "";
    }

    /**
     * Joins URLs with commas and no trailing comma, so [u1, u2, u3] gives "u1,u2,u3"; a null or
     * empty list gives "".
     */
    private String getImageUrls(List<String> urlList) {
        if (ValueUtils.isListEmpty(urlList)) return "";
        StringBuilder urls = new StringBuilder();
        for (int i = 0; i < urlList.size(); i++) {
            if (i < urlList.size() - 1) {
                urls.append(urlList.get(i));
                urls.append(",");
            } else {
                urls.append(urlList.get(i));
            }
        }
        return urls.toString();
    }
}
