/*
 * Holds typed references to the two TextViews of the day_list_item layout, dayName and dayValue,
 * under a LinearLayout root. A caller either goes through one of the inflate overloads, which
 * inflate the layout and then delegate to bind, or passes an already inflated view straight to
 * bind. bind checks that each required child exists before it builds the holder.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;

public final class DayListItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dayName;

  @NonNull
  public final TextView dayValue;

  private DayListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dayName,
      @NonNull TextView dayValue) {
    this.rootView = rootView;
    this.dayName = dayName;
    this.dayValue = dayValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root. Attaching
    // is always left to the explicit addView below, so setting attachToParent with a null parent
    // fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.day_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.day_name;
      TextView dayName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dayName == null) {
        break missingId;
      }

      id = R.id.day_value;
      TextView dayValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dayValue == null) {
        break missingId;
      }

      return new DayListItemBinding((LinearLayout) rootView, dayName, dayValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
