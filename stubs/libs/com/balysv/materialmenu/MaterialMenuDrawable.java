// Replacement of the material-menu library (com.balysv.materialmenu): the app reads only its IconState values.
package com.balysv.materialmenu;

public class MaterialMenuDrawable {

    public enum IconState {
        BURGER, ARROW
    }
}
