/*
 * Rebuilds the text's spans each time text is set. The text is copied into a SpannableString, the
 * spans from an earlier pass are dropped, hashtag and mention matches get the link colour, and a
 * clickable span covers each web address that Patterns.WEB_URL finds. Setting a hyperlink listener
 * installs LinkMovementMethod, without which the clickable spans get no taps, and sets the current
 * text again so the spans are rebuilt. Each clickable span reads the listener field at tap time,
 * so a newer listener also serves spans that are already in place.
 */
package eu.pelnemex.conversations.litebig.timeline.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView that marks the hashtags (#word), mentions (@word) and hyperlinks of its text in the
 * link colour. A tap on a hyperlink calls the listener given to setOnHyperlinkClickListener.
 */
public class SocialTextView extends TextView implements SocialView {

    /**
     * The lookbehind rejects a # that follows a word character or another #, so "a#b" and "##x"
     * are not coloured, while "#x" and " #x" are.
     */
    private static final Pattern HASHTAG = Pattern.compile("(?<![\\w#])#\\w+");
    /**
     * The same lookbehind for @ keeps an e-mail address such as "me@host" from being coloured as a
     * mention, because the @ follows a word character.
     */
    private static final Pattern MENTION = Pattern.compile("(?<![\\w@])@\\w+");
    /**
     * The link span comes first among the spans at a position, so a tap reaches it before a
     * URLSpan that Linkify may add over the same text afterwards.
     */
    private static final int LINK_FLAGS = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE | (1 << Spanned.SPAN_PRIORITY_SHIFT);

    /**
     * Stays null until setOnHyperlinkClickListener is called; HyperlinkSpan checks for null before
     * calling it.
     */
    private SocialView.OnClickListener hyperlinkListener;

    public SocialTextView(Context context) {
        super(context);
    }

    public SocialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SocialTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnHyperlinkClickListener(SocialView.OnClickListener listener) {
        hyperlinkListener = listener;
        setMovementMethod(LinkMovementMethod.getInstance());
        // TextView.setText(CharSequence) goes through the overridden setText below, so the text is
        // parsed again under the new movement method.
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text has nothing to match, so it is passed to TextView as it is.
        if (text == null || text.length() == 0) {
            super.setText(text, type);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        // Only this view's own span types are removed; any other spans the caller supplied are
        // kept. Without this step, text read back through getText() would gain a second layer of
        // spans on every pass.
        for (Object span : spannable.getSpans(0, spannable.length(), Object.class)) {
            if (span instanceof SocialSpan || span instanceof HyperlinkSpan) {
                spannable.removeSpan(span);
            }
        }
        colour(spannable, HASHTAG);
        colour(spannable, MENTION);
        // Web addresses are matched on their own, so a "#tag" inside a URL carries both a colour
        // span and a clickable span.
        Matcher matcher = Patterns.WEB_URL.matcher(spannable);
        while (matcher.find()) {
            spannable.setSpan(new HyperlinkSpan(matcher.group()), matcher.start(), matcher.end(), LINK_FLAGS);
        }
        super.setText(spannable, type);
    }

    private void colour(SpannableString spannable, Pattern pattern) {
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            // The colour is read from the current link colours on every match, so a change to the
            // link colour takes effect the next time the text is set.
            spannable.setSpan(new SocialSpan(getLinkTextColors().getDefaultColor()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * A separate subclass lets setText tell the colour spans it added from a ForegroundColorSpan
     * the caller put in the text.
     */
    private static class SocialSpan extends ForegroundColorSpan {
        SocialSpan(int color) {
            super(color);
        }
    }

    private class HyperlinkSpan extends ClickableSpan {
        private final String link;

        HyperlinkSpan(String link) {
            this.link = link;
        }

        @Override
        public void onClick(View widget) {
            // A tap with no listener set does nothing.
            if (hyperlinkListener != null) {
                hyperlinkListener.onClick(SocialTextView.this, link);
            }
        }
    }
}
