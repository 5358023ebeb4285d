/*
 * Converts dp to pixels using the screen density.
 */
package com.velravik.ui;

import android.content.Context;

public class Utils {

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel; for example, 16dp at density 2.75 is 44px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
