/*
 * Picks uniformly from a fixed set of letters and digits, or from four drawable resources, using
 * one shared Random.
 */
package com.velravik.video.message.util;

import android.content.Context;
import android.support.annotation.DrawableRes;

import com.momentum.video.R;

import java.util.Random;

/**
 * Random values for sample rows.
 */
public class RandomUtil {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final int[] DRAWABLES = {R.drawable.ipc_front, R.drawable.card_bell, R.drawable.card_garage,
            R.drawable.default_product_circle};
    private static final Random RANDOM = new Random();

    public static String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each position draws one of the 62 characters on its own; a length of 0 gives an
            // empty string, and a negative length throws from the StringBuilder constructor.
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }

    @DrawableRes
    public static int randomDrawable(Context context) {
        return DRAWABLES[RANDOM.nextInt(DRAWABLES.length)];
    }
}
