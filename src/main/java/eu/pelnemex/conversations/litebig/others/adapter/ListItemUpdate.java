/*
 * Shows update entries, each built from three parallel lists of title, date and body, with a read
 * more / read less toggle on long bodies. getView shows a short preview of any body over 50
 * characters. Tapping read more swaps in the full escaped body, and read less swaps the preview
 * back. A separate static helper, makeTextViewResizable, trims a TextView to a line count after
 * layout and appends a clickable label. Tapping that label restores the full text kept in the
 * view's tag and runs the helper again in the opposite mode.
 */
package eu.pelnemex.conversations.litebig.others.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.TextView;

import eu.pelnemex.conversations.R;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;

public class ListItemUpdate extends BaseAdapter {
    private ArrayList<String> title;
    private ArrayList<String> date;
    private ArrayList<String> body;
    private Activity activity;

    /**
     * title sets the row count, so date and body need at least as many entries as title.
     */
    public ListItemUpdate(Activity activity, ArrayList<String> title, ArrayList<String> date, ArrayList<String> body) {
        this.title = title;
        this.date = date;
        this.body = body;
        this.activity = activity;
    }

    public int getCount() {
        return title.size();
    }

    public String getItem(int position) {
        return title.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public static class ViewHolder {
        public TextView txtTitle;
        public TextView txtDate;
        public TextView txtBody;
        public TextView tvReadMore;
        public TextView tvReadLess;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        final ViewHolder view;
        if (convertView == null) {
            view = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_update, null);
            view.txtTitle = (TextView) convertView.findViewById(R.id.tv_title);
            view.txtBody = (TextView) convertView.findViewById(R.id.tv_body);
            view.txtDate = (TextView) convertView.findViewById(R.id.tv_date);
            view.tvReadMore = (TextView) convertView.findViewById(R.id.readMore);
            view.tvReadLess = (TextView) convertView.findViewById(R.id.readLess);
            convertView.setTag(view);
        } else {
            view = (ViewHolder) convertView.getTag();
        }
        view.txtTitle.setText(title.get(position));
        view.txtDate.setText(date.get(position));
        // Read less is hidden on each bind, so a recycled row starts collapsed even if it was
        // expanded before.
        view.tvReadLess.setVisibility(View.GONE);

        // Bodies over 50 characters show only their first three characters, Java-escaped and run
        // through Html.fromHtml, plus "..."; a 60-character body starting "Hello" shows "Hel...".
        // Shorter bodies show in full, escaped, with no toggle.
        if (body.get(position).length() > 50) {
            view.tvReadMore.setVisibility(View.VISIBLE);
            view.txtBody.setText(Html.fromHtml(StringEscapeUtils.escapeJava(body.get(position).substring(0, 3))) + "...");
        } else {
            view.tvReadMore.setVisibility(View.GONE);
            view.txtBody.setText(StringEscapeUtils.escapeJava(body.get(position)));
        }

        // Listeners are attached again on each bind so they capture this call's position and
        // holder.
        view.tvReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.tvReadMore.setVisibility(View.GONE);
                view.tvReadLess.setVisibility(View.VISIBLE);
                view.txtBody.setText(StringEscapeUtils.escapeJava(body.get(position)));
            }
        });

        view.tvReadLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.tvReadLess.setVisibility(View.GONE);
                view.tvReadMore.setVisibility(View.VISIBLE);
                view.txtBody.setText(Html.fromHtml(StringEscapeUtils.escapeJava(body.get(position).substring(0, 3))) + "...");
            }
        });

        return convertView;
    }

    /**
     * The first call stores the full text in the TextView's tag, and every later trim starts from
     * that tag. maxLine 0 cuts at the end of the first line. A positive maxLine cuts at the end of
     * that line when the text has at least that many lines. Any other case, including negative
     * values such as -3, keeps the whole text and only appends the label.
     */
    public static void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore, final Activity activity) {
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The listener removes itself at once, so it acts on a single layout pass.
                tv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (maxLine == 0) {
                    int lineEndIndex = tv.getLayout().getLineEnd(0);
                    // The cut leaves room for the label: if the first line ends at index 40 and
                    // the label has 9 characters, characters 0 to 31 are kept, then a space and
                    // the label.
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    // The text is set first as a plain string, then read back and wrapped so that
                    // the label becomes a clickable span. LinkMovementMethod is what lets that
                    // span receive taps.
                    tv.setText(addClickablePartTextViewResizable(tv.getText().toString(), tv, maxLine, expandText, viewMore, activity), TextView.BufferType.SPANNABLE);
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(addClickablePartTextViewResizable(tv.getText().toString(), tv, maxLine, expandText, viewMore, activity), TextView.BufferType.SPANNABLE);
                } else {
                    int lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    String text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(addClickablePartTextViewResizable(tv.getText().toString(), tv, lineEndIndex, expandText, viewMore, activity), TextView.BufferType.SPANNABLE);
                }
            }
        });

    }

    /**
     * Marks the first occurrence of spanableText as a clickable span, drawn blue and not
     * underlined. If the text lacks the label, the builder is returned with no span.
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final String strSpanned, final TextView tv, final int maxLine, final String spanableText, final boolean viewMore, final Activity activity) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);
        if (strSpanned.contains(spanableText)) {
            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {

                    // A tap restores the full text from the tag and trims again in the opposite
                    // mode. From read more the helper runs with -3, so the whole text plus the
                    // read_less label is shown; from read less it runs with 3, trimming back to
                    // three lines plus read_more.
                    if (viewMore) {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, -3, activity.getString(R.string.read_less), false, activity);
                        tv.setTextColor(Color.BLACK);
                    } else {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, 3, activity.getString(R.string.read_more), true, activity);
                        tv.setTextColor(Color.BLACK);
                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ds.setColor(Color.BLUE);
                    } else {
                        ds.setColor(Color.BLUE);
                    }
                }
            }, strSpanned.indexOf(spanableText), strSpanned.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }
}
