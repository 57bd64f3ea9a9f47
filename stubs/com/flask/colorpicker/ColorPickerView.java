/*
 * The library's WHEEL_TYPE also has FLOWER, and its ColorPickerView is a View; this stub has
 * neither.
 */
package com.flask.colorpicker;

/**
 * Stand-in for an outside colour-picker library that no registry serves: holds the shape of the
 * picker's swatches.
 */
public class ColorPickerView {

    public enum WHEEL_TYPE {
        CIRCLE
    }
}
