// Replacement of the FlexboxLayout library (com.google.android.flexbox): placing of the lines.
package com.google.android.flexbox;

public interface AlignContent {
    /** The lines together are centred across the layout's height. */
    int CENTER = 2;
}
