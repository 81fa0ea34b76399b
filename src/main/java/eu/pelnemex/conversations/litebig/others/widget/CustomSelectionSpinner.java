package eu.pelnemex.conversations.litebig.others.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

/**
 * A spinner that reports a selection again when the same position is selected, so that a list
 * reloaded under an unchanged position still starts the next step of a cascade.
 */
public class CustomSelectionSpinner extends AppCompatSpinner {

    public CustomSelectionSpinner(Context context) {
        super(context);
    }

    public CustomSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSelectionSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelection(int position) {
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position);
        if (same) {
            reselected(position);
        }
    }

    @Override
    public void setSelection(int position, boolean animate) {
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (same) {
            reselected(position);
        }
    }

    private void reselected(int position) {
        OnItemSelectedListener listener = getOnItemSelectedListener();
        if (listener != null && position >= 0 && position < getCount()) {
            listener.onItemSelected(this, getSelectedView(), position, getItemIdAtPosition(position));
        }
    }
}
