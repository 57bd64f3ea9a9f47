/*
 * Lays the colours out as tagged swatch views in a five-column grid inside a plain AlertDialog,
 * where the library draws the colours inside a single ColorPickerView.
 */
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Stand-in for an outside colour-picker library that no registry serves: builds a dialog that
 * offers the initial colour and `density` colours spread around the colour wheel, each a swatch
 * tagged with its colour. The selected swatch is marked; until the user taps another, the
 * selection is the initial colour.
 */
public class ColorPickerDialogBuilder {

    private final Context context;
    private String title;
    private int initialColor;
    private ColorPickerView.WHEEL_TYPE wheelType;
    private int density;
    private OnColorSelectedListener selectionListener;
    private String positiveText;
    private ColorPickerClickListener positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private int selectedColor;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        this.initialColor = initialColor;
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener selectionListener) {
        this.selectionListener = selectionListener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public AlertDialog build() {
        selectedColor = initialColor;
        final GridLayout grid = new GridLayout(context);
        grid.setColumnCount(5);
        int size = Math.round(40 * context.getResources().getDisplayMetrics().density);
        for (int i = -1; i < density; i++) {
            // The hues sit at full saturation and value, evenly spaced. With density 10, swatch
            // i=0 is hue 0, exactly Color.RED, and i=1 is hue 36. The extra first swatch, i=-1, is
            // the initial colour.
            final int color = i < 0 ? initialColor : Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            GradientDrawable swatch = new GradientDrawable();
            swatch.setShape(wheelType == ColorPickerView.WHEEL_TYPE.CIRCLE ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            swatch.setColor(color);
            View view = new View(context);
            view.setBackground(swatch);
            view.setTag(color);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = color;
                    mark(grid);
                    if (selectionListener != null) {
                        selectionListener.onColorSelected(color);
                    }
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            grid.addView(view, params);
        }
        mark(grid);
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(grid)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        positiveListener.onClick(dialog, selectedColor, new Integer[]{selectedColor});
                    }
                })
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }

    private void mark(GridLayout grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View view = grid.getChildAt(i);
            boolean selected = view.getTag().equals(selectedColor);
            view.setSelected(selected);
            ((GradientDrawable) view.getBackground()).setStroke(selected ? view.getLayoutParams().width / 10 : 0, Color.DKGRAY);
        }
    }
}
