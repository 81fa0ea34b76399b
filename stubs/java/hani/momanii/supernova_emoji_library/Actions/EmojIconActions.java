/* Stand-in for the emoji keyboard library's actions: the emoji button switches between the soft keyboard and a popup grid of emoji that types into the edit text. */
package hani.momanii.supernova_emoji_library.Actions;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class EmojIconActions {
    /**
     * The popup offers only the 80 code points from U+1F600 to U+1F64F in one grid. It has no
     * categories, recent emoji or backspace key, which the library's emoji keyboard has.
     */
    private static final int FIRST_EMOJI = 0x1F600;
    private static final int LAST_EMOJI = 0x1F64F;
    private final Context mContext;
    private final View mRootView;
    private final EmojiconEditText mEditText;
    private final ImageView mEmojiButton;
    private int mKeyboardIcon;
    private int mSmileyIcon;
    private PopupWindow mPopup;

    public EmojIconActions(Context context, View rootView, EmojiconEditText editText, ImageView emojiButton) {
        mContext = context;
        mRootView = rootView;
        mEditText = editText;
        mEmojiButton = emojiButton;
    }

    public void setIconsIds(int keyboardIcon, int smileyIcon) {
        mKeyboardIcon = keyboardIcon;
        mSmileyIcon = smileyIcon;
        setButtonIcon(mPopup != null && mPopup.isShowing() ? keyboardIcon : smileyIcon);
    }

    public void ShowEmojIcon() {
        mEmojiButton.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mPopup != null && mPopup.isShowing()) {
                closeEmojIcon();
                mEditText.requestFocus();
                imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
            } else {
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                showPopup();
            }
        });
    }

    public void closeEmojIcon() {
        if (mPopup != null) {
            mPopup.dismiss();
        }
    }

    private void showPopup() {
        List<String> emoji = new ArrayList<>();
        for (int codePoint = FIRST_EMOJI; codePoint <= LAST_EMOJI; codePoint++) {
            emoji.add(new String(Character.toChars(codePoint)));
        }
        GridView grid = new GridView(mContext);
        grid.setNumColumns(8);
        grid.setBackgroundColor(0xFFEEEEEE);
        grid.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, emoji));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            int start = Math.max(mEditText.getSelectionStart(), 0);
            int end = Math.max(mEditText.getSelectionEnd(), 0);
            mEditText.getText().replace(Math.min(start, end), Math.max(start, end), emoji.get(position));
        });
        // The popup is a fixed 250 dp tall, while the library sizes its emoji popup to the soft
        // keyboard's height.
        int height = (int) (250 * mContext.getResources().getDisplayMetrics().density);
        mPopup = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, height);
        mPopup.setOnDismissListener(() -> setButtonIcon(mSmileyIcon));
        mPopup.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
        setButtonIcon(mKeyboardIcon);
    }

    private void setButtonIcon(int icon) {
        if (icon != 0) {
            mEmojiButton.setImageResource(icon);
        }
    }
}
