/*
 * Converts dp to pixels at the display's density, rounding by adding 0.5 before truncating.
 */
package com.velravik.video.util;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DensityConverter {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
