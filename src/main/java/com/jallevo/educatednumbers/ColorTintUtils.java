/*
 * Colour tints for drawables (ball backgrounds, list icons), progress bars and check boxes. A
 * drawable is mutated first, so tinting one use of a resource drawable leaves its other uses alone.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.CompoundButtonCompat;

public class ColorTintUtils {

    public static Drawable tint(Drawable drawable, int color) {
        if (drawable == null) return null;
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        DrawableCompat.setTintMode(wrapped, PorterDuff.Mode.SRC_IN);
        return wrapped;
    }

    public static ProgressBar tintProgressBar(ProgressBar progressBar, int color) {
        if (progressBar == null) return null;
        if (progressBar.getIndeterminateDrawable() != null) {
            progressBar.setIndeterminateDrawable(tint(progressBar.getIndeterminateDrawable(), color));
        }
        if (progressBar.getProgressDrawable() != null) {
            progressBar.setProgressDrawable(tint(progressBar.getProgressDrawable(), color));
        }
        return progressBar;
    }

    /** Tints the check mark of the box with color (checked) and the theme's unchecked colour. */
    public static CheckBox tint(Activity activity, CheckBox checkBox, int color) {
        if (checkBox == null) return null;
        int unchecked = checkBox.getCurrentTextColor();
        ColorStateList colors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{color, unchecked});
        CompoundButtonCompat.setButtonTintList(checkBox, colors);
        return checkBox;
    }
}
