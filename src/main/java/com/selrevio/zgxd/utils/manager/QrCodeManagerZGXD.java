/*
 * Routes a scanned barcode to one of three outcomes. For codes starting with either pickup prefix,
 * the part after the prefix is parsed into key/value pairs and sent to the service server, and the
 * Android action in the reply is routed to a screen. http or https links whose host is allowed by
 * the stored scanUrlHost list open in MyBusinessWebView, and anything else is posted on the RxBus
 * with the "scanCode" tag. The finish listener is called right away on the local paths, and from
 * the reply or error callback on the pickup path.
 */
package com.selrevio.zgxd.utils.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.norvavel.ule.baseframe.event.RxBus;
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
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.manager.QrCodeManager;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class QrCodeManagerZGXD {

    /**
     * Either prefix marks a pickup code; what follows the prefix is read as an ampersand-separated
     * list of key=value pairs.
     */
    private final static String PICKUP_FLAG = "https://www.store.example/event/qr/scan.html?";
    private final static String PICKUP_FLAG_BETA = "https://www.beta.store.example/event/qr/scan.html?";

    public static void processBarcode(Context context, String barcodeStr, QrCodeManager.OnScanFinishActivityListener onScanFinishActivityListener) {
        // Missing context or empty input still finishes the scanning screen, so the caller is not
        // left waiting.
        if (context == null || TextUtils.isEmpty(barcodeStr)) {
            sendToFinishActivity(onScanFinishActivityListener);
            return;
        }

        // 扫码去除空格
        String barCode = barcodeStr.replaceAll(" ", "");
        // 卡券二维码自取
        if (barCode.startsWith(PICKUP_FLAG) || barCode.startsWith(PICKUP_FLAG_BETA)) {
            // replace strips every occurrence of each prefix, not only the leading one, leaving
            // just the pair list.
            String code = barCode.replace(PICKUP_FLAG, "").replace(PICKUP_FLAG_BETA, "");

            Map<String, String> data = new HashMap<>();
            if (!TextUtils.isEmpty(code)) {
                // Example: "a=1&b=&=x&c&d=e=f" gives a→"1", b→"" and d→"e=f", while "=x" (its = at
                // position 0) and "c" (no =) are skipped. A repeated key keeps its last value.
                String[] qr_code_arr = code.split("&");
                for (String item : qr_code_arr) {
                    int position = item.indexOf("=");
                    if (position > 0) {
                        String key = item.substring(0, position);
                        String value = item.substring(position + 1);
                        data.put(key, value);
                    }
                }
            }
            // An empty map is still sent to the server, and the finish listener is left to the
            // request callbacks.
            getJumpActionData(context, data, onScanFinishActivityListener);
        } else {
            // 判断是否网页，打开
            if (!isGoUleWebView(context, barCode)) {
                // 二维码扫描结果返回
                RxBus.getDefault().post(barCode, "scanCode");
            }
            // Whether the code opened a web page or was posted on "scanCode", the scanner is told
            // to finish here, unlike the pickup branch, which waits for the reply.
            sendToFinishActivity(onScanFinishActivityListener);
        }
    }

    /**
     * 判断链接的域名是否是预置的域名，是则在内部webview中打开
     * 未配置预置域名时，所有http/https链接都在内部webview中打开
     *
     * @param barCode
     * @return true 已在内部webview中打开
     */
    private static boolean isGoUleWebView(Context context, String barCode) {
        if (context == null || TextUtils.isEmpty(barCode)) {
            return false;
        }
        boolean isUleGo = false;
        if (barCode.startsWith("http://") || barCode.startsWith("https://")) {
            // Allowed hosts are stored as one string joined by '#', e.g. "a.example#b.example". An
            // empty value lets every http or https link open internally.
            String hostStr = (String) AppManager.mAppSpDataUtils.get("scanUrlHost", "");
            if (TextUtils.isEmpty(hostStr)) {
                isUleGo = true;
            } else {
                String hosts[] = hostStr.split("#");
                String host = "";
                if (barCode.startsWith("http://") || barCode.startsWith("https://")) {
                    host = getUrlHost(barCode);
                }
                // Each entry is compared for an exact, case-sensitive match. A malformed URL gets
                // host "" from getUrlHost and so matches no non-empty entry.
                for (int i = 0; i < hosts.length; i++) {
                    if (host != null && host.equals(hosts[i])) {
                        isUleGo = true;
                    }
                }
            }
        }
        if (isUleGo) {
            goUleWebView(context, barCode);
            return true;
        }
        return false;
    }

    /**
     * srcid is set to the same value used when routing pickup actions, and needTitle is passed as
     * the string "false".
     */
    private static void goUleWebView(Context context, String barCode) {
        Router.newIntent(context)
                .to(MyBusinessWebView.class)
                .putString("load_url", barCode)
                .putString("needTitle", "false")
                .putString("srcid", "AppYlxd_Scanner")
                .launch();
    }

    /**
     * 获取地址栏中连接的域名
     *
     * @param barCode
     * @return
     */
    private static String getUrlHost(String barCode) {
        String host = "";
        // Any parse failure is caught and reported as an empty host, so callers get "" instead of
        // an exception.
        try {
            URL uri = new URL(barCode);
            host = uri.getHost(); //获取URL的主机
        } catch (Exception e) {
            e.printStackTrace();
            host = "";
        }
        return host;
    }

    private static void sendToFinishActivity(QrCodeManager.OnScanFinishActivityListener onScanFinishActivityListener) {
        if (onScanFinishActivityListener != null)
            onScanFinishActivityListener.onFinishActivity();
    }


    /**
     * 获取扫码之后的跳转URL
     *
     * @param data
     */
    private static void getJumpActionData(final Context context, Map<String, String> data, final QrCodeManager.OnScanFinishActivityListener onScanFinishActivityListener) {
        // Copies the String-valued map into an Object-valued one, the type the getJumpActionData
        // request takes.
        HashMap<String, Object> requestBody = new HashMap<>();
        Iterator<Map.Entry<String, String>> it = data.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            requestBody.put(entry.getKey(), entry.getValue());
        }
        // Both transformers are built from the same context that is later used for routing.
        Api.getYlxdServiceServer().getJumpActionData(requestBody)
                .compose(RxApiUtil.<QrScanViewModel>defaultTransformer(context))
                .compose(RxApiUtil.<QrScanViewModel>progressDialogTransformer(context))
                .subscribe(new ApiSubscriber<QrScanViewModel>() {
                    @Override
                    public void onNext(QrScanViewModel data) {
                        if ("0000".equals(data.getCode())) {
                            // Routing is skipped when the context is not an Activity or is
                            // finishing, but the finish listener below is still called.
                            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                                if (ValueUtils.isNotEmpty(data.getData()) && ValueUtils.isStrNotEmpty(data.getData().getAndroid_action())) {
                                    // ParseParamsModel splits the action string into a target
                                    // class and intent data, which Router launches with the
                                    // scanner srcid.
                                    ParseParamsModel parseParamsModel = new ParseParamsModel(context).splitByAndThreeChar(data.getData().getAndroid_action());
                                    Router.newIntent(context)
                                            .to(parseParamsModel.getToClass())
                                            .data(parseParamsModel.getData())
                                            .putString("srcid", "AppYlxd_Scanner")
                                            .launch();
                                }
                            }
                        } else {
                            // Replies with any code other than "0000" launch nothing and show the
                            // server message only when it is non-empty.
                            if (ValueUtils.isStrNotEmpty(data.getMessage())) {
                                ToastUtil.showShort(data.getMessage());
                            }
                        }
                        // Reached after both branches, so the scanner finishes whether or not a
                        // screen was launched.
                        sendToFinishActivity(onScanFinishActivityListener);
                    }

                    @Override
                    public void onError(ResponseThrowable ex) {
                        // A failed request finishes the scanner without showing any message from
                        // here.
                        sendToFinishActivity(onScanFinishActivityListener);
                    }


                });
    }

}
