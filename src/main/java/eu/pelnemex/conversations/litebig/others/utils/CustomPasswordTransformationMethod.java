/*
 * Masks a PIN field by handing the view a wrapper that keeps the real text's length but answers
 * every character as a star.
 */
package eu.pelnemex.conversations.litebig.others.utils;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Hides every character of a PIN at once behind a star, without showing the last one typed.
 */
public class CustomPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new PasswordCharSequence(source);
    }

    private static class PasswordCharSequence implements CharSequence {
        private final CharSequence source;

        PasswordCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            // The index is ignored, so the view never draws a real character, not even for a
            // moment.
            return '*';
        }

        @Override
        public int length() {
            // The length follows the source, so the cursor and selection positions still line up
            // with the real text.
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Substrings are wrapped again, so any part the view asks for stays masked.
            return new PasswordCharSequence(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            // Builds as many stars as there are characters. For example, "1234" becomes "****", so
            // copying the text out yields only stars.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < length(); i++) {
                builder.append('*');
            }
            return builder.toString();
        }
    }
}
