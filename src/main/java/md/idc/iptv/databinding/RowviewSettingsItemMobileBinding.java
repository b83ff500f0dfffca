/*
 * Binds the rowview_settings_item_mobile layout to final fields: a RelativeLayout root with two
 * text views, name and value. The path runs inflate, then bind, then the private constructor. bind
 * can also be used on its own for a view tree made elsewhere, as long as both IDs occur below its
 * root.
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

public final class RowviewSettingsItemMobileBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView value;

  private RowviewSettingsItemMobileBinding(@NonNull final RelativeLayout rootView,
      @NonNull final AppCompatTextView name, @NonNull final AppCompatTextView value) {
    this.rootView = rootView;
    this.name = name;
    this.value = value;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowviewSettingsItemMobileBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowviewSettingsItemMobileBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Parent is used only for layout params here; the view is added to parent afterward only when
    // attachToParent is true, which then needs a non-null parent.
    final View root = inflater.inflate(R.layout.rowview_settings_item_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowviewSettingsItemMobileBinding bind(@NonNull final View rootView) {
    int id;
    // A missing name stops the search before value is looked up, so at most one missing ID is
    // reported.
    missingId: {
      id = R.id.name;
      final AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.value;
      final AppCompatTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new RowviewSettingsItemMobileBinding((RelativeLayout) rootView, name, value);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
