package eu.pelnemex.conversations.litebig.timeline.widget;

/**
 * A view whose text holds hashtags, mentions and hyperlinks. A tap on a hyperlink is handed to
 * the listener with the link's text.
 */
public interface SocialView {

    void setOnHyperlinkClickListener(OnClickListener listener);

    interface OnClickListener {
        void onClick(SocialView view, CharSequence text);
    }
}
