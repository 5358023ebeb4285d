/*
 * Wraps android.util.Log so that every message uses the single tag from Constant and passes
 * through one debug switch; when the switch is off, all of these methods log nothing.
 */
package com.galvotra.fisheye.util;

import android.util.Log;

import java.util.Arrays;

/**
 * 日志器
 */
public class Logger {

    /**
     * Every logging method reads this flag on each call, so setting it at runtime takes effect for
     * the next message.
     */
    public static boolean debug = false;    // 开关

    public static void v(String str){
        if (debug) {
            Log.v(Constant.TAG, str);
        }
    }

    public static void d(String str){
        if (debug) {
            Log.d(Constant.TAG, str);
        }
    }

    public static void i(String str){
        if (debug) {
            Log.i(Constant.TAG, str);
        }
    }

    public static void e(String txt) {
        if (debug) {
            Log.e(Constant.TAG, txt);
        }
    }

    public static void logTime() {
        if (debug) {
            Log.i(Constant.TAG, "now: " + System.currentTimeMillis());
        }
    }

    /**
     * The info text goes between the "now:" prefix and the epoch milliseconds.
     */
    public static void logTime(String info) {
        if (debug) {
            Log.i(Constant.TAG, "now: " + info + " " + System.currentTimeMillis());
        }
    }

    /*
        打印整型数组序列
     */
    public static void logArr(Integer[] iArr) {
        // A null array throws NullPointerException here, and the chunks are copied even when debug
        // is off, because only i() checks the flag.
        int length = iArr.length;
        int aload = 100;  // 每行打印100个点

        // Prints fixed-size slices; a length of 250 gives the ranges [0,100), [100,200) and
        // [200,250), with the last slice cut short by the clamp below.
        for (int i = 0; i < length; i+=aload) {
            int endIdx = i + aload;
            if (endIdx > length) endIdx = length;
            if (i > endIdx) continue;
            i(Arrays.toString(Arrays.copyOfRange(iArr, i, endIdx)));
        }

    }

}
