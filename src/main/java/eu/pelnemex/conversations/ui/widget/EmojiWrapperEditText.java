/*
 * A plain EditText subclass with no behaviour of its own; the lint suppression allows extending
 * the platform widget instead of its AppCompat version.
 */
package eu.pelnemex.conversations.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class EmojiWrapperEditText extends EditText {

    public EmojiWrapperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
