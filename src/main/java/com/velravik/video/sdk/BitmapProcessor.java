/*
 * Puts a bitmap over an opaque black background. A new ARGB_8888 bitmap of the same size is filled
 * black and the source is drawn onto it with SRC_OVER, so transparent pixels turn black.
 */
package com.velravik.video.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class BitmapProcessor {
    /**
     * 将透明区域替换为黑色
     */
    public static Bitmap replaceLucency(Bitmap bmp) {
        // Null input returns null.
        Bitmap bgResult = null;
        if (null != bmp) {
            bgResult = Bitmap
                    .createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bgResult);
            canvas.drawColor(Color.BLACK);
            Paint pt = new Paint();
            pt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            canvas.drawBitmap(bmp, 0, 0, pt);
        }

        return bgResult;
    }
}
