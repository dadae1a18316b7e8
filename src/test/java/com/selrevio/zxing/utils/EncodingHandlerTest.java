/*
 * Checks EncodingHandler's QR bitmaps by decoding them back with the ZXing reader. The plain code
 * carries a white margin; the one without the white edge needs a margin added before it reads.
 */
package com.selrevio.zxing.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncodingHandlerTest {

    /**
     * Converts the bitmap's ARGB pixels to luminance, binarizes them and reads one QR code;
     * QRCodeReader throws if it finds none, which fails the test.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
    }

    @Test
    public void qrCodesDecodeBackToTheirTextWithAndWithoutTheWhiteEdge() throws Exception {
        String text = "https://shop.example/store?id=12&name=小店";

        Bitmap withEdge = EncodingHandler.createQRCode(text, 300);
        assertEquals(300, withEdge.getWidth());
        assertEquals(text, decode(withEdge));
        // The top-left pixel is white, so the code sits inside a margin.
        assertEquals(0xFFFFFFFF, withEdge.getPixel(0, 0));

        Bitmap withoutEdge = EncodingHandler.createQRCodeWithOutWhiteEdge(text, 300);
        assertEquals(300, withoutEdge.getWidth());
        // The finder pattern starts at the very corner.
        assertEquals(0xFF000000, withoutEdge.getPixel(0, 0));
        // A reader needs a quiet zone: put the code on a white sheet as the share cards do.
        Bitmap sheet = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
        int[] white = new int[360 * 360];
        java.util.Arrays.fill(white, 0xFFFFFFFF);
        sheet.setPixels(white, 0, 360, 0, 0, 360, 360);
        int[] code = new int[300 * 300];
        withoutEdge.getPixels(code, 0, 300, 0, 0, 300, 300);
        // Pasting the 300-pixel code at offset 30 leaves (360 - 300) / 2 = 30 white pixels on
        // every side.
        sheet.setPixels(code, 0, 300, 30, 30, 300, 300);
        assertEquals(text, decode(sheet));
    }
}
