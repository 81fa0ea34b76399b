/*
 * Holds typed references to eight id-tagged views of a layout, including an EditText, a Button and
 * an ImageView held as btnEditEmail. A subclass looks up the views, and the protected constructor
 * sets each public final field once.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ActivityLiteCashGreetingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnEditEmail;
    @NonNull
    public final Button btnNextLc;
    @NonNull
    public final EditText editEmailLcgreeting;
    @NonNull
    public final TextView textNotifEmail;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final View toolbarParent;
    /**
     * Arguments are assigned by name in alphabetical field order. textView3, textView5 and
     * textView7 share a type, so passing them in the wrong order compiles but mislabels the
     * fields.
     */
    protected ActivityLiteCashGreetingBinding(Object _bindingComponent, View _root, int _localFieldCount,
          ImageView btnEditEmail, Button btnNextLc, EditText editEmailLcgreeting,
          TextView textNotifEmail, TextView textView3, TextView textView5, TextView textView7,
          View toolbarParent) {
      super(_bindingComponent, _root, _localFieldCount);
      this.btnEditEmail = btnEditEmail;
      this.btnNextLc = btnNextLc;
      this.editEmailLcgreeting = editEmailLcgreeting;
      this.textNotifEmail = textNotifEmail;
      this.textView3 = textView3;
      this.textView5 = textView5;
      this.textView7 = textView7;
      this.toolbarParent = toolbarParent;
    }
  }
