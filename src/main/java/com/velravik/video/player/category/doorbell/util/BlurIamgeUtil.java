package com.velravik.video.player.category.doorbell.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Blurs a picture by shrinking it and stretching it back, and lays it under a view.
 */
public class BlurIamgeUtil {

    private static final int SCALE = 8;

    public static void blur(Context context, Bitmap bitmap, View view) {
        int width = Math.max(1, bitmap.getWidth() / SCALE);
        int height = Math.max(1, bitmap.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
        view.setBackground(new BitmapDrawable(context.getResources(), blurred));
    }
}
