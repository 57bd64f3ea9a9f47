package com.flask.colorpicker;

/**
 * Stand-in for an outside colour-picker library that no registry serves: told of each colour
 * that the user taps in the picker.
 */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
