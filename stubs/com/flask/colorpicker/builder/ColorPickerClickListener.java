package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Stand-in for an outside colour-picker library that no registry serves: the listener of the
 * picker's OK button.
 */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
