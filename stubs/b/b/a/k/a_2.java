package b.b.a.k;

import android.content.DialogInterface;

/**
 * Stand-in for an outside colour-picker library that no registry serves: the listener of the
 * picker's OK button.
 */
public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
