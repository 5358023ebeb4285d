// Replacement of the FlexboxLayout library (com.google.android.flexbox): main axis directions.
package com.google.android.flexbox;

public interface FlexDirection {
    /** Children follow each other from left to right. */
    int ROW = 0;
}
