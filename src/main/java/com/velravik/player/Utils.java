/*
 * Static player helpers: the class of a list's elements, cutting a view into grid cells for a
 * split channel layout, and the screen size in pixels.
 */
package com.velravik.player;

import android.content.Context;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.velravik.player.entity.MultiChannel;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * Class of the first item; Object for an empty list.
     */
    public static Class getContentClass(List<?> source) {
        // A null first item also gives Object, and later items are never looked at.
        return source == null || source.isEmpty() || source.get(0) == null
                ? Object.class : source.get(0).getClass();
    }

    /**
     * Cuts a width x height window into the grid's cells, row by row.
     */
    public static List<MultiChannel> multiGroup(int[][] matrix, float width, float height) {
        List<MultiChannel> cells = new ArrayList<>();
        int rows = matrix.length;
        for (int r = 0; r < rows; r++) {
            int columns = matrix[r].length;
            // Each row divides the width by its own column count, while every row gets an equal
            // share of the height; for example {{1,2},{3}} on 200x100 gives (0,0,100,50),
            // (100,0,200,50) and (0,50,200,100).
            float cellW = width / columns;
            float cellH = height / rows;
            for (int c = 0; c < columns; c++) {
                RectF rect = new RectF(c * cellW, r * cellH, (c + 1) * cellW, (r + 1) * cellH);
                // Each cell carries the matrix value as its channel.
                cells.add(new MultiChannel(matrix[r][c], rect));
            }
        }
        return cells;
    }

    public static int screenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Display metrics of the context's resources, in pixels.
        return metrics.widthPixels;
    }

    public static int screenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
