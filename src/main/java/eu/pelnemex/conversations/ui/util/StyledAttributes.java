/*
 * Reads one attribute of the context's theme as a colour or as a drawable, and recycles the
 * TypedArray before returning.
 */
package eu.pelnemex.conversations.ui.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class StyledAttributes {
    public static int getColor(Context context, int attr) {
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{attr});
        // An attribute the theme does not set gives 0.
        int color = typedArray.getColor(0, 0);
        typedArray.recycle();
        return color;
    }

    public static Drawable getDrawable(Context context, int attr) {
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{attr});
        // Null when the theme does not set the attribute.
        Drawable drawable = typedArray.getDrawable(0);
        typedArray.recycle();
        return drawable;
    }
}
