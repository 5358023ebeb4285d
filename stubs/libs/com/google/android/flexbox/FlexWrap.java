// Replacement of the FlexboxLayout library (com.google.android.flexbox): wrap modes.
package com.google.android.flexbox;

public interface FlexWrap {
    /** A child that does not fit in the rest of the line starts a new line below. */
    int WRAP = 1;
}
