/*
 * Handles the text decoded from a scan and decides where to go next. After spaces are removed,
 * text starting with any of three scan-page prefixes is reduced to its query string, which is
 * split into a map and sent to the server. The server's answer names the page to open. Other text
 * is opened in MyBusinessWebView only if it is an http(s) URL whose host is in a '#'-separated
 * whitelist kept in app storage; otherwise a toast is shown. Every path ends by invoking the
 * optional finish listener, and on the server path this happens asynchronously after the response
 * or error.
 */
package com.selrevio.poststorebase.utils.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.model.QrScanViewModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.MyBusinessWebView;
import com.selrevio.poststorebase.utils.ToastUtil;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Profile: 二维码（处理解析扫一扫跳转逻辑）
 */

public class QrCodeManager {
    private static final String TAG = "QrCodeManager";

    /**
     * A barcode that begins with any one of these three prefixes is treated as a scan-page link
     * whose query carries the parameters for the server request.
     */
    private static final String PICKUP_FLAG = "https://www.shop.example/event/qr/scan.html?";
    private static final String PICKUP_FLAG_BETA = "https://www.beta.shop.example/event/qr/scan.html?";
    private static final String PICKUP_FLAG_Testing = "https://www.testing.shop.example/event/qr/scan.html?";

    /**
     * Lets the scanning screen close itself once processing is done, whatever the outcome.
     */
    public interface OnScanFinishActivityListener {
        void onFinishActivity();
    }

    /**
     * 前往扫描后页面处理中心（给予扫描结束后不显示当前页面处理回调）
     *
     * @param context
     * @param barcodeStr
     * @param onScanFinishActivityListener
     */
    public static void processBarcode(Context context, final String barcodeStr, final OnScanFinishActivityListener onScanFinishActivityListener) {
        // Null context or empty text finishes at once without a toast or any request.
        if (context == null || TextUtils.isEmpty(barcodeStr)) {
            sendToFinishActivity(onScanFinishActivityListener);
            return;
        }
        // replaceAll treats " " as a regex that matches only the plain space character, so tabs
        // and other whitespace stay in the string.
        String barcode = barcodeStr.replaceAll(" ", "");
        if (!barcode.startsWith(PICKUP_FLAG) && !barcode.startsWith(PICKUP_FLAG_BETA) && !barcode.startsWith(PICKUP_FLAG_Testing)) {
            if (!isGoUleWebView(context, barcode)) {
                ToastUtil.showShort("抱歉，当前二维码暂不支持此业务");
            }
            // The finish listener runs whether the web view was opened or the toast was shown.
            sendToFinishActivity(onScanFinishActivityListener);
        } else {
            barcode = barcode.replace(PICKUP_FLAG, "").replace(PICKUP_FLAG_BETA, "").replace(PICKUP_FLAG_Testing, "");
            Map<String, String> paramsMap = new HashMap<>();
            if (!TextUtils.isEmpty(barcode)) {
                for (String temp : barcode.split("&")) {
                    // Each pair is split at its first '=', so "b=x=y" gives key "b" and value
                    // "x=y"; pairs without '=' or with an empty key are skipped, a repeated key
                    // keeps its last value, and values are not URL-decoded.
                    int firts = temp.indexOf("=");
                    if (firts > 0) {
                        String key = temp.substring(0, firts);
                        String value = temp.substring(firts + 1);
                        paramsMap.put(key, value);
                    }
                }
            }
            // The request is sent even when the map is empty.
            getJumpActionData(context, paramsMap, onScanFinishActivityListener);
        }
    }

    /**
     * Returns an empty string when the text cannot be parsed as a URL; the exception is only
     * printed.
     */
    private static String getUrlHost(String url) {
        String host = "";
        try {
            URL mURL = new URL(url);
            host = mURL.getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }


    /**
     * 是否前往 UleWebView -- 证明当前扫码链接的 host 为 webview 白名单
     *
     * @param context
     * @param url
     * @return
     */
    private static boolean isGoUleWebView(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        boolean isGoUleWebView = false;
        // Only http and https links can go to the web view.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            isGoUleWebView = true;
        }
        if (isGoUleWebView) {
            // The whitelist is one string of hosts separated by '#', for example
            // "a.example#b.example"; if it is empty, no link is opened.
            String hostsStr = (String) AppManager.mAppSpDataUtils.get("scanUrlHost", "");
            if (TextUtils.isEmpty(hostsStr)) {
                isGoUleWebView = false;
            } else {
                String[] hosts = hostsStr.split("#");
                String host = "";
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    host = getUrlHost(url);
                }
                isGoUleWebView = false;
                // Hosts are compared by exact string equality, so a subdomain of a listed host
                // does not match.
                for (String item : hosts) {
                    if (host != null && host.equals(item)) {
                        isGoUleWebView = true;
                    }
                }
            }
        }
        if (isGoUleWebView) {
            // Opens the page as a side effect; the true result tells processBarcode not to show
            // the unsupported-code toast.
            goUleWebView(context, url);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The page gets the URL in "load_url", "false" for "needTitle", and a "srcid" that marks the
     * scanner as the source.
     */
    private static void goUleWebView(Context context, String url) {
        Router.newIntent(context)
                .to(MyBusinessWebView.class)
                .putString("load_url", url)
                .putString("needTitle", "false")
                .putString("srcid", "AppYlxd_Scanner")
                .launch();
    }


    /**
     * 获取处理跳转和参数
     *
     * @param context
     * @param paramsMap
     */
    private static void getJumpActionData(final Context context, Map<String, String> paramsMap, final OnScanFinishActivityListener onScanFinishActivityListener) {
        // Copies the parameters into a HashMap<String, Object> because the API method takes that
        // type.
        HashMap<String, Object> tempParams = new HashMap<>();
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            tempParams.put(entry.getKey(), entry.getValue());
        }
        // The call goes through RxApiUtil's default transformer and its progress-dialog
        // transformer, both bound to this context, before the subscriber receives the result.
        Api.getYlxdServiceServer()
                .getJumpActionData(tempParams)
                .compose(RxApiUtil.<QrScanViewModel>defaultTransformer(context))
                .compose(RxApiUtil.<QrScanViewModel>progressDialogTransformer(context))
                .subscribe(new ApiSubscriber<QrScanViewModel>() {
                    @Override
                    public void onNext(QrScanViewModel mQrScanViewModel) {
                        // Only code "0000" leads to navigation, and only when the context is an
                        // Activity that is not finishing and the data carries a non-empty
                        // android_action; ParseParamsModel.splitByAndThreeChar turns that action
                        // into the target class and bundle.
                        if ("0000".equals(mQrScanViewModel.getCode())) {
                            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                                if (ValueUtils.isNotEmpty(mQrScanViewModel.getData())) {
                                    if (ValueUtils.isStrNotEmpty(mQrScanViewModel.getData().getAndroid_action())) {
                                        ParseParamsModel mParseParamsModel = new ParseParamsModel(context).splitByAndThreeChar(mQrScanViewModel.getData().getAndroid_action());
                                        Router.newIntent(context)
                                                .to(mParseParamsModel.getToClass())
                                                .data(mParseParamsModel.getData())
                                                .putString("srcid", "AppYlxd_Scanner")
                                                .launch();

                                    }
                                }
                            }
                        } else {
                            // For any other code the server's message is shown as a toast.
                            ToastUtil.showShort(mQrScanViewModel.getMessage());
                        }
                        // Runs after every response, including a success where navigation was
                        // skipped, so the scanning screen closes either way.
                        sendToFinishActivity(onScanFinishActivityListener);
                    }

                    @Override
                    public void onError(ResponseThrowable ex) {
                        // A failed request also closes the scanning screen, and no toast is shown
                        // here.
                        sendToFinishActivity(onScanFinishActivityListener);
                    }
                });
    }

    /**
     * A null listener is allowed and simply ignored.
     */
    private static void sendToFinishActivity(OnScanFinishActivityListener onScanFinishActivityListener) {
        if (onScanFinishActivityListener != null) {
            onScanFinishActivityListener.onFinishActivity();
        }
    }
}
