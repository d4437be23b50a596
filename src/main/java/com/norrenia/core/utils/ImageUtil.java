/*
 * Renders QR codes with ZXing and writes them as PNG files in the app's cache. Each call starts a
 * new thread and reports the path through the caller's Handler, so the result arrives on the
 * thread of that handler's looper.
 */
package com.norrenia.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class ImageUtil {
    private static final int QR_SIZE = 400;

    /**
     * Draws a QR code of the content on a background thread and saves it as qr_&lt;name&gt;.png in the
     * cache; the handler then gets what == 1 with the file's path in obj. A failure is only logged.
     */
    public static void createQr(String content, Context context, long name, Handler handler) {
        // The path depends only on name, so a later call with the same name overwrites the file;
        // for example, name 42 always writes qr_42.png.
        File file = new File(context.getCacheDir(), "qr_" + name + ".png");
        new Thread(() -> {
            try {
                Map<EncodeHintType, Object> hints = new HashMap<>();
                hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                // A margin of one module keeps a thin white border inside the 400-pixel image.
                hints.put(EncodeHintType.MARGIN, 1);
                BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
                int[] pixels = new int[QR_SIZE * QR_SIZE];
                for (int y = 0; y < QR_SIZE; y++) {
                    for (int x = 0; x < QR_SIZE; x++) {
                        // Pixels are row-major, so module (x, y) lands at index y*400+x, and it is
                        // black where the matrix bit is set.
                        pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                // The message is sent only after the stream is closed, so the receiver can open
                // the PNG at once.
                handler.obtainMessage(1, file.getAbsolutePath()).sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
