/*
 * Inflates the settings row layout and keeps its border image and its name and value text views in
 * final fields, so callers reach them without further lookups. Both inflate overloads end in bind,
 * which looks up each child by id in order. It either returns a complete binding or throws a
 * NullPointerException naming the first id it could not find.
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

public final class RowviewSettingsItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StyledImageView border;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView value;

  private RowviewSettingsItemBinding(@NonNull RelativeLayout rootView, @NonNull StyledImageView border,
      @NonNull AppCompatTextView name, @NonNull AppCompatTextView value) {
    this.rootView = rootView;
    this.border = border;
    this.name = name;
    this.value = value;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowviewSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowviewSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching but still passes parent, which supplies the layout params. When
    // attachToParent is true the root is added by hand, so parent must then be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.rowview_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowviewSettingsItemBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported.
    int id;
    // Each lookup stores its id before searching, and a null result breaks out of this labeled
    // block to the throw below. For example, if border is found but name is not, id still holds
    // R.id.name when control leaves the block, so the message names that view.
    missingId: {
      id = R.id.border;
      StyledImageView border = (StyledImageView) ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.value;
      AppCompatTextView value = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new RowviewSettingsItemBinding((RelativeLayout) rootView, border, name, value);
    }
    // Turns the numeric id into its resource name, which makes the error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
