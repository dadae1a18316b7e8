/*
 * Writes a bitmap as PNG to the public Pictures directory under the given name using FileUtils. It
 * then asks the media scanner to index the file so galleries list it, and toasts success or
 * failure.
 */
package com.selrevio.poststorebase.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * 分享图保存到相册目录（Pictures），通知系统图库扫描并提示结果
     */
    public static void saveShareQrPic(Context context, Bitmap bitmap, String fileName) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
        // Saving runs only if the file exists or was created. An existing file of that name is
        // overwritten, since FileOutputStream truncates it.
        if (FileUtils.createOrExistsFile(file) && FileUtils.saveBitmapToSd(context, bitmap, file)) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ToastUtil.showShort("图片已保存到相册");
        } else {
            ToastUtil.showShort("图片保存失败");
        }
    }
}
