/*
 * Binds the rowview_info layout: a LinearLayoutCompat root holding two AppCompatTextViews,
 * tDetailInfoKey and tDetailInfoValue, which are read from the ids t_detail_info_key and
 * t_detail_info_value. inflate produces the view tree and delegates to bind, which resolves both
 * ids and constructs the holder only when both views exist.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;

public final class RowviewInfoBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView tDetailInfoKey;

  @NonNull
  public final AppCompatTextView tDetailInfoValue;

  private RowviewInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView tDetailInfoKey, @NonNull AppCompatTextView tDetailInfoValue) {
    this.rootView = rootView;
    this.tDetailInfoKey = tDetailInfoKey;
    this.tDetailInfoValue = tDetailInfoValue;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowviewInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root comes back detached and lacks layout
    // params derived from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowviewInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rowview_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowviewInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.t_detail_info_key;
      AppCompatTextView tDetailInfoKey = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tDetailInfoKey == null) {
        break missingId;
      }

      // id is overwritten before this lookup, so a failure here reports t_detail_info_value and
      // not the key view found just above.
      id = R.id.t_detail_info_value;
      AppCompatTextView tDetailInfoValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tDetailInfoValue == null) {
        break missingId;
      }

      return new RowviewInfoBinding((LinearLayoutCompat) rootView, tDetailInfoKey, tDetailInfoValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // When the value view is absent, the message is the fixed prefix followed by the full resource
    // name of t_detail_info_value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
