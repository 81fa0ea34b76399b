/*
 * Draws a masked PIN field: a row of underlines, one per allowed character, with an asterisk above
 * each slot already typed, in place of EditText's own text drawing. Each constructor runs init,
 * which scales sizes by screen density, reads android:maxLength to set the slot count, removes the
 * background and blocks the copy/paste action mode. onDraw then divides the padded width into
 * equal slots on every frame. A tap moves the cursor to the end of the text before any listener
 * given to setOnClickListener is called.
 */
package eu.pelnemex.conversations.litebig.others.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import eu.pelnemex.conversations.R;

@SuppressLint("AppCompatCustomView")
public class PinEntryEditText extends EditText {

    /**
     * Multiplied by density in init, so after construction it holds pixels. A negative value makes
     * onDraw use gaps as wide as a slot.
     */
    private float mSpace = 24; //24 dp by default, space between the lines
    /**
     * Slot width in pixels, recomputed on each onDraw from the current view width.
     */
    private float mCharSize;
    /**
     * Number of slots drawn. init overwrites it with the maxLength attribute.
     */
    private float mNumChars = 6;
    /**
     * Also scaled to pixels in init. The asterisk baseline sits this far above the line.
     */
    private float mLineSpacing = 12; //12dp by default, height of the text from our lines
    private int mMaxLength = 6;

    /**
     * Copy of the text paint, so the lines share its colour but get their own stroke width without
     * changing how text is drawn.
     */
    private Paint mLinesPaint;

    private float mLineStroke = 2f; //2dp by default
    private float mLineStrokeSelected = 4f;
    /**
     * The caller's listener is held here because the view's real click listener is the one
     * registered in init.
     */
    private OnClickListener mClickListener;

    public PinEntryEditText(Context context) {
        super(context);
        init(context, null);
    }

    public PinEntryEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public PinEntryEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PinEntryEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    int[][] mStates = new int[][]{
            new int[]{android.R.attr.state_selected}, // selected
            new int[]{android.R.attr.state_focused}, // focused
            new int[]{-android.R.attr.state_focused}, // unfocused
    };
    int[] mColors = new int[]{
            Color.GREEN,
            Color.BLACK,
            Color.GRAY
    };
    ColorStateList mColorStates = new ColorStateList(mStates, mColors);

    private void init(Context context, AttributeSet attrs)
    {
        // Density converts dp to px. For example, a 2 dp stroke at density 3 becomes 6 px.
        float multi = context.getResources().getDisplayMetrics().density;
        mLineStroke *= multi;
        mLineStrokeSelected *= multi;
        mLinesPaint = new Paint(getPaint());
        mLinesPaint.setStrokeWidth(mLineStroke);

        // isInEditMode is true in the layout preview, where the theme lookups are skipped and the
        // default colours stay.
        if (!isInEditMode())
        {
            final TypedValue value = new TypedValue ();
            // Passing true resolves references, so value.data holds the final colour int that is
            // stored below.
            context.getTheme ().resolveAttribute (R.attr.colorControlActivated, value, true);
            mColors[0] = value.data;
            context.getTheme ().resolveAttribute (R.attr.colorPrimaryDark, value, true);
            mColors[1] = value.data;
            context.getTheme ().resolveAttribute (R.attr.colorControlHighlight, value, true);
            mColors[2] = value.data;
        }
        // Drops the default EditText background, so only the lines drawn in onDraw mark the field.
        setBackgroundResource(0);
        mSpace *= getContext().getResources().getDisplayMetrics().density;

        mLineSpacing *= getContext().getResources().getDisplayMetrics().density;
        // Reads maxLength straight from the android namespace. It falls back to 6 when there is no
        // AttributeSet or no such attribute.
        mMaxLength = attrs == null ? 6 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 6);
        mNumChars = mMaxLength;

        //Disable copy paste
        super.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        //When tapped, move cursor to end of text.
        super.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Keeping the cursor at the end makes new digits append instead of inserting
                // mid-PIN.
                setSelection(getText().length());
                if (mClickListener != null) {
                    mClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Replaces rather than adds. The internal listener from init stays registered and calls
        // this one after moving the cursor.
        mClickListener = l;
    }

    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        // Throws so the copy/paste block installed in init cannot be swapped out.
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }

    /**
     * super.onDraw is not called, so the typed characters are never painted. Only the lines and
     * the asterisks appear.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        int availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        if (mSpace < 0) {
            // Slots and gaps are equally wide: 6 chars over 330 px gives 330 / 11 = 30 px each.
            mCharSize = (availableWidth / (mNumChars * 2 - 1));
        } else {
            // Example: 360 px available, gap 48 px (24 dp at density 2), 6 chars gives (360 -
            // 48*5) / 6 = 20 px per slot.
            mCharSize = (availableWidth - (mSpace * (mNumChars - 1))) / mNumChars;
        }

        int startX = getPaddingLeft();
        int bottom = getHeight() - getPaddingBottom();

        //Text Width
        Editable text = getText();
        // new char[n] makes n NUL chars, which are replaced by '*'. The result is a masked string
        // as long as the text.
        SpannableStringBuilder b = new SpannableStringBuilder(new String(new char[text.length()]).replace('\0', '*'));
        float[] textWidths = new float[text.length()];

        // Widths are measured from the real typed text, not from the asterisks.
        getPaint().getTextWidths(text, 0, text.length(), textWidths);

        // One pass per slot: draw its line and, if that position has been typed, its asterisk,
        // then advance startX by one slot plus one gap.
        for (int i = 0; i < mNumChars; i++) {
            //This loop draws the horizontal lines!
            canvas.drawLine(startX, bottom, startX + mCharSize, bottom, mLinesPaint);

            if (getText().length() > i) {
                // Draws only the i-th asterisk. It is centred in its slot using the measured width
                // of the first typed character, and placed mLineSpacing above the line.
                canvas.drawText(b, i, i + 1, mCharSize / 2 + startX - textWidths[0] / 2, bottom - mLineSpacing, getPaint());
            }

            if (mSpace < 0) {
                startX += mCharSize * 2;
            } else {
                startX += mCharSize + mSpace;

            }
        }

    }
}
