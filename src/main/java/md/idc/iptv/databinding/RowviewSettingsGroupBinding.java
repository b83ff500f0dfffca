/*
 * Binds the rowview_settings_group layout: a RelativeLayout root with a StyledImageView border and
 * an AppCompatTextView name. Instances exist only through bind, which is reached from either
 * inflate overload or called directly on an inflated root. bind throws rather than return a holder
 * with a missing view.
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

public final class RowviewSettingsGroupBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StyledImageView border;

  @NonNull
  public final AppCompatTextView name;

  private RowviewSettingsGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull StyledImageView border, @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.border = border;
    this.name = name;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowviewSettingsGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowviewSettingsGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attachToParent with a null parent reaches addView on null and throws
    // NullPointerException, so that combination needs a real parent.
    View root = inflater.inflate(R.layout.rowview_settings_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowviewSettingsGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.border;
      // The cast to StyledImageView fails with ClassCastException if the border id belongs to a
      // view of another class, before the null check can run.
      StyledImageView border = (StyledImageView) ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new RowviewSettingsGroupBinding((RelativeLayout) rootView, border, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
