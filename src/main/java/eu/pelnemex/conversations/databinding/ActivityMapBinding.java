/*
 * Holds typed references to the views of a map layout. These include a Google Maps MapView, a
 * search EditText with its button and container, a ListView, and two parallel sets of text, image
 * and layout views whose names differ only by a trailing 2. A subclass looks up the views and
 * hands them to the protected constructor, which stores each in a public final field.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ActivityMapBinding extends ViewDataBinding {
    @NonNull
    public final Button buttonSearchMap;
    @NonNull
    public final EditText edittextSearchMap;
    @NonNull
    public final LinearLayout linearlayoutRecplacedesc;
    @NonNull
    public final LinearLayout linearlayoutRecplacedesc2;
    @NonNull
    public final ListView listviewRecommendationPlace;
    /**
     * The host must forward its lifecycle calls, such as onCreate, onResume, onPause and
     * onDestroy, to this MapView.
     */
    @NonNull
    public final MapView map;
    @NonNull
    public final RelativeLayout relLayout;
    @NonNull
    public final RelativeLayout relLayout2;
    @NonNull
    public final RelativeLayout relativelayoutSearchMap;
    @NonNull
    public final RoundedImageView roundedimageviewRecplace;
    @NonNull
    public final RoundedImageView roundedimageviewRecplace2;
    @NonNull
    public final TextView textViewAlamatTempat;
    @NonNull
    public final TextView textViewAlamatTempat2;
    @NonNull
    public final TextView textViewNamaTempat;
    @NonNull
    public final TextView textViewNamaTempat2;
    /**
     * Typed as a plain View, so a caller needs a cast to use any more specific API.
     */
    @NonNull
    public final View toolbarParent;
    /**
     * Parameters follow alphabetical field order. Same-typed pairs such as textViewNamaTempat and
     * textViewNamaTempat2 would swap without a compile error if passed in the wrong order.
     */
    protected ActivityMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
          Button buttonSearchMap, EditText edittextSearchMap, LinearLayout linearlayoutRecplacedesc,
          LinearLayout linearlayoutRecplacedesc2, ListView listviewRecommendationPlace, MapView map,
          RelativeLayout relLayout, RelativeLayout relLayout2, RelativeLayout relativelayoutSearchMap,
          RoundedImageView roundedimageviewRecplace, RoundedImageView roundedimageviewRecplace2,
          TextView textViewAlamatTempat, TextView textViewAlamatTempat2, TextView textViewNamaTempat,
          TextView textViewNamaTempat2, View toolbarParent) {
      super(_bindingComponent, _root, _localFieldCount);
      this.buttonSearchMap = buttonSearchMap;
      this.edittextSearchMap = edittextSearchMap;
      this.linearlayoutRecplacedesc = linearlayoutRecplacedesc;
      this.linearlayoutRecplacedesc2 = linearlayoutRecplacedesc2;
      this.listviewRecommendationPlace = listviewRecommendationPlace;
      this.map = map;
      this.relLayout = relLayout;
      this.relLayout2 = relLayout2;
      this.relativelayoutSearchMap = relativelayoutSearchMap;
      this.roundedimageviewRecplace = roundedimageviewRecplace;
      this.roundedimageviewRecplace2 = roundedimageviewRecplace2;
      this.textViewAlamatTempat = textViewAlamatTempat;
      this.textViewAlamatTempat2 = textViewAlamatTempat2;
      this.textViewNamaTempat = textViewNamaTempat;
      this.textViewNamaTempat2 = textViewNamaTempat2;
      this.toolbarParent = toolbarParent;
    }
  }
