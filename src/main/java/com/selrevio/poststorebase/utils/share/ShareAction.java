/*
 * Builds WeChat share requests through the open SDK: the constructor registers the app id,
 * setPlatform and setCallback configure the instance, and each share method fills a WXMediaMessage
 * and hands it to send. send subscribes to RxBus, tells the listener the share started and sends
 * the request; the result comes back to onShareResult, which unsubscribes and calls the listener.
 * Thumbnails and images given by address go through loadBitmap, so those messages are sent from
 * its main-thread callback.
 */
package com.selrevio.poststorebase.utils.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享：setPlatform 选好友（WEIXIN）或朋友圈（WEIXIN_CIRCLE），结果由 WXEntryActivity 经 RxBus 送回
 * onShareResult，再交给 setCallback 设置的监听。Images given by URL are loaded off the main thread.
 */
public class ShareAction {
    private static final int THUMB_SIZE = 150;
    /**
     * 缩略图不能超过 32KB
     */
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    private final Context mContext;
    private final IWXAPI api;
    /**
     * Posts loaded bitmaps back to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read when a request is built and again when the result reaches the listener, so changing it
     * during a share changes what the listener is told.
     */
    private ShareMedia platform = ShareMedia.WEIXIN;
    private WXShareListener callback;

    public ShareAction(Context context) {
        mContext = context;
        api = WXAPIFactory.createWXAPI(context, Config.getWXShareAppid(), false);
        api.registerApp(Config.getWXShareAppid());
    }

    public ShareAction setPlatform(ShareMedia platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(WXShareListener callback) {
        this.callback = callback;
        return this;
    }

    public boolean isWXAppInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * 当前微信版本是否支持分享到朋友圈
     */
    public boolean supportWeiXinCircleShare() {
        // Compares the API level the installed app reports with the SDK's timeline threshold.
        return api.getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT;
    }

    public void shareWXImage(Bitmap bitmap) {
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        // The thumbnail travels as JPEG bytes beside the full image.
        message.thumbData = thumbData(bitmap);
        send("img", message);
    }

    public void shareWXImage(String imageUrl) {
        loadBitmap(imageUrl, bitmap -> {
            if (bitmap == null) {
                // A failed load is reported without sending anything, so onShareStart is never
                // called.
                onShareResult(ShareResultStaus.Failue);
            } else {
                shareWXImage(bitmap);
            }
        });
    }

    public void shareWXWebpage(String title, String description, String url, String thumbUrl) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        loadBitmap(thumbUrl, bitmap -> {
            // Without a thumbnail the webpage is still sent, just with no image.
            if (bitmap != null) {
                message.thumbData = thumbData(bitmap);
            }
            send("webpage", message);
        });
    }

    /**
     * 分享小程序（只能发给好友）；低版本微信打开 webpageUrl
     */
    public void shareWXMiniProgram(String title, String description, String webpageUrl, String originalId,
                                   String path, String thumbUrl) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = webpageUrl;
        miniProgram.userName = originalId;
        miniProgram.path = path;
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        final WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.title = title;
        message.description = description;
        // Stays WEIXIN for later shares on this instance too, whatever setPlatform chose.
        platform = ShareMedia.WEIXIN;
        loadBitmap(thumbUrl, bitmap -> {
            if (bitmap != null) {
                message.thumbData = thumbData(bitmap);
            }
            send("miniProgram", message);
        });
    }

    /**
     * 分享结果（由 RxBus 送来），只回调一次
     */
    public void onShareResult(ShareResultStaus status) {
        // Unsubscribed first so a later result cannot reach this instance again; this also happens
        // when no listener is set.
        RxBusManager.unregisterShareAction(this);
        if (callback == null) {
            return;
        }
        if (status == ShareResultStaus.Success) {
            callback.onShareSuccess(platform);
        } else if (status == ShareResultStaus.Cancel) {
            callback.onShareCancel(platform);
        } else {
            callback.onShareFailure(platform);
        }
    }

    private void send(String type, WXMediaMessage message) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Type plus the current time gives each request its own transaction id.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = platform == ShareMedia.WEIXIN_CIRCLE ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        // Subscribed before sendReq so the result sent back through RxBus is not missed.
        RxBusManager.subscribeShareAction(this);
        if (callback != null) {
            callback.onShareStart(platform);
        }
        // false means the request did not go out; it is reported as failure right away.
        if (!api.sendReq(req)) {
            onShareResult(ShareResultStaus.Failue);
        }
    }

    /**
     * 在后台线程取图，在主线程回调（失败或地址为空时为 null）
     */
    private void loadBitmap(final String url, final BitmapCallback callback) {
        if (url == null || url.isEmpty()) {
            callback.onBitmap(null);
            return;
        }
        // Glide's submit().get() blocks and cannot run on the main thread, so each load gets its
        // own thread.
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = Glide.with(mContext.getApplicationContext()).asBitmap().load(url).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Bitmap result = bitmap;
            mainHandler.post(() -> callback.onBitmap(result));
        }).start();
    }

    /**
     * 缩成 150×150 的 JPEG，必要时降低质量直到不超过 32KB
     */
    private static byte[] thumbData(Bitmap bitmap) {
        // Both sides are set to 150, so a non-square image is stretched rather than cropped.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        int quality = 90;
        byte[] bytes;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            quality -= 10;
        } while (bytes.length > THUMB_MAX_BYTES && quality > 10);
        return bytes;
    }

    private interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }
}
