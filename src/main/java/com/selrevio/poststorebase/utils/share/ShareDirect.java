/*
 * Routes a chosen share target to the matching action: a WeChat webpage or mini program card, a
 * copied link, a poster or QR dialog, a soft-article web page, or saving product images to
 * external storage. Callers construct it with a Context, set a ShareInfo and optional listeners
 * and analytics, then call share. Image paths either reuse the lists already in ShareInfo or fetch
 * them through a signed API request keyed by the list id. The URLs are trimmed to nine unique ones
 * and written back into that same ShareInfo. Downloads run one by one on an IO thread, are cached
 * on disk under a hash of the URL, and end in a tip dialog on the main thread. WeChat results and
 * panel dismissal go back to the caller through ShareListener and ShareDismissListener.
 */
package com.selrevio.poststorebase.utils.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.interfaces.IProgressDialogTransfer;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.DESSecret;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.analytics.UleAnalyticsAgent;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.MultiImageShareModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.MyBusinessWebView;
import com.selrevio.poststorebase.utils.ClickLogUtils;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.dialog.UleDialog;
import com.selrevio.poststorebase.widget.dialog.share.ShareActivityPosterDialog;
import com.selrevio.poststorebase.widget.dialog.share.ShareLinkTipDialog;
import com.selrevio.poststorebase.widget.dialog.share.ShareMultiImgTipDialog;
import com.selrevio.poststorebase.widget.dialog.share.SharePosterQrDialog;
import com.selrevio.poststorebase.widget.dialog.share.ShareQrDialog;
import com.selrevio.poststorebase.widget.dialog.share.ShareStorePosterDialog;
import com.selrevio.poststorebase.widget.dialog.share.ShareWxOrWxCircleDialog;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

public class ShareDirect {
    private Context mContext;
    protected UleAnalyticsAgent uleAnalyticsAgent;

    private ShareListener shareListener;
    private ShareInfo mShareInfo;

    private ShareWxOrWxCircleDialog shareWxOrWxCircleDialog;
    /**
     * Created on the first LINK share and reused for later ones.
     */
    private ShareLinkTipDialog shareLinkTipDialog;
    /**
     * Created after the first finished download batch and reused afterwards, keeping the ShareInfo
     * it was built with.
     */
    private ShareMultiImgTipDialog shareMultiImgTipDialog;
    private ShareDismissListener shareDismissListener;

    private String shareUrl4CircleOrWeChat;//供朋友圈或者微信分享使用的链接

    /**
     * Keeps the context used for dialogs, the clipboard, broadcasts and launching pages; share
     * returns early until setShareInfo has stored a ShareInfo.
     */
    public ShareDirect(Context context) {
        this.mContext = context;
    }

    /**
     * Picks the link used by the WeChat and Moments cases: shareUrl3 when non-empty, else
     * shareUrl4 when non-empty, else shareUrl. For example, with shareUrl "a", an empty shareUrl3
     * and shareUrl4 "b", the link becomes "b". The argument must be non-null because it is
     * dereferenced at once.
     */
    public ShareDirect setShareInfo(ShareInfo shareInfo) {
        this.mShareInfo = shareInfo;
        shareUrl4CircleOrWeChat = this.mShareInfo.getShareUrl();
        if (ValueUtils.isStrNotEmpty(this.mShareInfo.getShareUrl3())) {
            shareUrl4CircleOrWeChat = this.mShareInfo.getShareUrl3();
        } else if (ValueUtils.isStrNotEmpty(this.mShareInfo.getShareUrl4())) {
            shareUrl4CircleOrWeChat = this.mShareInfo.getShareUrl4();
        }
        return this;
    }

    public ShareDirect setUleAnalyticsAgent(UleAnalyticsAgent uleAnalyticsAgent) {
        this.uleAnalyticsAgent = uleAnalyticsAgent;
        return this;
    }

    public ShareDirect setShareListener(ShareListener listener) {
        this.shareListener = listener;
        return this;
    }

    public ShareDirect setDismissListener(ShareDismissListener dismissListener) {
        this.shareDismissListener = dismissListener;
        return this;
    }

    /**
     * Runs the branch for the given target, then logs the click for any non-null target, even one
     * that no case handles. Most branches call dismissDialog, so the caller's share panel closes
     * even when WeChat is not installed and nothing is sent.
     */
    public void share(ShareMedia shareMedia) {
        if (shareMedia == null || mShareInfo == null) {
            return;
        }
        switch (shareMedia) {
            case WEIXIN:
                ShareAction shareAction = new ShareAction(mContext)
                        .setPlatform(ShareMedia.WEIXIN)
                        .setCallback(wxShareListener);
                Logger.e(JSONUtil.createJsonString(mShareInfo) + "    " + getThumbUrl());
                if (shareAction.isWXAppInstalled()) {
                    if (uleAnalyticsAgent != null) {
                        uleAnalyticsAgent.onShareLog("WX", shareUrl4CircleOrWeChat);
                    }
                    shareAction.shareWXWebpage(mShareInfo.getShareTitle(), mShareInfo.getShareContent(), shareUrl4CircleOrWeChat, getThumbUrl());
                }
                dismissDialog();
                break;

            case WEIXIN_CIRCLE:
                ShareAction action = new ShareAction(mContext)
                        .setPlatform(ShareMedia.WEIXIN_CIRCLE)
                        .setCallback(wxShareListener);
                if (action.isWXAppInstalled()) {
                    // Moments needs both an installed WeChat app and a version that supports
                    // Moments sharing; otherwise nothing is sent but the panel still closes.
                    if (action.supportWeiXinCircleShare()) {
                        if (uleAnalyticsAgent != null) {
                            uleAnalyticsAgent.onShareLog("WXF", shareUrl4CircleOrWeChat);
                        }
                        action.shareWXWebpage(mShareInfo.getShareTitle(), mShareInfo.getShareContent(), shareUrl4CircleOrWeChat, getThumbUrl());
                    }
                }
                dismissDialog();
                break;

            case MULTI_MAP:
                if (uleAnalyticsAgent != null) {
                    uleAnalyticsAgent.onShareLog("PIC", "");
                }
                // The flag key joins the user's id with a fixed suffix, so each user sees the
                // storage notice once; after confirming it, later taps start the download straight
                // away.
                boolean hasShared = (Boolean) AppManager.mAppSpUtils.get(AppManager.getAppManager().getUserInfo().getUsrOnlyid() + "shareMultiImage", false);
                if (hasShared) {
                    initSharePicsData();
                    dismissDialog();
                } else {
                    showMultiAlert();
                }
                break;

            case QR_CODE:
                // The panel is closed first because this path goes on to open its own QR dialog or
                // a progress dialog.
                dismissDialog();
                if (uleAnalyticsAgent != null) {
                    uleAnalyticsAgent.onShareLog("QR", "");
                }
                getImgList(true);
                break;

            case MINIPROGRAM:
                ShareAction wxMiniProgramAction = new ShareAction(mContext)
                        .setPlatform(ShareMedia.WEIXIN)
                        .setCallback(wxShareListener);
                if (wxMiniProgramAction.isWXAppInstalled()) {
                    if (uleAnalyticsAgent != null) {
                        uleAnalyticsAgent.onShareLog("MiniProgram", mShareInfo.getWXMiniProgram_pageUrl());
                    }
                    // The mini program card prefers its own image and falls back to the general
                    // thumbnail.
                    String thumbUrl = TextUtils.isEmpty(mShareInfo.getWXMiniProgram_image()) ? getThumbUrl() : mShareInfo.getWXMiniProgram_image();
                    wxMiniProgramAction.shareWXMiniProgram(mShareInfo.getShareTitle(), mShareInfo.getShareContent(),
                            mShareInfo.getWXMiniProgram_pageUrl(), mShareInfo.getWXMiniProgram_OriginalId(), mShareInfo.getWXMiniProgram_path(), thumbUrl);
                }
                dismissDialog();
                break;

            case LINK:
                if (uleAnalyticsAgent != null) {
                    uleAnalyticsAgent.onShareLog("URL", mShareInfo.getShareUrl());
                }
                dismissDialog();
                // Copies the plain share URL, not the WeChat link chosen in setShareInfo, then
                // shows the tip dialog.
                copyTextToClip("", mShareInfo.getShareUrl());
                if (shareLinkTipDialog == null) {
                    shareLinkTipDialog = new ShareLinkTipDialog(mContext);
                }
                shareLinkTipDialog.show();
                break;

            case STORE:
                if (uleAnalyticsAgent != null) {
                    uleAnalyticsAgent.onShareLog("POSTER", "");
                }
                dismissDialog();
                new ShareStorePosterDialog(mContext, mShareInfo).show();
                break;

            case ACTIVITY:
                if (uleAnalyticsAgent != null) {
                    uleAnalyticsAgent.onShareLog("ACTIVITY_POSTER", "");
                }
                dismissDialog();
                new ShareActivityPosterDialog(mContext, mShareInfo).show();
                break;

            case ADVERTORIAL:
                if (uleAnalyticsAgent != null) {
                    uleAnalyticsAgent.onShareLog("ADVERTORIAL", "");
                }
                dismissDialog();
                // Opens the soft-article URL in the in-app web page with a title bar.
                Router.newIntent(mContext).to(MyBusinessWebView.class)
                        .putString("load_url", mShareInfo.getArticleUrl())
                        .putString("needTitle", "true")
                        .putString("title", "软文分享")
                        .launch();
                break;

        }
        ClickLogUtils.shareClickLog(mContext, mShareInfo, shareMedia);
    }

    /**
     * Thumbnail order: shareImageUrl when non-empty, else the first listImage entry, else an empty
     * string.
     */
    private String getThumbUrl() {
        String url = "";
        if (!TextUtils.isEmpty(mShareInfo.getShareImageUrl())) {
            url = mShareInfo.getShareImageUrl();
        } else if (mShareInfo.getListImage() != null && mShareInfo.getListImage().size() > 0) {
            url = mShareInfo.getListImage().get(0);
        }
        return url;
    }

    /**
     * Confirming stores the per-user flag, starts the download and closes both dialogs. Cancelling
     * only closes this alert and leaves the share panel open.
     */
    private void showMultiAlert() {
        new UleDialog(mContext)
                .setGravity(Gravity.CENTER)
                .setStrTitle("提示！")
                .setStrMessage("您好，由于微信关闭了第三方应用朋友圈多图分享功能，图片将下载到本地相册")
                .setStrCancelBtn("暂不使用")
                .setStrConfirmBtn("确认")
                .setThirdContentShow(View.GONE)//隐藏第三项内容
                .setMargin(ViewUtils.dp2px(mContext, 20), 0, ViewUtils.dp2px(mContext, 20), 0)
                .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                    @Override
                    public void onConfirm(UleDialog dialog) {
                        AppManager.mAppSpUtils.put(AppManager.getAppManager().getUserInfo().getUsrOnlyid() + "shareMultiImage", true);
                        initSharePicsData();
                        dialog.dismiss();
                        dismissDialog();
                    }

                    @Override
                    public void onCancel(UleDialog dialog) {
                        dialog.dismiss();
                    }

                }).show();
    }

    /**
     * Downloads listImage when it has entries. When the list is non-null but empty, or is null
     * while listId is non-empty, it asks getImgList instead. A null list with an empty listId does
     * nothing.
     */
    private void initSharePicsData() {
        //有图片列表直接下载，否则通过接口拉取图片列表
        if (mShareInfo.getListImage() != null || !TextUtils.isEmpty(mShareInfo.getListId())) {
            if (mShareInfo.getListImage() != null && mShareInfo.getListImage().size() > 0) {
                doDownImgList(mShareInfo.getListImage());
            } else {
                //通过接口拉取图片
                getImgList(false);
            }
        }
    }

    /**
     * Local lists win over the network: a non-empty listImage2 opens the poster QR dialog, else a
     * non-empty listImage opens the plain QR dialog. Each list is first trimmed to nine unique
     * non-empty URLs and saved back into mShareInfo, and these checks run for either caller. Only
     * when both lists are empty is the API called, with a progress dialog shown until the response
     * or an error arrives.
     */
    private void getImgList(boolean isQrPosterShare) {
        if (ValueUtils.isListNotEmpty(mShareInfo.getListImage2())) {
            List<String> listImage2 = getShareImageUrls(mShareInfo.getListImage2());
            mShareInfo.setListImage2(listImage2);
            new SharePosterQrDialog(mContext).setShareInfo(mShareInfo).setShareListener(shareListener).show();
            return;
        }

        if (ValueUtils.isListNotEmpty(mShareInfo.getListImage())) {
            List<String> listImage = getShareImageUrls(mShareInfo.getListImage());
            mShareInfo.setListImage(listImage);
            new ShareQrDialog(mContext).setShareInfo(mShareInfo).setShareListener(shareListener).show();
            return;
        }

        IProgressDialogTransfer.INSTANCE.getProgressDialogListener().showDialog(mContext);
        //调用接口
        SortedMap<String, String> header = new TreeMap<>();
        // Signs the request: the millisecond timestamp and the token derive a key, and the three
        // values are signed in the TreeMap's key order. The token, signature and timestamp then go
        // out as headers. Any exception here is printed, and the request is still sent with the
        // headers added so far.
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            byte[] aesKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);
            SortedMap<String, Object> signMap = new TreeMap<>();
            signMap.put("X-EMP-TIMESTAMP", timeStamp);
            signMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(aesKey, signMap);
            header.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            header.put("X-Emp-Signature", sign);
            header.put("X-Emp-Timestamp", timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fetches the image set for mShareInfo's listId.
        Api.getYlxdApiServer().getImgList(header, mShareInfo.getListId())
                .compose(RxApiUtil.defaultTransformer(mContext))
                .subscribe(new ApiSubscriber<MultiImageShareModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
                    }

                    @Override
                    public void onNext(MultiImageShareModel model) {
                        IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
                        // Success needs code "0000" and at least one result; anything else shows
                        // the server's message as a toast.
                        if ("0000".equals(model.getCode()) && model.getData() != null && model.getData().getResultList() != null && model.getData().getResultList().size() > 0) {
                            // For a QR share only the first result decides: imageList2 leads to
                            // the poster QR dialog, else imageList to the plain QR dialog, and
                            // with neither nothing is shown.
                            if (isQrPosterShare) {
                                if (model.getData().getResultList().get(0).getImageList2() != null && model.getData().getResultList().get(0).getImageList2().length > 0) {
                                    setShareImageUrls(model.getData().getResultList(), true);
                                    new SharePosterQrDialog(mContext).setShareInfo(mShareInfo).setShareListener(shareListener).show();
                                    return;
                                } else if (model.getData().getResultList().get(0).getImageList() != null && model.getData().getResultList().get(0).getImageList().length > 0) {
                                    setShareImageUrls(model.getData().getResultList(), false);
                                    new ShareQrDialog(mContext).setShareInfo(mShareInfo).setShareListener(shareListener).show();
                                    return;
                                }
                                return;
                            }
                            // For a multi-image share the fetched imageList URLs replace listImage
                            // and are then downloaded.
                            setShareImageUrls(model.getData().getResultList(), false);
                            doDownImgList(mShareInfo.getListImage());
                        } else {
                            ToastUtil.showShort(model.getMessage());
                        }
                    }
                });
    }

    /**
     * Collects URLs across all results into one list, skipping repeats and stopping at nine. The
     * flag picks imageList2, stored in listImage2, or imageList, stored in listImage. The list is
     * written back after every result, so an entry with no images still leaves the URLs gathered
     * so far. For example, results with 6 and 5 distinct URLs give the first 6 plus 3 of the
     * second, returning at the ninth. Null or empty data leaves the stored lists unchanged.
     */
    private void setShareImageUrls(List<MultiImageShareModel.MultiImageShareInfo.ImageShare> data, boolean shareQrPoster) {
        List<String> listImage = new ArrayList<>();
        if (data == null || data.size() <= 0) {
            return;
        }
        for (MultiImageShareModel.MultiImageShareInfo.ImageShare image : data) {
            if (shareQrPoster) {
                if (image.getImageList2() == null || image.getImageList2().length <= 0) {
                    mShareInfo.setListImage2(listImage);
                    continue;
                }
                for (String url : image.getImageList2()) {
                    if (listImage.size() < 9 && !listImage.contains(url)) {
                        listImage.add(url);
                    }
                    if (listImage.size() == 9) {
                        mShareInfo.setListImage2(listImage);
                        return;
                    }
                }
                mShareInfo.setListImage2(listImage);
                continue;
            }

            if (image.getImageList() == null || image.getImageList().length <= 0) {
                mShareInfo.setListImage(listImage);
                continue;
            }
            for (String url : image.getImageList()) {
                if (listImage.size() < 9 && !listImage.contains(url)) {
                    listImage.add(url);
                }
                if (listImage.size() == 9) {
                    mShareInfo.setListImage(listImage);
                    return;
                }
            }
            mShareInfo.setListImage(listImage);
        }
    }

    /**
     * Returns a new list of at most nine distinct, non-null, non-empty URLs in their original
     * order, or an empty list for null or empty input. Unlike setShareImageUrls it keeps looping
     * after nine but adds nothing more.
     */
    private List<String> getShareImageUrls(List<String> data) {
        List<String> listImage = new ArrayList<>();
        if (data == null || data.size() <= 0) {
            return listImage;
        }
        for (String url : data) {
            if (ValueUtils.isStrNotEmptyAndNull(url) && listImage.size() < 9 && !listImage.contains(url)) {
                listImage.add(url);
            }
        }
        return listImage;
    }

    /**
     * Downloads the URLs one at a time, in order, on an IO thread; a failed download yields no
     * item, so the final list may be shorter. Back on the main thread, the progress dialog is
     * dismissed when the batch finishes. The tip dialog is shown only if the context is an
     * Activity that is not finishing. Null or empty input does nothing.
     */
    private void doDownImgList(List<String> listImage) {
        if (listImage != null && listImage.size() > 0) {
            Flowable.fromIterable(listImage)
                    .subscribeOn(Schedulers.io())
                    .concatMap(url -> {
                        File file = downloadPicToSDCard(url);
                        if (file != null && file.exists()) {
                            return Flowable.just(file);
                        } else {
                            return Flowable.empty();
                        }
                    })
                    .filter(file -> file != null && file.exists())
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<File>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(List<File> files) {
                            Logger.i("onSuccess files.size() is " + files.size());
                            IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
                            if (mContext != null && mContext instanceof Activity) {
                                if (!((Activity) mContext).isFinishing()) {
                                    if (shareMultiImgTipDialog == null) {
                                        shareMultiImgTipDialog = new ShareMultiImgTipDialog(mContext, mShareInfo);
                                    }
                                    shareMultiImgTipDialog.show();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.i("onError");
                            IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
                        }
                    });
        }
    }

    /**
     * Blocking network call, so it has to run off the main thread, as doDownImgList arranges. A
     * file already on disk with content is returned without a request. A zero-length file, which
     * getFileByUrl leaves when it creates one, still needs downloading. Returns null for a null
     * file, a non-2xx response or an IOException.
     */
    private File downloadPicToSDCard(String url) {
        Logger.i("downloadPicToSDCard url:" + url);
        File file = getFileByUrl(url);
        if (file != null && file.length() > 0) {
            return file;
        }
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            if (ValueUtils.isEmpty(file) || !response.isSuccessful()) {
                return null;
            }
            // The body is streamed straight into the file, and try-with-resources closes both the
            // sink and the response.
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                ResponseBody body = response.body();
                if (ValueUtils.isNotEmpty(body)) {
                    sink.writeAll(body.source());
                }
            }

            Logger.i("downloadPicToSDCard success:" + url);
            // Scanning the saved file adds it to the media store so it appears in the gallery.
            notifySystemPhoto(file);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            Logger.i("downloadPicToSDCard IOException:" + url);
        }
        return null;
    }

    /**
     * The name is String2MD5 of the URL, and the extension is the text after the last dot, with
     * "png" when there is no dot after the last slash. For example, ".../a.jpg" gives "jpg". Creates the folder and an
     * empty placeholder file when they are missing.
     */
    private File getFileByUrl(String url) {
        // The same URL gives the same file name, which is what lets downloadPicToSDCard reuse an
        // earlier download.
        String picName = DESSecret.String2MD5(url);
        File picsDir = new File(getSharePicsDirPath());
        if (!picsDir.exists()) {
            picsDir.mkdirs();
        }
        String suffix = "png";
        // Only a dot after the last slash counts, so "host.com/img" keeps "png".
        if (url.lastIndexOf(".") > url.lastIndexOf("/")) {
            suffix = url.substring(url.lastIndexOf(".") + 1);
        }

        File file = new File(getSharePicsDirPath(), picName + "." + suffix);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Builds the share pictures folder under the external storage root, ending with a separator,
     * or returns an empty string when storage is not mounted or the root is null.
     */
    private String getSharePicsDirPath() {
        String sdCardStatus = Environment.getExternalStorageState();
        if (!sdCardStatus.equals(Environment.MEDIA_MOUNTED)) {
            return "";
        }
        File sdRootDir = Environment.getExternalStorageDirectory();
        if (sdRootDir == null) {
            return "";
        }
        return sdRootDir.getAbsolutePath() + Constant.BasePathUrl.ULE_SHARE_PICS_PATH + File.separator;
    }

    private void notifySystemPhoto(File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        mContext.sendBroadcast(intent);
    }

    /**
     * 复制文本到剪切板
     */
    private void copyTextToClip(String label, String content) {
        Logger.i("copyTokenToClip {label:" + label + ",text:" + content + "}");
        // Null or empty label and content become empty strings, and a failure reaching the
        // clipboard service is printed rather than thrown.
        if (TextUtils.isEmpty(label)) {
            label = "";
        }
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        try {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(label, content);
            clipboard.setPrimaryClip(clipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the caller to close its share panel, and does nothing when no dismiss listener is set.
     */
    public void dismissDialog() {
        if (shareDismissListener != null) {
            shareDismissListener.dismiss();
        }
    }

    /**
     * Bridges WeChat results: each event goes to the caller's ShareListener along with mShareInfo
     * as it is at callback time. A failure is wrapped in a Throwable with a fixed message, and
     * events are dropped when no listener is set.
     */
    private WXShareListener wxShareListener = new WXShareListener() {
        @Override
        public void onShareStart(ShareMedia media) {
            if (shareListener != null) {
                shareListener.onStart(media, mShareInfo);
            }
        }

        @Override
        public void onShareSuccess(ShareMedia media) {
            if (shareListener != null) {
                shareListener.onSuccess(media, mShareInfo);
            }
        }

        @Override
        public void onShareCancel(ShareMedia media) {
            if (shareListener != null) {
                shareListener.onCancel(media, mShareInfo);
            }
        }

        @Override
        public void onShareFailure(ShareMedia media) {
            if (shareListener != null) {
                shareListener.onFailure(media, mShareInfo, new Throwable("分享失败"));
            }
        }

    };

    /**
     * Set through setDismissListener and called by dismissDialog so the caller can close its share
     * UI.
     */
    public interface ShareDismissListener {
        void dismiss();
    }
}
