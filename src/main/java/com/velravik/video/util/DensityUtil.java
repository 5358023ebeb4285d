/*
 * Passes dp-to-pixel conversion straight to DensityConverter.dp2px, with the same rounding.
 */
package com.velravik.video.util;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DensityUtil {

    public static int dptopx(Context context, float dp) {
        return DensityConverter.dp2px(context, dp);
    }
}
