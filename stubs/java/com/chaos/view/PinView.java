/* Stand-in for the PIN entry view library: a plain EditText whose item count limits the length of the code. */
package com.chaos.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

public class PinView extends EditText {
    // The app's pins take the six-character SMS code unless a screen sets another count.
    private int itemCount = 6;

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int count) {
        itemCount = count;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
    }
}
