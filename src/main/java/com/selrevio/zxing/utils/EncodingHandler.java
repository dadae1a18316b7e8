/*
 * Renders text as a square QR code bitmap of a requested pixel size, with black modules on white.
 * Both public methods delegate to one encoder and differ only in the quiet-zone margin: four
 * modules or none.
 */
package com.selrevio.zxing.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片（黑码白底，UTF-8 编码）
 */
public class EncodingHandler {

    /**
     * zxing 默认的白边宽度（模块数）
     */
    private static final int DEFAULT_MARGIN = 4;

    /**
     * 带白边的二维码，边长 sizePx 像素；内容为空或生成失败时返回 null
     */
    public static Bitmap createQRCode(String content, int sizePx) {
        return createQRCode(content, sizePx, DEFAULT_MARGIN);
    }

    /**
     * 不带白边的二维码，边长 sizePx 像素；内容为空或生成失败时返回 null
     */
    public static Bitmap createQRCodeWithOutWhiteEdge(String content, int sizePx) {
        return createQRCode(content, sizePx, 0);
    }

    private static Bitmap createQRCode(String content, int sizePx, int margin) {
        // Null or empty content, or a size of zero or less, returns null before any encoding.
        if (content == null || content.isEmpty() || sizePx <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            // 尺寸 0：每个模块 1 点（含白边），下面按比例铺满 sizePx，不留多余的白边
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        // Modules per side including the quiet zone; the matrix is square.
        int modules = matrix.getWidth();
        int width = sizePx;
        int height = sizePx;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            // Nearest-neighbour mapping: with 29 modules and 290 px, pixel 145 maps to module 14.
            // When sizePx is not a multiple of the module count, some modules come out one pixel
            // wider than others.
            int moduleY = y * modules / height;
            for (int x = 0; x < width; x++) {
                // Set modules become opaque black and all other pixels opaque white.
                pixels[offset + x] = matrix.get(x * modules / width, moduleY) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
