/*
 * Binds the rowview_group_epg layout to typed fields: a RelativeLayout root with a border image
 * and a name text view. Both inflate overloads end in bind, which looks each child up once and
 * either builds the binding or throws. A binding you hold therefore always refers to views that
 * existed when it was bound.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;
import md.idc.iptv.ui.view.StyledImageView;

public final class RowviewGroupEpgBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StyledImageView border;

  @NonNull
  public final AppCompatTextView name;

  private RowviewGroupEpgBinding(@NonNull final RelativeLayout rootView,
      @NonNull final StyledImageView border, @NonNull final AppCompatTextView name) {
    this.rootView = rootView;
    this.border = border;
    this.name = name;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowviewGroupEpgBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowviewGroupEpgBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params but returns the
    // row itself; attaching afterward by hand needs a non-null parent.
    final View root = inflater.inflate(R.layout.rowview_group_epg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowviewGroupEpgBinding bind(@NonNull final View rootView) {
    // Holds the last ID tried, so the exception below names the first missing view, checking
    // border before name.
    int id;
    missingId: {
      id = R.id.border;
      final StyledImageView border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.name;
      final AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new RowviewGroupEpgBinding((RelativeLayout) rootView, border, name);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
