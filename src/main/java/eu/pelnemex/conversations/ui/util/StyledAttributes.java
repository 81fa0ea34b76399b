package eu.pelnemex.conversations.ui.util;

import android.content.Context;
import android.content.res.TypedArray;

public class StyledAttributes {
    public static int getColor(Context context, int attr) {
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{attr});
        int color = typedArray.getColor(0, 0);
        typedArray.recycle();
        return color;
    }
}
